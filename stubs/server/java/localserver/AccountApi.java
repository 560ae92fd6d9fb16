// Stand-in for the app's missing backend: accounts. Login, SMS codes (the SMS gateway is a stand-in:
// the last code per phone is kept and shown at GET /sms/outbox?phone=), code verification that must
// pass before register / password reset / phone change, WeChat code -> openid (stand-in for the
// WeChat sign-in service), phone binding (SEND_BIND_CODE, then BIND_PHONE with the code), user update, uploads (FILE_POST) and tokens.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

final class AccountApi {

    private static final long CODE_TTL = 10 * 60 * 1000L;

    private AccountApi() {
    }

    static void register(Map<String, LocalServer.Handler> api) {
        api.put("URL_LOGIN", AccountApi::login);
        api.put("URL_REGISTER", AccountApi::register);
        api.put("UPDATEPWD", AccountApi::updatePwd);
        api.put("SEND_REGISTER_CODE", r -> sendCode(r, "register"));
        api.put("SEND_PWD_CODE", r -> sendCode(r, "pwd"));
        api.put("SEND_UPDATE_PHONE", r -> sendCode(r, "phone"));
        api.put("SEND_BIND_CODE", r -> sendCode(r, "bind"));
        api.put("VERIFICATION_REGISTER_CODE", r -> verify(r, "register"));
        api.put("VERIFICATION_PWD_CODE", r -> verify(r, "pwd"));
        api.put("VERIFICATION_UPDATE_PHONE", r -> verify(r, "phone"));
        api.put("UPDATE_PHONE", AccountApi::updatePhone);
        api.put("UPDATEUSER", AccountApi::updateUser);
        api.put("URL_LOGIN_WECHAT", AccountApi::wechat);
        api.put("BIND_PHONE", AccountApi::bindPhone);
        api.put("URL_TOKEN", AccountApi::token);
        api.put("FILE_POST", AccountApi::upload);
    }

    static String phone(Req r, String... names) {
        String p = r.p(names).replace(" ", "").replace("-", "");
        if (p.isEmpty()) {
            throw Res.fail(400, "请输入手机号");
        }
        if (!p.matches("1\\d{10}")) {
            throw Res.fail(400, "手机号格式不正确");
        }
        return p;
    }

    private static JsonElement login(Req r) {
        Store s = Store.get();
        String phone = r.need("请输入手机号", "phone", "phoneno").replace(" ", "");
        String pwd = r.need("请输入密码", "pwd", "password");
        JsonObject u = s.userByPhone(phone);
        if (u == null || !Store.checkPassword(u, pwd)) {
            throw Res.fail(400, "手机号或密码错误");
        }
        return Res.ok("登录成功", s.publicUser(u, true));
    }

    private static JsonElement sendCode(Req r, String purpose) {
        Store s = Store.get();
        String phone = phone(r, "phoneno", "phone");
        JsonObject u = s.userByPhone(phone);
        if ("register".equals(purpose) && u != null) {
            throw Res.fail(400, "该手机号已注册");
        }
        if ("pwd".equals(purpose) && u == null) {
            throw Res.fail(404, "该手机号未注册");
        }
        if ("phone".equals(purpose) && u != null) {
            throw Res.fail(400, "该手机号已被使用");
        }
        String code = Store.randomDigits(6);
        s.sms.put(phone, new String[]{code, purpose, String.valueOf(s.now())});
        return Res.ok("验证码已发送", null);
    }

    private static JsonElement verify(Req r, String purpose) {
        Store s = Store.get();
        String phone = phone(r, "phoneno", "phone");
        String code = r.need("请输入验证码", "code");
        String[] sent = s.sms.get(phone);
        if (sent == null || !sent[1].equals(purpose) || !sent[0].equals(code)
                || s.now() - Long.parseLong(sent[2]) > CODE_TTL) {
            throw Res.fail(400, "验证码错误");
        }
        s.sms.remove(phone);
        s.verified.put(phone, new String[]{purpose, String.valueOf(s.now())});
        return Res.ok("验证成功", null);
    }

    /** The phone's verification for this purpose, used up; refused when there is none. */
    private static void useVerification(Store s, String phone, String purpose) {
        String[] v = s.verified.get(phone);
        if (v == null || !v[0].equals(purpose) || s.now() - Long.parseLong(v[1]) > CODE_TTL) {
            throw Res.fail(400, "请先验证手机号");
        }
        s.verified.remove(phone);
    }

    private static JsonElement register(Req r) {
        Store s = Store.get();
        String phone = phone(r, "phone", "phoneno");
        String pwd = r.need("请输入密码", "pwd", "password");
        if (s.userByPhone(phone) != null) {
            throw Res.fail(400, "该手机号已注册");
        }
        useVerification(s, phone, "register");
        JsonObject u = s.newUser(phone);
        Store.setPassword(u, pwd);
        return Res.ok("注册成功", s.publicUser(u, false));
    }

    private static JsonElement updatePwd(Req r) {
        Store s = Store.get();
        String phone = phone(r, "phone", "phoneno");
        String pwd = r.need("请输入密码", "pwd", "password");
        JsonObject u = s.userByPhone(phone);
        if (u == null) {
            throw Res.fail(404, "该手机号未注册");
        }
        useVerification(s, phone, "pwd");
        Store.setPassword(u, pwd);
        return Res.ok("修改密码成功", null);
    }

    private static JsonElement updatePhone(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String oldPhone = r.p("oldphone");
        String newPhone = phone(r, "newphone");
        if (!oldPhone.isEmpty() && !oldPhone.equals(u.get("Phone").getAsString())) {
            throw Res.fail(400, "原手机号不正确");
        }
        if (s.userByPhone(newPhone) != null) {
            throw Res.fail(400, "该手机号已被使用");
        }
        useVerification(s, newPhone, "phone");
        u.addProperty("Phone", newPhone);
        return Res.ok("修改成功", null);
    }

    private static JsonElement updateUser(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String photo = r.p("photopath", "photo");
        String nick = r.p("nickname");
        String birthday = r.p("birthday");
        if (photo.isEmpty() && nick.isEmpty() && birthday.isEmpty()) {
            throw Res.fail(400, "没有要修改的资料");
        }
        if (!photo.isEmpty()) {
            u.addProperty("Photo", photo);
        }
        if (!nick.isEmpty()) {
            u.addProperty("NickName", nick);
        }
        if (!birthday.isEmpty()) {
            u.addProperty("Birthday", birthday);
        }
        return Res.ok("修改成功", s.publicUser(u, false));
    }

    /** Stand-in for WeChat's code exchange: one code always gives the same openid. */
    static String openId(String code) {
        return "wx" + Store.sha256("wechat:" + code).substring(0, 26);
    }

    private static JsonElement wechat(Req r) {
        Store s = Store.get();
        String code = r.need("微信授权失败", "code");
        // Any non-empty code is accepted and can be sent again for the same openid, unlike WeChat,
        // where each code comes from WeChat for one sign-in and works only once.
        String openid = openId(code);
        JsonObject res = new JsonObject();
        res.addProperty("openid", openid);
        res.addProperty("unionid", "un" + openid.substring(2));
        res.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        res.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        res.addProperty("scope", "snsapi_userinfo");
        res.addProperty("expires_in", 7200);
        res.addProperty("errcode", 0);
        for (JsonObject u : s.users) {
            if (openid.equals(Store.str(u, "_openid"))) {
                res.add("User", s.publicUser(u, true));
            }
        }
        return Res.ok("成功", res);
    }

    private static JsonElement bindPhone(Req r) {
        Store s = Store.get();
        String openid = r.need("缺少微信openid", "openid");
        String phone = phone(r, "phone", "phoneno");
        String code = r.need("请输入验证码", "code");
        String[] sent = s.sms.get(phone);
        if (sent == null || !sent[1].equals("bind") || !sent[0].equals(code) || s.now() - Long.parseLong(sent[2]) > CODE_TTL) {
            throw Res.fail(400, "验证码错误");
        }
        s.sms.remove(phone);
        JsonObject u = s.userByPhone(phone);
        if (u == null) {
            u = s.newUser(phone);
        }
        u.addProperty("_openid", openid);
        return Res.ok("绑定成功", s.publicUser(u, true));
    }

    private static JsonElement token(Req r) {
        Store s = Store.get();
        JsonObject u = s.userById(r.p("userid", "clientid"));
        if (u == null) {
            return Res.err(404, "用户不存在");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.get("Id").getAsString());
        JsonObject o = Res.ok("成功", null);
        o.addProperty("access_token", token);
        o.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", "7200");
        return o;
    }

    private static JsonElement upload(Req r) throws IOException {
        if (r.uploads.isEmpty()) {
            throw Res.fail(400, "没有上传文件");
        }
        JsonArray urls = new JsonArray();
        for (Req.Upload up : r.uploads) {
            String name = up.fileName == null ? "" : new File(up.fileName).getName();
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "";
            String stored = UUID.randomUUID().toString().replace("-", "") + ext;
            try (FileOutputStream out = new FileOutputStream(new File(Store.uploadDir(), stored))) {
                out.write(up.data);
            }
            urls.add(LocalServer.base() + "files/" + stored);
        }
        return Res.ok("上传成功", urls);
    }
}
