// Stands in for the app's backend (api.service.example): an HTTPS server on 127.0.0.1:8080 with in-memory users, records, free uses and orders.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every endpoint the app posts to takes a form whose field jsonData holds the request, and the
 * common fields of the app's CommonParamsInterceptor; the user is the one whose token the form
 * carries. Billing stays unpaid: an order is paid only through {@link #markOrderPaid(String)}.
 */
public final class BackendServer {

    public static final int PORT = 8080;
    public static final String PRODUCTS_FILE = "stubs/backend/stub/backend/products.json";
    /** Key and certificate for api.service.example; trust.p12 beside it holds the certificate alone, for the app's side. */
    private static final String KEY_STORE = "stubs/backend/stub/backend/backend.p12";
    private static final char[] KEY_STORE_PASSWORD = "backend-replacement".toCharArray();

    static final int PAGE_SIZE = 10;
    static final int SESSION_EXPIRED = 4002;
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** The replacement's own WeChat Pay settings: the app and merchant its pay requests are for, and the key that signs them. */
    static final String WX_APP_ID = System.getProperty("backend.wxAppId", "wx0000000000000000");
    static final String WX_MCH_ID = System.getProperty("backend.wxMchId", "1000000000");
    static final String WX_API_KEY = System.getProperty("backend.wxApiKey", "backend-replacement-signing-key");

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final List<String> OPEN_ENDPOINTS = new ArrayList<>();

    private static HttpsServer server;

    private static final Map<Long, User> users = new LinkedHashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> markIds = new HashMap<>();
    private static final Map<String, JsonObject> appConfigs = new HashMap<>();
    private static final List<Record> records = new ArrayList<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static JsonObject config;
    private static long nextUserId;
    private static long nextRecordId;
    private static long nextOrderNo;

    public static final class User {
        public final long userId;
        public final String androidId;
        public final long createdAt;
        public String token;
        /** What the user logged in with ("phone:…", "onetap:…", "<type>:<code>"), null until bound. */
        public String account;
        public String pushCid = "";
        public long vipUntil;
        final Map<Integer, Integer> freeLeft = new HashMap<>();
        LocalDate freeDay;

        User(long userId, String androidId) {
            this.userId = userId;
            this.androidId = androidId;
            this.createdAt = System.currentTimeMillis();
        }

        public boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }

        public boolean isBound() {
            return account != null;
        }
    }

    public static final class Record {
        public final long id;
        public final long userId;
        public final String originalText;
        public final String translatedText;
        public final String contentUrl;
        public int bookmark;

        Record(long id, long userId, String originalText, String translatedText, String contentUrl) {
            this.id = id;
            this.userId = userId;
            this.originalText = originalText;
            this.translatedText = translatedText;
            this.contentUrl = contentUrl;
        }
    }

    static final class Order {
        final String orderId;
        final long userId;
        final JsonObject product;
        final String payType;
        long paidAt;
        boolean refundRequested;
        boolean renewCancelled;
        String reportedResult = "";

        Order(String orderId, long userId, JsonObject product, String payType) {
            this.orderId = orderId;
            this.userId = userId;
            this.product = product;
            this.payType = payType;
        }

        boolean isPaid() {
            return paidAt > 0;
        }

        boolean isRenewing() {
            return isPaid() && !renewCancelled && product.get("renewEnabled").getAsInt() == 1;
        }
    }

    interface Endpoint {
        JsonObject answer(JsonObject request, User user) throws IOException;
    }

    static {
        open("/uploadAppConfig", BackendServer::uploadAppConfig);
        open("/global/newRegist", BackendServer::register);
        // the app's report that it initialised (after a payment): acknowledged for the signed-in user
        signedIn("/initialize", (request, user) -> new JsonObject());
        signedIn("/viewUserInfo", (request, user) -> userAnswer(user));
        signedIn("/getConfig", (request, user) -> config.deepCopy());
        signedIn("/uploadPushCid", BackendServer::uploadPushCid);
        signedIn("/getRemainFreeTranslationTimes", BackendServer::remainFreeTimes);
        signedIn("/checkRights", BackendServer::checkRights);
        signedIn("/uploadUseRealTimeSeconds", BackendServer::useRealTimeSeconds);
        signedIn("/translation/record", BackendServer::saveRecord);
        signedIn("/translation/mark", (request, user) -> mark(request, user, 1));
        signedIn("/translation/unmark", (request, user) -> mark(request, user, 0));
        signedIn("/translation/listHis", (request, user) -> page(request, user, false));
        signedIn("/translation/listMarkHis", (request, user) -> page(request, user, true));
        signedIn("/translation/delHis", BackendServer::deleteRecords);
        signedIn("/closeAccount", BackendServer::closeAccount);
        signedIn("/order/his", BackendServer::orderHistory);
        signedIn("/refund/order", BackendServer::refund);
        signedIn("/renew/setting", BackendServer::renewSetting);
        signedIn("/renew/cancel", BackendServer::cancelRenew);
        open("/products/list", BackendServer::products);
        signedIn("/unified/order", BackendServer::createOrder);
        signedIn("/order/uploadStatus", BackendServer::uploadOrderStatus);
        open("/getSmsCode", BackendServer::sendSmsCode);
        open("/checkVerificationCode", BackendServer::checkSmsCode);
        open("/getPhoneCode", (request, user) -> login(user, "onetap:", text(request, "accessToken")));
        open("/aliauthUrl", BackendServer::aliAuthInfo);
        open("/thirdPartyAccountAuth", (request, user) -> login(user, text(request, "type") + ":", text(request, "code")));
        reset();
    }

    private BackendServer() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in listening on https://127.0.0.1:" + PORT + "/");
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        SSLContext tls = serverTls();
        try {
            // Listens where the app's host name points (stubs/hosts: 127.0.0.1).
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.service.example"), PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("port " + PORT + " is taken", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    private static SSLContext serverTls() {
        try (InputStream in = Files.newInputStream(Paths.get(KEY_STORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEY_STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            // The JDK's TLS builds its tables on first use; under Robolectric a provider that can't
            // build them (Conscrypt) may be put first later, so this first use comes now.
            tls.createSSLEngine();
            return tls;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("no key from " + KEY_STORE, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every user, code, record and order and restores the default config. */
    public static synchronized void reset() {
        users.clear();
        smsCodes.clear();
        markIds.clear();
        appConfigs.clear();
        records.clear();
        orders.clear();
        nextUserId = 10001;
        nextRecordId = 1;
        nextOrderNo = 1;
        config = new JsonObject();
        config.addProperty("isPhoneService", 0);
        config.addProperty("serviceContent", "service@api.service.example");
        config.addProperty("isShowRefund", 1);
        config.addProperty("isShowSubscription", 1);
        config.addProperty("serviceTime", "09:00-18:00");
        config.addProperty("freeTimesPerDay", 3);
        config.addProperty("freeSecondsPerDay", 60);
        config.addProperty("isAuthVersion", 0);
        config.addProperty("showWindow", 0);
        config.addProperty("showWindowPrice", "0.1");
        config.addProperty("showWindowTitle", "新人专享");
        config.addProperty("showWindowBtn", "立即开通");
    }

    // ---- hooks for tests ----

    public static synchronized User user(long userId) {
        return users.get(userId);
    }

    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Sets a config value, e.g. setConfig("isPhoneService", 1) or setConfig("freeTimesPerDay", 0). */
    public static synchronized void setConfig(String name, Object value) {
        config.add(name, GSON.toJsonTree(value));
    }

    /** Free uses left today for a type (1 text, 2 voice, 3 photo; seconds for 4, real time). */
    public static synchronized void setFreeUses(long userId, int type, int left) {
        User user = users.get(userId);
        freeLeft(user, type);
        user.freeLeft.put(type, left);
    }

    /** Free uses left today for a type, as /getRemainFreeTranslationTimes answers them. */
    public static synchronized int freeUses(long userId, int type) {
        return freeLeft(users.get(userId), type);
    }

    public static synchronized void setVip(long userId, int days) {
        users.get(userId).vipUntil = days > 0 ? System.currentTimeMillis() + days * DAY_MILLIS : 0;
    }

    /** Stores a translation record for a user as /translation/record does; answers its id. */
    public static synchronized long addRecord(long userId, String originalText, String translatedText) {
        Record record = new Record(nextRecordId++, userId, originalText, translatedText, "");
        records.add(record);
        return record.id;
    }

    /** The user's translation records, oldest first. */
    public static synchronized List<Record> records(long userId) {
        List<Record> own = new ArrayList<>();
        for (Record record : records) {
            if (record.userId == userId) {
                own.add(record);
            }
        }
        return own;
    }

    public static synchronized String lastOrderId(long userId) {
        String last = null;
        for (Order order : orders.values()) {
            if (order.userId == userId) {
                last = order.orderId;
            }
        }
        return last;
    }

    /** The payment service's word that an order is paid: its user is VIP for the product's days. */
    public static synchronized void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        order.paidAt = System.currentTimeMillis();
        User user = users.get(order.userId);
        long from = Math.max(user.vipUntil, order.paidAt);
        user.vipUntil = from + order.product.get("validDays").getAsInt() * DAY_MILLIS;
    }

    // ---- HTTP ----

    private static void open(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
        OPEN_ENDPOINTS.add(path);
    }

    private static void signedIn(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = decodeForm(exchange.getRequestURI().getRawQuery());
            if (path.equals("/tts")) {
                send(exchange, 200, "audio/wav", speech(query.get("q")));
            } else if (path.equals("/html/translaterealtime/106/dist/index.html")) {
                send(exchange, 200, "text/html; charset=utf-8", rechargePage(query.get("token")).getBytes(StandardCharsets.UTF_8));
            } else if (ENDPOINTS.containsKey(path) && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = decodeForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String answer = answer(path, form).toString();
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static synchronized JsonObject answer(String path, Map<String, String> form) throws IOException {
        String jsonData = form.get("jsonData");
        JsonObject request = jsonData == null || jsonData.isEmpty() ? new JsonObject() : JsonParser.parseString(jsonData).getAsJsonObject();
        User user = userByToken(form.get("token"));
        if (user == null && !OPEN_ENDPOINTS.contains(path)) {
            return error(SESSION_EXPIRED, "登录失效");
        }
        JsonObject answer = ENDPOINTS.get(path).answer(request, user);
        if (!answer.has("errorCode")) {
            answer.addProperty("errorCode", 0);
        }
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> decodeForm(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- endpoints ----

    private static JsonObject uploadAppConfig(JsonObject appConfig, User user) {
        JsonObject specialInfo = appConfig.has("specialInfo") ? appConfig.getAsJsonObject("specialInfo") : new JsonObject();
        String androidId = text(specialInfo, "android_id");
        String markId = androidId.isEmpty() ? null : markIds.get(androidId);
        if (markId == null) {
            markId = "m" + (appConfigs.size() + 1);
            if (!androidId.isEmpty()) {
                markIds.put(androidId, markId);
            }
        }
        appConfigs.put(markId, appConfig);
        JsonObject answer = new JsonObject();
        answer.addProperty("markId", markId);
        return answer;
    }

    private static JsonObject register(JsonObject request, User current) {
        // The app reads the android id only after privacy consent: without one, each sign-up is a new user.
        String androidId = text(request, "androidId");
        for (User user : users.values()) {
            if (!androidId.isEmpty() && user.androidId.equals(androidId) && !user.isBound()) {
                user.token = newToken();
                return userAnswer(user);
            }
        }
        return userAnswer(newUser(androidId));
    }

    private static JsonObject uploadPushCid(JsonObject request, User user) {
        user.pushCid = text(request, "pushCid");
        return new JsonObject();
    }

    private static JsonObject remainFreeTimes(JsonObject request, User user) {
        int type = request.get("type").getAsInt();
        int left = freeLeft(user, type);
        JsonObject answer = new JsonObject();
        answer.addProperty("freeTimes", left);
        answer.addProperty("freeDesc", type == 4 ? "今日剩余免费时长" + left + "秒" : "今日剩余免费次数" + left + "次");
        answer.addProperty("hasFreeTimes", user.isVip() || left > 0 ? 1 : 0);
        return answer;
    }

    // Spends one free use of the type (type 4 only needs seconds left: they are spent by /uploadUseRealTimeSeconds).
    private static JsonObject checkRights(JsonObject request, User user) {
        if (user.isVip()) {
            return new JsonObject();
        }
        int type = request.get("type").getAsInt();
        int left = freeLeft(user, type);
        if (left <= 0) {
            return error(1, type == 4 ? "今日免费时长已用完" : "今日免费次数已用完");
        }
        if (type != 4) {
            user.freeLeft.put(type, left - 1);
        }
        return new JsonObject();
    }

    private static JsonObject useRealTimeSeconds(JsonObject request, User user) {
        if (!user.isVip()) {
            int left = freeLeft(user, 4);
            user.freeLeft.put(4, Math.max(0, left - request.get("seconds").getAsInt()));
        }
        return new JsonObject();
    }

    private static JsonObject saveRecord(JsonObject request, User user) {
        String originalText = text(request, "originalText");
        if (originalText.isEmpty()) {
            return error(1, "翻译内容为空");
        }
        Record record = new Record(nextRecordId++, user.userId, originalText, text(request, "translatedText"),
                text(request, "contentUrl"));
        records.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("content", record.id);
        return answer;
    }

    // type 1: every record of the user; otherwise the record whose id is given
    private static JsonObject mark(JsonObject request, User user, int bookmark) {
        if (bookmark == 0 && text(request, "type").equals("1")) {
            for (Record record : records) {
                if (record.userId == user.userId) {
                    record.bookmark = 0;
                }
            }
            return new JsonObject();
        }
        Record record = record(request, user);
        if (record == null) {
            return error(1, "记录不存在");
        }
        record.bookmark = bookmark;
        return new JsonObject();
    }

    private static JsonObject deleteRecords(JsonObject request, User user) {
        if (text(request, "type").equals("1")) {
            records.removeIf(record -> record.userId == user.userId);
            return new JsonObject();
        }
        Record record = record(request, user);
        if (record == null) {
            return error(1, "记录不存在");
        }
        records.remove(record);
        return new JsonObject();
    }

    // newest first, PAGE_SIZE a page, pages counted from 0
    private static JsonObject page(JsonObject request, User user, boolean markedOnly) {
        List<Record> own = new ArrayList<>();
        for (Record record : records) {
            if (record.userId == user.userId && (!markedOnly || record.bookmark == 1)) {
                own.add(0, record);
            }
        }
        int page = request.has("page") ? request.get("page").getAsInt() : 0;
        JsonArray content = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(own.size(), (page + 1) * PAGE_SIZE); i++) {
            Record record = own.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", record.id);
            item.addProperty("originalText", record.originalText);
            item.addProperty("translatedText", record.translatedText);
            item.addProperty("contentUrl", record.contentUrl);
            item.addProperty("bookmark", record.bookmark);
            content.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        answer.addProperty("pageNumber", page);
        answer.addProperty("totalPages", (own.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    private static JsonObject closeAccount(JsonObject request, User user) {
        users.remove(user.userId);
        records.removeIf(record -> record.userId == user.userId);
        return new JsonObject();
    }

    private static JsonObject orderHistory(JsonObject request, User user) {
        JsonArray userOrder = new JsonArray();
        for (Order order : orders.values()) {
            if (order.userId == user.userId && order.isPaid()) {
                JsonObject item = new JsonObject();
                item.addProperty("outTradeNo", order.orderId);
                item.addProperty("cashFee", order.product.get("discountPrice").getAsString());
                item.addProperty("orderStatus", order.refundRequested ? 2 : 1);
                userOrder.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("userOrder", userOrder);
        return answer;
    }

    private static JsonObject refund(JsonObject request, User user) {
        Order order = orders.get(text(request, "outTradeNo").trim());
        if (order == null || order.userId != user.userId) {
            return error(1, "订单号不存在");
        }
        if (!order.isPaid()) {
            return error(1, "订单未支付");
        }
        if (order.refundRequested) {
            return error(1, "该订单已申请退款");
        }
        order.refundRequested = true;
        return new JsonObject();
    }

    private static JsonObject renewSetting(JsonObject request, User user) {
        JsonObject answer = new JsonObject();
        Order renewing = renewingOrder(user);
        if (renewing == null) {
            boolean refundable = false;
            for (Order order : orders.values()) {
                refundable |= order.userId == user.userId && order.isPaid() && !order.refundRequested;
            }
            answer.addProperty("subscriptionStatus", 0);
            answer.addProperty("notRefundOrders", refundable ? 1 : 0);
            answer.addProperty("vipPrivileges", "");
            return answer;
        }
        answer.addProperty("subscriptionStatus", 1);
        answer.addProperty("agreementNo", "R" + renewing.orderId);
        answer.addProperty("packagePrice", "¥" + renewing.product.get("discountPrice").getAsString());
        answer.addProperty("paymentMethod", renewing.payType.equals("1") ? "支付宝" : "微信支付");
        answer.addProperty("expirationDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.vipUntil)));
        answer.addProperty("deductionMethod", renewing.product.get("productExplain").getAsString());
        return answer;
    }

    private static JsonObject cancelRenew(JsonObject request, User user) {
        Order renewing = renewingOrder(user);
        if (renewing == null || !text(request, "agreementNo").equals("R" + renewing.orderId)) {
            return error(1, "未找到自动续费协议");
        }
        renewing.renewCancelled = true;
        return new JsonObject();
    }

    private static JsonObject products(JsonObject request, User user) throws IOException {
        JsonObject answer = productData();
        for (JsonElement element : answer.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            int offerHours = product.has("offerHours") ? product.remove("offerHours").getAsInt() : 0;
            long endTime = offerHours > 0 && user != null ? user.createdAt + offerHours * 60L * 60 * 1000 : 0;
            product.addProperty("endTime", endTime);
        }
        return answer;
    }

    private static JsonObject createOrder(JsonObject request, User user) throws IOException {
        JsonObject product = null;
        for (JsonElement element : productData().getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(text(request, "productId"))) {
                product = element.getAsJsonObject();
            }
        }
        if (product == null) {
            return error(1, "商品不存在");
        }
        String orderId = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrderNo++);
        Order order = new Order(orderId, user.userId, product, text(request, "payType"));
        orders.put(orderId, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("payType", order.payType.isEmpty() ? 0 : Integer.parseInt(order.payType));
        answer.addProperty("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + product.get("discountPrice").getAsString()
                + "&subject=" + product.get("name").getAsString());
        // WeChat Pay's app request, signed as its merchants sign it: MD5 over the fields in name order and the key
        String noncestr = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = "appid=" + WX_APP_ID + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + WX_MCH_ID
                + "&prepayid=" + orderId + "&timestamp=" + timestamp + "&key=" + WX_API_KEY;
        answer.addProperty("appid", WX_APP_ID);
        answer.addProperty("partnerid", WX_MCH_ID);
        answer.addProperty("prepayid", orderId);
        answer.addProperty("noncestr", noncestr);
        answer.addProperty("timestamp", timestamp);
        answer.addProperty("package_value", "Sign=WXPay");
        answer.addProperty("sign", md5(signed).toUpperCase());
        return answer;
    }

    // The app's report of a payment is kept but pays nothing: the answer tells what the order really is.
    private static JsonObject uploadOrderStatus(JsonObject request, User user) {
        Order order = orders.get(decodeForm(text(request, "payInfo")).get("out_trade_no"));
        if (order == null || order.userId != user.userId) {
            return error(1, "订单不存在");
        }
        order.reportedResult = text(request, "result");
        JsonObject answer = new JsonObject();
        answer.addProperty("isNewUser", isNewUser(user));
        answer.addProperty("contract_id", order.isRenewing() ? "R" + order.orderId : "");
        answer.addProperty("contract_status", order.isRenewing() ? 1 : 0);
        answer.addProperty("renewal_status", order.isRenewing() ? 1 : 0);
        answer.addProperty("pay_success_time", order.paidAt / 1000);
        return answer;
    }

    private static JsonObject sendSmsCode(JsonObject request, User user) {
        String phone = text(request, "phone");
        if (!phone.matches("1\\d{10}")) {
            return error(1, "手机号格式不正确");
        }
        // The code is only kept in smsCodes for checkSmsCode and lastSmsCode; nothing is sent to
        // the phone, unlike the app's own backend, which texts the code to the number.
        smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return new JsonObject();
    }

    private static JsonObject checkSmsCode(JsonObject request, User user) {
        String phone = text(request, "phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(text(request, "code"))) {
            return error(1, "验证码错误");
        }
        smsCodes.remove(phone);
        return login(user, "phone:", phone);
    }

    private static JsonObject aliAuthInfo(JsonObject request, User user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("authInfo", "target_id=" + UUID.randomUUID() + "&scope=auth_user");
        answer.addProperty("orderInfo", "");
        return answer;
    }

    // The account's user if it has one; else the current user, bound to it; else a new user. A fresh token either way.
    private static JsonObject login(User current, String kind, String credential) {
        if (credential.isEmpty()) {
            return error(1, "授权失败");
        }
        String account = kind + credential;
        for (User user : users.values()) {
            if (account.equals(user.account)) {
                user.token = newToken();
                return userAnswer(user);
            }
        }
        User user = current != null && !current.isBound() ? current : newUser(current != null ? current.androidId : "");
        user.account = account;
        user.token = newToken();
        return userAnswer(user);
    }

    // ---- pages ----

    // 16 kHz 16-bit mono silence, 150 ms for each character of the text
    private static byte[] speech(String text) {
        int samples = (text == null ? 0 : text.codePointCount(0, text.length())) * 16000 * 150 / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(16000 * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        return wav.array();
    }

    // The products of /products/list for the user of the token; each button calls the app's JsCallback bridge.
    private static synchronized String rechargePage(String token) throws IOException {
        JsonArray products = products(new JsonObject(), userByToken(token)).getAsJsonArray("products");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>开通会员</title></head>\n<body>\n<h3>开通会员</h3>\n<div id=\"products\"></div>\n"
                + "<p><a href=\"javascript:JsCallback.agrementAndroid('《会员服务协议》')\">《会员服务协议》</a>"
                + " <a href=\"javascript:JsCallback.autoContinue()\">《自动续订协议》</a>"
                + " <a href=\"javascript:JsCallback.privacy()\">《隐私协议》</a></p>\n"
                + "<button onclick=\"JsCallback.closeActivity()\">关闭</button>\n"
                + "<script>\nvar products = " + GSON.toJson(products) + ";\n"
                + "var list = document.getElementById('products');\n"
                + "if (products.length == 0) { JsCallback.toast('暂无可开通的会员'); }\n"
                + "products.forEach(function (product) {\n"
                + "  var row = document.createElement('div');\n"
                + "  row.appendChild(document.createTextNode(product.name + ' ¥' + product.discountPrice + ' '));\n"
                + "  [['1', '支付宝支付'], ['2', '微信支付']].forEach(function (pay) {\n"
                + "    var button = document.createElement('button');\n"
                + "    button.textContent = pay[1];\n"
                + "    button.onclick = function () { JsCallback.recharge(JSON.stringify(product), pay[0]); };\n"
                + "    row.appendChild(button);\n"
                + "  });\n"
                + "  list.appendChild(row);\n"
                + "});\n</script>\n</body></html>\n";
    }

    // ---- state ----

    private static User newUser(String androidId) {
        User user = new User(nextUserId++, androidId);
        user.token = newToken();
        users.put(user.userId, user);
        return user;
    }

    private static String newToken() {
        return UUID.randomUUID().toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private static int isNewUser(User user) {
        return System.currentTimeMillis() - user.createdAt < DAY_MILLIS ? 1 : 0;
    }

    private static JsonObject userAnswer(User user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.addProperty("userId", user.userId);
        answer.addProperty("token", user.token);
        String name = user.account == null ? "" : user.account.startsWith("phone:") ? user.account.substring(6) : "用户" + user.userId;
        answer.addProperty("userName", name);
        answer.addProperty("userNickName", name);
        answer.addProperty("headUrl", "");
        answer.addProperty("vipLevel", user.isVip() ? 1 : 0);
        answer.addProperty("vipDayRemain", user.isVip() ? (user.vipUntil - System.currentTimeMillis() + DAY_MILLIS - 1) / DAY_MILLIS + "天" : "");
        answer.addProperty("vipContent", user.isVip() ? "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.vipUntil)) : "");
        answer.addProperty("isNewUser", isNewUser(user));
        answer.addProperty("thirdPartyAuth", user.isBound() ? 1 : 0);
        answer.addProperty("isAuthVersion", config.get("isAuthVersion").getAsInt());
        answer.addProperty("showWindow", user.isVip() ? 0 : config.get("showWindow").getAsInt());
        answer.addProperty("showWindowPrice", config.get("showWindowPrice").getAsString());
        answer.addProperty("showWindowTitle", config.get("showWindowTitle").getAsString());
        answer.addProperty("showWindowBtn", config.get("showWindowBtn").getAsString());
        answer.addProperty("getuiCid", user.pushCid);
        return answer;
    }

    // free uses left today; a new day starts again from the config's daily count
    private static int freeLeft(User user, int type) {
        LocalDate today = LocalDate.now();
        if (!today.equals(user.freeDay)) {
            user.freeDay = today;
            user.freeLeft.clear();
        }
        int daily = config.get(type == 4 ? "freeSecondsPerDay" : "freeTimesPerDay").getAsInt();
        return user.freeLeft.computeIfAbsent(type, t -> daily);
    }

    private static Record record(JsonObject request, User user) {
        for (Record record : records) {
            if (record.userId == user.userId && String.valueOf(record.id).equals(text(request, "id"))) {
                return record;
            }
        }
        return null;
    }

    private static Order renewingOrder(User user) {
        Order renewing = null;
        for (Order order : orders.values()) {
            if (order.userId == user.userId && order.isRenewing()) {
                renewing = order;
            }
        }
        return renewing;
    }

    private static JsonObject productData() throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get(PRODUCTS_FILE))).getAsJsonObject();
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMsg", message);
        return answer;
    }
}
