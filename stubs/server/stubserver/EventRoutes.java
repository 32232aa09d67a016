// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of events, notices, applying, auditions and voting, publishing.
package stubserver;

import static stubserver.DiscussRoutes.html;
import static stubserver.InfoRoutes.comments;
import static stubserver.InfoRoutes.filter;
import static stubserver.InfoRoutes.has;
import static stubserver.InfoRoutes.list;
import static stubserver.InfoRoutes.page;
import static stubserver.InfoRoutes.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables (seed-events.json): eventcates, events (kind event | audition), eventapply (applications, paid 1 when the
 * fee is paid or there is none; those of an audition are its entries to vote on), uploadvideos (getVideourl, then
 * the upload), eventnotices; comments and votings are InfoRoutes' tables.
 */
class EventRoutes {

    static void register(StubServer s) {
        Store st = s.store();
        st.addSeed("/seed-events.json");

        // 最新活动/各地活动 (NewsEventFragment, EventAct): page, pagesize, province, city, area, time (a day, seconds);
        // reads id, title, pic, btime, venue; newest first.
        s.route("app/tarento/getactivity", req -> page(req, cards(st, e -> "event".equals(str(e, "kind"))
                && same(e, req, "province") && same(e, req, "city") && same(e, req, "area")
                && (blank(req.get("time")) || num(e, "btime") < Long.parseLong(req.get("time")) + 86400
                        && num(e, "etime") >= Long.parseLong(req.get("time"))))));

        // 各地海选 (AuditionsAct): type 1 正在海选 / 2 往期海选, cid ("" all), page, pagesize.
        s.route("app/competition/index", req -> page(req, cards(st, e -> "audition".equals(str(e, "kind"))
                && (blank(req.get("cid")) || req.get("cid").equals(str(e, "cid")))
                && ("2".equals(req.get("type")) == num(e, "etime") < System.currentTimeMillis() / 1000))));

        // 赛事/活动分类 (SelectorTypeAc, ReleaseActivityAct): reads id, name.
        s.route("app/competition/getCate", req -> list(st.rows("eventcates")));

        // 活动详情, 赛事详情 (EventDetails): id; isapply is 1 once uid's application is paid (or free).
        Req.Route detail = req -> {
            JsonObject e = event(st, req.get("id"));
            JsonObject d = pick(e, "title", "pic", "btime", "venue", "price", "lat", "lng");
            d.addProperty("comment", String.valueOf(comments(st, "activity", req.get("id")).size()));
            JsonObject a = applyOf(st, req.get("id"), req.get("uid"));
            d.addProperty("isapply", a != null && "1".equals(str(a, "paid")) ? "1" : "0");
            d.addProperty("contenturl", blank(str(e, "intro")) ? "" : "app/activity/intro?id=" + req.get("id"));
            d.addProperty("summarizeurl", blank(str(e, "summary")) ? "" : "app/activity/summarypage?id=" + req.get("id"));
            return d;
        };
        s.route("app/activity/eventsDetail", detail);
        s.route("app/competition/eventsDetail", detail);

        // The pages behind contenturl and summarizeurl (EventIntroduceAct, EventSummaryAct), and the summary as
        // PublicSummaryActivity shows it: id; the text.
        s.route("app/activity/intro", req -> webPage(st, req.get("id"), "intro"));
        s.route("app/activity/summarypage", req -> webPage(st, req.get("id"), "summary"));
        s.route("app/activity/summary", req -> str(event(st, req.get("id")), "summary"));

        // 发布总结 (PublicSummaryRellaryActivity): id, content.
        s.route("app/activity/postsummary", req -> {
            event(st, req.get("id")).addProperty("summary", need(req, "content", "请输入活动总结"));
            req.info = "发布成功";
            return null;
        });

        // 比赛公告, 活动详情公告 (EventNoticeAct, ActivityDetailNoticeActivity): aid, page, pagesize; reads title,
        // createtime, url (the page of its content, for AuditionDetailsAct); newest first.
        s.route("app/competition/notice", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : filter(st.rows("eventnotices"), n -> str(n, "aid").equals(req.get("aid")))) {
                JsonObject r = n.deepCopy();
                r.addProperty("url", "app/competition/noticeinfo?id=" + str(n, "id"));
                rows.add(0, r);
            }
            return page(req, rows);
        });
        s.route("app/competition/noticeinfo", req -> {
            JsonObject n = InfoRoutes.need(st, "eventnotices", req.get("id"));
            return html(str(n, "title"), str(n, "content"));
        });

        // 发布公告 (PublishNoticeActivity): aid, title, content.
        s.route("app/activity/postnotice", req -> {
            event(st, req.get("aid"));
            JsonObject n = new JsonObject();
            n.addProperty("aid", req.get("aid"));
            n.addProperty("title", need(req, "title", "请输入公告标题"));
            n.addProperty("content", need(req, "content", "请输入公告内容"));
            n.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
            st.add("eventnotices", "id", n);
            req.info = "发布成功";
            return null;
        });

        // 活动评论 (EventCommentAct, ActivityDetailCommentsActivity): aid, page, pagesize; the comments written by
        // app/competition/comment (InfoRoutes) with type activity.
        s.route("app/competition/commentList", req -> page(req, comments(st, "activity", req.get("aid"))));

        // 上传视频 (VideoUtils, ApplyAct, ...): a new videoid and the address its file goes to (uploadvideo).
        s.route("app/competition/getVideourl", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("uid", req.get("uid"));
            v.addProperty("pic", s.url() + "/files/video_cover.png");
            st.add("uploadvideos", "videoid", v);
            JsonObject d = new JsonObject();
            d.addProperty("videoid", str(v, "videoid"));
            d.addProperty("videoUrl", s.url() + "/app/competition/uploadvideo?videoid=" + str(v, "videoid"));
            return d;
        });
        s.route("app/competition/uploadvideo", req -> {
            if (req.files.isEmpty()) throw new Req.Fail("视频不能为空");
            InfoRoutes.need(st, "uploadvideos", "videoid", req.get("videoid")).addProperty("video", req.files.values().iterator().next());
            req.info = "上传成功";
            return null;
        });

        // 活动视频 (EventVideoAct): id, page, pagesize; the videos of its applications; reads pic, video.
        s.route("app/activity/activityvideo", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : paid(st, a -> str(a, "aid").equals(req.get("id")) && !blank(str(a, "videoid")))) {
                rows.add(pick(video(st, a), "pic", "video"));
            }
            return page(req, rows);
        });

        // 活动报名 (NormalApplyAct), 赛事报名 (ApplyAct): aid and the form; answers istrue 1 when there is no fee,
        // else the fee (price), the order (id, the application) and the payment notice address (url).
        s.route("app/activity/apply", req -> apply(st, req, "/app/activity/notify"));
        s.route("app/competition/apply", req -> apply(st, req, "/app/competition/notify"));

        // 赛区和组别 (ApplyAct, AuditionVoteAct): aid; reads division, tranches (musical, group).
        s.route("app/competition/getType", req -> pick(event(st, req.get("aid")), "division", "tranches"));

        // 海选投票 (AuditionVoteAct): aid, musical, group, division, keys (name or program), page, pagesize;
        // the paid entries, most votes first; reads id, pic, program, name, hits, comment, votes.
        s.route("app/competition/vote", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : paid(st, a -> str(a, "aid").equals(req.get("aid")) && same(a, req, "musical")
                    && same(a, req, "division") && (blank(req.get("group")) || req.get("group").equals(str(a, "tranches")))
                    && has(a, req.get("keys"), "name", "program"))) {
                rows.add(entry(st, a));
            }
            rows.sort((x, y) -> Long.compare(num(y, "votes"), num(x, "votes")));
            return page(req, rows);
        });

        // 海选投票详情 (VideoDetailsAct types 2, 3): id of the entry; reads program, name, pic, video, hits, comment,
        // votes, commentlist (comments of type activity_apply).
        s.route("app/competition/voteDetail", req -> {
            JsonObject d = entry(st, InfoRoutes.need(st, "eventapply", req.get("id")));
            d.add("commentlist", StubServer.GSON.toJsonTree(comments(st, "activity_apply", req.get("id"))));
            return d;
        });

        // 投票 (VideoDetailsAct): id of the entry; once per user.
        s.route("app/competition/voting", req -> {
            InfoRoutes.need(st, "eventapply", req.get("id"));
            if (!filter(st.rows("votings"), v -> str(v, "id").equals(req.get("id")) && str(v, "uid").equals(req.get("uid"))).isEmpty()) {
                throw new Req.Fail("您已经投过票了");
            }
            JsonObject v = new JsonObject();
            v.addProperty("uid", req.get("uid"));
            v.addProperty("id", req.get("id"));
            st.rows("votings").add(v);
            req.info = "投票成功";
            return null;
        });

        // 活动发布 (ReleaseActivityAct): cid, title, begin_time, end_time (seconds), venue, province, city, area,
        // issuer, num, descr, intro, price, the file pic; at the publisher's last login place.
        s.route("app/activity/postactivity", req -> {
            JsonObject u = InfoRoutes.user(st, req);
            JsonObject e = pick(u, "uid", "lat", "lng");
            for (String f : new String[] {"cid", "title", "venue", "province", "city", "area", "issuer", "num", "descr", "intro"}) {
                e.addProperty(f, req.get(f));
            }
            e.addProperty("kind", "event");
            e.addProperty("btime", req.get("begin_time"));
            e.addProperty("etime", req.get("end_time"));
            e.addProperty("price", blank(req.get("price")) ? "0" : req.get("price"));
            e.addProperty("pic", req.files.getOrDefault("pic", s.url() + "/files/event_concert.png"));
            st.add("events", "id", e);
            req.info = "发布成功";
            return null;
        });

        // 我发布的活动 (PublishactivityFragment, MyPublicFragment): uid, key, page, pagesize.
        s.route("app/activity/myactivity", req -> page(req, cards(st, e -> str(e, "uid").equals(req.get("uid"))
                && "event".equals(str(e, "kind")) && has(e, req.get("key"), "title"))));

        // 我参与的 (MyPublicFragment, which opens each as an audition): uid, key, page, pagesize; the auditions of uid's
        // paid applications.
        s.route("app/competition/myActivity", req -> page(req, cards(st, e -> "audition".equals(str(e, "kind"))
                && has(e, req.get("key"), "title")
                && !paid(st, a -> str(a, "aid").equals(str(e, "id")) && str(a, "uid").equals(req.get("uid"))).isEmpty())));

        // 报名名单 (ListofeventdetailsActivity): id, page, pagesize; reads name, pic, cname, level, fans, isvip.
        s.route("app/activity/applylist", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : paid(st, a -> str(a, "aid").equals(req.get("id")))) {
                JsonObject u = InfoRoutes.need(st, "users", "uid", str(a, "uid"));
                JsonObject p = st.find("profiles", "uid", str(u, "uid"));
                JsonObject r = new JsonObject();
                r.addProperty("name", str(u, "name"));
                r.addProperty("pic", str(u, "icon"));
                r.addProperty("cname", p != null ? str(p, "cname") : TeachingRoutes.GROUPS[Integer.parseInt(str(u, "groupid"))]);
                r.addProperty("level", p != null ? str(p, "level") : "LV1");
                r.addProperty("isvip", p != null ? str(p, "isvip") : "0");
                r.addProperty("fans", String.valueOf(filter(st.rows("follows"), f -> str(f, "fid").equals(str(u, "uid"))).size()));
                rows.add(r);
            }
            return page(req, rows);
        });
    }

    private static Object apply(Store st, Req req, String notifyUrl) {
        JsonObject e = event(st, req.get("aid"));
        JsonObject a = applyOf(st, req.get("aid"), req.get("uid"));
        if (a != null && "1".equals(str(a, "paid"))) throw new Req.Fail("您已报名");
        if (a == null) a = st.add("eventapply", "id", new JsonObject());
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            if (!p.getKey().equals("token")) a.addProperty(p.getKey(), p.getValue());
        }
        boolean free = Double.parseDouble(str(e, "price")) == 0;
        a.addProperty("paid", free ? "1" : "0");
        a.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject d = new JsonObject();
        d.addProperty("istrue", free ? "1" : "0");
        d.addProperty("price", str(e, "price"));
        d.addProperty("id", str(a, "id"));
        d.addProperty("url", notifyUrl);
        req.info = free ? "报名成功" : "请支付报名费";
        return d;
    }

    /** An audition entry as the vote list and its details read it. */
    private static JsonObject entry(Store st, JsonObject a) {
        JsonObject v = video(st, a);
        JsonObject r = pick(a, "id", "program", "name");
        r.addProperty("pic", str(v, "pic"));
        r.addProperty("video", str(v, "video"));
        r.addProperty("hits", blank(str(a, "hits")) ? "0" : str(a, "hits"));
        r.addProperty("comment", String.valueOf(comments(st, "activity_apply", str(a, "id")).size()));
        r.addProperty("votes", String.valueOf(filter(st.rows("votings"), x -> str(x, "id").equals(str(a, "id"))).size()));
        return r;
    }

    private static JsonObject video(Store st, JsonObject a) {
        JsonObject v = st.find("uploadvideos", "videoid", str(a, "videoid"));
        return v == null ? new JsonObject() : v;
    }

    /** The events that pass p as list cards, newest first. */
    private static List<JsonObject> cards(Store st, Predicate<JsonObject> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : filter(st.rows("events"), p)) rows.add(0, pick(e, "id", "title", "pic", "btime", "venue"));
        return rows;
    }

    private static List<JsonObject> paid(Store st, Predicate<JsonObject> p) {
        return filter(st.rows("eventapply"), a -> "1".equals(str(a, "paid")) && p.test(a));
    }

    private static JsonObject applyOf(Store st, String aid, String uid) {
        List<JsonObject> l = filter(st.rows("eventapply"), a -> str(a, "aid").equals(aid) && str(a, "uid").equals(uid));
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject event(Store st, String id) {
        JsonObject e = st.find("events", "id", id);
        if (e == null) throw new Req.Fail("活动不存在");
        return e;
    }

    /** The page of the event's text f (intro, summary) under its title. */
    private static Req.Html webPage(Store st, String id, String f) {
        JsonObject e = event(st, id);
        return html(str(e, "title"), str(e, f));
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) if (row.has(f)) r.add(f, row.get(f).deepCopy());
        return r;
    }

    /** Whether the parameter f is empty or equals the row's field f. */
    private static boolean same(JsonObject row, Req req, String f) {
        return blank(req.get(f)) || req.get(f).equals(str(row, f));
    }

    private static String need(Req req, String f, String message) {
        if (blank(req.get(f))) throw new Req.Fail(message);
        return req.get(f);
    }

    private static long num(JsonObject row, String f) {
        return blank(str(row, f)) ? 0 : Long.parseLong(str(row, f));
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
