// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of users and versions (app/users/..., app/version/...).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

class UserRoutes {
    private static final String[] ICONS = {"avatar_normal", "avatar_star", "avatar_teacher", "avatar_room"};

    static void register(StubServer s) {
        s.store().addSeed("/seed-account.json");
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

        // 注册表单的身份 (type = groupid) 和乐器: {"list": [{id, name}]}, {"list": [{id, title}]}.
        s.route("app/users/getIdentity", req -> list(s, "identity", "type", req.get("type")));
        s.route("app/users/getLabel", req -> list(s, "label", null, null));

        // 注册: 普通会员, 音乐之星, 音乐老师, 音乐教室 (机构的表单把机构名称放在 manager、负责人放在 name).
        s.route("app/users/regist", req -> register(s, req, 1, req.get("nickname")));
        s.route("app/users/playersRegist", req -> register(s, req, 2, req.get("realname")));
        s.route("app/users/teacherRegist", req -> register(s, req, 3, req.get("nickname")));
        s.route("app/users/agencyRegist", req -> {
            String org = req.get("manager");
            req.params.put("manager", req.get("name"));
            return register(s, req, 4, org);
        });

        // 忘记密码 (ForgetpassAct): mobile, mcode, pwd, repwd (MD5).
        s.route("app/users/findpwd", req -> {
            JsonObject user = s.store().find("users", "mobile", req.get("mobile"));
            if (user == null) throw new Req.Fail("该手机号未注册");
            checkCode(s, req.get("mobile"), req.get("mcode"));
            if (!req.get("pwd").equals(req.get("repwd"))) throw new Req.Fail("两次密码不一致");
            user.addProperty("pwd", req.get("pwd"));
            req.info = "密码已修改";
            return null;
        });

        // 修改绑定手机 (BindPhoneAct): uid, token, mobile (the new one), mcode.
        s.route("app/centre/boundtel", req -> {
            JsonObject user = user(s, req);
            checkCode(s, req.get("mobile"), req.get("mcode"));
            if (s.store().find("users", "mobile", req.get("mobile")) != null) throw new Req.Fail("该手机号已被绑定");
            user.addProperty("mobile", req.get("mobile"));
            req.info = "绑定成功";
            return null;
        });

        // 用户协议 (SigningWebAct; the register forms' link through InterviewDetailsAct): the page of the agreement.
        s.route("appwap/exclusive/protocols", req -> {
            JsonObject a = s.store().rows("agreement").get(0);
            return DiscussRoutes.html(a.get("title").getAsString(), a.get("content").getAsString());
        });

        // 在线签约 (SigningAct): the price, the signing price and the mobile the code goes to.
        s.route("app/classroom/sign", req -> {
            JsonObject data = s.store().rows("signprice").get(0).deepCopy();
            data.addProperty("mobile", user(s, req).get("mobile").getAsString());
            return data;
        });

        // 签约验证: uid, token, code, mobile, price, pid (1 余额, 2 支付宝). An order at the signing price; the balance pays it
        // at once, Alipay later (its notice never comes here, so that order stays unpaid).
        s.route("app/centre/checksing", req -> {
            JsonObject user = user(s, req);
            checkCode(s, req.get("mobile"), req.get("code"));
            String price = s.store().rows("signprice").get(0).get("singprice").getAsString();
            JsonObject order = new JsonObject();
            order.addProperty("uid", user.get("uid").getAsString());
            order.addProperty("price", price);
            order.addProperty("pid", req.get("pid"));
            order.addProperty("status", "0");
            if ("1".equals(req.get("pid"))) {
                double left = Double.parseDouble(PersonalRoutes.balance(s.store(), user.get("uid").getAsString())) - Double.parseDouble(price);
                if (left < 0) throw new Req.Fail("余额不足");
                user.addProperty("ramaining", String.format(Locale.ROOT, "%.2f", left));
                user.addProperty("sign", "1");
                user.addProperty("endtime", String.valueOf(System.currentTimeMillis() / 1000 + 365 * 24 * 3600));
                order.addProperty("status", "1");
            }
            s.store().add("signorder", "orderid", order);
            JsonObject data = new JsonObject();
            data.addProperty("orderid", order.get("orderid").getAsString());
            data.addProperty("url", "/app/pay/alipaynotify");
            return data;
        });
    }

    /** The user of the request's uid and token. */
    static JsonObject user(StubServer s, Req req) {
        JsonObject user = s.store().find("users", "uid", req.get("uid"));
        if (user == null || !user.get("token").getAsString().equals(req.get("token"))) throw new Req.Fail("登录已失效，请重新登录");
        return user;
    }

    private static void checkCode(StubServer s, String mobile, String code) {
        if (code == null || !code.equals(s.lastSmsCode(mobile))) throw new Req.Fail("验证码错误");
    }

    /** {"list": rows of table (those whose field equals value, if field is given)}. */
    private static JsonObject list(StubServer s, String table, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.store().rows(table)) {
            if (field == null || row.get(field).getAsString().equals(value)) list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * A new user of the group from the form's fields (cid with its identity's name, birthday from milliseconds to
     * seconds, uploads as their URLs, key[i] uploads as a list); answers its id (a number) and token.
     */
    private static JsonObject register(StubServer s, Req req, int groupid, String name) {
        checkCode(s, req.get("mobile"), req.get("code"));
        if (s.store().find("users", "mobile", req.get("mobile")) != null) throw new Req.Fail("该手机号已注册");
        JsonObject user = new JsonObject();
        for (Map.Entry<String, String> p : req.params.entrySet()) user.addProperty(p.getKey(), p.getValue());
        user.remove("code");
        user.remove("type");
        for (Map.Entry<String, String> f : req.files.entrySet()) {
            String key = f.getKey().replaceAll("\\[\\d+]$", "");
            if (key.equals(f.getKey())) {
                user.addProperty(key, f.getValue());
            } else {
                if (!user.has(key)) user.add(key, new JsonArray());
                user.getAsJsonArray(key).add(f.getValue());
            }
        }
        if (user.has("birthday") && !user.get("birthday").getAsString().isEmpty()) {
            user.addProperty("birthday", String.valueOf(Long.parseLong(user.get("birthday").getAsString()) / 1000));
        }
        user.addProperty("name", name);
        JsonObject identity = s.store().find("identity", "id", req.get("cid"));
        if (identity != null) user.addProperty("cname", identity.get("name").getAsString());
        user.addProperty("groupid", String.valueOf(groupid));
        user.addProperty("isIdent", "0");
        user.addProperty("icon", user.has("personPic") ? user.get("personPic").getAsString() : s.url() + "/files/" + ICONS[groupid - 1] + ".png");
        s.store().add("users", "uid", user);
        user.addProperty("token", "token-u" + user.get("uid").getAsString());
        req.info = "注册成功";
        JsonObject data = new JsonObject();
        data.addProperty("id", Long.parseLong(user.get("uid").getAsString()));
        data.addProperty("token", user.get("token").getAsString());
        return data;
    }
}
