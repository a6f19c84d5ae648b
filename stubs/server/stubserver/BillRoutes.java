// Part of the backend stand-in: the endpoints of the bill page, statistics, collection records, payment details, refunds.
package stubserver;

import static stubserver.BackendStandIn.FAIL;
import static stubserver.BackendStandIn.L;
import static stubserver.BackendStandIn.ok;
import static stubserver.BackendStandIn.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class BillRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /** The live feed returns the store's orders of the last minute before its start_time. */
    private static final long FEED_WINDOW = 60;

    private BillRoutes() {
    }

    static void register(BackendStandIn b) {
        b.route(L + "api/merchantbill/bill", r -> b.authed(r, (q, uid) -> bill(b, q)));
        b.route(L + "api/merchantbill/setBossSMS", r -> b.authed(r, (q, uid) -> setBossSms(b, q)));
        b.route(L + "api/dataStatics/newlist", r -> b.authed(r, (q, uid) -> statistics(b, q)));
        b.route("api/qfxdata/PayOrder/uploadMerchantOrderBills", r -> b.authed(r, (q, uid) -> export(b, q)));
        b.route(L + "api/payDeatails/timeCode", r -> b.authed(r, (q, uid) -> records(b, q, 1)));
        b.route(L + "api/payDeatails/timeHot", r -> b.authed(r, (q, uid) -> records(b, q, 2)));
        b.route(L + "api/payDeatails/time_scan_code", r -> b.authed(r, (q, uid) -> records(b, q, 3)));
        b.route("api/qfxdata/order_query/get-order", r -> b.authed(r, (q, uid) -> newOrders(b, q)));
        b.route(L + "api/payDeatails/collectionBill", r -> b.authed(r, (q, uid) -> paymentDetail(b, q)));
        b.route("api/merchant/v1/service/order/cancel", r -> b.authed(r, (q, uid) -> refund(b, q)));
        b.route(L + "api/payDeatails/orderid", r -> b.authed(r, (q, uid) -> hotOrderDetail(b, q)));
    }

    /** The bills part of the state, with seed times ("ago", minutes before the first read) made absolute. */
    private static JsonObject bills(BackendStandIn b) {
        JsonObject bills = b.state.getAsJsonObject("bills");
        long now = Instant.now().getEpochSecond();
        for (String kind : new String[]{"payments", "hotOrders", "scanOrders"}) {
            for (JsonElement e : bills.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("time")) {
                    o.addProperty("time", now - o.get("ago").getAsLong() * 60);
                }
                if (o.has("used_ago") && !o.has("used_time")) {
                    o.addProperty("used_time", now - o.get("used_ago").getAsLong() * 60);
                }
            }
        }
        return bills;
    }

    private static List<JsonObject> list(BackendStandIn b, String kind, String mid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bills(b).getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("mid").getAsString().equals(mid)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return out;
    }

    private static String kindOf(int type) {
        return type == 1 ? "payments" : type == 2 ? "hotOrders" : "scanOrders";
    }

    private static String format(long epoch) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epoch), ZONE).format(TIME);
    }

    /** Epoch seconds of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (the start of that day). */
    private static long epoch(String text) {
        LocalDateTime t = text.length() <= 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text, TIME);
        return t.atZone(ZONE).toEpochSecond();
    }

    private static BigDecimal money(JsonObject o) {
        return new BigDecimal(o.get("money").getAsString());
    }

    /** Scan-code orders count once paid. */
    private static boolean paid(JsonObject o) {
        return !o.has("status") || o.get("status").getAsInt() == 1;
    }

    private static BigDecimal sum(List<JsonObject> orders, Predicate<JsonObject> which) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            if (paid(o) && which.test(o)) {
                total = total.add(money(o));
            }
        }
        return total;
    }

    private static String yuan(BigDecimal amount) {
        return new DecimalFormat("#,##0.00").format(amount);
    }

    private static Object bill(BackendStandIn b, BackendStandIn.Request r) {
        String mid = r.param("merchantid");
        JsonObject store = bills(b).getAsJsonObject("stores").getAsJsonObject(mid);
        if (store == null || b.merchant(mid) == null) {
            return reply(FAIL, "未找到该店铺的账单", null);
        }
        JsonObject data = store.deepCopy();
        data.addProperty("name", b.merchant(mid).get("name").getAsString());
        return ok(data);
    }

    private static Object setBossSms(BackendStandIn b, BackendStandIn.Request r) {
        JsonObject store = bills(b).getAsJsonObject("stores").getAsJsonObject(String.valueOf(r.param("mid")));
        String pay = r.param("payswich");
        String bk = r.param("bkswich");
        if (store == null || !"1".equals(pay) && !"2".equals(pay) || !"1".equals(bk) && !"2".equals(bk)) {
            return reply(FAIL, "短信提醒设置失败", null);
        }
        store.addProperty("paysms", Integer.parseInt(pay));
        store.addProperty("bksms", Integer.parseInt(bk));
        return reply(BackendStandIn.OK, "短信提醒设置成功", null);
    }

    private static Object statistics(BackendStandIn b, BackendStandIn.Request r) {
        String mid = r.param("merchantid");
        if (b.merchant(mid) == null) {
            return reply(FAIL, "未找到该店铺", null);
        }
        List<JsonObject> pay = list(b, "payments", mid);
        List<JsonObject> bk = list(b, "hotOrders", mid);
        List<JsonObject> scan = list(b, "scanOrders", mid);
        LocalDate today = LocalDate.now(ZONE);
        long day = today.atStartOfDay(ZONE).toEpochSecond();
        long yesterday = today.minusDays(1).atStartOfDay(ZONE).toEpochSecond();
        long week = today.with(DayOfWeek.MONDAY).atStartOfDay(ZONE).toEpochSecond();
        Map<String, Integer> info = new LinkedHashMap<>();
        String[][] names = {{"daypay", "daybk", "dayscan"}, {"lastday", "lastbk", "lastscan"},
                {"weekpay", "weekbk", "weekscan"}, {"allpay", "allbk", "allscan"}};
        long[][] spans = {{day, Long.MAX_VALUE}, {yesterday, day}, {week, Long.MAX_VALUE}, {Long.MIN_VALUE, Long.MAX_VALUE}};
        List<List<JsonObject>> kinds = List.of(pay, bk, scan);
        for (int s = 0; s < spans.length; s++) {
            long from = spans[s][0];
            long to = spans[s][1];
            for (int k = 0; k < 3; k++) {
                BigDecimal cents = sum(kinds.get(k), o -> o.get("time").getAsLong() >= from && o.get("time").getAsLong() < to);
                info.put(names[s][k], cents.movePointRight(2).intValue());
            }
        }
        // The totals and the daily list cover the picked range, or everything.
        long from = r.param("startTime") == null ? Long.MIN_VALUE : epoch(r.param("startTime"));
        long to = r.param("endTime") == null ? Long.MAX_VALUE : epoch(r.param("endTime"));
        Predicate<JsonObject> in = o -> o.get("time").getAsLong() >= from && o.get("time").getAsLong() <= to;
        Predicate<JsonObject> fans = o -> in.test(o) && o.has("fans") && o.get("fans").getAsInt() == 1
                || in.test(o) && o.has("is_fans") && o.get("is_fans").getAsInt() == 1;
        Predicate<JsonObject> noFans = o -> in.test(o) && !fans.test(o);
        BigDecimal payAll = sum(pay, in);
        BigDecimal bkAll = sum(bk, in);
        BigDecimal scanAll = sum(scan, in);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("allMoney", "¥" + yuan(payAll.add(bkAll).add(scanAll)));
        data.put("fansPayMoney", "¥" + yuan(sum(pay, fans).add(sum(scan, fans))));
        data.put("noFansPayMoney", "¥" + yuan(sum(pay, noFans).add(sum(scan, noFans))));
        data.put("bkUseMoney", "¥" + yuan(bkAll));
        data.put("scanCodeAllMoneys", yuan(scanAll));
        data.put("scanCodeAllPrice", yuan(scanAll));
        data.put("merchantFansMoney", "¥" + yuan(sum(pay, fans)));
        data.put("merchantNoFansMoney", "¥" + yuan(sum(pay, noFans)));
        data.put("merchantBkMoney", "¥" + yuan(bkAll));
        data.put("moneyInfo", info);
        TreeMap<String, BigDecimal> days = new TreeMap<>();
        for (List<JsonObject> kind : kinds) {
            for (JsonObject o : kind) {
                if (paid(o) && in.test(o)) {
                    days.merge(format(o.get("time").getAsLong()).substring(0, 10), money(o), BigDecimal::add);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        days.descendingMap().forEach((date, total) -> rows.add(Map.of("time", date, "money", total.doubleValue())));
        data.put("list", rows);
        return ok(data);
    }

    private static Object export(BackendStandIn b, BackendStandIn.Request r) {
        String mid = r.param("mids");
        String type = r.param("type");
        if (b.merchant(mid) == null || !"pay".equals(type) && !"bk".equals(type)) {
            return reply(FAIL, "导出参数不正确", null);
        }
        String start = r.param("startTime");
        String end = r.param("endTime");
        boolean all = start == null || start.isEmpty() || end == null || end.isEmpty();
        long from = all ? Long.MIN_VALUE : epoch(start);
        long to = all ? Long.MAX_VALUE : epoch(end);
        int rows = 0;
        for (JsonObject o : list(b, type.equals("pay") ? "payments" : "hotOrders", mid)) {
            if (o.get("time").getAsLong() >= from && o.get("time").getAsLong() <= to) {
                rows++;
            }
        }
        if (rows == 0) {
            return reply(FAIL, "该时间段内没有可导出的账单", null);
        }
        JsonArray exports = bills(b).getAsJsonArray("exports");
        String link = b.host() + "files/bills/" + mid + "-" + type + "-" + (exports.size() + 1) + ".xlsx";
        JsonObject record = new JsonObject();
        record.addProperty("download", link);
        record.addProperty("rows", rows);
        exports.add(record);
        return ok(Map.of("download", link));
    }

    /** One list row as the records screens read it. */
    private static Map<String, Object> row(BackendStandIn b, JsonObject o, int type) {
        Map<String, Object> row = new LinkedHashMap<>();
        String time = format(o.get("time").getAsLong());
        if (type == 3) {
            row.put("id", o.get("id").getAsInt());
            row.put("food_size", o.get("food_size").getAsString());
            row.put("phone", o.get("phone").getAsString());
            row.put("creat_time", time);
            row.put("money", "￥" + o.get("money").getAsString());
            row.put("is_fans", o.get("is_fans").getAsInt());
            row.put("is_pay_type", o.get("is_pay_type").getAsInt());
            row.put("status", o.get("status").getAsInt());
            return row;
        }
        row.put("payid", o.get("payid").getAsString());
        row.put("money", o.get("money").getAsString());
        row.put("paytype", o.get("paytype").getAsString());
        row.put("paytime", time);
        if (type == 1) {
            row.put("fansText", o.get("fans").getAsInt() == 1 ? "粉丝" : "非粉丝");
            row.put("name", o.get("name").getAsString());
            row.put("headimage", o.get("headimage").getAsString());
            row.put("return_run_price", o.get("return_run_price").getAsString());
            row.put("refund_stetus", o.has("refund_status") ? o.get("refund_status").getAsString() : null);
        } else {
            row.put("hotName", o.get("hotName").getAsString());
            row.put("pagename", o.get("pagename").getAsString());
            row.put("umber", o.get("umber").getAsString());
        }
        return row;
    }

    private static Map<String, Object> page(BackendStandIn b, List<JsonObject> orders, int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            rows.add(row(b, o, type));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("allUmber", orders.size());
        data.put("allPay", "¥" + yuan(sum(orders, o -> true)));
        data.put("list", rows);
        return data;
    }

    /**
     * The store's orders of one kind from "time" to "endTime" (a bare day without endTime: that day),
     * narrowed by isfans (1 fans, 2 others), refund_stetus (1 refunded, 2 not) and money (the amount).
     */
    private static Object records(BackendStandIn b, BackendStandIn.Request r, int type) {
        String mid = r.param("merchantid");
        String time = r.param("time");
        if (b.merchant(mid) == null || time == null || time.isEmpty()) {
            return reply(FAIL, "查询条件不正确", null);
        }
        long from = epoch(time);
        String endTime = r.param("endTime");
        long to = endTime != null && !endTime.isEmpty() ? epoch(endTime)
                : time.length() <= 10 ? from + 86400 - 1 : Long.MAX_VALUE;
        String fans = r.param("isfans");
        String refund = r.param("refund_stetus");
        String amount = r.param("money");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list(b, kindOf(type), mid)) {
            long t = o.get("time").getAsLong();
            int isFans = o.has("fans") ? o.get("fans").getAsInt() : o.has("is_fans") ? o.get("is_fans").getAsInt() : 0;
            boolean refunded = o.has("refund_status");
            if (t < from || t > to
                    || fans != null && type != 2 && isFans != Integer.parseInt(fans)
                    || "1".equals(refund) && !refunded || "2".equals(refund) && refunded
                    || amount != null && !amount.isEmpty() && money(o).compareTo(new BigDecimal(amount)) != 0) {
                continue;
            }
            found.add(o);
        }
        return ok(page(b, found, type));
    }

    /** The live feed: the store's orders of one kind paid in the minute before start_time (epoch seconds). */
    private static Object newOrders(BackendStandIn b, BackendStandIn.Request r) {
        String mid = r.param("mid");
        int type = Integer.parseInt(r.param("type"));
        long start = Long.parseLong(r.param("start_time"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list(b, kindOf(type), mid)) {
            if (o.get("time").getAsLong() > start - FEED_WINDOW) {
                found.add(o);
            }
        }
        return ok(page(b, found, type));
    }

    private static JsonObject find(BackendStandIn b, String kind, String key, String value) {
        for (JsonElement e : bills(b).getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static Object paymentDetail(BackendStandIn b, BackendStandIn.Request r) {
        JsonObject p = find(b, "payments", "payid", String.valueOf(r.param("orderid")));
        if (p == null) {
            return reply(FAIL, "未找到该笔收款", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", text(p, "name"));
        data.put("merchant_name", b.merchant(text(p, "mid")).get("name").getAsString());
        data.put("order", text(p, "payid"));
        data.put("money", text(p, "money"));
        data.put("time", format(p.get("time").getAsLong()));
        data.put("paytype", text(p, "paytype"));
        data.put("statue", "支付成功");
        data.put("icon", text(p, "headimage"));
        data.put("refund_status", text(p, "refund_status"));
        data.put("refund_desc", text(p, "refund_desc"));
        data.put("refund_money", text(p, "refund_money"));
        data.put("order_id", text(p, "order_id"));
        data.put("original_payment_amount", text(p, "money"));
        return ok(data);
    }

    private static Object refund(BackendStandIn b, BackendStandIn.Request r) {
        JsonObject p = find(b, "payments", "order_id", String.valueOf(r.param("id")));
        if (p == null || !text(p, "mid").equals(r.param("mid"))) {
            return reply(FAIL, "未找到该笔收款", null);
        }
        if (p.has("refund_status")) {
            return reply(FAIL, "当前退款已在申请中", null);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.param("proportion"));
        } catch (RuntimeException e) {
            return reply(FAIL, "退款金额不正确", null);
        }
        if (amount.signum() <= 0 || amount.compareTo(money(p)) > 0) {
            return reply(FAIL, "退款金额不正确", null);
        }
        p.addProperty("refund_status", "退款申请中");
        p.addProperty("refund_money", yuan(amount));
        p.addProperty("refund_desc", r.param("reason"));
        return reply(BackendStandIn.OK, "退款申请已提交", null);
    }

    private static Object hotOrderDetail(BackendStandIn b, BackendStandIn.Request r) {
        JsonObject o = find(b, "hotOrders", "payid", String.valueOf(r.param("orderid")));
        if (o == null) {
            return reply(FAIL, "未找到该爆款订单", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bk_name", text(o, "hotName"));
        data.put("bk_nickname", text(o, "buyer"));
        data.put("bk_cut_off_time", text(o, "cut_off_time"));
        data.put("price", text(o, "price"));
        data.put("bk_phone", text(o, "phone"));
        data.put("pay_time", format(o.get("time").getAsLong()));
        data.put("consumption_price", text(o, "money"));
        data.put("use_time", text(o, "use_time"));
        data.put("time", o.has("used_time") ? format(o.get("used_time").getAsLong()) : "未核销");
        data.put("bk_pack_name", text(o, "pagename"));
        data.put("image", text(o, "image"));
        data.put("bk_pack_ist", o.get("pack"));
        return ok(data);
    }
}
