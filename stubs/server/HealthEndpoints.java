/* Stand-in for the hospital server (see HospitalServer): the patient's health archive and daily health records. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kept on the session's device-platform user: "case_basic" (age, height, weight, waistline; BMI
 * computed), "case_dangers" (risk factors), "check_pics" (pictures by tag, from the uploads kept in
 * "uploads") and "health_records". The tags are seed.json's "check_pic_tags"; a patient's
 * hospitalisations are the hospital patient's stored "hospitalizations", its visit persons' in-hospital
 * records its "inhospital_infos" (by regular_id). Case data answers in
 * BaseResultModel {resultCode, resultMessage, resultObject}, uploads and health records in the
 * platform's {code, msg, data}, hospitalisations in the hospital's {code, msg, data}.
 */
final class HealthEndpoints {
    private static final String CASE = "cs_server/mobile/user/case/";
    private static final String[] RISK_FLAGS = {"isSmoke", "isDrink", "isHighXy", "isXzAbnormal", "isDiabetes"};

    private HealthEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(CASE + "queryMobileUserCaseBasicMVNew.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return result(1, "用户不存在", null);
            return result(0, "成功", basic(s, u));
        });
        s.route(CASE + "saveMobileUserCaseBasic.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return result(1, "用户不存在", null);
            JsonObject b = basic(s, u);
            for (String k : new String[]{"age", "height", "weight", "waistline"}) {
                String v = r.get(k);
                if (v != null && !v.isEmpty() && !v.matches("\\d+(\\.\\d+)?")) return result(1, "请输入正确的数字", null);
                b.addProperty(k, v == null ? "" : v);
            }
            String h = b.get("height").getAsString(), w = b.get("weight").getAsString();
            if (!h.isEmpty() && !w.isEmpty() && Double.parseDouble(h) > 0) {
                double m = Double.parseDouble(h) / 100;
                b.addProperty("bmi", String.format("%.1f", Double.parseDouble(w) / (m * m)));
            } else {
                b.addProperty("bmi", "");
            }
            u.add("case_basic", b);
            return result(0, "保存成功", b);
        });
        s.route(CASE + "queryMobileUserCaseDangersMVNew.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return result(1, "用户不存在", null);
            if (u.has("case_dangers")) return result(0, "成功", u.get("case_dangers"));
            JsonObject d = new JsonObject();
            for (String f : RISK_FLAGS) d.addProperty(f, "N");
            return result(0, "成功", d);
        });
        s.route(CASE + "saveMobileUserCaseDangers.do", r -> {
            JsonObject u = user(s, r);
            if (u == null || r.json == null) return result(1, "用户不存在", null);
            for (String f : RISK_FLAGS) {
                if (!"Y".equals(r.get(f)) && !"N".equals(r.get(f))) return result(1, "缺少" + f, null);
            }
            u.add("case_dangers", r.json.deepCopy());
            return result(0, "保存成功", null);
        });

        // check pictures: the tags, a tag's pictures page by page, upload, link, delete
        s.route("cs_server/mobile/user/queryCaseCheckPicTag", r -> {
            if (user(s, r) == null) return result(1, "用户不存在", null);
            return result(0, "成功", s.seed.getAsJsonArray("check_pic_tags"));
        });
        s.route("cs_server/mobile/user/queryCaseCheckPic", r -> {
            JsonObject u = user(s, r);
            if (u == null) return result(1, "用户不存在", null);
            JsonArray all = new JsonArray();
            for (JsonElement e : list(u, "check_pics")) {
                if (e.getAsJsonObject().get("pic_tag").getAsString().equals(r.get("id"))) all.add(e);
            }
            int page = Integer.parseInt(r.get("page")), rows = Integer.parseInt(r.get("rows"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) out.add(all.get(all.size() - 1 - i));
            JsonObject d = new JsonObject();
            d.addProperty("total", all.size());
            d.add("rows", out);
            return result(0, "成功", d);
        });
        s.route("cs_server/srm/public/upload_image", r -> {
            JsonObject u = user(s, r);
            byte[] file = firstPart(r.body);
            if (u == null) return HospitalServer.fail("用户不存在");
            if (file == null || file.length == 0) return HospitalServer.fail("未收到图片");
            String key = "upload/" + s.newId() + ".png";
            s.files.put(key, file);
            JsonObject d = new JsonObject();
            d.addProperty("file_key", key);
            return HospitalServer.ok(d);
        });
        s.route("upload/*", r -> s.files.containsKey(r.path) ? s.files.get(r.path) : HospitalServer.fail("没有该文件"));
        s.route(CASE + "uploadMobileUserCaseCheckPic.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return result(1, "用户不存在", null);
            if (r.get("checkPic") == null || !s.files.containsKey(r.get("checkPic"))) return result(1, "图片未上传", null);
            if (!tagExists(s, r.get("picTag"))) return result(1, "没有该检查类型", null);
            JsonObject p = new JsonObject();
            p.addProperty("id", s.newId());
            p.addProperty("pic_img", "http://127.0.0.1:" + s.port() + "/api/" + r.get("checkPic"));
            p.addProperty("pic_tag", r.get("picTag"));
            p.addProperty("insert_time", System.currentTimeMillis());
            list(u, "check_pics").add(p);
            return result(0, "上传成功", "");
        });
        s.route(CASE + "deleteMobileUserCaseCheckPic.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return result(1, "用户不存在", null);
            JsonArray pics = list(u, "check_pics");
            for (int i = 0; i < pics.size(); i++) {
                if (pics.get(i).getAsJsonObject().get("id").getAsString().equals(r.get("picId"))) {
                    pics.remove(i);
                    return result(0, "删除成功", "");
                }
            }
            return result(1, "图片不存在", null);
        });

        // daily health records: a day's records (queryTime yyyy-MM-dd), newest first; add one
        s.route("cs_server/srm/patient/queryHealthRecord.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonArray day = new JsonArray();
            for (JsonElement e : list(u, "health_records")) {
                if (format(e.getAsJsonObject().get("recordTime").getAsLong(), "yyyy-MM-dd").equals(r.get("queryTime"))) day.add(e);
            }
            JsonArray out = new JsonArray();
            for (int i = day.size() - 1; i >= 0; i--) out.add(day.get(i));
            JsonObject d = new JsonObject();
            d.add("data", out);
            return HospitalServer.ok(d);
        });
        s.route("cs_server/srm/patient/addHealthRecord.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return HospitalServer.fail("用户不存在");
            if (r.json == null || r.get("recordTime") == null || r.json.get("recordTime").getAsLong() == 0) return HospitalServer.fail("请选择时间");
            JsonObject rec = r.json.deepCopy();
            rec.addProperty("recordData", format(rec.get("recordTime").getAsLong(), "yyyy-MM-dd HH:mm"));
            list(u, "health_records").add(rec);
            return HospitalServer.ok(null);
        });

        // the hospital's records of the logged-in patient's stays
        s.route("user/hospitalization_information", r -> {
            JsonObject p = r.patient();
            if (p == null) throw new HospitalServer.LoggedOut();
            return HospitalServer.ok(p.has("hospitalizations") ? p.get("hospitalizations") : new JsonArray());
        });
        // the in-hospital records of one of the patient's visit persons
        s.route("user/inhospital_info_list", r -> {
            JsonObject p = r.patient();
            if (p == null) throw new HospitalServer.LoggedOut();
            JsonArray out = new JsonArray();
            for (JsonElement e : list(p, "inhospital_infos")) {
                if (e.getAsJsonObject().get("regular_id").getAsString().equals(r.get("regular_id"))) out.add(e);
            }
            return HospitalServer.ok(out);
        });
    }

    /** The stored basic case data, its name and sex those of the hospital patient. */
    private static JsonObject basic(HospitalServer s, JsonObject u) {
        JsonObject b = u.has("case_basic") ? u.getAsJsonObject("case_basic") : new JsonObject();
        JsonObject p = s.patients.get(u.get("phone").getAsString());
        String name = p != null && p.has("patient_name") ? p.get("patient_name").getAsString() : u.get("userName").getAsString();
        b.addProperty("realName", name);
        if (p != null && p.has("sex")) {
            String sex = p.get("sex").getAsString();
            b.addProperty("sex", "男".equals(sex) || "1".equals(sex) ? "M" : "女".equals(sex) || "2".equals(sex) ? "F" : sex);
        }
        return b;
    }

    private static boolean tagExists(HospitalServer s, String tag) {
        for (JsonElement e : s.seed.getAsJsonArray("check_pic_tags")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(tag)) return true;
        }
        return false;
    }

    /** The content of a multipart body's first part. */
    private static byte[] firstPart(byte[] body) {
        if (body == null) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        int start = text.indexOf("\r\n\r\n");
        if (eol < 0 || start < 0) return null;
        String boundary = "\r\n" + text.substring(0, eol);
        int end = text.indexOf(boundary, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    static JsonArray list(JsonObject u, String key) {
        if (!u.has(key)) u.add(key, new JsonArray());
        return u.getAsJsonArray(key);
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** The device-platform user of the request's session. */
    static JsonObject user(HospitalServer s, HospitalServer.Req r) {
        String name = r.token == null ? null : s.sessions.get(r.token);
        return name == null ? null : s.platformUsers.get(name);
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", msg);
        m.put("resultObject", data);
        return m;
    }
}
