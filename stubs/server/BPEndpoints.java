/* Stand-in for the hospital server (see HospitalServer): the device platform's blood-pressure readings, statistics and reports. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A platform user's readings are kept on it as "xy_records" (systolic ssyResult, diastolic
 * szyResult, heart rate xlResult, measureTime in ms), graded on upload by the standard of
 * {@link #grade}. Counts, statistics, chart series and pages are computed from them; "day" is
 * 06:00-17:59, "night" the rest. Reports: type 1/2/3 covers 3/7/30 days, one per such period
 * (counted back from today) that holds readings; a report is DEALING until the doctor's
 * assessment is asked for with a BP service package bought in ServiceEndpoints (device type "2",
 * paid), then PAID; {@link #assess} (the doctor's side, for tests) makes it DEALED.
 * BP meters the platform knows are seed.json's "bt_devices" (type XYJ).
 */
public final class BPEndpoints {
    private static final String XY = "cs_server/mobile/user/xy/record/";
    private static final int[] REPORT_DAYS = {0, 3, 7, 30};

    private BPEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(XY + "uploadMobileUserXyRecord.do", r -> {
            JsonObject u = user(s, r.get("userId"));
            if (u == null) return result(1, "用户不存在", null);
            int ssy, szy, xl;
            long time;
            try {
                ssy = Integer.parseInt(r.get("ssyResult"));
                szy = Integer.parseInt(r.get("szyResult"));
                xl = Integer.parseInt(r.get("xlResult"));
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.get("measureTime")).getTime();
            } catch (Exception e) {
                return result(1, "测量数据不完整", null);
            }
            if (ssy <= szy) return result(1, "收缩压应大于舒张压", null);
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.newId());
            rec.add("userId", u.get("id"));
            rec.addProperty("ssyResult", ssy);
            rec.addProperty("szyResult", szy);
            rec.addProperty("xlResult", xl);
            rec.addProperty("measureWay", r.get("measureWay"));
            rec.addProperty("measureDevice", r.get("measureDevice"));
            rec.addProperty("measureTime", time);
            rec.addProperty("insertTime", System.currentTimeMillis());
            JsonObject xy = grade(ssy, szy), hr = gradeRate(xl);
            rec.add("xyStandard", xy);
            rec.add("xlStandard", hr);
            rec.add("xyStandardName", xy.get("name"));
            rec.add("xyResultStatus", xy.get("xyStatus"));
            rec.add("xlResultStatus", hr.get("xyStatus"));
            arr(u, "xy_records").add(rec);
            return result(0, "上传成功", rec);
        });
        s.route(XY + "queryMobileUserXyRecordUploadSuccMVNew.do", r -> {
            for (JsonObject u : users(s)) {
                for (JsonElement e : arr(u, "xy_records")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(r.get("recordId"))) return result(0, "成功", e);
                }
            }
            return result(1, "记录不存在", null);
        });
        s.route(XY + "queryMobileUserXyRecordCount.do", r -> {
            JsonObject u = user(s, r.get("userId"));
            if (u == null) return result(1, "用户不存在", null);
            List<JsonObject> all = records(u, null, null, null);
            if (all.isEmpty()) return result(1, "暂无记录", null);
            String[] keys = {"low", "normal", "onehigh", "twohigh", "threehign", "dcssq"};
            int[] counts = new int[6];
            for (JsonObject rec : all) counts[rec.getAsJsonObject("xyStandard").get("lvl").getAsInt()]++;
            JsonObject c = new JsonObject();
            for (int i = 0; i < 6; i++) {
                c.addProperty(keys[i] + "Count", String.valueOf(counts[i]));
                c.addProperty(keys[i] + "Percent", String.format("%.1f", counts[i] * 100.0 / all.size()));
            }
            c.addProperty("totalCount", String.valueOf(all.size()));
            c.addProperty("countTime", "起始日期：" + day(all.get(0).get("measureTime").getAsLong()));
            c.add("lastXyRecord", all.get(all.size() - 1));
            return result(0, "成功", c);
        });
        s.route(XY + "queryMobileUserXyRecordStatistics.do", r -> {
            JsonObject u = user(s, r.get("userId"));
            if (u == null) return result(1, "用户不存在", null);
            List<JsonObject> list = records(u, r.get("dayType"), null, null);
            JsonObject st = new JsonObject();
            for (String k : new String[]{"ssy", "szy", "xl"}) {
                int max = 0, min = 0, sum = 0;
                for (int i = 0; i < list.size(); i++) {
                    int v = list.get(i).get(k + "Result").getAsInt();
                    max = i == 0 ? v : Math.max(max, v);
                    min = i == 0 ? v : Math.min(min, v);
                    sum += v;
                }
                st.addProperty(k + "MaxResult", max);
                st.addProperty(k + "MinResult", min);
                st.addProperty(k + "AvgResult", list.isEmpty() ? 0 : Math.round((float) sum / list.size()));
            }
            return result(0, "成功", st);
        });
        s.route(XY + "queryMobileUserXyRecordCountGraphByTimes.do", r -> {
            JsonObject u = user(s, r.get("userId"));
            if (u == null) return result(1, "用户不存在", null);
            JsonObject g = new JsonObject();
            JsonArray dates = new JsonArray(), ssy = new JsonArray(), szy = new JsonArray(), xl = new JsonArray();
            for (JsonObject rec : records(u, r.get("dayType"), r.get("startTime"), r.get("endTime"))) {
                dates.add(new SimpleDateFormat("MM-dd HH:mm").format(new Date(rec.get("measureTime").getAsLong())));
                ssy.add(rec.get("ssyResult"));
                szy.add(rec.get("szyResult"));
                xl.add(rec.get("xlResult"));
            }
            g.add("dateArray", dates);
            g.add("ssyArray", ssy);
            g.add("szyArray", szy);
            g.add("xlArray", xl);
            return result(0, "成功", g);
        });
        s.route(XY + "queryMobileUserXyRecordByPage.do", r -> {
            JsonObject u = user(s, r.get("userId"));
            if (u == null) return result(1, "用户不存在", null);
            List<JsonObject> list = records(u, r.get("dayType"), r.get("startTime"), r.get("endTime"));
            java.util.Collections.reverse(list);
            return result(0, "成功", page(list, num(r.get("pageNo"), 1), num(r.get("pageSize"), 20)));
        });
        s.route("cs_server/mobile/btDevice/validateMobileDevice.do", r -> {
            if (user(s, r.get("userId")) == null) return result(1, "用户不存在", null);
            JsonArray known = s.seed.has("bt_devices") ? s.seed.getAsJsonArray("bt_devices") : new JsonArray();
            for (JsonElement e : known) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("mac").getAsString().equalsIgnoreCase(String.valueOf(r.get("mac")))
                        && d.get("type").getAsString().equals(r.get("type"))) return result(0, "设备校验通过", "OK");
            }
            return result(1, "设备未在平台登记", null);
        });
        s.route("cs_server/srm/patient/xy/service/history", r -> {
            JsonObject u = user(s, r.get("user_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonObject pkg = activePackage(s, u), info = new JsonObject();
            info.addProperty("type_", pkg == null ? 2 : 1);
            if (pkg != null) {
                info.add("service_times", pkg.get("service_number"));
                info.add("service_day", pkg.get("remainder_days"));
                info.add("start_time", pkg.get("start_time"));
                info.add("end_time", pkg.get("end_time"));
            }
            return HospitalServer.ok(info);
        });
        s.route(XY + "report_list", r -> {
            JsonObject u = user(s, r.get("userId"));
            int type = num(r.get("reportType"), 0);
            if (u == null || type < 1 || type > 3) return HospitalServer.fail("参数错误");
            return HospitalServer.ok(page(reports(s, u, type), num(r.get("page"), 1), num(r.get("rows"), 10)));
        });
        s.route(XY + "query_xy_report_byid", r -> {
            JsonObject rep = report(s, r.get("id"));
            return rep == null ? HospitalServer.fail("报告不存在") : HospitalServer.ok(rep);
        });
        s.route(XY + "report_detail", r -> {
            JsonObject rep = report(s, r.get("id"));
            if (rep == null) return HospitalServer.fail("报告不存在");
            JsonObject u = user(s, rep.get("user_id").getAsString());
            JsonObject d = new JsonObject(), graph = new JsonObject();
            d.add("status", rep.get("status"));
            for (String k : new String[]{"doctor_name", "diagnose_conclusion", "doctor_suggest", "diagnose_time"}) {
                if (rep.has(k)) d.add(k, rep.get(k));
            }
            JsonArray list = new JsonArray(), dates = new JsonArray(), ssy = new JsonArray(), szy = new JsonArray(), xl = new JsonArray();
            StringBuilder ids = new StringBuilder();
            for (JsonObject rec : records(u, null, rep.get("start_date").getAsString(), rep.get("end_date").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("measure_time", rec.get("measureTime"));
                row.add("ssy_result", rec.get("ssyResult"));
                row.add("szy_result", rec.get("szyResult"));
                row.add("xl_result", rec.get("xlResult"));
                list.add(row);
                dates.add(rec.get("measureTime"));
                ssy.add(rec.get("ssyResult"));
                szy.add(rec.get("szyResult"));
                xl.add(rec.get("xlResult"));
                ids.append(ids.length() == 0 ? "" : ",").append(rec.get("id").getAsString());
            }
            graph.add("date_list", dates);
            graph.add("ssy_list", ssy);
            graph.add("szy_list", szy);
            graph.add("xl_result", xl);
            d.add("record_list", list);
            d.add("graph", graph);
            d.addProperty("record_ids", ids.toString());
            JsonObject pkg = activePackage(s, u);
            d.addProperty("able_buy", pkg == null ? 1 : 0);
            d.addProperty("service_number", pkg == null ? 0 : pkg.get("service_number").getAsInt());
            d.addProperty("remainder_days", pkg == null ? 0 : pkg.get("remainder_days").getAsInt());
            if (pkg != null) {
                d.add("start_time", pkg.get("start_time"));
                d.add("end_time", pkg.get("end_time"));
            }
            return HospitalServer.ok(d);
        });
        // the doctor's assessment is asked for: one service of the bought package is used
        s.route(XY + "paid", r -> {
            JsonObject rep = report(s, r.get("id"));
            if (rep == null) return HospitalServer.fail("报告不存在");
            if (!"DEALING".equals(rep.get("status").getAsString())) return HospitalServer.fail("该报告已申请评估");
            JsonObject u = user(s, rep.get("user_id").getAsString());
            JsonObject pkg = activePackage(s, u);
            if (pkg == null || pkg.get("service_number").getAsInt() <= 0) return HospitalServer.fail("请先购买血压服务套餐");
            JsonObject order = pkg.getAsJsonObject("order");
            order.addProperty("used", (order.has("used") ? order.get("used").getAsInt() : 0) + 1);
            setStatus(rep, "PAID");
            Map<String, Object> m = HospitalServer.ok(new JsonObject());
            m.put("msg", "已申请医生评估");
            return m;
        });
    }

    /** The doctor's assessment of a report (for tests: the doctor's side is not here). */
    public static void assess(HospitalServer s, String reportId, String doctor, String conclusion, String suggest) {
        JsonObject rep = report(s, reportId);
        setStatus(rep, "DEALED");
        rep.addProperty("doctor_name", doctor);
        rep.addProperty("diagnose_conclusion", conclusion);
        rep.addProperty("doctor_suggest", suggest);
        rep.addProperty("diagnose_time", System.currentTimeMillis());
    }

    /** The grade of a reading: lvl 0 low, 1 normal, 2-4 grade 1-3 hypertension, 5 isolated systolic. */
    static JsonObject grade(int ssy, int szy) {
        String[][] g = {
                {"低血压", "LOW", "血压偏低，注意休息，如有头晕乏力请就医"},
                {"正常血压", "NORMAL", "血压正常，请继续保持健康的生活方式"},
                {"1级高血压(轻度)", "RISK_L", "轻度高血压，注意低盐饮食，坚持监测"},
                {"2级高血压", "RISK_M", "中度高血压，请遵医嘱服药并复诊"},
                {"3级高血压(重度)", "RISK_H", "重度高血压，请尽快就医"},
                {"单纯收缩期高血压", "ABNORMAL", "收缩压偏高而舒张压正常，请咨询医生"}};
        int lvl = ssy < 90 || szy < 60 ? 0 : ssy >= 180 || szy >= 110 ? 4 : ssy >= 160 || szy >= 100 ? 3
                : ssy >= 140 && szy < 90 ? 5 : ssy >= 140 || szy >= 90 ? 2 : 1;
        JsonObject o = new JsonObject();
        o.addProperty("lvl", lvl);
        o.addProperty("name", g[lvl][0]);
        o.addProperty("xyStatus", g[lvl][1]);
        o.addProperty("description", g[lvl][2]);
        o.addProperty("isWarn", lvl == 1 ? "0" : "1");
        return o;
    }

    private static JsonObject gradeRate(int xl) {
        JsonObject o = new JsonObject();
        String status = xl < 60 ? "LOW" : xl > 100 ? "HIGH" : "NORMAL";
        o.addProperty("xyStatus", status);
        o.addProperty("name", "心率" + ("NORMAL".equals(status) ? "正常" : "LOW".equals(status) ? "过低" : "过高"));
        o.addProperty("description", "正常心率为 60-100 次/分钟");
        return o;
    }

    private static void setStatus(JsonObject rep, String status) {
        rep.addProperty("status", status);
        rep.addProperty("report_status", "DEALING".equals(status) ? "未评估" : "PAID".equals(status) ? "评估中" : "已评估");
    }

    /** The reports of a type, newest first: one per period of its length (counted back from today) with readings. */
    private static List<JsonObject> reports(HospitalServer s, JsonObject u, int type) {
        JsonObject kept = u.has("xy_reports") ? u.getAsJsonObject("xy_reports") : new JsonObject();
        u.add("xy_reports", kept);
        int days = REPORT_DAYS[type];
        LocalDate today = LocalDate.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records(u, null, null, null)) {
            LocalDate d = Date.from(java.time.Instant.ofEpochMilli(rec.get("measureTime").getAsLong())).toInstant()
                    .atZone(ZoneId.systemDefault()).toLocalDate();
            long back = ChronoUnit.DAYS.between(d, today);
            if (back < 0) continue;
            LocalDate end = today.minusDays(back / days * days), start = end.minusDays(days - 1);
            String key = type + ":" + start;
            if (!kept.has(key)) {
                JsonObject rep = new JsonObject();
                rep.addProperty("id", s.newId());
                rep.add("user_id", u.get("id"));
                rep.addProperty("start_date", start.toString());
                rep.addProperty("end_date", end.toString());
                setStatus(rep, "DEALING");
                kept.add(key, rep);
            }
            if (!out.contains(kept.getAsJsonObject(key))) out.add(0, kept.getAsJsonObject(key));
        }
        return out;
    }

    private static JsonObject report(HospitalServer s, String id) {
        for (JsonObject u : users(s)) {
            if (!u.has("xy_reports")) continue;
            for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("xy_reports").entrySet()) {
                if (e.getValue().getAsJsonObject().get("id").getAsString().equals(id)) return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** The newest paid BP package with services and days left: its counts and period, or null. */
    private static JsonObject activePackage(HospitalServer s, JsonObject u) {
        if (u == null || !u.has("service_orders")) return null;
        JsonArray orders = u.getAsJsonArray("service_orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (!"2".equals(o.get("device_type").getAsString()) || !"paid".equals(o.get("status").getAsString())) continue;
            JsonObject pkg = null;
            for (JsonElement e : s.seed.getAsJsonObject("service_packages").getAsJsonObject("2").getAsJsonArray("package_list")) {
                if (e.getAsJsonObject().get("package_id").getAsString().equals(o.get("package_id").getAsString())) pkg = e.getAsJsonObject();
            }
            if (pkg == null) continue;
            if (!o.has("start_time")) o.addProperty("start_time", LocalDate.now().toString());
            LocalDate start = LocalDate.parse(o.get("start_time").getAsString());
            LocalDate end = start.plusDays(pkg.get("service_days").getAsInt() - 1);
            int left = pkg.get("service_number").getAsInt() - (o.has("used") ? o.get("used").getAsInt() : 0);
            long days = ChronoUnit.DAYS.between(LocalDate.now(), end) + 1;
            if (left <= 0 || days <= 0) continue;
            JsonObject p = new JsonObject();
            p.add("order", o);
            p.addProperty("service_number", left);
            p.addProperty("remainder_days", days);
            p.addProperty("start_time", start.toString());
            p.addProperty("end_time", end.toString());
            return p;
        }
        return null;
    }

    /** The user's readings oldest first, of the day part dayType ("day", "night", else all), between the days given. */
    private static List<JsonObject> records(JsonObject u, String dayType, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(u, "xy_records")) {
            JsonObject rec = e.getAsJsonObject();
            long t = rec.get("measureTime").getAsLong();
            String d = day(t);
            if (from != null && !from.isEmpty() && d.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
            if (to != null && !to.isEmpty() && d.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
            int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date(t)));
            boolean dayTime = hour >= 6 && hour < 18;
            if ("day".equals(dayType) && !dayTime || "night".equals(dayType) && dayTime) continue;
            out.add(rec);
        }
        out.sort((a, b) -> Long.compare(a.get("measureTime").getAsLong(), b.get("measureTime").getAsLong()));
        return out;
    }

    static JsonArray page(List<JsonObject> list, int pageNo, int size) {
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(list.size(), pageNo * size); i++) out.add(list.get(i));
        return out;
    }

    static int num(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return dflt;
        }
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static JsonArray arr(JsonObject u, String key) {
        if (!u.has(key)) u.add(key, new JsonArray());
        return u.getAsJsonArray(key);
    }

    static List<JsonObject> users(HospitalServer s) {
        synchronized (s.platformUsers) {
            return new ArrayList<>(s.platformUsers.values());
        }
    }

    static JsonObject user(HospitalServer s, String id) {
        for (JsonObject u : users(s)) {
            if (u.get("id").getAsString().equals(id)) return u;
        }
        return null;
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", msg);
        m.put("resultObject", data);
        return m;
    }
}
