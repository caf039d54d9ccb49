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
 * A patient's delivery addresses are kept on it as "addresses" (id, consignee, phone, zip_tag, street,
 * is_default, zone_id); each answer names the zone's province, city and area from the app's own
 * zone data (src/main/assets/zone-3.json).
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
        // ID card photos: the front side is answered with the identity the server holds for the patient
        s.route("user/card_id/upload", r -> {
            if (!"FRONT".equals(r.get("card_side"))) {
                MainEndpoints.patient(r);
                return r.parts.isEmpty() ? HospitalServer.fail("请选择图片") : HospitalServer.ok(ChatEndpoints.upload(s, r.parts.values().iterator().next()));
            }
            return identityAnswer(s, r);
        });
        s.route("user/social_security/upload", r -> identityAnswer(s, r));
        // real-name verification by ID card: the identity sent must be the one the server holds
        s.route("user/update", r -> {
            JsonObject p = MainEndpoints.patient(r);
            boolean cards = r.get("cert_front") != null && r.get("cert_back") != null;
            if (cards && !sameIdentity(p, r.get("patient_name"), r.get("cert_id"))) return HospitalServer.fail("身份信息与证件不一致");
            for (String f : new String[]{"patient_name", "cert_id", "nation_name", "sex", "patient_type", "emgc_contact_name",
                    "emgc_contact_phone"}) {
                if (r.get(f) != null) p.addProperty(f, r.get(f));
            }
            if (r.get("birthday") != null) p.addProperty("birth_day", r.get("birthday"));
            photo(s, p, "cert_front", r.get("cert_front"));
            photo(s, p, "cert_back", r.get("cert_back"));
            if (cards) verified(p, 1);
            return HospitalServer.ok(true);
        });
        // real-name verification by social-security / health card
        s.route("user/social_security/verified", r -> {
            JsonObject p = MainEndpoints.patient(r);
            if (!sameIdentity(p, r.get("patient_name"), r.get("cert_id"))) return HospitalServer.fail("身份信息与证件不一致");
            p.addProperty("patient_name", r.get("patient_name"));
            p.addProperty("cert_id", r.get("cert_id"));
            if (r.get("sex") != null) p.addProperty("sex", r.get("sex"));
            photo(s, p, "social_security_cards", r.get("social_security_cards"));
            verified(p, 2);
            return HospitalServer.ok("认证成功");
        });
        s.route("address/list", r -> HospitalServer.ok(addresses(MainEndpoints.patient(r))));
        // save adds, update changes the address of that id; is_default 1 makes it the only default
        s.route("address/save", r -> saveAddress(s, r, null));
        s.route("address/update", r -> {
            JsonObject a = findAddress(MainEndpoints.patient(r), r.get("id"));
            return a == null ? HospitalServer.fail("地址不存在") : saveAddress(s, r, a);
        });
        s.route("address/delete", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject a = findAddress(p, r.get("id"));
            if (a == null) return HospitalServer.fail("地址不存在");
            addresses(p).remove(a);
            return HospitalServer.ok(true);
        });
        // a visit person's health info (the app's RegularEmrInfo), kept on the visit person as "case"
        s.route("user/regular_case/query", r -> {
            JsonObject regular = find(regulars(MainEndpoints.patient(r)), r.get("regular_id"));
            if (regular == null) return HospitalServer.fail("就诊人不存在");
            JsonObject c = regular.has("case") ? regular.getAsJsonObject("case").deepCopy() : null;
            if (c != null) {
                c.addProperty("regular_id", Integer.parseInt(r.get("regular_id")));
                for (String part : new String[]{"anamnesis", "obsterical_history", "allergy_history", "family_history", "personal_habits"}) {
                    if (!c.has(part)) c.add(part, new JsonObject());
                }
            }
            return HospitalServer.ok(c);
        });
        s.route("user/regular_case/modify", r -> {
            JsonObject regular = find(regulars(MainEndpoints.patient(r)), r.get("regular_id"));
            if (regular == null) return HospitalServer.fail("就诊人不存在");
            regular.add("case", r.json);
            return HospitalServer.ok(true);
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

    /** An uploaded card photo answered with the identity the server holds (IdCardInfoResp); refused without one. */
    static Object identityAnswer(HospitalServer s, HospitalServer.Req r) {
        JsonObject card = identityPhoto(s, r, "idNum");
        if (card == null) return HospitalServer.fail("未能识别证件信息，请重新上传");
        JsonObject resp = MainEndpoints.patient(r).getAsJsonObject("identity").deepCopy();
        String id = str(resp, "idNum");
        java.time.LocalDate born = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        resp.addProperty("birth", born.toString());
        resp.addProperty("age", String.valueOf(age(id)));
        card.remove("idNum");
        card.add("resp", resp);
        return HospitalServer.ok(card);
    }

    /** The age in years today of the person born on the day an 18-digit ID number gives. */
    static int age(String id) {
        return java.time.Period.between(java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE), java.time.LocalDate.now()).getYears();
    }

    static boolean sameIdentity(JsonObject p, String name, String certId) {
        JsonObject identity = p.has("identity") ? p.getAsJsonObject("identity") : new JsonObject();
        return name != null && name.equals(str(identity, "name")) && certId != null && certId.equals(str(identity, "idNum"));
    }

    /** The patient is real-name verified (type 1 ID card, 2 health card) and becomes its own main visit person, its regular_id. */
    static void verified(JsonObject p, int type) {
        p.addProperty("isreal", "1");
        p.addProperty("verified_type", type);
        JsonArray list = regulars(p);
        JsonObject main = null;
        for (JsonElement e : list) {
            if ("1".equals(str(e.getAsJsonObject(), "is_main"))) main = e.getAsJsonObject();
        }
        if (main == null) {
            main = new JsonObject();
            main.addProperty("regular_id", p.get("patient_id").getAsInt());
            main.addProperty("is_main", "1");
            main.addProperty("regular_type", "1");
            main.addProperty("is_default", list.size() == 0 ? 1 : 0);
            list.add(main);
        }
        main.addProperty("regular_name", str(p, "patient_name"));
        main.addProperty("regular_certid", str(p, "cert_id"));
        main.addProperty("regular_phone", str(p, "phone"));
        main.addProperty("sex", str(p, "sex"));
        main.addProperty("is_real", "1");
        p.add("regular_id", main.get("regular_id"));
    }

    /** Stores an uploaded photo on the patient by its key: NAME the URL, NAME_key the key. */
    static void photo(HospitalServer s, JsonObject p, String name, String key) {
        if (key == null || !ChatEndpoints.FILES.containsKey(key)) return;
        p.addProperty(name, "http://127.0.0.1:" + s.port() + "/api/files/" + key);
        p.addProperty(name + "_key", key);
    }

    static JsonArray addresses(JsonObject p) {
        if (!p.has("addresses")) p.add("addresses", new JsonArray());
        return p.getAsJsonArray("addresses");
    }

    static JsonObject findAddress(JsonObject p, String id) {
        for (JsonElement e : addresses(p)) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static Object saveAddress(HospitalServer s, HospitalServer.Req r, JsonObject a) {
        JsonObject p = MainEndpoints.patient(r);
        String phone = r.get("phone");
        JsonObject zones = zones(r.get("zone_id"));
        if (isEmpty(r.get("consignee"))) return HospitalServer.fail("请输入收货人姓名");
        if (phone == null || !phone.matches("\\d{11}")) return HospitalServer.fail("请输入正确的电话号码");
        if (zones == null) return HospitalServer.fail("请选择地区");
        if (isEmpty(r.get("street"))) return HospitalServer.fail("请输入详细地址");
        JsonArray list = addresses(p);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", s.newId());
            list.add(a);
        }
        for (String f : new String[]{"consignee", "phone", "street", "zip_tag"}) a.addProperty(f, r.get(f));
        a.addProperty("zone_id", Integer.parseInt(r.get("zone_id")));
        a.add("zones", zones);
        boolean makeDefault = "1".equals(r.get("is_default")) || list.size() == 1;
        a.addProperty("is_default", makeDefault ? 1 : 0);
        if (makeDefault) {
            for (JsonElement e : list) e.getAsJsonObject().addProperty("is_default", e == a ? 1 : 0);
        }
        return HospitalServer.ok(a);
    }

    /** The province, city and area of an area's id in the app's zone data, or null. */
    static JsonObject zones(String areaId) {
        JsonObject tree;
        try {
            tree = new com.google.gson.JsonParser().parse(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get(System.getProperty("zones", "src/main/assets/zone-3.json"))), "UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        JsonArray provinces = tree.getAsJsonArray("provinces");
        for (int p = 0; p < provinces.size(); p++) {
            JsonArray cities = tree.getAsJsonArray("cities").get(p).getAsJsonArray();
            for (int c = 0; c < cities.size(); c++) {
                for (JsonElement area : tree.getAsJsonArray("areas").get(p).getAsJsonArray().get(c).getAsJsonArray()) {
                    if (str(area.getAsJsonObject(), "id").equals(areaId)) {
                        JsonObject z = new JsonObject();
                        z.add("province", provinces.get(p));
                        z.add("city", cities.get(c));
                        z.add("area", area);
                        return z;
                    }
                }
            }
        }
        return null;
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
