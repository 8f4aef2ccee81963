/*
 * Stand-in for the app's own server, WeChat's OAuth host and the pictures' cloud store: NOT the real server.
 * The in-memory state (a copy of data/seed.json, changed by writes; the uploaded pictures under their keys)
 * and one handler per path; every answer is computed from the request and this state. Answers: code 1000 +
 * message + the app bean's fields; errors: see Fail.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** 1002: missing parameter, wrong password/code, unknown id, used-up stock, too few points; 1003: already done. */
    public static final int OK = 1000, NOT_REGISTERED = 1001, BAD = 1002, DONE_BEFORE = 1003;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject db;
    private final Map<String, byte[]> pictures = new HashMap<>();
    String baseUrl = "";

    State(String seedJson) {
        db = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    /** The live state (for tests that want to look inside). */
    public synchronized JsonObject data() {
        return db;
    }

    /** The bytes uploaded under key, or null. */
    synchronized byte[] picture(String key) {
        return pictures.get(key);
    }

    static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- small helpers ----

    private static JsonObject ok(Object... kv) {
        JsonObject o = answer(OK, "success");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty() || v.equals("null")) {
            throw new Fail(BAD, "missing parameter " + key);
        }
        return v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return p.containsKey(key) ? (int) Double.parseDouble(p.get(key)) : def;
        } catch (NumberFormatException e) {
            throw new Fail(BAD, "bad number " + key);
        }
    }

    private JsonArray arr(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int integer(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static double dbl(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private String nextId(String prefix) {
        int n = db.has("nextId") ? db.get("nextId").getAsInt() : 1000;
        db.addProperty("nextId", n + 1);
        return prefix + n;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Items of list whose field key equals value (value null = all). */
    private List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(list)) {
            if (value == null || str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String list, String key, String value, String what) {
        List<JsonObject> found = where(list, key, value);
        if (found.isEmpty()) {
            throw new Fail(BAD, "no such " + what + " " + value);
        }
        return found.get(0);
    }

    /** Items from offset start, at most count of them (count <= 0: all the rest). */
    private static JsonArray page(List<JsonObject> items, int start, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, start); i < items.size() && (count <= 0 || out.size() < count); i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> p) {
        return page(items, num(p, "startIndex", 0), num(p, "pageCount", 0));
    }

    private JsonObject user(Map<String, String> p) {
        return find("users", "userId", req(p, "userId"), "user");
    }

    private static void add(JsonObject o, String key, double amount) {
        double v = dbl(o, key) + amount;
        o.addProperty(key, v == Math.rint(v) ? (Number) (long) v : v);
    }

    /** The UserInfoBean fields of a user. */
    private static JsonObject userAnswer(JsonObject u, int code) {
        JsonObject o = answer(code, "success");
        for (String k : new String[]{"userId", "userName", "kekeId", "password", "grade", "headUrl", "cityName", "provinceName"}) {
            o.add(k, u.get(k));
        }
        return o;
    }

    private String place(String code) {
        JsonObject places = db.getAsJsonObject("places");
        return places != null && places.has(code) ? places.get(code).getAsString() : code;
    }

    private JsonObject newUser(String userId, String password, String name, Map<String, String> p) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty("userName", name);
        u.addProperty("kekeId", nextId("kk"));
        u.addProperty("password", password);
        u.addProperty("grade", p.get("grade"));
        u.addProperty("headUrl", p.containsKey("headUrl") ? p.get("headUrl") : "kerkr999");
        u.addProperty("cityName", place(p.get("cityCode")));
        u.addProperty("provinceName", place(p.get("provinceCode")));
        u.addProperty("point", 0);
        u.addProperty("oil", 0);
        u.addProperty("signCount", 0);
        arr("users").add(u);
        return u;
    }

    /** Keeps a new verify code for phone and prints it, as the text message that carries it would show it. */
    private void sendCode(String phone) {
        String code = String.format("%06d", Math.abs((phone + nextId("")).hashCode()) % 1000000);
        if (!db.has("codes")) {
            db.add("codes", new JsonObject());
        }
        db.getAsJsonObject("codes").addProperty(phone, code);
        System.out.println("verify code for " + phone + ": " + code);
    }

    private void checkCode(String phone, String code) {
        JsonObject codes = db.getAsJsonObject("codes");
        if (codes == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            throw new Fail(BAD, "wrong verify code");
        }
    }

    private JsonObject order(String kind, Map<String, String> p, String amountKey) {
        user(p);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", nextId(kind + "-"));
        o.addProperty("kind", kind);
        o.addProperty("userId", p.get("userId"));
        o.addProperty("amount", Double.parseDouble(req(p, amountKey)));
        o.addProperty("payState", "unpaid");
        o.addProperty("createTime", now());
        arr("orders").add(o);
        return ok("orderId", str(o, "orderId"), "payState", str(o, "payState"));
    }

    // ---- the paths: name is the path without /kerkr/ (or /sns/) and .jspx ----

    synchronized JsonObject handle(String name, Map<String, String> p) {
        JsonObject u, item;
        switch (name) {
            // -- user and profile --
            case "loginUser":
                item = find("users", "userId", req(p, "phoneNumber"), "user");
                if (!str(item, "password").equals(req(p, "password"))) {
                    throw new Fail(BAD, "wrong password");
                }
                return userAnswer(item, OK);
            case "addUser":
                if (!where("users", "userId", req(p, "phoneNumber")).isEmpty()) {
                    throw new Fail(BAD, "phone number already registered");
                }
                String phone = p.get("phoneNumber");
                return userAnswer(newUser(phone, req(p, "password"), "学生" + phone.substring(Math.max(0, phone.length() - 4)), p), OK);
            case "thirdpartyLoginUser": {
                List<JsonObject> found = where("users", "unionId", req(p, "userId"));
                return found.isEmpty() ? answer(NOT_REGISTERED, "not registered") : userAnswer(found.get(0), OK);
            }
            case "thirdpartyAddUser":
                if (!where("users", "unionId", req(p, "userId")).isEmpty()) {
                    throw new Fail(BAD, "already registered");
                }
                u = newUser(p.get("userId"), "", req(p, "nickName"), p);
                u.addProperty("unionId", p.get("userId"));
                return userAnswer(u, OK);
            case "sendRegistCodeUser":
                if (!where("users", "userId", req(p, "phoneNumber")).isEmpty()) {
                    throw new Fail(BAD, "phone number already registered");
                }
                sendCode(p.get("phoneNumber"));
                return ok();
            case "sendResetCodeUser":
                find("users", "userId", req(p, "phoneNumber"), "user");
                sendCode(p.get("phoneNumber"));
                return ok();
            case "checkVerifyUser":
                checkCode(req(p, "phoneNumber"), req(p, "code"));
                return ok();
            case "resetPasswordUser":
                u = find("users", "userId", req(p, "phoneNumber"), "user");
                checkCode(p.get("phoneNumber"), req(p, "code"));
                u.addProperty("password", req(p, "password"));
                db.getAsJsonObject("codes").remove(p.get("phoneNumber"));
                return ok();
            case "updateNicknameUser":
                user(p).addProperty("userName", req(p, "nickName"));
                return ok();
            case "updateGradeUser":
                user(p).addProperty("grade", req(p, "grade"));
                return ok();
            case "updateCityUser":
                u = user(p);
                u.addProperty("cityName", place(req(p, "cityCode")));
                u.addProperty("provinceName", place(req(p, "provinceCode")));
                return ok();
            case "getHeadStuTokenUser":
                u = user(p);
                return ok("token", "upload-token-" + nextId(""), "key", "head/" + str(u, "userId") + "/" + nextId(""));
            case "upHeadStuOKUser":
                u = user(p);
                u.addProperty("headUrl", baseUrl + "download/" + req(p, "headUrl"));
                return ok("headUrl", str(u, "headUrl"));
            case "viewPoint":
                u = user(p);
                if (p.containsKey("wishContent")) {
                    item = new JsonObject();
                    item.addProperty("userId", str(u, "userId"));
                    item.addProperty("wishContent", req(p, "wishContent"));
                    item.addProperty("createTime", now());
                    arr("wishes").add(item);
                    return ok();
                }
                return ok("point", integer(u, "point"));
            case "givePointWantuo":
                u = user(p);
                if (num(p, "wtPoint", 0) <= 0) {
                    throw new Fail(BAD, "missing parameter wtPoint");
                }
                add(u, "point", num(p, "wtPoint", 0));
                return ok();
            case "addContentFeedback":
                u = user(p);
                item = new JsonObject();
                item.addProperty("index", Integer.parseInt(nextId("")));
                item.addProperty("userId", str(u, "userId"));
                item.addProperty("content", req(p, "content"));
                item.addProperty("type", p.get("type"));
                item.addProperty("reply", "");
                item.addProperty("createTime", now());
                arr("feedback").add(item);
                return ok();
            case "repliedFeedback": {
                List<JsonObject> replied = new ArrayList<>();
                for (JsonObject f : where("feedback", "userId", str(user(p), "userId"))) {
                    if (!str(f, "reply").isEmpty()) {
                        replied.add(f);
                    }
                }
                return ok("feedbacks", page(replied, p));
            }
            case "deleteRepliedFeedback":
                u = user(p);
                item = find("feedback", "index", req(p, "index"), "feedback");
                if (!str(item, "userId").equals(str(u, "userId"))) {
                    throw new Fail(BAD, "no such feedback " + p.get("index"));
                }
                arr("feedback").remove(item);
                return ok();

            // -- WeChat OAuth --
            case "oauth2/access_token": {
                // Only appid and code are checked. WeChat also requires secret and grant_type and
                // takes each code only once, while here the same code yields a token again and
                // again. The answer also lacks WeChat's expires_in, refresh_token and scope.
                req(p, "appid");
                String code = req(p, "code");
                item = new JsonObject();
                item.addProperty("access_token", "wxtoken-" + code);
                item.addProperty("openid", "wx-" + code);
                arr("wxTokens").add(item);
                return item.deepCopy();
            }
            case "userinfo": {
                item = find("wxTokens", "access_token", req(p, "access_token"), "access_token");
                if (!str(item, "openid").equals(req(p, "openid"))) {
                    throw new Fail(BAD, "openid does not match access_token");
                }
                String code = p.get("openid").substring(3);
                // WeChat's userinfo also gives sex, province, city, country and privilege, and it
                // carries no code or message.
                return ok("openid", p.get("openid"), "nickname", "wx-user-" + code,
                        "headimgurl", baseUrl + "head/" + code + ".png", "unionid", "wxunion-" + code);
            }

            // -- gifts --
            case "giftsInfoGift":
                return ok("goods", page(where("goods", null, null), p));
            case "convertGift": {
                u = user(p);
                item = find("goods", "giftNumber", req(p, "giftNumber"), "gift");
                int count = num(p, "chooseCount", 1), cost = count * integer(item, "cost");
                if (count <= 0) {
                    throw new Fail(BAD, "bad chooseCount");
                } else if (integer(item, "giftCount") < count) {
                    throw new Fail(BAD, "gift stock used up");
                } else if (integer(u, "point") < cost) {
                    throw new Fail(BAD, "too few points");
                }
                add(item, "giftCount", -count);
                add(u, "point", -cost);
                JsonObject r = new JsonObject();
                r.addProperty("userId", str(u, "userId"));
                r.addProperty("startTime", now());
                r.addProperty("giftImage", str(item, "giftImage"));
                r.addProperty("giftName", str(item, "giftName"));
                r.addProperty("convertCount", count);
                r.addProperty("costPoint", cost);
                r.addProperty("status", 1);
                r.addProperty("reason", "");
                r.addProperty("info", p.get("info"));
                arr("records").add(r);
                return ok();
            }
            case "oneRecordsGift":
                return ok("records", page(where("records", "userId", str(user(p), "userId")), p));

            // -- lottery cards and oil tickets --
            case "onePacketLottery": {
                List<JsonObject> cards = new ArrayList<>();
                for (JsonObject c : where("cards", "userId", str(user(p), "userId"))) {
                    if (num(p, "lotteryType", 0) == 0 || integer(c, "lotteryType") == num(p, "lotteryType", 0)) {
                        if (num(p, "searchType", 0) == 0 || integer(c, "status") == num(p, "searchType", 0)) {
                            cards.add(c);
                        }
                    }
                }
                return ok("packet", page(cards, p));
            }
            case "convertTicketLottery":
                u = user(p);
                item = find("cards", "ticketId", req(p, "ticketId"), "card");
                req(p, "userName");
                req(p, "phoneNumber");
                req(p, "address");
                if (!str(item, "userId").equals(str(u, "userId"))) {
                    throw new Fail(BAD, "no such card " + p.get("ticketId"));
                } else if (integer(item, "status") == 2) {
                    throw new Fail(DONE_BEFORE, "card already claimed");
                }
                item.addProperty("status", 2);
                item.addProperty("address", p.get("userName") + " " + p.get("phoneNumber") + " " + p.get("address"));
                return ok();
            case "selTicketOil": {
                List<JsonObject> tickets = new ArrayList<>();
                for (JsonObject t : where("tickets", "userId", str(user(p), "userId"))) {
                    if (num(p, "OID", 0) == 0 || integer(t, "type") == num(p, "OID", 0)) {
                        tickets.add(t);
                    }
                }
                return ok("tickets", page(tickets, p));
            }

            // -- oil and payment (orders stay unpaid: no money moves) --
            case "myGasOil":
                u = user(p);
                return ok("oil", dbl(u, "oil"));
            case "payRecordOil":
                return ok("records", page(where("payRecords", "userId", str(user(p), "userId")), p));
            case "gasGradeOil":
                return ok("levels", page(where("levels", null, null), 0, 0));
            case "wechatOrderForWeskitPay":
                req(p, "payType");
                return order("wechat", p, "payMoney");
            case "aliOrderPay":
                req(p, "payType");
                return order("alipay", p, "payMoney");
            case "fidRespPay":
                req(p, "payType");
                return order("fid", p, "inputOil");
            case "sidCheckPay": {
                user(p);
                JsonObject codes = db.getAsJsonObject("saleCodes");
                if (codes == null || !codes.has(req(p, "SIDCode"))) {
                    throw new Fail(BAD, "no such sale code " + p.get("SIDCode"));
                }
                return ok("SIDCode", p.get("SIDCode"), "discount", codes.get(p.get("SIDCode")).getAsDouble());
            }
            case "fistRechargeOil":
                u = user(p);
                return ok("newUser", where("payRecords", "userId", str(u, "userId")).isEmpty(), "bonusOil", dbl(db, "freeOil"));
            case "freeOilActivity":
                u = user(p);
                if (u.has("freeOilTaken")) {
                    throw new Fail(DONE_BEFORE, "free oil already taken");
                }
                u.addProperty("freeOilTaken", now());
                add(u, "oil", dbl(db, "freeOil"));
                return ok();

            // -- share oil --
            case "getShareOilListUser": {
                int size = num(p, "pageSize", 0);
                return ok("records", page(where("shareRecords", "userId", str(user(p), "userId")), (Math.max(1, num(p, "pageNum", 1)) - 1) * size, size));
            }
            case "getOilCountUser": {
                u = user(p);
                double waiting = 0, total = 0;
                for (JsonObject r : where("shareRecords", "userId", str(u, "userId"))) {
                    total += dbl(r, "oilCount");
                    waiting += integer(r, "oilStatus") != 0 ? dbl(r, "oilCount") : 0;
                }
                return ok("oilCount", waiting, "totalOil", total);
            }
            case "adverOilActivity":
                u = user(p);
                for (JsonObject r : where("shareRecords", "userId", str(u, "userId"))) {
                    if (str(r, "OID").equals(req(p, "OID"))) {
                        throw new Fail(DONE_BEFORE, "already shared");
                    }
                }
                item = new JsonObject();
                item.addProperty("userId", str(u, "userId"));
                item.addProperty("OID", p.get("OID"));
                item.addProperty("source", 1);
                item.addProperty("oilStatus", 1);
                item.addProperty("createTime", now());
                item.addProperty("oilCount", dbl(db, "shareOil"));
                arr("shareRecords").add(item);
                return ok();
            case "getOliToPayUser": {
                u = user(p);
                double sum = 0;
                for (JsonObject r : where("shareRecords", "userId", str(u, "userId"))) {
                    if (integer(r, "oilStatus") != 0) {
                        sum += dbl(r, "oilCount");
                        r.addProperty("oilStatus", 0);
                    }
                }
                if (sum == 0) {
                    throw new Fail(DONE_BEFORE, "share reward already claimed");
                }
                add(u, "oil", sum);
                return ok();
            }

            // -- sign and tasks --
            case "signTopUserTask": {
                List<JsonObject> signs = new ArrayList<>();
                for (JsonObject x : where("users", null, null)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("headUrl", str(x, "headUrl"));
                    s.addProperty("userName", str(x, "userName"));
                    s.addProperty("count", integer(x, "signCount"));
                    s.addProperty("userId", str(x, "userId"));
                    signs.add(s);
                }
                signs.sort((a, b) -> integer(b, "count") - integer(a, "count"));
                return ok("signs", page(signs, p));
            }
            case "getSignUserTask":
                u = user(p);
                return ok("signCount", integer(u, "signCount"));
            case "addDailyUserTask":
                req(p, "taskId");
                u = user(p);
                if (str(u, "lastSign").startsWith(now().substring(0, 10))) {
                    throw new Fail(DONE_BEFORE, "already signed today");
                }
                add(u, "signCount", 1);
                add(u, "point", dbl(db, "signPoint"));
                u.addProperty("lastSign", now());
                return ok();
            case "getInfoUserTask": {
                u = user(p);
                JsonArray done = u.has("doneTasks") ? u.getAsJsonArray("doneTasks") : new JsonArray();
                List<JsonObject> tasks = new ArrayList<>();
                for (JsonObject t : where("tasks", null, null)) {
                    if (!p.containsKey("taskType") || integer(t, "taskType") == num(p, "taskType", 0)) {
                        JsonObject c = t.deepCopy();
                        c.addProperty("taskStatus", done.contains(t.get("taskId")) ? 2 : 1);
                        tasks.add(c);
                    }
                }
                return ok("tasks", page(tasks, p));
            }
            case "signToUserTask":
                u = user(p);
                item = find("tasks", "taskId", req(p, "accessName"), "task");
                if (!u.has("doneTasks")) {
                    u.add("doneTasks", new JsonArray());
                }
                if (u.getAsJsonArray("doneTasks").contains(item.get("taskId"))) {
                    throw new Fail(DONE_BEFORE, "task already done");
                }
                u.getAsJsonArray("doneTasks").add(item.get("taskId"));
                add(u, "point", dbl(item, "point"));
                return ok();

            // -- questions, daily detail, reports --
            case "thisWeekListSubject":
            case "historyWeekListSubject": {
                u = user(p);
                List<JsonObject> qs = new ArrayList<>();
                for (JsonObject q : where("questions", "userId", str(u, "userId"))) {
                    if (str(q, "subjectType").equals(req(p, "subjectType")) && q.has("thisWeek") && q.get("thisWeek").getAsBoolean() == name.startsWith("this")) {
                        qs.add(q);
                    }
                }
                // past weeks: items from startIndex up to (not including) endIndex
                int start = num(p, "startIndex", 0), end = num(p, "endIndex", qs.size());
                return ok("questions", name.startsWith("this") ? page(qs, 0, 0) : page(end > start ? qs : new ArrayList<>(), start, end - start));
            }
            case "dayList2Subject": {
                u = user(p);
                List<JsonObject> photos = new ArrayList<>();
                for (JsonObject d : where("daily", "userId", str(u, "userId"))) {
                    if (str(d, "subjectType").equals(req(p, "subjectType")) && str(d, "createTime").startsWith(req(p, "createTime"))) {
                        photos.add(d);
                    }
                }
                JsonArray answered = page(photos, p);
                for (JsonElement e : answered) {
                    e.getAsJsonObject().addProperty("photoUrl", baseUrl + "download/" + str(e.getAsJsonObject(), "qiniuKey"));
                }
                return ok("photos", answered);
            }
            case "reCheckReport":
                u = user(p);
                item = find("daily", "photoId", req(p, "photoId"), "photo");
                item.addProperty("reCheck", num(p, "reCheck", 1));
                return ok();
            case "confirmSubject": {
                u = user(p);
                for (String id : req(p, "photoIdList").split(",")) {
                    item = find("daily", "photoId", id.trim(), "photo");
                    item.addProperty("result", req(p, "result"));
                    item.addProperty("reason", p.get("reason"));
                }
                return ok();
            }
            case "addReport":
                u = user(p);
                find("daily", "photoId", req(p, "photoId"), "photo");
                item = new JsonObject();
                item.addProperty("reportId", nextId("r"));
                item.addProperty("userId", str(u, "userId"));
                item.addProperty("photoId", p.get("photoId"));
                item.addProperty("comment", req(p, "comment"));
                arr("reports").add(item);
                return ok();
            case "getShareIdSubject": {
                u = user(p);
                String id = "s" + Math.abs((str(u, "userId") + "|" + req(p, "subjectType") + "|" + req(p, "createTime")).hashCode());
                return ok("shareId", id, "shareUrl", baseUrl + "share/" + id);
            }

            // -- calls with a teacher --
            case "handsUpNetease":
                u = user(p);
                item = new JsonObject();
                item.addProperty("recordId", nextId("call"));
                item.addProperty("userId", str(u, "userId"));
                item.addProperty("teacherId", req(p, "teacherId"));
                item.addProperty("accStatus", p.get("accStatus"));
                item.addProperty("callStatus", 1);
                arr("calls").add(item);
                return ok("recordId", str(item, "recordId"));
            case "callStatusNetease":
                user(p);
                find("calls", "recordId", req(p, "recordId"), "call");
                return ok();
            case "finishNetease":
                user(p);
                item = find("calls", "recordId", req(p, "recordId"), "call");
                item.addProperty("callStatus", 2);
                return ok();
            case "evaluateNetease":
                item = find("calls", "recordId", req(p, "recordId"), "call");
                item.addProperty("comment", req(p, "comment"));
                return ok();

            // -- the cloud store: a picture's bytes under its key --
            case "upload":
                // Any non-empty token is taken here, while the cloud store checks that an upload
                // token is validly signed before it keeps the file.
                req(p, "token");
                pictures.put(req(p, "key"), req(p, "file").getBytes(StandardCharsets.ISO_8859_1));
                return ok();

            // -- homework upload --
            case "newsNotice":
                user(p);
                return ok("notices", page(where("notices", null, null), 0, 0));
            case "upload2Subject": {
                u = user(p);
                int count = num(p, "photoCount", 0);
                if (count <= 0) {
                    throw new Fail(BAD, "missing parameter photoCount");
                }
                item = new JsonObject();
                item.addProperty("groupId", nextId("g"));
                item.addProperty("userId", str(u, "userId"));
                item.addProperty("subjectType", req(p, "subjectType"));
                item.addProperty("status", 0);
                JsonArray photos = new JsonArray(), ids = new JsonArray();
                for (int i = 0; i < count; i++) {
                    JsonObject ph = new JsonObject();
                    ph.addProperty("photoId", nextId("p"));
                    ph.addProperty("uploaded", false);
                    photos.add(ph);
                    ids.add(ph.get("photoId"));
                }
                item.add("photos", photos);
                arr("homework").add(item);
                return ok("groupId", str(item, "groupId"), "photoIds", ids, "uploadToken", "upload-token-" + str(item, "groupId"));
            }
            case "uploadOK2Subject":
            case "postOkSubject": {
                u = user(p);
                item = find("homework", "groupId", req(p, "groupId"), "group");
                String photoId = req(p, name.equals("postOkSubject") ? "oldPhotoId" : "photoId");
                JsonObject ph = null;
                for (JsonElement e : item.getAsJsonArray("photos")) {
                    if (str(e.getAsJsonObject(), "photoId").equals(photoId)) {
                        ph = e.getAsJsonObject();
                    }
                }
                if (ph == null || !str(item, "userId").equals(str(u, "userId"))) {
                    throw new Fail(BAD, "no such photo " + photoId);
                }
                ph.addProperty("photoId", req(p, "photoId"));
                ph.addProperty("qiniuKey", req(p, "qiniuKey"));
                ph.addProperty("photoSort", p.get("photoSort"));
                ph.addProperty("width", num(p, "width", 0));
                ph.addProperty("height", num(p, "height", 0));
                ph.addProperty("uploaded", true);
                int left = 0;
                for (JsonElement e : item.getAsJsonArray("photos")) {
                    left += e.getAsJsonObject().get("uploaded").getAsBoolean() ? 0 : 1;
                }
                item.addProperty("status", left == 0 ? 1 : 0);
                return ok("photoId", p.get("photoId"));
            }
            case "statusListNewSubject":
                return ok("groups", page(where("homework", "userId", str(user(p), "userId")), 0, 0));
            case "postBackSubject": {
                u = user(p);
                item = find("homework", "groupId", req(p, "groupId"), "group");
                req(p, "photoId");
                return ok("oldPhotoId", p.get("photoId"), "photoId", nextId("p"),
                        "uploadToken", "upload-token-" + str(item, "groupId"));
            }

            // -- system --
            case "versionNoticeVersion": {
                JsonObject v = db.getAsJsonObject("version");
                req(p, "deviceType");
                return ok("versionCode", integer(v, "versionCode"), "versionName", str(v, "versionName"), "content", str(v, "content"),
                        "url", baseUrl + "download/" + str(v, "fileName"));
            }
            case "oneWindow": {
                u = user(p);
                for (JsonObject m : where("onceMessages", "type", req(p, "type"))) {
                    JsonArray seen = m.has("seenBy") ? m.getAsJsonArray("seenBy") : new JsonArray();
                    if (!seen.contains(u.get("userId"))) {
                        seen.add(u.get("userId"));
                        m.add("seenBy", seen);
                        return ok("title", str(m, "title"), "content", str(m, "content"));
                    }
                }
                return ok();
            }
            case "listEvent":
                user(p);
                return ok("resultList", page(where("events", null, null), p));
            default:
                return null;
        }
    }
}
