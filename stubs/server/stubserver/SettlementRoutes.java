// Part of the backend stand-in: the endpoints of merchant settlement.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * State under "settlement" (stubs/data/settlement.json): the agreement text, the sign-up accounts by
 * phone (a phone without one must first authorize through the WeChat mini program), the area tree and
 * the submitted sign-ups.
 */
final class SettlementRoutes {
    private static final Random RANDOM = new Random();

    private SettlementRoutes() {
    }

    static void register(BackendStandIn backend) {
        backend.route("api/merchant/v1/register/check/phone", r -> checkPhone(backend, r));
        String allinpay = "api/wallet/v1/allinpay/merchant/";
        withAccount(backend, allinpay + "send/phone/code", SettlementRoutes::sendCode);
        withAccount(backend, allinpay + "bind/phone", SettlementRoutes::bindPhone);
        withAccount(backend, allinpay + "real/name", SettlementRoutes::realName);
        withAccount(backend, allinpay + "sign/acct", (r, account) -> BackendStandIn.ok(Map.of("url", backend.host()
                + "allinpay/contract?user_id=" + account.get("user_id").getAsString() + "&page_type=" + r.param("page_type"))));
        backend.route("allinpay/contract", r -> BackendStandIn.page("电子合同", "电子合同已签署"));
        withAccount(backend, "api/merchant/v1/register/area/list",
                (r, account) -> BackendStandIn.ok(Map.of("area_list", settlement(backend).get("areas"))));
        withAccount(backend, "api/merchant/v1/register/add", (r, account) -> register(backend, r, account));
    }

    /** Answers with the sign-up account whose token (x-ds-key, from check/phone) the request carries. */
    private static void withAccount(BackendStandIn backend, String path,
                                    BiFunction<BackendStandIn.Request, JsonObject, Object> answer) {
        // The wallet screens call some of these paths too (real name, signing), with a store's token:
        // a caller without a sign-up account gets the answer registered before this one.
        Function<BackendStandIn.Request, Object> before = backend.routeOf(path);
        backend.route(path, r -> backend.authed(r, (req, uid) -> {
            JsonObject account = account(backend, "user_id", uid);
            if (account == null && before != null) {
                return before.apply(req);
            }
            return account == null ? BackendStandIn.reply(BackendStandIn.FAIL, "通联账户不存在", null) : answer.apply(req, account);
        }));
    }

    private static JsonObject settlement(BackendStandIn backend) {
        return backend.state.getAsJsonObject("settlement");
    }

    /** The sign-up account with this phone (field "phone") or user id (field "user_id"), or null. */
    private static JsonObject account(BackendStandIn backend, String field, String value) {
        for (JsonElement a : settlement(backend).getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get(field).getAsString().equals(value)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object checkPhone(BackendStandIn backend, BackendStandIn.Request r) {
        JsonObject account = account(backend, "phone", String.valueOf(r.param("phone")));
        if (account == null) {
            // "10002": the phone is not known yet; the app sends the user to the mini program.
            return BackendStandIn.reply(BackendStandIn.FAIL, "10002", null);
        }
        String userId = account.get("user_id").getAsString();
        return BackendStandIn.ok(Map.of("token", backend.issueTokens(userId)[0], "user_id", userId,
                "is_bind_phone", account.get("is_bind_phone").getAsString(),
                "phone_number", account.get("phone").getAsString(),
                "is_real_name", account.get("is_real_name").getAsString()));
    }

    private static Object sendCode(BackendStandIn.Request r, JsonObject account) {
        if (!account.get("phone").getAsString().equals(r.param("phone"))) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "手机号与账户不符", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        account.addProperty("sms_code", code);
        account.addProperty("sms_sent", account.has("sms_sent") ? account.get("sms_sent").getAsInt() + 1 : 1);
        System.out.println("[backend stand-in] allinpay SMS code for " + r.param("phone") + ": " + code);
        return BackendStandIn.reply(BackendStandIn.OK, "验证码已发送", null);
    }

    private static Object bindPhone(BackendStandIn.Request r, JsonObject account) {
        if (!account.has("sms_code") || !account.get("sms_code").getAsString().equals(r.param("code"))
                || !account.get("phone").getAsString().equals(r.param("phone"))) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "验证码错误", null);
        }
        account.remove("sms_code");
        account.addProperty("is_bind_phone", "1");
        return BackendStandIn.reply(BackendStandIn.OK, "手机号绑定成功", null);
    }

    private static Object realName(BackendStandIn.Request r, JsonObject account) {
        String name = r.param("name");
        String idNo = r.param("identity_no");
        if (name == null || name.trim().isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return BackendStandIn.reply(BackendStandIn.FAIL, "姓名或身份证号码不正确", null);
        }
        account.addProperty("real_name", name.trim());
        account.addProperty("is_real_name", "1");
        return BackendStandIn.reply(BackendStandIn.OK, "实名认证成功", null);
    }

    /** Stores the sign-up for review; a store name already in use is refused (data.status false). */
    private static Object register(BackendStandIn backend, BackendStandIn.Request r, JsonObject account) {
        String name = String.valueOf(r.param("name"));
        for (JsonElement m : backend.state.getAsJsonArray("merchants")) {
            if (m.getAsJsonObject().get("name").getAsString().equals(name)) {
                return BackendStandIn.reply(BackendStandIn.OK, "店铺名称已存在", Map.of("status", false));
            }
        }
        JsonObject signUp = new JsonObject();
        signUp.addProperty("user_id", account.get("user_id").getAsString());
        r.params.forEach(signUp::addProperty);
        signUp.addProperty("status", "审核中");
        settlement(backend).getAsJsonArray("sign_ups").add(signUp);
        return BackendStandIn.reply(BackendStandIn.OK, "提交成功", Map.of("status", true));
    }
}
