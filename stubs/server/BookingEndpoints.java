/* Stand-in for the hospital server (see HospitalServer): departments, clinics, doctors, teams, their schedules, and booking. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * seed.json: "departments" (top level), "clinics" (their second-level departments, parent_id),
 * "doctors" and "teams" (with their profile and consultation prices, in yuan), and "arranges":
 * the schedule, each slot {arrange_info_id, clinic dept_id, doctor_id or team_id (none: the
 * clinic's own specialty outpatient), day (days from today), period_id (1 morning, 2 afternoon),
 * begin_time, end_time, max_tick, registration_fee (cents)}. A booking takes a ticket of its slot
 * (a full slot is refused) and is kept on the patient as "appointments"; a fee makes an unpaid
 * order (PayEndpoints), whose cashier form the answer carries. A visit person's health record is
 * ProfileEndpoints' (user/regular_case/query). "subjects" are the featured specialties,
 * "subject_modules" their entries (parent_subject_id).
 */
final class BookingEndpoints {
    private static final String[] PERIODS = {"", "上午", "下午"};

    private BookingEndpoints() {
    }

    static void register(HospitalServer s) {
        // the top-level departments of either consultation kind
        s.route("arrangeinfo/second/dept/list", r -> HospitalServer.ok(s.seed.getAsJsonArray("departments")));
        s.route("hospital/dept/list", r -> HospitalServer.ok(s.seed.getAsJsonArray("departments")));
        // a department's clinics; for the consultation doctors' list (diagnose_type 2) also its teams, as one entry whose id is
        // the department's negated (the doctor list answers a negative id with the teams)
        s.route("arrangeinfo/dept/list", r -> {
            List<JsonObject> out = rows(s, "clinics", "parent_id", r.get("dept_id"));
            if ("2".equals(r.get("diagnose_type")) && !rows(s, "teams", "dept_id", r.get("dept_id")).isEmpty()) {
                JsonObject teams = new JsonObject();
                teams.addProperty("dept_id", -Integer.parseInt(r.get("dept_id")));
                teams.addProperty("dept_name", "团队门诊");
                teams.addProperty("is_effective", "Y");
                out.add(teams);
            }
            return HospitalServer.ok(out);
        });
        // departments that are only a link to a page: none in the seed unless a clinic has a link
        s.route("doctor/query/dept_link", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows(s, "clinics", "parent_id", r.get("second_dept_id"))) if (c.has("link")) out.add(c);
            return HospitalServer.ok(out);
        });
        s.route("doctor/wechat/query/dept", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("departments")) {
                if (str(e.getAsJsonObject(), "dept_name").contains(key(r))) out.add(e.getAsJsonObject());
            }
            return HospitalServer.ok(out);
        });
        // doctors by name, or clinics by name (no doctor): where to book them
        s.route("doctor/consult_doctor/query", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "doctor_name").contains(key(r))) continue;
                JsonObject slot = firstSlot(s, "doctor_id", str(d, "doctor_id"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("doctor_id", d.get("doctor_id").getAsInt());
                m.put("doctor_name", str(d, "doctor_name"));
                m.put("dept_id", d.get("dept_id").getAsInt());
                m.put("dept_name", str(HomeEndpoints.find(s, "departments", "dept_id", str(d, "dept_id")), "dept_name"));
                if (slot != null) m.put("arrange_day", day(slot.get("day").getAsInt(), "yyyyMMdd"));
                out.add(m);
            }
            for (JsonElement e : s.seed.getAsJsonArray("clinics")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "dept_name").contains(key(r))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dept_id", c.get("dept_id").getAsInt());
                m.put("dept_name", str(c, "dept_name"));
                out.add(m);
            }
            return HospitalServer.ok(out);
        });
        // the titles doctors hold, numbered from 1 in the seed's order
        s.route("doctor/positional_title", r -> HospitalServer.ok(titles(s)));
        // a department's (or a clinic's department's) doctors, or one doctor; by title; sorted; a negative id: the department's teams
        s.route("doctor/special/doctor/list", r -> {
            JsonObject p = MainEndpoints.patient(r);
            if (String.valueOf(r.get("dept_id")).startsWith("-")) {
                List<Map<String, Object>> teams = new ArrayList<>();
                for (JsonObject t : rows(s, "teams", "dept_id", r.get("dept_id").substring(1))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("team_id", t.get("team_id").getAsInt());
                    m.put("team_name", str(t, "team_name"));
                    m.put("doctor_name", str(t, "team_name"));
                    m.put("dept_name", str(HomeEndpoints.find(s, "departments", "dept_id", str(t, "dept_id")), "dept_name"));
                    m.put("skilled_in", str(t, "team_skilled"));
                    m.put("doctor_image_url", str(t, "head_img"));
                    m.put("image_text_price", t.get("image_text_price").getAsFloat());
                    m.put("video_price", t.get("video_price").getAsFloat());
                    m.put("is_follow", followed(p, "followed_teams", str(t, "team_id")));
                    teams.add(m);
                }
                return HospitalServer.ok(teams);
            }
            JsonObject clinic = HomeEndpoints.find(s, "clinics", "dept_id", String.valueOf(r.get("dept_id")));
            String dept = clinic != null ? str(clinic, "parent_id") : r.get("dept_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (r.get("doctor_id") != null ? !str(d, "doctor_id").equals(r.get("doctor_id")) : !str(d, "dept_id").equals(dept)) continue;
                if (r.get("positional_title") != null && titles(s).get(Integer.parseInt(r.get("positional_title")) - 1).get("title") != null
                        && !titles(s).get(Integer.parseInt(r.get("positional_title")) - 1).get("title").equals(str(d, "positional_title"))) continue;
                Map<String, Object> m = doctor(s, str(d, "doctor_id"));
                m.put("is_follow", MainEndpoints.list(p, "followed_doctors").contains(d.get("doctor_id")) ? 1 : 0);
                m.put("consultation_total", consultations(s, str(d, "doctor_id")));
                out.add(m);
            }
            String sort = r.get("sort_by");
            if (sort != null && sort.startsWith("consultation_count")) {
                out.sort((a, b) -> ((Integer) a.get("consultation_total") - (Integer) b.get("consultation_total")) * (sort.endsWith("desc") ? -1 : 1));
            }
            return HospitalServer.ok(out);
        });
        // featured specialties and a specialty's entries
        s.route("user/characteristic/subject", r -> HospitalServer.ok(s.seed.getAsJsonArray("subjects")));
        s.route("user/subject/modules", r -> {
            if (HomeEndpoints.find(s, "subjects", "subject_id", String.valueOf(r.get("subject_id"))) == null) return HospitalServer.fail("专科不存在");
            return HospitalServer.ok(rows(s, "subject_modules", "parent_subject_id", r.get("subject_id")));
        });
        s.route("appointment/check/time", r -> {
            MainEndpoints.patient(r);
            return HospitalServer.ok(1);
        });
        // one clinic's specialty slots of a day; or, with arrange_info_id, what the confirm page shows of one slot
        s.route("appointment/preConfirm/info", r -> {
            MainEndpoints.patient(r);
            if (r.get("arrange_info_id") != null) {
                JsonObject slot = slot(s, r.get("arrange_info_id"));
                return slot == null ? HospitalServer.fail("排班不存在") : HospitalServer.ok(preConfirm(s, slot));
            }
            JsonObject clinic = HomeEndpoints.find(s, "clinics", "dept_id", String.valueOf(r.get("dept_id")));
            if (clinic == null) return HospitalServer.fail("科室不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dept_name", str(clinic, "dept_name"));
            m.put("dept_info", str(clinic, "dept_info"));
            m.put("registration_fee", clinic.get("registration_fee").getAsInt());
            List<Map<String, Object>> times = new ArrayList<>();
            for (JsonObject slot : slots(s, r.get("arrange_day"))) {
                if (!str(slot, "dept_id").equals(r.get("dept_id")) || slot.has("doctor_id") || slot.has("team_id")) continue;
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("arrange_info_id", slot.get("arrange_info_id").getAsInt());
                t.put("period", PERIODS[slot.get("period_id").getAsInt()]);
                t.put("begin_time", str(slot, "begin_time"));
                t.put("end_time", str(slot, "end_time"));
                t.put("useful_tick", left(slot));
                t.put("available", left(slot) > 0);
                times.add(t);
            }
            m.put("diagnose_times", times);
            return HospitalServer.ok(m);
        });
        // the doctors of a clinic with expert slots on the day, and the tickets left
        s.route("arrangeinfo/getArrangeInfo", r -> {
            MainEndpoints.patient(r);
            Map<String, Map<String, Object>> byDoctor = new LinkedHashMap<>();
            for (JsonObject slot : slots(s, r.get("begin_arrange_day"))) {
                if (!str(slot, "dept_id").equals(r.get("department_id")) || !slot.has("doctor_id")) continue;
                Map<String, Object> m = byDoctor.computeIfAbsent(str(slot, "doctor_id"), id -> doctor(s, id));
                m.put("useful_tick", (Integer) m.getOrDefault("useful_tick", 0) + left(slot));
            }
            return HospitalServer.ok(new ArrayList<>(byDoctor.values()));
        });
        s.route("arrangeinfo/doctor/arrangeInfo", r -> arrange(s, r, "doctor_id", r.get("arrange_day")));
        // the doctor's slots from tomorrow on
        s.route("arrangeinfo/special/doctor/later", r -> arrange(s, r, "doctor_id", null));
        s.route("arrangeinfo/get/team/scheduling", r -> arrange(s, r, "team_id", r.get("arrange_day")));
        // self-paid (01) or medical insurance (WHA01)
        s.route("user/regular_fee_type_code", r -> {
            JsonObject regular = ProfileEndpoints.find(ProfileEndpoints.regulars(MainEndpoints.patient(r)), r.get("regular_id"));
            if (regular == null) return HospitalServer.fail("就诊人不存在");
            regular.addProperty("fee_type_code", r.get("fee_type_code"));
            return HospitalServer.ok("保存成功");
        });
        s.route("appointment/confirm", r -> confirm(s, r));
        s.route("appointment/team/confirm", r -> confirm(s, r));
        s.route("appointment/special/confirm", r -> consult(s, r, false));
        s.route("appointment/team/special/confirm", r -> consult(s, r, true));
        s.route("appointment/change/special/diagnosis", r -> change(s, r));
        // a doctor's page: follow flag, prices, the consultations open, the nearest day with a slot
        s.route("user/attention_doctor/details", r -> {
            JsonObject p = MainEndpoints.patient(r);
            Map<String, Object> m = doctor(s, String.valueOf(r.get("doctor_id")));
            if (m == null) return HospitalServer.fail("医生不存在");
            JsonObject slot = nearestSlot(s, "doctor_id", r.get("doctor_id"));
            m.put("is_follow", followed(p, "followed_doctors", r.get("doctor_id")));
            m.put("doctor_image_url", m.get("head_img"));
            m.put("can_image", "1".equals(m.get("image_text_switch")) ? 1 : 0);
            m.put("can_video", "1".equals(m.get("video_switch")) ? 1 : 0);
            m.put("can_appointment", slot == null ? 0 : 1);
            m.put("registration_fee", slot == null ? 0 : slot.get("registration_fee").getAsInt() / 100f);
            if (slot != null) m.put("arrange_day", day(slot.get("day").getAsInt(), "yyyyMMdd"));
            return HospitalServer.ok(m);
        });
        // a team's page: its department, prices, follow flag and members (the first is its principal)
        s.route("user/mb_team/detail", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject t = HomeEndpoints.find(s, "teams", "team_id", String.valueOf(r.get("team_id")));
            if (t == null) return HospitalServer.fail("团队不存在");
            JsonObject slot = nearestSlot(s, "team_id", r.get("team_id"));
            String dept = str(HomeEndpoints.find(s, "departments", "dept_id", str(t, "dept_id")), "dept_name");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("team_id", t.get("team_id").getAsInt());
            m.put("team_name", str(t, "team_name"));
            m.put("dept_id", t.get("dept_id").getAsInt());
            m.put("third_dept", dept);
            m.put("team_profile", str(t, "team_info"));
            m.put("team_skilled", str(t, "team_skilled"));
            m.put("head_img", str(t, "head_img"));
            m.put("image_text_price", t.get("image_text_price").getAsFloat());
            m.put("video_price", t.get("video_price").getAsFloat());
            m.put("registration_fee", slot == null ? 0 : slot.get("registration_fee").getAsInt() / 100f);
            m.put("is_follow", followed(p, "followed_teams", r.get("team_id")));
            List<Map<String, Object>> members = new ArrayList<>();
            for (JsonElement id : t.getAsJsonArray("doctor_ids")) {
                Map<String, Object> d = doctor(s, id.getAsString());
                d.put("third_dept", dept);
                d.put("is_principal", members.isEmpty() ? 1 : 0);
                members.add(d);
            }
            m.put("team_member", members);
            return HospitalServer.ok(m);
        });
        // the rehabilitation (xinguan) doctors, by title, sorted
        s.route("doctor/xinguan/doctor/list", r -> {
            JsonObject p = MainEndpoints.patient(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.has("xinguan_type") || r.get("dept_id") != null && !str(d, "dept_id").equals(r.get("dept_id"))) continue;
                if (r.get("positional_title") != null && !titles(s).get(Integer.parseInt(r.get("positional_title")) - 1).get("title").equals(str(d, "positional_title"))) continue;
                Map<String, Object> m = doctor(s, str(d, "doctor_id"));
                m.put("is_follow", followed(p, "followed_doctors", str(d, "doctor_id")));
                m.put("consultation_total", consultations(s, str(d, "doctor_id")));
                out.add(m);
            }
            String sort = r.get("sort_by");
            if (sort != null && sort.startsWith("consultation_count")) {
                out.sort((a, b) -> ((Integer) a.get("consultation_total") - (Integer) b.get("consultation_total")) * (sort.endsWith("desc") ? -1 : 1));
            }
            return HospitalServer.ok(out);
        });
        // an expert's profile (a list of one) with the patients' mean ratings of attitude, skill and effect
        s.route("doctor/special/doctor/details", r -> {
            JsonObject p = MainEndpoints.patient(r);
            Map<String, Object> m = doctor(s, String.valueOf(r.get("doctor_id")));
            if (m == null) return HospitalServer.fail("医生不存在");
            m.put("doctor_image_url", m.get("head_img"));
            m.put("is_follow", followed(p, "followed_doctors", r.get("doctor_id")));
            float[] sum = new float[3];
            int n = 0;
            for (JsonObject q : s.patients.values().toArray(new JsonObject[0])) {
                for (JsonElement e : MainEndpoints.list(q, "appointments")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!str(a, "doctor_id").equals(r.get("doctor_id")) || !a.has("a_stars")) continue;
                    n++;
                    for (int i = 0; i < 3; i++) sum[i] += a.get("abc".charAt(i) + "_stars").getAsFloat();
                }
            }
            for (int i = 0; i < 3; i++) m.put("abc".charAt(i) + "_start", n == 0 ? 0 : Math.round(sum[i] / n * 10) / 10.0);
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(m);
            return HospitalServer.ok(out);
        });
        // the departments with a prescription-refill clinic (skip 1: booked at its first clinic, no choice
        // of clinic); with parent_id, that department's refill clinics
        s.route("hospital/prescribe_dept", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("clinics")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("prescribe")) continue;
                if (r.get("parent_id") != null) {
                    if (str(c, "parent_id").equals(r.get("parent_id"))) out.add(c);
                    continue;
                }
                JsonObject d = HomeEndpoints.find(s, "departments", "dept_id", str(c, "parent_id"));
                if (!out.contains(d)) out.add(d);
            }
            return HospitalServer.ok(out);
        });
    }

    private static int followed(JsonObject p, String list, String id) {
        return MainEndpoints.list(p, list).contains(new com.google.gson.JsonPrimitive(Integer.parseInt(id))) ? 1 : 0;
    }

    /** The doctor's or team's slot of the nearest day from today, or null. */
    static JsonObject nearestSlot(HospitalServer s, String key, String id) {
        JsonObject best = null;
        for (JsonObject slot : slots(s, null)) {
            int day = slot.get("day").getAsInt();
            if (str(slot, key).equals(id) && day >= 0 && (best == null || day < best.get("day").getAsInt())) best = slot;
        }
        return best;
    }

    /** A registration for a schedule slot. */
    private static Object confirm(HospitalServer s, HospitalServer.Req r) {
        JsonObject p = MainEndpoints.patient(r);
        JsonObject regular = ProfileEndpoints.find(ProfileEndpoints.regulars(p), r.get("regular_id"));
        if (regular == null) return HospitalServer.fail("请选择就诊人");
        JsonObject slot = slot(s, r.get("arrange_info_id"));
        if (slot == null) return HospitalServer.fail("排班不存在");
        for (JsonElement e : MainEndpoints.list(p, "appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "arrange_info_id").equals(str(slot, "arrange_info_id")) && str(a, "regular_id").equals(str(regular, "regular_id"))) {
                return HospitalServer.fail("该就诊人已预约此号源");
            }
        }
        if (left(slot) <= 0) return HospitalServer.fail("该时段号源已满，请选择其他时段");
        Map<String, Object> pre = preConfirm(s, slot);
        return answer(s, p, take(slot, pre, appointment(s, p, r, regular, String.valueOf(pre.get("category")), slot.get("registration_fee").getAsInt())));
    }

    /** A booking whose clinic stopped (09) moved to another slot of its doctor: a ticket of that slot, to visit again. */
    private static Object change(HospitalServer s, HospitalServer.Req r) {
        JsonObject apt = MessageEndpoints.appointment(r);
        if (apt == null) return HospitalServer.fail("预约单不存在");
        if (!"09".equals(str(apt, "status"))) return HospitalServer.fail("该预约单当前不能改约");
        JsonObject slot = slot(s, r.get("arrange_info_id"));
        if (slot == null || !str(slot, "doctor_id").equals(r.get("doctor_id"))) return HospitalServer.fail("排班不存在");
        if (left(slot) <= 0) return HospitalServer.fail("该时段号源已满，请选择其他时段");
        take(slot, preConfirm(s, slot), apt);
        apt.addProperty("status", "01");
        apt.addProperty("status_str", "待就诊");
        return HospitalServer.ok(true);
    }

    /** Takes a ticket of the slot for the booking: its number, time and doctor. */
    private static JsonObject take(JsonObject slot, Map<String, Object> pre, JsonObject apt) {
        slot.addProperty("used_tick", used(slot) + 1);
        apt.addProperty("arrange_info_id", slot.get("arrange_info_id").getAsInt());
        apt.addProperty("apt_seq", used(slot));
        apt.addProperty("apt_diagnose_time", (Integer) pre.get("apt_diagnose_time"));
        apt.addProperty("period_id", slot.get("period_id").getAsInt());
        apt.addProperty("time_travel", str(slot, "begin_time") + "-" + str(slot, "end_time"));
        for (String f : new String[]{"dept_id", "dept_name", "doctor_id", "doctor_name", "positional_title", "doctor_image_key"}) {
            if (pre.get(f) != null) apt.addProperty(f, String.valueOf(pre.get(f)));
        }
        return apt;
    }

    /**
     * An image-text (type 3) or audio (type 4) consultation with a doctor, or with a team (at the
     * team's price, answered by its principal, the first member), from today.
     */
    private static Object consult(HospitalServer s, HospitalServer.Req r, boolean team) {
        JsonObject p = MainEndpoints.patient(r);
        JsonObject regular = ProfileEndpoints.find(ProfileEndpoints.regulars(p), r.get("regular_id"));
        if (regular == null) return HospitalServer.fail("请选择就诊人");
        JsonObject t = team ? HomeEndpoints.find(s, "teams", "team_id", String.valueOf(r.get("team_id"))) : null;
        if (team && t == null) return HospitalServer.fail("团队不存在");
        JsonObject d = HomeEndpoints.find(s, "doctors", "doctor_id", team ? t.getAsJsonArray("doctor_ids").get(0).getAsString() : String.valueOf(r.get("doctor_id")));
        if (d == null) return HospitalServer.fail("医生不存在");
        String type = r.get("type");
        if (!"3".equals(type) && !"4".equals(type)) return HospitalServer.fail("问诊类型错误");
        int fee = Math.round((team ? t : d).get("3".equals(type) ? "image_text_price" : "video_price").getAsFloat() * 100);
        JsonObject apt = appointment(s, p, r, regular, type, fee);
        Map<String, Object> doc = doctor(s, str(d, "doctor_id"));
        for (String f : new String[]{"dept_id", "dept_name", "doctor_id", "doctor_name", "positional_title", "doctor_image_key"}) {
            apt.addProperty(f, String.valueOf(doc.get(f)));
        }
        apt.addProperty("apt_diagnose_time", (int) (System.currentTimeMillis() / 1000));
        if (team) {
            apt.addProperty("team_id", str(t, "team_id"));
            apt.addProperty("team_name", str(t, "team_name"));
        }
        apt.addProperty("netease_id", str(d, "netease_id"));
        apt.addProperty("doctor_identity_desc", str(d, "positional_title"));
        apt.addProperty("time_type", d.get("time_type").getAsInt());
        // an audio consultation goes on in voice messages (the leave-a-message screen records them), an image-text one in the IM chat
        apt.addProperty("chat_type", "4".equals(type) ? 1 : 2);
        return answer(s, p, apt);
    }

    private static JsonObject appointment(HospitalServer s, JsonObject p, HospitalServer.Req r, JsonObject regular, String category, int fee) {
        JsonObject apt = new JsonObject();
        apt.addProperty("apt_id", String.valueOf(s.newId()));
        apt.addProperty("category", category);
        apt.addProperty("category_str", categoryStr(category));
        apt.addProperty("regular_id", str(regular, "regular_id"));
        apt.addProperty("patient_name", str(regular, "regular_name"));
        apt.addProperty("regular_certid", str(regular, "regular_certid"));
        apt.addProperty("regular_phone", str(regular, "regular_phone"));
        apt.addProperty("pay_value", fee / 100f);
        apt.addProperty("status", fee == 0 ? "01" : "00");
        apt.addProperty("status_str", fee == 0 ? "待就诊" : "待支付");
        apt.addProperty("apt_time", (int) (System.currentTimeMillis() / 1000));
        apt.addProperty("pay_time", (int) (System.currentTimeMillis() / 1000));
        if (r.json != null) {
            for (String f : new String[]{"current_medical_history", "want_help", "upload_image", "anamnesis", "ky_dept_id", "xinguan"}) {
                if (r.json.has(f)) apt.add(f, r.json.get(f));
            }
        }
        return apt;
    }

    private static Object answer(HospitalServer s, JsonObject p, JsonObject apt) {
        Map<String, Object> m = new LinkedHashMap<>();
        long fee = Math.round(apt.get("pay_value").getAsFloat() * 100);
        if (fee > 0) {
            JsonObject order = PayEndpoints.newOrder(s, p, "01", str(apt, "category_str") + " " + str(apt, "dept_name"), fee, str(apt, "apt_id"));
            apt.addProperty("order_id", str(order, "order_id"));
            apt.addProperty("his_tradeno", str(order, "order_id"));
            m.put("order_id", str(order, "order_id"));
            m.put("his_info", PayEndpoints.hisInfo(s, order));
        }
        if (!p.has("appointments")) p.add("appointments", new JsonArray());
        p.getAsJsonArray("appointments").add(apt);
        m.put("apt_id", str(apt, "apt_id"));
        m.put("apt_diagnose_time", apt.get("apt_diagnose_time").getAsInt());
        return HospitalServer.ok(m);
    }

    private static String categoryStr(String category) {
        switch (category) {
            case "0":
                return "专家门诊";
            case "1":
                return "专科门诊";
            case "2":
                return "团队门诊";
            case "3":
                return "图文问诊";
            case "4":
                return "音频问诊";
            default:
                return "开药门诊";
        }
    }

    /** A doctor's (or team's) page with its slots of the day, or (day null) of the days from tomorrow. */
    private static Object arrange(HospitalServer s, HospitalServer.Req r, String key, String day) {
        JsonObject p = MainEndpoints.patient(r);
        String id = r.get(key);
        Map<String, Object> m;
        if ("team_id".equals(key)) {
            JsonObject t = HomeEndpoints.find(s, "teams", "team_id", String.valueOf(id));
            if (t == null) return HospitalServer.fail("团队不存在");
            m = new LinkedHashMap<>();
            m.put("doctor_name", str(t, "team_name"));
            m.put("team_info", str(t, "team_info"));
            m.put("dept_id", t.get("dept_id").getAsInt());
            m.put("is_follow", MainEndpoints.list(p, "followed_teams").contains(t.get("team_id")) ? 1 : 0);
        } else {
            m = doctor(s, String.valueOf(id));
            if (m == null) return HospitalServer.fail("医生不存在");
            m.put("is_follow", MainEndpoints.list(p, "followed_doctors").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(id))) ? 1 : 0);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject slot : slots(s, day)) {
            if (!str(slot, key).equals(id) || day == null && slot.get("day").getAsInt() < 1) continue;
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("arrange_info_id", slot.get("arrange_info_id").getAsInt());
            a.put("arrange_date", day(slot.get("day").getAsInt(), "yyyy-MM-dd"));
            a.put("arrange_day_timestamp", dayStart(slot.get("day").getAsInt()));
            a.put("period_id", slot.get("period_id").getAsInt());
            a.put("used_tick", used(slot));
            a.put("max_tick", slot.get("max_tick").getAsInt());
            a.put("registration_fee", slot.get("registration_fee").getAsInt());
            list.add(a);
        }
        m.put("arrange_list", list);
        return HospitalServer.ok(m);
    }

    private static Map<String, Object> preConfirm(HospitalServer s, JsonObject slot) {
        JsonObject clinic = HomeEndpoints.find(s, "clinics", "dept_id", str(slot, "dept_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (slot.has("doctor_id")) m.putAll(doctor(s, str(slot, "doctor_id")));
        if (slot.has("team_id")) {
            JsonObject team = HomeEndpoints.find(s, "teams", "team_id", str(slot, "team_id"));
            m.put("doctor_name", str(team, "team_name"));
            // the title of its principal, the first member
            m.put("positional_title", str(HomeEndpoints.find(s, "doctors", "doctor_id", team.getAsJsonArray("doctor_ids").get(0).getAsString()), "positional_title"));
        }
        m.put("dept_id", clinic.get("dept_id").getAsInt());
        m.put("dept_name", str(clinic, "dept_name"));
        m.put("category", slot.has("doctor_id") ? 0 : slot.has("team_id") ? 2 : clinic.has("prescribe") ? 5 : 1);
        m.put("registration_fee", slot.get("registration_fee").getAsInt());
        m.put("period_id", slot.get("period_id").getAsInt());
        m.put("period", PERIODS[slot.get("period_id").getAsInt()]);
        m.put("begin_time", str(slot, "begin_time"));
        m.put("end_time", str(slot, "end_time"));
        m.put("apt_diagnose_time", at(slot, "begin_time"));
        m.put("arrange_day_time", dayStart(slot.get("day").getAsInt()));
        return m;
    }

    /** A doctor in the app's form, its department named. */
    static Map<String, Object> doctor(HospitalServer s, String id) {
        JsonObject d = HomeEndpoints.find(s, "doctors", "doctor_id", id);
        if (d == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                double n = e.getValue().getAsJsonPrimitive().isNumber() ? e.getValue().getAsDouble() : Double.NaN;
                m.put(e.getKey(), Double.isNaN(n) ? e.getValue().getAsString() : n == Math.rint(n) ? (Object) (int) n : n);
            }
        }
        m.put("doctor_image_key", str(d, "head_img"));
        m.put("dept_name", str(HomeEndpoints.find(s, "departments", "dept_id", str(d, "dept_id")), "dept_name"));
        return m;
    }

    private static List<Map<String, String>> titles(HospitalServer s) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("doctors")) {
            String t = str(e.getAsJsonObject(), "positional_title");
            if (out.stream().noneMatch(m -> m.get("title").equals(t))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(out.size() + 1));
                m.put("title", t);
                out.add(m);
            }
        }
        return out;
    }

    /** The consultations booked with the doctor, by all patients. */
    private static int consultations(HospitalServer s, String doctorId) {
        int n = 0;
        for (JsonObject p : s.patients.values().toArray(new JsonObject[0])) {
            for (JsonElement a : MainEndpoints.list(p, "appointments")) {
                if (doctorId.equals(str(a.getAsJsonObject(), "doctor_id"))) n++;
            }
        }
        return n;
    }

    /** The slots of the day (yyyyMMdd), or all of them (null); those that have ended are not offered. */
    private static List<JsonObject> slots(HospitalServer s, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("arranges")) {
            JsonObject slot = e.getAsJsonObject();
            if ((day == null || day(slot.get("day").getAsInt(), "yyyyMMdd").equals(day)) && at(slot, "end_time") > System.currentTimeMillis() / 1000) out.add(slot);
        }
        return out;
    }

    /** The slot's day at its begin_time or end_time (HH:mm), in seconds. */
    private static int at(JsonObject slot, String time) {
        return dayStart(slot.get("day").getAsInt()) + java.time.LocalTime.parse(str(slot, time)).toSecondOfDay();
    }

    private static JsonObject slot(HospitalServer s, String id) {
        return id == null ? null : HomeEndpoints.find(s, "arranges", "arrange_info_id", id);
    }

    private static JsonObject firstSlot(HospitalServer s, String key, String id) {
        for (JsonObject slot : slots(s, null)) if (str(slot, key).equals(id)) return slot;
        return null;
    }

    private static List<JsonObject> rows(HospitalServer s, String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static int used(JsonObject slot) {
        return slot.has("used_tick") ? slot.get("used_tick").getAsInt() : 0;
    }

    private static int left(JsonObject slot) {
        return slot.get("max_tick").getAsInt() - used(slot);
    }

    private static String key(HospitalServer.Req r) {
        return r.get("keys") == null ? "" : r.get("keys").trim();
    }

    static String day(int offset, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(dayStart(offset) * 1000L));
    }

    /** The start of the day, today + offset, in seconds. */
    private static int dayStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, offset);
        return (int) (c.getTimeInMillis() / 1000);
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }
}
