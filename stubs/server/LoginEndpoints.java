/* Stand-in for the hospital server (see HospitalServer): log in, register, SMS and picture codes, password reset, update check. */
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class LoginEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    static void register(HospitalServer s) {
        // each doctor's IM account (its app logs in with it); a patient's is made with the patient (newPatient)
        for (com.google.gson.JsonElement d : s.seed.getAsJsonArray("doctors")) {
            d.getAsJsonObject().addProperty("netease_id", "doc" + d.getAsJsonObject().get("doctor_id").getAsString());
        }
        s.route("user/getPicAuthCode", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            s.picCodes.put(id, random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4));
            s.lastPicId = id;
            return HospitalServer.ok("http://127.0.0.1:" + s.port() + "/api/captcha/" + id + ".png");
        });
        s.route("captcha/*", r -> {
            String code = s.picCodes.get(r.path.replaceAll(".*/|\\.png$", ""));
            return code == null ? HospitalServer.fail("验证码已过期") : png(code);
        });
        // the picture code must match one the server made; it is used up
        s.route("user/get_sms_verify_code", r -> {
            String pic = r.get("image_verify_code");
            String id = s.picCodes.entrySet().stream().filter(e -> e.getValue().equalsIgnoreCase(pic))
                    .map(Map.Entry::getKey).findFirst().orElse(null);
            if (id == null) return HospitalServer.fail("图片验证码错误");
            s.picCodes.remove(id);
            return sent(s, r.get("phone"), "短信验证码已发送");
        });
        s.route("user/getSmsAuthCode", r -> {
            String phone = r.get("phone");
            boolean registered = s.patients.containsKey(phone);
            if ("1".equals(r.get("is_forget")) && !registered) return HospitalServer.fail("该手机号未注册");
            if (!"1".equals(r.get("is_forget")) && registered) return HospitalServer.fail("该手机号已注册");
            return sent(s, phone, "发送成功");
        });
        // code 0: the number is free
        s.route("user/query/phone", r -> s.patients.containsKey(r.get("login_name"))
                ? envelope(1, "该手机号已注册", true) : HospitalServer.ok(false));
        s.route("user/register", r -> {
            String phone = r.get("login_name");
            if (s.patients.containsKey(phone)) return HospitalServer.fail("该手机号已注册");
            if (!useSms(s, phone, r.get("phone_verify_code"))) return HospitalServer.fail("短信验证码错误");
            newPatient(s, phone, r.get("login_passwd"));
            return HospitalServer.ok(true);
        });
        s.route("user/login", r -> {
            JsonObject p = s.patients.get(r.get("login_name"));
            if (p == null || !p.get("login_passwd").getAsString().equals(r.get("login_passwd"))) {
                return HospitalServer.fail("账号或密码错误");
            }
            return HospitalServer.ok(answer(p, s.newSession(p.get("phone").getAsString())));
        });
        // a phone not yet registered becomes a patient with an initial password (type 1)
        s.route("user/phone_login", r -> {
            String phone = r.get("login_name");
            if (!useSms(s, phone, r.get("verify_code"))) return HospitalServer.fail("短信验证码错误");
            Map<String, Object> m = new LinkedHashMap<>();
            if (!s.patients.containsKey(phone)) {
                String init = random("abcdefghjkmnpqrstuvwxyz", 3) + random("ABCDEFGHJKLMNPQRSTUVWXYZ", 3) + random("23456789", 3);
                newPatient(s, phone, sha(init));
                m.put("type", 1);
                m.put("init_pd", init);
            } else {
                m.put("type", 0);
            }
            m.put("phone", phone);
            m.put("token", s.newSession(phone));
            return HospitalServer.ok(m);
        });
        s.route("user/pwd_forget", r -> {
            JsonObject p = s.patients.get(r.get("login_name"));
            if (p == null) return HospitalServer.fail("该手机号未注册");
            if (!useSms(s, r.get("login_name"), r.get("phone_verify_code"))) return HospitalServer.fail("短信验证码错误");
            p.addProperty("login_passwd", r.get("new_passwd"));
            return HospitalServer.ok(true);
        });
        s.route("user/update_passwd", r -> {
            JsonObject p = r.patient();
            if (p == null) throw new HospitalServer.LoggedOut();
            if (!p.get("login_passwd").getAsString().equals(r.get("old_passwd"))) return HospitalServer.fail("原密码错误");
            p.addProperty("login_passwd", r.get("new_passwd"));
            return HospitalServer.ok(true);
        });
        s.route("user/exit", r -> {
            if (r.token != null) s.sessions.remove(r.token);
            return HospitalServer.ok(true);
        });
        // the newest version from seed.json when it is newer than the app's (its download_url, when
        // relative, on this server), else the app's own
        s.route("system/upgrade", r -> {
            JsonObject latest = s.seed.has("upgrade") ? s.seed.getAsJsonObject("upgrade").deepCopy() : new JsonObject();
            long app = r.version == null ? 0 : Long.parseLong(r.version);
            if (latest.has("version_code") && latest.get("version_code").getAsLong() > app) {
                String url = latest.has("download_url") ? latest.get("download_url").getAsString() : "download/app.apk";
                if (!url.contains("://")) latest.addProperty("download_url", "http://127.0.0.1:" + s.port() + "/api/" + url);
                return HospitalServer.ok(latest);
            }
            JsonObject same = new JsonObject();
            same.addProperty("version_code", String.valueOf(app));
            same.addProperty("version_type", "0");
            same.addProperty("description", "已是最新版本");
            return HospitalServer.ok(same);
        });
        // the newest version's package
        s.route("download/*", r -> s.apk());
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> sent(HospitalServer s, String phone, String msg) {
        if (phone == null || !phone.matches("1\\d{10}")) return HospitalServer.fail("请输入正确手机号");
        String code = random("0123456789", 6);
        s.smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return envelope(0, msg, true);
    }

    private static boolean useSms(HospitalServer s, String phone, String code) {
        return code != null && s.smsCodes.remove(phone, code);
    }

    private static void newPatient(HospitalServer s, String phone, String passwdSha) {
        JsonObject p = new JsonObject();
        p.addProperty("patient_id", s.newId());
        p.addProperty("phone", phone);
        p.addProperty("login_name", phone);
        p.addProperty("login_passwd", passwdSha);
        p.addProperty("isreal", 0);
        p.addProperty("netease_id", "pat" + p.get("patient_id").getAsString());
        p.addProperty("netease_token", random("0123456789abcdef", 32));
        s.patients.put(phone, p);
    }

    private static JsonObject answer(JsonObject p, String token) {
        JsonObject copy = p.deepCopy();
        copy.remove("login_passwd");
        copy.addProperty("token", token);
        return copy;
    }

    private static String random(String alphabet, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** As the app hashes passwords (SHA-1, lower-case hex). */
    static String sha(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(String code) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xDDE3F5));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x4A71E8));
        for (int i = 0; i < 6; i++) g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(44), RANDOM.nextInt(120), RANDOM.nextInt(44));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.setColor(new Color(0x1A237E));
        g.drawString(code, 18, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
