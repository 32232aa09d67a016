// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of home page, search, information, interviews, videos, voting, comments.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables: banners, exclusives (专访), recvideos (推荐视频), videos (a user's own videos: uid, title, pic, url, hits,
 * comment, time, videoid, desc, isnet; cid: the category its owner recommends it to, 1 优秀视频 2 老师视频 3 学生视频,
 * 0 or none: not recommended; key),
 * comments (every app/competition/comment: type "blog" | "activity" | "activity_apply" | "recvideo", cid = the
 * commented row's id, uid, uname, icon, content, createtime in seconds), votings (uid, id of the voted entry).
 */
class InfoRoutes {
    static final String[] CATES = {"未推荐", "优秀视频", "老师视频", "学生视频"};

    static void register(StubServer s) {
        Store st = s.store();
        st.addSeed("/seed-info.json");

        // 首页广告 (HomeFragment): reads pic, url.
        s.route("app/minformation/getbanner", req -> list(st.rows("banners")));

        // 专访 (InterviewActivity): page, pagesize, key; reads title, pic, time, contentUrl; newest first.
        s.route("app/minformation/exclusive", req -> {
            List<JsonObject> rows = filter(st.rows("exclusives"), r -> has(r, req.get("key"), "title"));
            rows.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(str(r, "time"))).reversed());
            return page(req, rows);
        });

        // 推荐视频 (VideoAct): page, pagesize, key (title or author); reads id, pic, title, uname, hits, comment.
        s.route("app/minformation/recvideo", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.rows("recvideos")) {
                JsonObject r = recvideo(st, v);
                if (has(r, req.get("key"), "title", "uname")) rows.add(r);
            }
            return page(req, rows);
        });

        // 推荐视频详情 (VideoDetailsAct type 1): id; reads title, uname, hits, comment, pic, video, list (its comments).
        s.route("app/minformation/videoinfo", req -> {
            JsonObject r = recvideo(st, need(st, "recvideos", req.get("id")));
            r.add("list", StubServer.GSON.toJsonTree(comments(st, "recvideo", req.get("id"))));
            return r;
        });

        // 评论 (EditCommentAct, CommentAdapter, ...): cid, type, content; a reply (PlazaMusicAdapter) names the comment
        // answered (sid) and the user answered (ruid).
        s.route("app/competition/comment", req -> {
            JsonObject u = user(st, req);
            if (req.get("content") == null || req.get("content").trim().isEmpty()) throw new Req.Fail("请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("type", req.get("type"));
            c.addProperty("cid", req.get("cid"));
            c.addProperty("sid", req.get("sid"));
            c.addProperty("ruid", req.get("ruid"));
            c.addProperty("uid", str(u, "uid"));
            c.addProperty("uname", str(u, "name"));
            c.addProperty("icon", str(u, "icon"));
            c.addProperty("content", req.get("content"));
            c.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
            st.add("comments", "id", c);
            req.info = "评论成功";
            return null;
        });

        // 老师/教室的推荐视频 (RecommentdVideoAct): id (the teacher's or room's uid), cid, page, pagesize;
        // reads title, name, pic, url, hits, comment.
        Req.Route chosen = req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : videos(st, req.get("id"), req.get("cid"))) {
                JsonObject r = v.deepCopy();
                r.addProperty("name", str(need(st, "users", "uid", str(v, "uid")), "name"));
                rows.add(r);
            }
            return page(req, rows);
        };
        s.route("app/teacher/video", chosen);
        s.route("app/classroom/video", chosen);

        // 推荐管理 (AddRecomendationActivity): uid, cid (0 all), page, pagesize; reads CenterVideo: id, videoid, title,
        // icon, name, cname (the category), desc, video, isnet. 全部视频 (centre/video): all the user's videos.
        s.route("app/centre/recvideo", req -> page(req, centreVideos(st, videos(st, req.get("uid"), req.get("cid")))));
        s.route("app/centre/video", req -> page(req, centreVideos(st, videos(st, req.get("uid"), null))));

        // 推荐到 (RecommendToActivity): id (the video), cid, key; a second choice moves it to the new category.
        s.route("app/centre/isrecvideo", req -> {
            JsonObject v = ownVideo(st, req);
            if (!List.of("1", "2", "3").contains(req.get("cid"))) throw new Req.Fail("请选择推荐分类");
            v.addProperty("cid", req.get("cid"));
            v.addProperty("key", req.get("key"));
            req.info = "推荐成功";
            return null;
        });

        // 取消推荐 (AddRecommendAdapter): id of the video.
        s.route("app/centre/delvideo", req -> {
            ownVideo(st, req).addProperty("cid", "0");
            req.info = "取消成功";
            return null;
        });
    }

    /**
     * The videos of uid, newest first: with cid null all of them; with cid 0 those recommended to any category,
     * else those recommended to cid.
     */
    private static List<JsonObject> videos(Store st, String uid, String cid) {
        List<JsonObject> rows = filter(st.rows("videos"), v -> str(v, "uid").equals(uid) && (cid == null
                || (cid.equals("0") ? !str(v, "cid").matches("0?") : str(v, "cid").equals(cid))));
        rows.sort(Comparator.comparing((JsonObject v) -> str(v, "time")).reversed());
        return rows;
    }

    private static List<JsonObject> centreVideos(Store st, List<JsonObject> videos) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : videos) {
            JsonObject r = new JsonObject();
            for (String f : new String[] {"id", "videoid", "title", "desc", "isnet"}) r.addProperty(f, str(v, f));
            r.addProperty("icon", str(v, "pic"));
            r.addProperty("video", str(v, "url"));
            r.addProperty("name", str(need(st, "users", "uid", str(v, "uid")), "name"));
            r.addProperty("cname", CATES[str(v, "cid").isEmpty() ? 0 : Integer.parseInt(str(v, "cid"))]);
            rows.add(r);
        }
        return rows;
    }

    private static JsonObject ownVideo(Store st, Req req) {
        JsonObject v = need(st, "videos", req.get("id"));
        if (!str(v, "uid").equals(str(user(st, req), "uid"))) throw new Req.Fail("只能推荐自己的视频");
        return v;
    }

    private static JsonObject recvideo(Store st, JsonObject v) {
        JsonObject r = v.deepCopy();
        r.addProperty("uname", str(need(st, "users", "uid", str(v, "uid")), "name"));
        r.addProperty("comment", String.valueOf(comments(st, "recvideo", str(v, "id")).size()));
        return r;
    }

    /** The comments of type on row cid, newest first. */
    static List<JsonObject> comments(Store st, String type, String cid) {
        List<JsonObject> l = filter(st.rows("comments"), c -> str(c, "type").equals(type) && str(c, "cid").equals(cid));
        Collections.reverse(l);
        return l;
    }

    static JsonObject user(Store st, Req req) {
        JsonObject u = st.find("users", "uid", req.get("uid"));
        if (u == null) throw new Req.Fail("请先登录");
        return u;
    }

    static JsonObject need(Store st, String table, String id) {
        return need(st, table, "id", id);
    }

    static JsonObject need(Store st, String table, String field, String value) {
        JsonObject r = st.find(table, field, value);
        if (r == null) throw new Req.Fail("没有找到该内容");
        return r;
    }

    static String str(JsonObject r, String f) {
        return r.has(f) && !r.get(f).isJsonNull() ? r.get(f).getAsString() : "";
    }

    /** Whether key is empty or found in one of the fields. */
    static boolean has(JsonObject r, String key, String... fields) {
        if (key == null || key.trim().isEmpty()) return true;
        for (String f : fields) if (str(r, f).contains(key.trim())) return true;
        return false;
    }

    static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (p.test(r)) out.add(r);
        return out;
    }

    static Map<String, Object> list(List<JsonObject> rows) {
        return Collections.singletonMap("list", new ArrayList<>(rows));
    }

    /** One page (page from 1, pagesize) as utils.HttpBaseList reads it. */
    static Map<String, Object> page(Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.get("pagesize"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.get("page")) - 1) * size);
        return list(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
