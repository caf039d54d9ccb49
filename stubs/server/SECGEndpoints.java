/* Stand-in for the hospital server (see HospitalServer): the single-lead ECG's devices and records; and for the S-ECG analysis platform's making of a record's waveform file (no analysis). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A platform user (by userId) keeps its records as "xz_records", newest first, and its device
 * binds as "secg_binds". Devices whose Bluetooth name starts with "DV" are the platform's. A
 * record's doctor diagnosis takes one of the services of the user's paid packages of device type
 * "1" (ServiceEndpoints). No AI analysis is here: record_detail has no result to give; a record's
 * waveform file is made from its recording as it is (waveform).
 */
final class SECGEndpoints {
    private static final String XZ = "cs_server/mobile/user/xz/record/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private SECGEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("cs_server/mobile/user/check_device", r -> {
            JsonArray names = new JsonArray();
            if (r.json != null && r.json.has("device_names")) {
                for (JsonElement e : r.json.getAsJsonArray("device_names")) {
                    if (!e.isJsonNull() && e.getAsString().startsWith("DV")) names.add(e);
                }
            }
            return HospitalServer.ok(names);
        });
        s.route("cs_server/mobile/user/connect_device", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            String name = r.get("device_name");
            if (name == null || !name.startsWith("DV")) return HospitalServer.fail("设备不可用");
            JsonObject bind = new JsonObject();
            bind.addProperty("device_bind_id", s.newId());
            bind.addProperty("device_name", name);
            bind.addProperty("complete", false);
            HealthEndpoints.list(u, "secg_binds").add(bind);
            Map<String, Object> m = HospitalServer.ok(bind);
            m.put("msg", "success");
            return m;
        });
        s.route("cs_server/mobile/user/collect_complete", r -> {
            JsonObject bind = bind(s, r.get("device_bind_id"));
            if (bind == null) return HospitalServer.fail("绑定不存在");
            bind.addProperty("complete", true);
            return HospitalServer.ok("采集完成");
        });
        s.route("cs_server/srm/record/set_time", r -> {
            JsonObject bind = lastBind(s, r.get("device_name"));
            if (bind == null) return HospitalServer.fail("设备未连接");
            bind.addProperty("set_time", r.get("set_time"));
            return HospitalServer.ok("设置成功");
        });
        s.route("cs_server/srm/record/setTime_return", r -> {
            JsonObject bind = lastBind(s, r.get("device_name"));
            JsonObject data = new JsonObject();
            data.addProperty("set_time", bind == null || !bind.has("set_time") ? "" : bind.get("set_time").getAsString());
            return HospitalServer.ok(data);
        });
        s.route(XZ + "uploadMobileUserXzRecord.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return result(1, "用户不存在", null);
            LocalDateTime start, end;
            try {
                start = LocalDateTime.parse(r.get("measureStartTime"), TIME);
                end = LocalDateTime.parse(r.get("measureEndTime"), TIME);
            } catch (RuntimeException e) {
                return result(1, "测量时间有误", null);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.newId());
            rec.addProperty("userId", u.get("id").getAsString());
            rec.addProperty("measureWay", r.get("measureWay"));
            rec.addProperty("measureDevice", r.get("measureDevice"));
            rec.addProperty("measureFileMd5", r.get("measureFileMd5"));
            rec.addProperty("measureStartTime", r.get("measureStartTime"));
            rec.addProperty("measureEndTime", r.get("measureEndTime"));
            rec.addProperty("measureTime", Duration.between(start, end).getSeconds());
            rec.addProperty("measureDoctorState", "WAIT_PAY");
            JsonArray records = new JsonArray();
            records.add(rec);
            records.addAll(HealthEndpoints.list(u, "xz_records"));
            u.add("xz_records", records);
            waveform(r.get("measureFileMd5"));
            return result(0, "上传成功", rec);
        });
        s.route(XZ + "updateMobileUserXzRecordMeasureFile.do", r -> {
            JsonObject rec = record(s, r.get("id"));
            if (rec == null || !rec.get("userId").getAsString().equals(r.get("userId"))) return result(1, "记录不存在", null);
            rec.addProperty("measureFile", r.get("measureFile"));
            return result(0, "成功", "成功");
        });
        s.route(XZ + "queryMobileUserXzRecordListByPage.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return result(1, "用户不存在", null);
            int page = Integer.parseInt(r.get("pageNo")), size = Integer.parseInt(r.get("pageSize"));
            JsonArray out = new JsonArray();
            JsonArray all = HealthEndpoints.list(u, "xz_records");
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                if (all.get(i).getAsJsonObject().get("measureWay").getAsString().equals(r.get("measureWay"))) out.add(all.get(i));
            }
            return result(0, "成功", out);
        });
        s.route(XZ + "queryMobileUserXzRecordById.do", r -> {
            JsonObject rec = record(s, r.get("id"));
            return rec == null ? result(1, "记录不存在", null) : result(0, "成功", rec);
        });
        s.route(XZ + "queryMobileUserXzRecordDetail.do", r -> {
            JsonObject rec = record(s, r.get("id"));
            if (rec == null || !rec.get("userId").getAsString().equals(r.get("userId"))) return result(1, "记录不存在", null);
            JsonObject d = rec.deepCopy();
            int[] left = services(s, BPEndpoints.user(s, r.get("userId")));
            d.addProperty("service_number", left[0]);
            d.addProperty("remainder_days", left[1]);
            d.addProperty("able_buy", left[0] > 0 ? 0 : 1);
            return result(0, "成功", d);
        });
        s.route(XZ + "updatePayState.do", r -> {
            JsonObject rec = record(s, r.get("id"));
            if (rec == null) return result(1, "记录不存在", null);
            JsonObject u = BPEndpoints.user(s, rec.get("userId").getAsString());
            if (!"WAIT_PAY".equals(rec.get("measureDoctorState").getAsString())) return result(1, "已申请诊断", null);
            if (services(s, u)[0] <= 0) return result(1, "请先购买服务包", null);
            u.addProperty("secg_used", (u.has("secg_used") ? u.get("secg_used").getAsInt() : 0) + 1);
            rec.addProperty("measureDoctorState", "WAIT_DIAGNOSE");
            return result(0, "申请成功，请等待医生诊断", null);
        });
        s.route("cs_server/srm/record/record_detail", r -> HospitalServer.ok(null));
    }

    /**
     * The S-ECG analysis platform's part, as far as the report needs it: from the recording the app
     * put to KS3 (the stand-in's folder, bucket secg-data, key its md5: a zip holding the device's
     * bytes as a .csv) it makes the report's waveform beside it, md5_TOTAL_000N_FILTER.csv.zip: the
     * samples of the ECG frames ('S', length, type 0, 16-bit samples in µV, 'P') in mV, one a line,
     * 180000 a file (30 minutes as the report pages them), as they are: no filtering, no analysis.
     */
    private static void waveform(String md5) {
        File dir = new File(System.getProperty("ks3.dir", new File(System.getProperty("java.io.tmpdir"), "ks3").getPath()), "secg-data");
        List<String> samples = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(dir, md5)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = e.getName().endsWith(".csv") ? in.readAllBytes() : new byte[0];
                for (int i = 0; i + 2 < b.length; i++) {
                    int n = b[i + 1] + 1;
                    if (b[i] != 'S' || n < 1 || i + 2 + n >= b.length || b[i + 2 + n] != 'P') continue;
                    for (int k = i + 3; b[i + 2] == 0 && k + 1 < i + 2 + n; k += 2) {
                        samples.add(String.valueOf((short) ((b[k] & 0xFF) << 8 | b[k + 1] & 0xFF) / 1000f));
                    }
                    i += n + 2;
                }
            }
            for (int f = 0; f * 180000 < samples.size(); f++) {
                String name = md5 + "_TOTAL_" + String.format("%04d", f + 1) + "_FILTER.csv";
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, name + ".zip")))) {
                    out.putNextEntry(new ZipEntry(name));
                    out.write(String.join("\n", samples.subList(f * 180000, Math.min(samples.size(), (f + 1) * 180000))).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // nothing put under that key: no waveform
        }
    }

    /** Services left and days of the user's paid S-ECG packages. */
    private static int[] services(HospitalServer s, JsonObject u) {
        int number = 0, days = 0;
        if (u != null && u.has("service_orders")) {
            for (JsonElement e : u.getAsJsonArray("service_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!"1".equals(o.get("device_type").getAsString()) || !"paid".equals(o.get("status").getAsString())) continue;
                for (JsonElement p : s.seed.getAsJsonObject("service_packages").getAsJsonObject("1").getAsJsonArray("package_list")) {
                    if (p.getAsJsonObject().get("package_id").getAsString().equals(o.get("package_id").getAsString())) {
                        number += p.getAsJsonObject().get("service_number").getAsInt();
                        days = Math.max(days, p.getAsJsonObject().get("service_days").getAsInt());
                    }
                }
            }
            number -= u.has("secg_used") ? u.get("secg_used").getAsInt() : 0;
        }
        return new int[]{Math.max(number, 0), days};
    }

    private static JsonObject find(HospitalServer s, String key, String field, String value) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (!u.has(key)) continue;
                for (JsonElement e : u.getAsJsonArray(key)) {
                    JsonElement v = e.getAsJsonObject().get(field);
                    if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject record(HospitalServer s, String id) {
        return find(s, "xz_records", "id", id);
    }

    private static JsonObject bind(HospitalServer s, String id) {
        return find(s, "secg_binds", "device_bind_id", id);
    }

    private static JsonObject lastBind(HospitalServer s, String name) {
        JsonObject last = null;
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (!u.has("secg_binds")) continue;
                for (JsonElement e : u.getAsJsonArray("secg_binds")) {
                    if (e.getAsJsonObject().get("device_name").getAsString().equals(name)) last = e.getAsJsonObject();
                }
            }
        }
        return last;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", msg);
        m.put("resultObject", data);
        return m;
    }
}
