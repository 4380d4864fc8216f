// Stand-in for the app's backend API (not served): small HTTP server, state in memory, seeded from data.json.
package stbserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final String BAD_TOKEN = "用户凭据无效，无此凭据";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** One user: token, reports, per-function auth states, and what the user did with the sellers' requests. */
    static class User {
        String userID, phoneNo, token, alias;
        final Map<String, String> mobile = new HashMap<>();
        final Map<String, String[]> auth = new LinkedHashMap<>(); // functionID -> {tid, authState, authTime}
        final Set<String> read = new HashSet<>(), authorized = new HashSet<>(); // auth message ids
        final Map<String, String> records = new LinkedHashMap<>(); // seller id -> authorize time, oldest first
        final JsonArray emeContacts = new JsonArray(), contacts = new JsonArray(), feedback = new JsonArray();
        int sysSeen;
    }

    private final JsonObject seed;
    private final HttpServer server;
    private final ExecutorService pool;
    private final String host;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private int nextTid = 1;

    private ApiServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/stbserver/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stbserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static ApiServer start(int port) {
        try {
            final ApiServer s = new ApiServer(port);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread t = new Thread(s.server::start);
            t.setDaemon(true);
            t.start();
            t.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** What MOBILE last stored for that phone's user (for reading state back in tests). */
    public synchronized Map<String, String> mobileOf(String phone) {
        return new HashMap<>(users.get(phone).mobile);
    }

    /** The push alias the user last bound (BINDALIAS), or null. */
    public synchronized String aliasOf(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.alias;
    }

    /** What the user stored with EMECONTACT, CONTACTUPLOAD or FEEDBACK ("emeContacts", "contacts", "feedback"), as JSON. */
    public synchronized String storedOf(String phone, String kind) {
        User u = users.get(phone);
        return u == null ? null : String.valueOf(kind.equals("contacts") ? u.contacts : kind.equals("feedback") ? u.feedback : u.emeContacts);
    }

    /** Sets the release number APPDWONLOAD answers with. */
    public synchronized void setReleaseNo(int releaseNo) {
        seed.getAsJsonObject("release").addProperty("releaseNo", releaseNo);
    }

    public static void main(String[] args) throws InterruptedException {
        start(8765);
        System.out.println("[stbserver] http://127.0.0.1:8765/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), p);
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.equals("apk/download")) {
            out = apk();
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("img/")) {
            out = PNG;
            type = "image/png";
        } else if (path.equals("auth/page")) {
            out = authPage(p.get("tid")).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            JsonObject reply;
            synchronized (this) {
                reply = call(path, p);
            }
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private JsonObject call(String path, Map<String, String> p) {
        switch (path) {
            case "user/sendVerCode": {
                String phone = p.get("phoneNo");
                if (phone == null || phone.isEmpty()) return fail("请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[stbserver] 验证码 " + phone + ": " + code);
                return ok("验证码已发送");
            }
            case "user/login": {
                String phone = p.get("phoneNo"), code = codes.get(phone);
                if (code == null || !code.equals(p.get("verifyCode"))) return fail("验证码错误");
                User u = users.get(phone);
                if (u == null) {
                    u = new User();
                    u.userID = String.valueOf(users.size() + 1);
                    u.phoneNo = phone;
                    for (JsonObject f : functions()) u.auth.put(s(f, "functionID"), new String[]{String.valueOf(nextTid++), "1", ""});
                    users.put(phone, u);
                }
                tokens.remove(u.token);
                u.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
                tokens.put(u.token, u);
                JsonObject d = new JsonObject();
                d.addProperty("userID", u.userID);
                d.addProperty("phoneNo", u.phoneNo);
                d.addProperty("token", u.token);
                return ok(d);
            }
            case "data/verify":
                return authMessage(p.get("id")) != null ? ok("资料有效") : fail("资料无效或已过期");
            case "app/version":
                return ok(seed.getAsJsonObject("release"));
            case "user/bindAlias": case "user/mobile": case "msg/readState": case "msg/push": case "msg/pushMsg":
            case "msg/readAuth": case "seller/info": case "data/outerData": case "function/list": case "auth/state":
            case "function/synchron": case "auth/statistics": case "auth/recordUser": case "auth/authorize":
            case "data/emeContact": case "data/contacts": case "user/feedback":
                User u = tokens.get(p.get("token"));
                JsonObject r = u == null ? fail(BAD_TOKEN) : userCall(path, u, p);
                // SELLER and OUTERDATA2 are parsed whole into beans whose data is an object: a failure has no data
                if ((path.equals("seller/info") || path.equals("data/outerData")) && !r.get("code").getAsBoolean()) r.remove("data");
                return r;
            default:
                return null;
        }
    }

    private JsonObject userCall(String path, User u, Map<String, String> p) {
        switch (path) {
            case "user/bindAlias":
                u.alias = p.get("alias");
                return ok("绑定成功");
            case "user/mobile":
                for (String k : new String[]{"phonemodel", "latitude", "longitude", "location"})
                    if (p.containsKey(k)) u.mobile.put(k, p.get(k));
                return ok("上传成功");
            case "msg/readState": {
                int unread = 0;
                for (JsonObject m : list("authMessages"))
                    if (!u.authorized.contains(s(m, "id")) && !u.read.contains(s(m, "id"))) unread++;
                JsonObject d = new JsonObject();
                d.addProperty("authMsgCount", String.valueOf(unread));
                d.addProperty("sysMsgState", list("sysMessages").size() > u.sysSeen ? "1" : "0");
                return ok(d);
            }
            case "msg/push": {
                JsonArray a = new JsonArray();
                for (JsonObject m : newest("sysMessages")) a.add(m.deepCopy());
                u.sysSeen = a.size();
                return ok(a);
            }
            case "msg/pushMsg": {
                boolean done = "0".equals(p.get("datastate"));
                JsonArray a = new JsonArray();
                for (JsonObject m : newest("authMessages"))
                    if (u.authorized.contains(s(m, "id")) == done) a.add(msgOf(u, m));
                return ok(a);
            }
            case "msg/readAuth": {
                JsonObject m = authMessage(p.get("id"));
                if (m == null) return fail("消息不存在");
                u.read.add(s(m, "id"));
                return ok("已阅读");
            }
            case "seller/info": {
                JsonObject s = seller("phoneNo", p.get("phoneNo"));
                return s == null ? fail("商家不存在") : ok(sellerData(s));
            }
            case "data/outerData": {
                JsonObject m = authMessage(p.get("id"));
                return m == null ? fail("资料无效或已过期") : ok(msgOf(u, m));
            }
            case "function/list": {
                String hide = p.get("hideType");
                boolean all = hide == null || hide.isEmpty() || hide.equals("all");
                JsonArray a = new JsonArray();
                for (JsonElement g : seed.getAsJsonArray("functions")) {
                    JsonObject group = g.getAsJsonObject().deepCopy();
                    if (!all && !hide.equals(s(group, "hideType"))) continue;
                    JsonArray items = new JsonArray();
                    for (JsonElement e : group.getAsJsonArray("data")) {
                        JsonObject f = e.getAsJsonObject();
                        if (!all && !hide.equals(s(f, "hideType"))) continue;
                        if (!s(f, "authUrl").isEmpty()) f.addProperty("authUrl", host + s(f, "authUrl"));
                        f.addProperty("authState", u.auth.get(s(f, "functionID"))[1]);
                        items.add(f);
                    }
                    group.add("data", items);
                    a.add(group);
                }
                return ok(a);
            }
            case "auth/state": {
                JsonArray a = new JsonArray();
                for (Map.Entry<String, String[]> e : u.auth.entrySet()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("tid", e.getValue()[0]);
                    d.addProperty("userID", u.userID);
                    d.addProperty("functionID", e.getKey());
                    d.addProperty("authState", e.getValue()[1]);
                    d.addProperty("authTime", e.getValue()[2]);
                    a.add(d);
                }
                return ok(a);
            }
            case "function/synchron": {
                JsonArray a = new JsonArray();
                for (JsonObject f : functions()) {
                    String[] st = u.auth.get(s(f, "functionID"));
                    if (!st[1].equals("2")) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("functionID", s(f, "functionID"));
                    d.addProperty("functionName", s(f, "functionName"));
                    d.addProperty("updateTime", st[2]);
                    a.add(d);
                }
                return ok(a);
            }
            case "auth/statistics": {
                int done = 0, total = 0;
                for (JsonObject f : functions()) {
                    if (!s(f, "state").equals("1")) continue;
                    total++;
                    if (u.auth.get(s(f, "functionID"))[1].equals("2")) done++;
                }
                JsonObject d = new JsonObject();
                d.addProperty("authCount", String.valueOf(done));
                d.addProperty("totalCount", String.valueOf(total));
                JsonObject r = ok(d);
                r.addProperty("code", "1");
                return r;
            }
            case "auth/recordUser": {
                List<String> ids = new ArrayList<>(u.records.keySet());
                JsonArray a = new JsonArray();
                for (int i = ids.size() - 1; i >= 0; i--) {
                    JsonObject d = sellerData(seller("id", ids.get(i)));
                    d.addProperty("authTime", u.records.get(ids.get(i)));
                    a.add(d);
                }
                return ok(a);
            }
            case "auth/authorize": {
                String type = p.get("type"), value = p.get("value"), sellerId;
                if ("sellerid".equals(type)) {
                    JsonObject s = seller("phoneNo", value);
                    if (s == null) return fail("商家不存在");
                    sellerId = s(s, "id");
                    for (JsonObject m : list("authMessages"))
                        if (s(m, "sellerID").equals(sellerId)) u.authorized.add(s(m, "id"));
                } else if ("id".equals(type)) {
                    JsonObject m = authMessage(value);
                    if (m == null) return fail("资料无效或已过期");
                    sellerId = s(m, "sellerID");
                    u.authorized.add(s(m, "id"));
                } else {
                    return fail("授权类型错误");
                }
                u.records.remove(sellerId);
                u.records.put(sellerId, now());
                return ok("授权成功");
            }
            case "data/emeContact": {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"functionID", "relation", "name", "phone"}) c.addProperty(k, p.get(k));
                u.emeContacts.add(c);
                verified(u, p.get("functionID"));
                return ok("保存成功");
            }
            case "data/contacts": {
                JsonArray a;
                try {
                    a = JsonParser.parseString(p.get("contacts")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return fail("通讯录格式错误");
                }
                u.contacts.addAll(a);
                for (JsonObject f : functions())
                    if (s(f, "dataType").equals("3")) verified(u, s(f, "functionID"));
                return ok("上传成功，共" + a.size() + "位联系人");
            }
            case "user/feedback": {
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) return fail("请输入反馈内容");
                JsonObject f = new JsonObject();
                f.addProperty("content", content);
                f.addProperty("createTime", now());
                u.feedback.add(f);
                return ok("反馈成功");
            }
        }
        return null;
    }

    /** The verification page of a web-verified function (dataType 1/2): opening it with the user's tid verifies it. */
    private synchronized String authPage(String tid) {
        for (User u : users.values())
            for (Map.Entry<String, String[]> e : u.auth.entrySet())
                if (e.getValue()[0].equals(tid)) {
                    verified(u, e.getKey());
                    return "<html><body><h3>认证完成</h3></body></html>";
                }
        return "<html><body><h3>认证信息无效</h3></body></html>";
    }

    private byte[] apk() {
        byte[] b = new byte[4096];
        byte[] name = ("stb " + s(seed.getAsJsonObject("release"), "name") + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) b[i] = name[i % name.length];
        return b;
    }

    private void verified(User u, String functionID) {
        String[] st = u.auth.get(functionID);
        if (st != null) {
            st[1] = "2";
            st[2] = now();
        }
    }

    /** An auth message as the user sees it (MsgAuthBean), with its seller. */
    private JsonObject msgOf(User u, JsonObject m) {
        JsonObject d = m.deepCopy();
        d.addProperty("readState", u.read.contains(s(m, "id")) || u.authorized.contains(s(m, "id")) ? "1" : "0");
        d.addProperty("authState", u.authorized.contains(s(m, "id")) ? "1" : "0");
        d.add("sellerData", sellerData(seller("id", s(m, "sellerID"))));
        return d;
    }

    private JsonObject sellerData(JsonObject s) {
        JsonObject d = s.deepCopy();
        d.addProperty("headPicUrl", host + s(s, "headPic"));
        return d;
    }

    /** The auth message with that data id (or message id). */
    private JsonObject authMessage(String id) {
        for (JsonObject m : list("authMessages"))
            if (s(m, "dataID").equals(id) || s(m, "id").equals(id)) return m;
        return null;
    }

    private JsonObject seller(String key, String value) {
        for (JsonObject s : list("sellers"))
            if (s(s, key).equals(value)) return s;
        return null;
    }

    private List<JsonObject> functions() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : list("functions"))
            for (JsonElement e : g.getAsJsonArray("data")) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The seed's messages, newest first. */
    private List<JsonObject> newest(String key) {
        List<JsonObject> l = list(key);
        l.sort((a, b) -> Long.compare(Long.parseLong(s(b, "createTime")), Long.parseLong(s(a, "createTime"))));
        return l;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", true);
        if (data instanceof JsonElement) r.add("data", (JsonElement) data);
        else r.addProperty("data", (String) data);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", false);
        r.addProperty("data", msg);
        return r;
    }
}
