/* Stand-in for the hospital server (see HospitalServer): the message centre (service messages, announcements, consultation messages) and the consultation check it opens. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient's service messages are kept on it as "messages" (information_id, info_type "1" report /
 * "2" evaluation / "3" announcement, info_str, info_title, info_text, insert_time in seconds,
 * report_type, report_id, to_link, read); the seed's notices show to every patient as
 * announcements, read in "read_notices", deleted in "deleted_notices". Its consultations are
 * "appointments" (apt_id, chat_type 1 leave-a-message / 2 IM, doctor, category, diagnose_time =
 * end in seconds) and their messages "chats" by apt_id (ChatEndpoints); a consultation leaves the
 * message list through "deleted_chats".
 */
final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("comment/get/information/list", r -> {
            JsonObject p = MainEndpoints.patient(r);
            String type = r.get("type");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : serverMessages(s, p)) {
                if (type == null || type.isEmpty() || type.equals(m.get("info_type").getAsString())) all.add(m);
            }
            all.sort((a, b) -> Long.compare(b.get("insert_time").getAsLong(), a.get("insert_time").getAsLong()));
            return HospitalServer.ok(page(all, r));
        });
        s.route("comment/get/ongoing/appointment", r -> {
            JsonObject p = MainEndpoints.patient(r);
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                JsonObject apt = e.getAsJsonObject();
                if (!apt.has("chat_type") || deleted(p, "deleted_chats", chatId(s, apt))) continue;
                int unread = 0;
                long last = 0;
                for (JsonElement c : ChatEndpoints.chat(p, apt.get("apt_id").getAsString())) {
                    JsonObject m = c.getAsJsonObject();
                    if (!"2".equals(m.get("sender").getAsString())) continue;
                    last = Math.max(last, m.get("send_time").getAsLong());
                    if (!"1".equals(m.get("read_state").getAsString())) unread++;
                }
                // an IM consultation's messages are on the IM server; the app matches it to its recent contacts
                if (last == 0 && apt.get("chat_type").getAsInt() == 1) continue;
                JsonObject a = apt.deepCopy();
                a.addProperty("doctor_netease_id", str(apt, "netease_id"));
                a.addProperty("chat_id", chatId(s, apt));
                a.addProperty("chat_status", str(apt, "diagnose_time").isEmpty() || apt.get("diagnose_time").getAsLong() > now ? "1" : "0");
                a.addProperty("send_time", last);
                a.addProperty("unread_count", unread);
                a.addProperty("if_read", unread == 0 ? "1" : "0");
                out.add(a);
            }
            // ongoing consultations first, each group newest reply first
            out.sort((a, b) -> a.get("chat_status").getAsString().equals(b.get("chat_status").getAsString())
                    ? Long.compare(b.get("send_time").getAsLong(), a.get("send_time").getAsLong())
                    : b.get("chat_status").getAsString().compareTo(a.get("chat_status").getAsString()));
            return HospitalServer.ok(page(out, r));
        });
        // one message (information_id) and/or the doctor's messages of one consultation (apt_id) read
        s.route("comment/is_reading", r -> {
            JsonObject p = MainEndpoints.patient(r);
            String id = r.get("information_id");
            if (id != null) {
                for (JsonElement e : MainEndpoints.list(p, "messages")) {
                    if (id.equals(str(e.getAsJsonObject(), "information_id"))) e.getAsJsonObject().addProperty("read", true);
                }
                if (HomeEndpoints.find(s, "notices", "information_id", id) != null) HomeEndpoints.add(p, "read_notices", Integer.parseInt(id));
            }
            if (r.get("apt_id") != null) ChatEndpoints.readDoctorMessages(p, r.get("apt_id"));
            return HospitalServer.ok(null);
        });
        s.route("comment/read/all", r -> {
            JsonObject p = MainEndpoints.patient(r);
            for (JsonElement e : s.seed.getAsJsonArray("notices")) {
                HomeEndpoints.add(p, "read_notices", e.getAsJsonObject().get("information_id").getAsInt());
            }
            for (JsonElement e : MainEndpoints.list(p, "messages")) e.getAsJsonObject().addProperty("read", true);
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                ChatEndpoints.readDoctorMessages(p, e.getAsJsonObject().get("apt_id").getAsString());
            }
            return HospitalServer.ok("");
        });
        s.route("comment/unread/statistic", r -> {
            JsonObject p = MainEndpoints.patient(r);
            int[] byType = new int[4];
            for (JsonObject m : serverMessages(s, p)) {
                int t = m.get("info_type").getAsInt();
                if ("0".equals(m.get("if_read").getAsString()) && t >= 1 && t <= 3) byType[t]++;
            }
            int chat = 0;
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                for (JsonElement c : ChatEndpoints.chat(p, e.getAsJsonObject().get("apt_id").getAsString())) {
                    JsonObject m = c.getAsJsonObject();
                    if ("2".equals(m.get("sender").getAsString()) && !"1".equals(m.get("read_state").getAsString())) chat++;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("chat_info", chat);
            m.addProperty("notice_info", byType[3]);
            m.addProperty("system_info", byType[2]);
            m.addProperty("report_info", byType[1]);
            return HospitalServer.ok(m);
        });
        // JSON body: info_list (message ids), chat_info_id (consultation chat ids), check_all "1" = everything
        s.route("comment/delete/info", r -> {
            JsonObject p = MainEndpoints.patient(r);
            boolean all = "1".equals(r.get("check_all"));
            JsonArray ids = all || r.json == null || !r.json.has("info_list") || r.json.get("info_list").isJsonNull()
                    ? new JsonArray() : r.json.getAsJsonArray("info_list");
            JsonArray chats = all || r.json == null || !r.json.has("chat_info_id") || r.json.get("chat_info_id").isJsonNull()
                    ? new JsonArray() : r.json.getAsJsonArray("chat_info_id");
            if (!all && ids.size() == 0 && chats.size() == 0) return HospitalServer.fail("请选择要删除的消息");
            JsonArray kept = new JsonArray();
            for (JsonElement e : MainEndpoints.list(p, "messages")) {
                if (!all && !ids.contains(e.getAsJsonObject().get("information_id"))) kept.add(e);
            }
            p.add("messages", kept);
            for (JsonElement e : s.seed.getAsJsonArray("notices")) {
                JsonElement id = e.getAsJsonObject().get("information_id");
                if (all || ids.contains(id)) HomeEndpoints.add(p, "deleted_notices", id.getAsInt());
            }
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                int id = chatId(s, e.getAsJsonObject());
                if (all || chats.contains(new JsonPrimitive(id))) HomeEndpoints.add(p, "deleted_chats", id);
            }
            return HospitalServer.ok("删除成功");
        });
        s.route("appointment/detail", r -> {
            JsonObject apt = appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            // with its visit person's sex, card, ID number, phone and age (from the ID number)
            JsonObject a = apt.deepCopy(), regular = ProfileEndpoints.find(ProfileEndpoints.regulars(MainEndpoints.patient(r)), str(apt, "regular_id"));
            if (regular != null) {
                for (String[] f : new String[][]{{"sex", "sex"}, {"card_no", "regular_cardno"}, {"cert_id", "regular_certid"}, {"phone", "regular_phone"}}) a.add(f[0], regular.get(f[1]));
                if (!str(regular, "regular_certid").isEmpty()) a.addProperty("regular_age", ProfileEndpoints.age(str(regular, "regular_certid")));
            }
            JsonArray out = new JsonArray();
            out.add(a);
            return HospitalServer.ok(out);
        });
        // how the consultation is carried on: 1 leave-a-message, 2 IM chat
        s.route("appointment/check/appointment", r -> {
            JsonObject apt = appointment(r);
            if (apt == null || !apt.has("chat_type")) return HospitalServer.fail("预约单不存在");
            return HospitalServer.ok(apt.get("chat_type").getAsInt());
        });
    }

    /** The patient's messages and the seed's notices not deleted, each with if_read. */
    private static List<JsonObject> serverMessages(HospitalServer s, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : MainEndpoints.list(p, "messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("if_read", m.has("read") && m.get("read").getAsBoolean() ? "1" : "0");
            out.add(m);
        }
        for (JsonElement e : s.seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            if (deleted(p, "deleted_notices", n.get("information_id").getAsInt())) continue;
            n.addProperty("info_type", "3");
            n.addProperty("info_str", "系统公告");
            n.addProperty("insert_time", n.get("insert_time").getAsLong() / 1000);
            n.addProperty("if_read", deleted(p, "read_notices", n.get("information_id").getAsInt()) ? "1" : "0");
            out.add(n);
        }
        return out;
    }

    static JsonObject appointment(HospitalServer.Req r) {
        String id = r.get("apt_id");
        for (JsonElement e : MainEndpoints.list(MainEndpoints.patient(r), "appointments")) {
            if (e.getAsJsonObject().get("apt_id").getAsString().equals(id)) {
                AppointmentEndpoints.state(MainEndpoints.patient(r), e.getAsJsonObject());
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The consultation's chat id, given on first use. */
    private static int chatId(HospitalServer s, JsonObject apt) {
        if (!apt.has("chat_id")) apt.addProperty("chat_id", s.newId());
        return apt.get("chat_id").getAsInt();
    }

    private static boolean deleted(JsonObject p, String list, int id) {
        return MainEndpoints.list(p, list).contains(new JsonPrimitive(id));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static List<JsonObject> page(List<JsonObject> all, HospitalServer.Req r) {
        int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
        int rows = r.get("rows") == null ? all.size() : Integer.parseInt(r.get("rows"));
        int from = Math.min(all.size(), (page - 1) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }
}
