/* Stand-in for the hospital server (see HospitalServer): the device platform's service packages and their orders. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Packages per device type come from seed.json's service_packages. A platform user (by user_id)
 * keeps its fee type as "fee_type_code" and its orders as "service_orders" (status unpaid, paid or
 * cancelled). A new order of a priced package is unpaid and answered with the H5 cashier's form
 * (choice 1); a free one is paid at once (choice 0); while an unpaid order is open it is answered
 * instead (choice 2). The cashier is no payment service: nothing over HTTP pays an order, only a
 * test's own call of {@link #pay}.
 */
public final class ServiceEndpoints {
    private static final String SRM = "cs_server/srm/";

    private ServiceEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(SRM + "device/service_package", r -> {
            JsonObject all = s.seed.getAsJsonObject("service_packages");
            String type = r.get("device_type");
            if (type == null || !all.has(type)) return HospitalServer.fail("暂无该设备的服务套餐");
            return HospitalServer.ok(all.get(type));
        });
        s.route(SRM + "patient/get_fee_type_code", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("user_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonObject data = new JsonObject();
            data.addProperty("fee_type_code", u.has("fee_type_code") ? u.get("fee_type_code").getAsString() : "");
            return HospitalServer.ok(data);
        });
        s.route(SRM + "patient/regular_fee_type_code", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("user_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            String fee = r.get("fee_type_code");
            if (fee == null || fee.isEmpty()) return HospitalServer.fail("请选择费用类型");
            u.addProperty("fee_type_code", fee);
            return HospitalServer.ok("保存成功");
        });
        s.route(SRM + "patient/payment_order", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("user_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonObject pkg = findPackage(s, r.get("device_type"), r.get("package_id"));
            if (pkg == null) return HospitalServer.fail("套餐不存在");
            if (!u.has("service_orders")) u.add("service_orders", new JsonArray());
            for (JsonElement e : u.getAsJsonArray("service_orders")) {
                if ("unpaid".equals(e.getAsJsonObject().get("status").getAsString())) {
                    return HospitalServer.ok(payForm(s, e.getAsJsonObject(), "2"));
                }
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "SP" + s.newId());
            order.addProperty("user_id", u.get("id").getAsString());
            order.addProperty("device_type", r.get("device_type"));
            order.add("package_id", pkg.get("package_id"));
            order.add("package_name", pkg.get("package_name"));
            order.add("price", pkg.get("package_price"));
            boolean free = pkg.get("package_price").getAsDouble() == 0;
            order.addProperty("status", free ? "paid" : "unpaid");
            if (free) order.addProperty("payment_time", HealthEndpoints.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
            u.getAsJsonArray("service_orders").add(order);
            return HospitalServer.ok(payForm(s, order, free ? "0" : "1"));
        });
        s.route(SRM + "patient/get/payment_status", r -> {
            JsonObject order = order(s, r.get("order_id"));
            if (order == null) return HospitalServer.fail("订单不存在");
            JsonObject data = new JsonObject();
            data.addProperty("pay_status", "paid".equals(order.get("status").getAsString()));
            data.add("pay_values", order.get("price"));
            return HospitalServer.ok(data);
        });
        s.route(SRM + "patient/cancel/check/order", r -> {
            JsonObject order = order(s, r.get("order_id"));
            if (order == null) return HospitalServer.fail("订单不存在");
            if (!"unpaid".equals(order.get("status").getAsString())) return HospitalServer.fail("订单已支付，无法取消");
            order.addProperty("status", "cancelled");
            Map<String, Object> m = HospitalServer.ok(null);
            m.put("msg", "订单已取消");
            return m;
        });
        // the H5 cashier the pay form is posted to: the order and the ways to pay; no payment app answers
        s.route("pay/cashier", r -> {
            JsonObject order = order(s, r.get("orgOrderNo"));
            String body = order == null ? "<p>订单不存在</p>"
                    : "<h3>" + order.get("package_name").getAsString() + "</h3><p>应付 " + order.get("price").getAsString() + " 元</p>"
                    + "<p><a href=\"alipays://platformapi/startapp?orderNo=" + order.get("order_id").getAsString() + "\">支付宝支付</a></p>"
                    + "<p><a href=\"" + r.get("sucessReturnUrl") + "\">返回</a></p>";
            return ("<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>" + body + "</body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
    }

    /** Marks the order paid, as a payment service's notice would (for tests; nothing over HTTP does this). */
    public static void pay(HospitalServer s, String orderId) {
        order(s, orderId).addProperty("status", "paid");
        order(s, orderId).addProperty("payment_time", HealthEndpoints.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
    }

    /** The user's fee type code, or null (for tests). */
    public static String feeType(HospitalServer s, String userId) {
        JsonObject u = BPEndpoints.user(s, userId);
        return u == null || !u.has("fee_type_code") ? null : u.get("fee_type_code").getAsString();
    }

    /** The id of the user's newest order, or null (for tests). */
    public static String lastOrderId(HospitalServer s, String userId) {
        JsonObject u = BPEndpoints.user(s, userId);
        if (u == null || !u.has("service_orders") || u.getAsJsonArray("service_orders").size() == 0) return null;
        JsonArray orders = u.getAsJsonArray("service_orders");
        return orders.get(orders.size() - 1).getAsJsonObject().get("order_id").getAsString();
    }

    /** The order's status: unpaid, paid or cancelled (for tests). */
    public static String status(HospitalServer s, String orderId) {
        return order(s, orderId).get("status").getAsString();
    }

    private static JsonObject order(HospitalServer s, String orderId) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (!u.has("service_orders")) continue;
                for (JsonElement e : u.getAsJsonArray("service_orders")) {
                    if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject findPackage(HospitalServer s, String type, String id) {
        JsonObject all = s.seed.getAsJsonObject("service_packages");
        if (type == null || id == null || !all.has(type)) return null;
        for (JsonElement e : all.getAsJsonObject(type).getAsJsonArray("package_list")) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject payForm(HospitalServer s, JsonObject order, String choice) {
        String base = "http://127.0.0.1:" + s.port() + "/pay/";
        JsonObject f = new JsonObject();
        f.add("order_id", order.get("order_id"));
        f.addProperty("action", base + "cashier");
        f.add("orgOrderNo", order.get("order_id"));
        f.add("regNo", order.get("user_id"));
        f.add("patientId", order.get("user_id"));
        f.add("uid", order.get("user_id"));
        f.addProperty("total", order.get("price").getAsString());
        f.addProperty("shouldPay", order.get("price").getAsString());
        f.addProperty("sucessReturnUrl", base + "return");
        f.addProperty("orgId", "1");
        f.addProperty("tradeOrgCode", "SRM");
        f.add("tradeDesc", order.get("package_name"));
        f.addProperty("type", "5");
        f.addProperty("actionCode", "PAY");
        f.addProperty("useType", order.get("device_type").getAsString());
        f.addProperty("sourceCode", "APP");
        f.addProperty("choice", choice);
        return f;
    }
}
