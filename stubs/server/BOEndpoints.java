/* Stand-in for the hospital server (see HospitalServer): the device platform's blood-oxygen readings. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A platform user's readings are kept on it as "bo_records": blooddata (SpO2 %), bpm (pulse),
 * uploadtime "yyyy-MM-dd HH:mm:ss", graded on upload (bloodoxygenresult "1" below 90 low, "2"
 * 90-94 slightly low, "3" 95 and above normal; bpmresult "1" below 60, "2" 60-100, "3" above).
 * Periods: "d" today, "w" this week (from Monday), "mon" this month, "y" this year. Answers are
 * BaseDataModel {code, msg, data} (a page also carries "total").
 */
public final class BOEndpoints {
    private static final String BOX = "cs_server/mobile/bloodOxygen/msg/";

    private BOEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route(BOX + "addRecord.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            int spo = BPEndpoints.num(r.get("bloodData"), -1), bpm = BPEndpoints.num(r.get("bpm"), -1);
            long time;
            try {
                time = Long.parseLong(r.get("measureTime"));
            } catch (Exception e) {
                time = -1;
            }
            if (spo < 1 || spo > 100 || bpm < 1 || time < 0) return HospitalServer.fail("测量数据不完整");
            JsonObject rec = new JsonObject();
            rec.addProperty("recordid", s.newId());
            rec.addProperty("blooddata", String.valueOf(spo));
            rec.addProperty("bpm", String.valueOf(bpm));
            rec.addProperty("uploadtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
            rec.addProperty("bloodoxygenresult", spo < 90 ? "1" : spo < 95 ? "2" : "3");
            rec.addProperty("bpmresult", bpm < 60 ? "1" : bpm <= 100 ? "2" : "3");
            rec.addProperty("type", r.get("type"));
            BPEndpoints.arr(u, "bo_records").add(rec);
            JsonObject d = new JsonObject();
            d.add("recordId", rec.get("recordid"));
            d.add("bloodRecordResult", rec.get("bloodoxygenresult"));
            d.add("pulseRecordResult", rec.get("bpmresult"));
            return HospitalServer.ok(d);
        });
        s.route(BOX + "queryRecordNumber.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> list = records(u, null);
            if (list.isEmpty()) return HospitalServer.ok(null);
            JsonObject d = new JsonObject(), time = new JsonObject();
            d.add("nearData", list.get(list.size() - 1));
            time.add("startTime", list.get(0).get("uploadtime"));
            time.add("endTime", list.get(list.size() - 1).get("uploadtime"));
            d.add("countTime", time);
            JsonArray counts = new JsonArray();
            for (String k : new String[]{"1", "2", "3"}) {
                int n = 0;
                for (JsonObject rec : list) if (k.equals(rec.get("bloodoxygenresult").getAsString())) n++;
                JsonObject c = new JsonObject();
                c.addProperty("bloodResult", k);
                c.addProperty("count", n);
                counts.add(c);
            }
            d.add("countList", counts);
            return HospitalServer.ok(d);
        });
        // lowest, highest and average of all readings
        s.route(BOX + "queryBloodOxygenDisplay.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> list = records(u, null);
            JsonObject data = new JsonObject(), wrap = new JsonObject();
            if (!list.isEmpty()) {
                JsonObject lo = list.get(0), hi = list.get(0);
                int sum = 0, sumBpm = 0;
                for (JsonObject rec : list) {
                    int v = rec.get("blooddata").getAsInt();
                    if (v < lo.get("blooddata").getAsInt()) lo = rec;
                    if (v > hi.get("blooddata").getAsInt()) hi = rec;
                    sum += v;
                    sumBpm += rec.get("bpm").getAsInt();
                }
                data.add("minimumRecord", pair(lo.get("blooddata").getAsString(), lo.get("bpm").getAsString()));
                data.add("highestRecord", pair(hi.get("blooddata").getAsString(), hi.get("bpm").getAsString()));
                data.add("average", pair(String.valueOf(Math.round((float) sum / list.size())), String.valueOf(Math.round((float) sumBpm / list.size()))));
            }
            wrap.add("data", data);
            return HospitalServer.ok(wrap);
        });
        s.route(BOX + "queryBloodOxygenByTimes.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonArray out = new JsonArray();
            for (JsonObject rec : records(u, r.get("dateType"))) {
                JsonObject p = new JsonObject();
                p.add("blooddata", rec.get("blooddata"));
                p.add("bpm", rec.get("bpm"));
                p.addProperty("uploadtime", rec.get("uploadtime").getAsString().substring(5, 16));
                out.add(p);
            }
            return HospitalServer.ok(out);
        });
        // the period's readings, newest first, paged
        s.route(BOX + "queryBloodOxygenTestList.do", r -> {
            JsonObject u = BPEndpoints.user(s, r.get("userId"));
            if (u == null) return HospitalServer.fail("用户不存在");
            List<JsonObject> list = records(u, r.get("dataType"));
            java.util.Collections.reverse(list);
            java.util.Map<String, Object> m = HospitalServer.ok(BPEndpoints.page(list, BPEndpoints.num(r.get("page"), 1), BPEndpoints.num(r.get("rows"), 10)));
            m.put("total", list.size());
            return m;
        });
    }

    private static JsonObject pair(String blood, String bpm) {
        JsonObject o = new JsonObject();
        o.addProperty("bloodData", blood);
        o.addProperty("bpm", bpm);
        return o;
    }

    /** The user's readings oldest first, of the period ("d", "w", "mon", "y", else all). */
    private static List<JsonObject> records(JsonObject u, String period) {
        LocalDate today = LocalDate.now();
        LocalDate from = "d".equals(period) ? today : "w".equals(period) ? today.with(DayOfWeek.MONDAY)
                : "mon".equals(period) ? today.withDayOfMonth(1) : "y".equals(period) ? today.withDayOfYear(1) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : BPEndpoints.arr(u, "bo_records")) {
            JsonObject rec = e.getAsJsonObject();
            String day = rec.get("uploadtime").getAsString().substring(0, 10);
            if (from != null && (day.compareTo(from.toString()) < 0 || day.compareTo(today.toString()) > 0)) continue;
            out.add(rec);
        }
        out.sort((a, b) -> a.get("uploadtime").getAsString().compareTo(b.get("uploadtime").getAsString()));
        return out;
    }
}
