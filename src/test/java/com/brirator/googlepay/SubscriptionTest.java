/*
 * Checks the subscription path against a local GameServer. A paid vip_week purchase gives a
 * successful PayCallBack and one OnSubsOrderUpdated, and getVerifiedSubsOrders then lists it under
 * the server's purchase order id. A second init reloads the products and checks the subscription
 * with the server once. The server's answer is appended to the verified list, and the list is
 * stored under SP_VERIFIEDSUBSORDERS. After logout, another init must not reach the server. The
 * server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.brirator.googlepay;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.brirator.unitylib.UnityHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

import static com.brirator.googlepay.PayingPlayer.payCallBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void aSubscriptionIsVerifiedKeptAndCheckedWithTheServer() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            PayingPlayer player = PayingPlayer.start();
            // The next purchase comes back paid, so this pay succeeds with statusCode "0".
            BillingClient.setNextPurchasePaid(true);
            assertEquals(payCallBack("0", "", "sub-ext"), player.pay("vip_week", "4.99", "G-9", "sub-ext"));
            assertEquals(1, UnityHost.messages("OnSubsOrderUpdated").size());
            // The server holds only this order, and its purchase order id is the one the verified
            // entry must carry.
            String purchaseOrderId = server.getOrders().get(0).getPurchaseOrderId();

            JsonArray verified = JsonParser.parseString((String) player.host.call("getVerifiedSubsOrders")).getAsJsonArray();
            assertEquals(1, verified.size());
            JsonObject subscription = verified.get(0).getAsJsonObject();
            assertEquals(purchaseOrderId, subscription.get("purchaseOrderId").getAsString());
            assertEquals("vip_week", subscription.get("goodsId").getAsString());
            assertEquals("vip_week", subscription.get("productCode").getAsString());
            assertTrue(subscription.get("isEffect").getAsBoolean());

            // When the products load again (as at a start), the subscription in Play's history is
            // checked with the server for this player, and the server's answer joins the list.
            player.host.call("init");
            // The check with the server ends in another OnSubsOrderUpdated to Unity.
            assertNotNull(UnityHost.await("OnSubsOrderUpdated"));
            assertEquals(1, server.getSubscriptions().size());
            JsonObject checked = server.getSubscriptions().get(0);
            assertEquals(purchaseOrderId, checked.get("purchaseOrderId").getAsString());
            verified = JsonParser.parseString((String) player.host.call("getVerifiedSubsOrders")).getAsJsonArray();
            // Entry 0 comes from the purchase and entry 1 is the server's answer, which must
            // equal, member for member, what the server recorded.
            assertEquals(2, verified.size());
            assertEquals(checked, verified.get(1));

            // Kept in preferences, where getVerifiedSubsOrders reads it after a restart.
            String kept = RuntimeEnvironment.getApplication().getSharedPreferences("brirator_sdk", Context.MODE_PRIVATE)
                    .getString("SP_VERIFIEDSUBSORDERS", null);
            // The stored string is parsed and compared with the list Unity just read, so the two
            // sources agree exactly.
            assertEquals(verified, JsonParser.parseString(kept));

            // After a logout the products load again with no role: nothing is checked.
            player.host.call("logout");
            UnityHost.await("LogoutCallBack");
            player.host.call("init");
            // 3000 ms gives a check time to reach the server if one were made; the count staying
            // at 1 shows that none was.
            UnityHost.run(3000);
            assertEquals(1, server.getSubscriptions().size());
        } finally {
            server.stop();
        }
    }
}
