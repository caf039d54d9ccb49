/* Stand-in for the hospital server (see HospitalServer): the patient's feedback and the hospital's replies. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A patient's feedback is kept on it as "feedbacks": {id, content, insert_time (seconds),
 * status_code (0 not replied, 1 replied), reply_content, reply_time}.
 */
public final class FeedbackEndpoints {

    private FeedbackEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("user/feedback/commit", r -> {
            JsonObject p = MainEndpoints.patient(r);
            String content = r.get("content") == null ? "" : r.get("content").trim();
            if (content.isEmpty()) return HospitalServer.fail("请输入您的意见或者建议");
            JsonObject f = new JsonObject();
            f.addProperty("id", s.newId());
            f.addProperty("content", content);
            f.addProperty("insert_time", System.currentTimeMillis() / 1000);
            f.addProperty("status_code", 0);
            if (!p.has("feedbacks")) p.add("feedbacks", new JsonArray());
            p.getAsJsonArray("feedbacks").add(f);
            Map<String, Object> m = HospitalServer.ok("");
            m.put("msg", "提交成功，感谢您的反馈");
            return m;
        });
        // newest first, page (from 1) of rows
        s.route("user/feedback/list", r -> {
            List<JsonElement> all = new ArrayList<>();
            MainEndpoints.list(MainEndpoints.patient(r), "feedbacks").forEach(e -> all.add(0, e));
            int rows = Integer.parseInt(r.get("rows"));
            int from = (Integer.parseInt(r.get("page")) - 1) * rows;
            return HospitalServer.ok(all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size())));
        });
        s.route("user/feedback/detail", r -> {
            JsonObject f = find(MainEndpoints.patient(r), r.get("id"));
            return f == null ? HospitalServer.fail("反馈不存在") : HospitalServer.ok(f);
        });
    }

    private static JsonObject find(JsonObject p, String id) {
        for (JsonElement e : MainEndpoints.list(p, "feedbacks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The hospital answers the patient's newest feedback (its staff side is not rebuilt; for tests). */
    public static void reply(HospitalServer s, String phone, String content) {
        JsonArray all = s.patients.get(phone).getAsJsonArray("feedbacks");
        JsonObject f = all.get(all.size() - 1).getAsJsonObject();
        f.addProperty("reply_content", content);
        f.addProperty("reply_time", System.currentTimeMillis() / 1000);
        f.addProperty("status_code", 1);
    }
}
