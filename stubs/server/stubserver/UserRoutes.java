// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of users and versions (app/users/..., app/version/...).
package stubserver;

import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

class UserRoutes {
    static void register(StubServer s) {
        // 更新检查 (LoginAct.getVersion): params type, version; reads version, desc, active, url.
        s.route("app/version/index", req -> {
            JsonObject v = s.store().find("version", "type", req.get("type"));
            if (v == null) throw new Req.Fail("没有版本信息");
            return v;
        });

        // 登录 (LoginAct): params username (mobile or name), pwd (MD5 of the password), lat, lng.
        s.route("app/users/login", req -> {
            String username = req.get("username");
            JsonObject user = s.store().find("users", "mobile", username);
            if (user == null) user = s.store().find("users", "name", username);
            if (user == null || !user.get("pwd").getAsString().equals(req.get("pwd"))) throw new Req.Fail("用户名或密码错误");
            if (req.get("lat") != null) user.addProperty("lat", req.get("lat"));
            if (req.get("lng") != null) user.addProperty("lng", req.get("lng"));
            JsonObject data = user.deepCopy();
            data.remove("pwd");
            req.info = "登录成功";
            return data;
        });

        // 发送验证码: params mobile, action (reguser, findpwd, binding, sign ...), type. The code is kept per mobile
        // (StubServer.lastSmsCode) and, as the registration and password screens read it, also answered.
        s.route("app/users/sendMcode", req -> {
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            s.keepSmsCode(req.get("mobile"), code);
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            req.info = "验证码已发送";
            return data;
        });
    }
}
