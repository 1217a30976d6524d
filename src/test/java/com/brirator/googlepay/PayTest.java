/*
 * Runs a logged-in player through five payments and checks the PayCallBack answer and the game
 * server's order list after each one. PayingPlayer supplies the session and the pay helper.
 * enterServer comes only after the first call, because a payment without role info sends nothing
 * at all. Orders are read by index in creation order, so each position depends on the earlier
 * steps: the no-network call makes no order, the unpaid order is index 0 and the paid one is index
 * 1. Flags on BillingClient and on the server choose whether Play reports the purchase paid and
 * whether the server's signatures fail.
 */
package com.brirator.googlepay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.billingclient.api.BillingClient;
import com.brirator.unitylib.UnityHost;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gameserver.GameServer;

import static com.brirator.googlepay.PayingPlayer.payCallBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void unityPaysThroughTheGameServerAndGooglePlay() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            PayingPlayer player = PayingPlayer.login();
            // Without role info nothing is sent.
            player.host.call("startPay", "gold_100", "0.99", "USD", "G-0", "ext-0");
            UnityHost.run(2000);
            // A late callback would have arrived within the long run, so an empty list together
            // with no orders shows nothing was sent.
            assertTrue(UnityHost.messages("PayCallBack").isEmpty());
            assertTrue(server.getOrders().isEmpty());
            player.enterServer();

            // No network: answered at once, nothing reaches the server.
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            // The saved network info is restored after this check, so the later payments have a
            // connection.
            shadowOf(cm).setActiveNetworkInfo(null);
            player.host.call("startPay", "gold_100", "0.99", "USD", "G-1", "ext-1");
            // No run step comes before this read, because the no-network answer is sent during the
            // call itself.
            List<String> answers = UnityHost.messages("PayCallBack");
            assertEquals(1, answers.size());
            assertEquals(payCallBack("1", "No network!", "ext-1"), JsonParser.parseString(answers.get(0)));
            shadowOf(cm).setActiveNetworkInfo(network);

            // Unpaid: the order is made on the server, Play ends the flow cancelled, the payment stage's code comes back.
            assertEquals(payCallBack("1401", "Payment failed", "ext-2"), player.pay("gold_100", "0.99", "G-2", "ext-2"));
            // Index 0 belongs to the unpaid payment, because the no-network call made no order.
            GameServer.Order order = server.getOrders().get(0);
            assertEquals(player.userId, order.getPlatformUId());
            assertEquals(PayingPlayer.ROLE_ID, order.getRoleId());
            assertEquals("s1", order.getServerId());
            assertEquals("gold_100", order.getProductCode());
            assertEquals("0.99", order.getAmount());
            assertEquals("USD", order.getCurrency());
            assertEquals("G-2", order.getGameOrderId());
            assertEquals("ext-2", order.getGameExt());
            assertEquals(GameServer.STATUS_CREATED, order.getStatus());

            // Paid: consumed, verified by the server, success with the game's extra.
            BillingClient.setNextPurchasePaid(true);
            assertEquals(payCallBack("0", "", "ext-3"), player.pay("gold_500", "4.99", "G-3", "ext-3"));
            order = server.getOrders().get(1);
            assertEquals("G-3", order.getGameOrderId());
            assertEquals(GameServer.STATUS_PAID, order.getStatus());
            // The paid order also carries Play's purchase order id.
            assertNotNull(order.getPurchaseOrderId());

            // A reply whose signature is wrong fails the order stage, whose code comes back.
            server.setBreakSignatures(true);
            assertEquals(payCallBack("1301", "Signature verification failed", "ext-4"), player.pay("gold_100", "0.99", "G-4", "ext-4"));
        } finally {
            server.stop();
        }
    }
}
