// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of discussions and Q\&A.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class DiscussRoutes {
    static void register(StubServer s) {
        s.store().addSeed("/seed-discuss.json");
        Store st = s.store();

        // 讨论区首页 (DiscussAct): param limit; hotlist = the posts with most replies, bbscate = the categories.
        s.route("app/forum/index", req -> {
            List<JsonObject> posts = new ArrayList<>(st.rows("forumposts"));
            posts.sort(Comparator.comparingInt((JsonObject p) -> replies(st, p).size()).reversed());
            JsonArray hot = new JsonArray();
            for (JsonObject p : posts.subList(0, Math.min(posts.size(), Integer.parseInt(req.get("limit"))))) {
                JsonObject h = item(p);
                h.add("content", p.get("content"));
                hot.add(h);
            }
            JsonObject data = new JsonObject();
            data.add("hotlist", hot);
            data.add("bbscate", cates(st));
            return data;
        });

        // 筛选项 (DiscussCateAct): type = post types, dataline = days back, orderby = list orders.
        s.route("app/forum/typess", req -> {
            JsonObject data = new JsonObject();
            data.add("type", table(st, "forumgenres"));
            data.add("dataline", table(st, "forumdatelines"));
            data.add("orderby", table(st, "forumorders"));
            return data;
        });

        // 帖子列表 (DiscussCateAct): params cid, type, dataline (days), orderby (ctime|replies), page, pagesize.
        s.route("app/forum/bbslist", req -> {
            long since = blank(req.get("dataline")) ? 0 : now() - Long.parseLong(req.get("dataline")) * 86400;
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : st.rows("forumposts")) {
                if ((blank(req.get("cid")) || str(p, "cid").equals(req.get("cid")))
                        && (blank(req.get("type")) || str(p, "type").equals(req.get("type")))
                        && Long.parseLong(str(p, "ctime")) >= since) posts.add(p);
            }
            posts.sort(Comparator.comparingLong((JsonObject p) -> "replies".equals(req.get("orderby"))
                    ? replies(st, p).size() : Long.parseLong(str(p, "ctime"))).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : posts) items.add(item(p));
            return page(req, items);
        });

        // 发帖的类型和版块 (DiscussPostAct).
        s.route("app/forum/types", req -> {
            JsonObject data = new JsonObject();
            data.add("genre", table(st, "forumgenres"));
            data.add("bbscate", cates(st));
            return data;
        });

        // 发帖 (DiscussPostAct): params uid, title, type, cid, content.
        s.route("app/forum/posted", req -> {
            JsonObject p = new JsonObject();
            for (String f : new String[]{"cid", "type", "uid", "title", "content"}) p.addProperty(f, req.get(f));
            p.addProperty("ctime", String.valueOf(now()));
            st.add("forumposts", "id", p);
            req.info = "发帖成功";
            return null;
        });

        // 帖子回复 (DiscussDetailsAct): params uid, pid, cid, content.
        s.route("app/forum/reply", req -> {
            JsonObject r = new JsonObject();
            for (String f : new String[]{"pid", "cid", "uid", "content"}) r.addProperty(f, req.get(f));
            r.addProperty("ctime", String.valueOf(now()));
            st.add("forumreplies", "id", r);
            req.info = "回复成功";
            return null;
        });

        // 帖子页 (the url a list item gives, loaded by DiscussDetailsAct's WebView): param id; the post and its replies.
        s.route("app/forum/details", req -> {
            JsonObject p = st.find("forumposts", "id", req.get("id"));
            if (p == null) throw new Req.Fail("帖子不存在");
            StringBuilder html = new StringBuilder("<html><meta charset='utf-8'><body><h3>")
                    .append(esc(str(p, "title"))).append("</h3><p>").append(esc(str(user(st, str(p, "uid")), "name")))
                    .append("</p><p>").append(esc(str(p, "content"))).append("</p><hr>");
            for (JsonObject r : replies(st, p)) {
                html.append("<p><b>").append(esc(str(user(st, str(r, "uid")), "name"))).append("</b>: ")
                        .append(esc(str(r, "content"))).append("</p>");
            }
            return new Req.Html(html.append("</body></html>").toString());
        });

        // 圈子视频 (RingVideoAct): the user's own videos, as RingVideoEntity.
        s.route("app/centre/getvideoid", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : st.rows("ringvideos")) if (str(v, "uid").equals(req.get("uid"))) mine.add(v);
            return page(req, mine);
        });

        // 提问 (QuizActivity): params uid (asker), id (the uid asked), content, vid (circle video) or videoid.
        s.route("app/centre/quiz", req -> {
            JsonObject q = new JsonObject();
            q.addProperty("uid", req.get("uid"));
            q.addProperty("tid", req.get("id"));
            q.addProperty("title", req.get("content"));
            q.addProperty("vid", blank(req.get("vid")) ? "" : req.get("vid"));
            q.addProperty("videoid", blank(req.get("videoid")) ? "" : req.get("videoid"));
            for (String f : new String[]{"price", "ptime", "reply", "rtime", "remarks"}) q.addProperty(f, "");
            q.addProperty("status", "0");
            q.addProperty("time", String.valueOf(now()));
            st.add("qa", "id", q);
            q.addProperty("orderid", String.format("QA%tY%<tm%<td%03d", new Date(), Integer.parseInt(str(q, "id"))));
            return null;
        });

        // 我收到的问题 / 我的问题 / Q&A订单 (MyRoomAQAact): params uid, page, pagesize; rows as QAOrderEntity.
        s.route("app/centre/obtainquiz", req -> qaList(st, req, q -> str(q, "tid").equals(req.get("uid"))));
        s.route("app/centre/myFaqs", req -> qaList(st, req, q -> str(q, "uid").equals(req.get("uid"))));
        s.route("app/centre/qaorder", req -> qaList(st, req, q -> !q.has("del" + req.get("uid"))
                && (str(q, "uid").equals(req.get("uid")) || str(q, "tid").equals(req.get("uid")))));

        // 删除Q&A订单 (QAOrderAdapter): only from this user's order list.
        s.route("app/centre/delqa", req -> {
            qa(st, req).addProperty("del" + req.get("uid"), "1");
            return null;
        });

        // 问题详情 (ProblemDetails: qainfo for a question received, faqsinfo for one asked; QAOrderDetails: qainfo).
        Req.Route info = req -> {
            JsonObject q = qa(st, req);
            JsonObject asker = user(st, str(q, "uid"));
            JsonObject data = q.deepCopy();
            data.add("name", asker.get("name"));
            data.add("icon", asker.get("icon"));
            data.add("mobile", asker.get("mobile"));
            data.add("ticon", user(st, str(q, "tid")).get("icon"));
            return data;
        };
        s.route("app/centre/qainfo", info);
        s.route("app/centre/faqsinfo", info);

        // 标价 (MarkThePriceAct): params id, price; the question waits for payment.
        s.route("app/centre/qaprice", req -> {
            JsonObject q = qa(st, req);
            q.addProperty("price", req.get("price"));
            q.addProperty("ptime", String.valueOf(now()));
            q.addProperty("status", "1");
            return null;
        });

        // 回答 (AnswerPriceAct): params id, content.
        s.route("app/centre/answer", req -> {
            JsonObject q = qa(st, req);
            q.addProperty("reply", req.get("content"));
            q.addProperty("rtime", String.valueOf(now()));
            q.addProperty("status", "3");
            return null;
        });

        // 拒绝回答 (ProblemDetails).
        s.route("app/centre/declineqa", req -> {
            qa(st, req).addProperty("status", "4");
            return null;
        });
    }

    /** A post as a list item (HotList, getaDiscuss): url is the post's page, relative to the site root. */
    private static JsonObject item(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "cid", "title"}) o.add(f, p.get(f));
        o.addProperty("url", "app/forum/details?id=" + str(p, "id"));
        return o;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** A plain web page (a WebView loads it): a heading and a paragraph. */
    static Req.Html html(String title, String text) {
        return new Req.Html("<html><meta charset='utf-8'><body><h3>" + esc(title) + "</h3><p>" + esc(text) + "</p></body></html>");
    }

    private static List<JsonObject> replies(Store st, JsonObject post) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : st.rows("forumreplies")) if (str(r, "pid").equals(str(post, "id"))) list.add(r);
        return list;
    }

    /** The top categories as BbsCate: subname and subcate (its subcategories as IdAndName). */
    private static JsonArray cates(Store st) {
        JsonArray list = new JsonArray();
        for (JsonObject top : st.rows("forumcates")) {
            if (!str(top, "pid").equals("0")) continue;
            JsonArray sub = new JsonArray();
            for (JsonObject c : st.rows("forumcates")) {
                if (str(c, "pid").equals(str(top, "id"))) sub.add(idAndName(c));
            }
            JsonObject o = new JsonObject();
            o.add("subname", top.get("name"));
            o.add("subcate", sub);
            list.add(o);
        }
        return list;
    }

    private static JsonArray table(Store st, String name) {
        JsonArray list = new JsonArray();
        for (JsonObject r : st.rows(name)) list.add(idAndName(r));
        return list;
    }

    private static JsonObject idAndName(JsonObject r) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("name", r.get("name"));
        return o;
    }

    /** The questions that pass filter, newest first, as QAOrderEntity; type tells the asking user's side. */
    private static JsonObject qaList(Store st, Req req, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : st.rows("qa")) {
            if (!filter.test(q)) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "orderid", "title", "price", "status", "time"}) o.add(f, q.get(f));
            o.add("name", user(st, str(q, "uid")).get("name"));
            o.addProperty("type", str(q, "uid").equals(req.get("uid")) ? "我的提问" : "收到的提问");
            rows.add(0, o);
        }
        return page(req, rows);
    }

    private static JsonObject qa(Store st, Req req) {
        JsonObject q = st.find("qa", "id", req.get("id"));
        if (q == null) throw new Req.Fail("问题不存在");
        return q;
    }

    private static JsonObject user(Store st, String uid) {
        return st.find("users", "uid", uid);
    }

    /** {"list": [...]}: the rows of page (from 1) of pagesize; all rows without these params. */
    private static JsonObject page(Req req, List<JsonObject> rows) {
        int size = blank(req.get("pagesize")) ? rows.size() : Integer.parseInt(req.get("pagesize"));
        int from = blank(req.get("page")) ? 0 : (Integer.parseInt(req.get("page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static String str(JsonObject row, String field) {
        return row.get(field).getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
