/* Stand-in for the hospital server (see HospitalServer): the fetal-heart module's pregnancy profile, monitors and monitoring records. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kept on the platform user (found by its mobile phone or id): the pregnancy profile
 * "fh_profile", the monitors it bound "fh_binds" (seed.json's "fh_monitors" are the ones the
 * platform knows) and the records "fh_records". A record's data file is the one the app put to
 * KS3 (the stand-in's folder, -Dks3.dir), served at ks3/BUCKET/KEY. A record is normal (is_normal
 * 1) when the app's own result is 1, until the doctor's evaluation ({@link #evaluate}, the
 * doctor's side, for tests) says otherwise; no AI scoring platform here, so the score part of the
 * detail stays empty.
 */
public final class FHEndpoints {
    private static final String FH = "cs_server/fh/";

    private FHEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(FH + "patient/info", r -> {
            JsonObject u = byPhone(s, r.get("phone"));
            if (u == null) return answer(1, "用户不存在", null);
            return answer(0, "成功", profile(u));
        });
        s.route(FH + "patient/info/update", r -> {
            JsonObject u = byPhone(s, r.get("phone"));
            if (u == null) return answer(1, "用户不存在", null);
            for (String f : new String[]{"nick_name", "emergency_contact", "emergency_contact_phone", "expected_time"}) {
                if (r.get(f) == null || r.get(f).trim().isEmpty()) return answer(1, "请填写完整的孕妇信息", null);
            }
            try {
                date("yyyy-MM-dd").parse(r.get("expected_time"));
            } catch (ParseException e) {
                return answer(1, "预产期格式不正确", null);
            }
            JsonObject p = profile(u);
            for (String f : new String[]{"nick_name", "emergency_contact", "emergency_contact_phone", "expected_time"}) {
                p.addProperty(f, r.get(f).trim());
            }
            p.addProperty("pacemaker", "1".equals(r.get("pacemaker")) ? 1 : 0);
            u.add("fh_profile", p);
            return answer(0, "success", null);
        });
        s.route(FH + "device/check", r -> {
            JsonArray known = new JsonArray();
            JsonArray names = r.json == null ? null : r.json.getAsJsonArray("device_list");
            if (names != null) {
                for (JsonElement n : names) {
                    if (!n.isJsonNull() && monitor(s, n.getAsString()) != null) known.add(n);
                }
            }
            return answer(0, "成功", known);
        });
        s.route(FH + "device/bind_id", r -> {
            JsonObject u = byId(s, r.get("user_id"));
            if (u == null) return answer(1, "用户不存在", null);
            JsonObject m = monitor(s, r.get("device_name"));
            if (m == null) return answer(1, "该设备无法使用", null);
            for (JsonElement e : HealthEndpoints.list(u, "fh_binds")) {
                if (e.getAsJsonObject().get("device_bluetooth_name").getAsString().equals(r.get("device_name"))) return answer(0, "成功", e);
            }
            JsonObject bind = m.deepCopy();
            bind.addProperty("device_bind_id", s.newId());
            HealthEndpoints.list(u, "fh_binds").add(bind);
            return answer(0, "成功", bind);
        });
        s.route(FH + "record/upload", r -> {
            JsonObject u = null;
            synchronized (s.platformUsers) {
                for (JsonObject x : s.platformUsers.values()) {
                    for (JsonElement e : HealthEndpoints.list(x, "fh_binds")) {
                        if (e.getAsJsonObject().get("device_bind_id").getAsString().equals(r.get("device_bind_id"))) u = x;
                    }
                }
            }
            if (u == null) return answer(1, "设备未绑定", null);
            if (r.get("data_record_remote_name") == null || r.get("data_record_start_time") == null) return answer(1, "监护数据不完整", null);
            JsonObject rec = new JsonObject();
            r.form.forEach(rec::addProperty);
            rec.addProperty("data_record_id", s.newId());
            rec.addProperty("data_record_insert_time", date("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            rec.addProperty("data_record_result", num(r.get("data_record_result")));
            rec.addProperty("shou_suo_ya", num(r.get("shou_suo_ya")));
            rec.addProperty("shu_zhang_ya", num(r.get("shu_zhang_ya")));
            rec.addProperty("is_normal", num(r.get("data_record_result")) == 1 ? "1" : "0");
            rec.addProperty("diagnosis_status", 0);
            rec.addProperty("patient_check_status", 0);
            HealthEndpoints.list(u, "fh_records").add(rec);
            return answer(0, "成功", null);
        });
        s.route(FH + "record/list", r -> {
            JsonObject u = byId(s, r.get("patient_id"));
            if (u == null) return answer(1, "用户不存在", null);
            String normal = r.get("is_normal");
            JsonArray rows = new JsonArray();
            for (JsonElement e : HealthEndpoints.list(u, "fh_records")) {
                JsonObject rec = e.getAsJsonObject();
                if (normal == null || normal.isEmpty() || normal.equals(rec.get("is_normal").getAsString())) rows.add(rec);
            }
            // newest first
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
            JsonObject page = new JsonObject();
            page.addProperty("total_count", newest.size());
            page.add("data_record_list", newest);
            return answer(0, "成功", page);
        });
        s.route(FH + "record/detail", r -> {
            synchronized (s.platformUsers) {
                for (JsonObject u : s.platformUsers.values()) {
                    for (JsonElement e : HealthEndpoints.list(u, "fh_records")) {
                        JsonObject rec = e.getAsJsonObject();
                        if (!rec.get("data_record_id").getAsString().equals(r.get("data_record_id"))) continue;
                        rec.addProperty("patient_check_status", 1);
                        JsonObject d = profile(u);
                        rec.entrySet().forEach(x -> d.add(x.getKey(), x.getValue()));
                        d.add("ti_zhog", rec.get("ti_zhong"));
                        d.add("phone", u.get("mobilePhone"));
                        JsonArray urls = new JsonArray();
                        urls.add("http://127.0.0.1:" + s.port() + "/ks3/" + rec.get("data_record_bucket").getAsString() + "/"
                                + rec.get("data_record_remote_name").getAsString());
                        d.add("download_url", urls);
                        JsonObject luckcome = new JsonObject();
                        luckcome.add("score_result", new JsonArray());
                        luckcome.add("alarminfo", new JsonArray());
                        d.add("luckcome_data", luckcome);
                        return answer(0, "成功", d);
                    }
                }
            }
            return answer(1, "记录不存在", null);
        });
        s.route("ks3/fetal-heart/*", r -> {
            File f = new File(new File(System.getProperty("ks3.dir", new File(System.getProperty("java.io.tmpdir"), "ks3").getPath()),
                    "fetal-heart"), r.path.substring(r.path.lastIndexOf('/') + 1));
            try {
                return Files.readAllBytes(f.toPath());
            } catch (IOException e) {
                return answer(1, "NoSuchKey", null);
            }
        });
    }

    /** The doctor's evaluation of a record (the doctor's side; for tests). False if there is no such record. */
    public static boolean evaluate(HospitalServer s, int recordId, boolean normal, String detail) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                for (JsonElement e : HealthEndpoints.list(u, "fh_records")) {
                    JsonObject rec = e.getAsJsonObject();
                    if (rec.get("data_record_id").getAsInt() != recordId) continue;
                    rec.addProperty("diagnosis_status", 1);
                    rec.addProperty("is_normal", normal ? "1" : "0");
                    rec.addProperty("diagnosis_detail", detail);
                    rec.addProperty("diagnosis_result_time", date("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                    rec.addProperty("patient_check_status", 0);
                    return true;
                }
            }
        }
        return false;
    }

    /** The stored profile, or a new one from the platform user (no expected date yet). */
    private static JsonObject profile(JsonObject u) {
        JsonObject p = u.has("fh_profile") ? u.getAsJsonObject("fh_profile").deepCopy() : new JsonObject();
        p.add("patient_id", u.get("id"));
        p.add("patient_name", u.get("userName"));
        if (!p.has("pacemaker")) p.addProperty("pacemaker", 0);
        return p;
    }

    private static JsonObject monitor(HospitalServer s, String name) {
        for (JsonElement e : s.seed.getAsJsonArray("fh_monitors")) {
            if (e.getAsJsonObject().get("device_bluetooth_name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byPhone(HospitalServer s, String phone) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (u.get("mobilePhone").getAsString().equals(phone)) return u;
            }
        }
        return null;
    }

    private static JsonObject byId(HospitalServer s, String id) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (u.get("id").getAsString().equals(id)) return u;
            }
        }
        return null;
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static SimpleDateFormat date(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    /** The module's envelope, BaseDataModel {code, msg, data}. */
    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
