/* Stand-in for the hospital server (see HospitalServer): orders, the H5 cashier, payment results, expenses, invoices. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A patient's orders are kept on it as "orders": {order_id, apt_id, order_type (01 registration,
 * 02 medicine, 03 check), order_str, regular_name, pay_value (cents), pay_status (00 unpaid, 01 paid,
 * 02 cancelled, 03 refunded), insert_time and pay_time (seconds), invoice_status (0/1),
 * invoice_code, invoice_url}; its prescriptions as "prescriptions": {prescription_number,
 * issue_time (ms), pay_status, detail: [{name, spec, quantity, price (yuan)}], ...}.
 * <p>
 * The payment apps and the bank are not rebuilt: the server serves its own plain cashier page
 * (cashier.html) whose pay links are app jumps nothing answers, so an order stays unpaid. No
 * endpoint marks it paid; only a test's own call on {@link HospitalServer#markPaid(String)} does.
 * Other areas' endpoints make orders with {@link #newOrder} and hand the app the cashier form with
 * {@link #hisInfo} (X5WebActivity's his_info) or the cashier address with {@link #cashierUrl}
 * (its his_health_pay_info).
 */
public final class PayEndpoints {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private PayEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("order/list", r -> {
            List<JsonObject> rows = orders(MainEndpoints.patient(r), o -> matches(o, r));
            return HospitalServer.ok(page(rows, r));
        });
        s.route("order/count", r -> {
            String status = r.get("status");
            return HospitalServer.ok(orders(MainEndpoints.patient(r), o -> (empty(status) || status.equals(str(o, "pay_status")))
                    && (empty(r.get("order_type")) || r.get("order_type").equals(str(o, "order_type")))).size());
        });
        s.route("order/info", r -> {
            JsonObject o = find(MainEndpoints.patient(r), r.get("order_id"), r.get("apt_id"));
            return o == null ? HospitalServer.fail("订单不存在") : HospitalServer.ok(o);
        });
        s.route("order/payInfo/get", r -> {
            JsonObject o = find(MainEndpoints.patient(r), r.get("order_id"), r.get("apt_id"));
            if (o == null) return HospitalServer.fail("订单不存在");
            if (!"00".equals(str(o, "pay_status"))) return HospitalServer.fail("订单" + statusName(o) + ", 无需支付");
            o.addProperty("pay_type", r.get("pay_type"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("his_info", hisInfo(s, o));
            return HospitalServer.ok(m);
        });
        s.route("order/cancel", r -> {
            JsonObject o = find(MainEndpoints.patient(r), r.get("order_id"), null);
            if (o == null) return HospitalServer.fail("订单不存在");
            if (!"00".equals(str(o, "pay_status"))) return HospitalServer.fail("订单" + statusName(o) + ", 不能取消");
            o.addProperty("pay_status", "02");
            return HospitalServer.ok(true);
        });
        s.route("appointment/payResult/get", r -> {
            JsonObject o = find(MainEndpoints.patient(r), r.get("order_id"), r.get("apt_id"));
            if (o == null) return HospitalServer.fail("订单不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pay_status", "01".equals(str(o, "pay_status")));
            return HospitalServer.ok(m);
        });
        // fees of the month (cents) with the given pay status: registration and check orders, medicine from prescriptions
        s.route("order/fee_summary", r -> {
            JsonObject p = MainEndpoints.patient(r);
            long register = 0, check = 0, drug = 0;
            for (JsonObject o : orders(p, o -> matches(o, r))) {
                if ("01".equals(str(o, "order_type"))) register += o.get("pay_value").getAsLong();
                if ("03".equals(str(o, "order_type"))) check += o.get("pay_value").getAsLong();
            }
            for (JsonObject pr : prescriptions(p, r)) drug += prescriptionFee(pr);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("register_fee", String.valueOf(register));
            m.put("drug_fee", drug);
            m.put("check_fee", check);
            m.put("sum", register + drug + check);
            return HospitalServer.ok(m);
        });
        s.route("prescription/list", r -> HospitalServer.ok(page(prescriptions(MainEndpoints.patient(r), r), r)));
        // the cashier: a form post of the his_info fields, or a GET with order_id (and token)
        s.route("cashier.html", r -> cashier(s, r.get("orgOrderNo") != null ? r.get("orgOrderNo") : r.get("order_id")));
        s.route("cashier/return.html", r -> html("支付结果", "<p>正在返回...</p>"));
        // invoices: one a paid order
        s.route("user/invoice/manage", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : orders(MainEndpoints.patient(r), o -> "01".equals(str(o, "pay_status")))) rows.add(invoice(o));
            return HospitalServer.ok(page(rows, r));
        });
        s.route("user/invoice/issue", r -> {
            JsonObject o = find(MainEndpoints.patient(r), r.get("order_id"), null);
            if (o == null || !"01".equals(str(o, "pay_status"))) return HospitalServer.fail("订单未支付, 不能开票");
            if (!o.has("invoice_status") || o.get("invoice_status").getAsInt() == 0) {
                String code = "FP" + s.newId() + str(o, "order_id");
                o.addProperty("invoice_status", 1);
                o.addProperty("invoice_code", code);
                o.addProperty("invoice_url", base(s) + "invoice.html?code=" + code);
            }
            return HospitalServer.ok(str(o, "invoice_url"));
        });
        s.route("user/invoice/refresh", r -> {
            JsonObject o = find(MainEndpoints.patient(r), r.get("order_id"), null);
            return o == null ? HospitalServer.fail("订单不存在") : HospitalServer.ok(invoice(o));
        });
        s.route("invoice.html", r -> {
            String code = r.get("code");
            for (JsonObject p : s.patients.values().toArray(new JsonObject[0])) {
                for (JsonObject o : orders(p, o -> code != null && code.equals(str(o, "invoice_code")))) {
                    return html("电子票据", "<p>票据号码: " + code + "</p><p>项目: " + str(o, "order_str") + "</p><p>金额: ¥"
                            + yuan(o.get("pay_value").getAsLong()) + "</p><p>交款人: " + str(o, "regular_name") + "</p>");
                }
            }
            return html("电子票据", "<p>票据不存在</p>");
        });
    }

    /**
     * Makes an unpaid order on the patient (for other areas' endpoints, e.g. a booking's
     * registration fee) and returns it; fee in cents.
     */
    public static JsonObject newOrder(HospitalServer s, JsonObject patient, String orderType, String orderStr, long fee, String aptId) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(s.newId()));
        o.addProperty("apt_id", aptId);
        o.addProperty("order_type", orderType);
        o.addProperty("order_str", orderStr);
        o.addProperty("regular_name", patient.has("patient_name") ? patient.get("patient_name").getAsString() : "");
        o.addProperty("pay_value", fee);
        o.addProperty("pay_status", "00");
        o.addProperty("insert_time", System.currentTimeMillis() / 1000);
        o.addProperty("invoice_status", 0);
        if (!patient.has("orders")) patient.add("orders", new JsonArray());
        patient.getAsJsonArray("orders").add(o);
        return o;
    }

    /**
     * The H5 cashier form for the order (the app's HisPayBean, "his_info"): the app posts its
     * fields to action, this server's cashier page, and watches for sucessReturnUrl.
     */
    public static Map<String, Object> hisInfo(HospitalServer s, JsonObject order) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("action", base(s) + "cashier.html");
        m.put("orgOrderNo", str(order, "order_id"));
        m.put("regNo", str(order, "apt_id"));
        m.put("patientId", str(order, "regular_name"));
        m.put("uid", str(order, "order_id"));
        m.put("total", yuan(order.get("pay_value").getAsLong()));
        m.put("shouldPay", yuan(order.get("pay_value").getAsLong()));
        m.put("sucessReturnUrl", base(s) + "cashier/return.html");
        m.put("orgId", "1");
        m.put("tradeOrgCode", "1");
        m.put("tradeDesc", str(order, "order_str"));
        m.put("type", str(order, "order_type"));
        m.put("actionCode", "pay");
        m.put("useType", "01");
        m.put("sourceCode", "APP");
        return m;
    }

    /**
     * The cashier page of the order by GET (for a HisHealthPayInfo url: the app appends
     * "&token=..." to it).
     */
    public static String cashierUrl(HospitalServer s, String orderId) {
        return base(s) + "cashier.html?order_id=" + orderId;
    }

    /** Marks the order paid, wherever it is stored; false if there is no such order. */
    static boolean markPaid(HospitalServer s, String orderId) {
        for (JsonObject p : s.patients.values().toArray(new JsonObject[0])) {
            JsonObject o = find(p, orderId, null);
            if (o != null) {
                o.addProperty("pay_status", "01");
                o.addProperty("pay_time", System.currentTimeMillis() / 1000);
                return true;
            }
        }
        return false;
    }

    private static byte[] cashier(HospitalServer s, String orderId) {
        JsonObject o = null;
        for (JsonObject p : s.patients.values().toArray(new JsonObject[0])) {
            if (o == null) o = find(p, orderId, null);
        }
        if (o == null) return html("收银台", "<p>订单不存在</p>");
        String back = "<p><a href=\"" + base(s) + "cashier/return.html?orderNo=" + orderId + "\">返回</a></p>";
        if (!"00".equals(str(o, "pay_status"))) return html("收银台", "<p>订单" + statusName(o) + "</p>" + back);
        return html("收银台", "<p>订单号: " + orderId + "</p><p>项目: " + str(o, "order_str") + "</p><p>应付金额: ¥"
                + yuan(o.get("pay_value").getAsLong()) + "</p>"
                + "<p><a href=\"alipays://platformapi/startapp?saId=10000007&orderNo=" + orderId + "\">支付宝支付</a></p>"
                + "<p><a href=\"weixin://wap/pay?orderNo=" + orderId + "\">微信支付</a></p>" + back);
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String base(HospitalServer s) {
        return "http://127.0.0.1:" + s.port() + "/api/";
    }

    private static Map<String, Object> invoice(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"order_id", "order_type", "order_str", "regular_name", "invoice_code", "invoice_url"}) {
            m.put(k, str(o, k));
        }
        m.put("invoice_status", o.has("invoice_status") ? o.get("invoice_status").getAsInt() : 0);
        m.put("pay_time", o.has("pay_time") ? o.get("pay_time").getAsLong() : 0);
        m.put("pay_value", Double.parseDouble(yuan(o.get("pay_value").getAsLong())));
        return m;
    }

    private static boolean matches(JsonObject o, HospitalServer.Req r) {
        String month = r.get("month");
        long seconds = o.has("pay_time") && o.get("pay_time").getAsLong() > 0 ? o.get("pay_time").getAsLong()
                : o.has("insert_time") ? o.get("insert_time").getAsLong() : 0;
        return (empty(r.get("order_type")) || r.get("order_type").equals(str(o, "order_type")))
                && (empty(r.get("pay_status")) || r.get("pay_status").equals(str(o, "pay_status")))
                && (empty(month) || month.equals(month(seconds * 1000)));
    }

    private static List<JsonObject> prescriptions(JsonObject p, HospitalServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        String month = r.get("month");
        for (JsonElement e : MainEndpoints.list(p, "prescriptions")) {
            JsonObject pr = e.getAsJsonObject();
            if ((empty(r.get("pay_status")) || r.get("pay_status").equals(str(pr, "pay_status")))
                    && (empty(month) || month.equals(month(pr.get("issue_time").getAsLong())))) out.add(pr);
        }
        return out;
    }

    private static long prescriptionFee(JsonObject pr) {
        double yuan = 0;
        for (JsonElement m : MainEndpoints.list(pr, "detail")) yuan += m.getAsJsonObject().get("price").getAsDouble();
        return Math.round(yuan * 100);
    }

    /** The page of rows asked for (page from 1; all rows when no size is given), newest first as stored last. */
    private static <T> Map<String, Object> page(List<T> rows, HospitalServer.Req r) {
        List<T> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        int page = empty(r.get("page")) ? 1 : Integer.parseInt(r.get("page"));
        int size = empty(r.get("rows")) ? Math.max(1, newest.size()) : Integer.parseInt(r.get("rows"));
        int from = Math.min(newest.size(), (page - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", newest.size());
        m.put("rows", newest.subList(from, Math.min(newest.size(), from + size)));
        return m;
    }

    private static List<JsonObject> orders(JsonObject p, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : MainEndpoints.list(p, "orders")) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(JsonObject p, String orderId, String aptId) {
        for (JsonObject o : orders(p, o -> (!empty(orderId) && orderId.equals(str(o, "order_id")))
                || (empty(orderId) && !empty(aptId) && aptId.equals(str(o, "apt_id"))))) {
            return o;
        }
        return null;
    }

    private static String statusName(JsonObject o) {
        switch (str(o, "pay_status")) {
            case "01":
                return "已支付";
            case "02":
                return "已取消";
            default:
                return "已退款";
        }
    }

    private static String month(long millis) {
        return MONTH.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
