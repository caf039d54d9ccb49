/* Stand-in for the hospital server (see HospitalServer): the sleep-breathing (CPAP) module's packages, reports and nightly records. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Packages are the platform user's paid orders of device type 4 (ServiceEndpoints). Reports and
 * nightly records come from seed.json's sleep_reports and sleep_records, each dated days_ago
 * before today; a user gets a copy of them on first use ("sleep_records" on the user). The
 * compliance list answers the nights between start_time and end_time; the report sums them.
 */
public final class BreatheEndpoints {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private BreatheEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("cs_server/srm/patient/get/sleepware/records", r -> {
            JsonObject u = byId(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : HealthEndpoints.list(u, "service_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!"4".equals(o.get("device_type").getAsString()) || !"paid".equals(o.get("status").getAsString())) continue;
                JsonObject p = new JsonObject();
                p.add("item_name", o.get("package_name"));
                p.add("order_id", o.get("order_id"));
                p.add("actual_payment", o.get("price"));
                p.add("package_id", o.get("package_id"));
                p.add("payment_time", o.get("payment_time"));
                p.addProperty("service_days", days(s, o.get("package_id").getAsString()));
                list.add(p);
            }
            return page(list, r);
        });
        s.route("cs_server/srm/patient/get/sleepware/report_list", r -> {
            JsonObject u = byId(s, r.get("patient_id"));
            if (u == null) return HospitalServer.fail("用户不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("sleep_reports")) {
                JsonObject rep = e.getAsJsonObject().deepCopy();
                rep.add("user_id", u.get("id"));
                rep.addProperty("diagnose_time", HealthEndpoints.format(day(rep.get("days_ago").getAsInt()), "yyyy-MM-dd"));
                rep.addProperty("file_url", "http://127.0.0.1:" + s.port() + "/media/" + rep.get("file_key").getAsString());
                list.add(rep);
            }
            return page(list, r);
        });
        s.route("cs_server/sleep_ware/patient/compliance/list", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) throw new HospitalServer.LoggedOut();
            return HospitalServer.ok(nights(s, u, r));
        });
        s.route("cs_server/sleep_ware/patient/compliance/report", r -> {
            JsonObject u = HealthEndpoints.user(s, r);
            if (u == null) throw new HospitalServer.LoggedOut();
            List<JsonObject> nights = nights(s, u, r);
            if (nights == null) return HospitalServer.fail("日期格式不正确");
            long start = parse(r.get("start_time")), end = parse(r.get("end_time"));
            int span = (int) ((end - start) / DAY) + 1;
            JsonArray usage = new JsonArray(), mask = new JsonArray(), ahi = new JsonArray();
            int used = 0, four = 0, six = 0, total = 0, blower = 0, max = 0, min = Integer.MAX_VALUE;
            // one value a day of the span; a day without a record counts as unused
            for (long day = start; day <= end; day += DAY) {
                JsonObject n = null;
                for (JsonObject x : nights) {
                    if (x.get("date").getAsLong() == day) n = x;
                }
                int m = n == null ? 0 : n.get("usageMinutes").getAsInt();
                usage.add(m);
                mask.add(n == null ? 0 : n.get("maskFixed").getAsInt());
                ahi.add(n == null ? 0 : n.get("AHI").getAsFloat());
                blower += n == null ? 0 : m + n.get("largeLeakMinutes").getAsInt();
                if (m <= 0) continue;
                used++;
                total += m;
                max = Math.max(max, m);
                min = Math.min(min, m);
                if (m >= 240) four++;
                if (m >= 360) six++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("start_date", start);
            d.addProperty("end_date", end);
            d.addProperty("usage_days", used);
            d.addProperty("unUsage_days", span - used);
            d.addProperty("usage_percent", used * 100 / span);
            d.addProperty("total_usage_minutes", total);
            d.addProperty("total_blower_minutes", blower);
            d.addProperty("max_usage_minutes", max);
            d.addProperty("min_usage_minutes", used == 0 ? 0 : min);
            d.addProperty("average_usage_minutes", used == 0 ? 0 : total / used);
            d.addProperty("average_usage_minutes_all", total / span);
            d.addProperty("usage_days_more_four", four);
            d.addProperty("usage_days_more_six", six);
            d.addProperty("usage_days_more_four_percent", four * 100 / span);
            d.addProperty("usage_days_more_six_percent", six * 100 / span);
            d.addProperty("usage_days_less_four_percent", (span - four) * 100 / span);
            d.add("usage_minutes_list", usage);
            d.add("mask_fixed_list", mask);
            d.add("AHI_list", ahi);
            return HospitalServer.ok(d);
        });
    }

    /** The user's nights between start_time and end_time (yyyy-MM-dd, both included), oldest first; null for a bad date. */
    private static List<JsonObject> nights(HospitalServer s, JsonObject u, HospitalServer.Req r) {
        long start = parse(r.get("start_time")), end = parse(r.get("end_time"));
        if (start < 0 || end < 0) return null;
        if (!u.has("sleep_records")) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("sleep_records")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("date", day(n.remove("days_ago").getAsInt()));
                copy.add(n);
            }
            u.add("sleep_records", copy);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("sleep_records")) {
            long date = e.getAsJsonObject().get("date").getAsLong();
            if (date >= start && date <= end) out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Long.compare(a.get("date").getAsLong(), b.get("date").getAsLong()));
        return out;
    }

    private static long parse(String day) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Midnight of the day daysAgo before today. */
    private static long day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    private static Map<String, Object> page(JsonArray all, HospitalServer.Req r) {
        int page = Math.max(1, Integer.parseInt(r.get("page") == null ? "1" : r.get("page")));
        int rows = Integer.parseInt(r.get("rows") == null ? "10" : r.get("rows"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) data.add(all.get(i));
        Map<String, Object> m = HospitalServer.ok(data);
        m.put("total", all.size());
        return m;
    }

    private static int days(HospitalServer s, String packageId) {
        for (JsonElement e : s.seed.getAsJsonObject("service_packages").getAsJsonObject("4").getAsJsonArray("package_list")) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals(packageId)) {
                return e.getAsJsonObject().get("service_days").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject byId(HospitalServer s, String id) {
        synchronized (s.platformUsers) {
            for (JsonObject u : s.platformUsers.values()) {
                if (u.get("id").getAsString().equals(id)) return u;
            }
        }
        return null;
    }
}
