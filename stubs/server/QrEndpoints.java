/* Stand-in for the hospital server (see HospitalServer): the device platform's answer to a scanned doctor's QR code. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * handleQrCode.do: the session's platform user follows the doctor (a seed doctor's id); the follow
 * is kept on the patient of the same login name as "followed_doctors", which the follow tab lists.
 * Answers are {resultCode, resultMessage, resultObject}, resultCode 0 success.
 */
final class QrEndpoints {

    private QrEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("cs_server/mobile/app/handleQrCode.do", r -> {
            String name = r.token == null ? null : s.sessions.get(r.token);
            JsonObject u = name == null ? null : s.platformUsers.get(name);
            JsonObject p = name == null ? null : s.patients.get(name);
            if (u == null || p == null || !u.get("id").getAsString().equals(r.get("userId"))) return result(1, "用户不存在");
            JsonElement doctor = null;
            for (JsonElement d : s.seed.getAsJsonArray("doctors")) {
                if (d.getAsJsonObject().get("doctor_id").getAsString().equals(r.get("doctorId"))) doctor = d;
            }
            if (doctor == null) return result(1, "医生不存在");
            if (!p.has("followed_doctors")) p.add("followed_doctors", new JsonArray());
            JsonPrimitive id = doctor.getAsJsonObject().getAsJsonPrimitive("doctor_id");
            if (!p.getAsJsonArray("followed_doctors").contains(id)) p.getAsJsonArray("followed_doctors").add(id);
            return result(0, "关注成功");
        });
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", msg);
        m.put("resultObject", null);
        return m;
    }
}
