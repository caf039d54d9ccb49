/* Stand-in for the hospital server (see HospitalServer): home tab (announcements, unread counts) and follow tab (followed doctors and teams). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(HospitalServer s) {
        // the seed's announcements, newest first, with this patient's read flag
        s.route("comment/patient/get/index/msg", r -> {
            JsonArray read = list(patient(r), "read_notices");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("msg", n.get("info_title").getAsString());
                n.addProperty("if_read", read.contains(n.get("information_id")) ? "1" : "0");
                out.add(0, n);
            }
            return HospitalServer.ok(out);
        });
        // comment/unread/statistic, comment/is_reading, comment/read/all: MessageEndpoints (with the patient's own messages)
        s.route("user/attention_doctor/add", r -> follow(s, r, "doctors", "doctor_id", "followed_doctors", true));
        s.route("user/attention_doctor/cancel", r -> follow(s, r, "doctors", "doctor_id", "followed_doctors", false));
        s.route("user/mb_team/attention", r -> follow(s, r, "teams", "team_id", "followed_teams", true));
        s.route("user/mb_team/unfollow", r -> follow(s, r, "teams", "team_id", "followed_teams", false));
        // followed doctors grouped by department: [{dept_name, doctor_list}]
        s.route("user/attention_doctor/list", r -> grouped(s, list(patient(r), "followed_doctors"), "doctors", "doctor_id"));
        // followed teams grouped by department, each team as a row of doctor_list (team_id, team_name)
        s.route("user/follow_teams", r -> grouped(s, list(patient(r), "followed_teams"), "teams", "team_id"));
    }

    private static JsonObject patient(HospitalServer.Req r) {
        JsonObject p = r.patient();
        if (p == null) throw new HospitalServer.LoggedOut();
        return p;
    }

    private static JsonArray list(JsonObject p, String name) {
        if (!p.has(name)) p.add(name, new JsonArray());
        return p.getAsJsonArray(name);
    }

    static void add(JsonObject p, String name, int id) {
        JsonArray a = list(p, name);
        for (JsonElement e : a) if (e.getAsInt() == id) return;
        a.add(id);
    }

    static JsonObject find(HospitalServer s, String table, String key, String id) {
        for (JsonElement e : s.seed.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Object follow(HospitalServer s, HospitalServer.Req r, String table, String key, String into, boolean on) {
        JsonObject p = patient(r);
        String id = r.get(key);
        if (id == null || find(s, table, key, id) == null) return HospitalServer.fail("doctors".equals(table) ? "医生不存在" : "团队不存在");
        if (on) {
            add(p, into, Integer.parseInt(id));
        } else {
            list(p, into).remove(new JsonPrimitive(Integer.parseInt(id)));
        }
        return HospitalServer.ok(on ? "关注成功" : "已取消关注");
    }

    private static Object grouped(HospitalServer s, JsonArray ids, String table, String key) {
        Map<String, JsonArray> byDept = new LinkedHashMap<>();
        for (JsonElement id : ids) {
            JsonObject row = find(s, table, key, id.getAsString()).deepCopy();
            JsonObject dept = find(s, "departments", "dept_id", row.get("dept_id").getAsString());
            row.addProperty("dept_name", dept.get("dept_name").getAsString());
            byDept.computeIfAbsent(row.get("dept_name").getAsString(), d -> new JsonArray()).add(row);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byDept.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("dept_name", e.getKey());
            group.add("doctor_list", e.getValue());
            out.add(group);
        }
        return HospitalServer.ok(out);
    }
}
