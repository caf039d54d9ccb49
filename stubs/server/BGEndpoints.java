/* Stand-in for the hospital server (see HospitalServer): the device platform's blood-glucose readings and their curves. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A platform user's readings are kept on it as "xt_records": xtzResult (mmol/L), status (the
 * slot of the day, "1" 凌晨 … "8" 睡前), isWithin2h (1 = within two hours after the meal),
 * measureTime "yyyy-MM-dd HH:mm:ss", graded on upload: below 3.9 low; above 11.1 within two hours
 * after a meal, above 7.8 later after a meal, above 6.1 otherwise high. One reading per slot and
 * day: a new one replaces it. Answers are BaseDataModel {code, msg, data}.
 */
public final class BGEndpoints {
    private static final String XT = "cs_server/mobile/user/xt/record/";
    private static final String[] SLOTS = {"morning", "beforeBreakfast", "afterBreakfast", "beforeLunch", "afterLunch",
            "beforeDinner", "afterDinner", "beforeSleep"};
    private static final String[] LABELS = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};

    private BGEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(XT + "uploadMobileUserXtRecord.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            int slot = BPEndpoints.num(r.get("status"), 0);
            double v;
            try {
                v = Double.parseDouble(r.get("xtzResult"));
            } catch (Exception e) {
                v = 0;
            }
            String time = r.get("measureTime");
            if (slot < 1 || slot > 8 || v <= 0 || time == null || time.length() < 16) return HospitalServer.fail("测量数据不完整");
            int within2h = "1".equals(r.get("isWithin2h")) && slot % 2 == 1 && slot < 8 ? 1 : 0;
            JsonArray all = BPEndpoints.arr(u, "xt_records");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o.get("status").getAsString().equals(String.valueOf(slot)) && o.get("measureTime").getAsString().startsWith(time.substring(0, 10))) all.remove(i);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.newId());
            rec.add("userId", u.get("id"));
            rec.addProperty("xtzResult", String.format("%.1f", v));
            rec.addProperty("status", String.valueOf(slot));
            rec.addProperty("isWithin2h", within2h);
            rec.addProperty("measureWay", r.get("measureWay"));
            rec.addProperty("measureTime", time.substring(0, 16));
            rec.addProperty("remark", r.get("remark"));
            boolean after = slot == 3 || slot == 5 || slot == 7;
            double high = after ? (within2h == 1 ? 11.1 : 7.8) : 6.1;
            rec.addProperty("xtStatus", v < 3.9 ? "low" : v > high ? "high" : "normal");
            all.add(rec);
            return HospitalServer.ok(rec);
        });
        s.route(XT + "mobileUserXtRecordLast.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> list = records(u, null, null);
            return HospitalServer.ok(list.isEmpty() ? null : list.get(list.size() - 1));
        });
        s.route(XT + "queryXtRecordCount.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> list = records(u, null, null);
            JsonObject c = new JsonObject();
            int low = 0, normal = 0, high = 0;
            for (JsonObject rec : list) {
                String st = rec.get("xtStatus").getAsString();
                if ("low".equals(st)) low++;
                else if ("high".equals(st)) high++;
                else normal++;
            }
            c.addProperty("low", low);
            c.addProperty("normal", normal);
            c.addProperty("high", high);
            c.addProperty("totalCount", String.valueOf(list.size()));
            if (!list.isEmpty()) {
                c.addProperty("countTime", day(list.get(0)) + " - " + day(list.get(list.size() - 1)));
            }
            return HospitalServer.ok(c);
        });
        // the day's readings (startTime and endTime are days)
        s.route(XT + "queryDayMobileUserXtRecord.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonArray items = new JsonArray();
            for (JsonObject rec : records(u, r.get("startTime"), r.get("endTime"))) {
                JsonObject i = rec.deepCopy();
                int slot = rec.get("status").getAsInt();
                i.addProperty("statusText", LABELS[slot - 1]);
                i.addProperty("type", type(rec));
                items.add(i);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", String.valueOf(items.size()));
            d.add("dataRecordList", items);
            return HospitalServer.ok(d);
        });
        s.route(XT + "queryMobileUserXtRecordDailyLine.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> list = records(u, r.get("date"), r.get("date"));
            list.sort((a, b) -> a.get("status").getAsInt() - b.get("status").getAsInt());
            JsonArray st = new JsonArray(), v = new JsonArray();
            double hi = 0, lo = 0, sum = 0;
            for (int i = 0; i < list.size(); i++) {
                double x = list.get(i).get("xtzResult").getAsDouble();
                st.add(LABELS[list.get(i).get("status").getAsInt() - 1]);
                v.add(x);
                hi = i == 0 ? x : Math.max(hi, x);
                lo = i == 0 ? x : Math.min(lo, x);
                sum += x;
            }
            JsonObject d = new JsonObject();
            d.addProperty("high", String.format("%.1f", hi));
            d.addProperty("low", String.format("%.1f", lo));
            d.addProperty("avg", String.format("%.1f", list.isEmpty() ? 0 : sum / list.size()));
            d.add("status", st);
            d.add("xtzResults", v);
            return HospitalServer.ok(d);
        });
        // per day the before- and after-meal readings of the meal ("2,3", "4,5" or "6,7"), days with both
        s.route(XT + "queryMobileUserXtRecordIntervalLine.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null || r.get("status") == null) return HospitalServer.fail("参数错误");
            String[] pair = r.get("status").split(",");
            Map<String, double[]> days = new TreeMap<>();
            for (JsonObject rec : records(u, r.get("startTime"), r.get("endTime"))) {
                int k = rec.get("status").getAsString().equals(pair[0]) ? 0 : pair.length > 1 && rec.get("status").getAsString().equals(pair[1]) ? 1 : -1;
                if (k < 0) continue;
                days.computeIfAbsent(day(rec), d -> new double[]{-1, -1})[k] = rec.get("xtzResult").getAsDouble();
            }
            JsonArray times = new JsonArray(), before = new JsonArray(), after = new JsonArray();
            double hi = 0, lo = 0, diff = 0;
            boolean first = true;
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                double[] v = e.getValue();
                if (v[0] < 0 || v[1] < 0) continue;
                times.add(e.getKey());
                before.add(v[0]);
                after.add(v[1]);
                hi = first ? Math.max(v[0], v[1]) : Math.max(hi, Math.max(v[0], v[1]));
                lo = first ? Math.min(v[0], v[1]) : Math.min(lo, Math.min(v[0], v[1]));
                diff = first ? v[1] - v[0] : Math.max(diff, v[1] - v[0]);
                first = false;
            }
            JsonObject d = new JsonObject();
            d.add("times", times);
            d.add("before", before);
            d.add("after", after);
            d.addProperty("high", Math.round(hi * 10) / 10.0);
            d.addProperty("low", Math.round(lo * 10) / 10.0);
            d.addProperty("high_diff", Math.round(diff * 10) / 10.0);
            return HospitalServer.ok(d);
        });
        // the readings between the days, one row per day (newest first) with a field per slot
        s.route(XT + "mobileUserXtRecordList.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            Map<String, JsonObject> rows = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject rec : records(u, r.get("startTime"), r.get("endTime"))) {
                JsonObject row = rows.computeIfAbsent(day(rec), d -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("measureTime", d);
                    return o;
                });
                JsonObject cell = new JsonObject();
                cell.add("xtzReswiult", rec.get("xtzResult"));
                cell.add("xtStatus", rec.get("xtStatus"));
                cell.addProperty("within2h", rec.get("isWithin2h").getAsString());
                row.add(SLOTS[rec.get("status").getAsInt() - 1], cell);
            }
            JsonArray list = new JsonArray();
            rows.values().forEach(list::add);
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", list.size());
            d.add("dataRecordList", list);
            return HospitalServer.ok(d);
        });
    }

    private static String type(JsonObject rec) {
        String st = rec.get("xtStatus").getAsString();
        return "low".equals(st) ? "偏低" : "high".equals(st) ? "偏高" : "正常";
    }

    private static String day(JsonObject rec) {
        return rec.get("measureTime").getAsString().substring(0, 10);
    }

    /** The user's readings oldest first, between the days given (inclusive). */
    private static List<JsonObject> records(JsonObject u, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : BPEndpoints.arr(u, "xt_records")) {
            JsonObject rec = e.getAsJsonObject();
            String d = day(rec);
            if (from != null && !from.isEmpty() && d.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
            if (to != null && !to.isEmpty() && d.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
            out.add(rec);
        }
        out.sort((a, b) -> a.get("measureTime").getAsString().compareTo(b.get("measureTime").getAsString()));
        return out;
    }
}
