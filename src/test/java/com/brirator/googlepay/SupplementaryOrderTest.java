/*
 * Covers a paid purchase that the server never verified. The order is created, then the server
 * goes down before the purchase is reported. Unity gets PayCallBack 1501, and the purchase stays
 * in the orderDatas preference. When the server is back and init reloads the products, the kept
 * record is sent without telling Unity. The order turns paid, the record is removed, and no second
 * PayCallBack arrives. orderRecords reads that preference and gives an empty string when it is
 * absent.
 */
package com.brirator.googlepay;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.brirator.unitylib.UnityHost;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

import static com.brirator.googlepay.PayingPlayer.payCallBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupplementaryOrderTest {

    @Test
    public void aPaidOrderTheServerNeverVerifiedIsSentAgainWhenTheProductsLoad() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            PayingPlayer player = PayingPlayer.start();
            BillingClient.setNextPurchasePaid(true);
            // The order is made; the server goes down once its reply is back, before the paid
            // purchase is verified. The server answers only while nobody holds its lock: what the
            // pay call posted (the loading dialog) runs first, so the next task is the reply.
            synchronized (server) {
                player.host.call("startPay", "gold_100", "0.99", "USD", "G-7", "sup-ext");
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Polls up to 3000 times at 10 ms, about 30 s, until the main looper has a task queued
            // again, which is taken to be the server's reply. The server is then stopped before
            // that reply is handled.
            for (int i = 0; i < 3000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(10);
            }
            server.stop();
            assertEquals(payCallBack("1501", "Failed to notify the server", "sup-ext"),
                    JsonParser.parseString(UnityHost.await("PayCallBack")));
            GameServer.Order order = server.getOrders().get(0);
            // The order exists on the server but is still STATUS_CREATED, so the paid purchase was
            // never reported.
            assertEquals(GameServer.STATUS_CREATED, order.getStatus());
            // The purchase is kept for a later run.
            assertTrue(orderRecords().contains("gold_100"));

            // Products load again (as at a start): the kept purchase reaches the server, quietly.
            server.start();
            player.host.call("init");
            // The gold_100 record leaving preferences marks the resend as handled, and STATUS_PAID
            // shows that the server received it.
            assertTrue(UnityHost.runUntil(() -> !orderRecords().contains("gold_100")));
            assertEquals(GameServer.STATUS_PAID, order.getStatus());
            UnityHost.run(2000);
            // After 2000 ms more there is still only the one failed PayCallBack, so the resend
            // told Unity nothing.
            assertEquals(1, UnityHost.messages("PayCallBack").size());
        } finally {
            server.stop();
        }
    }

    private static String orderRecords() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("brirator_sdk", Context.MODE_PRIVATE)
                .getString("orderDatas", "");
    }
}
