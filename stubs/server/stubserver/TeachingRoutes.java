// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of teachers, hipsters, classrooms, piano rooms, courses, favourites.
package stubserver;

import static stubserver.InfoRoutes.filter;
import static stubserver.InfoRoutes.has;
import static stubserver.InfoRoutes.list;
import static stubserver.InfoRoutes.need;
import static stubserver.InfoRoutes.page;
import static stubserver.InfoRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * Teachers (groupid 3), hipsters (2) and classrooms (4) are users; a field missing from the users row comes from
 * profiles (by uid). Tables: follows (uid follows fid; both ways = 知音), members (uid joined, status 1, or applied
 * to, status 0, the teacher or classroom oid), appraises (grades of oid), courses (of uid), paytypes, courseorders,
 * tarento_cates, tarento_lables, pianorooms (of the classroom uid), roomorders (rid, dates yyyy-MM-dd),
 * roomcollects (uid, rid). Posts are PlazaRoutes' table posts, events EventRoutes' events and eventapply.
 */
class TeachingRoutes {
    static final String[] GROUPS = {"", "普通用户", "音乐达人", "音乐老师", "音乐教室"};

    static void register(StubServer s) {
        Store st = s.store();
        st.addSeed("/seed-teaching.json");

        // 音乐老师 (MusicTeacherAct): province, city, key, order (time | comm), page, pagesize; reads TarentoList.
        s.route("app/teacher/index", req -> page(req, people(st, req, "3", id -> true)));

        // 音乐达人 (MusicHipsterActivity): also aid (a category), cname (a label of 名人名家; 全部: any); reads cate, lable, list.
        s.route("app/tarento/index", req -> {
            String aid = req.get("aid"), cname = req.get("cname");
            Map<String, Object> o = new LinkedHashMap<>(page(req, people(st, req, "2", id -> (blank(aid) || aid.equals(field(st, id, "cate")))
                    && (blank(cname) || "全部".equals(cname) || cname.equals(field(st, id, "lable"))))));
            o.put("cate", st.rows("tarento_cates"));
            o.put("lable", st.rows("tarento_lables"));
            return o;
        });

        // 老师详情 (MusicTeacherDetailsAct): id; reads TarentoList with attention and friend.
        s.route("app/teacher/info", req -> person(st, req.get("id"), req.get("uid")));

        // 关注 (teacher, hipster and classroom pages, contacts): id; a second call unfollows.
        s.route("app/tarento/addattention", req -> {
            UserRoutes.user(s, req);
            need(st, "users", "uid", req.get("id"));
            JsonObject f = follow(st, req.get("uid"), req.get("id"));
            if (f != null) {
                st.rows("follows").remove(f);
                req.info = "取消关注成功";
            } else {
                st.rows("follows").add(row("uid", req.get("uid"), "fid", req.get("id")));
                req.info = "关注成功";
            }
            return null;
        });

        // 申请加入老师 (MusicTeacherDetailsAct) / 教室 (ClassroomDetialActivity): id; waits for the other's consent.
        Req.Route apply = req -> {
            UserRoutes.user(s, req);
            need(st, "users", "uid", req.get("id"));
            JsonObject m = member(st, req.get("id"), req.get("uid"));
            if (m != null) throw new Req.Fail("1".equals(str(m, "status")) ? "您已经加入了" : "您已申请过，请等待对方同意");
            st.rows("members").add(row("oid", req.get("id"), "uid", req.get("uid"), "status", "0"));
            req.info = "申请成功";
            return null;
        };
        s.route("app/teacher/addteacher", apply);
        s.route("app/classroom/addroom", apply);

        // 学员 / 老师 of a teacher or classroom (AllStudentAct): id, page, pagesize; reads getTeacher.
        s.route("app/teacher/student", req -> page(req, members(st, req, "1", "2")));
        s.route("app/classroom/student", req -> page(req, members(st, req, "1", "2")));
        s.route("app/classroom/teacher", req -> page(req, members(st, req, "3")));

        // 介绍评论 (TeacherDetailsCommentActc): id; reads score, sScore, eScore (averages), list (name, pic, score, time, content).
        Req.Route grades = req -> {
            List<JsonObject> rows = appraises(st, req.get("id"));
            JsonObject o = new JsonObject();
            for (String f : new String[] {"score", "qScore", "eScore", "sScore"}) o.addProperty(f, avg(rows, f));
            JsonArray list = new JsonArray();
            for (JsonObject a : rows) {
                JsonObject c = row("name", field(st, str(a, "uid"), "name"), "pic", field(st, str(a, "uid"), "icon"));
                for (String f : new String[] {"score", "time", "content"}) c.add(f, a.get(f));
                list.add(c);
            }
            o.add("list", list);
            return o;
        };
        s.route("app/teacher/getcomment", grades);
        s.route("app/classroom/getcomment", grades);

        // 介绍 (TeacherDetailsCommentActc): id; reads url, a page the screen opens on its own host: the name and description.
        s.route("teacher/getintroduce", req -> row("url", "teacher/introduce?id=" + req.get("id")));
        s.route("classroom/getintroduce", req -> row("url", "classroom/introduce?id=" + req.get("id")));
        Req.Route introduce = req -> DiscussRoutes.html(field(st, req.get("id"), "name"), field(st, req.get("id"), "desc"));
        s.route("teacher/introduce", introduce);
        s.route("classroom/introduce", introduce);

        // 我要评论 (GradeActivity, for a teacher or a classroom): id, score, qScore, eScore, sScore, content.
        s.route("app/classroom/appraise", req -> {
            UserRoutes.user(s, req);
            need(st, "users", "uid", req.get("id"));
            JsonObject a = row("oid", req.get("id"), "uid", req.get("uid"), "content", req.get("content"), "time", String.valueOf(System.currentTimeMillis() / 1000));
            for (String f : new String[] {"score", "qScore", "eScore", "sScore"}) a.addProperty(f, req.get(f));
            st.add("appraises", "id", a);
            req.info = "评论成功";
            return null;
        });

        // 讨论区 / 学员圈 (TeacherDiscussAct): id (teacher or classroom), page, pagesize; the posts of it and its members.
        s.route("classroom/discuss", req -> page(req, posts(st, req.get("uid"), p -> str(p, "uid").equals(req.get("id"))
                || joined(st, req.get("id"), str(p, "uid")))));

        // 课程中心 (TeacherDetailsCourseActc): id (teacher or classroom), page, pagesize; reads getRoomCourse.
        s.route("app/teacher/course", req -> page(req, filter(st.rows("courses"), c -> str(c, "uid").equals(req.get("id")))));
        s.route("app/classroom/course", req -> page(req, filter(st.rows("courses"), c -> str(c, "uid").equals(req.get("id")))));
        // 课程详情 (CourseDeails): id; reads getCourseDetail.
        s.route("app/classroom/courseinfo", req -> need(st, "courses", req.get("id")));

        // 我要报名 (RegistrationAct): the payment methods, then the order: id (the course), payid, payname. It is paid later.
        s.route("app/teacher/getpay", req -> list(st.rows("paytypes")));
        s.route("app/teacher/submitorder", req -> {
            UserRoutes.user(s, req);
            JsonObject c = need(st, "courses", req.get("id"));
            JsonObject pay = st.find("paytypes", "id", req.get("payid"));
            if (pay == null) throw new Req.Fail("请选择支付方式");
            st.add("courseorders", "id", row("uid", req.get("uid"), "cid", str(c, "id"), "payid", str(pay, "id"), "payname", str(pay, "name"),
                    "price", str(c, "price"), "status", "0", "ctime", String.valueOf(System.currentTimeMillis() / 1000)));
            req.info = "报名成功";
            return null;
        });

        // 达人详情 (HipsterDetialActivity): id, page, pagesize; reads user (TarentoUser) and list (the user's posts, Blogd).
        s.route("app/tarento/home", req -> {
            String id = req.get("id");
            JsonObject u = person(st, id, req.get("uid"));
            u.add("photo", u.get("pic"));
            u.add("isfocus", u.get("attention"));
            u.addProperty("suibian", field(st, id, "suibian"));
            Map<String, Object> o = new LinkedHashMap<>(page(req, posts(st, req.get("uid"), p -> str(p, "uid").equals(id))));
            o.put("user", u);
            return o;
        });

        // 达人资料 (HipsterInfo): id; reads desc, isvip, activity (title, time, pic), focus, fans, simi (name, cname, pic).
        s.route("app/tarento/info", req -> {
            String id = req.get("id");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("desc", field(st, id, "desc"));
            o.put("isvip", field(st, id, "isvip"));
            List<JsonObject> events = activities(st, id);
            o.put("activity", events.isEmpty() ? new JsonObject() : row("title", str(events.get(0), "title"), "time", str(events.get(0), "btime"), "pic", str(events.get(0), "pic")));
            o.put("focus", related(st, id, req.get("uid"), "focus"));
            o.put("fans", related(st, id, req.get("uid"), "fans"));
            o.put("simi", related(st, id, req.get("uid"), "simi"));
            return o;
        });

        // 他的粉丝 / 关注 / 与他相似的人 (HisfansActivity): id, page, pagesize; reads TarentoList.
        for (String which : new String[] {"fans", "focus", "simi"}) {
            s.route("app/tarento/" + which + "list", req -> page(req, related(st, req.get("id"), req.get("uid"), which)));
        }

        // 他的活动 (HisActivityActivity): ruid, page, pagesize; reads Competition.
        s.route("app/competition/heActivity", req -> page(req, activities(st, req.get("ruid"))));

        // 基本信息 (InfoActivity): id; reads UserInfo.
        s.route("app/tarento/userinfo", req -> {
            String id = req.get("id");
            JsonObject o = row("cname", cname(st, id), "descr", field(st, id, "desc"));
            for (String f : new String[] {"name", "level", "hobby", "mobile", "email", "city", "address", "age", "birthday"}) o.addProperty(f, field(st, id, f));
            return o;
        });

        // 音乐教室 (MusicClassRoomIndex): province, city, key, order, page, pagesize; reads getclassroom.
        s.route("app/classroom/index", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : people(st, req, "4", id -> true)) rows.add(room(st, str(p, "id"), req.get("uid")));
            return page(req, rows);
        });

        // 教室详情 (ClassroomDetialActivity): id (the classroom's uid); reads getclassroomdetail.
        s.route("app/classroom/info", req -> {
            String id = req.get("id"), me = req.get("uid");
            JsonObject r = row("id", id, "star", avg(appraises(st, id), "score"), "isfans", follow(st, me, id) != null ? "1" : "0");
            for (String f : new String[] {"name", "serve", "quality", "setting", "mobile", "address", "lat", "lng"}) r.addProperty(f, field(st, id, f));
            r.addProperty("friend", person(st, id, me).get("friend").getAsString());
            r.addProperty("isfriend", id.equals(me) || joined(st, id, me) ? "1" : "0");
            JsonArray pics = new JsonArray();
            JsonObject p = st.find("profiles", "uid", id);
            if (p != null && p.has("pics")) for (JsonElement pic : p.getAsJsonArray("pics")) pics.add(row("pic", pic.getAsString()));
            r.add("list", pics);
            return r;
        });

        // 琴房租赁 (PainoroomrentActivity): id (the classroom), page, pagesize; reads getRoomRent.
        s.route("app/classroom/rent", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : filter(st.rows("pianorooms"), r -> str(r, "uid").equals(req.get("id")))) {
                JsonObject r = pianoroom(st, p, req.get("uid"));
                r.addProperty("distance", str(r, "distance") + "km");
                rows.add(r);
            }
            return page(req, rows);
        });

        // 琴房租赁详情 (LeaseDetailsAc): id; reads RoomInfoEntity, notime: the booked days (time in seconds) in order.
        s.route("app/classroom/roominfo", req -> {
            JsonObject r = pianoroom(st, need(st, "pianorooms", req.get("id")), req.get("uid"));
            JsonArray days = new JsonArray();
            for (LocalDate d : booked(st, req.get("id"))) days.add(row("time", String.valueOf(d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())));
            r.add("notime", days);
            return r;
        });

        // 收藏琴房 (LeaseDetailsAc): id (the piano room).
        s.route("app/classroom/recrooom", req -> {
            UserRoutes.user(s, req);
            need(st, "pianorooms", req.get("id"));
            for (JsonObject c : st.rows("roomcollects")) {
                if (str(c, "uid").equals(req.get("uid")) && str(c, "rid").equals(req.get("id"))) throw new Req.Fail("您已收藏过该琴房");
            }
            st.add("roomcollects", "id", row("uid", req.get("uid"), "rid", req.get("id")));
            req.info = "收藏成功";
            return null;
        });

        // 我要租 (RentAct): id (the piano room), ctime, etime (yyyy-MM-dd), pid, notes; reads orderid, price (days x price).
        s.route("app/classroom/roomorder", req -> {
            UserRoutes.user(s, req);
            JsonObject room = need(st, "pianorooms", req.get("id"));
            if (blank(req.get("ctime")) || blank(req.get("etime"))) throw new Req.Fail("请选择租用时间");
            LocalDate from = LocalDate.parse(req.get("ctime")), to = LocalDate.parse(req.get("etime"));
            TreeSet<LocalDate> taken = booked(st, req.get("id"));
            int days = 0;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1), days++) {
                if (taken.contains(d)) throw new Req.Fail("所选日期已被租用");
            }
            JsonObject o = st.add("roomorders", "id", row("uid", req.get("uid"), "rid", req.get("id"), "ctime", req.get("ctime"), "etime", req.get("etime"),
                    "notes", req.get("notes"), "price", String.valueOf(days * Integer.parseInt(str(room, "price"))), "status", "0"));
            return row("orderid", str(o, "id"), "price", str(o, "price"));
        });

        // 我最喜欢的老师 (MyFavoriteTeacherActivity) / 达人 (MyfavoriateHipsterActivity): key, page, pagesize; the followed ones.
        s.route("app/centre/liketeacher", req -> page(req, people(st, req, "3", id -> follow(st, req.get("uid"), id) != null)));
        s.route("app/centre/tarento", req -> page(req, people(st, req, "2", id -> follow(st, req.get("uid"), id) != null)));

        // 我最喜欢的教室 (MyFavoriteClassroomActivity): page, pagesize; the collected piano rooms as getclassroom: id (the
        // collection), roomid and uid (its classroom), title, pic, address, mobile, distance (metres).
        s.route("app/centre/likeroom", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : filter(st.rows("roomcollects"), c -> str(c, "uid").equals(req.get("uid")))) {
                JsonObject p = pianoroom(st, need(st, "pianorooms", str(c, "rid")), req.get("uid"));
                JsonObject r = room(st, str(p, "uid"), req.get("uid"));
                for (String f : new String[] {"id", "title", "pic"}) r.add(f, (f.equals("id") ? c : p).get(f));
                r.addProperty("distance", String.valueOf(Double.parseDouble(str(p, "distance")) * 1000));
                rows.add(0, r);
            }
            return page(req, rows);
        });

        // 取消收藏 (MyfavoriteclassroomAdapter): id of the collection.
        s.route("app/centre/cancelcollect", req -> {
            JsonObject c = need(st, "roomcollects", req.get("id"));
            if (!str(c, "uid").equals(UserRoutes.user(s, req).get("uid").getAsString())) throw new Req.Fail("没有找到该内容");
            st.rows("roomcollects").remove(c);
            req.info = "取消成功";
            return null;
        });
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static long num(String v) {
        return blank(v) ? 0 : Long.parseLong(v);
    }

    static JsonObject row(String... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
        return r;
    }

    /** A field of the user uid: its users row's, else its profile's, else "". */
    static String field(Store st, String uid, String f) {
        String v = str(need(st, "users", "uid", uid), f);
        JsonObject p = st.find("profiles", "uid", uid);
        return v.isEmpty() && p != null ? str(p, f) : v;
    }

    static String cname(Store st, String uid) {
        String c = field(st, uid, "cname");
        return c.isEmpty() ? GROUPS[Integer.parseInt(field(st, uid, "groupid"))] : c;
    }

    static JsonObject follow(Store st, String uid, String fid) {
        for (JsonObject f : st.rows("follows")) if (str(f, "uid").equals(uid) && str(f, "fid").equals(fid)) return f;
        return null;
    }

    private static JsonObject member(Store st, String oid, String uid) {
        for (JsonObject m : st.rows("members")) if (str(m, "oid").equals(oid) && str(m, "uid").equals(uid)) return m;
        return null;
    }

    private static boolean joined(Store st, String oid, String uid) {
        JsonObject m = member(st, oid, uid);
        return m != null && "1".equals(str(m, "status"));
    }

    /** A user as TarentoList, getTeacher and Focus read it, seen by viewer. */
    private static JsonObject person(Store st, String id, String viewer) {
        JsonObject r = row("id", id, "pic", field(st, id, "icon"), "cname", cname(st, id),
                "fans", String.valueOf(filter(st.rows("follows"), f -> str(f, "fid").equals(id)).size()),
                "focus", String.valueOf(filter(st.rows("follows"), f -> str(f, "uid").equals(id)).size()),
                "attention", follow(st, viewer, id) != null ? "1" : "0",
                "friend", follow(st, viewer, id) != null && follow(st, id, viewer) != null ? "1" : "0");
        for (String f : new String[] {"name", "level", "city", "isvip"}) r.addProperty(f, field(st, id, f));
        return r;
    }

    /** The users of group in req's province and city, whose name or identity has req's key, and that pass extra; newest first, or most graded first (order comm). */
    private static List<JsonObject> people(Store st, Req req, String group, Predicate<String> extra) {
        List<String> ids = new ArrayList<>();
        for (JsonObject u : st.rows("users")) {
            String id = str(u, "uid");
            if (group.equals(str(u, "groupid")) && (blank(req.get("province")) || req.get("province").equals(field(st, id, "province")))
                    && (blank(req.get("city")) || req.get("city").equals(field(st, id, "city")))
                    && (has(u, req.get("key"), "name") || cname(st, id).contains(req.get("key").trim())) && extra.test(id)) ids.add(id);
        }
        ids.sort(Comparator.comparingLong((String id) -> "comm".equals(req.get("order")) ? appraises(st, id).size() : num(field(st, id, "ctime"))).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) out.add(person(st, id, req.get("uid")));
        return out;
    }

    /** The joined members of req's id whose group is one of groups. */
    private static List<JsonObject> members(Store st, Req req, String... groups) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.rows("members")) {
            if (str(m, "oid").equals(req.get("id")) && "1".equals(str(m, "status")) && List.of(groups).contains(field(st, str(m, "uid"), "groupid"))) {
                out.add(person(st, str(m, "uid"), req.get("uid")));
            }
        }
        return out;
    }

    /** Whom id follows (focus), who follow id (fans), or the other users of id's group (simi). */
    private static List<JsonObject> related(Store st, String id, String viewer, String which) {
        List<JsonObject> out = new ArrayList<>();
        if (which.equals("simi")) {
            for (JsonObject u : st.rows("users")) {
                if (!str(u, "uid").equals(id) && str(u, "groupid").equals(field(st, id, "groupid"))) out.add(person(st, str(u, "uid"), viewer));
            }
        }
        for (JsonObject f : st.rows("follows")) {
            if (which.equals("fans") && str(f, "fid").equals(id)) out.add(person(st, str(f, "uid"), viewer));
            if (which.equals("focus") && str(f, "uid").equals(id)) out.add(person(st, str(f, "fid"), viewer));
        }
        return out;
    }

    /** The grades of oid, newest first. */
    private static List<JsonObject> appraises(Store st, String oid) {
        List<JsonObject> l = filter(st.rows("appraises"), a -> str(a, "oid").equals(oid));
        Collections.reverse(l);
        return l;
    }

    private static String avg(List<JsonObject> rows, String f) {
        double sum = 0;
        for (JsonObject r : rows) sum += Double.parseDouble(str(r, f));
        return String.format(Locale.ROOT, "%.1f", rows.isEmpty() ? 0 : sum / rows.size());
    }

    /** The posts (PlazaRoutes' Blogd) that pass p, newest first, as viewer reads them. */
    private static List<JsonObject> posts(Store st, String viewer, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : filter(st.rows("posts"), p)) out.add(PlazaRoutes.post(st, post, viewer));
        out.sort(Comparator.comparingLong((JsonObject r) -> num(str(r, "ctime"))).reversed());
        return out;
    }

    /** The events (EventRoutes') uid published or joined (a paid application), latest first, as Competition reads them. */
    private static List<JsonObject> activities(Store st, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.rows("events")) {
            if (str(e, "uid").equals(uid) || !filter(st.rows("eventapply"), a -> str(a, "aid").equals(str(e, "id"))
                    && str(a, "uid").equals(uid) && "1".equals(str(a, "paid"))).isEmpty()) {
                out.add(row("id", str(e, "id"), "title", str(e, "title"), "pic", str(e, "pic"), "btime", str(e, "btime"), "venue", str(e, "venue")));
            }
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> num(str(r, "btime"))).reversed());
        return out;
    }

    /** A classroom as getclassroom reads it. */
    private static JsonObject room(Store st, String id, String viewer) {
        JsonObject r = row("id", id, "uid", id, "roomid", id, "pic", field(st, id, "icon"),
                "distance", km(st, viewer, field(st, id, "lat"), field(st, id, "lng")));
        for (String f : new String[] {"name", "address", "mobile", "isvip", "check"}) r.addProperty(f, field(st, id, f));
        return r;
    }

    /** A piano room with its classroom's address and mobile, and its distance (km) from viewer. */
    private static JsonObject pianoroom(Store st, JsonObject p, String viewer) {
        JsonObject r = p.deepCopy();
        String room = str(p, "uid");
        r.addProperty("address", field(st, room, "address"));
        r.addProperty("mobile", field(st, room, "mobile"));
        r.addProperty("distance", km(st, viewer, field(st, room, "lat"), field(st, room, "lng")));
        return r;
    }

    /** Kilometres from where viewer logged in to lat, lng ("0.0" if either is unknown). */
    private static String km(Store st, String viewer, String lat, String lng) {
        JsonObject u = st.find("users", "uid", viewer);
        if (u == null || str(u, "lat").isEmpty() || lat.isEmpty()) return "0.0";
        double a = Math.toRadians(Double.parseDouble(str(u, "lat"))), b = Math.toRadians(Double.parseDouble(lat));
        double dl = Math.toRadians(Double.parseDouble(lng) - Double.parseDouble(str(u, "lng")));
        return String.format(Locale.ROOT, "%.1f", 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(dl))));
    }

    /** The days piano room rid is rented. */
    private static TreeSet<LocalDate> booked(Store st, String rid) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonObject o : filter(st.rows("roomorders"), o -> str(o, "rid").equals(rid))) {
            for (LocalDate d = LocalDate.parse(str(o, "ctime")); !d.isAfter(LocalDate.parse(str(o, "etime"))); d = d.plusDays(1)) days.add(d);
        }
        return days;
    }
}
