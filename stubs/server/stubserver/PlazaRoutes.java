// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of music plaza, posts, sharing, editing, my posts, collections, comments.
package stubserver;

import static stubserver.InfoRoutes.filter;
import static stubserver.InfoRoutes.need;
import static stubserver.InfoRoutes.page;
import static stubserver.InfoRoutes.str;
import static stubserver.InfoRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Tables: post_types (id, name, type), posts (named as Blogd: type 1视频 2音乐 3图片 4日志 5乐谱 6讨论 (HipsterIndex's menu), pic [{url, thumb}],
 * video, videoid: a video uploaded through EventRoutes' getVideourl, ...), post_collects (uid, bid); comments on a post
 * are InfoRoutes' comments of type blog (sid: the comment answered, ruid: the user answered). post() gives a post as a
 * viewer reads it.
 */
class PlazaRoutes {
    /** AllCate's field of each post type 1..6. */
    static final String[] KINDS = {"video", "music", "photo", "log", "score", "discuss"};
    static final String[] KIND_NAMES = {"视频", "音乐", "图片", "日志", "乐谱", "讨论"};
    /** MyPostAct's tabs (id): 全部 视频 音乐 照片 日志 讨论. */
    static final String[] MINE = {"", "1", "2", "3", "4", "6"};
    /** MyCollectActivity's tabs (id 1..6): 视频 音乐 照片 日志 乐谱 讨论. */
    static final String[] COLLECTED = {"", "1", "2", "3", "4", "5", "6"};
    static final String[] CNAME = {"", "普通用户", "达人", "老师", "教室"};

    static void register(StubServer s) {
        Store st = s.store();
        st.addSeed("/seed-plaza.json");

        // 发帖类型 (PostFragment, MypublishActivity, Edit*Act): AllCate, the types (id, name) of each kind of post.
        s.route("app/blog/gettypes", req -> {
            JsonObject all = new JsonObject();
            for (int t = 1; t <= KINDS.length; t++) all.add(KINDS[t - 1], types(st, String.valueOf(t)));
            return all;
        });

        // 音乐广场 (MusicplazaallFrg type 1: all, MusicplazahotFrg 2: most commented and forwarded first,
        // MusicBosomFrg 3: posts of 知音, users who follow each other; 首页搜索 HomeSeachAct: type 1 and key, found in
        // the text or the poster's name): page, pagesize; newest first.
        s.route("app/blog/dynamic", req -> {
            String uid = req.get("uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : newest(st.rows("posts"))) {
                if (!InfoRoutes.has(p, req.get("key"), "title", "descr", "content", "name")) continue;
                if (req.get("id") != null && !req.get("id").isEmpty() && !req.get("id").equals(str(p, "type"))) continue; // TeacherdtActivity's 筛选
                if (!"3".equals(req.get("type")) || follows(st, uid, str(p, "uid")) && follows(st, str(p, "uid"), uid)) rows.add(post(st, p, uid));
            }
            if ("2".equals(req.get("type"))) rows.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "commnum") - num(p, "reprnum")));
            Map<String, Object> o = new HashMap<>(page(req, rows));
            List<Map<String, String>> cate = new ArrayList<>(); // the kinds, for TeacherdtActivity's 筛选 (id)
            for (int t = 1; t <= KIND_NAMES.length; t++) cate.add(Map.of("id", String.valueOf(t), "name", KIND_NAMES[t - 1]));
            o.put("cate", cate);
            return o;
        });

        // 广场详情 (PlazaMusicDetailsActivity): id, page, pagesize (of its comments, newest first, each with its replies).
        s.route("app/blog/dynamicdetail", req -> {
            JsonObject p = post(st, need(st, "posts", req.get("id")), req.get("uid"));
            JsonObject d = new JsonObject();
            String[][] fields = {{"icon", "photo"}, {"uname", "name"}, {"createtime", "ctime"}, {"city", "city"}, {"title", "title"},
                    {"descr", "descr"}, {"video", "video"}, {"videoimg", "videopic"}, {"comment", "commnum"}, {"reprint", "reprnum"}};
            for (String[] f : fields) d.addProperty(f[0], str(p, f[1]));
            JsonArray pics = new JsonArray();
            for (JsonElement pic : p.getAsJsonArray("pic")) {
                JsonObject name = new JsonObject();
                name.addProperty("picName", str(pic.getAsJsonObject(), "url"));
                pics.add(name);
            }
            d.add("pic", pics);
            List<JsonObject> all = InfoRoutes.comments(st, "blog", req.get("id"));
            JsonArray list = new JsonArray();
            for (Object o : (List<?>) page(req, filter(all, c -> top(c))).get("list")) {
                JsonObject c = ((JsonObject) o).deepCopy();
                JsonArray replies = new JsonArray();
                for (JsonObject r : filter(st.rows("comments"), r -> str(r, "sid").equals(str(c, "id")))) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("uid", str(r, "uid"));
                    reply.addProperty("uname", str(r, "uname"));
                    reply.addProperty("runame", str(r, "ruid").isEmpty() ? str(c, "uname") : str(need(st, "users", "uid", str(r, "ruid")), "name"));
                    reply.addProperty("content", str(r, "content"));
                    replies.add(reply);
                }
                c.add("recomment", replies);
                list.add(c);
            }
            d.add("commentlist", list);
            return d;
        });

        // 转发 (CommentAdapter, PlazaMusicDetailsActivity): id, content; a post of the user showing the source post.
        s.route("app/blog/transmit", req -> {
            JsonObject src = need(st, "posts", req.get("id"));
            JsonObject r = src.deepCopy();
            author(r, user(st, req));
            r.addProperty("ctime", now());
            r.addProperty("commnum", "0");
            r.addProperty("reprnum", "0");
            r.addProperty("isreprint", "1");
            r.addProperty("reprintId", str(src, "id"));
            r.addProperty("reprintUname", str(src, "name"));
            r.addProperty("reprintContent", req.get("content"));
            src.addProperty("reprnum", String.valueOf(num(src, "reprnum") + 1));
            st.add("posts", "id", r);
            req.info = "转发成功";
            return null;
        });

        // 收藏 (CommentAdapter, PlazaMusicDetailsActivity): id of the post.
        s.route("app/blog/collect", req -> {
            need(st, "posts", req.get("id"));
            if (collected(st, req.get("uid"), req.get("id")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", str(user(st, req), "uid"));
                c.addProperty("bid", req.get("id"));
                st.rows("post_collects").add(c);
            }
            req.info = "收藏成功";
            return null;
        });
        // 取消收藏 (CommentAdapter; MyCollectActivity: the post's id, pid for photos, the same).
        Req.Route uncollect = req -> {
            st.rows("post_collects").remove(collected(st, req.get("uid"), req.get("id")));
            req.info = "取消成功";
            return null;
        };
        s.route("app/blog/uncollect", uncollect);
        s.route("app/centre/delcollect", uncollect);

        // 分享照片/视频/音乐/乐谱/日志/讨论 (PostPhotoActivity ... PostdiscussActivity): sid (a type of that kind), title,
        // descr, city, address; photos and scores upload their pictures (pic[i], staff[i]), videos name their videoid.
        Req.Route share = req -> {
            JsonObject p = new JsonObject();
            author(p, user(st, req));
            fill(st, p, req, "descr");
            p.addProperty("type", str(need(st, "post_types", req.get("sid")), "type"));
            p.addProperty("ctime", now());
            p.addProperty("commnum", "0");
            p.addProperty("reprnum", "0");
            p.addProperty("isreprint", "0");
            p.addProperty("reprintId", "0");
            p.addProperty("reprintUname", "");
            p.addProperty("reprintContent", "");
            JsonArray pics = new JsonArray();
            for (String url : new TreeMap<>(req.files).values()) pics.add(pic(url));
            p.add("pic", pics);
            p.addProperty("videoid", req.get("videoid"));
            st.add("posts", "id", p);
            req.info = "发布成功";
            return null;
        };
        for (String kind : new String[] {"photo", "video", "music", "score", "log", "discuss"}) s.route("app/blog/" + kind, share);

        // 编辑照片 (EditPhotoAct): id, sid, title, content, oldPic (JSON list of the removed pictures' URLs), pic[i] added.
        s.route("app/newly/editphoto", req -> {
            JsonObject p = own(st, req);
            fill(st, p, req, "content");
            JsonArray removed = JsonParser.parseString(req.get("oldPic")).getAsJsonArray();
            JsonArray pics = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("pic")) if (!removed.contains(e.getAsJsonObject().get("url"))) pics.add(e);
            for (String url : new TreeMap<>(req.files).values()) pics.add(pic(url));
            p.add("pic", pics);
            return null;
        });
        // 编辑视频/音乐 (EditVideoAct, EditMusicAct): id, sid, title, descr, city, address (kept when empty), videoid.
        Req.Route edit = req -> {
            JsonObject p = own(st, req);
            fill(st, p, req, "descr");
            if (req.get("videoid") != null) p.addProperty("videoid", req.get("videoid"));
            return null;
        };
        s.route("app/newly/editvideo", edit);
        s.route("app/newly/editmusic", edit);
        // 编辑转发 (MyAllPostAdapter): id, content (the forward's words).
        s.route("app/newly/edit", req -> {
            own(st, req).addProperty("reprintContent", req.get("content"));
            return null;
        });

        // 我的发帖 (MyPostAct): id (its tab, MINE), sid (a type, empty: all), page, pagesize; list and the tab's types.
        s.route("app/centre/message", req -> {
            String kind = MINE[Integer.parseInt(req.get("id"))];
            Map<String, Object> d = new HashMap<>(page(req, mine(st, req, p -> (kind.isEmpty() || str(p, "type").equals(kind))
                    && (param(req, "sid").isEmpty() || str(p, "sid").equals(req.get("sid"))))));
            d.put("type", types(st, kind));
            return d;
        });
        // 我的讨论 (DiscussPostFrag): page, pagesize; id, title of the user's discussions.
        s.route("app/centre/discuss", req -> page(req, mine(st, req, p -> str(p, "type").equals("6"))));
        // 删除发帖 (MyPostAct, DiscussPostFrag): id.
        Req.Route delete = req -> {
            st.rows("posts").remove(own(st, req));
            req.info = "删除成功";
            return null;
        };
        s.route("app/centre/delinvitation", delete);
        s.route("app/centre/deldiscussion", delete);

        // 我的收藏 (MyCollectActivity): id (its tab, COLLECTED), page, pagesize; last collected first, pid = id.
        s.route("app/centre/getblog", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : filter(st.rows("post_collects"), c -> str(c, "uid").equals(req.get("uid")))) {
                JsonObject p = st.find("posts", "id", str(c, "bid"));
                if (p == null || !str(p, "type").equals(COLLECTED[Integer.parseInt(req.get("id"))])) continue;
                JsonObject r = post(st, p, req.get("uid"));
                r.addProperty("pid", str(p, "id"));
                rows.add(0, r);
            }
            return page(req, rows);
        });
    }

    /** The uid of the author of post id, "" if there is none. */
    static String author(Store st, String id) {
        JsonObject p = st.find("posts", "id", id);
        return p == null ? "" : str(p, "uid");
    }

    /** p as the viewer uid reads it: commnum counted, collect 1 if the viewer collected it, the video it names. */
    static JsonObject post(Store st, JsonObject p, String uid) {
        JsonObject r = p.deepCopy();
        JsonObject v = st.find("uploadvideos", "videoid", str(p, "videoid"));
        if (v != null) {
            r.addProperty("video", str(v, "video"));
            r.addProperty("videopic", str(v, "pic"));
        }
        r.addProperty("commnum", String.valueOf(InfoRoutes.comments(st, "blog", str(p, "id")).size()));
        r.addProperty("collect", collected(st, uid, str(p, "id")) == null ? "0" : "1");
        return r;
    }

    private static JsonArray types(Store st, String type) {
        JsonArray a = new JsonArray();
        for (JsonObject t : filter(st.rows("post_types"), t -> str(t, "type").equals(type))) {
            JsonObject r = new JsonObject();
            r.addProperty("id", str(t, "id"));
            r.addProperty("name", str(t, "name"));
            a.add(r);
        }
        return a;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingLong((JsonObject p) -> Long.parseLong(str(p, "ctime"))).reversed());
        return l;
    }

    /** The user's posts matching which, newest first, as the user reads them. */
    private static List<JsonObject> mine(Store st, Req req, Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : newest(st.rows("posts"))) {
            if (str(p, "uid").equals(req.get("uid")) && which.test(p)) rows.add(post(st, p, req.get("uid")));
        }
        return rows;
    }

    /** The post id of the request, which must be the user's. */
    private static JsonObject own(Store st, Req req) {
        JsonObject p = need(st, "posts", req.get("id"));
        if (!str(p, "uid").equals(str(user(st, req), "uid"))) throw new Req.Fail("只能修改自己的帖子");
        return p;
    }

    private static void author(JsonObject p, JsonObject u) {
        p.addProperty("uid", str(u, "uid"));
        p.addProperty("name", str(u, "name"));
        p.addProperty("cname", CNAME[Integer.parseInt(str(u, "groupid"))]);
        p.addProperty("photo", str(u, "icon"));
    }

    /** title, the text (param descr), the type sid and, when given, city and address. */
    private static void fill(Store st, JsonObject p, Req req, String descr) {
        if (param(req, "title").trim().isEmpty()) throw new Req.Fail("请填写主题");
        if (param(req, descr).trim().isEmpty()) throw new Req.Fail("请填写内容");
        JsonObject type = st.find("post_types", "id", req.get("sid"));
        if (type == null) throw new Req.Fail("请选择类型");
        p.addProperty("sid", str(type, "id"));
        p.addProperty("typename", str(type, "name"));
        p.addProperty("title", req.get("title").trim());
        p.addProperty("descr", req.get(descr).trim());
        for (String f : new String[] {"city", "address"}) {
            if (!param(req, f).isEmpty() || !p.has(f)) p.addProperty(f, param(req, f));
        }
    }

    private static JsonObject pic(String url) {
        JsonObject pic = new JsonObject();
        pic.addProperty("url", url);
        pic.addProperty("thumb", url);
        return pic;
    }

    private static JsonObject collected(Store st, String uid, String bid) {
        for (JsonObject c : st.rows("post_collects")) {
            if (str(c, "uid").equals(uid) && str(c, "bid").equals(bid)) return c;
        }
        return null;
    }

    private static boolean follows(Store st, String uid, String fid) {
        return !filter(st.rows("follows"), f -> str(f, "uid").equals(uid) && str(f, "fid").equals(fid)).isEmpty();
    }

    /** A top-level comment (not a reply). */
    private static boolean top(JsonObject c) {
        return str(c, "sid").isEmpty() || str(c, "sid").equals("0");
    }

    private static String param(Req req, String name) {
        return req.get(name) == null ? "" : req.get(name);
    }

    private static int num(JsonObject r, String f) {
        return str(r, f).isEmpty() ? 0 : Integer.parseInt(str(r, f));
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
