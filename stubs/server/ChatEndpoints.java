/* Stand-in for the hospital server (see HospitalServer): a consultation's leave-a-message chat, its uploads and the patient's EMR for it. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A consultation's messages are kept on the patient under "chats" by apt_id: message_id, sender
 * ("1" patient, "2" doctor), count (the patient's n-th ask), content, image_urls, sound_keys
 * {key, url, time}, send_time (seconds), read_state. The patient may ask max_ask_times (the
 * appointment's, default 3) times until the consultation's diagnose_time (seconds); the doctor's
 * side is the server's: {@link HospitalServer#doctorSays}. Uploaded files are kept in memory and
 * served at files/KEY.
 */
final class ChatEndpoints {

    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private ChatEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("chat/get", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            JsonObject base = new JsonObject();
            base.addProperty("apt_id", apt.get("apt_id").getAsString());
            base.addProperty("doctor_name", str(apt, "doctor_name"));
            base.addProperty("patient_name", str(p, "patient_name"));
            base.addProperty("diagnose_time", apt.has("diagnose_time") ? apt.get("diagnose_time").getAsLong() : 0);
            base.addProperty("ask_times", asks(p, apt));
            base.addProperty("max_ask_times", maxAsks(apt));
            base.addProperty("is_over", over(apt) ? "1" : "0");
            JsonObject info = new JsonObject();
            info.add("base_info", base);
            info.add("messages", chat(p, apt.get("apt_id").getAsString()));
            return HospitalServer.ok(info);
        });
        // JSON body ChatSendInfo: apt_id, content, image_keys, sound_keys {key, time}
        s.route("chat/send", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            if (over(apt)) return HospitalServer.fail("问诊已结束");
            int asked = asks(p, apt);
            if (asked >= maxAsks(apt)) return HospitalServer.fail("本次留言次数已用完");
            String content = r.get("content") == null ? "" : r.get("content");
            JsonArray images = new JsonArray();
            if (r.json.has("image_keys") && r.json.get("image_keys").isJsonArray()) {
                for (JsonElement k : r.json.getAsJsonArray("image_keys")) images.add(url(s, k.getAsString()));
            }
            JsonObject sound = r.json.has("sound_keys") && r.json.get("sound_keys").isJsonObject()
                    ? r.json.getAsJsonObject("sound_keys").deepCopy() : null;
            if (sound != null) {
                if (!FILES.containsKey(str(sound, "key"))) return HospitalServer.fail("录音不存在");
                sound.addProperty("url", url(s, sound.get("key").getAsString()));
            }
            if (content.isEmpty() && images.size() == 0 && sound == null) return HospitalServer.fail("请输入留言内容");
            JsonObject m = message(s, "1", content);
            m.addProperty("count", asked + 1);
            m.add("image_urls", images);
            if (sound != null) m.add("sound_keys", sound);
            chat(p, apt.get("apt_id").getAsString()).add(m);
            return HospitalServer.ok("留言成功");
        });
        // a voice message has been listened to
        s.route("chat/update_sound_status", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject chats = p.has("chats") ? p.getAsJsonObject("chats") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : chats.entrySet()) {
                for (JsonElement m : e.getValue().getAsJsonArray()) {
                    if (str(m.getAsJsonObject(), "message_id").equals(r.get("message_id"))) {
                        m.getAsJsonObject().addProperty("read_state", "1");
                        return HospitalServer.ok("");
                    }
                }
            }
            return HospitalServer.fail("消息不存在");
        });
        s.route("system/upload_mp3", r -> {
            MainEndpoints.patient(r);
            if (r.parts.isEmpty()) return HospitalServer.fail("没有文件");
            return HospitalServer.ok(upload(s, r.parts.values().iterator().next()));
        });
        s.route("emr/upload_image", r -> {
            MainEndpoints.patient(r);
            if (r.parts.isEmpty()) return HospitalServer.fail("没有文件");
            JsonArray out = new JsonArray();
            for (byte[] f : r.parts.values()) out.add(upload(s, f));
            return HospitalServer.ok(out);
        });
        s.route("files/*", r -> {
            byte[] f = FILES.get(r.path.substring("files/".length()));
            return f == null ? HospitalServer.fail("文件不存在") : f;
        });
        // the patient's record for the consultation, as the EMR side panel shows it
        s.route("emr/info", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            JsonObject emr = apt.has("emr") ? apt.getAsJsonObject("emr").deepCopy() : new JsonObject();
            emr.addProperty("apt_id", apt.get("apt_id").getAsString());
            emr.addProperty("doctor_name", str(apt, "doctor_name"));
            emr.addProperty("dept_name", str(apt, "dept_name"));
            emr.addProperty("category", str(apt, "category"));
            if (!emr.has("regular_name")) emr.addProperty("regular_name", str(p, "patient_name"));
            if (!emr.has("sex")) emr.addProperty("sex", str(p, "sex"));
            if (!emr.has("upload_image")) emr.add("upload_image", new JsonArray());
            JsonArray out = new JsonArray();
            out.add(emr);
            return HospitalServer.ok(out);
        });
    }

    /** The consultation's messages, made on first use. */
    static JsonArray chat(JsonObject p, String aptId) {
        if (!p.has("chats")) p.add("chats", new JsonObject());
        JsonObject chats = p.getAsJsonObject("chats");
        if (!chats.has(aptId)) chats.add(aptId, new JsonArray());
        return chats.getAsJsonArray(aptId);
    }

    static void readDoctorMessages(JsonObject p, String aptId) {
        for (JsonElement m : chat(p, aptId)) {
            if ("2".equals(str(m.getAsJsonObject(), "sender"))) m.getAsJsonObject().addProperty("read_state", "1");
        }
    }

    /**
     * The doctor takes the paid consultation (at the latest with the first reply): it is in the visit
     * from now until its time limit, time_type hours, runs out.
     */
    static void accept(JsonObject p, String aptId) {
        for (JsonElement e : MainEndpoints.list(p, "appointments")) {
            JsonObject apt = e.getAsJsonObject();
            if (!aptId.equals(str(apt, "apt_id")) || !"01".equals(AppointmentEndpoints.state(p, apt)) || apt.has("diagnose_time")) continue;
            long now = System.currentTimeMillis() / 1000;
            apt.addProperty("status", "02");
            apt.addProperty("status_str", "就诊中");
            apt.addProperty("diagnose_start_time", now);
            apt.addProperty("diagnose_time", now + apt.get("time_type").getAsLong() * 3600);
        }
    }

    /** The doctor's reply in the consultation (text, or a voice message of the given seconds when sound > 0). */
    static void doctorSays(HospitalServer s, JsonObject p, String aptId, String content, int sound) {
        accept(p, aptId);
        JsonObject m = message(s, "2", content);
        if (sound > 0) {
            JsonObject keys = new JsonObject();
            String key = upload(s, new byte[]{'R', 'I', 'F', 'F'}).get("file_key").getAsString();
            keys.addProperty("key", key);
            keys.addProperty("url", url(s, key));
            keys.addProperty("time", sound);
            m.add("sound_keys", keys);
        }
        chat(p, aptId).add(m);
    }

    private static JsonObject message(HospitalServer s, String sender, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", String.valueOf(s.newId()));
        m.addProperty("sender", sender);
        m.addProperty("content", content);
        m.addProperty("send_time", System.currentTimeMillis() / 1000);
        m.addProperty("read_state", "1".equals(sender) ? "1" : "0");
        return m;
    }

    static JsonObject upload(HospitalServer s, byte[] file) {
        String key = UUID.randomUUID().toString().replace("-", "");
        FILES.put(key, file);
        JsonObject o = new JsonObject();
        o.addProperty("file_key", key);
        o.addProperty("file_url", url(s, key));
        o.addProperty("permanent_file_url", url(s, key));
        return o;
    }

    private static String url(HospitalServer s, String key) {
        return "http://127.0.0.1:" + s.port() + "/api/files/" + key;
    }

    private static int asks(JsonObject p, JsonObject apt) {
        int n = 0;
        for (JsonElement m : chat(p, apt.get("apt_id").getAsString())) {
            if ("1".equals(str(m.getAsJsonObject(), "sender"))) n++;
        }
        return n;
    }

    private static int maxAsks(JsonObject apt) {
        return apt.has("max_ask_times") ? apt.get("max_ask_times").getAsInt() : 3;
    }

    private static boolean over(JsonObject apt) {
        return apt.has("diagnose_time") && apt.get("diagnose_time").getAsLong() * 1000 < System.currentTimeMillis();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
