// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of messages, private letters, follows, friends, contacts.
package stubserver;

import static stubserver.InfoRoutes.filter;
import static stubserver.InfoRoutes.page;
import static stubserver.InfoRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class MessageRoutes {

    static void register(StubServer s) {
        s.store().addSeed("/seed-messages.json");
        Store st = s.store();

        // 我的消息的条数 (MyMessageFragment): unread letters, notices and received comments, as numbers.
        s.route("app/chat/notice", req -> {
            String me = req.get("uid");
            JsonObject data = new JsonObject();
            data.addProperty("msgcount", filter(st.rows("letters"), l -> str(l, "touid").equals(me) && !l.has("read")).size());
            data.addProperty("noticecount", filter(st.rows("informs"), n -> str(n, "uid").equals(me) && !n.has("read")).size());
            data.addProperty("commentnum", filter(received(st, me), c -> !c.has("read")).size());
            return data;
        });

        // 好友消息列表 (MyMessageFragment): the latest chat message with each user, newest first; news = unread.
        s.route("app/chat/message", req -> {
            String me = req.get("uid");
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : latest(st.rows("chat"), "from_client_id", "to_client_id", me)) {
                JsonObject u = user(st, e.getKey()), m = new JsonObject();
                m.addProperty("fuid", e.getKey());
                m.addProperty("funame", str(u, "name"));
                m.addProperty("head", str(u, "icon"));
                m.addProperty("createtime", str(e.getValue(), "time"));
                m.addProperty("content", str(e.getValue().getAsJsonObject("content"), "content"));
                m.addProperty("news", String.valueOf(filter(st.rows("chat"), c -> str(c, "from_client_id").equals(e.getKey())
                        && str(c, "to_client_id").equals(me) && !c.has("read")).size()));
                items.add(m);
            }
            return page(req, items);
        });

        // 聊天记录 (ChatBaseAc): the messages between uid and ruid, newest first (the app turns each page round);
        // types 1 mine / 0 the friend's; the content with every field the app reads. The friend's become read.
        s.route("app/chat/friendChat", req -> {
            String me = req.get("uid"), other = req.get("ruid");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : between(st.rows("chat"), "from_client_id", "to_client_id", me, other)) {
                boolean mine = str(c, "from_client_id").equals(me);
                if (!mine) c.addProperty("read", "1");
                JsonObject u = user(st, str(c, "from_client_id")), t = new JsonObject();
                t.addProperty("id", str(c, "id"));
                t.addProperty("types", mine ? "1" : "0");
                t.addProperty("head", str(u, "icon"));
                t.addProperty("name", str(u, "name"));
                t.addProperty("createtime", str(c, "time"));
                JsonObject content = c.getAsJsonObject("content").deepCopy();
                for (String f : new String[] {"content", "share", "address", "shake", "lng", "types", "lat", "video"}) {
                    if (!content.has(f)) content.addProperty(f, "");
                }
                for (String f : new String[] {"image", "voice"}) {
                    if (!content.has(f)) content.add(f, new JsonObject());
                }
                t.add("content", content);
                items.add(0, t);
            }
            return page(req, items);
        });

        // 聊天的图片和语音 (ChatBaseAc.uploadFile): file field imgpath -> {path, small_path}; voice -> {path}.
        s.route("app/chat/chatUpload", req -> {
            JsonObject image = new JsonObject();
            image.addProperty("path", req.files.get("imgpath"));
            image.addProperty("small_path", req.files.get("imgpath"));
            return image;
        });
        s.route("app/chat/voiceUpload", req -> Collections.singletonMap("path", req.files.get("voice")));

        // 聊天消息的推送通知 (ChatActivity): params touid; there is no push service here, the message itself is
        // already in the store (ChatSocket).
        s.route("app/info/sendMessageNotice", req -> {
            if (st.find("users", "uid", req.get("touid")) == null) throw new Req.Fail("用户不存在");
            return null;
        });

        // 私信列表 (PrivateLetterListAct): the latest letter with each user, newest first.
        s.route("app/message/letterList", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : latest(st.rows("letters"), "uid", "touid", req.get("uid"))) {
                JsonObject u = user(st, e.getKey()), m = new JsonObject();
                m.addProperty("uid", e.getKey());
                m.addProperty("name", str(u, "name"));
                m.addProperty("pic", str(u, "icon"));
                m.addProperty("time", str(e.getValue(), "time"));
                m.addProperty("descr", str(e.getValue(), "content"));
                items.add(m);
            }
            return Collections.singletonMap("list", items);
        });

        // 私信详情 (PrivateLetterAct): param id (the other user); oldest first, type 2 = sent by uid. Now read.
        s.route("app/message/letterinfo", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject l : between(st.rows("letters"), "uid", "touid", req.get("uid"), req.get("id"))) {
                boolean mine = str(l, "uid").equals(req.get("uid"));
                if (!mine) l.addProperty("read", "1");
                JsonObject m = new JsonObject();
                m.addProperty("type", mine ? "2" : "1");
                m.addProperty("time", str(l, "time"));
                m.addProperty("content", str(l, "content"));
                m.addProperty("pic", str(user(st, str(l, "uid")), "icon"));
                items.add(m);
            }
            return Collections.singletonMap("list", items);
        });

        // 发送私信 (PrivateLetterAct): params id (to), content.
        s.route("app/message/sendletter", req -> {
            if (st.find("users", "uid", req.get("id")) == null) throw new Req.Fail("用户不存在");
            JsonObject l = new JsonObject();
            l.addProperty("uid", req.get("uid"));
            l.addProperty("touid", req.get("id"));
            l.addProperty("content", req.get("content"));
            l.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            st.add("letters", "id", l);
            req.info = "发送成功";
            return null;
        });

        // 通知 (EventNoticeAct "my"): the user's notices, newest first; now read.
        s.route("app/message/inform", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : filter(st.rows("informs"), n -> str(n, "uid").equals(req.get("uid")))) {
                n.addProperty("read", "1");
                JsonObject m = n.deepCopy();
                m.remove("read");
                items.add(0, m);
            }
            return page(req, items);
        });

        // 评论 (MyCommnetAct): received = others' comments answering the user's comments, addressed to the user
        // (ruid) or on the user's posts (PlazaRoutes), now read; sent = the user's own. Newest first.
        s.route("app/message/gaincomment", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : received(st, req.get("uid"))) {
                c.addProperty("read", "1");
                items.add(0, comment(c));
            }
            return page(req, items);
        });
        s.route("app/message/getcomment", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : filter(st.rows("comments"), c -> str(c, "uid").equals(req.get("uid")))) items.add(0, comment(c));
            return page(req, items);
        });

        // 通讯录 (MainActivity1): 关注 = whom uid follows, 知音 = both ways, 关注我的 = who follows uid unanswered;
        // param key filters names. list: letter -> people, or "" when empty; bosomNum, fansNum: the counts as text.
        s.route("app/centre/contacts", req -> contacts(st, req, following(st, req.get("uid"))));
        s.route("app/centre/confidant", req -> {
            Set<String> both = following(st, req.get("uid"));
            both.retainAll(fans(st, req.get("uid")));
            return contacts(st, req, both);
        });
        s.route("app/centre/contactme", req -> {
            Set<String> asking = fans(st, req.get("uid"));
            asking.removeAll(following(st, req.get("uid")));
            return contacts(st, req, asking);
        });

        // 备注 (SortAdapter): params id (one whom uid follows), name; kept on the follow, the contacts lists name them by it.
        s.route("app/centre/remarks", req -> {
            JsonObject f = TeachingRoutes.follow(st, req.get("uid"), req.get("id"));
            if (f == null) throw new Req.Fail("没有找到该内容");
            f.addProperty("remark", req.get("name"));
            req.info = "修改成功";
            return null;
        });

        // 知音详情 (TxlBosomDetailAct): param id.
        s.route("app/centre/confidantinfo", req -> {
            JsonObject u = st.find("users", "uid", req.get("id"));
            if (u == null) throw new Req.Fail("用户不存在");
            JsonObject info = new JsonObject();
            info.addProperty("name", str(u, "name"));
            info.addProperty("cname", cname(st, u));
            info.addProperty("level", field(st, u, "level"));
            info.addProperty("hobby", field(st, u, "hobby"));
            return info;
        });

        // 添加好友 (AddNewFriendActivity): params key (a name part or a mobile), page, pagesize.
        s.route("app/contacts/addfriend", req -> {
            String key = req.get("key") == null ? "" : req.get("key");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject u : filter(st.rows("users"), u -> str(u, "name").contains(key) || str(u, "mobile").equals(key))) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", str(u, "uid"));
                f.addProperty("icon", str(u, "icon"));
                f.addProperty("uname", str(u, "name"));
                f.addProperty("cname", cname(st, u));
                f.addProperty("isIdent", str(u, "isIdent"));
                items.add(f);
            }
            return page(req, items);
        });

        // 导入手机联系人 (PhoneManActivity): param list, JSON [{name, mobile}]; replaces the user's uploaded contacts.
        s.route("app/contacts/localcontacts", req -> {
            st.rows("phonebook").removeIf(p -> str(p, "uid").equals(req.get("uid")));
            for (JsonElement e : JsonParser.parseString(req.get("list")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("uid", req.get("uid"));
                st.rows("phonebook").add(p);
            }
            return null;
        });

        // 手机联系人 (PhoneManActivity): params sname, page, pagesize; a registered contact gets its user's icon.
        s.route("app/contacts/mineContacts", req -> {
            String sname = req.get("sname") == null ? "" : req.get("sname");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : filter(st.rows("phonebook"), p -> str(p, "uid").equals(req.get("uid")) && str(p, "name").contains(sname))) {
                JsonObject c = new JsonObject();
                c.addProperty("name", str(p, "name"));
                c.addProperty("mobile", str(p, "mobile"));
                JsonObject u = st.find("users", "mobile", str(p, "mobile"));
                c.addProperty("icon", u == null ? "" : str(u, "icon"));
                items.add(c);
            }
            return page(req, items);
        });
    }

    /** The last row (fields from, to) between me and each other user, as other uid -> row, the latest first. */
    private static List<Map.Entry<String, JsonObject>> latest(List<JsonObject> rows, String from, String to, String me) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            if (!str(r, from).equals(me) && !str(r, to).equals(me)) continue;
            String other = str(r, from).equals(me) ? str(r, to) : str(r, from);
            last.remove(other);
            last.put(other, r);
        }
        List<Map.Entry<String, JsonObject>> out = new ArrayList<>(last.entrySet());
        Collections.reverse(out);
        return out;
    }

    /** The rows between users a and b (fields from, to), in store order. */
    private static List<JsonObject> between(List<JsonObject> rows, String from, String to, String a, String b) {
        return filter(rows, r -> str(r, from).equals(a) && str(r, to).equals(b) || str(r, from).equals(b) && str(r, to).equals(a));
    }

    /** Others' comments (InfoRoutes' table) addressed to uid (ruid) or answering one of uid's comments (sid). */
    private static List<JsonObject> received(Store st, String uid) {
        Set<String> mine = new TreeSet<>();
        for (JsonObject c : st.rows("comments")) if (str(c, "uid").equals(uid)) mine.add(str(c, "id"));
        return filter(st.rows("comments"), c -> !str(c, "uid").equals(uid) && (str(c, "ruid").equals(uid) || mine.contains(str(c, "sid"))
                || str(c, "type").equals("blog") && PlazaRoutes.author(st, str(c, "cid")).equals(uid)));
    }

    private static JsonObject comment(JsonObject c) {
        JsonObject m = new JsonObject();
        m.addProperty("uname", str(c, "uname"));
        m.addProperty("content", str(c, "content"));
        m.addProperty("time", str(c, "createtime"));
        return m;
    }

    private static Set<String> following(Store st, String uid) {
        Set<String> ids = new TreeSet<>();
        for (JsonObject f : st.rows("follows")) if (str(f, "uid").equals(uid)) ids.add(str(f, "fid"));
        return ids;
    }

    private static Set<String> fans(Store st, String uid) {
        Set<String> ids = new TreeSet<>();
        for (JsonObject f : st.rows("follows")) if (str(f, "fid").equals(uid)) ids.add(str(f, "uid"));
        return ids;
    }

    /**
     * The people of ids whose name holds key, named by uid's remark if any, grouped by the first letter of their
     * pinyin (desc, as the list shows it).
     */
    private static JsonObject contacts(Store st, Req req, Set<String> ids) {
        String key = req.get("key") == null ? "" : req.get("key");
        Map<String, JsonArray> groups = new TreeMap<>();
        for (String id : ids) {
            JsonObject u = st.find("users", "uid", id);
            if (u == null || !str(u, "name").contains(key)) continue;
            JsonObject follow = TeachingRoutes.follow(st, req.get("uid"), id);
            String name = follow == null || str(follow, "remark").isEmpty() ? str(u, "name") : str(follow, "remark");
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("name", name);
            f.addProperty("desc", letter(name));
            f.addProperty("photo", str(u, "icon"));
            String vip = field(st, u, "isvip");
            f.addProperty("isvip", Integer.parseInt(vip.isEmpty() ? str(u, "isIdent") : vip));
            f.addProperty("mobile", str(u, "mobile"));
            groups.computeIfAbsent(f.get("desc").getAsString(), k -> new JsonArray()).add(f);
        }
        JsonObject list = new JsonObject();
        groups.forEach(list::add);
        Set<String> both = following(st, req.get("uid")), asking = fans(st, req.get("uid"));
        both.retainAll(asking);
        asking.removeAll(following(st, req.get("uid")));
        JsonObject data = new JsonObject();
        if (groups.isEmpty()) data.addProperty("list", "");
        else data.add("list", list);
        data.addProperty("bosomNum", String.valueOf(both.size()));
        data.addProperty("fansNum", String.valueOf(asking.size()));
        return data;
    }

    private static String letter(String name) {
        if (name.isEmpty()) return "#";
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        String l = (pinyin != null && pinyin.length > 0 ? pinyin[0].substring(0, 1) : name.substring(0, 1)).toUpperCase();
        return l.matches("[A-Z]") ? l : "#";
    }

    /** A field of user u: its users row's, else its profile's (TeachingRoutes' profiles), else "". */
    private static String field(Store st, JsonObject u, String f) {
        JsonObject p = st.find("profiles", "uid", str(u, "uid"));
        return str(u, f).isEmpty() && p != null ? str(p, f) : str(u, f);
    }

    /** The identity shown under a name: the user's own, else the name of the user's group. */
    private static String cname(Store st, JsonObject u) {
        String c = field(st, u, "cname");
        return c.isEmpty() ? TeachingRoutes.GROUPS[Integer.parseInt(str(u, "groupid"))] : c;
    }

    private static JsonObject user(Store st, String uid) {
        JsonObject u = st.find("users", "uid", uid);
        return u == null ? new JsonObject() : u;
    }
}
