/* Stand-in for the hospital server (see HospitalServer): what the main screen and the Me tab ask at start. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A patient's treatment orders are kept on it as "his_orders" (objects with "paid"), its
 * appointments as "appointments" and its messages as "messages" (objects with "read").
 */
final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(HospitalServer s) {
        // 1 while any treatment order of the patient is unpaid
        s.route("prescription/check/non_payment", r -> {
            for (JsonElement o : list(patient(r), "his_orders")) {
                if (!o.getAsJsonObject().has("paid") || !o.getAsJsonObject().get("paid").getAsBoolean()) {
                    return HospitalServer.ok(1);
                }
            }
            return HospitalServer.ok(0);
        });
        // type 1 binds the push device token to the patient, type 2 unbinds it
        s.route("user/device_token", r -> {
            JsonObject p = patient(r);
            if ("1".equals(r.get("type"))) {
                if (r.get("device_token") == null) return HospitalServer.fail("缺少设备号");
                p.addProperty("device_token", r.get("device_token"));
            } else {
                p.remove("device_token");
            }
            return HospitalServer.ok(true);
        });
        s.route("user/info", r -> {
            JsonObject copy = patient(r).deepCopy();
            copy.remove("login_passwd");
            return HospitalServer.ok(Collections.singletonList(copy));
        });
        s.route("user/mobile/statistics", r -> {
            JsonObject p = patient(r);
            int unread = 0;
            for (JsonElement m : list(p, "messages")) {
                if (!m.getAsJsonObject().has("read") || !m.getAsJsonObject().get("read").getAsBoolean()) unread++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("apt_total", list(p, "appointments").size());
            m.put("pre_total", list(p, "his_orders").size());
            m.put("msg_total", unread);
            return HospitalServer.ok(m);
        });
    }

    static JsonObject patient(HospitalServer.Req r) {
        JsonObject p = r.patient();
        if (p == null) throw new HospitalServer.LoggedOut();
        return p;
    }

    static JsonArray list(JsonObject p, String name) {
        return p.has(name) ? p.getAsJsonArray(name) : new JsonArray();
    }
}
