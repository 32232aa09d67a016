// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the routes of personal pages, profile, account, room and teacher management, orders.
package stubserver;

import static stubserver.InfoRoutes.filter;
import static stubserver.InfoRoutes.has;
import static stubserver.InfoRoutes.list;
import static stubserver.InfoRoutes.need;
import static stubserver.InfoRoutes.page;
import static stubserver.InfoRoutes.str;
import static stubserver.InfoRoutes.user;
import static stubserver.TeachingRoutes.blank;
import static stubserver.TeachingRoutes.cname;
import static stubserver.TeachingRoutes.field;
import static stubserver.TeachingRoutes.row;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * A user's own fields live in the users row, else in TeachingRoutes' profiles (by uid); edits go to the users row.
 * Tables: members (status 0 applied by uid to oid, 1 joined, 2 invited by oid; rec 1 a recommended student),
 * courses, pianorooms, courseorders and roomorders (status 0 待支付 1 已支付 2 已完成 3 已结算) of TeachingRoutes;
 * bills (type in / out), withdrawals, notices, idents (达人认证), student_groups of seed-personal.json. The balance is
 * the users row's ramaining once set (by a withdrawal or UserRoutes' signing), else bills in - out - withdrawals.
 */
class PersonalRoutes {
    /** MyRoomOrderAct's state filter (key): label -> order status. */
    private static final Map<String, String> STATES = Map.of("待支付", "0", "未支付", "0", "已支付", "1", "已完成", "2", "佣金已结算", "3");

    static void register(StubServer s) {
        Store st = s.store();
        st.addSeed("/seed-personal.json");

        // 个人中心 (PersonalFragment): reads Personalcentre; roomid is a classroom's own uid, time a teacher's end of signing.
        s.route("app/tarento/personalcentre", req -> {
            String me = me(st, req);
            List<String> fans = others(st, "fid", me), focus = others(st, "uid", me), asking = new ArrayList<>(fans);
            asking.removeAll(focus);
            return row("name", field(st, me, "name"), "pic", field(st, me, "icon"), "identity", identity(st, me),
                    "level", or(field(st, me, "level"), "LV1"), "fans", String.valueOf(fans.size()), "focus", String.valueOf(focus.size()),
                    "focusMeNum", String.valueOf(asking.size()), "ramaining", balance(st, me), "roomid", me,
                    "sign", or(field(st, me, "sign"), "0"), "endtime", or(field(st, me, "endtime"), "0"), "time", field(st, me, "endtime"));
        });

        // 修改头像 (PersonCenter*Frg): the file photo; reads pic.
        s.route("app/centre/editphoto", req -> {
            JsonObject u = user(st, req);
            if (req.files.get("photo") == null) throw new Req.Fail("请选择图片");
            u.addProperty("icon", req.files.get("photo"));
            req.info = "修改成功";
            return row("pic", req.files.get("photo"));
        });

        // 个人资料 (PersonalDetailsFrag, PersonalTeachertFrag: birthday as yyyy-MM-dd): reads NormalUser.
        s.route("app/info/getuser", req -> normalUser(st, me(st, req), false));
        s.route("app/info/getplayers", req -> normalUser(st, me(st, req), false));
        s.route("app/info/getteacher", req -> normalUser(st, me(st, req), true));
        // 教室资料 (PersonalRoomtFrag): reads AgencyUser; agencyPic are the classroom's pictures (profiles' pics).
        s.route("app/info/getagency", req -> {
            String me = me(st, req);
            JsonObject r = row("manage", field(st, me, "manager"), "roomArea", field(st, me, "roomsArea"), "cname", cname(st, me), "descr", field(st, me, "desc"));
            for (String f : new String[] {"name", "mobile", "cid", "email", "phone", "province", "city", "area", "address"}) r.addProperty(f, field(st, me, f));
            JsonArray pics = new JsonArray();
            for (JsonElement p : pics(st, me)) pics.add(row("picName", p.getAsString()));
            r.add("agencyPic", pics);
            return r;
        });

        // 编辑资料: the form's fields (descr, cid with its identity's name, nickname as the name of a member or teacher,
        // birthday in seconds or yyyy-MM-dd, the files idPic, personPic) into the users row.
        Req.Route edit = req -> {
            JsonObject u = user(st, req);
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                if (!p.getKey().equals("uid") && !p.getKey().equals("token")) u.addProperty(p.getKey().equals("descr") ? "desc" : p.getKey(), p.getValue());
            }
            for (Map.Entry<String, String> f : req.files.entrySet()) u.addProperty(f.getKey(), f.getValue());
            JsonObject c = st.find("identity", "id", req.get("cid"));
            if (c != null) u.addProperty("cname", str(c, "name"));
            if (!blank(req.get("nickname")) && !str(u, "groupid").equals("2")) u.addProperty("name", req.get("nickname"));
            if (str(u, "birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
                u.addProperty("birthday", String.valueOf(LocalDate.parse(str(u, "birthday")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
            }
            req.info = "修改成功";
            return null;
        };
        s.route("app/info/edituser", edit);
        s.route("app/info/editplayers", edit);
        s.route("app/info/editteacher", edit);
        // 编辑机构资料: also the files agencyPic[i], added to the classroom's pictures.
        s.route("app/info/editagency", req -> {
            String me = me(st, req);
            JsonArray pics = pics(st, me);
            for (String url : new TreeMap<>(req.files).values()) pics.add(url);
            profile(st, me).add("pics", pics);
            req.files.clear();
            return edit.handle(req);
        });
        // 删除教室图片 (PictureAdapter in PersonalRoomtFrag): path, one of the classroom's pictures.
        s.route("app/info/delpic", req -> {
            String me = me(st, req);
            JsonArray pics = pics(st, me);
            if (!pics.remove(new JsonPrimitive(String.valueOf(req.get("path"))))) throw new Req.Fail("没有找到该图片");
            profile(st, me).add("pics", pics);
            req.info = "删除成功";
            return null;
        });

        // 账户安全 (PersonalAccountFrag): pwd (the old password), npw, opw (the new one twice), as typed.
        s.route("app/centre/eidtuser", req -> {
            JsonObject u = user(st, req);
            if (!md5(req.get("pwd")).equals(str(u, "pwd"))) throw new Req.Fail("原密码错误");
            if (blank(req.get("npw"))) throw new Req.Fail("请输入新密码");
            if (!req.get("npw").equals(req.get("opw"))) throw new Req.Fail("两次输入的密码不一致");
            u.addProperty("pwd", md5(req.get("npw")));
            req.info = "修改成功";
            return null;
        });

        // 我的教室 / 我的老师 (MyClassRoomAct): page, pagesize; reads MyRoomEntity (id and uid: the classroom or teacher).
        // 全部: joined ones; 申请: invitations to me and applications to me; 加入班级: my applications.
        Req.Route rooms = req -> page(req, parties(st, me(st, req), m -> joinedTo(st, req, m, "4")));
        s.route("app/classroom/myroom", rooms);
        s.route("app/classroom/teacherroom", rooms);
        s.route("app/classroom/allteacher", req -> page(req, parties(st, me(st, req), m -> joinedTo(st, req, m, "3"))));
        s.route("app/classroom/studentlist", req -> page(req, parties(st, me(st, req), m -> asked(st, req, m, "4"))));
        s.route("app/classroom/addteacher", req -> page(req, parties(st, me(st, req), m -> asked(st, req, m, "3"))));
        s.route("app/classroom/jiaru", req -> page(req, parties(st, me(st, req), m -> str(m, "uid").equals(req.get("uid")) && is(m, "0"))));
        // 同意 / 拒绝 (MyClassroomAdapter): id, the one who invited me or applied to me.
        Req.Route accept = req -> {
            JsonObject m = asking(st, req);
            m.addProperty("status", "1");
            m.addProperty("time", now());
            req.info = "已同意";
            return null;
        };
        Req.Route refuse = req -> {
            st.rows("members").remove(asking(st, req));
            req.info = "已拒绝";
            return null;
        };
        s.route("app/classroom/roommay", accept);
        s.route("app/classroom/payroom", accept);
        s.route("app/classroom/jujue", refuse);
        s.route("app/classroom/refuseroom", refuse);
        // 删除 (加入班级): id of the classroom applied to.
        s.route("app/classroom/delroom", req -> remove(st, req, "members", member(st, req.get("id"), me(st, req)), "已删除"));

        // 教师管理 (TeacherManageAct): key, cid (an identity of teachers), page, pagesize; reads CenterTeacher.
        s.route("app/centre/teacher", req -> {
            String me = me(st, req);
            JsonObject cate = st.find("identity", "id", req.get("cid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : members(st, me, "1", "3")) {
                String id = str(m, "uid");
                if (has(need(st, "users", "uid", id), req.get("key"), "name") && (cate == null || cname(st, id).equals(str(cate, "name")))) {
                    JsonObject t = party(st, id, me);
                    for (String f : new String[] {"cname", "level", "score"}) t.addProperty(f, f.equals("cname") ? cname(st, id) : f.equals("level") ? field(st, id, f) : score(st, id));
                    t.addProperty("time", str(m, "time"));
                    rows.add(t);
                }
            }
            Map<String, Object> o = new LinkedHashMap<>(page(req, rows));
            o.put("cate", filter(st.rows("identity"), i -> str(i, "type").equals("3")));
            return o;
        });
        s.route("app/classroom/inviteteacher", req -> page(req, invitable(st, req, "3")));
        s.route("app/classroom/dengteacher", req -> page(req, waiting(st, me(st, req), "3")));
        s.route("app/centre/delteacher", req -> remove(st, req, "members", member(st, me(st, req), req.get("id")), "删除成功"));
        // 邀请 (CenterRoomStudent3Adapter, a teacher or a student; SortAdapter, a 知音 of a teacher or a classroom): id.
        Req.Route invite = req -> {
            String me = me(st, req);
            need(st, "users", "uid", req.get("id"));
            if (member(st, me, req.get("id")) != null) throw new Req.Fail("已经邀请过了");
            st.rows("members").add(row("oid", me, "uid", req.get("id"), "status", "2", "time", now()));
            req.info = "邀请成功";
            return null;
        };
        s.route("app/teacher/invite", invite);
        s.route("app/classroom/invite", invite);
        // 取消邀请 (CenterRoomStudent4Adapter): id, type (1 student, 2 teacher).
        s.route("app/classroom/cancelinvite", req -> {
            JsonObject m = member(st, me(st, req), req.get("id"));
            return remove(st, req, "members", is(m, "2") ? m : null, "取消成功");
        });

        // 学生管理 (MyRoomcenterStudentAct): key, isrec (1: the recommended), groupid (a student group), page, pagesize; reads CenterStudent.
        s.route("app/centre/student", req -> {
            String me = me(st, req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : members(st, me, "1", "1", "2")) {
                String id = str(m, "uid");
                if ((!"1".equals(req.get("isrec")) || "1".equals(str(m, "rec"))) && (blank(req.get("groupid")) || req.get("groupid").equals(field(st, id, "groupid")))
                        && has(need(st, "users", "uid", id), req.get("key"), "name")) {
                    rows.add(row("uid", id, "name", field(st, id, "name"), "photo", field(st, id, "icon"), "cname", cname(st, id), "level", or(field(st, id, "level"), "LV1")));
                }
            }
            Map<String, Object> o = new LinkedHashMap<>(page(req, rows));
            o.put("cate", st.rows("student_groups"));
            return o;
        });
        Req.Route invitable = req -> page(req, invitable(st, req, "1", "2"));
        s.route("app/classroom/invitestudent", invitable);
        s.route("app/teacher/invitestudent", invitable);
        Req.Route waiting = req -> page(req, waiting(st, me(st, req), "1", "2"));
        s.route("app/classroom/dengstudent", waiting);
        s.route("app/teacher/dengstudent", waiting);
        // 推荐 / 取消推荐 (CenterRoomStudentAdapter): id, type (1 recommend, 2 cancel).
        s.route("app/centre/recstuden", req -> {
            JsonObject m = member(st, me(st, req), req.get("id"));
            if (m == null) throw new Req.Fail("没有找到该学生");
            m.addProperty("rec", "1".equals(req.get("type")) ? "1" : "0");
            req.info = "1".equals(req.get("type")) ? "推荐成功" : "已取消推荐";
            return null;
        });
        s.route("app/centre/delstdent", req -> remove(st, req, "members", member(st, me(st, req), req.get("id")), "删除成功"));

        // 我的课程 (MyRoomkechengActivity): 全部课程 (manage) and 我发布的 (mycourse): page, pagesize; reads CenterManage.
        s.route("app/centre/manage", req -> page(req, centerCourses(st, c -> true)));
        s.route("app/centre/mycourse", req -> {
            String me = me(st, req);
            return page(req, centerCourses(st, c -> str(c, "uid").equals(me)));
        });
        s.route("app/centre/coursecate", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : st.rows("label")) rows.add(row("id", str(l, "id"), "name", str(l, "title")));
            return list(rows);
        });
        // 编辑课程 (PostCourseAct): id; reads CenterCourseInfo. A course without a place has its teacher's or classroom's.
        s.route("app/centre/courseinfo", req -> {
            JsonObject c = need(st, "courses", req.get("id"));
            JsonObject r = new JsonObject();
            for (String f : new String[] {"title", "teacher", "address", "price", "peopleNum", "hourNum", "content", "cate", "pic", "schooltime"}) r.addProperty(f, str(c, f));
            String owner = str(c, "uid");
            r.addProperty("province", or(str(c, "province"), field(st, owner, "province")));
            r.addProperty("city", or(str(c, "city"), field(st, owner, "city")));
            r.addProperty("area", or(str(c, "area"), or(field(st, owner, "area"), r.get("city").getAsString())));
            return r;
        });
        // 发布 / 编辑课程: title, cate, teacher, province, city, area, address, schooltime, price, peopleNum, hourNum, content,
        // startDate, endDate, the file pic; editcourse also id.
        Req.Route saveCourse = req -> {
            JsonObject c = req.path.endsWith("editcourse") ? own(st, req, "courses") : row("uid", me(st, req));
            for (String f : new String[] {"title", "cate", "teacher", "province", "city", "area", "address", "schooltime", "price", "peopleNum", "hourNum", "content", "startDate", "endDate"}) {
                c.addProperty(f, req.get(f));
            }
            c.addProperty("mtkprice", req.get("price"));
            if (req.files.containsKey("pic")) c.addProperty("pic", req.files.get("pic"));
            if (!c.has("id")) st.add("courses", "id", c);
            req.info = "发布成功";
            return null;
        };
        s.route("app/centre/createcourse", saveCourse);
        s.route("app/centre/editcourse", saveCourse);
        s.route("app/centre/delcourses", req -> remove(st, req, "courses", own(st, req, "courses"), "删除成功"));

        // 琴房租赁 (MyRoomrentAct): 全部琴房 (getroom) and 我发布的 (myroom): page, pagesize; reads CenterRoom (sales: its orders).
        s.route("app/centre/getroom", req -> page(req, centerRooms(st, r -> true)));
        s.route("app/centre/myroom", req -> {
            String me = me(st, req);
            return page(req, centerRooms(st, r -> str(r, "uid").equals(me)));
        });
        // 编辑琴房 (PostRoomAct): id; reads CenterRoomInfo (name: the linkman; else the classroom's name, mobile, address).
        s.route("app/centre/roominfo", req -> {
            JsonObject p = need(st, "pianorooms", req.get("id"));
            String owner = str(p, "uid");
            JsonObject r = row("name", or(str(p, "linkman"), field(st, owner, "name")), "mobile", or(str(p, "mobile"), field(st, owner, "mobile")),
                    "address", or(str(p, "address"), field(st, owner, "address")));
            for (String f : new String[] {"title", "price", "content", "peopleNum", "province", "city", "area", "pic"}) r.addProperty(f, str(p, f));
            return r;
        });
        // 发布 / 编辑琴房: title, price, linkman, mobile, peopleNum, province, city, area, address, content, the file pic; editroom also id.
        Req.Route saveRoom = req -> {
            JsonObject p = req.path.endsWith("editroom") ? own(st, req, "pianorooms") : row("uid", me(st, req));
            for (String f : new String[] {"title", "price", "linkman", "mobile", "peopleNum", "province", "city", "area", "address", "content"}) p.addProperty(f, req.get(f));
            if (req.files.containsKey("pic")) p.addProperty("pic", req.files.get("pic"));
            if (!p.has("id")) st.add("pianorooms", "id", p);
            req.info = "发布成功";
            return null;
        };
        s.route("app/centre/createroom", saveRoom);
        s.route("app/centre/editroom", saveRoom);
        s.route("app/centre/delrooms", req -> remove(st, req, "pianorooms", own(st, req, "pianorooms"), "删除成功"));

        // 我的订单 (MyRoomOrderAct): key (a state's label), page, pagesize; the orders I placed or got, newest first; reads
        // CourseOrder (a course order has stime: the course's school days).
        s.route("app/centre/courseorder", req -> page(req, orders(st, req, "courseorders", "courses", "cid", (o, c) -> {
            o.addProperty("name", str(c, "title"));
            o.addProperty("stime", str(c, "schooltime"));
        })));
        s.route("app/centre/rentorder", req -> page(req, orders(st, req, "roomorders", "pianorooms", "rid", (o, r) -> o.addProperty("name", str(r, "title")))));
        // 订单详情 (QAOrderDetails type 1): id; reads OrderInfo (icon, name, mobile: the buyer's).
        s.route("app/centre/getcourseorder", req -> {
            JsonObject o = order(st, req, "courseorders", "courses", "cid");
            return orderInfo(st, o, title(st, "courses", str(o, "cid")), str(o, "payname"), str(o, "ctime"));
        });
        s.route("app/centre/getlease", req -> {
            JsonObject o = order(st, req, "roomorders", "pianorooms", "rid");
            String from = String.valueOf(LocalDate.parse(str(o, "ctime")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            return orderInfo(st, o, title(st, "pianorooms", str(o, "rid")), (str(o, "ctime") + " 至 " + str(o, "etime") + " " + str(o, "notes")).trim(), from);
        });
        s.route("app/centre/delcourse", req -> remove(st, req, "courseorders", order(st, req, "courseorders", "courses", "cid"), "删除成功"));
        s.route("app/centre/delroom", req -> remove(st, req, "roomorders", order(st, req, "roomorders", "pianorooms", "rid"), "删除成功"));

        // 我的账户 (TeacherzhanghuActivity): page, pagesize; reads balance and list of Statistics: the bills (收入明细) or the
        // withdrawals (提现记录, without orderid).
        s.route("app/centre/statistics", req -> account(st, req, "bills"));
        s.route("app/centre/txrecord", req -> account(st, req, "withdrawals"));
        // 申请提现 (ApplycenterActivity): name, money, mobile, code (sent by sendMcode), alipay, or bank, bankname, openbank.
        Req.Route withdraw = req -> {
            JsonObject u = user(st, req);
            String me = str(u, "uid");
            if (blank(req.get("code")) || !req.get("code").equals(s.lastSmsCode(req.get("mobile")))) throw new Req.Fail("验证码错误");
            double money = Double.parseDouble(req.get("money")), left = Double.parseDouble(balance(st, me)) - money;
            if (money <= 0) throw new Req.Fail("请输入正确的提现金额");
            if (left < 0) throw new Req.Fail("可提现余额不足");
            boolean bank = req.path.endsWith("txbank");
            st.add("withdrawals", "id", row("uid", me, "code", "TX" + now(), "status", "1", "money", req.get("money"), "name", req.get("name"),
                    "type", bank ? req.get("bankname") + " " + req.get("openbank") : "支付宝", "account", req.get(bank ? "bank" : "alipay"), "time", now()));
            u.addProperty("ramaining", money(left));
            req.info = "申请成功";
            return null;
        };
        s.route("app/centre/txalipay", withdraw);
        s.route("app/centre/txbank", withdraw);

        // 达人认证 (ApplyingAct): realname, idcard, videoid, videoidA, the files idPic, personPic; waits for review.
        s.route("app/info/playerIdent", req -> {
            String me = me(st, req);
            if ("1".equals(field(st, me, "isIdent"))) throw new Req.Fail("您已通过认证");
            if (st.find("idents", "uid", me) != null) throw new Req.Fail("认证资料已提交，请等待审核");
            JsonObject a = row("uid", me, "time", now());
            for (String f : new String[] {"realname", "idcard", "videoid", "videoidA"}) a.addProperty(f, req.get(f));
            for (Map.Entry<String, String> f : req.files.entrySet()) a.addProperty(f.getKey(), f.getValue());
            st.add("idents", "id", a);
            req.info = "提交成功";
            return null;
        });

        // 内部公告 (ClassRoomNoticeAct): the notices of me and of the classrooms and teachers I joined, newest first; reads
        // title, time, url (the notice as a page).
        s.route("app/centre/getnotice", req -> {
            String me = me(st, req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : st.rows("notices")) {
                if (str(n, "uid").equals(me) || is(member(st, str(n, "uid"), me), "1")) {
                    JsonObject r = n.deepCopy();
                    r.addProperty("createtime", str(n, "time"));
                    r.addProperty("url", "data:text/html;charset=utf-8," + URLEncoder.encode("<h3>" + str(n, "title") + "</h3><p>" + str(n, "content") + "</p>",
                            StandardCharsets.UTF_8).replace("+", "%20"));
                    rows.add(0, r);
                }
            }
            return list(rows);
        });
        // 发布公告 (PostNoticeAct): title, content.
        s.route("app/centre/issue", req -> {
            if (blank(req.get("title"))) throw new Req.Fail("请输入公告标题");
            if (blank(req.get("content"))) throw new Req.Fail("请输入公告内容");
            st.add("notices", "id", row("uid", me(st, req), "title", req.get("title"), "content", req.get("content"), "time", now()));
            req.info = "发布成功";
            return null;
        });
    }

    private interface Fill {
        void fill(JsonObject order, JsonObject item);
    }

    private static String me(Store st, Req req) {
        return str(user(st, req), "uid");
    }

    private static String or(String v, String otherwise) {
        return v.isEmpty() ? otherwise : v;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String md5(String v) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(String.valueOf(v).getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The identity with the state of 达人认证. */
    private static String identity(Store st, String uid) {
        return cname(st, uid) + ("1".equals(field(st, uid, "isIdent")) ? "（已认证）" : st.find("idents", "uid", uid) != null ? "（认证中）" : "");
    }

    /** The users on the other side of the follows where field is uid (fid: my fans, uid: whom I follow). */
    private static List<String> others(Store st, String field, String uid) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : st.rows("follows")) if (str(f, field).equals(uid)) out.add(str(f, field.equals("uid") ? "fid" : "uid"));
        return out;
    }

    static String balance(Store st, String uid) {
        String set = field(st, uid, "ramaining");
        if (!set.isEmpty()) return set;
        double b = 0;
        for (JsonObject x : filter(st.rows("bills"), x -> str(x, "uid").equals(uid))) b += ("in".equals(str(x, "type")) ? 1 : -1) * Double.parseDouble(str(x, "money"));
        for (JsonObject w : filter(st.rows("withdrawals"), w -> str(w, "uid").equals(uid) && !is(w, "4"))) b -= Double.parseDouble(str(w, "money"));
        return money(b);
    }

    private static JsonObject normalUser(Store st, String uid, boolean teacher) {
        JsonObject r = row("nickname", or(field(st, uid, "nickname"), field(st, uid, "name")), "cname", cname(st, uid), "descr", field(st, uid, "desc"),
                "idCard", field(st, uid, "idcard"));
        for (String f : new String[] {"cid", "realname", "gender", "mobile", "email", "birthday", "province", "city", "area", "address", "school", "idPic", "personPic"}) {
            r.addProperty(f, field(st, uid, f));
        }
        if (teacher && !field(st, uid, "birthday").isEmpty()) {
            r.addProperty("birthday", LocalDate.ofInstant(Instant.ofEpochSecond(Long.parseLong(field(st, uid, "birthday"))), ZoneId.systemDefault()).toString());
        }
        JsonArray labels = new JsonArray();
        for (JsonObject l : st.rows("label")) if (field(st, uid, "label").contains("\"" + str(l, "id") + "\"")) labels.add(l);
        r.add("loveLabel", labels);
        return r;
    }

    /** The profiles row of uid, added if it has none. */
    private static JsonObject profile(Store st, String uid) {
        JsonObject p = st.find("profiles", "uid", uid);
        if (p == null) st.rows("profiles").add(p = row("uid", uid));
        return p;
    }

    /** A classroom's pictures: its profile's pics, else those it registered with. */
    private static JsonArray pics(Store st, String uid) {
        JsonObject p = st.find("profiles", "uid", uid), u = need(st, "users", "uid", uid);
        if (p != null && p.has("pics")) return p.getAsJsonArray("pics").deepCopy();
        return u.has("agencyPic") ? u.getAsJsonArray("agencyPic").deepCopy() : new JsonArray();
    }

    private static boolean is(JsonObject member, String status) {
        return member != null && str(member, "status").equals(status);
    }

    private static JsonObject member(Store st, String oid, String uid) {
        for (JsonObject m : st.rows("members")) if (str(m, "oid").equals(oid) && str(m, "uid").equals(uid)) return m;
        return null;
    }

    /** The members rows of oid with status whose member is of one of groups. */
    private static List<JsonObject> members(Store st, String oid, String status, String... groups) {
        return filter(st.rows("members"), m -> str(m, "oid").equals(oid) && is(m, status) && List.of(groups).contains(field(st, str(m, "uid"), "groupid")));
    }

    /** A user as MyRoomEntity reads it, seen by viewer. */
    private static JsonObject party(Store st, String id, String viewer) {
        boolean friend = !filter(st.rows("follows"), f -> str(f, "uid").equals(viewer) && str(f, "fid").equals(id)).isEmpty();
        return row("id", id, "uid", id, "name", field(st, id, "name"), "photo", field(st, id, "icon"), "isfriend", friend ? "1" : "0");
    }

    /** The other sides (as party) of the members rows of me that pass p. */
    private static List<JsonObject> parties(Store st, String me, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.rows("members")) {
            if (p.test(m)) out.add(party(st, str(m, "uid").equals(me) ? str(m, "oid") : str(m, "uid"), me));
        }
        return out;
    }

    private static boolean joinedTo(Store st, Req req, JsonObject m, String group) {
        return str(m, "uid").equals(req.get("uid")) && is(m, "1") && field(st, str(m, "oid"), "groupid").equals(group);
    }

    /** An invitation to me from one of group, or an application to me. */
    private static boolean asked(Store st, Req req, JsonObject m, String group) {
        return str(m, "uid").equals(req.get("uid")) && is(m, "2") && field(st, str(m, "oid"), "groupid").equals(group)
                || str(m, "oid").equals(req.get("uid")) && is(m, "0");
    }

    /** The invitation from req's id to me, or the application of req's id to me. */
    private static JsonObject asking(Store st, Req req) {
        String me = me(st, req);
        JsonObject m = member(st, req.get("id"), me);
        if (is(m, "2")) return m;
        m = member(st, me, req.get("id"));
        if (!is(m, "0")) throw new Req.Fail("没有找到该申请");
        return m;
    }

    private static Object remove(Store st, Req req, String table, JsonObject row, String info) {
        if (row == null) throw new Req.Fail("没有找到该内容");
        st.rows(table).remove(row);
        req.info = info;
        return null;
    }

    /** Users of groups that oid (me) has not invited and who have not joined or applied, with key in the name; reads InvitesSudent. */
    private static List<JsonObject> invitable(Store st, Req req, String... groups) {
        String me = me(st, req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.rows("users")) {
            String id = str(u, "uid");
            if (List.of(groups).contains(str(u, "groupid")) && member(st, me, id) == null && has(u, req.get("key"), "name")) {
                out.add(row("id", id, "name", str(u, "name"), "pic", str(u, "icon"), "photo", str(u, "icon")));
            }
        }
        return out;
    }

    /** Those of groups that me invited and who have not answered yet. */
    private static List<JsonObject> waiting(Store st, String me, String... groups) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members(st, me, "2", groups)) out.add(party(st, str(m, "uid"), me));
        return out;
    }

    /** A teacher's grade out of 100. */
    private static String score(Store st, String uid) {
        List<JsonObject> rows = filter(st.rows("appraises"), a -> str(a, "oid").equals(uid));
        double sum = 0;
        for (JsonObject a : rows) sum += Double.parseDouble(str(a, "score"));
        return String.valueOf(rows.isEmpty() ? 0 : Math.round(sum / rows.size() * 20));
    }

    /** A row of table by id that me owns. */
    private static JsonObject own(Store st, Req req, String table) {
        JsonObject r = need(st, table, req.get("id"));
        if (!str(r, "uid").equals(me(st, req))) throw new Req.Fail("只能修改自己发布的内容");
        return r;
    }

    private static List<JsonObject> centerCourses(Store st, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : filter(st.rows("courses"), p)) out.add(0, row("id", str(c, "id"), "name", str(c, "title"), "pic", str(c, "pic"), "price", str(c, "price")));
        return out;
    }

    private static List<JsonObject> centerRooms(Store st, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : filter(st.rows("pianorooms"), p)) {
            String sales = String.valueOf(filter(st.rows("roomorders"), o -> str(o, "rid").equals(str(r, "id"))).size());
            out.add(0, row("id", str(r, "id"), "name", str(r, "title"), "pic", str(r, "pic"), "price", str(r, "price"), "sales", sales));
        }
        return out;
    }

    private static String title(Store st, String table, String id) {
        JsonObject r = st.find(table, "id", id);
        return r == null ? "" : str(r, "title");
    }

    private static boolean mine(Store st, String me, JsonObject order, String items, String itemField) {
        JsonObject item = st.find(items, "id", str(order, itemField));
        return str(order, "uid").equals(me) || item != null && str(item, "uid").equals(me);
    }

    /** The orders of table that me placed or got (on an item of items), in the state of key, newest first. */
    private static List<JsonObject> orders(Store st, Req req, String table, String items, String itemField, Fill fill) {
        String me = me(st, req), status = blank(req.get("key")) ? null : STATES.getOrDefault(req.get("key"), "-");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.rows(table)) {
            if (mine(st, me, o, items, itemField) && (status == null || is(o, status))) {
                JsonObject r = row("id", str(o, "id"), "orderId", str(o, "id"), "price", str(o, "price"), "status", str(o, "status"),
                        "time", str(o, "ctime"));
                JsonObject item = st.find(items, "id", str(o, itemField));
                fill.fill(r, item == null ? new JsonObject() : item);
                out.add(0, r);
            }
        }
        return out;
    }

    private static JsonObject order(Store st, Req req, String table, String items, String itemField) {
        JsonObject o = need(st, table, req.get("id"));
        if (!mine(st, me(st, req), o, items, itemField)) throw new Req.Fail("没有找到该订单");
        return o;
    }

    private static JsonObject orderInfo(Store st, JsonObject o, String title, String remarks, String time) {
        String buyer = str(o, "uid");
        return row("orderid", str(o, "id"), "icon", field(st, buyer, "icon"), "title", title, "name", field(st, buyer, "name"),
                "mobile", field(st, buyer, "mobile"), "price", str(o, "price"), "remarks", remarks, "time", time, "status", str(o, "status"));
    }

    private static Map<String, Object> account(Store st, Req req, String table) {
        String me = me(st, req);
        List<JsonObject> rows = filter(st.rows(table), r -> str(r, "uid").equals(me));
        Collections.reverse(rows);
        Map<String, Object> o = new LinkedHashMap<>(page(req, rows));
        o.put("balance", balance(st, me));
        return o;
    }
}
