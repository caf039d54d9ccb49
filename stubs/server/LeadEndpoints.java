/* Stand-in for the hospital server (see HospitalServer): the 12-lead ECG's users, family, devices, recordings and assessments. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A platform user (by id) gets an ECG user on its first check ("ecg_id"), which is also the first
 * of its family members ("ecg_family": the user itself and up to five added members). A recording
 * starts as an assessment ("ecg_records", newest first) with the device serial it is taken on
 * ("ecg_devices" keeps each one); it is listed once its ECG file is uploaded, awaiting payment. A
 * doctor diagnosis takes one service of the user's paid packages of device type "3"
 * (ServiceEndpoints); the doctor's reading is the tests' call diagnose. Diagnostic centres' cards
 * and the ECG cloud's app keys come from seed.json's ecg_cards and ecg_platform.
 */
public final class LeadEndpoints {
    private static final String HEART = "cs_server/mobile/heart/msg/";
    private static final int MAX_ADDED = 5;

    private LeadEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(HEART + "checkUserId.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            synchronized (u) {
                if (!u.has("ecg_id")) {
                    int id = s.newId();
                    u.addProperty("ecg_id", id);
                    JsonObject self = new JsonObject();
                    self.addProperty("parentUserId", String.valueOf(id));
                    self.addProperty("userId", String.valueOf(id));
                    self.addProperty("name", r.get("userName") == null ? u.get("userName").getAsString() : r.get("userName"));
                    self.addProperty("phone", u.get("phone").getAsString());
                    self.addProperty("knxDefaultUser", "0");
                    HealthEndpoints.list(u, "ecg_family").add(self);
                }
            }
            JsonObject data = new JsonObject();
            data.add("user_id", u.get("ecg_id"));
            return HospitalServer.ok(data);
        });
        s.route(HEART + "queryFamilyList.do", r -> {
            JsonObject u = owner(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : HealthEndpoints.list(u, "ecg_family")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                // the user itself is born when the platform user is, until its own birth is given
                if (!m.has("birth") && m.get("userId").getAsString().equals(u.get("ecg_id").getAsString()) && u.has("birth")) m.add("birth", u.get("birth"));
                if (m.has("birth")) m.addProperty("age", Period.between(LocalDate.parse(m.get("birth").getAsString()), LocalDate.now()).getYears());
                out.add(m);
            }
            return HospitalServer.ok(out);
        });
        s.route(HEART + "addFamily.do", r -> {
            JsonObject u = owner(s, r.get("parentUserId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            String missing = missing(r);
            if (missing != null) return HospitalServer.fail(missing);
            JsonArray family = HealthEndpoints.list(u, "ecg_family");
            if (family.size() - 1 >= MAX_ADDED) return HospitalServer.fail("最多添加" + MAX_ADDED + "位家庭成员");
            JsonObject m = new JsonObject();
            m.addProperty("parentUserId", u.get("ecg_id").getAsString());
            m.addProperty("userId", String.valueOf(s.newId()));
            fill(u, m, r);
            family.add(m);
            return ok("添加成功");
        });
        s.route(HEART + "updateMainUser.do", r -> {
            JsonObject u = owner(s, r.get("userId"));
            JsonObject m = u == null ? null : member(u, r.get("userId"));
            if (m == null) return HospitalServer.fail("家庭成员不存在");
            String missing = missing(r);
            if (missing != null) return HospitalServer.fail(missing);
            fill(u, m, r);
            return ok("修改成功");
        });
        s.route(HEART + "delFamily.do", r -> {
            JsonObject u = owner(s, r.get("parentUserId"));
            JsonObject m = u == null ? null : member(u, r.get("userId"));
            if (m == null) return HospitalServer.fail("家庭成员不存在");
            if (m.get("userId").getAsString().equals(u.get("ecg_id").getAsString())) return HospitalServer.fail("不能删除本人");
            HealthEndpoints.list(u, "ecg_family").remove(m);
            return ok("删除成功");
        });
        // the measurement instructions of the ECG modules (instructions/lead.html, secg.html): seed.json's ecg_instructions as a page
        s.route("instructions/*", r -> {
            JsonObject page = s.seed.getAsJsonObject("ecg_instructions").getAsJsonObject(r.path.replaceAll(".*/|\\.html$", ""));
            if (page == null) return HospitalServer.fail("没有该页面");
            StringBuilder body = new StringBuilder("<h3>" + page.get("title").getAsString() + "</h3>");
            for (JsonElement e : page.getAsJsonArray("steps")) body.append("<p>").append(e.getAsString()).append("</p>");
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>测量说明</title></head><body>" + body
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
        });
        s.route(HEART + "getServiceCardInformation.do", r -> HospitalServer.ok(s.seed.getAsJsonArray("ecg_cards")));
        s.route(HEART + "creatHeartRate.do", r -> {
            JsonObject u = owner(s, r.get("userId"));
            JsonObject m = u == null ? null : member(u, r.get("userId"));
            if (m == null) return HospitalServer.fail("请选择要采集的对象");
            String sn = r.get("barcode");
            if (sn == null || sn.isEmpty()) return HospitalServer.fail("请先绑定一个设备");
            JsonArray devices = HealthEndpoints.list(u, "ecg_devices");
            boolean known = false;
            for (JsonElement d : devices) known |= d.getAsString().equals(sn);
            if (!known) devices.add(sn);
            int id = s.newId();
            JsonObject rec = new JsonObject();
            rec.addProperty("pstatus_id", id);
            rec.addProperty("appEcgid", "E" + id);
            rec.addProperty("userId", m.get("userId").getAsInt());
            rec.add("name", m.get("name"));
            rec.add("sex", m.get("sex"));
            rec.addProperty("normal_pre_status", r.get("situation"));
            rec.addProperty("other_pre_status", r.get("others"));
            rec.addProperty("implanted_pacemaker", r.get("pacemakerInd"));
            rec.addProperty("device_sn", sn);
            rec.addProperty("apply_time", now());
            rec.addProperty("diagnosis_status", -1);
            JsonArray records = new JsonArray();
            records.add(rec);
            records.addAll(HealthEndpoints.list(u, "ecg_records"));
            u.add("ecg_records", records);
            JsonObject platform = s.seed.getAsJsonObject("ecg_platform");
            JsonObject card = s.seed.getAsJsonArray("ecg_cards").get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("app_ecg_id", "E" + id);
            data.add("app_id", platform.get("app_id"));
            data.add("app_secret", platform.get("app_secret"));
            data.add("ecg_mode", platform.get("ecg_mode"));
            data.add("ecg_card_no", card.get("ecgCardNo"));
            data.add("ecg_card_key", card.get("ecgCardKey"));
            data.addProperty("upload_ecg_data", "1");
            return HospitalServer.ok(data);
        });
        s.route(HEART + "uploadPlaybackFiles.do", r -> {
            JsonObject rec = record(s, "appEcgid", r.get("app_ecg_id"));
            if (rec == null) return HospitalServer.fail("测量记录不存在");
            byte[] file = r.parts.get("file");
            if (file == null || file.length == 0) return HospitalServer.fail("没有心电文件");
            String key = "ecgdata/" + rec.get("appEcgid").getAsString();
            s.files.put(key, file);
            rec.addProperty("filter_bin", "http://127.0.0.1:" + s.port() + "/api/" + key);
            rec.addProperty("ecg_no", r.get("ecg_id"));
            rec.addProperty("uploadtime", now());
            return ok("上传成功");
        });
        s.route("ecgdata/*", r -> s.files.containsKey(r.path) ? s.files.get(r.path) : HospitalServer.fail("没有该文件"));
        s.route(HEART + "uploadKnxEcgId", r -> {
            JsonObject rec = record(s, "appEcgid", r.get("app_ecg_id"));
            if (rec == null) return HospitalServer.fail("测量记录不存在");
            rec.addProperty("ecg_id", r.get("ecg_id"));
            return ok("上传成功");
        });
        s.route(HEART + "queryHeartRateList.do", r -> {
            JsonObject u = owner(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            boolean all = "1".equals(r.get("getAll"));
            JsonArray mine = new JsonArray();
            for (JsonElement e : HealthEndpoints.list(u, "ecg_records")) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.has("uploadtime") && (all || rec.get("userId").getAsString().equals(r.get("userId")))) mine.add(rec);
            }
            int page = Integer.parseInt(r.get("page")), rows = Integer.parseInt(r.get("rows"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) out.add(mine.get(i));
            Map<String, Object> m = HospitalServer.ok(out);
            m.put("total", mine.size());
            return m;
        });
        s.route(HEART + "queryHeartById", r -> {
            JsonObject rec = record(s, "pstatus_id", r.get("pstatus_id"));
            JsonArray out = new JsonArray();
            if (rec != null) out.add(rec);
            return HospitalServer.ok(out);
        });
        s.route(HEART + "queryHeart.do", r -> {
            JsonObject rec = record(s, "appEcgid", r.get("appEcgId"));
            if (rec == null) return HospitalServer.fail("测量记录不存在");
            JsonObject d = rec.deepCopy();
            d.add("user_name", rec.get("name"));
            d.addProperty("implanted_pacemaker", "1".equals(str(rec, "implanted_pacemaker")) ? 1 : 0);
            JsonObject u = owner(s, rec.get("userId").getAsString());
            String[] left = services(s, u);
            d.addProperty("service_number", Integer.parseInt(left[0]));
            d.addProperty("remainder_days", Integer.parseInt(left[1]));
            if (left[2] != null) {
                d.addProperty("start_time", left[2]);
                d.addProperty("end_time", left[3]);
            }
            d.addProperty("able_buy", Integer.parseInt(left[0]) > 0 ? 0 : 1);
            JsonArray out = new JsonArray();
            out.add(d);
            return HospitalServer.ok(out);
        });
        // the shared pay-state endpoint: device type "3" is a 12-lead assessment, the rest is handed on
        Function<HospitalServer.Req, Object> payState = s.handler("cs_server/mobile/user/xz/record/updatePayState.do");
        s.route("cs_server/mobile/user/xz/record/updatePayState.do", r -> {
            if (!"3".equals(r.get("device_type"))) return payState.apply(r);
            JsonObject rec = record(s, "pstatus_id", r.get("id"));
            JsonObject u = BPEndpoints.user(s, r.get("user_id"));
            if (rec == null || u == null || !HealthEndpoints.list(u, "ecg_records").contains(rec)) return result(1, "记录不存在");
            if (rec.get("diagnosis_status").getAsInt() != -1) return result(1, "已申请诊断");
            if (Integer.parseInt(services(s, u)[0]) <= 0) return result(1, "请先购买服务包");
            u.addProperty("ecg_used", (u.has("ecg_used") ? u.get("ecg_used").getAsInt() : 0) + 1);
            rec.addProperty("diagnosis_status", 0);
            return result(0, "申请成功，请等待医生诊断");
        });
    }

    /** The doctor reads an assessment awaiting diagnosis: its result and a PDF report (for tests). */
    public static void diagnose(HospitalServer s, int pstatusId, String result) {
        JsonObject rec = record(s, "pstatus_id", String.valueOf(pstatusId));
        rec.addProperty("diagnosis_status", 1);
        rec.addProperty("ecg_diagnosis_detail", result);
        rec.addProperty("diagnosis_result_time", now());
        rec.addProperty("pdf_url", "http://127.0.0.1:" + s.port() + "/api/media/leadecg-" + pstatusId + ".pdf");
    }

    /** The newest assessment of the platform user, or 0 (for tests). */
    public static int lastRecord(HospitalServer s, String platformUserId) {
        JsonArray records = HealthEndpoints.list(BPEndpoints.user(s, platformUserId), "ecg_records");
        return records.size() == 0 ? 0 : records.get(0).getAsJsonObject().get("pstatus_id").getAsInt();
    }

    /** Services left, days, start and end of the user's paid 12-lead packages. */
    private static String[] services(HospitalServer s, JsonObject u) {
        int number = 0, days = 0;
        String start = null;
        if (u != null && u.has("service_orders")) {
            for (JsonElement e : u.getAsJsonArray("service_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!"3".equals(o.get("device_type").getAsString()) || !"paid".equals(o.get("status").getAsString())) continue;
                for (JsonElement p : s.seed.getAsJsonObject("service_packages").getAsJsonObject("3").getAsJsonArray("package_list")) {
                    if (p.getAsJsonObject().get("package_id").getAsString().equals(o.get("package_id").getAsString())) {
                        number += p.getAsJsonObject().get("service_number").getAsInt();
                        days = Math.max(days, p.getAsJsonObject().get("service_days").getAsInt());
                        if (start == null) start = o.get("payment_time").getAsString().substring(0, 10);
                    }
                }
            }
            number -= u.has("ecg_used") ? u.get("ecg_used").getAsInt() : 0;
        }
        String end = start == null ? null : LocalDate.parse(start).plusDays(days).toString();
        long left = end == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end)));
        return new String[]{String.valueOf(Math.max(number, 0)), String.valueOf(left), start, end};
    }

    /** The first required field of the family form that is empty, as the app asks for it. */
    private static String missing(HospitalServer.Req r) {
        if (empty(r.get("name"))) return "请输入姓名";
        if (empty(r.get("sex"))) return "请选择性别";
        if (empty(r.get("birth"))) return "请选择出生日期";
        return null;
    }

    private static void fill(JsonObject u, JsonObject m, HospitalServer.Req r) {
        for (String k : new String[]{"name", "sex", "birth", "phone", "idCard", "emergencyContact", "emergencyContactPhone", "knxDefaultUser"}) {
            if (r.get(k) != null) m.addProperty(k, r.get(k));
        }
        if ("1".equals(r.get("knxDefaultUser"))) {
            for (JsonElement e : HealthEndpoints.list(u, "ecg_family")) {
                if (e.getAsJsonObject() != m) e.getAsJsonObject().addProperty("knxDefaultUser", "0");
            }
        }
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String now() {
        return HealthEndpoints.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** The platform user whose family holds the ECG user id. */
    private static JsonObject owner(HospitalServer s, String ecgUserId) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (u.has("ecg_family") && member(u, ecgUserId) != null) return u;
            }
        }
        return null;
    }

    private static JsonObject member(JsonObject u, String ecgUserId) {
        for (JsonElement e : HealthEndpoints.list(u, "ecg_family")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(ecgUserId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject record(HospitalServer s, String field, String value) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (!u.has("ecg_records")) continue;
                for (JsonElement e : u.getAsJsonArray("ecg_records")) {
                    if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> m = HospitalServer.ok(msg);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", msg);
        m.put("resultObject", null);
        return m;
    }
}
