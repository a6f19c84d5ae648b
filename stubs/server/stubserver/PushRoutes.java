// Part of the backend stand-in: the endpoints of push registration and payment notifications.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
        // A customer pays a store (merchantid, money): one payment record, read by the bills, wallet and voice poll.
        backend.route("customer/pay", r -> pay(backend, r.param("merchantid"), r.param("money")));
        // The payment voice poll: uid is "boss" or "boss,staff"; each payment goes once to each device (deveId).
        backend.route(BackendStandIn.L + "gtPush/payList", r -> payList(backend, r.param("uid"), r.param("deveId")));
    }

    /**
     * One record in the bills' payments (records, statistics, live feed), added to the store's wallet
     * balance and waiting for the store's devices to poll it (heard_by).
     */
    private static Object pay(BackendStandIn backend, String merchantid, String money) {
        JsonObject merchant = merchantid == null ? null : backend.merchant(merchantid);
        if (merchant == null || money == null || !money.matches("\\d+(\\.\\d{1,2})?")) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "收款失败", null);
        }
        JsonArray payments = backend.state.getAsJsonObject("bills").getAsJsonArray("payments");
        BigDecimal amount = new BigDecimal(money).setScale(2);
        JsonObject payment = new JsonObject();
        String number = merchantid + String.format("%05d", count(payments, merchantid) + 1);
        payment.addProperty("payid", "P" + number);
        payment.addProperty("order_id", number);
        payment.addProperty("mid", merchantid);
        payment.addProperty("money", amount.toPlainString());
        payment.addProperty("fans", 2);
        payment.addProperty("name", "顾客");
        payment.addProperty("headimage", "");
        payment.addProperty("paytype", "微信支付");
        payment.addProperty("return_run_price", amount.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString());
        payment.addProperty("time", System.currentTimeMillis() / 1000);
        payment.add("heard_by", new JsonArray());
        payments.add(payment);
        merchant.addProperty("walletMoney", new BigDecimal(merchant.get("walletMoney").getAsString()).add(amount).toPlainString());
        return BackendStandIn.ok(payment);
    }

    private static int count(JsonArray payments, String merchantid) {
        int n = 0;
        for (JsonElement e : payments) {
            n += e.getAsJsonObject().get("mid").getAsString().equals(merchantid) ? 1 : 0;
        }
        return n;
    }

    private static Object payList(BackendStandIn backend, String uids, String deveId) {
        if (uids == null || uids.isEmpty() || deveId == null) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "参数错误", null);
        }
        String[] ids = uids.split(",");
        List<Map<String, String>> list = new ArrayList<>();
        // The seed's payments were announced before any device here polled: only customer/pay's wait.
        for (JsonElement element : backend.state.getAsJsonObject("bills").getAsJsonArray("payments")) {
            JsonObject payment = element.getAsJsonObject();
            if (!payment.has("heard_by")) {
                continue;
            }
            JsonObject merchant = backend.merchant(payment.get("mid").getAsString());
            boolean heard = merchant.get("boss_uid").getAsString().equals(ids[0])
                    && (ids.length == 1 || merchant.getAsJsonArray("staff").contains(new JsonPrimitive(ids[1])));
            JsonArray heardBy = payment.getAsJsonArray("heard_by");
            if (heard && !heardBy.contains(new JsonPrimitive(deveId))) {
                heardBy.add(deveId);
                list.add(Map.of("from_message", merchant.get("name").getAsString() + "收款" + payment.get("money").getAsString() + "元",
                        "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(payment.get("time").getAsLong() * 1000))));
            }
        }
        return BackendStandIn.ok(Map.of("list", list));
    }
}
