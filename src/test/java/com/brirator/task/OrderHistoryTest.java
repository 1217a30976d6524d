/*
 * Queries the role's order history with queryHistoryOrders against a local GameServer. Before any
 * pay the answer is the empty JSON array, and a second call made while the first runs gets no
 * answer of its own. After one pay, the single order lists the server's platform order id with the
 * game order id, product, amount, currency and STATUS_CREATED. With broken signatures the answer
 * is an empty string.
 */
package com.brirator.task;

import com.brirator.googlepay.PayingPlayer;
import com.brirator.unitylib.UnityHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void unityGetsTheRolesOrdersOneQueryAtATime() throws Exception {
        GameServer server = UnityHost.startServer();
        try {
            PayingPlayer player = PayingPlayer.start();
            // None yet; a second call while the first runs is ignored.
            player.host.call("queryHistoryOrders");
            player.host.call("queryHistoryOrders");
            assertEquals("[]", UnityHost.await("QueryOrderCallBack"));
            // 3000 ms gives a second answer time to appear if the repeated call had been served.
            UnityHost.run(3000);
            assertEquals(1, UnityHost.messages("QueryOrderCallBack").size());

            player.pay("gold_100", "0.99", "G-1", "ext-1");
            player.host.call("queryHistoryOrders");
            JsonArray orders = JsonParser.parseString(UnityHost.await("QueryOrderCallBack")).getAsJsonArray();
            assertEquals(1, orders.size());
            JsonObject order = orders.get(0).getAsJsonObject();
            // The platform order id comes from the server's record, and the rest echoes the
            // startPay arguments given by PayingPlayer.pay.
            assertEquals(server.getOrders().get(0).getPlatformOrderId(), order.get("platformOrderId").getAsString());
            assertEquals("G-1", order.get("gameOrderId").getAsString());
            assertEquals("gold_100", order.get("productCode").getAsString());
            assertEquals("0.99", order.get("amount").getAsString());
            assertEquals("USD", order.get("currency").getAsString());
            // This pay was never marked paid on the server, so its status stays STATUS_CREATED.
            assertEquals(GameServer.STATUS_CREATED, order.get("status").getAsInt());

            // A reply with a wrong signature is a failure: "".
            server.setBreakSignatures(true);
            player.host.call("queryHistoryOrders");
            // An empty string, not an empty array, is how a failed query reaches Unity.
            assertEquals("", UnityHost.await("QueryOrderCallBack"));
        } finally {
            server.stop();
        }
    }
}
