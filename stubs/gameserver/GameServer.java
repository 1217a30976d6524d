/*
 * Stand-in for the game's server (not the real one): a small JDK HTTP server on 127.0.0.1 that speaks
 * the SDK's wire protocol (request and reply bodies are Base64 of gzip(UTF-8 JSON), every JSON signed
 * as GsonUtil.computeSignature does with the shared key). It keeps users, orders and subscriptions in
 * memory. Tests and the example start it in-process; main() runs it on its own.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GameServer {

    /** 订单状态：已创建 */
    public static final int STATUS_CREATED = 0;
    /** 订单状态：已支付 */
    public static final int STATUS_PAID = 1;

    private final int requestedPort;
    private final String signKey;
    private volatile HttpServer server;

    private List<String> inappSkus = new ArrayList<>(Arrays.asList("gold_100", "gold_500"));
    private List<String> subsSkus = new ArrayList<>(Arrays.asList("vip_week"));
    private long subsPeriodMillis = 7L * 24 * 3600 * 1000;
    private boolean breakSignatures;

    /** thirdId|thirdUId -> user */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** platformOrderId -> order */
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** purchaseOrderId -> verified subscription */
    private final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    private String adjustAdId;
    private long nextUid = 10001;
    private long nextOrder = 1;
    private long clockOffsetMillis;

    public GameServer(int port, String signKey) {
        this.requestedPort = port;
        this.signKey = signKey;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("gameserver.port", "18080"));
        String key = args.length > 1 ? args[1] : System.getProperty("gameserver.key", "briratorPlaceholderKey");
        final GameServer gameServer = new GameServer(port, key);
        gameServer.start();
        Runtime.getRuntime().addShutdownHook(new Thread(gameServer::stop));
        System.out.println("GameServer listening on 127.0.0.1:" + gameServer.getPort());
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** not synchronized: HttpServer.stop waits for the dispatcher, which may be waiting for this lock */
    public void stop() {
        HttpServer running = server;
        server = null;
        if (running != null) {
            running.stop(0);
        }
    }

    public int getPort() {
        HttpServer running = server;
        return running != null ? running.getAddress().getPort() : requestedPort;
    }

    // ---- settings and test hooks ----

    public synchronized void setInappSkus(String... skus) {
        inappSkus = new ArrayList<>(Arrays.asList(skus));
    }

    public synchronized void setSubsSkus(String... skus) {
        subsSkus = new ArrayList<>(Arrays.asList(skus));
    }

    public synchronized void setSubsPeriodMillis(long millis) {
        subsPeriodMillis = millis;
    }

    /** true: replies carry a wrong sign */
    public synchronized void setBreakSignatures(boolean breakSignatures) {
        this.breakSignatures = breakSignatures;
    }

    /** moves the server's clock (reply timestamps, first-join dates) that far ahead */
    public synchronized void advanceClock(long millis) {
        clockOffsetMillis += millis;
    }

    private synchronized long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /** the platformUId of the user that logged in with that third-party id and user id, or null */
    public synchronized String getPlatformUId(int thirdId, String thirdUId) {
        JsonObject user = users.get(thirdId + "|" + thirdUId);
        return user == null ? null : str(user, "platformUId");
    }

    /** platformUId of every user, in order of first login */
    public synchronized List<String> getUserIds() {
        return users.values().stream().map(u -> u.get("platformUId").getAsString()).collect(Collectors.toList());
    }

    public synchronized List<Order> getOrders() {
        return new ArrayList<>(orders.values());
    }

    /** verified subscriptions as sent in orderListStatus (copies) */
    public synchronized List<JsonObject> getSubscriptions() {
        return subscriptions.values().stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    public synchronized String getAdjustAdId() {
        return adjustAdId;
    }

    // ---- transport ----

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            JsonObject request = JsonParser.parseString(decode(exchange.getRequestBody())).getAsJsonObject();
            String sign = request.has("sign") ? request.get("sign").getAsString() : "";
            if (!request.has("timestamp") || !sign.equals(computeSignature(request, request.get("timestamp").getAsLong(), signKey))) {
                reply = result(401, "sign error");
            } else {
                synchronized (this) {
                    reply = route(exchange.getRequestURI().getPath(), request);
                }
            }
        } catch (Exception e) {
            reply = result(400, "bad request: " + e);
        }
        byte[] body = encode(sign(reply).toString());
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String decode(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("\\s", "");
        byte[] raw = Base64.getDecoder().decode(text.replace('-', '+').replace('_', '/'));
        if (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                raw = gzip.readAllBytes();
            }
        }
        return new String(raw, StandardCharsets.UTF_8);
    }

    static byte[] encode(String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encode(bytes.toByteArray());
    }

    /** res, timestamp, the reply fields, then sign over them all */
    private JsonObject sign(JsonObject fields) {
        long now = now();
        JsonObject out = new JsonObject();
        out.add("res", fields.remove("res"));
        out.addProperty("timestamp", now);
        fields.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        boolean broken;
        synchronized (this) {
            broken = breakSignatures;
        }
        out.addProperty("sign", computeSignature(out, now, broken ? signKey + "-broken" : signKey));
        return out;
    }

    /** GsonUtil.computeSignature: sorted keys but sign/timestamp and "" values, k=v&..., + timestamp + key, md5 hex */
    static String computeSignature(JsonObject json, long timestamp, String key) {
        StringBuilder builder = new StringBuilder();
        for (String k : new TreeSet<>(json.keySet())) {
            String v = String.valueOf(json.get(k));
            if ("sign".equals(k) || "timestamp".equals(k) || "\"\"".equals(v)) {
                continue;
            }
            builder.append(k).append('=').append(v).append('&');
        }
        if (builder.length() <= 1) {
            return "";
        }
        builder.setLength(builder.length() - 1);
        builder.append(timestamp).append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject result(int code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("res", res);
        return reply;
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Play purchase originalJson from Base64 purchaseData */
    private static JsonObject purchase(String purchaseData) {
        String json = new String(Base64.getMimeDecoder().decode(purchaseData), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** the order the developerPayload names: PaymentInfo JSON with platformOrderId, or the id itself */
    private Order payloadOrder(JsonObject purchase) {
        String payload = str(purchase, "developerPayload");
        if (payload == null || payload.isEmpty()) {
            return null;
        }
        if (payload.trim().startsWith("{")) {
            payload = str(JsonParser.parseString(payload).getAsJsonObject(), "platformOrderId");
        }
        return payload == null ? null : orders.get(payload);
    }

    // ---- endpoints ----

    private JsonObject route(String path, JsonObject req) {
        switch (path) {
            case "/sdk/UserLogin/login":
                return login(req);
            case "/sdk/Goods/getGoodsList":
                return goodsList();
            case "/sdk/Pay/order":
                return order(req);
            case "/sdk/Pay/orderVerify":
                return orderVerify(req);
            case "/sdk/Pay/historyOrder":
                return historyOrder(req);
            case "/sdk/Pay/checkSubcript":
                return checkSubscription(req);
            default: // /sdk/Operate/init, /sdk/Operate/updateAdjustAdId and any other path: no fields
                if (req.has("adjustAdId")) {
                    adjustAdId = str(req, "adjustAdId");
                }
                return result(200, "ok");
        }
    }

    private JsonObject login(JsonObject req) {
        String userKey = str(req, "thirdId") + "|" + str(req, "thirdUId");
        JsonObject user = users.get(userKey);
        boolean firstJoin = user == null;
        if (firstJoin) {
            user = new JsonObject();
            user.addProperty("platformUId", String.valueOf(nextUid++));
            user.addProperty("platformToken", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("firstJoinDate", now());
            users.put(userKey, user);
        }
        JsonObject reply = result(200, "ok");
        reply.add("platformUId", user.get("platformUId"));
        reply.add("platformToken", user.get("platformToken"));
        reply.addProperty("firstJoin", firstJoin);
        reply.add("firstJoinDate", user.get("firstJoinDate"));
        return reply;
    }

    private JsonObject goodsList() {
        JsonObject reply = result(200, "ok");
        JsonArray inapp = new JsonArray();
        inappSkus.forEach(inapp::add);
        JsonArray subs = new JsonArray();
        subsSkus.forEach(subs::add);
        reply.add("inappSkuList", inapp);
        reply.add("subsSkuList", subs);
        return reply;
    }

    private JsonObject order(JsonObject req) {
        String productCode = str(req, "productCode");
        if (!inappSkus.contains(productCode) && !subsSkus.contains(productCode)) {
            return result(400, "unknown productCode");
        }
        Order order = new Order(String.format("PO%08d", nextOrder++), req);
        orders.put(order.platformOrderId, order);
        JsonObject reply = result(200, "ok");
        reply.addProperty("platformOrderId", order.platformOrderId);
        reply.addProperty("goodsId", order.getGoodsId());
        reply.addProperty("amount", order.getAmount());
        reply.addProperty("currency", order.getCurrency());
        return reply;
    }

    private JsonObject orderVerify(JsonObject req) {
        String purchaseData = str(req, "purchaseData");
        if (purchaseData == null || purchaseData.isEmpty()) {
            return result(400, "no purchase");
        }
        JsonObject purchase = purchase(purchaseData);
        Order order = orders.get(str(req, "platformOrderId"));
        if (order == null) {
            order = payloadOrder(purchase);
        }
        if (order == null) {
            return result(400, "order not found");
        }
        if (!order.getGoodsId().equals(str(purchase, "productId"))) {
            return result(400, "product mismatch");
        }
        order.status = STATUS_PAID;
        order.purchaseOrderId = str(purchase, "orderId");
        JsonObject reply = result(200, "ok");
        reply.addProperty("testOrder", false);
        return reply;
    }

    private JsonObject historyOrder(JsonObject req) {
        JsonArray list = new JsonArray();
        for (Order o : orders.values()) {
            if (Objects.equals(o.getPlatformUId(), str(req, "platformUId")) && Objects.equals(o.getServerId(), str(req, "serverId"))
                    && Objects.equals(o.getRoleId(), str(req, "roleId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("platformOrderId", o.platformOrderId);
                item.addProperty("gameOrderId", o.getGameOrderId());
                item.addProperty("productCode", o.getProductCode());
                item.addProperty("amount", o.getAmount());
                item.addProperty("currency", o.getCurrency());
                item.addProperty("status", o.status);
                item.addProperty("createTime", o.getCreateTime());
                list.add(item);
            }
        }
        JsonObject reply = result(200, "ok");
        reply.add("orderList", list);
        return reply;
    }

    private JsonObject checkSubscription(JsonObject req) {
        JsonArray list = new JsonArray();
        JsonElement orderData = req.get("orderData");
        if (orderData != null && orderData.isJsonArray()) {
            for (JsonElement item : orderData.getAsJsonArray()) {
                JsonObject purchase = purchase(str(item.getAsJsonObject(), "purchaseData"));
                String productId = str(purchase, "productId");
                Order order = payloadOrder(purchase);
                // only subscription products, and only those of the asking user's own orders
                if (!subsSkus.contains(productId) || order != null && !Objects.equals(order.getPlatformUId(), str(req, "platformUId"))) {
                    continue;
                }
                long expiryTime = purchase.get("purchaseTime").getAsLong() + subsPeriodMillis;
                JsonObject status = new JsonObject();
                status.addProperty("purchaseOrderId", str(purchase, "orderId"));
                status.addProperty("expiryTime", expiryTime);
                status.addProperty("isEffect", expiryTime > System.currentTimeMillis());
                status.addProperty("productCode", order != null ? order.getProductCode() : productId);
                status.addProperty("goodsId", productId);
                subscriptions.put(str(purchase, "orderId"), status);
                list.add(status.deepCopy());
            }
        }
        JsonObject reply = result(200, "ok");
        reply.add("orderListStatus", list);
        return reply;
    }

    /** An order as the server keeps it (read-only for tests): the create request's fields plus state. */
    public static final class Order {
        private final String platformOrderId;
        private final JsonObject data;
        private final long createTime = System.currentTimeMillis();
        private volatile int status = STATUS_CREATED;
        private volatile String purchaseOrderId;

        private Order(String platformOrderId, JsonObject req) {
            this.platformOrderId = platformOrderId;
            this.data = req.deepCopy();
        }

        public String getPlatformOrderId() { return platformOrderId; }
        public String getPlatformUId() { return str(data, "platformUId"); }
        public String getServerId() { return str(data, "serverId"); }
        public String getServerName() { return str(data, "serverName"); }
        public String getRoleId() { return str(data, "roleId"); }
        public String getRoleName() { return str(data, "roleName"); }
        public String getProductCode() { return str(data, "productCode"); }
        /** Play SKU: the productCode, which is one of the configured SKUs */
        public String getGoodsId() { return getProductCode(); }
        public String getAmount() { return str(data, "amount"); }
        public String getCurrency() { return str(data, "currency"); }
        public String getGameOrderId() { return str(data, "gameOrderId"); }
        public String getGameExt() { return str(data, "gameExt"); }
        public long getCreateTime() { return createTime; }
        public int getStatus() { return status; }
        public String getPurchaseOrderId() { return purchaseOrderId; }
    }
}
