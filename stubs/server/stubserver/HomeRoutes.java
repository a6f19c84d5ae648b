// Part of the backend stand-in: the endpoints of the home screen, store choice, payment code, tutorials.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendStandIn backend) {
        String l = BackendStandIn.L;
        // The stores the caller is the boss or a staff member of.
        backend.route(l + "api/selectmerchant/select", r -> backend.authed(r, (req, uid) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : backend.state.getAsJsonArray("merchants")) {
                JsonObject m = e.getAsJsonObject();
                int role = role(m, uid);
                if (role != 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"merchantid", "image", "name", "addr", "walletMoney"}) {
                        row.put(key, m.get(key).getAsString());
                    }
                    row.put("isboss", role);
                    row.put("isonline", m.get("isonline").getAsInt());
                    row.put("is_scan_code_open", m.get("is_scan_code_open").getAsInt());
                    list.add(row);
                }
            }
            return list.isEmpty() ? BackendStandIn.reply(BackendStandIn.FAIL, "您还没有可管理的门店，请先申请入驻", null)
                    : BackendStandIn.ok(Map.of("list", list));
        }));
        // The home page of one store; an update is offered while the app's version is below the release's.
        backend.route(l + "api/wallet/desktop", r -> backend.authed(r, (req, uid) -> {
            JsonObject m = backend.merchant(req.param("merchantid"));
            if (m == null || role(m, uid) == 0) {
                return BackendStandIn.reply(BackendStandIn.FAIL, "无权查看该门店", null);
            }
            JsonObject release = backend.state.getAsJsonObject("app_release");
            boolean update = release.get("versionCode").getAsInt() > Integer.parseInt(req.param("versionCode"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("merchantname", m.get("name").getAsString());
            data.put("moneny", m.get("walletMoney").getAsString());
            data.put("boss_uid", m.get("boss_uid").getAsString());
            data.put("uid", uid);
            data.put("platform", m.get("platform").getAsInt());
            data.put("is_scan_code", m.get("is_scan_code").getAsInt());
            data.put("update_msg", update ? release.get("notes").getAsString() : null);
            data.put("update_url", update ? backend.host() + "app/update.apk" : null);
            return BackendStandIn.ok(data);
        }));
        // The release package as the server stores it. This stand-in answers in JSON only, so what the
        // app downloads is never a package signed as itself.
        backend.route("app/update.apk", r -> backend.state.getAsJsonObject("app_release").get("package"));
        // The store's payment QR text.
        backend.route(l + "api/wallet/merchantcode", r -> backend.authed(r, (req, uid) -> {
            JsonObject m = backend.merchant(req.param("merchantid"));
            if (m == null || role(m, uid) == 0) {
                return BackendStandIn.reply(BackendStandIn.FAIL, "无权查看该门店", null);
            }
            return BackendStandIn.ok(Map.of("url", backend.host() + "pay/" + m.get("merchantid").getAsString(),
                    "merchant", m.get("name").getAsString()));
        }));
        // The setup tutorials shown on the permission guide.
        backend.route("api/scan-code-food-order/index/push_setting/setup_utorial_list",
                r -> BackendStandIn.ok(Map.of("list", backend.state.get("tutorials"))));
    }

    /** 1 when uid is the store's boss, 2 when one of its staff, else 0. */
    static int role(JsonObject merchant, String uid) {
        if (merchant.get("boss_uid").getAsString().equals(uid)) {
            return 1;
        }
        for (JsonElement staff : merchant.getAsJsonArray("staff")) {
            if (staff.getAsString().equals(uid)) {
                return 2;
            }
        }
        return 0;
    }
}
