/* Stand-in for the hospital server (see HospitalServer): the patient's visit persons ("regulars"). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploaded photos are kept as ChatEndpoints keeps them (served at files/KEY); a patient
 * stores the URL and the key of its avatar (head_portrait) and insurance-card photo
 * (medicare_card_image). The server can't read a card from a photo: an upload is answered from the
 * identity data it holds for the patient, its "identity" object (name, idNum, sex, nation, birth,
 * medicare_card, social_security_cards), and is refused when it holds none.
 * A patient's visit persons are kept on it as "regulars": objects in the app's Regular form
 * (regular_id, regular_name, regular_certid, regular_type "1" adult / "2" child, is_default, is_main
 * "1" for the patient's own entry, ...).
 */
final class ProfileEndpoints {
    static final int MAX_REGULARS = 5;

    private ProfileEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("user/medicare_card/upload", r -> {
            JsonObject card = identityPhoto(s, r, "medicare_card");
            if (card == null) return HospitalServer.fail("未能识别医保卡，请重新上传");
            card.add("card", card.remove("medicare_card"));
            return HospitalServer.ok(card);
        });
        // the profile screen's save: the fields sent (keys of uploaded photos become their URLs)
        s.route("user/mobile/update", r -> {
            JsonObject p = MainEndpoints.patient(r);
            String name = r.get("patient_name");
            if ("1".equals(str(p, "isreal")) && name != null && !name.equals(str(p, "patient_name"))) {
                return HospitalServer.fail("已实名认证，姓名不可修改");
            }
            for (String f : new String[]{"patient_name", "cert_id", "nation_name", "sex", "patient_type", "medicare_card",
                    "emgc_contact_name", "emgc_contact_phone"}) {
                if (r.get(f) != null) p.addProperty(f, r.get(f));
            }
            if (r.get("birthday") != null) p.addProperty("birth_day", r.get("birthday"));
            photo(s, p, "head_portrait", r.get("head_portrait"));
            photo(s, p, "medicare_card_image", r.get("medicare_card_image"));
            photo(s, p, "cert_front", r.get("cert_front"));
            photo(s, p, "cert_back", r.get("cert_back"));
            return HospitalServer.ok(true);
        });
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
                regular.addProperty("is_first", "0");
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

    /** The uploaded photo kept, with the one field of the patient's identity that it shows; null without it. */
    static JsonObject identityPhoto(HospitalServer s, HospitalServer.Req r, String field) {
        JsonObject p = MainEndpoints.patient(r);
        JsonObject identity = p.has("identity") ? p.getAsJsonObject("identity") : new JsonObject();
        if (r.parts.isEmpty() || str(identity, field) == null) return null;
        JsonObject o = ChatEndpoints.upload(s, r.parts.values().iterator().next());
        o.addProperty(field, str(identity, field));
        return o;
    }

    /** Stores an uploaded photo on the patient by its key: NAME the URL, NAME_key the key. */
    static void photo(HospitalServer s, JsonObject p, String name, String key) {
        if (key == null || !ChatEndpoints.FILES.containsKey(key)) return;
        p.addProperty(name, "http://127.0.0.1:" + s.port() + "/api/files/" + key);
        p.addProperty(name + "_key", key);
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
