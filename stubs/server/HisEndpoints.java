/* Stand-in for the hospital server (see HospitalServer): treatment orders (prescriptions, lab / check / pathology orders) and reports. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * A patient's treatment orders are kept on it as "his_orders" (MainEndpoints' array: "paid" says
 * whether it is paid). An order of this area has kind "prescription" or "check" (check_type 0 lab,
 * 1 check, 2 pathology), orderno, regular_id, status ("0" unpaid, "1" paid, "5" expired, "12"
 * refund applied, "14" cancelled), overdue_time (seconds), its drugs (item_list) or items
 * (check_list), and order_id: the PayEndpoints order that the cashier pays. Its reports are kept as
 * "his_reports" (checkreport_id, type = check_type, result_info).
 * <p>
 * The first time a visit person's orders or reports are asked for, the visit person gets a copy of
 * seed.json's his_seed (prescriptions, checks, reports), each order with a new order number, an
 * unpaid PayEndpoints order and 30 minutes to pay. Paying is the cashier's: an order turns paid
 * when its PayEndpoints order is (only a test's HospitalServer.markPaid does that).
 */
final class HisEndpoints {
    private static final String[] STATUS = {"0", "待支付", "1", "已支付", "5", "已失效", "12", "退款审核中", "14", "已取消"};

    private HisEndpoints() {
    }

    static void register(HospitalServer s) {
        // prescriptions of a visit person; type 1 unpaid, 2 paid, none all
        s.route("prescription/list/info", r -> HospitalServer.ok(page(orders(s, r, "prescription", null, r.get("type")), r)));
        s.route("inspection/check/order/list", r -> HospitalServer.ok(page(orders(s, r, "check", r.get("check_type"), r.get("type")), r)));
        s.route("prescription/detail/info", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            if (o == null) return HospitalServer.fail("处方不存在");
            JsonObject copy = o.deepCopy();
            if (o.has("address")) copy.add("address", o.get("address"));
            return HospitalServer.ok(copy);
        });
        s.route("prescription/get/pdf", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            return o == null ? HospitalServer.fail("处方不存在")
                    : HospitalServer.ok("http://127.0.0.1:" + s.port() + "/api/his/prescription/" + str(o, "orderno") + ".png");
        });
        // the prescription drawn from what is stored
        s.route("his/prescription/*", r -> {
            String no = r.path.replaceFirst(".*/", "").replace(".png", "");
            for (JsonObject p : s.patients.values().toArray(new JsonObject[0])) {
                JsonObject o = find(p, no);
                if (o != null) return prescriptionImage(o);
            }
            return HospitalServer.fail("处方不存在");
        });
        s.route("prescription/store_address", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            JsonArray stores = s.seed.getAsJsonObject("his_seed").getAsJsonArray("stores");
            m.put("total", stores.size());
            m.put("address_list", stores);
            return HospitalServer.ok(m);
        });
        // the delivery address or pharmacy of an unpaid prescription
        s.route("user/submit/address", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            if (o == null) return HospitalServer.fail("处方不存在");
            if (!"0".equals(str(o, "status"))) return HospitalServer.fail("处方" + str(o, "status_str") + ", 不能修改");
            if (empty(r.get("detail_address"))) return HospitalServer.fail("请选择收货地址或自取药房");
            JsonObject a = address(r, "1".equals(r.get("address_type")));
            if ("1".equals(r.get("address_type"))) {
                a.addProperty("place_point_id", r.get("place_point_id"));
                for (JsonElement e : s.seed.getAsJsonObject("his_seed").getAsJsonArray("stores")) {
                    if (str(e.getAsJsonObject(), "placepointid").equals(r.get("place_point_id"))) {
                        a.addProperty("place_point_name", str(e.getAsJsonObject(), "placepointname"));
                    }
                }
            }
            o.add("address", a);
            o.addProperty("shipping_method", r.get("address_type"));
            return HospitalServer.ok(true);
        });
        // an unpaid prescription's shipping address (the address screen's form)
        s.route("user/add/shipping/address", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            if (o == null) return HospitalServer.fail("处方不存在");
            for (String f : new String[]{"receive_name", "phone", "detail_address"}) {
                if (empty(r.get(f))) return HospitalServer.fail("请填写完整的收货信息");
            }
            o.add("address", address(r, false));
            o.addProperty("shipping_method", "0");
            return HospitalServer.ok(true);
        });
        // what paying the order costs
        s.route("inspection/pay/hint", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            if (o == null) return HospitalServer.fail("订单不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_no", str(o, "orderno"));
            m.put("prescription_price", "prescription".equals(str(o, "kind")) ? str(o, "ordersum") : "0.00");
            m.put("check_price", "check".equals(str(o, "kind")) ? str(o, "ordersum") : "0.00");
            m.put("sum", str(o, "ordersum"));
            m.put("to_prescription_detail", false);
            return HospitalServer.ok(m);
        });
        // the cashier form of an unpaid order (an appointment's trade number is handed on)
        chain(s, "inspection/check/port/pay", r -> {
            JsonObject o = order(s, r, r.get("orderno"));
            if (o == null) return null;
            if (!"0".equals(str(o, "status"))) return HospitalServer.fail("订单" + str(o, "status_str") + ", 无需支付");
            return HospitalServer.ok(PayEndpoints.hisInfo(s, payOrder(MainEndpoints.patient(r), o)));
        });
        s.route("inspection/check/port/pay/roallback", r -> {
            JsonObject o = byOrderId(MainEndpoints.patient(r), r.get("order_id"));
            if (o == null) return HospitalServer.fail("订单不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_sum", str(o, "ordersum"));
            m.put("pay_result", "1".equals(str(o, "status")));
            return HospitalServer.ok(m);
        });
        s.route("inspection/agree/check/info", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            if (o == null) return HospitalServer.fail("订单不存在");
            List<String> sent = new ArrayList<>();
            if (r.json != null && r.json.has("info_type_list")) r.json.getAsJsonArray("info_type_list").forEach(e -> sent.add(e.getAsString()));
            for (JsonElement a : MainEndpoints.list(o, "agree_info")) {
                if (!sent.contains(str(a.getAsJsonObject(), "type"))) return HospitalServer.fail("请阅读所有知情同意书");
            }
            o.addProperty("is_sign", "1");
            return HospitalServer.ok("已签署");
        });
        s.route("inspection/check/order/detail", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            if (o == null) return HospitalServer.fail("订单不存在");
            JsonObject info = o.deepCopy();
            info.remove("check_list");
            info.addProperty("can_refund", "1".equals(str(o, "status")) ? 1 : 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("regular_info", info);
            m.put("check_list", o.get("check_list"));
            return HospitalServer.ok(m);
        });
        s.route("inspection/cancel/check/order", r -> {
            JsonObject o = byOrderId(MainEndpoints.patient(r), r.get("order_id"));
            if (o == null) return HospitalServer.fail("订单不存在");
            if (!"0".equals(str(o, "status"))) return HospitalServer.fail("订单" + str(o, "status_str") + ", 不能取消");
            setStatus(o, "14");
            JsonObject pay = PayEndpoints.find(MainEndpoints.patient(r), str(o, "order_id"), null);
            if (pay != null) pay.addProperty("pay_status", "02");
            return done("订单已取消");
        });
        // shared with the appointments: a request naming a treatment order is answered here, the rest handed on
        chain(s, "appointment/request/refund", r -> {
            JsonObject o = byOrderId(MainEndpoints.patient(r), r.get("order_id"));
            if (o == null) return null;
            if (!"1".equals(str(o, "status"))) return HospitalServer.fail("订单" + str(o, "status_str") + ", 不能退款");
            if (empty(r.get("cancel_reason_code"))) return HospitalServer.fail("请选择退款原因");
            setStatus(o, "12");
            o.addProperty("remark", "退款原因: " + (r.get("reason_text") == null ? r.get("cancel_reason_code") : r.get("reason_text")));
            return done("退款申请已提交");
        });
        chain(s, "appointment/update/status", r -> {
            if (empty(r.get("order_no"))) return null;
            JsonObject o = order(s, r, r.get("order_no"));
            return o == null ? HospitalServer.fail("订单不存在") : HospitalServer.ok(str(o, "status"));
        });
        chain(s, "appointment/booking/rules", r -> {
            JsonObject rules = s.seed.getAsJsonObject("his_seed").getAsJsonObject("rules");
            return r.get("rules_type") != null && rules.has(r.get("rules_type")) ? HospitalServer.ok(rules.get(r.get("rules_type"))) : null;
        });
        s.route("inspection/check/detail", r -> {
            JsonObject o = order(s, r, r.get("order_no"));
            JsonObject item = null;
            for (JsonElement e : o == null ? new JsonArray() : MainEndpoints.list(o, "check_list")) {
                if (str(e.getAsJsonObject(), "item_code").equals(r.get("item_code"))) item = e.getAsJsonObject();
            }
            if (item == null) return HospitalServer.fail("检查项目不存在");
            JsonObject d = new JsonObject();
            for (String f : new String[]{"orderno", "order_id", "regular_name", "sex", "age", "regular_id", "dept_name", "doctor_name"}) {
                if (o.has(f)) d.add(f, o.get(f));
            }
            d.addProperty("title", str(item, "check_item"));
            d.addProperty("status", str(item, "status"));
            d.addProperty("status_str", str(item, "status_str"));
            d.add("result_list", item.has("result_list") ? item.get("result_list") : new JsonArray());
            return HospitalServer.ok(d);
        });
        s.route("inspection/get/check/port/result/list", r -> {
            JsonObject p = MainEndpoints.patient(r);
            seed(s, p, r.get("regular_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : MainEndpoints.list(p, "his_reports")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "regular_id").equals(r.get("regular_id")) && (empty(r.get("check_type")) || str(o, "type").equals(r.get("check_type")))) {
                    JsonObject row = o.deepCopy();
                    row.remove("result_info");
                    rows.add(row);
                }
            }
            return HospitalServer.ok(page(rows, r));
        });
        s.route("inspection/get/check/port/result/detail", r -> {
            for (JsonElement e : MainEndpoints.list(MainEndpoints.patient(r), "his_reports")) {
                if (str(e.getAsJsonObject(), "checkreport_id").equals(r.get("check_report_id"))) return HospitalServer.ok(e);
            }
            return HospitalServer.fail("报告不存在");
        });
    }

    /** Success with a message that the app shows. */
    private static Map<String, Object> done(String msg) {
        Map<String, Object> m = HospitalServer.ok(true);
        m.put("msg", msg);
        return m;
    }

    /** The address sent (a prescription's delivery address, or with pickup the pharmacy's), in the detail's form. */
    private static JsonObject address(HospitalServer.Req r, boolean pickup) {
        JsonObject a = new JsonObject();
        for (String[] f : new String[][]{{"receive_name", "consignee"}, {"phone", "phone"}, {"postal_code", "zipcode"},
                {"province_code", "province_code"}, {"province_name", "province_name"}, {"city_code", "city_code"},
                {"city_name", "city_name"}, {"district_code", "district_code"}, {"district_name", "district_name"},
                {"address_id", "address_id"}, {"detail_address", pickup ? "place_point_address" : "address"}}) {
            if (r.get(f[0]) != null) a.addProperty(f[1], r.get(f[0]));
        }
        return a;
    }

    /** Answers with the handler, or hands the request on to the one registered before when it answers null. */
    private static void chain(HospitalServer s, String path, Function<HospitalServer.Req, Object> handler) {
        Function<HospitalServer.Req, Object> before = s.handler(path);
        s.route(path, r -> {
            Object answer = handler.apply(r);
            return answer != null ? answer : before != null ? before.apply(r) : HospitalServer.fail("订单不存在");
        });
    }

    /** The patient's orders of the kind (and check type) for the visit person, by the list's type (1 unpaid, 2 paid, 3 cancelled or refunded). */
    private static List<JsonObject> orders(HospitalServer s, HospitalServer.Req r, String kind, String checkType, String type) {
        JsonObject p = MainEndpoints.patient(r);
        seed(s, p, r.get("regular_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : MainEndpoints.list(p, "his_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!kind.equals(str(o, "kind"))) continue;
            refresh(p, o);
            String st = str(o, "status");
            boolean typed = empty(type) || ("1".equals(type) && "0".equals(st)) || ("2".equals(type) && "1".equals(st))
                    || ("3".equals(type) && !"0".equals(st) && !"1".equals(st));
            if ((r.get("regular_id") == null || r.get("regular_id").equals(str(o, "regular_id")))
                    && (checkType == null || checkType.equals(str(o, "check_type"))) && typed) out.add(o);
        }
        return out;
    }

    private static JsonObject order(HospitalServer s, HospitalServer.Req r, String orderNo) {
        JsonObject p = MainEndpoints.patient(r);
        JsonObject o = find(p, orderNo);
        if (o != null) refresh(p, o);
        return o;
    }

    private static JsonObject find(JsonObject p, String orderNo) {
        for (JsonElement e : MainEndpoints.list(p, "his_orders")) {
            if (orderNo != null && orderNo.equals(str(e.getAsJsonObject(), "orderno"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byOrderId(JsonObject p, String orderId) {
        for (JsonElement e : MainEndpoints.list(p, "his_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (orderId != null && orderId.equals(str(o, "order_id"))) {
                refresh(p, o);
                return o;
            }
        }
        return null;
    }

    /** Paid once the cashier's order is; expired once unpaid past its time. */
    private static void refresh(JsonObject p, JsonObject o) {
        JsonObject pay = PayEndpoints.find(p, str(o, "order_id"), null);
        if ("0".equals(str(o, "status")) && pay != null && "01".equals(str(pay, "pay_status"))) {
            setStatus(o, "1");
            o.addProperty("pay_time", pay.get("pay_time").getAsLong());
        } else if ("0".equals(str(o, "status")) && o.get("overdue_time").getAsLong() * 1000 < System.currentTimeMillis()) {
            setStatus(o, "5");
            if (pay != null) pay.addProperty("pay_status", "02");
        }
    }

    private static void setStatus(JsonObject o, String status) {
        o.addProperty("status", status);
        for (int i = 0; i < STATUS.length; i += 2) {
            if (STATUS[i].equals(status)) o.addProperty("status_str", STATUS[i + 1]);
        }
        o.addProperty("paid", !"0".equals(status));
        JsonArray items = MainEndpoints.list(o, "check_list");
        for (JsonElement e : items) {
            e.getAsJsonObject().addProperty("status", status);
            e.getAsJsonObject().addProperty("status_str", o.get("status_str").getAsString());
        }
    }

    private static JsonObject payOrder(JsonObject p, JsonObject o) {
        return PayEndpoints.find(p, str(o, "order_id"), null);
    }

    /** Gives the visit person its copy of his_seed, once. */
    private static synchronized void seed(HospitalServer s, JsonObject p, String regularId) {
        JsonObject regular = null;
        for (JsonElement e : ProfileEndpoints.regulars(p)) {
            if (str(e.getAsJsonObject(), "regular_id").equals(regularId)) regular = e.getAsJsonObject();
        }
        if (regular == null) return;
        if (!p.has("his_seeded")) p.add("his_seeded", new JsonArray());
        for (JsonElement e : p.getAsJsonArray("his_seeded")) {
            if (e.getAsString().equals(regularId)) return;
        }
        p.getAsJsonArray("his_seeded").add(regularId);
        if (!p.has("his_orders")) p.add("his_orders", new JsonArray());
        if (!p.has("his_reports")) p.add("his_reports", new JsonArray());
        JsonObject seed = s.seed.getAsJsonObject("his_seed");
        long now = System.currentTimeMillis() / 1000;
        for (String kind : new String[]{"prescriptions", "checks", "reports"}) {
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("regular_id", Integer.parseInt(regularId));
                o.addProperty("regular_name", str(regular, "regular_name"));
                if (regular.has("sex")) o.add("sex", regular.get("sex"));
                if (!str(regular, "regular_certid").isEmpty()) o.addProperty("age", ProfileEndpoints.age(str(regular, "regular_certid")));
                o.addProperty("receive_time", now);
                if ("reports".equals(kind)) {
                    o.addProperty("checkreport_id", s.newId());
                    p.getAsJsonArray("his_reports").add(o);
                    continue;
                }
                boolean prescription = "prescriptions".equals(kind);
                o.addProperty("kind", prescription ? "prescription" : "check");
                o.addProperty("orderno", (prescription ? "CF" : "JC") + s.newId());
                o.addProperty("issue_time", now);
                o.addProperty("overdue_time", now + 30 * 60);
                o.addProperty("pay_time", 0);
                double sum = 0;
                for (JsonElement i : MainEndpoints.list(o, prescription ? "item_list" : "check_list")) {
                    sum += Double.parseDouble(str(i.getAsJsonObject(), "item_sum"));
                }
                String yuan = String.format("%.2f", sum);
                o.addProperty("ordersum", yuan);
                o.addProperty("itemsum", yuan);
                JsonObject pay = PayEndpoints.newOrder(s, p, prescription ? "02" : "03", (prescription ? "处方 " : "检查 ") + str(o, "orderno"),
                        Math.round(sum * 100), null);
                o.addProperty("order_id", str(pay, "order_id"));
                setStatus(o, "0");
                p.getAsJsonArray("his_orders").add(o);
            }
        }
    }

    private static byte[] prescriptionImage(JsonObject o) {
        List<String> lines = new ArrayList<>();
        lines.add("处方 " + str(o, "orderno"));
        lines.add(str(o, "regular_name") + "  " + str(o, "dept_name") + "  " + str(o, "doctor_name"));
        lines.add("诊断: " + str(o, "diagnose_summary"));
        for (JsonElement e : MainEndpoints.list(o, "item_list")) {
            JsonObject d = e.getAsJsonObject();
            lines.add(str(d, "item_name") + " x" + str(d, "count") + "  ¥" + str(d, "item_sum"));
        }
        lines.add("合计 ¥" + str(o, "ordersum"));
        BufferedImage img = new BufferedImage(480, 40 + lines.size() * 28, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.size(); i++) g.drawString(lines.get(i), 20, 36 + i * 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The page asked for (page from 1, rows a page). */
    private static List<JsonObject> page(List<JsonObject> rows, HospitalServer.Req r) {
        int page = empty(r.get("page")) ? 1 : Integer.parseInt(r.get("page"));
        int size = empty(r.get("rows")) ? Math.max(1, rows.size()) : Integer.parseInt(r.get("rows"));
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
