// Part of the backend stand-in: the endpoints of push registration and payment notifications (issue 11).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class PushRoutes {
    private PushRoutes() {
    }

    static void register(BackendStandIn backend) {
        // A device's push client id, bound to the user that sent it; logging out unbinds it and ends the session.
        backend.route(BackendStandIn.L + "gtPush/client", r -> backend.authed(r, (req, uid) -> {
            JsonObject client = new JsonObject();
            client.addProperty("uid", req.param("uid"));
            client.addProperty("system_type", req.param("system_type"));
            backend.state.getAsJsonObject("push_clients").add(req.param("client_id"), client);
            return BackendStandIn.ok(null);
        }));
        backend.route(BackendStandIn.L + "gtPush/exitLogin/", r -> backend.authed(r, (req, uid) -> {
            backend.state.getAsJsonObject("push_clients").remove(String.valueOf(req.param("client_id")));
            backend.expire(req.headers.get("x-ds-key"));
            return BackendStandIn.reply(BackendStandIn.OK, "退出成功", null);
        }));
        // A customer pays a store (merchantid, money): the payment waits for the store's devices to poll it.
        backend.route("customer/pay", r -> pay(backend, r.param("merchantid"), r.param("money")));
        // The payment voice poll: uid is "boss" or "boss,staff"; each payment goes once to each device (deveId).
        backend.route(BackendStandIn.L + "gtPush/payList", r -> payList(backend, r.param("uid"), r.param("deveId")));
    }

    private static Object pay(BackendStandIn backend, String merchantid, String money) {
        JsonObject merchant = merchantid == null ? null : backend.merchant(merchantid);
        if (merchant == null || money == null || !money.matches("\\d+(\\.\\d{1,2})?")) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "收款失败", null);
        }
        JsonArray payments = backend.state.getAsJsonArray("payments");
        JsonObject payment = new JsonObject();
        payment.addProperty("ordersn", "P" + (payments.size() + 1));
        payment.addProperty("merchantid", merchantid);
        payment.addProperty("money", money);
        payment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        payment.addProperty("from_message", merchant.get("name").getAsString() + "收款" + money + "元");
        payment.add("heard_by", new JsonArray());
        payments.add(payment);
        return BackendStandIn.ok(payment);
    }

    private static Object payList(BackendStandIn backend, String uids, String deveId) {
        if (uids == null || uids.isEmpty() || deveId == null) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "参数错误", null);
        }
        String[] ids = uids.split(",");
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : backend.state.getAsJsonArray("payments")) {
            JsonObject payment = element.getAsJsonObject();
            JsonObject merchant = backend.merchant(payment.get("merchantid").getAsString());
            boolean heard = merchant.get("boss_uid").getAsString().equals(ids[0])
                    && (ids.length == 1 || merchant.getAsJsonArray("staff").contains(new JsonPrimitive(ids[1])));
            JsonArray heardBy = payment.getAsJsonArray("heard_by");
            if (heard && !heardBy.contains(new JsonPrimitive(deveId))) {
                heardBy.add(deveId);
                list.add(Map.of("from_message", payment.get("from_message").getAsString(),
                        "time", payment.get("time").getAsString()));
            }
        }
        return BackendStandIn.ok(Map.of("list", list));
    }
}
