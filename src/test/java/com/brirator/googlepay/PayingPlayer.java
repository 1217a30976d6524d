/*
 * Drives the game through Unity's calls to the point where a pay can start, and keeps the host and
 * the guest userId for the tests that follow. login starts MainActivity, then sends onGameReady,
 * init and login GUEST, and reads the LoginCallBack. enterServer sends the role built by roleJson
 * and blocks until Play's product details are in. start chains login and enterServer. pay sends
 * startPay in USD and parses the next PayCallBack, which tests compare with a JsonObject built by
 * payCallBack.
 */
package com.brirator.googlepay;

import com.android.billingclient.api.BillingClient;
import com.brirator.googlepay.util.IabTool;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static org.junit.Assert.assertEquals;

/**
 * Brings the game to where a player can pay, as Unity does: the app starts, Unity is ready, the
 * guest login comes back, the role enters its server; then waits until Play has answered the
 * product details for the server's goods list.
 */
public class PayingPlayer {
    public static final String ROLE_ID = "r42";

    public final UnityHost host;
    public final String userId;

    private PayingPlayer(UnityHost host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    /** Started and logged in as guest; no role yet. */
    public static PayingPlayer login() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        host.call("onGameReady");
        host.call("init");
        host.call("login", "GUEST");
        // Uses a LoginCallBack already received if there is one and awaits it otherwise, so a
        // reply that arrived during the calls above is not missed.
        String result = UnityHost.messages("LoginCallBack").isEmpty() ? UnityHost.await("LoginCallBack") : UnityHost.messages("LoginCallBack").get(0);
        JsonObject login = JsonParser.parseString(result).getAsJsonObject();
        // Only statusCode "0" counts as a login; any other code fails here, before a PayingPlayer
        // exists.
        assertEquals("0", login.get("statusCode").getAsString());
        return new PayingPlayer(host, login.get("userId").getAsString());
    }

    /** Logged in, with the role in its server and the products loaded. */
    public static PayingPlayer start() throws Exception {
        PayingPlayer player = login();
        player.enterServer();
        return player;
    }

    /** The role enters its server; waits until Play has answered the product details. */
    public void enterServer() throws Exception {
        host.call("onLoginServerSuc", roleJson());
        // vip_week resolving to SUBS shows that Play's answer for the goods list has arrived; the
        // extra 1500 ms lets the work queued after it settle before a pay starts.
        UnityHost.runUntil(() -> BillingClient.SkuType.SUBS.equals(IabTool.getInstance().getSkuType("vip_week")));
        UnityHost.run(1500);
    }

    public String roleJson() {
        // Only platformUId varies, and it is taken from the login. Server s1, the name, role
        // ROLE_ID and level 3 are fixed for every test.
        return "{\"platformUId\":\"" + userId + "\",\"serverId\":\"s1\",\"serverName\":\"Server 1\",\"roleId\":\""
                + ROLE_ID + "\",\"roleName\":\"Hero\",\"roleLevel\":3}";
    }

    /** Unity's PayCallBack for this pay, parsed. */
    public JsonObject pay(String code, String price, String gameOrderId, String gameExtra) throws Exception {
        host.call("startPay", code, price, "USD", gameOrderId, gameExtra);
        return JsonParser.parseString(UnityHost.await("PayCallBack")).getAsJsonObject();
    }

    /**
     * Builds the expected PayCallBack from the three fields the tests check. Gson compares
     * JsonObject members as a map, so the order of the properties does not affect assertEquals.
     */
    public static JsonObject payCallBack(String statusCode, String des, String gameExtra) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        o.addProperty("des", des);
        o.addProperty("gameExtra", gameExtra);
        return o;
    }
}
