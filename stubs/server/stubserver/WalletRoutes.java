// Part of the backend stand-in: the endpoints of wallet and withdrawals.
package stubserver;

import static stubserver.BackendStandIn.FAIL;
import static stubserver.BackendStandIn.ok;
import static stubserver.BackendStandIn.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;

final class WalletRoutes {
    private static final String AP = "api/wallet/v1/allinpay/merchant/";
    private static final Random RANDOM = new Random();

    private WalletRoutes() {
    }

    static void register(BackendStandIn b) {
        String l = BackendStandIn.L;
        // Balances of a store, with a token for its withdrawal log.
        b.route(l + "api/wallet/moeny", r -> b.authed(r, (q, uid) -> inStore(b, q.param("merchantid"), uid, m -> {
            JsonObject acc = account(b, m);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("moneny", balance(m).doubleValue());
            data.put("withdraw_money", yuan(withdrawable(b, m)));
            data.put("is_status", acc.get("is_status").getAsInt());
            data.put("is_status_message", acc.get("is_status_message").getAsString());
            data.put("tell", wallet(b).get("tell").getAsString());
            data.put("withdrawToken", token(b, m, uid));
            return ok(data);
        })));
        // A token for the withdrawal services of a store ("accesstoken"); it is also a user access token.
        b.route(l + "api/contract/creattoken", r -> b.authed(r, (q, uid) -> inStore(b, q.param("merchantid"), uid, m -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accesstoken", token(b, m, uid));
            data.put("withdraw_message", wallet(b).get("withdraw_message").getAsString());
            data.put("bid", m.get("boss_uid").getAsString());
            return ok(data);
        })));
        b.route("api/wallet/v1/bank/1", r -> b.authed(r, (q, uid) -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            wallet(b).getAsJsonArray("banks").forEach(e -> banks.add(Map.of("bank_name", e.getAsString())));
            return ok(Map.of("bank_list", banks));
        }));
        // Withdrawal records of platform 1, or of platform 5 when status is 5.
        b.route(l + "api/withdrawal/order", r -> b.authed(r, (q, uid) -> inStore(b, q.param("merchantid"), uid, m -> {
            int platform = "5".equals(q.param("status")) ? 5 : 1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject w : withdrawals(b, m, platform)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", w.get("id").getAsString());
                row.put("money", w.get("money").getAsString());
                row.put("time", w.get("time").getAsString());
                row.put("statue", text(b, "statuses", w.get("status").getAsInt()));
                row.put("merchant_name", m.get("name").getAsString());
                row.put("type", text(b, "methods", w.get("cash_type").getAsInt()));
                list.add(row);
            }
            return ok(Map.of("list", list));
        })));
        b.route(l + "api/withdrawal/orderbill", r -> b.authed(r, (q, uid) -> {
            JsonObject w = null;
            for (JsonElement e : wallet(b).getAsJsonArray("withdrawals")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(q.param("orderid"))) {
                    w = e.getAsJsonObject();
                }
            }
            if (w == null || !String.valueOf(w.get("platform")).equals(q.param("status"))) {
                return reply(FAIL, "未找到该提现记录", null);
            }
            JsonObject rec = w;
            return inStore(b, w.get("merchantid").getAsString(), uid, m -> {
                List<String> lines = new ArrayList<>(List.of("提现单号：" + orderSn(rec), "提现金额：¥" + get(rec, "money"),
                        "提现方式：" + text(b, "methods", rec.get("cash_type").getAsInt()), "提现账户：" + get(rec, "account"),
                        "申请时间：" + get(rec, "time")));
                if (rec.has("complete_time")) {
                    lines.add("到账时间：" + get(rec, "complete_time"));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", String.valueOf(rec.get("status").getAsInt()));
                data.put("fail_reason", get(rec, "fail_reason"));
                data.put("reject_reason", get(rec, "reject_reason"));
                data.put("list", lines);
                return ok(data);
            });
        }));

        // Platform 1: identity, Alipay account and bank card of the store, read (GET) and saved (POST with
        // real_name); an account not set up is sent as "".
        b.route("api/wallet/v1/merchant/account/withdraw/setting", r -> withToken(b, r, (q, m) -> {
            JsonObject acc = account(b, m);
            if (q.param("real_name") != null) {
                String name = q.param("real_name"), id = q.param("identity_card");
                String ali = q.param("ali_account"), card = q.param("card_number");
                acc.add("identity_card", name.isEmpty() || id.isEmpty() ? null
                        : obj("identity_card_num", id, "identity_card_name", name));
                acc.add("ali_info", obj("ali_account", ali));
                JsonArray cards = acc.getAsJsonArray("bank_list");
                String cardId = cards.size() > 0 ? get(cards.get(0).getAsJsonObject(), "id") : nextId(b);
                cards = new JsonArray();
                cards.add(obj("id", cardId, "bank_id", q.param("bank_id"), "card_number", card));
                acc.add("bank_list", cards);
                return reply(BackendStandIn.OK, "保存成功", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("identity_card", acc.get("identity_card"));
            data.put("ali_info", acc.get("ali_info"));
            data.put("bank_list", acc.get("bank_list"));
            return ok(data);
        }));
        b.route("api/wallet/v1/merchant/account/withdraw/cashout", r -> withToken(b, r, (q, m) -> {
            JsonObject acc = account(b, m);
            String account;
            switch (String.valueOf(q.param("cash_type"))) {
                case "1":
                    account = q.param("open_id");
                    break;
                case "2":
                    account = get(acc.getAsJsonObject("ali_info"), "ali_account");
                    break;
                case "3":
                    account = null;
                    for (JsonElement card : acc.getAsJsonArray("bank_list")) {
                        if (get(card.getAsJsonObject(), "id").equals(q.param("bank_account_id"))) {
                            account = get(card.getAsJsonObject(), "card_number");
                        }
                    }
                    break;
                default:
                    return reply(FAIL, "请选择提现方式", null);
            }
            if (account == null || account.isEmpty()) {
                return reply(FAIL, "提现账户未配置", null);
            }
            return withdraw(b, m, q.param("money"), 1, Integer.parseInt(q.param("cash_type")), account, 1);
        }));

        // Platform 3 (allinpay): real name, bound cards, withdrawal after the agreement is signed.
        b.route(AP + "info", r -> withToken(b, r, (q, m) -> {
            JsonObject acc = account(b, m);
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"allinpay_id", "is_real_name", "name", "identity_no", "phone_number", "bank_info"}) {
                data.put(key, acc.get(key));
            }
            return ok(data);
        }));
        b.route(AP + "real/name", r -> withToken(b, r, (q, m) -> {
            JsonObject acc = account(b, m);
            if ("1".equals(get(acc, "is_real_name"))) {
                return reply(FAIL, "已完成实名认证", null);
            }
            if (q.param("name").isEmpty() || !q.param("identity_no").matches("\\d{17}[\\dXx]")) {
                return reply(FAIL, "请填写正确的姓名和身份证号", null);
            }
            acc.addProperty("name", q.param("name"));
            acc.addProperty("identity_no", q.param("identity_no"));
            acc.addProperty("is_real_name", "1");
            return reply(BackendStandIn.OK, "实名认证成功", null);
        }));
        b.route(AP + "find/bank", r -> withToken(b, r, (q, m) -> {
            JsonObject acc = account(b, m);
            List<Map<String, Object>> cards = new ArrayList<>();
            for (JsonElement e : acc.getAsJsonArray("bank_info")) {
                cards.add(Map.of("identityNo", get(acc, "identity_no"), "bankName", get(e.getAsJsonObject(), "bankName"),
                        "cardNo", get(e.getAsJsonObject(), "cardNo")));
            }
            return ok(Map.of("bank_info", cards));
        }));
        b.route(AP + "unbind/Bank", r -> withToken(b, r, (q, m) -> {
            JsonArray cards = account(b, m).getAsJsonArray("bank_info");
            for (int i = 0; i < cards.size(); i++) {
                if (get(cards.get(i).getAsJsonObject(), "cardNo").equals(q.param("card_no"))) {
                    cards.remove(i);
                    return reply(BackendStandIn.OK, "解绑成功", null);
                }
            }
            return reply(FAIL, "未找到该银行卡", null);
        }));
        // Binding a card, step 1: an SMS code to the card's reserved phone (sent again without a phone).
        b.route(AP + "apply/bind/bank", r -> withToken(b, r, (q, m) -> {
            String card = String.valueOf(q.param("card_no")), phone = q.param("phone");
            JsonObject binds = binds(b);
            String trance = null;
            for (Map.Entry<String, JsonElement> e : binds.entrySet()) {
                JsonObject bind = e.getValue().getAsJsonObject();
                if (get(bind, "merchantid").equals(get(m, "merchantid")) && get(bind, "card_no").equals(card)) {
                    trance = e.getKey();
                    phone = phone == null ? get(bind, "phone") : phone;
                }
            }
            if (!card.matches("\\d{12,19}")) {
                return reply(FAIL, "请输入正确的银行卡号", null);
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                return reply(FAIL, "请输入正确的银行预留手机号", null);
            }
            if (trance == null) {
                trance = "TN" + System.nanoTime();
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            binds.add(trance, obj("merchantid", get(m, "merchantid"), "card_no", card, "phone", phone, "code", code));
            System.out.println("[backend stand-in] bank SMS code for " + phone + ": " + code);
            return ok(Map.of("TranceNum", trance));
        }));
        b.route(AP + "bind/bank/card", r -> withToken(b, r, (q, m) -> {
            JsonElement bind = binds(b).get(String.valueOf(q.param("trance_num")));
            if (bind == null || !get(bind.getAsJsonObject(), "card_no").equals(q.param("card_no"))) {
                return reply(FAIL, "绑卡申请已失效，请重新获取验证码", null);
            }
            if (!get(bind.getAsJsonObject(), "code").equals(q.param("verification_code"))) {
                return reply(FAIL, "验证码错误", null);
            }
            binds(b).remove(q.param("trance_num"));
            String card = q.param("card_no");
            JsonElement bank = wallet(b).getAsJsonObject("bins").get(card.substring(0, 6));
            account(b, m).getAsJsonArray("bank_info").add(obj("bankName", bank == null ? "银行卡" : bank.getAsString(),
                    "cardType", "1", "cardNo", card));
            return reply(BackendStandIn.OK, "绑定成功", null);
        }));
        b.route(AP + "withdraw/apply", r -> withToken(b, r, (q, m) -> {
            for (JsonElement card : account(b, m).getAsJsonArray("bank_info")) {
                if (get(card.getAsJsonObject(), "cardNo").equals(q.param("bank_no"))) {
                    return withdraw(b, m, q.param("amount"), 3, 3, q.param("bank_no"), 2);
                }
            }
            return reply(FAIL, "请选择已绑定的银行卡", null);
        }));
        // The page on which the store signs the withdrawal agreement (allinpay's site): the account
        // counts as signed once its signing page has been handed out to the app.
        b.route(AP + "sign/acct", r -> withToken(b, r, (q, m) -> {
            account(b, m).addProperty("signed", true);
            return ok(Map.of("url", b.host() + "allinpay/sign?merchant=" + get(m, "merchantid") + "&user_id=" + q.param("user_id")));
        }));
        b.route("allinpay/sign", r -> BackendStandIn.page("提现协议", "提现协议已签署"));
        b.route("api/wallet/v1/allinpay/merchant/withdraw/log", r -> withToken(b, r, (q, m) -> {
            List<JsonObject> all = withdrawals(b, m, 3);
            int size = Integer.parseInt(q.param("page_size")), from = (Integer.parseInt(q.param("page")) - 1) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject w : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fail_reason", get(w, "fail_reason"));
                row.put("create_time", get(w, "time"));
                row.put("complete_time", get(w, "complete_time"));
                row.put("status_str", text(b, "statuses", w.get("status").getAsInt()));
                row.put("money", get(w, "money"));
                row.put("order_sn", orderSn(w));
                list.add(row);
            }
            return ok(Map.of("list", list));
        }));

        // Platform 5: the store's allinpay account.
        b.route("api/wallet/v1/isp/customer/user/details", r -> withToken(b, r, (q, m) -> ok(account(b, m).get("isp"))));
        b.route(AP + "isp/withdraw/apply", r -> withToken(b, r, (q, m) ->
                withdraw(b, m, q.param("amount"), 5, 4, get(account(b, m).getAsJsonObject("isp"), "acctid"), 2)));
    }

    private static JsonObject wallet(BackendStandIn b) {
        return b.state.getAsJsonObject("wallet");
    }

    private static JsonObject account(BackendStandIn b, JsonObject m) {
        return wallet(b).getAsJsonObject("accounts").getAsJsonObject(get(m, "merchantid"));
    }

    private static JsonObject binds(BackendStandIn b) {
        if (!wallet(b).has("binds")) {
            wallet(b).add("binds", new JsonObject());
        }
        return wallet(b).getAsJsonObject("binds");
    }

    /** Answers for the store when uid is its boss or one of its staff. */
    private static Object inStore(BackendStandIn b, String mid, String uid, Function<JsonObject, Object> answer) {
        JsonObject m = mid == null ? null : b.merchant(mid);
        if (m != null && (get(m, "boss_uid").equals(uid) || m.getAsJsonArray("staff").contains(new JsonPrimitive(uid)))) {
            return answer.apply(m);
        }
        return reply(FAIL, "无权查看该门店", null);
    }

    /** A withdrawal token of the store: a user access token that also names the store (state "wallet_tokens"). */
    private static String token(BackendStandIn b, JsonObject m, String uid) {
        String token = b.issueTokens(uid)[0];
        if (!b.state.has("wallet_tokens")) {
            b.state.add("wallet_tokens", new JsonObject());
        }
        b.state.getAsJsonObject("wallet_tokens").addProperty(token, get(m, "merchantid"));
        return token;
    }

    /**
     * Answers for the store the request's withdrawal token (x-ds-key) was issued for; 401 for any other
     * token, and a refusal when the request names another store.
     */
    private static Object withToken(BackendStandIn b, BackendStandIn.Request r, BiFunction<BackendStandIn.Request, JsonObject, Object> answer) {
        JsonObject tokens = b.state.getAsJsonObject("wallet_tokens");
        String key = r.headers.get("x-ds-key");
        if (key == null || tokens == null || !tokens.has(key) || b.uid(r) == null) {
            return reply(401, "Token已过期", null);
        }
        String mid = tokens.get(key).getAsString();
        for (String name : new String[]{"merchant_id", "merchantid", "join_id"}) {
            if (r.param(name) != null && !r.param(name).equals(mid)) {
                return reply(FAIL, "无权操作该门店", null);
            }
        }
        return answer.apply(r, b.merchant(mid));
    }

    /**
     * Takes the amount off the store's balance and records the withdrawal; the store must have signed
     * the agreement where the account says so (data.status 10 asks for it).
     */
    private static Object withdraw(BackendStandIn b, JsonObject m, String amount, int platform, int cashType, String account, int status) {
        JsonObject acc = account(b, m);
        if (acc.has("signed") && !acc.get("signed").getAsBoolean()) {
            return reply(BackendStandIn.OK, "请先签署提现协议", Map.of("status", 10));
        }
        BigDecimal money;
        try {
            money = new BigDecimal(amount.trim());
        } catch (RuntimeException e) {
            return reply(FAIL, "请输入正确的提现金额", null);
        }
        if (money.signum() <= 0 || money.scale() > 2) {
            return reply(FAIL, "请输入正确的提现金额", null);
        }
        if (money.compareTo(withdrawable(b, m)) > 0) {
            return reply(FAIL, "可提现余额不足", null);
        }
        m.addProperty("walletMoney", yuan(balance(m).subtract(money)));
        JsonObject w = obj("id", nextId(b), "merchantid", get(m, "merchantid"), "account", account, "money", yuan(money),
                "time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        w.addProperty("platform", platform);
        w.addProperty("cash_type", cashType);
        w.addProperty("status", status);
        wallet(b).getAsJsonArray("withdrawals").add(w);
        return reply(BackendStandIn.OK, "提现申请已提交", Map.of("status", status));
    }

    /** The store's withdrawals on the platform, newest first. */
    private static List<JsonObject> withdrawals(BackendStandIn b, JsonObject m, int platform) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : wallet(b).getAsJsonArray("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (get(w, "merchantid").equals(get(m, "merchantid")) && w.get("platform").getAsInt() == platform) {
                list.add(0, w);
            }
        }
        return list;
    }

    private static String nextId(BackendStandIn b) {
        int max = 5000;
        for (JsonElement e : wallet(b).getAsJsonArray("withdrawals")) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject accounts = wallet(b).getAsJsonObject("accounts");
        for (String mid : accounts.keySet()) {
            JsonArray cards = accounts.getAsJsonObject(mid).getAsJsonArray("bank_list");
            for (int i = 0; cards != null && i < cards.size(); i++) {
                max = Math.max(max, cards.get(i).getAsJsonObject().get("id").getAsInt());
            }
        }
        return String.valueOf(max + 1);
    }

    private static BigDecimal balance(JsonObject m) {
        return new BigDecimal(get(m, "walletMoney"));
    }

    /** The balance less what is still frozen, never below 0. */
    private static BigDecimal withdrawable(BackendStandIn b, JsonObject m) {
        return balance(m).subtract(new BigDecimal(get(account(b, m), "frozen"))).max(BigDecimal.ZERO);
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String orderSn(JsonObject w) {
        return "TX" + get(w, "time").replaceAll("\\D", "") + get(w, "id");
    }

    private static String text(BackendStandIn b, String list, int index) {
        return wallet(b).getAsJsonArray(list).get(index).getAsString();
    }

    /** The member as text, or null when absent or null. */
    private static String get(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }
}
