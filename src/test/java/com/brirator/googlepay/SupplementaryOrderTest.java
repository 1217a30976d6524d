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
import static org.junit.Assert.assertFalse;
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
            player.host.call("startPay", "gold_100", "0.99", "USD", "G-7", "sup-ext");
            // The order is made; the server goes down before the paid purchase is verified.
            for (int i = 0; i < 500 && (server.getOrders().isEmpty() || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
                Thread.sleep(10);
            }
            Thread.sleep(200);
            server.stop();
            assertEquals(payCallBack("1501", "Failed to notify the server", "sup-ext"),
                    JsonParser.parseString(UnityHost.await("PayCallBack")));
            GameServer.Order order = server.getOrders().get(0);
            assertEquals(GameServer.STATUS_CREATED, order.getStatus());
            // The purchase is kept for a later run.
            assertTrue(orderRecords().contains("gold_100"));

            // Products load again (as at a start): the kept purchase reaches the server, quietly.
            server.start();
            player.host.call("init");
            for (int i = 0; i < 600 && order.getStatus() != GameServer.STATUS_PAID; i++) {
                UnityHost.run(50);
            }
            assertEquals(GameServer.STATUS_PAID, order.getStatus());
            UnityHost.run(2000);
            assertEquals(1, UnityHost.messages("PayCallBack").size());
            assertFalse(orderRecords().contains("gold_100"));
        } finally {
            server.stop();
        }
    }

    private static String orderRecords() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("brirator_sdk", Context.MODE_PRIVATE)
                .getString("orderDatas", "");
    }
}
