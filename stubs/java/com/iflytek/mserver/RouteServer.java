/*
 * Stands in for the app's route server, the backend that com.iflytek.cip.util.VolleyUtil posts to
 * (the code names http://203.0.113.10:8800/mserver). It runs in-process on a free loopback port:
 * start() returns its URL, which runs and tests put into the system property cip.route.url. It
 * answers every service code the app sends from a small in-memory store seeded at start; each
 * reply is computed from the request and the store, and a bad or missing parameter gives flag
 * false with an errorCode and errorName. A user's sign-in token is what the unified sign-in page
 * stand-in makes: Base64url of "<loginName>:<password>"; LOGIN turns it into a session token.
 * Envelope: POST {"serviceCode","params":{...},"token"} -> {"flag","data":"<json text>","errorCode","errorName"}.
 * GET serves the files whose URLs the replies hand out (packages under /download/, avatars under
 * /photo/); any other GET gives 404.
 */
package com.iflytek.mserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class RouteServer {

    /**
     * The store as seeded at every start. users: accounts (ext = the account's extInfo);
     * identities: the resident register, id card number -> name; alipay: known app ids with their
     * AES key and the Alipay user an auth code stands for; versions: by request type ("2" the H5
     * package, "5" the app); areaPages: the pages the H5 package holds for each area; attention:
     * the areas a user follows; tokens, binds, codes, authCodes, clicks, comments, photos start empty.
     */
    private static final String SEED = """
        {"users":[
          {"id":"u1001","loginName":"13800000001","password":"123456","name":"张三","nickName":"小张",
           "phone":"13800000001","sfzh":"","photoUrl":"","did":"","gesturePassword":"",
           "areaId":"2c9f81985a7e35ee015a83dce2360000",
           "attention":["2c9f81985a7e35ee015a83dce2360000","2c9f81985a7e35ee015a83dce2360001"],
           "ext":{"USER_ID":"u1001","USER_TYPE":"0","MOBILE_PHONE":"13800000001","AUTH_STATUS":"0",
                  "SEX":"1","AREA_CODE":"360500000000","nickName":"小张"}},
          {"id":"u1002","loginName":"13800000002","password":"123456","name":"新余星火科技有限公司",
           "nickName":"星火科技","phone":"13800000002","sfzh":"","photoUrl":"","did":"","gesturePassword":"",
           "areaId":"2c9f81985a7e35ee015a83dce2360001","attention":[],
           "ext":{"USER_ID":"u1002","USER_TYPE":"1","MOBILE_PHONE":"13800000002","AUTH_STATUS":"1",
                  "AREA_CODE":"360502000000","LEGAL_REPRESENTATIVE_NAME":"李四","ORG_CODE":"MA35X0001",
                  "USC_CODE":"91360500MA35X0001G","OFFICE_PHONE":"0790-6000000","EMAIL":"office@xinghuo.example",
                  "ORG_TYPE_NAME":"有限责任公司","FOUND_TIME":"2015-06-01"}}],
         "identities":{"36050219900101001X":"张三","360502198505050029":"李四"},
         "alipay":{"apps":{"ALIPAY_APP_ID_2_PLACEHOLDER":"ALIPAY_AES_KEY_2_PLACEHOLDER"},
           "user":{"cert_type":"IDENTITY_CARD","certno":"36050219900101001X","is_certified":"T",
                   "real_name":"张三","real_name_type":"1","user_type":"2"}},
         "areas":[
          {"areaId":"2c9f81985a7e35ee015a83dce2360000","areaCode":"360500000000","areaName":"新余市","areaAlias":"xinyu","countyName":""},
          {"areaId":"2c9f81985a7e35ee015a83dce2360001","areaCode":"360502000000","areaName":"渝水区","areaAlias":"yushui","countyName":"渝水区"}],
         "services":[
          {"id":"s01","name":"全部服务","icon":"","url":"ct://LocalService@app@AllService","areaId":"2c9f81985a7e35ee015a83dce2360000","recommend":"1"},
          {"id":"s02","name":"设置","icon":"","url":"ct://LocalService@app@Setting","areaId":"2c9f81985a7e35ee015a83dce2360000","recommend":"1"},
          {"id":"s03","name":"关于我们","icon":"","url":"ct://LocalService@app@About","areaId":"2c9f81985a7e35ee015a83dce2360000","recommend":"0"},
          {"id":"s04","name":"帮助反馈","icon":"","url":"ct://LocalService@app@HelpFeedback","areaId":"2c9f81985a7e35ee015a83dce2360000","recommend":"0"},
          {"id":"s05","name":"全部服务","icon":"","url":"ct://LocalService@app@AllService","areaId":"2c9f81985a7e35ee015a83dce2360001","recommend":"1"}],
         "messages":[
          {"mid":"m6","title":"系统维护通知","content":"本周六凌晨系统维护两小时。","createTime":"2024-06-06 09:00:00","readStatus":"0","extend":"{}"},
          {"mid":"m5","title":"新服务上线","content":"公积金查询已上线。","createTime":"2024-06-05 09:00:00","readStatus":"0",
           "extend":"{\\"goPath\\":\\"com.iflytek.cip.activity.CrossActivity@app\\",\\"type\\":\\"2\\",\\"url\\":\\"fun.html\\"}"},
          {"mid":"m4","title":"实名认证提醒","content":"完成实名认证可办理更多业务。","createTime":"2024-06-04 09:00:00","readStatus":"0","extend":"{}"},
          {"mid":"m3","title":"端午节放假安排","content":"6月10日放假一天。","createTime":"2024-06-03 09:00:00","readStatus":"0","extend":"{}"},
          {"mid":"m2","title":"版本更新","content":"城市令V2.0.7发布。","createTime":"2024-06-02 09:00:00","readStatus":"0","extend":"{}"},
          {"mid":"m1","title":"欢迎使用城市令","content":"城市令为您提供便民服务。","createTime":"2024-06-01 09:00:00","readStatus":"0","extend":"{}"}],
         "notices":[
          {"id":"n1","alias":"bengbu-APPGG","areaId":"","title":"系统公告","content":"<p>城市令新版上线，欢迎体验。</p>","closedBy":[]}],
         "versions":{
          "2":{"upkVersion":"1015","minVersion":"0","upkName":"cip.zip","upkDescripton":"首页页面更新"},
          "5":{"upkVersion":"2.0.7","minVersion":"1.0.0","upkName":"CIP.apk","upkDescripton":"修复已知问题;优化使用体验"}},
         "areaPages":["home.html","services.html","services-design.html","special.html","share.html",
          "my-comments.html","nearby.html","system-notice.html","traffic-list.html","traffic-video.html",
          "judge.html","life-offers.html","question-search.html","special-recommend.html",
          "recommend-list.html","city-activity.html","fun.html","disclose.html"],
         "tokens":{},"binds":{},"codes":{},"authCodes":{},"clicks":{},"comments":[],"photos":{}}
        """;

    private interface Service {
        Object call(Call c) throws Fail;
    }

    /** Service code (SysCode.REQUEST_CODE name) -> handler. */
    private static final Map<String, Service> SERVICES = new HashMap<>();

    static {
        SERVICES.put("739be3fb0dcb4e64b54c2878c6fc9090", RouteServer::login);            // LOGIN
        SERVICES.put("68d972d1830644d5a340e95e2af0584a", RouteServer::thirdLogin);       // THIRD_LOGIN
        SERVICES.put("5eaaef1ea4dd48258e28910ab8b42ae6", RouteServer::findUserCertify);  // FIND_USER_CERTIFY
        SERVICES.put("8f948266714d4f91953e571bc613760c", RouteServer::exitLogin);        // EXIT_LOGIN
        SERVICES.put("aecd9dc314ce422cb323f324de768cc0", RouteServer::checkGesture);     // CHECK_GESTURE_SETTING
        SERVICES.put("a28e74a677934eb2972ebe9103d37b5c", RouteServer::createGesture);    // CREATE_GESTURE
        SERVICES.put("3cbfc5b346fd40cc848fc8d1d007888f", RouteServer::checkPassword);    // CHECK_PSW
        SERVICES.put("d13e6e922bef44a884104d1352727f75", RouteServer::sendCode);         // MESSAGE_CAPTCHA
        SERVICES.put("5877ba27274c4e91a8aa5fe8eab03808", RouteServer::resetPassword);    // (reset password)
        SERVICES.put("47b33e9b60074d0186f576d6195c2319", RouteServer::changeMobile);     // CHANGE_MOBILE
        SERVICES.put("adf0c672784e41048d510002533e3845", RouteServer::changeHead);       // CHANGE_USER_HEAD
        SERVICES.put("9492652c553e475791b72c36eb3c5578", RouteServer::isSfzh);           // IS_SFZH
        SERVICES.put("5aae4bba911f47678dbcacf20a0f2551", RouteServer::alipayAuthInfo);   // GET_ALIPAY_AUTH_INFO
        SERVICES.put("a8ea2d34bc5a4ee6aed000423ef737ef", RouteServer::alipayUser);       // GET_ALIPAY_USER_CERTIFY
        SERVICES.put("82f2a4c6fece49e19b159c5877dcde25", RouteServer::certifyByAlipay);  // CERTIFY_BY_ALIPAY_USER
        SERVICES.put("d179dd9e2da94b83a99f58577c817a3d", RouteServer::certify);          // CERTIFY
        SERVICES.put("35445c7298c04a5a8a508b9d874b72c9", RouteServer::legalCertify);     // LEGAL_CERTIFY
        SERVICES.put("7ee87ff61dcf418caeca4fa8ff750ccf", RouteServer::version);          // HTML_VERSION / CHECK_UPDATE
        SERVICES.put("3149ec3257a04a6c9be0c46cdd32abb3", RouteServer::homeArea);         // HOME_AREA
        SERVICES.put("f0c11bdfa39142048981f186bb9c4036", RouteServer::selectArea);       // SELECT_AREA
        SERVICES.put("37c5fe0bf8d646b4bbe3b4a267c95275", RouteServer::attentionAreas);   // ATTENTION_AREA_LIST
        SERVICES.put("0a1d48306bba45a8b237d0db5586dcb7", RouteServer::allService);       // ALL_SERVICE
        SERVICES.put("56f59e4d95d940faa2a7f2a112d166d6", RouteServer::recommendService); // RECOMMEND_SERVICE
        SERVICES.put("973ab0a540f444a5aa5754ed49e9d723", RouteServer::serviceClick);     // SERVICE_CLICK
        SERVICES.put("ea805af4f07742fa863a4a0e8add9433", RouteServer::homeInfo);         // HOMEINFO
        SERVICES.put("d60b6283486d4904ae81172cee0a1a65", RouteServer::homeInfoCheck);    // HOMEINFO_CHECK
        SERVICES.put("69ea625c77b042e68e648ee39df9d6f1", RouteServer::systemMessages);   // SYSTEM_MSG_LIST
        SERVICES.put("6800f1fb6c7941b8bc938dc8d01322a1", RouteServer::setMessageStatus); // SET_MSG_STATUS
        SERVICES.put("b91d4ec5f8234e449c983e105a7f6082", RouteServer::submitComment);    // SUBMIT_COMMENT
    }

    private static HttpServer server;
    private static String url;
    private static JsonObject store;

    private RouteServer() {
    }

    /** Seeds the store, listens on a free loopback port and returns the route URL. */
    public static String start() throws IOException {
        stop();
        synchronized (RouteServer.class) {
            store = JsonParser.parseString(SEED).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", RouteServer::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mserver";
            return url;
        }
    }

    /** Stops listening; the lock is not held meanwhile, as a request still being answered needs it. */
    public static void stop() {
        HttpServer running;
        synchronized (RouteServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** The last SMS code sent to the phone (what the user would read off the message), or null. */
    public static synchronized String smsCode(String phone) {
        JsonElement code = store.getAsJsonObject("codes").get(phone);
        return code == null ? null : code.getAsString();
    }

    /** How often SERVICE_CLICK has counted the service; 0 when never. */
    public static synchronized int clicks(String serviceId) {
        JsonElement count = store.getAsJsonObject("clicks").get(serviceId);
        return count == null ? 0 : count.getAsInt();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file;
            synchronized (RouteServer.class) {
                file = file(exchange.getRequestURI().getPath());
            }
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (RouteServer.class) {
            try {
                JsonObject envelope = object(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8), "请求格式错误");
                Service service = SERVICES.get(str(envelope, "serviceCode"));
                if (service == null) {
                    throw new Fail("20002", "未知的服务编码");
                }
                JsonElement params = envelope.get("params");
                Object data = service.call(new Call(params != null && params.isJsonObject()
                        ? params.getAsJsonObject() : new JsonObject(), str(envelope, "token")));
                reply.addProperty("flag", true);
                reply.addProperty("data", data.toString());
                reply.addProperty("errorCode", "");
                reply.addProperty("errorName", "");
            } catch (Fail f) {
                reply.addProperty("flag", false);
                reply.addProperty("data", "");
                reply.addProperty("errorCode", f.code);
                reply.addProperty("errorName", f.getMessage());
            }
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] out, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A file whose URL a reply handed out, or null: /download/<upkName> of "versions" (the app
     * package: a zip holding its upkVersion as "version"; the H5 package: each area's areaPages,
     * pages that name the area and forward to the shared page of the same name) and
     * /photo/<name> (an uploaded avatar's bytes).
     */
    private static byte[] file(String path) {
        String base = URI.create(url).getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject photos = store.getAsJsonObject("photos");
        if (path.equals(base + "/photo/" + name) && photos.has(name)) {
            return Base64.getDecoder().decode(str(photos, name));
        }
        if (!path.equals(base + "/download/" + name)) {
            return null;
        }
        JsonObject app = store.getAsJsonObject("versions").getAsJsonObject("5");
        JsonObject html = store.getAsJsonObject("versions").getAsJsonObject("2");
        Map<String, String> entries = new LinkedHashMap<>();
        if (name.equals(str(app, "upkName"))) {
            entries.put("version", str(app, "upkVersion"));
        } else if (name.equals(str(html, "upkName"))) {
            for (JsonElement e : store.getAsJsonArray("areas")) {
                String areaName = str(e.getAsJsonObject(), "areaName");
                for (JsonElement page : store.getAsJsonArray("areaPages")) {
                    entries.put("cip/public/wcportal/0.0.1/" + str(e.getAsJsonObject(), "areaCode") + "/page/"
                            + page.getAsString(), "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + areaName + "</title><script>location.replace(\"../../page/\" + location.pathname"
                            + ".split(\"/\").pop() + location.search);</script></head><body>" + areaName + "</body></html>");
                }
            }
        } else {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    // ---- accounts

    private static Object login(Call c) throws Fail {
        JsonObject info = c.json("loginInfo");
        JsonObject u = byToken(need(info, "token"));
        if (u == null) {
            throw new Fail("20008", "登录凭证无效,请重新登录");
        }
        if (!need(info, "type").equals(str(u.getAsJsonObject("ext"), "USER_TYPE"))) {
            throw new Fail("20005", "账号类型不符");
        }
        u.addProperty("did", str(info, "did"));
        return account(u, token(u), true);
    }

    private static Object thirdLogin(Call c) throws Fail {
        JsonObject info = c.json("loginInfo");
        String key = need(info, "thirdType") + ":" + need(info, "openId");
        JsonElement bound = store.getAsJsonObject("binds").get(key);
        JsonObject u = bound == null ? null : find("users", "id", bound.getAsString());
        if (u == null) {
            String phone = str(info, "phone");
            if (phone.isEmpty()) {
                throw new Fail("20011", "请先绑定手机号");
            }
            u = find("users", "phone", phone);
            if (u == null) {
                throw new Fail("20007", "该手机号未注册");
            }
            store.getAsJsonObject("binds").addProperty(key, str(u, "id"));
        }
        u.addProperty("did", str(info, "did"));
        return account(u, token(u), false);
    }

    private static Object findUserCertify(Call c) throws Fail {
        String token = c.p("token");
        return account(signedIn(token), token, false);
    }

    /** Ends the session of a LOGIN token. */
    private static Object exitLogin(Call c) throws Fail {
        if (store.getAsJsonObject("tokens").remove(c.p("token")) == null) {
            throw new Fail("20008", "用户信息失效,请重新登录");
        }
        return new JsonPrimitive(true);
    }

    /** The account fields LoginActivity reads, with extInfo; the password is never sent back. */
    private static JsonObject account(JsonObject u, String token, boolean stampLogin) {
        JsonObject a = new JsonObject();
        for (String key : new String[]{"did", "id", "loginName", "name", "nickName", "photoUrl", "sfzh", "phone"}) {
            a.add(key, u.get(key));
        }
        a.addProperty("password", "");
        a.addProperty("token", token);
        JsonObject ext = u.getAsJsonObject("ext").deepCopy();
        if (stampLogin) {
            ext.addProperty("LAST_LOGINTIME", now());
        }
        a.add("extInfo", ext);
        return a;
    }

    private static Object checkGesture(Call c) throws Fail {
        JsonObject gesture = new JsonObject();
        gesture.add("gesturePassword", user(c).get("gesturePassword"));
        return gesture;
    }

    /** An empty gesturePassword clears it. */
    private static Object createGesture(Call c) throws Fail {
        JsonObject u = user(c);
        if (!c.params.has("gesturePassword")) {
            throw Fail.bad("gesturePassword不能为空");
        }
        u.addProperty("gesturePassword", c.opt("gesturePassword"));
        return checkGesture(c);
    }

    /** The user named by userId and loginName. */
    private static JsonObject user(Call c) throws Fail {
        JsonObject u = find("users", "id", c.p("userId"));
        if (u == null || !str(u, "loginName").equals(c.p("loginName"))) {
            throw new Fail("20006", "用户不存在");
        }
        return u;
    }

    private static Object checkPassword(Call c) throws Fail {
        JsonObject u = find("users", "loginName", c.p("userName"));
        if (u == null) {
            throw new Fail("20006", "用户不存在");
        }
        if (!str(u, "password").equals(c.p("password"))) {
            throw new Fail("20003", "密码错误");
        }
        return new JsonPrimitive(true);
    }

    /** Type "4" (password reset) only goes to a registered phone. */
    private static Object sendCode(Call c) throws Fail {
        String phone = c.p("phone");
        if (!phone.matches("1\\d{10}")) {
            throw Fail.bad("手机号码格式不正确");
        }
        if ("4".equals(c.p("type")) && find("users", "phone", phone) == null) {
            throw new Fail("20007", "该手机号未注册");
        }
        store.getAsJsonObject("codes").addProperty(phone,
                String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        return "";
    }

    private static Object resetPassword(Call c) throws Fail {
        String phone = c.p("phone");
        String password = c.p("newPassword");
        if (!c.p("code").equals(smsCode(phone))) {
            throw new Fail("20004", "验证码错误");
        }
        JsonObject u = find("users", "phone", phone);
        if (u == null) {
            throw new Fail("20007", "该手机号未注册");
        }
        u.addProperty("password", password);
        store.getAsJsonObject("codes").remove(phone);
        return new JsonPrimitive(true);
    }

    /** The envelope token's user, who must know the password, takes the phone the code was sent to. */
    private static Object changeMobile(Call c) throws Fail {
        JsonObject u = signedIn(c.token);
        String phone = c.p("phone");
        if (!str(u, "password").equals(c.p("password"))) {
            throw new Fail("20003", "密码错误");
        }
        if (!c.p("code").equals(smsCode(phone))) {
            throw new Fail("20004", "验证码错误");
        }
        if (find("users", "phone", phone) != null) {
            throw new Fail("20012", "该手机号已被使用");
        }
        u.addProperty("phone", phone);
        u.getAsJsonObject("ext").addProperty("MOBILE_PHONE", phone);
        store.getAsJsonObject("codes").remove(phone);
        return new JsonPrimitive(true);
    }

    /** The user is the one of the userToken parameter, else of the envelope's token. */
    private static Object changeHead(Call c) throws Fail {
        try {
            Base64.getDecoder().decode(c.p("photo"));
        } catch (IllegalArgumentException e) {
            throw Fail.bad("photo不是Base64图片");
        }
        JsonObject u = signedIn(c.opt("userToken").isEmpty() ? c.token : c.opt("userToken"));
        String name = str(u, "id") + "-" + System.currentTimeMillis() + ".png";
        store.getAsJsonObject("photos").addProperty(name, c.p("photo"));
        u.addProperty("photoUrl", url + "/photo/" + name);
        return u.get("photoUrl");
    }

    // ---- certification

    /** Whether the id card number and name are in the resident register. */
    private static Object isSfzh(Call c) throws Fail {
        String idCard = c.p("idCard");
        if (!idCard.matches("\\d{17}[\\dX]")) {
            throw Fail.bad("身份证号码格式不正确");
        }
        return new JsonPrimitive(c.p("name").equals(str(store.getAsJsonObject("identities"), idCard)));
    }

    /**
     * A JSON string: the auth info, AES-encrypted with the app id's key. It carries the auth code
     * that the Alipay stand-in hands back on authorisation.
     */
    private static Object alipayAuthInfo(Call c) throws Fail {
        String appId = c.p("appid");
        String key = alipayKey(appId);
        String authCode = UUID.randomUUID().toString().replace("-", "");
        store.getAsJsonObject("authCodes").addProperty(authCode, appId);
        return new JsonPrimitive(aes("app_id=" + appId + "&scope=auth_user&auth_code=" + authCode, key));
    }

    /** Raw text: the Alipay user's JSON, AES-encrypted with the app id's key; an auth code is used once. */
    private static Object alipayUser(Call c) throws Fail {
        String appId = c.p("appid");
        String key = alipayKey(appId);
        JsonElement issued = store.getAsJsonObject("authCodes").remove(c.p("authCode"));
        if (issued == null || !issued.getAsString().equals(appId)) {
            throw Fail.bad("authCode无效");
        }
        return aes(store.getAsJsonObject("alipay").get("user").toString(), key);
    }

    private static String alipayKey(String appId) throws Fail {
        String key = str(store.getAsJsonObject("alipay").getAsJsonObject("apps"), appId);
        if (key.isEmpty()) {
            throw Fail.bad("appid无效");
        }
        return key;
    }

    /** Raw text: "true", "USERERROR" (id card bound to another user) or "USER_AUTHED". */
    private static Object certifyByAlipay(Call c) throws Fail {
        JsonObject u = find("users", "id", c.p("userId"));
        if (u == null) {
            throw new Fail("20006", "用户不存在");
        }
        String sfzh = c.p("sfzh");
        JsonObject holder = find("users", "sfzh", sfzh);
        if (holder != null && holder != u) {
            return "USERERROR";
        }
        JsonObject ext = u.getAsJsonObject("ext");
        if (holder == u && "1".equals(str(ext, "AUTH_STATUS"))) {
            return "USER_AUTHED";
        }
        u.addProperty("sfzh", sfzh);
        u.addProperty("name", c.p("name"));
        ext.addProperty("AUTH_STATUS", "1");
        return "true";
    }

    /** Certifies the envelope token's user with a name and id card number the register holds together. */
    private static Object certify(Call c) throws Fail {
        JsonObject u = signedIn(c.token);
        String sfzh = c.p("sfzh");
        String name = c.p("name");
        registered(sfzh, name);
        JsonObject holder = find("users", "sfzh", sfzh);
        if (holder != null && holder != u) {
            throw new Fail("20012", "该身份证已被绑定，无法认证");
        }
        u.addProperty("sfzh", sfzh);
        u.addProperty("name", name);
        u.getAsJsonObject("ext").addProperty("AUTH_STATUS", "1");
        return new JsonPrimitive(true);
    }

    /**
     * Records the legal representative of the envelope token's company: the credit code must be
     * the company's, the name and card the register's; an empty legal_person_time is long-term.
     */
    private static Object legalCertify(Call c) throws Fail {
        JsonObject ext = signedIn(c.token).getAsJsonObject("ext");
        if (!c.p("legal_person_shxydmz").equals(str(ext, "USC_CODE"))) {
            throw new Fail("20010", "统一社会信用代码与企业不符");
        }
        String card = c.p("legal_person_card");
        String name = c.p("legal_person_name");
        registered(card, name);
        String time = c.opt("legal_person_time");
        ext.addProperty("LEGAL_REPRESENTATIVE_NAME", name);
        ext.addProperty("LEGAL_REPRESENTATIVE_IDCARD", card);
        ext.addProperty("LEGAL_PERSON_TIME", time.isEmpty() ? "长期" : time);
        return new JsonPrimitive(true);
    }

    private static void registered(String idCard, String name) throws Fail {
        if (!name.equals(str(store.getAsJsonObject("identities"), idCard))) {
            throw new Fail("20010", "姓名与身份证号不一致");
        }
    }

    // ---- versions, areas, services, notices

    /** VersionVo: update when the version sent is older than the server's, forced below minVersion. */
    private static Object version(Call c) throws Fail {
        JsonElement entry = store.getAsJsonObject("versions").get(c.p("type"));
        if (entry == null) {
            throw Fail.bad("type无效");
        }
        JsonObject vo = entry.getAsJsonObject().deepCopy();
        String sent = c.opt("version");
        vo.addProperty("update", compare(sent, str(vo, "upkVersion")) < 0);
        vo.addProperty("updateForce", compare(sent, vo.remove("minVersion").getAsString()) < 0);
        vo.addProperty("downloadUrl", url + "/download/" + str(vo, "upkName"));
        return vo;
    }

    /** The signed-in user's area, else the first area. */
    private static Object homeArea(Call c) {
        JsonObject u = byToken(c.opt("token"));
        JsonObject area = u == null ? null : find("areas", "areaId", str(u, "areaId"));
        return area != null ? area : store.getAsJsonArray("areas").get(0);
    }

    /** The areas one can pick (SelectAreaDialog). */
    private static Object selectArea(Call c) {
        return store.getAsJsonArray("areas");
    }

    /** The areas the user of the token follows. */
    private static Object attentionAreas(Call c) throws Fail {
        JsonArray list = new JsonArray();
        for (JsonElement areaId : signedIn(c.opt("token")).getAsJsonArray("attention")) {
            list.add(find("areas", "areaId", areaId.getAsString()));
        }
        return list;
    }

    private static Object allService(Call c) throws Fail {
        return services(c, false);
    }

    /** A token that is given must be valid. */
    private static Object recommendService(Call c) throws Fail {
        if (!c.opt("token").isEmpty() && byToken(c.opt("token")) == null) {
            throw new Fail("20008", "用户信息失效,请重新登录");
        }
        return services(c, true);
    }

    private static JsonArray services(Call c, boolean recommended) throws Fail {
        String areaId = c.p("areaId");
        if (find("areas", "areaId", areaId) == null) {
            throw Fail.bad("areaId无效");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (areaId.equals(str(s, "areaId")) && (!recommended || "1".equals(str(s, "recommend")))) {
                list.add(s);
            }
        }
        return list;
    }

    /** Counts a click on a service; data is its click count. */
    private static Object serviceClick(Call c) throws Fail {
        String id = c.p("serviceId");
        JsonObject clicks = store.getAsJsonObject("clicks");
        int count = clicks.has(id) ? clicks.get(id).getAsInt() + 1 : 1;
        clicks.addProperty(id, count);
        return count;
    }

    /** HomeInfo of the alias's notice for the area; flag = this device asked not to see it again. */
    private static Object homeInfo(Call c) throws Fail {
        String alias = c.p("alias");
        String deviceId = c.p("deviceId");
        for (JsonElement e : store.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (alias.equals(str(n, "alias"))
                    && (str(n, "areaId").isEmpty() || str(n, "areaId").equals(c.opt("areaId")))) {
                JsonObject info = new JsonObject();
                info.add("id", n.get("id"));
                info.add("title", n.get("title"));
                info.add("content", n.get("content"));
                info.addProperty("flag", n.getAsJsonArray("closedBy").contains(new JsonPrimitive(deviceId)));
                return info;
            }
        }
        throw new Fail("20009", "暂无公告");
    }

    private static Object homeInfoCheck(Call c) throws Fail {
        String deviceId = c.p("deviceId");
        JsonObject n = find("notices", "id", c.p("objId"));
        if (n == null) {
            throw Fail.bad("objId无效");
        }
        n.getAsJsonArray("closedBy").add(deviceId);
        return new JsonPrimitive(true);
    }

    // ---- messages, comments

    /** Page currentPageNo (from 1) of pageSize messages whose title or content holds keywords. */
    private static Object systemMessages(Call c) throws Fail {
        int page = c.num("currentPageNo");
        int size = c.num("pageSize");
        String keywords = c.opt("keywords");
        JsonArray found = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "title").contains(keywords) || str(m, "content").contains(keywords)) {
                found.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, found.size()); i++) {
            list.add(found.get(i));
        }
        return list;
    }

    /** Marks the comma-separated msgIds read; data is how many. */
    private static Object setMessageStatus(Call c) throws Fail {
        String[] ids = c.p("msgIds").split(",");
        for (String id : ids) {
            JsonObject m = find("messages", "mid", id.trim());
            if (m == null) {
                throw Fail.bad("msgIds无效");
            }
            m.addProperty("readStatus", "1");
        }
        return ids.length;
    }

    /**
     * Stores the comment under majorId; the author is the user of the token parameter, else of
     * the envelope's token, else a guest.
     */
    private static Object submitComment(Call c) throws Fail {
        String content = c.p("content").trim();
        JsonObject u = byToken(c.opt("token").isEmpty() ? c.token : c.opt("token"));
        JsonArray comments = store.getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + (comments.size() + 1));
        comment.addProperty("majorId", c.p("majorId"));
        comment.addProperty("majorType", c.p("majorType"));
        comment.addProperty("toCommentId", c.opt("toCommentId"));
        comment.addProperty("isAdmin", c.opt("isAdmin"));
        comment.addProperty("author", u == null ? "游客" : str(u, "nickName"));
        comment.addProperty("content", content);
        comment.addProperty("createTime", now());
        comments.add(comment);
        return comment;
    }

    // ---- store helpers

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : store.getAsJsonArray(table)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user of the token; an unknown token is refused. */
    private static JsonObject signedIn(String token) throws Fail {
        JsonObject u = byToken(token);
        if (u == null) {
            throw new Fail("20008", "用户信息失效,请重新登录");
        }
        return u;
    }

    /** Issues a session token that stands for the user. */
    private static String token(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.getAsJsonObject("tokens").addProperty(token, str(u, "id"));
        return token;
    }

    /**
     * The user of a session token, or of a sign-in token as the unified sign-in page makes it:
     * Base64url of "<loginName>:<password>" (no padding), valid while the password matches.
     */
    private static JsonObject byToken(String token) {
        String id = str(store.getAsJsonObject("tokens"), token);
        if (!id.isEmpty()) {
            return find("users", "id", id);
        }
        try {
            String[] signIn = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split(":", 2);
            JsonObject u = find("users", "loginName", signIn[0]);
            return u != null && signIn.length == 2 && str(u, "password").equals(signIn[1]) ? u : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String need(JsonObject o, String key) throws Fail {
        String v = str(o, key);
        if (v.trim().isEmpty()) {
            throw Fail.bad(key + "不能为空");
        }
        return v;
    }

    private static JsonObject object(String text, String error) throws Fail {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw Fail.bad(error);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Dotted versions compared by their numbers ("V2.0.7" = "2.0.7"; a missing number is 0). */
    private static int compare(String a, String b) {
        String[] x = a.replaceAll("\\D+", " ").trim().split(" ");
        String[] y = b.replaceAll("\\D+", " ").trim().split(" ");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Long.parseLong(parts[i]) : 0;
    }

    /** AES/ECB/PKCS5Padding, key = SHA-256 of the key text, Base64 text. */
    private static String aes(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request's parameters and the envelope's token. */
    private static final class Call {
        final JsonObject params;
        final String token;

        Call(JsonObject params, String token) {
            this.params = params;
            this.token = token;
        }

        String opt(String name) {
            return str(params, name);
        }

        String p(String name) throws Fail {
            return need(params, name);
        }

        int num(String name) throws Fail {
            try {
                int n = Integer.parseInt(p(name));
                if (n > 0) {
                    return n;
                }
            } catch (NumberFormatException ignored) {
                // reported below
            }
            throw Fail.bad(name + "格式不正确");
        }

        JsonObject json(String name) throws Fail {
            return object(p(name), name + "格式不正确");
        }
    }

    /** A reply with flag false. */
    private static final class Fail extends Exception {
        final String code;

        Fail(String code, String name) {
            super(name);
            this.code = code;
        }

        static Fail bad(String name) {
            return new Fail("20001", name);
        }
    }
}
