/* Stand-in for the hospital server (see HospitalServer): health education (categories, items, search, clicks), today's lives, specialty articles and experts, and the media files the items list. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * seed.json: "edu_types" (vodeo_type, type_name), "edu_depts" (video_type, type_id, dept_name),
 * "edu_items" (id, title, video, picture, video_type, type_id, play_volume, recommend; video and picture
 * relative to this server), "lives" (live_id, day: days from today, time, status, pull_stream, roomid…),
 * "specialty_articles" (subject_id, article_title, article_url…), "specialists" (subject_id,
 * subject_info, banner_img_array, doctor_info: rows whose doctor_id is one of "doctors"; their prices and
 * arrange_day are the doctor's own and its nearest slot's).
 */
final class EducationEndpoints {

    private EducationEndpoints() {
    }

    static void register(HospitalServer s) {
        // categories, the newest items and the recommended ones
        s.route("user/health_education/homepage", r -> {
            MainEndpoints.patient(r);
            List<JsonObject> items = items(s, e -> true);
            items.sort(Comparator.comparingInt((JsonObject e) -> e.get("id").getAsInt()).reversed());
            JsonObject home = new JsonObject();
            home.add("type_list", s.seed.getAsJsonArray("edu_types"));
            home.add("recently_list", array(items.subList(0, Math.min(6, items.size()))));
            home.add("recommend_list", array(items(s, e -> e.has("recommend") && e.get("recommend").getAsBoolean())));
            return HospitalServer.ok(home);
        });
        s.route("user/video_type/dept", r -> {
            MainEndpoints.patient(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("edu_depts")) {
                if (e.getAsJsonObject().get("video_type").getAsString().equals(r.get("video_type"))) out.add(e.getAsJsonObject());
            }
            return HospitalServer.ok(out);
        });
        // a category's items (type_id -1: all of the video_type), one page
        s.route("user/video_type/lecture_video", r -> {
            MainEndpoints.patient(r);
            String type = r.get("video_type"), typeId = r.get("type_id");
            return page(r, items(s, e -> e.get("video_type").getAsString().equals(type)
                    && ("-1".equals(typeId) || e.get("type_id").getAsString().equals(typeId))));
        });
        s.route("user/video_type/search", r -> {
            MainEndpoints.patient(r);
            String key = r.get("key_words");
            if (key == null || key.trim().isEmpty()) return HospitalServer.fail("请输入搜索内容");
            return page(r, items(s, e -> e.get("title").getAsString().contains(key.trim())));
        });
        s.route("user/video_type/click", r -> {
            MainEndpoints.patient(r);
            for (JsonElement e : s.seed.getAsJsonArray("edu_items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsString().equals(r.get("id"))) {
                    item.addProperty("play_volume", item.get("play_volume").getAsLong() + 1);
                    return HospitalServer.ok(String.valueOf(item.get("play_volume").getAsLong()));
                }
            }
            return HospitalServer.fail("内容不存在");
        });
        // the lives of the day asked for (yyyy-MM-dd)
        s.route("live/today_list", r -> {
            MainEndpoints.patient(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject live : lives(s)) {
                if (live.get("begin_time").getAsString().startsWith(String.valueOf(r.get("begin_time")))) out.add(live);
            }
            return HospitalServer.ok(out);
        });
        s.route("live/current_live_info", r -> {
            MainEndpoints.patient(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject live : lives(s)) {
                if (live.get("live_id").getAsString().equals(r.get("live_id"))) out.add(live);
            }
            return HospitalServer.ok(out);
        });
        s.route("user/characteristic_subject/education", r -> {
            MainEndpoints.patient(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("specialty_articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("subject_id").getAsString().equals(r.get("subject_id"))) out.add(absolute(s, a, "article_url", "article_head_url"));
            }
            return HospitalServer.ok(out);
        });
        // the specialty with its experts; is_follow from what this patient follows
        s.route("user/specialist/info", r -> {
            JsonObject p = MainEndpoints.patient(r);
            JsonArray followed = MainEndpoints.list(p, "followed_doctors");
            for (JsonElement e : s.seed.getAsJsonArray("specialists")) {
                JsonObject sp = e.getAsJsonObject();
                if (!sp.get("subject_id").getAsString().equals(r.get("subject_id"))) continue;
                JsonObject out = sp.deepCopy();
                JsonArray banners = new JsonArray();
                for (JsonElement b : sp.getAsJsonArray("banner_img_array")) banners.add("http://127.0.0.1:" + s.port() + "/api/" + b.getAsString());
                out.add("banner_img_array", banners);
                for (JsonElement d : out.getAsJsonArray("doctor_info")) {
                    JsonObject row = d.getAsJsonObject();
                    JsonObject doctor = find(s, "doctors", "doctor_id", row.get("doctor_id").getAsString());
                    JsonObject dept = find(s, "departments", "dept_id", doctor.get("dept_id").getAsString());
                    row.add("doctor_name", doctor.get("doctor_name"));
                    row.add("dept_id", doctor.get("dept_id"));
                    row.add("dept_name", dept.get("dept_name"));
                    row.addProperty("is_follow", followed.contains(doctor.get("doctor_id")) ? 1 : 0);
                    // the prices the doctor's bookings are charged, the day and fee of its nearest slot
                    row.add("image_text_price", doctor.get("image_text_price"));
                    row.add("video_price", doctor.get("video_price"));
                    JsonObject slot = BookingEndpoints.nearestSlot(s, "doctor_id", doctor.get("doctor_id").getAsString());
                    row.addProperty("specialist_price", slot == null ? 0 : slot.get("registration_fee").getAsInt() / 100f);
                    row.addProperty("arrange_day", slot == null ? "" : BookingEndpoints.day(slot.get("day").getAsInt(), "yyyyMMdd"));
                }
                return HospitalServer.ok(out);
            }
            return HospitalServer.fail("专科不存在");
        });
        // the files the items list, made here: a one-page PDF with the name, a 1 s tone, a picture
        s.route("media/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (name.endsWith(".pdf")) return pdf(name);
            if (name.endsWith(".wav")) return wav();
            if (name.endsWith(".png") || name.endsWith(".jpg")) return png(name);
            return HospitalServer.fail("no such file: " + name);
        });
    }

    private static JsonObject find(HospitalServer s, String table, String key, String id) {
        for (JsonElement e : s.seed.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> items(HospitalServer s, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("edu_items")) {
            if (which.test(e.getAsJsonObject())) out.add(absolute(s, e.getAsJsonObject(), "video", "picture"));
        }
        return out;
    }

    /** A copy whose relative addresses point at this server. */
    private static JsonObject absolute(HospitalServer s, JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            if (c.has(k) && !c.get(k).getAsString().isEmpty() && !c.get(k).getAsString().contains("://")) {
                c.addProperty(k, "http://127.0.0.1:" + s.port() + "/api/" + c.get(k).getAsString());
            }
        }
        return c;
    }

    private static List<JsonObject> lives(HospitalServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("lives")) {
            JsonObject live = absolute(s, e.getAsJsonObject(), "pull_stream", "doctor_image");
            live.addProperty("begin_time", LocalDate.now().plusDays(live.get("day").getAsInt()) + " " + live.get("time").getAsString());
            out.add(live);
        }
        return out;
    }

    private static Object page(HospitalServer.Req r, List<JsonObject> all) {
        int page = Math.max(1, Integer.parseInt(r.get("page"))), rows = Integer.parseInt(r.get("rows"));
        int from = Math.min(all.size(), (page - 1) * rows);
        return HospitalServer.ok(all.subList(from, Math.min(all.size(), from + rows)));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static byte[] pdf(String title) {
        String text = "BT /F1 24 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** 1 s of a 440 Hz tone, 8 kHz 16-bit mono PCM. */
    private static byte[] wav() {
        int rate = 8000, n = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return b.array();
    }

    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Math.abs(name.hashCode()) % 0xFFFFFF));
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
