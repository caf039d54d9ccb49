/* Stand-in for the hospital server (see HospitalServer): my appointments (online and offline), their states, cancel, refund and rating. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on the bookings kept on the patient as "appointments" (BookingEndpoints: apt_id, category,
 * status 00 unpaid / 01 to visit, apt_time and apt_diagnose_time in seconds, period_id, order_id,
 * pay_value in yuan, doctor and department). An unpaid booking is closed (20) 30 minutes after it
 * was made, and is to visit (01) once its order is paid; 02 in the visit, 03 visited, 05 rated,
 * 30 cancelled, 31 refund asked. A booking's his_tradeno (its order's id) pays it through
 * inspection/check/port/pay; in the waiting room its apt_seq is its number in the doctor's queue of
 * the day, and detect_result "1" says its face verification passed (queued). On-site bookings are the patient's "offline_appointments"
 * (offline_apt_id, doctor_name, doctor_title, department_name, arrange_day, sessionname,
 * lock_queue_no, regular_name, insert_time in seconds, fee in cents), each given an unpaid order
 * (type 04) when first listed; paid through the H5 cashier.
 */
final class AppointmentEndpoints {
    static final long PAY_SECONDS = 30 * 60;
    private static final String[] PERIODS = {"", "上午", "下午"};

    private AppointmentEndpoints() {
    }

    static void register(HospitalServer s) {
        // status "03" asks for the finished visits (visited or rated)
        s.route("appointment/list", r -> {
            String status = r.get("status");
            return HospitalServer.ok(page(records(MainEndpoints.patient(r), a -> status == null || status.isEmpty()
                    || status.equals(str(a, "status")) || "03".equals(status) && "05".equals(str(a, "status"))), r));
        });
        s.route("appointment/get/appt/list", r -> HospitalServer.ok(page(records(MainEndpoints.patient(r),
                a -> r.get("apt_type") == null || r.get("apt_type").equals(str(a, "category"))), r)));
        s.route("appointment/get/new/status", r -> {
            JsonObject apt = MessageEndpoints.appointment(r);
            return apt == null ? HospitalServer.fail("预约单不存在") : HospitalServer.ok(record(MainEndpoints.patient(r), apt));
        });
        // the pay countdown ended
        s.route("appointment/update/status", r -> {
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            state(MainEndpoints.patient(r), apt);
            return HospitalServer.ok(str(apt, "status"));
        });
        s.route("appointment/cancle", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            String status = state(p, apt);
            if (!"00".equals(status) && !"06".equals(status)) return HospitalServer.fail("该预约单当前不能取消");
            JsonObject order = order(p, str(apt, "order_id"));
            if (order != null) order.addProperty("pay_status", "02");
            set(apt, "30", "已取消");
            apt.addProperty("cancel_time", String.valueOf(System.currentTimeMillis() / 1000));
            return HospitalServer.ok(true);
        });
        // a paid booking not yet visited; reason code 0-2, 2 with reason_text
        s.route("appointment/request/refund", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            if (!"01".equals(state(p, apt)) && !"09".equals(str(apt, "status"))) return HospitalServer.fail("该预约单当前不能退款");
            String code = r.get("cancel_reason_code");
            String[] reasons = {"身体已康复", "时间冲突，无法就诊", "其他原因"};
            if (code == null || !code.matches("[0-2]")) return HospitalServer.fail("请选择退款原因");
            String text = r.get("reason_text");
            set(apt, "31", "退款审核中");
            apt.addProperty("request_time", (int) (System.currentTimeMillis() / 1000));
            apt.addProperty("cancel_reason", reasons[Integer.parseInt(code)] + (text == null || text.isEmpty() ? "" : "：" + text));
            Map<String, Object> m = HospitalServer.ok(null);
            m.put("msg", "退款申请已提交");
            return m;
        });
        // stars 1-5 for attitude, skill and effect; once, after the visit
        s.route("comment/save", r -> {
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            if (!"03".equals(str(apt, "status"))) return HospitalServer.fail("就诊完成后才能评价");
            for (String f : new String[]{"a_stars", "b_stars", "c_stars"}) {
                float v = r.get(f) == null ? 0 : Float.parseFloat(r.get(f));
                if (v < 1 || v > 5) return HospitalServer.fail("请为医生打分");
                apt.addProperty(f, v);
            }
            apt.addProperty("content", r.get("content"));
            set(apt, "05", "已评价");
            return HospitalServer.ok("评价成功");
        });
        // change to another time: the doctor's first slot of the coming week in seed.json's "arranges", if any
        s.route("arrangeinfo/expert/arrange/week", r -> {
            MainEndpoints.patient(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("current_doctor", false);
            JsonElement arranges = s.seed.get("arranges");
            int first = Integer.MAX_VALUE;
            for (JsonElement e : arranges == null ? new com.google.gson.JsonArray() : arranges.getAsJsonArray()) {
                JsonObject slot = e.getAsJsonObject();
                int day = slot.get("day").getAsInt();
                if (str(slot, "doctor_id").equals(r.get("doctor_id")) && day >= 1 && day <= 7) first = Math.min(first, day);
            }
            if (first != Integer.MAX_VALUE) {
                m.put("current_doctor", true);
                m.put("arrange_day", java.time.LocalDate.now().plusDays(first).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            }
            return HospitalServer.ok(m);
        });
        // pay a booking by its trade number (HisEndpoints hands it on): the cashier form, or, when the sum sent is not the order's, the new fee to confirm
        s.route("inspection/check/port/pay", r -> {
            JsonObject p = MainEndpoints.patient(r);
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                JsonObject apt = e.getAsJsonObject();
                if (!str(apt, "his_tradeno").equals(r.get("orderno"))) continue;
                String status = state(p, apt);
                if (!"00".equals(status) && !"06".equals(status)) return HospitalServer.fail("订单" + str(apt, "status_str") + "，无需支付");
                JsonObject order = order(p, str(apt, "order_id"));
                String sum = r.get("ordersum");
                if (sum == null || Math.round(Double.parseDouble(sum) * 100) != order.get("pay_value").getAsLong()) {
                    Map<String, Object> m = HospitalServer.ok(null);
                    m.put("msg", "订单费用有变动，请确认");
                    return m;
                }
                return HospitalServer.ok(PayEndpoints.hisInfo(s, order));
            }
            return HospitalServer.fail("订单不存在");
        });
        // the cloud waiting room: bookings to visit or in the visit (not consultations), each with the doctor's queue of its day
        s.route("appointment/consultingRoom/infos", r -> {
            JsonObject p = MainEndpoints.patient(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                JsonObject apt = e.getAsJsonObject();
                String status = state(p, apt);
                if (!"01".equals(status) && !"02".equals(status) || str(apt, "category").matches("[345]")) continue;
                JsonObject room = apt.deepCopy();
                room.addProperty("regular_name", str(apt, "patient_name"));
                room.addProperty("apt_diagnose_end_time", endTime(apt));
                room.addProperty("current_num", calledSeq(s, apt));
                if (!apt.has("detect_result")) room.addProperty("detect_result", "0");
                out.add(room);
            }
            return HospitalServer.ok(out);
        });
        // face verification of a visit person: a token of the face-auth service naming the person (ID number, then "-"), then its result for a booking
        s.route("tencentcloud/BizToken", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject regular = ProfileEndpoints.find(ProfileEndpoints.regulars(p), r.get("regular_id"));
            if (regular == null) return HospitalServer.fail("就诊人不存在");
            String token = str(regular, "regular_certid") + "-" + java.util.UUID.randomUUID();
            if (!p.has("biz_tokens")) p.add("biz_tokens", new JsonObject());
            p.getAsJsonObject("biz_tokens").addProperty(token, r.get("regular_id"));
            return HospitalServer.ok(token);
        });
        s.route("tencentcloud/detect_result", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonObject apt = MessageEndpoints.appointment(r);
            if (apt == null) return HospitalServer.fail("预约单不存在");
            if (!p.has("biz_tokens") || !p.getAsJsonObject("biz_tokens").has(String.valueOf(r.get("biz_token")))) return HospitalServer.fail("人脸验证已失效");
            if (!"01".equals(state(p, apt)) && !"02".equals(str(apt, "status"))) return HospitalServer.fail("该预约单当前不能排队");
            apt.addProperty("detect_result", "1");
            return HospitalServer.ok("排队成功");
        });
        s.route("offline_appointment/patient/apt_list", r -> {
            JsonObject p = MainEndpoints.patient(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : MainEndpoints.list(p, "offline_appointments")) out.add(offline(s, p, e.getAsJsonObject()));
            out.sort((a, b) -> Integer.compare(b.get("insert_time").getAsInt(), a.get("insert_time").getAsInt()));
            return HospitalServer.ok(page(out, r));
        });
        s.route("offline_appointment/overtime_order", r -> {
            JsonObject p = MainEndpoints.patient(r);
            for (JsonElement e : MainEndpoints.list(p, "offline_appointments")) {
                JsonObject o = offline(s, p, e.getAsJsonObject());
                if (str(o, "order_id").equals(r.get("order_id"))) return HospitalServer.ok(str(o, "status"));
            }
            return HospitalServer.fail("订单不存在");
        });
        s.route("offline_appointment/app_his_pay", r -> {
            JsonObject p = MainEndpoints.patient(r);
            for (JsonElement e : MainEndpoints.list(p, "offline_appointments")) {
                JsonObject o = offline(s, p, e.getAsJsonObject());
                if (!str(o, "order_id").equals(r.get("order_id"))) continue;
                if (!"00".equals(str(o, "status"))) return HospitalServer.fail("订单" + str(o, "pay_status") + "，无需支付");
                return HospitalServer.ok(PayEndpoints.hisInfo(s, order(p, str(o, "order_id"))));
            }
            return HospitalServer.fail("订单不存在");
        });
    }

    /** The booking's status brought up to date from its order and the time; returned. */
    static String state(JsonObject p, JsonObject apt) {
        if ("00".equals(str(apt, "status")) || "06".equals(str(apt, "status"))) {
            JsonObject order = order(p, str(apt, "order_id"));
            long made = apt.get("apt_time").getAsLong();
            if (order != null && "01".equals(str(order, "pay_status"))) {
                set(apt, "01", "待就诊");
            } else if (System.currentTimeMillis() / 1000 >= made + PAY_SECONDS) {
                if (order != null) order.addProperty("pay_status", "02");
                set(apt, "20", "已关闭");
            } else {
                apt.addProperty("overdue_time", (int) (made + PAY_SECONDS));
            }
        }
        return str(apt, "status");
    }

    /** The end of a booking's visit (seconds): its slot's end time on its day, or half an hour after its start. */
    private static int endTime(JsonObject apt) {
        int start = apt.get("apt_diagnose_time").getAsInt();
        String span = str(apt, "time_travel");
        if (!span.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d")) return start + 30 * 60;
        ZoneId zone = ZoneId.systemDefault();
        return (int) Instant.ofEpochSecond(start).atZone(zone).toLocalDate().atTime(LocalTime.parse(span.substring(6))).atZone(zone).toEpochSecond();
    }

    /** The number the booking's doctor is seeing on its day (a booking of any patient in the visit), or -1. */
    private static int calledSeq(HospitalServer s, JsonObject apt) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = Instant.ofEpochSecond(apt.get("apt_diagnose_time").getAsLong()).atZone(zone).toLocalDate();
        for (JsonObject p : s.patients.values().toArray(new JsonObject[0])) {
            for (JsonElement e : MainEndpoints.list(p, "appointments")) {
                JsonObject a = e.getAsJsonObject();
                if ("02".equals(str(a, "status")) && !str(a, "doctor_id").isEmpty() && str(a, "doctor_id").equals(str(apt, "doctor_id"))
                        && a.has("apt_seq") && Instant.ofEpochSecond(a.get("apt_diagnose_time").getAsLong()).atZone(zone).toLocalDate().equals(day)) {
                    return a.get("apt_seq").getAsInt();
                }
            }
        }
        return -1;
    }

    /** The patient's bookings that pass the filter, newest first, as list rows (times in ms). */
    private static List<JsonObject> records(JsonObject p, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : MainEndpoints.list(p, "appointments")) {
            JsonObject apt = e.getAsJsonObject();
            state(p, apt);
            if (filter.test(apt)) out.add(0, record(p, apt));
        }
        return out;
    }

    private static JsonObject record(JsonObject p, JsonObject apt) {
        state(p, apt);
        JsonObject m = apt.deepCopy();
        m.addProperty("appointment_time", apt.get("apt_time").getAsLong() * 1000);
        m.addProperty("doctor_netease_id", str(apt, "netease_id"));
        m.addProperty("appointment_diagnose_time", apt.has("apt_diagnose_time") ? apt.get("apt_diagnose_time").getAsLong() * 1000 : 0);
        if (apt.has("period_id")) m.addProperty("period_name", PERIODS[apt.get("period_id").getAsInt()]);
        if (apt.has("overdue_time")) m.addProperty("overdue_time", apt.get("overdue_time").getAsLong() * 1000);
        if (apt.has("diagnose_time")) m.addProperty("diagnose_time", apt.get("diagnose_time").getAsLong() * 1000);
        JsonObject regular = ProfileEndpoints.find(ProfileEndpoints.regulars(p), str(apt, "regular_id"));
        if (regular != null && !str(regular, "regular_certid").isEmpty()) m.addProperty("regular_age", ProfileEndpoints.age(str(regular, "regular_certid")));
        return m;
    }

    /** An on-site booking as a row: its order made on first use, its state from the order and the time. */
    private static JsonObject offline(HospitalServer s, JsonObject p, JsonObject a) {
        if (!a.has("order_id")) {
            JsonObject o = PayEndpoints.newOrder(s, p, "04", "线下门诊 " + str(a, "department_name"), a.get("fee").getAsLong(), str(a, "offline_apt_id"));
            a.addProperty("order_id", str(o, "order_id"));
        }
        JsonObject order = order(p, str(a, "order_id"));
        int overdue = a.get("insert_time").getAsInt() + (int) PAY_SECONDS;
        if ("00".equals(str(order, "pay_status")) && System.currentTimeMillis() / 1000 >= overdue) order.addProperty("pay_status", "02");
        JsonObject row = a.deepCopy();
        String pay = str(order, "pay_status");
        row.addProperty("status", "01".equals(pay) ? "01" : "00".equals(pay) ? "00" : "03");
        row.addProperty("pay_status", "01".equals(pay) ? "已支付" : "00".equals(pay) ? "待支付" : "已关闭");
        row.addProperty("overdue_time", overdue);
        return row;
    }

    private static JsonObject order(JsonObject p, String orderId) {
        for (JsonElement e : MainEndpoints.list(p, "orders")) {
            if (str(e.getAsJsonObject(), "order_id").equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void set(JsonObject apt, String status, String name) {
        apt.addProperty("status", status);
        apt.addProperty("status_str", name);
    }

    private static <T> Map<String, Object> page(List<T> all, HospitalServer.Req r) {
        int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
        int rows = r.get("rows") == null ? Math.max(1, all.size()) : Integer.parseInt(r.get("rows"));
        int from = Math.min(all.size(), (page - 1) * rows);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
        return m;
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }
}
