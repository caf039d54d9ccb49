/* Stand-in for the hospital server (see HospitalServer): surveys, follow-up feedback, exclusive evaluations, the department tree and the self-test scales. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * seed.json's "surveys" hold each survey (surveys_id, type: 0 satisfaction, 1 follow-up, or none,
 * title, content: the survey as the app reads it); "exclusive_services" the exclusive service
 * types and "exclusive_surveys" their surveys by type_id. A patient is pushed every typed survey
 * and every exclusive survey once ("survey_pushes": push_id, surveys_id, submitted); what it
 * submits is kept as "survey_submits" (push_id, title, content), newest first. "dept_levels" is
 * the department tree; "questionnaire" the two scales, whose options score 0, 1, 2, ... in order.
 */
final class SurveysEndpoints {

    private SurveysEndpoints() {
    }

    static void register(HospitalServer s) {
        s.route("surveys/detail", r -> {
            MainEndpoints.patient(r);
            JsonObject sv = survey(s, r.get("surveys_id"));
            if (sv == null) return HospitalServer.fail("问卷不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", sv.get("content").toString());
            return HospitalServer.ok(m);
        });
        // the patient's pushed surveys of the type not yet submitted
        s.route("surveys/patient_records", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : pushes(s, MainEndpoints.patient(r))) {
                JsonObject p = e.getAsJsonObject();
                JsonObject sv = survey(s, p.get("surveys_id").getAsString());
                if (!p.get("submitted").getAsBoolean() && sv.has("type") && sv.get("type").getAsString().equals(r.get("type"))) {
                    out.add(row(p.get("push_id").getAsInt(), sv.get("title").getAsString(), sv.get("content").toString()));
                }
            }
            return HospitalServer.ok(out);
        });
        s.route("surveys/patient_record_submit", r -> submit(s, r, r.get("push_id")));
        s.route("user/exclusive/service/commit", r -> {
            Object answer = submit(s, r, r.get("record_id"));
            if (answer instanceof Map && Integer.valueOf(0).equals(((Map<?, ?>) answer).get("code"))) {
                Map<String, Object> m = HospitalServer.ok("");
                m.put("msg", "评估已提交，医生将根据您的评估结果为您提供服务");
                return m;
            }
            return answer;
        });
        s.route("surveys/outpatient_surveys_submit", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject content = parse(r.get("content"));
            if (content == null) return HospitalServer.fail("问卷内容有误");
            keep(s, p, s.newId(), content);
            return HospitalServer.ok(true);
        });
        // the patient's submissions, newest first, page (from 1) of rows
        s.route("surveys/patient_submit_records", r -> {
            JsonArray all = MainEndpoints.list(MainEndpoints.patient(r), "survey_submits");
            int page = Integer.parseInt(r.get("page")), rows = Integer.parseInt(r.get("rows"));
            List<JsonElement> out = new ArrayList<>();
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) out.add(all.get(i));
            return HospitalServer.ok(out);
        });
        // the hospital's H5 portal (the app's setting h5.host): its page opens the route after its "#/"
        s.route("h5/", r -> PayEndpoints.html("随访反馈",
                "<script>if (location.hash.indexOf('#/') == 0) location.replace(location.hash.substring(2));</script>"));
        // one follow-up submission of the patient whose token is sent: its questions and answers
        s.route("h5/followVisit", r -> {
            String phone = r.get("token") == null ? null : s.sessions.get(r.get("token"));
            for (JsonElement e : MainEndpoints.list(phone == null ? new JsonObject() : s.patients.get(phone), "survey_submits")) {
                JsonObject sub = e.getAsJsonObject();
                if (!sub.get("push_id").getAsString().equals(r.get("id"))) continue;
                StringBuilder b = new StringBuilder("<h3>" + sub.get("title").getAsString() + "</h3>");
                for (JsonElement q : new JsonParser().parse(sub.get("content").getAsString()).getAsJsonObject().getAsJsonArray("que_li")) {
                    b.append("<p>").append(q.getAsJsonObject().get("content").getAsString()).append("</p><p>")
                            .append(answer(q.getAsJsonObject())).append("</p>");
                }
                return PayEndpoints.html("随访反馈", b.toString());
            }
            return PayEndpoints.html("随访反馈", "<p>记录不存在</p>");
        });
        s.route("user/exclusive/service", r -> {
            MainEndpoints.patient(r);
            return HospitalServer.ok(s.seed.getAsJsonArray("exclusive_services"));
        });
        // the patient's exclusive surveys of the service type not yet submitted
        s.route("user/exclusive/service/detail", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : pushes(s, MainEndpoints.patient(r))) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("submitted").getAsBoolean() || !p.has("type_id") || !p.get("type_id").getAsString().equals(r.get("type_id"))) continue;
                JsonObject sv = survey(s, p.get("surveys_id").getAsString());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("record_id", p.get("push_id").getAsInt());
                m.put("title", sv.get("title").getAsString());
                m.put("content", sv.get("content").toString());
                out.add(m);
            }
            return HospitalServer.ok(out);
        });
        s.route("hospital/dept/level", r -> {
            MainEndpoints.patient(r);
            return HospitalServer.ok(s.seed.getAsJsonArray("dept_levels"));
        });
        s.route("questionnaire/questions", r -> {
            MainEndpoints.patient(r);
            return HospitalServer.ok(s.seed.getAsJsonObject("questionnaire"));
        });
        s.route("questionnaire/commit", r -> {
            JsonObject p = MainEndpoints.patient(r);
            Map<String, Object> result = new LinkedHashMap<>();
            JsonObject q = s.seed.getAsJsonObject("questionnaire");
            // [max score of a level, level] per scale
            String[][] levels = {{"4", "无抑郁症状"}, {"9", "轻度抑郁"}, {"14", "中度抑郁"}, {"19", "中重度抑郁"}, {"99", "重度抑郁"}};
            String[][] anxietyLevels = {{"4", "无焦虑症状"}, {"9", "轻度焦虑"}, {"14", "中度焦虑"}, {"99", "重度焦虑"}};
            boolean any = false;
            for (String scale : new String[]{"depression", "anxiety"}) {
                if (r.json == null || !r.json.has(scale) || r.json.get(scale).isJsonNull()) continue;
                JsonArray answers = r.json.getAsJsonArray(scale);
                JsonArray questions = q.getAsJsonObject(scale).getAsJsonArray("questions");
                if (answers.size() != questions.size()) return HospitalServer.fail("请完成全部题目");
                int score = 0;
                for (int i = 0; i < answers.size(); i++) {
                    int at = questions.get(i).getAsJsonObject().getAsJsonArray("answers").contains(answers.get(i))
                            ? indexOf(questions.get(i).getAsJsonObject().getAsJsonArray("answers"), answers.get(i)) : -1;
                    if (at < 0) return HospitalServer.fail("请完成全部题目");
                    score += at;
                }
                String level = null;
                for (String[] l : "depression".equals(scale) ? levels : anxietyLevels) {
                    if (score <= Integer.parseInt(l[0])) {
                        level = l[1];
                        break;
                    }
                }
                result.put(scale + "_score", score);
                result.put(scale + "_result", level);
                any = true;
            }
            if (!any) return HospitalServer.fail("请完成全部题目");
            if (!p.has("questionnaire_results")) p.add("questionnaire_results", new JsonArray());
            p.getAsJsonArray("questionnaire_results").add(s.gson.toJsonTree(result));
            return HospitalServer.ok(result);
        });
    }

    private static int indexOf(JsonArray a, JsonElement e) {
        for (int i = 0; i < a.size(); i++) if (a.get(i).equals(e)) return i;
        return -1;
    }

    /** Stores the answered survey on the push and marks the push submitted. */
    private static Object submit(HospitalServer s, HospitalServer.Req r, String pushId) {
        JsonObject patient = MainEndpoints.patient(r);
        for (JsonElement e : pushes(s, patient)) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("push_id").getAsString().equals(pushId)) continue;
            if (p.get("submitted").getAsBoolean()) return HospitalServer.fail("该问卷已提交");
            JsonObject content = parse(r.get("content"));
            if (content == null) return HospitalServer.fail("问卷内容有误");
            p.addProperty("submitted", true);
            keep(s, patient, p.get("push_id").getAsInt(), content);
            return HospitalServer.ok(true);
        }
        return HospitalServer.fail("问卷不存在");
    }

    private static void keep(HospitalServer s, JsonObject patient, int pushId, JsonObject content) {
        if (!patient.has("survey_submits")) patient.add("survey_submits", new JsonArray());
        JsonArray all = patient.getAsJsonArray("survey_submits");
        JsonArray copy = new JsonArray();
        copy.add(s.gson.toJsonTree(row(pushId, content.has("sur_name") ? content.get("sur_name").getAsString() : "", content.toString())));
        copy.addAll(all);
        patient.add("survey_submits", copy);
    }

    private static Map<String, Object> row(int pushId, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("push_id", pushId);
        m.put("title", title);
        m.put("content", content);
        return m;
    }

    /** A question's answer as read: the options its indices name, or its text. */
    private static String answer(JsonObject q) {
        String a = q.has("answer") && !q.get("answer").isJsonNull() ? q.get("answer").getAsString() : "";
        JsonArray options = MainEndpoints.list(q, "child");
        if (options.size() == 0 || !a.matches("\\d+(,\\d+)*")) return a;
        StringBuilder b = new StringBuilder();
        for (String i : a.split(",")) {
            b.append(b.length() == 0 ? "" : "、").append(options.get(Integer.parseInt(i)).getAsJsonObject().get("content").getAsString());
        }
        return b.toString();
    }

    /** The survey answered: a JSON object with its questions, or null. */
    private static JsonObject parse(String content) {
        try {
            JsonObject o = new JsonParser().parse(content).getAsJsonObject();
            return o.has("que_li") && o.get("que_li").isJsonArray() ? o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject survey(HospitalServer s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("surveys")) {
            if (e.getAsJsonObject().get("surveys_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The patient's pushes, made on first use from every typed survey and every exclusive survey. */
    private static synchronized JsonArray pushes(HospitalServer s, JsonObject patient) {
        if (!patient.has("survey_pushes")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("surveys")) {
                if (e.getAsJsonObject().has("type")) out.add(push(s, e.getAsJsonObject().get("surveys_id")));
            }
            for (JsonElement e : s.seed.getAsJsonArray("exclusive_surveys")) {
                JsonObject p = push(s, e.getAsJsonObject().get("surveys_id"));
                p.add("type_id", e.getAsJsonObject().get("type_id"));
                out.add(p);
            }
            patient.add("survey_pushes", out);
        }
        return patient.getAsJsonArray("survey_pushes");
    }

    private static JsonObject push(HospitalServer s, JsonElement surveysId) {
        JsonObject p = new JsonObject();
        p.addProperty("push_id", s.newId());
        p.add("surveys_id", surveysId);
        p.addProperty("submitted", false);
        return p;
    }
}
