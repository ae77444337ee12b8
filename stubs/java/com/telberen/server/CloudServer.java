/*
 * Stand-in for the telberen cloud API server (not reachable from here). A small in-memory server
 * on a loopback port: it checks each request's x-hs-* signature with the library's own
 * HttpHsSignature, refuses a bad one with HTTP 401, and answers each family in its envelope:
 * civil  POST /civil/<group>/<Api>            -> {"code":0,"desc":"OK","data":{...}}
 * dms    GET|POST /device/<devId>/<cmd>       -> <?xml ...?><body>...</body>   (XML commands)
 *        GET|POST /device/<cmd>/<devId>       -> the command's state as a JSON object
 *        POST /device/<devId>/dahua3[/<opt>]  -> raw JSON built from the pass-through body
 * pmms   POST /pmms/<route>                   -> {"resultCode":0,...}
 * Device commands keep per-device state: a POST stores the body a GET of the same command returns.
 */
package com.telberen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudServer {
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> secrets = new HashMap<>();
    private final Map<String, Long> lastLogin = new HashMap<>();
    private final List<JSONObject> groups = new ArrayList<>();
    private final List<JSONObject> alarms = new ArrayList<>();
    private final Map<String, String> deviceState = new HashMap<>();
    private HttpServer server;

    /** A user that may sign requests, with its plain password. */
    public CloudServer addUser(String username, String password) {
        passwords.put(username, password);
        return this;
    }

    /** An application key and its secret. */
    public CloudServer addApp(String appKey, String appSecret) {
        secrets.put(appKey, appSecret);
        return this;
    }

    /** A real-time alarm of a station, as the pmms alarm list returns it. */
    public CloudServer addAlarm(String staCode, String alarmName, int alarmLevel) throws JSONException {
        alarms.add(new JSONObject().put("id", alarms.size() + 1).put("staCode", staCode).put("staName", staCode)
                .put("alarmName", alarmName).put("alarmLevel", alarmLevel));
        return this;
    }

    /** Starts on a free loopback port and returns the host for TelberenClient.setHost. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getRawPath();
        String[] parts = path.substring(1).split("/", 4);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String family = parts[0].equals("device")
                ? (contentType.contains("xml") ? "xml" : parts.length > 2 && parts[2].equals("dahua3") ? "dahua3" : "json")
                : parts[0];
        String user = signedUser(ex, body);
        int status = 200;
        String reply;
        try {
            if (user == null) {
                status = 401;
                reply = error(family, 401, "signature mismatch");
            } else if (family.equals("civil")) {
                reply = civil(new JSONObject(body), user, ex);
            } else if (family.equals("pmms")) {
                reply = pmms(path.substring("/pmms/".length()), new JSONObject(body).getJSONObject("data"));
            } else if (parts[0].equals("device") && parts.length > 2) {
                reply = device(family, ex.getRequestMethod(), parts, body);
            } else {
                status = 404;
                reply = error(family, 404, "unknown path " + path);
            }
        } catch (JSONException e) {
            status = 400;
            reply = error(family, 400, "malformed request: " + e.getMessage());
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", family.equals("xml") ? "application/xml" : "application/json");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The signing user when x-hs-auth and x-hs-appkey both check out, else null. */
    private String signedUser(HttpExchange ex, String body) {
        String date = ex.getRequestHeaders().getFirst("x-hs-date");
        String auth = ex.getRequestHeaders().getFirst("x-hs-auth");
        String appSign = ex.getRequestHeaders().getFirst("x-hs-appkey");
        String contentMd5 = Utils.md5hex(ex.getRequestMethod().equals("POST") ? body : "");
        if (date == null || auth == null || appSign == null || !auth.contains(":") || !appSign.contains(":")
                || !contentMd5.equals(ex.getRequestHeaders().getFirst("x-hs-contentmd5"))) {
            return null;
        }
        String user = auth.substring(0, auth.indexOf(':'));
        String appKey = appSign.substring(0, appSign.indexOf(':'));
        String password = passwords.get(user);
        if (password == null || !secrets.containsKey(appKey)) {
            return null;
        }
        try {
            HttpHsSignature hhs = new HttpHsSignature();
            boolean authOk = auth.equals(hhs.auth(user, password, date)) || auth.equals(hhs.auth(user, Utils.md5hex(password), date));
            hhs.setMethod(ex.getRequestMethod());
            hhs.setUriPath(ex.getRequestURI().getRawPath());
            hhs.setUriQuery(ex.getRequestURI().getRawQuery());
            hhs.setVersion(ex.getRequestHeaders().getFirst("x-hs-apiver"));
            hhs.setContentMd5(contentMd5);
            hhs.setDateString(date);
            return authOk && appSign.equals(hhs.sign(appKey, secrets.get(appKey), auth)) ? user : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String civil(JSONObject message, String user, HttpExchange ex) throws JSONException {
        JSONObject data = message.getJSONObject("data");
        JSONObject out = new JSONObject();
        switch (message.getString("method")) {
            case "civil.user.UserLogin":
                Long previous = lastLogin.put(user, System.currentTimeMillis());
                out.put("userId", new ArrayList<>(passwords.keySet()).indexOf(user) + 1).put("username", user)
                        .put("nickname", user).put("lastLoginInfo", new JSONObject()
                                .put("timestamp", previous == null ? 0 : previous)
                                .put("clientType", message.optString("clientType"))
                                .put("clientName", data.optString("clientName"))
                                .put("ip", ex.getRemoteAddress().getAddress().getHostAddress()));
                break;
            case "civil.group.AddGroup":
                JSONObject group = new JSONObject().put("groupId", groups.size() + 1)
                        .put("parentGroupId", data.optLong("parentGroupId")).put("groupName", data.getString("groupName"))
                        .put("groupDesc", data.optString("groupDesc"));
                groups.add(group);
                out.put("groupId", group.getLong("groupId")).put("status", new JSONArray());
                break;
            case "civil.group.QueryGroupList":
                List<JSONObject> children = new ArrayList<>();
                for (JSONObject g : groups) {
                    if (g.getLong("parentGroupId") == data.getLong("groupId")) {
                        children.add(g);
                    }
                }
                int size = Math.max(1, data.getInt("pageSize"));
                int from = Math.min(children.size(), Math.max(0, data.getInt("pageNo") - 1) * size);
                out.put("pageCount", (children.size() + size - 1) / size)
                        .put("childGroupInfos", new JSONArray(children.subList(from, Math.min(children.size(), from + size))));
                break;
            default:
                return error("civil", 404, "unknown method " + message.getString("method"));
        }
        return new JSONObject().put("code", 0).put("desc", "OK").put("data", out).toString();
    }

    private String pmms(String route, JSONObject data) throws JSONException {
        JSONObject out = new JSONObject();
        switch (route) {
            case "user/userLogin":
                String name = data.optString("loginName");
                if (!data.optString("loginPassword").equals(passwords.get(name))) {
                    return error("pmms", 1, "wrong login name or password");
                }
                out.put("loginName", name).put("token", UUID.randomUUID().toString())
                        .put("sessionId", UUID.randomUUID().toString());
                break;
            case "realTimeMonitor/getRealTimeAlarmList":
                JSONArray staCodes = data.optJSONObject("queryOption") == null ? null
                        : data.getJSONObject("queryOption").optJSONArray("staCodes");
                JSONArray list = new JSONArray();
                for (JSONObject alarm : alarms) {
                    boolean wanted = staCodes == null || staCodes.toString().contains("\"" + alarm.getString("staCode") + "\"");
                    if (wanted && list.length() < data.optInt("pageSize", alarms.size())) {
                        list.put(alarm);
                    }
                }
                out.put("data", list);
                break;
            default:
                return error("pmms", 404, "unknown route " + route);
        }
        return out.put("resultCode", 0).toString();
    }

    private String device(String family, String method, String[] parts, String body) throws JSONException {
        if (family.equals("dahua3")) {
            return new JSONObject().put("devId", parts[1]).put("optional", parts.length > 3 ? parts[3] : "")
                    .put("request", new JSONObject(body)).toString();
        }
        String command = family.equals("xml") ? parts[1] + "/" + parts[2] + (parts.length > 3 ? "/" + parts[3] : "")
                : parts[2] + "/" + parts[1] + (parts.length > 3 ? "/" + parts[3] : "");
        String key = family + ":" + command;
        if (method.equals("POST")) {
            deviceState.put(key, family.equals("xml") ? String.valueOf(Utils.getSubString(body, "<body>", "</body>")) : body);
        }
        String state = deviceState.getOrDefault(key, family.equals("xml") ? "" : "{}");
        return family.equals("xml") ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>" + state + "</body>"
                : new JSONObject(state).toString();
    }

    private static String error(String family, int code, String message) {
        try {
            switch (family) {
                case "civil": return new JSONObject().put("code", code).put("desc", message).toString();
                case "pmms": return new JSONObject().put("resultCode", code).put("resultMsg", message).toString();
                case "xml": return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><error>" + message + "</error>";
                default: return new JSONObject().put("error", message).toString();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
