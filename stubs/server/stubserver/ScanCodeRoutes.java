// Part of the backend stand-in: the endpoints of scan-code ordering: collection QR codes,
// printers, order settings, tables, orders, labels and the menu, on the state from scancode.json.
package stubserver;

import static stubserver.BackendStandIn.FAIL;
import static stubserver.BackendStandIn.ok;
import static stubserver.BackendStandIn.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class ScanCodeRoutes {
    private static final String P = "api/scan-code-food-order/";

    private ScanCodeRoutes() {
    }

    static void register(BackendStandIn b) {
        // A collection QR code is bound with the store's withdraw token (x-ds-key), not the access token.
        b.route("api/merchant/v1/service/bind/code", r -> bind(b, r));
        authed(b, "merchant/info", (r, uid) -> merchantInfo(b, r.param("mid")));
        authed(b, "list/merchantList", (r, uid) -> merchantList(b, uid));
        authed(b, "device/info", (r, uid) -> {
            JsonObject d = byId(b, "scan_devices", "id", r.param("device_id"));
            return d == null ? reply(FAIL, "设备不存在", null) : ok(d);
        });
        authed(b, "device/testDevice", (r, uid) -> testPrint(b, r));
        authed(b, "device/stopDevice", (r, uid) -> setStatus(b, r, "已停用"));
        authed(b, "device/startDevice", (r, uid) -> setStatus(b, r, "在线"));
        authed(b, "device/remarks", (r, uid) -> {
            JsonObject d = byId(b, "scan_devices", "id", r.param("device_id"));
            if (d == null) {
                return reply(FAIL, "设备不存在", null);
            }
            d.addProperty("scene", r.param("remarks"));
            return ok(null);
        });
        authed(b, "device/delete", (r, uid) -> {
            JsonObject d = byId(b, "scan_devices", "machine_code", r.param("machine_code"));
            if (d == null) {
                return reply(FAIL, "设备不存在", null);
            }
            b.state.getAsJsonArray("scan_devices").remove(d);
            return ok(null);
        });
        b.route(P + "device/selectDevice", r -> ok(Map.of("list", b.state.get("scan_device_models"))));
        b.route(P + "device/add_device", r -> addDevice(b, r));
        authed(b, "merchant_setting/info", (r, uid) -> ok(settings(b, r.param("mid"))));
        authed(b, "merchant_setting/update", (r, uid) -> {
            JsonObject s = settings(b, r.param("mid"));
            for (String key : new String[]{"is_pay", "is_meal_fee", "is_share", "status"}) {
                s.addProperty(key, Integer.parseInt(r.param(key)));
            }
            s.addProperty("meal_fee_money", r.param("meal_fee_money"));
            return ok(null);
        });
        authed(b, "index/table_list", (r, uid) -> ok(Map.of("list", ofMerchant(b, "scan_tables", r.param("mid")))));
        authed(b, "merchant/add_table", (r, uid) -> addTable(b, r.param("mid")));
        authed(b, "merchant/update_table", (r, uid) -> {
            JsonObject t = byId(b, "scan_tables", "id", r.param("id"));
            if (t == null || r.param("number") == null || r.param("number").isEmpty()) {
                return reply(FAIL, "桌号不能为空", null);
            }
            t.addProperty("foodTableNumber", r.param("number"));
            return ok(null);
        });
        authed(b, "system/table_back_image", (r, uid) -> ok(Map.of("list",
                List.of(b.host() + "img/table-back-1.png", b.host() + "img/table-back-2.png", b.host() + "img/table-back-3.png"))));
        authed(b, "merchant/code", (r, uid) ->
                ok(Map.of("url", b.host() + "scan-order/?mid=" + r.param("mid") + "&table=" + r.param("table"))));
        authed(b, "admin_order/info", (r, uid) -> orders(b, r));
        authed(b, "admin_order/bill", (r, uid) -> bill(b, r.param("id")));
        authed(b, "classIfication/get-classification", (r, uid) -> ok(Map.of("list", ofMerchant(b, "scan_labels", r.param("m_id")))));
        authed(b, "classIfication/add-classification", (r, uid) -> saveLabel(b, r, new JsonObject()));
        authed(b, "classIfication/update-classification", (r, uid) -> {
            JsonObject label = byId(b, "scan_labels", "id", r.param("classification_id"));
            return label == null ? reply(FAIL, "标签不存在", null) : saveLabel(b, r, label);
        });
        authed(b, "admin_food_setting/food_list", (r, uid) -> foodList(b, r.param("mid")));
        authed(b, "admin_food_setting/food_type", (r, uid) -> foodType(b, r));
        authed(b, "admin_food_setting/food_save", (r, uid) -> foodSave(b, r));
    }

    private static void authed(BackendStandIn b, String path, BiFunction<BackendStandIn.Request, String, Object> answer) {
        b.route(P + path, r -> b.authed(r, answer));
    }

    private static int nextId(BackendStandIn b) {
        int id = b.state.get("scan_next_id").getAsInt() + 1;
        b.state.addProperty("scan_next_id", id);
        return id;
    }

    /** The element of the state array whose field has this value, or null. */
    private static JsonObject byId(BackendStandIn b, String array, String field, String value) {
        for (JsonElement e : b.state.getAsJsonArray(array)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray ofMerchant(BackendStandIn b, String array, String mid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.state.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("mid").getAsString().equals(mid)) {
                list.add(e);
            }
        }
        return list;
    }

    private static Object bind(BackendStandIn b, BackendStandIn.Request r) {
        String key = r.headers.get("x-ds-key");
        if (key == null || key.isEmpty()) {
            return reply(401, "Token已过期", null);
        }
        JsonObject code = byId(b, "scan_pay_codes", "code_id", r.param("codeId"));
        if (code == null) {
            return reply(FAIL, "该收款码不存在", null);
        }
        String owner = code.get("mid").getAsString();
        if (!owner.isEmpty() && !owner.equals(r.param("mid"))) {
            return reply(FAIL, "该收款码已绑定其他商户", null);
        }
        code.addProperty("mid", r.param("mid"));
        return ok(null);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static boolean paid(JsonObject order) {
        return order.get("is_pay_type").getAsInt() == 1 && order.get("status").getAsInt() == 1;
    }

    private static Object merchantInfo(BackendStandIn b, String mid) {
        JsonObject merchant = b.merchant(mid);
        if (merchant == null || merchant.get("is_scan_code").getAsInt() != 1) {
            return reply(FAIL, "该商户未开通扫码点餐", null);
        }
        JsonArray orders = ofMerchant(b, "scan_orders", mid);
        double sum = 0;
        for (JsonElement o : orders) {
            sum += paid(o.getAsJsonObject()) ? orderMoney(o.getAsJsonObject()) : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", merchant.get("name").getAsString());
        data.put("order_size", orders.size());
        data.put("scan_code_money", money(sum));
        data.put("list", ofMerchant(b, "scan_devices", mid));
        return ok(data);
    }

    /** The stores with scan-code ordering that the user runs or works in. */
    private static Object merchantList(BackendStandIn b, String uid) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : b.state.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("is_scan_code").getAsInt() == 1
                    && (m.get("boss_uid").getAsString().equals(uid) || m.getAsJsonArray("staff").toString().contains("\"" + uid + "\""))) {
                String mid = m.get("merchantid").getAsString();
                Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) merchantInfo(b, mid)).get("data");
                list.add(Map.of("mid", mid, "name", info.get("name"), "order_size", info.get("order_size").toString(),
                        "pay_money", info.get("scan_code_money"), "image", m.get("image").getAsString()));
            }
        }
        return ok(Map.of("list", list));
    }

    private static Object testPrint(BackendStandIn b, BackendStandIn.Request r) {
        JsonObject d = byId(b, "scan_devices", "machine_code", r.param("machine_code"));
        if (d == null) {
            return reply(FAIL, "设备不存在", null);
        }
        String status = d.get("status").getAsString();
        if (!status.equals("在线")) {
            return reply(FAIL, "打印机" + status + "，无法打印", null);
        }
        d.addProperty("test_prints", d.get("test_prints").getAsInt() + 1);
        return ok(null);
    }

    private static Object setStatus(BackendStandIn b, BackendStandIn.Request r, String status) {
        JsonObject d = byId(b, "scan_devices", "id", r.param("device_id"));
        if (d == null) {
            return reply(FAIL, "设备不存在", null);
        }
        d.addProperty("status", status);
        return ok(null);
    }

    private static Object addDevice(BackendStandIn b, BackendStandIn.Request r) {
        JsonObject model = byId(b, "scan_device_models", "device_name", r.param("device_model"));
        String code = r.param("machine_code");
        if (model == null) {
            return reply(FAIL, "请选择打印机型号", null);
        }
        if (code.isEmpty() || r.param("msign").isEmpty()) {
            return reply(FAIL, "请填写终端号和密钥", null);
        }
        if (byId(b, "scan_devices", "machine_code", code) != null) {
            return reply(FAIL, "该打印机已被绑定", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", nextId(b));
        d.addProperty("mid", r.param("mid"));
        d.addProperty("device_type", Integer.parseInt(r.param("device_type")));
        d.addProperty("model", r.param("device_model"));
        d.addProperty("pingpai", model.get("pingpai").getAsString());
        d.addProperty("machine_code", code);
        d.addProperty("msign", r.param("msign"));
        d.addProperty("scene", r.param("remarks"));
        d.addProperty("status", "在线");
        d.addProperty("test_prints", 0);
        b.state.getAsJsonArray("scan_devices").add(d);
        return ok(null);
    }

    private static JsonObject settings(BackendStandIn b, String mid) {
        JsonObject all = b.state.getAsJsonObject("scan_settings");
        if (!all.has(mid)) {
            all.add(mid, JsonParser.parseString("{\"is_pay\":1,\"is_meal_fee\":2,\"is_share\":2,\"status\":2,\"meal_fee_money\":\"0\"}"));
        }
        return all.getAsJsonObject(mid);
    }

    private static Object addTable(BackendStandIn b, String mid) {
        int number = 0;
        for (JsonElement t : ofMerchant(b, "scan_tables", mid)) {
            String n = t.getAsJsonObject().get("foodTableNumber").getAsString();
            number = n.matches("\\d+") ? Math.max(number, Integer.parseInt(n)) : number;
        }
        JsonObject table = new JsonObject();
        table.addProperty("id", nextId(b));
        table.addProperty("mid", mid);
        table.addProperty("foodTableNumber", String.valueOf(number + 1));
        b.state.getAsJsonArray("scan_tables").add(table);
        return ok(null);
    }

    /** Dishes times (price + chosen labels), plus the meal fee. */
    private static double orderMoney(JsonObject order) {
        double sum = order.has("meal_fee_number")
                ? order.get("meal_fee_number").getAsInt() * order.get("meal_fee_price").getAsDouble() : 0;
        for (JsonElement f : order.getAsJsonArray("foods")) {
            JsonObject food = f.getAsJsonObject();
            sum += food.get("n").getAsInt() * unitPrice(food);
        }
        return sum;
    }

    private static double unitPrice(JsonObject food) {
        double price = food.get("price").getAsDouble();
        for (JsonElement label : food.getAsJsonArray("labels")) {
            price += label.getAsJsonArray().get(1).getAsDouble();
        }
        return price;
    }

    private static String time(JsonObject order) {
        return LocalDate.now().minusDays(order.get("days_ago").getAsInt()) + " " + order.get("time").getAsString();
    }

    /** One page of the store's orders (or one table's), newest first, with the store's totals. */
    private static Object orders(BackendStandIn b, BackendStandIn.Request r) {
        String mid = r.param("mid");
        String table = r.param("table_count");
        List<JsonObject> orders = new ArrayList<>();
        int todaySize = 0;
        double todayMoney = 0, allMoney = 0;
        for (JsonElement e : ofMerchant(b, "scan_orders", mid)) {
            JsonObject o = e.getAsJsonObject();
            if (table != null && !table.equals(o.get("table").getAsString())) {
                continue;
            }
            orders.add(o);
            double m = paid(o) ? orderMoney(o) : 0;
            allMoney += m;
            if (o.get("days_ago").getAsInt() == 0) {
                todaySize++;
                todayMoney += m;
            }
        }
        orders.sort((x, y) -> time(y).compareTo(time(x)));
        int size = Integer.parseInt(r.param("page_size"));
        int from = Math.min((Integer.parseInt(r.param("page")) - 1) * size, orders.size());
        List<Object> page = new ArrayList<>();
        for (JsonObject o : orders.subList(from, Math.min(from + size, orders.size()))) {
            page.add(Map.of("id", o.get("id").getAsInt(), "food_size", o.getAsJsonArray("foods").size(),
                    "phone", o.get("phone").getAsString(), "creat_time", time(o), "money", money(orderMoney(o)),
                    "is_fans", o.get("is_fans").getAsInt(), "is_pay_type", o.get("is_pay_type").getAsInt(),
                    "status", o.get("status").getAsInt()));
        }
        JsonObject merchant = b.merchant(mid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("today_order_money", money(todayMoney));
        data.put("all_order_money", money(allMoney));
        data.put("all_order_size", orders.size());
        data.put("today_order_size", todaySize);
        data.put("logo_image", merchant.get("image").getAsString());
        data.put("store_name", merchant.get("name").getAsString());
        data.put("list", page);
        return ok(data);
    }

    private static Object bill(BackendStandIn b, String id) {
        JsonObject o = byId(b, "scan_orders", "id", id);
        if (o == null) {
            return reply(FAIL, "订单不存在", null);
        }
        List<Object> foods = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("foods")) {
            JsonObject f = e.getAsJsonObject();
            List<Object> labels = new ArrayList<>();
            for (JsonElement l : f.getAsJsonArray("labels")) {
                labels.add(Map.of("classification_label_name", l.getAsJsonArray().get(0).getAsString(),
                        "classification_label_money", l.getAsJsonArray().get(1).getAsString()));
            }
            foods.add(Map.of("packageNumber", f.get("n").getAsString(), "packagePrice", money(unitPrice(f)),
                    "bntScanCodeFood", Map.of("packageImage", f.get("image").getAsString(), "packageName", f.get("name").getAsString()),
                    "bntScanCodeFoodPackage", Map.of("packageName", f.get("pack").getAsString(), "classification_content", labels)));
        }
        boolean fee = o.has("meal_fee_number");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", o.get("is_pay_type").getAsInt() != 1 ? "下单打印" : paid(o) ? "已支付" : "未支付");
        data.put("money", money(orderMoney(o)));
        data.put("create_time", time(o));
        data.put("is_meal_fee", fee ? 1 : 2);
        data.put("food_meal_fee_number", fee ? o.get("meal_fee_number").getAsString() : "0");
        data.put("food_meal_fee_price", fee ? o.get("meal_fee_price").getAsString() : "0");
        data.put("list", List.of(Map.of("key", "订单编号", "value", "SC" + id), Map.of("key", "桌号", "value", o.get("table").getAsString()),
                Map.of("key", "手机号", "value", o.get("phone").getAsString())));
        data.put("food_list", foods);
        return ok(data);
    }

    /** Adds a label group (label is new) or replaces one's name, choice and options. */
    private static Object saveLabel(BackendStandIn b, BackendStandIn.Request r, JsonObject label) {
        String name = r.param("classification_type");
        JsonArray options = JsonParser.parseString(r.param("classification_content")).getAsJsonArray();
        if (name == null || name.isEmpty()) {
            return reply(FAIL, "请输入标签分类名称", null);
        }
        if (options.size() == 0) {
            return reply(FAIL, "请添加标签内容", null);
        }
        for (JsonElement option : options) {
            if (!option.getAsJsonObject().has("id")) {
                option.getAsJsonObject().addProperty("id", nextId(b));
            }
        }
        if (!label.has("id")) {
            label.addProperty("id", nextId(b));
            label.addProperty("mid", r.param("m_id"));
            b.state.getAsJsonArray("scan_labels").add(label);
        }
        label.addProperty("classification_type", name);
        label.addProperty("multiple_choice", Integer.parseInt(r.param("multiple_choice")));
        label.add("classification_list", options);
        return ok(null);
    }

    private static Object foodList(BackendStandIn b, String mid) {
        List<Object> types = new ArrayList<>();
        for (JsonElement e : ofMerchant(b, "scan_food_types", mid)) {
            JsonObject type = e.getAsJsonObject();
            List<Object> dishes = new ArrayList<>();
            for (JsonElement d : type.getAsJsonArray("list")) {
                JsonObject dish = d.getAsJsonObject();
                dishes.add(Map.of("child_id", dish.get("child_id").getAsInt(), "child_name", dish.get("child_name").getAsString(),
                        "label_ids", dish.get("label_ids").getAsString(),
                        "pack_info", Map.of("image", dish.get("image").getAsString(), "status", dish.get("status").getAsInt(),
                                "pack_list", dish.get("pack_list"))));
            }
            types.add(Map.of("type_id", type.get("type_id").getAsInt(), "type_name", type.get("type_name").getAsString(), "list", dishes));
        }
        return ok(Map.of("list", types));
    }

    /** type 1 adds a category to mid, 2 renames type_id, 3 deletes it with its dishes. */
    private static Object foodType(BackendStandIn b, BackendStandIn.Request r) {
        String type = r.param("type");
        String name = r.param("type_name");
        if (!type.equals("3") && (name == null || name.isEmpty())) {
            return reply(FAIL, "请输入分类名称", null);
        }
        if (type.equals("1")) {
            JsonObject t = new JsonObject();
            t.addProperty("type_id", nextId(b));
            t.addProperty("mid", r.param("mid"));
            t.addProperty("type_name", name);
            t.add("list", new JsonArray());
            b.state.getAsJsonArray("scan_food_types").add(t);
            return reply(BackendStandIn.OK, "分类已添加", null);
        }
        JsonObject t = byId(b, "scan_food_types", "type_id", r.param("type_id"));
        if (t == null) {
            return reply(FAIL, "分类不存在", null);
        }
        if (type.equals("2")) {
            t.addProperty("type_name", name);
            return reply(BackendStandIn.OK, "分类已更新", null);
        }
        b.state.getAsJsonArray("scan_food_types").remove(t);
        return reply(BackendStandIn.OK, "分类已删除", null);
    }

    /**
     * Adds (type 1) or updates (type 2, child_id) a dish in the category named type_name; image_data,
     * when sent, is a new JPEG (base64) that the dish's image then names.
     */
    private static Object foodSave(BackendStandIn b, BackendStandIn.Request r) {
        String mid = r.param("mid");
        JsonObject type = null;
        JsonObject owner = null;
        JsonObject dish = null;
        for (JsonElement e : ofMerchant(b, "scan_food_types", mid)) {
            JsonObject t = e.getAsJsonObject();
            type = t.get("type_name").getAsString().equals(r.param("type_name")) && type == null ? t : type;
            for (JsonElement d : t.getAsJsonArray("list")) {
                if (d.getAsJsonObject().get("child_id").getAsString().equals(r.param("child_id"))) {
                    owner = t;
                    dish = d.getAsJsonObject();
                }
            }
        }
        JsonArray packs = JsonParser.parseString(r.param("pack_list")).getAsJsonArray();
        if (type == null) {
            return reply(FAIL, "分类不存在", null);
        }
        if (r.param("child_name").isEmpty() || packs.size() == 0) {
            return reply(FAIL, r.param("child_name").isEmpty() ? "请输入商品名称" : "请添加商品规格", null);
        }
        if (r.param("type").equals("2") && dish == null) {
            return reply(FAIL, "商品不存在", null);
        }
        if (dish == null) {
            dish = new JsonObject();
            dish.addProperty("child_id", nextId(b));
        } else {
            owner.getAsJsonArray("list").remove(dish);
        }
        for (JsonElement p : packs) {
            JsonObject pack = p.getAsJsonObject();
            if (!pack.has("package_id") || pack.get("package_id").isJsonNull()) {
                pack.addProperty("package_id", nextId(b));
            }
            if (!pack.has("package_status")) {
                pack.addProperty("package_status", 1);
            }
        }
        String image = r.param("image");
        if (r.param("image_data") != null) {
            image = "img/food-" + dish.get("child_id").getAsString() + "-" + nextId(b) + ".jpg";
            if (!b.state.has("scan_food_images")) {
                b.state.add("scan_food_images", new JsonObject());
            }
            b.state.getAsJsonObject("scan_food_images").addProperty(image, r.param("image_data"));
        }
        dish.addProperty("child_name", r.param("child_name"));
        dish.addProperty("image", image);
        dish.addProperty("status", Integer.parseInt(r.param("status")));
        dish.addProperty("label_ids", r.param("label_ids"));
        dish.add("pack_list", packs);
        type.getAsJsonArray("list").add(dish);
        return reply(BackendStandIn.OK, "保存成功", null);
    }
}
