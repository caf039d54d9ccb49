/* Stand-in for the hospital server (see HospitalServer): the older prescription list, detail and visit of a prescription. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Works on the prescriptions kept on the patient as "prescriptions" (see PayEndpoints). Each is
 * given a prescription_id, the medicine status "00" (not yet taken) and the delivery method "01"
 * (self-pickup) where it has none; an unpaid one gets an unpaid PayEndpoints order of its total
 * (order type 02) when its detail is first asked for, and turns paid (or cancelled) with that
 * order. Its visit is the booking of its apt_id among the patient's "appointments", or else its
 * own doctor and department.
 */
final class PrescriptionEndpoints {

    private PrescriptionEndpoints() {
    }

    static void register(HospitalServer s) {
        Function<HospitalServer.Req, Object> list = s.handler("prescription/list");
        s.route("prescription/list", r -> {
            refresh(s, MainEndpoints.patient(r));
            return list.apply(r);
        });
        s.route("prescription/detail", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject pr = find(s, p, r.get("prescription_id"));
            if (pr == null) return HospitalServer.fail("处方不存在");
            long fee = fee(pr);
            if ("00".equals(str(pr, "pay_status")) && !pr.has("order_id")) {
                pr.addProperty("order_id", str(PayEndpoints.newOrder(s, p, "02", "处方 " + str(pr, "prescription_number"), fee, null), "order_id"));
            }
            JsonObject d = pr.deepCopy();
            d.addProperty("pay_value", String.format("%d.%02d", fee / 100, fee % 100));
            if (!d.has("patient_name") && p.has("patient_name")) d.add("patient_name", p.get("patient_name"));
            return HospitalServer.ok(d);
        });
        s.route("prescription/apt/prescription/detail", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject pr = find(s, p, r.get("prescription_id"));
            if (pr == null) return HospitalServer.fail("处方不存在");
            JsonObject from = pr;
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                if (pr.has("apt_id") && str(pr, "apt_id").equals(str(e.getAsJsonObject(), "apt_id"))) from = e.getAsJsonObject();
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : new String[]{"doctor_name", "positional_title", "dept_name", "category_str"}) m.put(f, str(from, f));
            m.put("apt_time", from.has("apt_diagnose_time") ? from.get("apt_diagnose_time").getAsLong() : 0);
            m.put("diagnose", str(pr, "diagnose"));
            return HospitalServer.ok(m);
        });
    }

    /** Ids and defaults for the stored prescriptions; the pay status of each that has an order follows it. */
    private static void refresh(HospitalServer s, JsonObject p) {
        for (JsonElement e : MainEndpoints.list(p, "prescriptions")) {
            JsonObject pr = e.getAsJsonObject();
            if (!pr.has("prescription_id")) pr.addProperty("prescription_id", s.newId());
            if (!pr.has("status")) pr.addProperty("status", "00");
            if (!pr.has("delivery_method")) pr.addProperty("delivery_method", "01");
            JsonObject order = pr.has("order_id") ? PayEndpoints.find(p, str(pr, "order_id"), null) : null;
            if (order != null && "00".equals(str(pr, "pay_status"))) {
                if ("01".equals(str(order, "pay_status"))) pr.addProperty("pay_status", "01");
                if ("02".equals(str(order, "pay_status"))) pr.addProperty("pay_status", "02");
            }
        }
    }

    private static JsonObject find(HospitalServer s, JsonObject p, String id) {
        refresh(s, p);
        for (JsonElement e : MainEndpoints.list(p, "prescriptions")) {
            if (str(e.getAsJsonObject(), "prescription_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The total in cents: the drugs' amounts (yuan). */
    private static long fee(JsonObject pr) {
        double yuan = 0;
        for (JsonElement m : MainEndpoints.list(pr, "detail")) yuan += m.getAsJsonObject().get("price").getAsDouble();
        return Math.round(yuan * 100);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
