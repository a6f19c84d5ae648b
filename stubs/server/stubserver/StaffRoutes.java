// Part of the backend stand-in: the endpoints of shop assistants.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A store's assistants are the state's "assistants" records (id, merchantid, uid and the two push
 * switches, 1 on / 2 off); the store's "staff" list of uids is kept in step, so a new assistant can
 * sign in to the store. Only the store's boss manages them.
 */
final class StaffRoutes {
    private StaffRoutes() {
    }

    static void register(BackendStandIn backend) {
        String p = BackendStandIn.L;
        backend.route(p + "api/ShopAssistant/getlist", r -> backend.authed(r, (q, uid) -> {
            JsonObject merchant = owned(backend, uid, q.param("merchantid"));
            if (merchant == null) {
                return BackendStandIn.reply(BackendStandIn.FAIL, "无权管理该门店的店员", null);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : assistants(backend)) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("merchantid").getAsString().equals(q.param("merchantid"))) {
                    JsonObject user = user(backend, a.get("uid").getAsString());
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", a.get("id").getAsInt());
                    row.put("image", user.get("image").getAsString());
                    row.put("nickname", user.get("nickname").getAsString());
                    list.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("image", merchant.get("image").getAsString());
            data.put("name", merchant.get("name").getAsString());
            data.put("list", list);
            return BackendStandIn.ok(data);
        }));
        backend.route(p + "api/ShopAssistant/add", r -> backend.authed(r, (q, uid) -> add(backend, q, uid)));
        backend.route(p + "ShopAssistant/getcode", r -> backend.authed(r, (q, uid) -> {
            if (owned(backend, uid, q.param("merchantid")) == null) {
                return BackendStandIn.reply(BackendStandIn.FAIL, "无权管理该门店的店员", null);
            }
            return BackendStandIn.ok(Map.of("codeurl", "img/invite-" + q.param("merchantid") + ".png"));
        }));
        backend.route(p + "api/ShopAssistant/bill", r -> backend.authed(r, (q, uid) -> {
            JsonObject a = assistant(backend, uid, q.param("id"));
            if (a == null) {
                return BackendStandIn.reply(BackendStandIn.FAIL, "该店员不存在", null);
            }
            JsonObject user = user(backend, a.get("uid").getAsString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("iamge", user.get("image").getAsString());
            data.put("merchantname", backend.merchant(a.get("merchantid").getAsString()).get("name").getAsString());
            data.put("name", user.get("nickname").getAsString());
            data.put("is_official_account", a.get("is_official_account").getAsInt());
            data.put("is_sms", a.get("is_sms").getAsInt());
            return BackendStandIn.ok(data);
        }));
        backend.route(p + "api/ShopAssistant/update_official_account", r -> backend.authed(r, (q, uid) -> {
            JsonObject a = assistant(backend, uid, q.param("id"));
            if (a == null) {
                return BackendStandIn.reply(BackendStandIn.FAIL, "该店员不存在", null);
            }
            a.addProperty("is_official_account", "1".equals(q.param("officialAccount")) ? 1 : 2);
            a.addProperty("is_sms", "1".equals(q.param("sms")) ? 1 : 2);
            return BackendStandIn.ok(null);
        }));
        backend.route(p + "api/ShopAssistant/remove", r -> backend.authed(r, (q, uid) -> {
            JsonObject a = assistant(backend, uid, q.param("id"));
            if (a == null) {
                return BackendStandIn.reply(BackendStandIn.FAIL, "该店员不存在", Map.of("message", 1));
            }
            assistants(backend).remove(a);
            backend.merchant(a.get("merchantid").getAsString()).getAsJsonArray("staff").remove(a.get("uid"));
            return BackendStandIn.ok(Map.of("message", 2));
        }));
    }

    /** Adds the phone's user (a new account when the phone has none yet) as an assistant of the store. */
    private static Object add(BackendStandIn backend, BackendStandIn.Request q, String uid) {
        String merchantid = q.param("merchantid");
        JsonObject merchant = owned(backend, uid, merchantid);
        if (merchant == null) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "无权管理该门店的店员", null);
        }
        String phone = q.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "手机号码格式不正确", null);
        }
        JsonObject user = backend.userByPhone(phone);
        if (user == null) {
            user = new JsonObject();
            String newUid = String.valueOf(nextId(backend.state.getAsJsonArray("users"), "uid", 1001));
            user.addProperty("uid", newUid);
            user.addProperty("phone", phone);
            user.addProperty("nickname", "店员" + phone.substring(7));
            user.addProperty("image", "img/user-" + newUid + ".png");
            backend.state.getAsJsonArray("users").add(user);
        }
        JsonPrimitive staffUid = new JsonPrimitive(user.get("uid").getAsString());
        if (staffUid.getAsString().equals(uid) || merchant.getAsJsonArray("staff").contains(staffUid)) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "该手机号已是本店店员", null);
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId(assistants(backend), "id", 3001));
        a.addProperty("merchantid", merchantid);
        a.add("uid", staffUid);
        a.addProperty("is_official_account", 2);
        a.addProperty("is_sms", 2);
        assistants(backend).add(a);
        merchant.getAsJsonArray("staff").add(staffUid);
        return BackendStandIn.reply(BackendStandIn.OK, "已新增该店员", null);
    }

    private static JsonArray assistants(BackendStandIn backend) {
        return backend.state.getAsJsonArray("assistants");
    }

    /** The store when the caller is its boss, else null. */
    private static JsonObject owned(BackendStandIn backend, String uid, String merchantid) {
        JsonObject merchant = merchantid == null ? null : backend.merchant(merchantid);
        return merchant != null && merchant.get("boss_uid").getAsString().equals(uid) ? merchant : null;
    }

    /** The assistant record with this id in one of the caller's stores, or null. */
    private static JsonObject assistant(BackendStandIn backend, String uid, String id) {
        for (JsonElement e : assistants(backend)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsString().equals(id) && owned(backend, uid, a.get("merchantid").getAsString()) != null) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject user(BackendStandIn backend, String uid) {
        for (JsonElement e : backend.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long nextId(JsonArray records, String key, long first) {
        long next = first;
        for (JsonElement e : records) {
            next = Math.max(next, e.getAsJsonObject().get(key).getAsLong() + 1);
        }
        return next;
    }
}
