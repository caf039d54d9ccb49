/* Stand-in for the hospital server (see HospitalServer): the device platform's drug rules and reminders. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A platform user's drug rules (DrugRule / DrugAdviceItem objects) are kept on it as "drug_rules",
 * the doses confirmed from a reminder as "drug_taken". Answers are BaseResultModel
 * {resultCode, resultMessage, resultObject}, resultCode 0 success.
 */
final class DrugEndpoints {
    private static final String DRUG = "cs_server/mobile/user/drug/";

    private DrugEndpoints() {
    }

    static void register(HospitalServer s) {
        // the rules of the user the session belongs to
        s.route(DRUG + "queryMobileUserDrugRecordListMVNew.do", r -> {
            JsonObject u = user(s, r);
            if (u == null || !u.get("id").getAsString().equals(r.get("userId"))) return result(1, "用户不存在", null);
            return result(0, "成功", u.has("drug_rules") ? u.getAsJsonArray("drug_rules") : new JsonArray());
        });
        // the doses of the rules recordId (comma-separated ids) taken at reminderTime today
        s.route(DRUG + "CloseRemind.do", r -> {
            JsonObject u = user(s, r);
            if (u == null) return result(1, "用户不存在", null);
            if (r.get("recordId") == null || r.get("reminderTime") == null) return result(1, "缺少参数", null);
            if (!u.has("drug_taken")) u.add("drug_taken", new JsonArray());
            for (String id : r.get("recordId").split(",")) {
                JsonObject t = new JsonObject();
                t.addProperty("recordId", id);
                t.addProperty("reminderTime", r.get("reminderTime"));
                t.addProperty("date", LocalDate.now().toString());
                u.getAsJsonArray("drug_taken").add(t);
            }
            return result(0, "成功", "已服药");
        });
    }

    private static JsonObject user(HospitalServer s, HospitalServer.Req r) {
        String name = r.token == null ? null : s.sessions.get(r.token);
        return name == null ? null : s.platformUsers.get(name);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", msg);
        m.put("resultObject", data);
        return m;
    }
}
