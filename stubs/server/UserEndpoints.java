/* Stand-in for the hospital server (see HospitalServer): account and session endpoints. */
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;


final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(HospitalServer s) {
        // the session the request carries (Authorization: Bearer token) logs in again
        s.route("user/login/auto", r -> {
            JsonObject p = r.patient();
            if (p == null) throw new HospitalServer.LoggedOut();
            JsonObject copy = p.deepCopy();
            copy.addProperty("token", r.token);
            return HospitalServer.ok(copy);
        });
        // device platform: finds or creates the user for the login name
        s.route("cs_server/srm/public/search/user", r -> {
            String name = r.get("login_name");
            if (name == null || name.isEmpty()) return HospitalServer.fail("缺少登录名");
            JsonObject user = s.platformUsers.computeIfAbsent(name, n -> {
                JsonObject u = new JsonObject();
                u.addProperty("id", s.newId());
                u.addProperty("userName", r.get("patient_name") == null ? n : r.get("patient_name"));
                u.addProperty("phone", r.get("phone") == null ? n : r.get("phone"));
                u.addProperty("mobilePhone", r.get("phone") == null ? n : r.get("phone"));
                return u;
            });
            if (r.get("patient_name") != null) user.addProperty("userName", r.get("patient_name"));
            // the patient's birth day as its profile holds it ("1990-1-2", "1990-01-02 00:00:00"), kept as a date
            String[] birth = r.get("birth_day") == null ? new String[0] : r.get("birth_day").split("\\D+");
            if (birth.length >= 3) user.addProperty("birth", LocalDate.of(Integer.parseInt(birth[0]), Integer.parseInt(birth[1]), Integer.parseInt(birth[2])).toString());
            user.addProperty("token", s.newSession(name));
            return HospitalServer.ok(user);
        });
    }
}
