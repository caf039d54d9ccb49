/* Stand-in for the hospital server (see HospitalServer): the device platform's peritoneal-dialysis records. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept on the platform user (patient_id): "dialysis_device" (the bound machine number),
 * "dialysis_records" (exchanges: start_time, start_time_timestamp in s, glucose code 150/250/425,
 * calcium code 1 high / 2 low, amounts; insert_type 1 sent by the machine, 2 entered by hand),
 * "urine_records" and "weight_records" (one a day per is_abdomen). The month lists, a day's pages
 * and the histories (type 1 exchanges, 2 urine, 3 weight, 4 the BP readings of BPEndpoints) are
 * computed from them. seed.json's "dialysis_notice" is the notice.
 */
public final class KidneyEndpoints {
    private static final String D = "cs_server/dialysis/";

    private KidneyEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(D + "bind_device", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            String no = r.get("device_no");
            if (r.get("unbind") != null && !r.get("unbind").isEmpty()) {
                if (!u.has("dialysis_device")) return HospitalServer.fail("尚未绑定设备");
                u.remove("dialysis_device");
                return msg("解绑成功");
            }
            if (no == null || no.trim().isEmpty()) return HospitalServer.fail("请输入设备编号");
            if (owner(s, no) != null && owner(s, no) != u) return HospitalServer.fail("该设备已被其他用户绑定");
            u.addProperty("dialysis_device", no.trim());
            return msg("绑定成功");
        });
        s.route(D + "dialysis_device_no", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            return HospitalServer.ok(u.has("dialysis_device") ? u.get("dialysis_device").getAsString() : "");
        });
        s.route("cs_server/kidney_dialysis/get_notice_information", r -> HospitalServer.ok(s.seed.get("dialysis_notice")));
        s.route(D + "add_dialysis", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonObject rec = new JsonObject();
            rec.addProperty("dialysis_id", s.newId());
            rec.addProperty("insert_type", "2");
            if (u.has("dialysis_device")) rec.add("device_no", u.get("dialysis_device"));
            String error = fill(rec, r);
            if (error != null) return HospitalServer.fail(error);
            BPEndpoints.arr(u, "dialysis_records").add(rec);
            return HospitalServer.ok(java.util.Collections.singletonList(detail(rec)));
        });
        s.route(D + "update_dialysis", r -> {
            // the app sends no patient_id with an update: the exchange is found by its id
            JsonObject rec = null;
            for (JsonObject owner : BPEndpoints.users(s)) {
                for (JsonElement e : BPEndpoints.arr(owner, "dialysis_records")) {
                    if (e.getAsJsonObject().get("dialysis_id").getAsString().equals(r.get("dialysis_id"))) rec = e.getAsJsonObject();
                }
            }
            if (rec == null) return HospitalServer.fail("记录不存在");
            String error = fill(rec, r);
            return error != null ? HospitalServer.fail(error) : HospitalServer.ok(java.util.Collections.singletonList(detail(rec)));
        });
        s.route(D + "list", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> all = sorted(u, "dialysis_records", "start_time");
            String month = month(r.get("month"));
            if (month == null) month = all.isEmpty() ? today().substring(0, 7) : all.get(all.size() - 1).get("start_time").getAsString().substring(0, 7);
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject rec = all.get(i);
                String date = rec.get("start_time").getAsString().substring(0, 10);
                if (!date.startsWith(month)) continue;
                JsonObject day = days.computeIfAbsent(date, d -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d);
                    o.addProperty("date_str", d.substring(5));
                    o.addProperty("months", d.substring(0, 7));
                    o.addProperty("record_count", 0);
                    return o;
                });
                day.addProperty("record_count", day.get("record_count").getAsInt() + 1);
                if ("2".equals(rec.get("insert_type").getAsString())) day.addProperty("insert_type", "2");
            }
            return HospitalServer.ok(new ArrayList<>(days.values()));
        });
        s.route(D + "detail", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> day = new ArrayList<>();
            for (JsonObject rec : sorted(u, "dialysis_records", "start_time")) {
                if (rec.get("start_time").getAsString().startsWith(String.valueOf(r.get("date")))) day.add(detail(rec));
            }
            int rows = Integer.parseInt(r.get("rows")), from = (Integer.parseInt(r.get("page")) - 1) * rows;
            return HospitalServer.ok(from < 0 || from >= day.size() ? new ArrayList<>() : day.subList(from, Math.min(day.size(), from + rows)));
        });
        s.route(D + "add_urine", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            int out;
            try {
                out = Integer.parseInt(r.get("urine_output"));
                new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.get("measure_time"));
            } catch (Exception e) {
                return HospitalServer.fail("请输入尿量和测量时间");
            }
            if (out <= 0) return HospitalServer.fail("尿量须大于0");
            JsonObject rec = new JsonObject();
            rec.addProperty("patient_id", r.get("patient_id"));
            rec.addProperty("measure_time", r.get("measure_time"));
            rec.addProperty("urine_output", out);
            rec.addProperty("insert_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            BPEndpoints.arr(u, "urine_records").add(rec);
            return HospitalServer.ok(rec);
        });
        s.route(D + "get_today_urine", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonObject base = new JsonObject();
            JsonArray info = new JsonArray();
            int total = 0;
            for (JsonObject rec : sorted(u, "urine_records", "measure_time")) {
                if (!rec.get("measure_time").getAsString().startsWith(String.valueOf(r.get("today_time")))) continue;
                total += rec.get("urine_output").getAsInt();
                info.add(rec);
            }
            base.addProperty("total", total);
            base.add("urine_info", info);
            return HospitalServer.ok(base);
        });
        s.route(D + "add_weight", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            String abdomen = r.get("is_abdomen");
            if (!"0".equals(abdomen) && !"1".equals(abdomen)) return HospitalServer.fail("请选择是否留腹体重");
            double weight;
            try {
                weight = Double.parseDouble(r.get("weight"));
                new SimpleDateFormat("yyyy-MM-dd").parse(r.get("measure_time"));
            } catch (Exception e) {
                return HospitalServer.fail("请输入您的体重");
            }
            if (weight <= 0) return HospitalServer.fail("请输入您的体重");
            JsonArray all = BPEndpoints.arr(u, "weight_records");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o.get("measure_time").getAsString().equals(r.get("measure_time")) && o.get("is_abdomen").getAsString().equals(abdomen)) all.remove(i);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("patient_id", r.get("patient_id"));
            rec.addProperty("measure_time", r.get("measure_time"));
            rec.addProperty("is_abdomen", Integer.parseInt(abdomen));
            rec.addProperty("weight", r.get("weight"));
            all.add(rec);
            return HospitalServer.ok(rec);
        });
        s.route(D + "get_weight", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonObject last = null;
            for (JsonElement e : BPEndpoints.arr(u, "weight_records")) {
                if (e.getAsJsonObject().get("measure_time").getAsString().equals(r.get("time"))) last = e.getAsJsonObject();
            }
            return HospitalServer.ok(last);
        });
        s.route(D + "history_record_list", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            String month = month(r.get("mouth_time"));
            String type = String.valueOf(r.get("type"));
            Map<String, JsonObject> days = new LinkedHashMap<>();
            if ("4".equals(type)) {
                List<JsonObject> xy = new ArrayList<>();
                for (JsonElement e : BPEndpoints.arr(u, "xy_records")) xy.add(e.getAsJsonObject());
                xy.sort(Comparator.comparingLong(o -> -o.get("measureTime").getAsLong()));
                for (JsonObject rec : xy) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(rec.get("measureTime").getAsLong()));
                    if (month != null && !time.startsWith(month)) continue;
                    JsonObject v = new JsonObject();
                    v.addProperty("start_time", time.substring(11));
                    v.add("ssy_result", rec.get("ssyResult"));
                    v.add("szy_result", rec.get("szyResult"));
                    v.add("xl_result", rec.get("xlResult"));
                    vals(days, time.substring(0, 10)).add(v);
                }
            } else if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                String key = "1".equals(type) ? "dialysis_records" : "2".equals(type) ? "urine_records" : "weight_records";
                String field = "1".equals(type) ? "start_time" : "measure_time";
                List<JsonObject> all = sorted(u, key, field);
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject rec = all.get(i);
                    String time = rec.get(field).getAsString();
                    if (month != null && !time.startsWith(month)) continue;
                    String date = time.substring(0, 10);
                    if ("2".equals(type)) {
                        JsonObject day = group(days, date);
                        day.addProperty("vals", (day.has("vals") ? day.get("vals").getAsInt() : 0) + rec.get("urine_output").getAsInt());
                        continue;
                    }
                    JsonObject v = new JsonObject();
                    v.addProperty("start_time_date", date);
                    if ("3".equals(type)) {
                        v.addProperty("is_abdomen", rec.get("is_abdomen").getAsString());
                        v.add("weight", rec.get("weight"));
                    } else {
                        v.addProperty("start_time", time.substring(11, 16));
                        for (String f : new String[]{"ultrafiltration_capacity", "drainage", "filling_amount", "glucose", "calcium", "abdomen_time"}) {
                            if (rec.has(f)) v.add(f, rec.get(f));
                        }
                    }
                    vals(days, date).add(v);
                }
            } else {
                return HospitalServer.fail("未知的记录类型");
            }
            return HospitalServer.ok(new ArrayList<>(days.values()));
        });
    }

    /**
     * The dialysis machine's own upload (no machine here; tests call it): an exchange of the
     * patient bound to that machine number, insert_type 1. Returns false when no one is bound.
     */
    public static boolean machineRecord(HospitalServer s, String deviceNo, String startTime, String filling, String drainage,
                                        String glucose, String calcium) {
        JsonObject u = owner(s, deviceNo);
        if (u == null) return false;
        JsonObject rec = new JsonObject();
        rec.addProperty("dialysis_id", s.newId());
        rec.addProperty("insert_type", "1");
        rec.addProperty("device_no", deviceNo);
        rec.addProperty("start_time", startTime + ":00");
        rec.addProperty("start_time_timestamp", timestamp(startTime));
        rec.addProperty("filling_amount", filling);
        rec.addProperty("drainage", drainage);
        rec.addProperty("ultrafiltration_capacity", String.valueOf(Integer.parseInt(drainage) - Integer.parseInt(filling)));
        rec.addProperty("glucose", glucose);
        rec.addProperty("calcium", calcium);
        BPEndpoints.arr(u, "dialysis_records").add(rec);
        return true;
    }

    private static JsonObject owner(HospitalServer s, String deviceNo) {
        for (JsonObject u : BPEndpoints.users(s)) {
            if (u.has("dialysis_device") && u.get("dialysis_device").getAsString().equals(deviceNo == null ? null : deviceNo.trim())) return u;
        }
        return null;
    }

    /** Copies the app's fields onto an exchange; the start time is required and not in the future. */
    private static String fill(JsonObject rec, HospitalServer.Req r) {
        String start = r.get("start_time");
        long ts = start == null ? 0 : timestamp(start);
        if (ts <= 0) return "请选择开始时间";
        if (ts * 1000 > System.currentTimeMillis()) return "开始时间不能晚于当前时间";
        rec.addProperty("start_time", start + ":00");
        rec.addProperty("start_time_timestamp", ts);
        for (String f : new String[]{"calcium", "glucose", "drainage", "filling_amount", "ultrafiltration_capacity", "note"}) {
            if (r.get(f) != null) rec.addProperty(f, r.get(f));
            else rec.remove(f);
        }
        return null;
    }

    /** An exchange as the detail pages show it: glucose as a percentage, calcium as its name. */
    private static JsonObject detail(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        o.addProperty("date", rec.get("start_time").getAsString().substring(0, 10));
        if (rec.has("glucose")) {
            o.addProperty("glucose", new java.math.BigDecimal(rec.get("glucose").getAsString()).movePointLeft(2).stripTrailingZeros().toPlainString() + "%");
        }
        if (rec.has("calcium")) o.addProperty("calcium", "1".equals(rec.get("calcium").getAsString()) ? "高钙" : "低钙");
        return o;
    }

    private static long timestamp(String minute) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(minute).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** "2017-11" from "2017-11" or "2017年11月"; null for none. */
    private static String month(String text) {
        if (text == null || text.isEmpty()) return null;
        String digits = text.replaceAll("\\D", "");
        return digits.length() < 6 ? null : digits.substring(0, 4) + "-" + digits.substring(4, 6);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static List<JsonObject> sorted(JsonObject u, String key, String field) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : BPEndpoints.arr(u, key)) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparing(o -> o.get(field).getAsString()));
        return all;
    }

    private static JsonObject group(Map<String, JsonObject> days, String date) {
        return days.computeIfAbsent(date, d -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", d);
            return o;
        });
    }

    private static JsonArray vals(Map<String, JsonObject> days, String date) {
        JsonObject day = group(days, date);
        if (!day.has("vals")) day.add("vals", new JsonArray());
        return day.getAsJsonArray("vals");
    }

    private static Map<String, Object> msg(String text) {
        Map<String, Object> m = HospitalServer.ok(null);
        m.put("msg", text);
        return m;
    }
}
