/* Stand-in for the hospital server (see HospitalServer): drug orders and the dose records made from them. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A drug order (DrugAdviceItem) is kept in the platform user's "drug_rules" (the list DrugEndpoints
 * answers). Each order has a dose for each reminder time of each day from its first to its last
 * day, up to today; the doses are kept in "drug_doses" {id, recordId, drug_name, date,
 * reminder_time, reminder_status} as they fall due, taken (1) when the patient confirmed the
 * reminder (DrugEndpoints' "drug_taken") or marked it later. Months, tables and adherence are
 * computed from them. Answers are BaseResultModel {resultCode, resultMessage, resultObject}.
 */
final class DrugRecordEndpoints {
    private static final String DRUG = "cs_server/mobile/user/drug/";
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    private DrugRecordEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(DRUG + "addOrUpdateMobileUserDrugRecord.do", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null || r.json == null) return HealthEndpoints.result(1, "用户不存在", null);
            JsonObject order = r.json.deepCopy();
            if (blank(order, "drugName") || blank(order, "drugRate") || blank(order, "drugDose") || blank(order, "reminderTime") || !order.has("drugFirstTime")) {
                return HealthEndpoints.result(1, "请填写完整的用药医嘱", null);
            }
            JsonArray rules = HealthEndpoints.list(u, "drug_rules");
            order.addProperty("userId", u.get("id").getAsString());
            order.addProperty("drugStatus", status(order));
            if (!order.has("id") || order.get("id").isJsonNull()) {
                order.addProperty("id", s.newId());
                rules.add(order);
                return HealthEndpoints.result(0, "添加成功", null);
            }
            int i = indexOf(rules, order.get("id").getAsString());
            if (i < 0) return HealthEndpoints.result(1, "该用药医嘱不存在", null);
            rules.set(i, order);
            return HealthEndpoints.result(0, "修改成功", null);
        });
        s.route(DRUG + "deleteMobileUserDrugRecord.do", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) return HealthEndpoints.result(1, "用户不存在", null);
            JsonArray rules = HealthEndpoints.list(u, "drug_rules");
            int i = indexOf(rules, r.get("recordId"));
            if (i < 0) return HealthEndpoints.result(1, "该用药医嘱不存在", null);
            rules.remove(i);
            return HealthEndpoints.result(0, "删除成功", null);
        });

        // months that have doses, newest first
        s.route(DRUG + "RecordTimeList", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) return HealthEndpoints.result(1, "用户不存在", null);
            List<String> months = new ArrayList<>();
            for (JsonElement e : doses(s, u)) {
                String m = e.getAsJsonObject().get("date").getAsString().substring(0, 7);
                if (!months.contains(m)) months.add(m);
            }
            months.sort((a, b) -> b.compareTo(a));
            JsonArray out = new JsonArray();
            for (String m : months) {
                JsonObject o = new JsonObject();
                o.addProperty("month", m);
                o.addProperty("month_str", MONTHS[Integer.parseInt(m.substring(5)) - 1]);
                out.add(o);
            }
            return HealthEndpoints.result(0, "成功", out);
        });
        // the table: a column per day, a row per reminder time of each order (0 none, 1 missed, 2 taken)
        s.route(DRUG + "DurgRecordDetail", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) return HealthEndpoints.result(1, "用户不存在", null);
            List<LocalDate> days = days(r);
            JsonArray dayList = new JsonArray();
            for (LocalDate d : days) dayList.add(d.toString());
            JsonArray records = new JsonArray();
            for (JsonElement e : HealthEndpoints.list(u, "drug_rules")) {
                JsonObject order = e.getAsJsonObject();
                String[] times = order.get("reminderTime").getAsString().split(",");
                JsonArray timeList = new JsonArray();
                boolean any = false;
                for (LocalDate d : days) {
                    JsonArray eat = new JsonArray();
                    for (String t : times) {
                        JsonObject dose = find(doses(s, u), order.get("id").getAsString(), d.toString(), t);
                        any |= dose != null;
                        eat.add(dose == null ? 0 : dose.get("reminder_status").getAsInt() == 1 ? 2 : 1);
                    }
                    JsonObject day = new JsonObject();
                    day.add("eatStatus", eat);
                    timeList.add(day);
                }
                if (!any) continue;
                JsonObject rec = new JsonObject();
                rec.addProperty("name", order.get("drugName").getAsString());
                rec.addProperty("userType", times.length);
                rec.add("timeList", timeList);
                records.add(rec);
            }
            JsonObject out = new JsonObject();
            out.add("time_list", dayList);
            out.add("drug_record", records);
            return HealthEndpoints.result(0, "成功", out);
        });
        // adherence over the range: doses due and taken, per drug and overall
        s.route(DRUG + "DurgRecordStatistics", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) return HealthEndpoints.result(1, "用户不存在", null);
            List<LocalDate> days = days(r);
            Map<String, int[]> perDrug = new LinkedHashMap<>();
            for (JsonElement e : doses(s, u)) {
                JsonObject d = e.getAsJsonObject();
                if (!days.contains(LocalDate.parse(d.get("date").getAsString()))) continue;
                int[] c = perDrug.computeIfAbsent(d.get("drug_name").getAsString(), k -> new int[2]);
                c[0]++;
                c[1] += d.get("reminder_status").getAsInt() == 1 ? 1 : 0;
            }
            int due = 0, taken = 0, takenDrugs = 0;
            JsonArray all = new JsonArray();
            JsonObject worst = null;
            for (Map.Entry<String, int[]> e : perDrug.entrySet()) {
                due += e.getValue()[0];
                taken += e.getValue()[1];
                takenDrugs += e.getValue()[1] > 0 ? 1 : 0;
                JsonObject o = new JsonObject();
                o.addProperty("drug", e.getKey());
                o.addProperty("ratio", e.getValue()[1] * 100 / e.getValue()[0]);
                all.add(o);
                if (worst == null || o.get("ratio").getAsInt() < worst.get("ratio").getAsInt()) worst = o;
            }
            JsonObject out = new JsonObject();
            out.add("totals", counts(perDrug.size(), due));
            out.add("eat_total", counts(takenDrugs, taken));
            out.addProperty("eat_ratio", due == 0 ? 0 : taken * 100 / due);
            out.add("all_drug", all);
            out.add("drug", worst);
            return HealthEndpoints.result(0, "成功", out);
        });
        // one day's doses by drug
        s.route(DRUG + "MobileUserMedicationRecordDetail.do", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) return HealthEndpoints.result(1, "用户不存在", null);
            Map<String, JsonArray> byDrug = new LinkedHashMap<>();
            for (JsonElement e : doses(s, u)) {
                JsonObject d = e.getAsJsonObject();
                if (!d.get("date").getAsString().equals(r.get("taking_time"))) continue;
                byDrug.computeIfAbsent(d.get("drug_name").getAsString(), k -> new JsonArray()).add(d);
            }
            JsonArray out = new JsonArray();
            byDrug.forEach((name, list) -> {
                JsonObject o = new JsonObject();
                o.addProperty("drug_name", name);
                o.add("record_list", list);
                out.add(o);
            });
            return HealthEndpoints.result(0, "成功", out);
        });
        s.route(DRUG + "UpdateMedicationRecordStatus.do", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) return HealthEndpoints.result(1, "用户不存在", null);
            for (JsonElement e : doses(s, u)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
                    e.getAsJsonObject().addProperty("reminder_status", Integer.parseInt(r.get("reminder_status")));
                    return HealthEndpoints.result(0, "修改成功", null);
                }
            }
            return HealthEndpoints.result(1, "该用药记录不存在", null);
        });
    }

    /** The user's doses, with those that fell due since the last call added. */
    private static synchronized JsonArray doses(HospitalServer s, JsonObject u) {
        JsonArray doses = HealthEndpoints.list(u, "drug_doses");
        LocalDate today = LocalDate.now();
        for (JsonElement e : HealthEndpoints.list(u, "drug_rules")) {
            JsonObject order = e.getAsJsonObject();
            String id = order.get("id").getAsString();
            LocalDate last = order.has("drugEndTime") && !order.get("drugEndTime").isJsonNull() ? day(order.get("drugEndTime").getAsLong()) : today;
            if (last.isAfter(today)) last = today;
            for (LocalDate d = day(order.get("drugFirstTime").getAsLong()); !d.isAfter(last); d = d.plusDays(1)) {
                for (String t : order.get("reminderTime").getAsString().split(",")) {
                    if (find(doses, id, d.toString(), t) != null) continue;
                    JsonObject dose = new JsonObject();
                    dose.addProperty("id", s.newId());
                    dose.addProperty("recordId", id);
                    dose.addProperty("drug_name", order.get("drugName").getAsString());
                    dose.addProperty("date", d.toString());
                    dose.addProperty("reminder_time", t);
                    dose.addProperty("reminder_status", 0);
                    doses.add(dose);
                }
            }
        }
        // doses confirmed from a reminder
        for (JsonElement e : HealthEndpoints.list(u, "drug_taken")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject dose = find(doses, t.get("recordId").getAsString(), t.get("date").getAsString(), t.get("reminderTime").getAsString());
            if (dose != null) dose.addProperty("reminder_status", 1);
        }
        u.remove("drug_taken");
        return doses;
    }

    private static JsonObject find(JsonArray doses, String recordId, String date, String time) {
        for (JsonElement e : doses) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("recordId").getAsString().equals(recordId) && d.get("date").getAsString().equals(date)
                    && d.get("reminder_time").getAsString().equals(time)) return d;
        }
        return null;
    }

    /** TAKING between the first and last day, TAKE_OVER after it, NOT_TAKE before it. */
    private static String status(JsonObject order) {
        LocalDate today = LocalDate.now();
        if (day(order.get("drugFirstTime").getAsLong()).isAfter(today)) return "NOT_TAKE";
        boolean ended = order.has("drugEndTime") && !order.get("drugEndTime").isJsonNull() && day(order.get("drugEndTime").getAsLong()).isBefore(today);
        return ended ? "TAKE_OVER" : "TAKING";
    }

    private static List<LocalDate> days(HospitalServer.Req r) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = LocalDate.parse(r.get("start_time")); !d.isAfter(LocalDate.parse(r.get("end_time"))); d = d.plusDays(1)) days.add(d);
        return days;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static JsonObject counts(int kinds, int times) {
        JsonObject o = new JsonObject();
        o.addProperty("type_num", kinds);
        o.addProperty("totals", times);
        return o;
    }

    private static int indexOf(JsonArray rules, String id) {
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).getAsJsonObject().get("id").getAsString().equals(id)) return i;
        }
        return -1;
    }

    private static boolean blank(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().trim().isEmpty();
    }
}
