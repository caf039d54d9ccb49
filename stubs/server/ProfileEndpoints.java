/* Stand-in for the hospital server (see HospitalServer): the patient's visit persons ("regulars"). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A patient's visit persons are kept on it as "regulars": objects in the app's Regular form
 * (regular_id, regular_name, regular_certid, regular_type "1" adult / "2" child, is_default, is_main
 * "1" for the patient's own entry, ...).
 */
final class ProfileEndpoints {
    static final int MAX_REGULARS = 5;

    private ProfileEndpoints() {
    }

    static void register(HospitalServer s) {
        // all of the patient's visit persons, or those of one regular_type
        s.route("user/regular_list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : regulars(MainEndpoints.patient(r))) {
                String type = r.get("regular_type");
                if (type == null || type.equals(str(e.getAsJsonObject(), "regular_type"))) out.add(e.getAsJsonObject());
            }
            return HospitalServer.ok(out);
        });
        // adds (no or an unknown regular_id) or updates a visit person; is_default 1 makes it the only default
        s.route("user/regular_save", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonArray list = regulars(p);
            JsonObject sent = r.json != null ? r.json.deepCopy() : new JsonObject();
            for (Map.Entry<String, String> f : r.form.entrySet()) sent.addProperty(f.getKey(), f.getValue());
            sent.remove("current");
            JsonObject regular = find(list, str(sent, "regular_id"));
            if (regular == null) {
                if (isEmpty(str(sent, "regular_name"))) return HospitalServer.fail("请输入姓名");
                if (list.size() >= MAX_REGULARS) return HospitalServer.fail("就诊人最多添加" + MAX_REGULARS + "位");
                regular = new JsonObject();
                regular.addProperty("regular_id", s.newId());
                regular.addProperty("is_default", list.size() == 0 ? 1 : 0);
                regular.addProperty("is_main", "0");
                list.add(regular);
            }
            for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
                if (!f.getKey().equals("regular_id") && !f.getValue().isJsonNull()) regular.add(f.getKey(), f.getValue());
            }
            if ("1".equals(str(regular, "is_default"))) {
                for (JsonElement e : list) e.getAsJsonObject().addProperty("is_default", e == regular ? 1 : 0);
            }
            return HospitalServer.ok(regular);
        });
        s.route("user/regular_delete", r -> {
            JsonArray list = regulars(MainEndpoints.patient(r));
            JsonObject regular = find(list, r.get("regular_id"));
            if (regular == null) return HospitalServer.fail("就诊人不存在");
            if ("1".equals(str(regular, "is_main"))) return HospitalServer.fail("本人不可删除");
            list.remove(regular);
            return HospitalServer.ok(true);
        });
    }

    static JsonArray regulars(JsonObject p) {
        if (!p.has("regulars")) p.add("regulars", new JsonArray());
        return p.getAsJsonArray("regulars");
    }

    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "regular_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
