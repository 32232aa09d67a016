/*
 * Holds the server addresses the app calls, as public static final strings grouped by screen or
 * feature, plus a chat socket address and aliases for the two request modes of HttpSender. Almost
 * every endpoint is built by appending a relative path to the shared base in url, so the whole
 * HTTP API moves host by changing that one field. Each value is a compile-time constant, so Java
 * copies it into the classes that read it, and a change here only reaches those callers once they
 * are recompiled too. Nothing here changes at run time, so no setup or call order is needed.
 */
package com.evdevex.haoqinsheng.App;

import com.evdevex.haoqinsheng.utils.HttpSender;

/**
 * Only static constants are declared, so callers read them through the class name and never need
 * an instance; every field is final and is never reassigned.
 */
public class uurl {
    /**
     * Base for nearly every endpoint below; it ends in a slash because each appended path starts
     * without one, so removing that slash would run the host and the first path segment together,
     * as in base plus app/users/login.
     */
    public final static String url = "http://www.apphost.example/";
    /**
     * These two aliases let a call site take both the address and the request method from this
     * class, e.g. passing uurl.login together with uurl.post; they refer to the same enum
     * constants as HttpSender.HttpMode.Get and Post.
     */
    public final static HttpSender.HttpMode get = HttpSender.HttpMode.Get;
    public final static HttpSender.HttpMode post = HttpSender.HttpMode.Post;
    //发现页面
    public final static String hotvideo = url + "app/blog/hotvideo";//发现页面热门推荐
    /**
     * Discovery endpoints share the app/blog/ prefix, and each constant is a complete address,
     * e.g. base followed by app/blog/music. None of these strings carries a query string, so any
     * parameters have to be supplied separately.
     */
    public final static String music = url + "app/blog/music";//发现页面音乐专区
    public final static String photo = url + "app/blog/photo";//发现页面图片专区
    public final static String video = url + "app/blog/video";//发现页面视频博客
    public final static String log = url + "app/blog/log";//发现页面钢琴博客
    public final static String score = url + "app/blog/score";//发现页面乐谱专区
    public final static String dynamic = url + "app/blog/dynamic";//发现页面动态
    public final static String gettypes = url + "app/blog/gettypes";//发现页面动态筛选类型
    public final static String dynamicdetail = url + "app/blog/dynamicdetail";//发现页面动态详情
    /**
     * Grouped with the discovery feed, yet it points at app/classroom/discussion rather than an
     * app/blog/ path like its neighbours.
     */
    public final static String discussion = url + "app/classroom/discussion";//发现页面动态评论
    public final static String uncollect = url + "app/blog/uncollect";//取消收藏动态
    /**
     * The discuss path here, under app/blog/, is a different route from centre_discuss further
     * down, which is under app/centre/.
     */
    public final static String discuss = url + "app/blog/discuss";//评论操作

    //资讯页面
    public final static String getbanner = url + "app/minformation/getbanner";//资讯页面获取图片
    /**
     * The field name and the last path segment are spelled differently, so searching the code for
     * the path text will not find this field.
     */
    public final static String minformation_exclusiv = url + "app/minformation/exclusive";//资讯独家推荐
    public final static String minformation_recvideo = url + "app/minformation/recvideo";//资讯推荐视频
    public final static String minformation_videoinfo = url + "app/minformation/videoinfo";//资讯视频详情

    //课堂页面
    public final static String myroom = url + "app/classroom/myroom";//获取互动课堂主页
    /**
     * Classroom endpoints mostly use the app/classroom/ prefix, but a few in this group point
     * elsewhere, so check the path rather than the group heading before reusing one.
     */
    public final static String studentlist = url + "app/classroom/studentlist";//互动课堂查看更多
    public final static String roomteacher = url + "app/classroom/teacher";//互动课堂查看全部老师
    public final static String payroom = url + "app/classroom/payroom";//创建互动课堂
    public final static String roominfo = url + "app/classroom/roominfo";//互动课堂详情展示
    public final static String sign = url + "app/classroom/sign";//互动课堂签到
    public final static String classroom_invite = url + "app/classroom/invite";//邀请老师来互动课堂
    public final static String recrooom = url + "app/classroom/recrooom";//互动课堂推荐
    public final static String roomorder = url + "app/classroom/roomorder";//互动课堂预约
    public final static String dengstudent = url + "app/classroom/dengstudent";//互动课堂录取学生
    public final static String roomrent = url + "app/classroom/rent";//获取互动课堂租金
    public final static String allteachers = url + "app/classroom/allteachers";//显示全部老师
    public final static String invitestudent = url + "app/classroom/invitestudent";//互动课堂教师邀请学生
    public final static String classroom_addteacher = url + "app/classroom/addteacher";//互动课堂添加授课老师
    /**
     * classroomcourse, classroomdetail and courseinfo are separate routes under app/classroom/,
     * ending in course, info and courseinfo respectively.
     */
    public final static String classroomcourse = url + "app/classroom/course";//互动课堂列表
    public final static String classroomdetail = url + "app/classroom/info";//互动课堂详情
    public final static String classroom_roommay = url + "app/classroom/roommay";//互动课堂可报名时间
    public final static String classroom = url + "app/classroom/index";//课堂首页
    /**
     * Unlike its neighbours this path is appended without the app/ segment, giving base plus
     * classroom/getintroduce; teacher_getintroduce near the end is built the same way.
     */
    public final static String classroom_getintroduce = url + "classroom/getintroduce";//课堂首页获取推荐视频
    /**
     * Declared among classroom routes but under app/paycheck/, the prefix it shares with qacheck
     * and roomcheck further down.
     */
    public final static String coursecheck = url + "app/paycheck/coursecheck";
    public final static String classroom_student = url + "app/classroom/student";//学生列表
    public final static String jiaru = url + "app/classroom/jiaru";//申请加入
    public final static String jujue = url + "app/classroom/jujue";//拒绝加入
    public final static String classroom_getcomment = url + "app/classroom/getcomment";//获取评论列表
    public final static String appraise = url + "app/classroom/appraise";//添加评论
    public final static String roomactivity = url + "app/classroom/activity";//获取课堂活动列表
    public final static String classroom_video = url + "app/classroom/video";//获取课堂视频列表
    public final static String classroom_delroom = url + "app/classroom/delroom";//删除自己的课堂
    /**
     * Though listed with the classroom routes, this points at app/teacher/dengstudent, while the
     * dengstudent field above points at app/classroom/dengstudent, so the two fields are different
     * addresses.
     */
    public final static String dengteacher = url + "app/teacher/dengstudent";//登记学生录取通知
    public final static String refuseroom = url + "app/classroom/refuseroom";//拒绝老师邀请
    public final static String teacherroom = url + "app/classroom/teacherroom";//获取老师在课堂列表
    /**
     * Differs from allteachers above only by the final s, and the two paths differ the same way,
     * so each name maps to its own route.
     */
    public final static String allteacher = url + "app/classroom/allteacher";//课堂老师数量
    public final static String addroom = url + "app/classroom/addroom";//加入课堂审核
    public final static String inviteteacher = url + "app/classroom/inviteteacher";//老师端邀请老师进课堂
    public final static String cancelinvite = url + "app/classroom/cancelinvite";//取消邀请
    public final static String courseinfo = url + "app/classroom/courseinfo";
    public final static String classroom_dengteacher = url + "app/classroom/dengteacher";

    //访问老师
    public final static String invite = url + "app/teacher/invite";
    /**
     * Visiting-teacher routes use app/teacher/ except the two centre lists, which sit under
     * app/centre/.
     */
    public final static String teacher_courseinfo = url + "app/teacher/courseinfo";
    public final static String submitorder = url + "app/teacher/submitorder";
    public final static String addteacher = url + "app/teacher/addteacher";
    public final static String centre_teacher = url + "app/centre/teacher";//新人中心老师列表
    public final static String centre_student = url + "app/centre/student";//新人中心学生列表
    public final static String teacher_student = url + "app/teacher/student";
    /**
     * Holds the same string as the invite field at the top of this group; they are separate
     * constants, so editing one leaves the other as it was.
     */
    public final static String teacher_invite = url + "app/teacher/invite";//教学管理邀请记录


    //专场活动
    public final static String tarento_index = url + "app/tarento/index";//专场活动首页
    /**
     * Special-event routes share the app/tarento/ prefix, except checksing below.
     */
    public final static String tarento_home = url + "app/tarento/home";//专场活动
    public final static String tarento_info = url + "app/tarento/info";//专场个人中心
    public final static String getactivity = url + "app/tarento/getactivity";//专场个人中心活动
    public final static String tarento_fanslist = url + "app/tarento/fanslist";//粉丝列表
    public final static String tarento_focuslist = url + "app/tarento/focuslist";//关注列表
    public final static String personalcentre = url + "app/tarento/personalcentre";//个人中心
    public final static String tarento_similist = url + "app/tarento/similist";//大家都在看列表
    public final static String addattention = url + "app/tarento/addattention";//关注
    /**
     * Listed with the special-event routes but served from app/centre/, like most personal-centre
     * endpoints.
     */
    public final static String checksing = url + "app/centre/checksing";
    public final static String userinfo = url + "app/tarento/userinfo";//其他个人中心

    //个人中心

    public final static String edit = url + "app/newly/edit";//编辑个人信息
    /**
     * Distinct from editphoto further down: this one is under app/newly/, that one under
     * app/centre/.
     */
    public final static String edit_photo = url + "app/newly/editphoto";//编辑专场上传图片
    public final static String editvideo = url + "app/newly/editvideo";//编辑专场上传视频
    public final static String editmusic = url + "app/newly/editmusic";//编辑专场上传音乐
    public final static String editcourse = url + "app/centre/editcourse";//创建编辑课程
    public final static String delcourse = url + "app/centre/delcourse";//删除课程订单
    /**
     * eidtuser and edituser on the next line are different routes, app/centre/eidtuser and
     * app/info/edituser; each field name matches the spelling of its own path.
     */
    public final static String eidtuser = url + "app/centre/eidtuser";//编辑用户个人信息
    public final static String edituser = url + "app/info/edituser";
    public final static String editphoto = url + "app/centre/editphoto";//创建专场编辑上传图片
    public final static String qainfo = url + "app/centre/qainfo";///个人中心问答详情
    public final static String centre_faqsinfo = url + "app/centre/faqsinfo";//个人中心学生提问详情
    public final static String editteacher = url + "app/info/editteacher";//编辑老师信息
    public final static String editplayers = url + "app/info/editplayers";//编辑专场信息
    public final static String centre_delteacher = url + "app/centre/delteacher";//个人中心删除老师
    /**
     * Same final segment as classroom_addteacher and the teacher group's addteacher, but each uses
     * its own prefix, centre, classroom or teacher, so the three fields are not interchangeable.
     */
    public final static String centre_addteacher = url + "app/centre/addteacher";
    public final static String centre_confidant = url + "app/centre/confidant";//个人中心我的红颜知己
    public final static String confidantinfo = url + "app/centre/confidantinfo";//个人中心我的红颜知己详情
    public final static String boundtel = url + "app/centre/boundtel";//个人中心更改手机

    /**
     * Ends in teachers, while centre_teacher in the visiting group ends in teacher; both are under
     * app/centre/ but are separate routes.
     */
    public final static String centre_teachers = url + "app/centre/teachers";//新老人中心老师列表

    public final static String centre_addstudent = url + "app/centre/addstudent";//个人中心添加学生
    public final static String centre_delstdent = url + "app/centre/delstdent";//个人中心删除学生
    public final static String centre_recstuden = url + "app/centre/recstuden";//个人中心推荐学生

    public final static String centre_video = url + "app/centre/video";//个人中心视频审核
    public final static String centre_recvideo = url + "app/centre/recvideo";//个人中心推荐视频
    public final static String centre_isrecvideo = url + "app/centre/isrecvideo";//个人中心查询是否能推荐视频
    public final static String centre_delvideo = url + "app/centre/delvideo";//新老人中心个人资料页删除视频

    public final static String getvideoid = url + "app/centre/getvideoid";//个人中心资料页获取视频信息

    /**
     * The order routes split by kind, question-and-answer, classroom rent and course, each with
     * its own path under app/centre/.
     */
    public final static String centre_qaorder = url + "app/centre/qaorder";//个人中心问答订单
    public final static String centre_qaprice = url + "app/centre/qaprice";
    public final static String centre_rentorder = url + "app/centre/rentorder";//个人中心互动课堂订单
    public final static String centre_courseorder = url + "app/centre/courseorder";//个人中心课程订单
    public final static String getcourseorder = url + "app/centre/getcourseorder";
    public final static String centre_courseinfo = url + "app/centre/courseinfo";
    public final static String centre_delcourses = url + "app/centre/delcourses";
    public final static String getlease = url + "app/centre/getlease";
    /**
     * The app/info/ routes pair a get with an edit for each profile type, e.g. getplayers with
     * editplayers and getteacher with editteacher.
     */
    public final static String getplayers = url + "app/info/getplayers";//获取个人中心专场信息
    public final static String getuser = url + "app/info/getuser";//获取个人中心信息
    public final static String getteacher = url + "app/info/getteacher";//获取老师信息
    public final static String centre_obtainquiz = url + "app/centre/obtainquiz";//个人设置答案
    public final static String centre_intelligent = url + "app/centre/intelligent";//个人智能解答
    public final static String answer = url + "app/centre/answer";
    public final static String delqa = url + "app/centre/delqa";
    public final static String centre_statistics = url + "app/centre/statistics";//个人中心订单收入
    public final static String editagency = url + "app/info/editagency";//机构修改基础资料
    public final static String getagency = url + "app/info/getagency";//获取机构修改基础资料

    /**
     * Chat-start and notice routes here are HTTP endpoints under app/centre/; the live chat itself
     * goes through the separate socket address further down.
     */
    public final static String issue = url + "app/centre/issue";//发起单个聊天
    public final static String quiz = url + "app/centre/quiz";//问答拒绝演单消息提醒
    public final static String centre_control = url + "app/centre/control";//个人中心在线开关
    public final static String centre_scontrol = url + "app/centre/scontrol";
    public final static String getnotice = url + "app/centre/getnotice";//给顾客列表
    public final static String centre_contactme = url + "app/centre/contactme";
    public final static String centre_contacts = url + "app/centre/contacts";
    public final static String centre_getblog = url + "app/centre/getblog";
    public final static String centre_tarento = url + "app/centre/tarento";
    public final static String centre_delcollect = url + "app/centre/delcollect";
    public final static String cancelcollect = url + "app/centre/cancelcollect";
    public final static String likeroom = url + "app/centre/likeroom";
    public final static String liketeacher = url + "app/centre/liketeacher";


    //个人中心接口页面
    public final static String coursecate = url + "app/centre/coursecate";//创建课程添加类型

    /**
     * coursecate supplies the course types and createcourse submits the course; both are under
     * app/centre/, apart from editcourse above.
     */
    public final static String createcourse = url + "app/centre/createcourse";//创建课程

    public final static String centre_remarks = url + "app/centre/remarks";//保存备注


    public final static String centre_createroom = url + "app/centre/createroom";//添加互动课堂
    public final static String centre_editroom = url + "app/centre/editroom";//提出更改意见即编辑课堂
    public final static String centre_roominfo = url + "app/centre/roominfo";//互动课堂资料
    public final static String centre_getroom = url + "app/centre/getroom";//老人中心获取互动课堂列表
    public final static String delroom = url + "app/centre/delroom";//删除互动课堂
    public final static String centre_delrooms = url + "app/centre/delrooms";
    /**
     * The three paycheck routes, coursecheck, qacheck and roomcheck, share the app/paycheck/
     * prefix though they are declared in different groups.
     */
    public final static String qacheck = url + "app/paycheck/qacheck";//在线问答接口
    public final static String roomcheck = url + "app/paycheck/roomcheck";//互动课堂接口
    public final static String centre_declineqa = url + "app/centre/declineqa";//共同老师拒绝在线问答
    public final static String centre_myFaqs = url + "app/centre/myFaqs";//我的问答

    /**
     * competition_getType and competition_getCate further down carry the same comment but end in
     * getType and getCate, so they are two routes.
     */
    public final static String competition_getType = url + "app/competition/getType";//获取赛事分类

    public final static String myactivity = url + "app/activity/myactivity";//我的活动

    public final static String centre_message = url + "app/centre/message";//发布系列通知

    public final static String competition_notice = url + "app/competition/notice";//公告管理
    public final static String delinvitation = url + "app/centre/delinvitation";//删除通知

    public final static String aforum_index = url + "app/forum/index";//论坛首页
    public final static String aforum_types = url + "app/forum/types";//帖子类型
    /**
     * activity_eventsDetail is under app/activity/, while eventsDetail further down is under
     * app/competition/; the two are not the same address.
     */
    public final static String activity_eventsDetail = url + "app/activity/eventsDetail";//活动详情
    public final static String activity_apply = url + "app/activity/apply";
    public final static String activityvideo = url + "app/activity/activityvideo";
    public final static String postactivity = url + "app/activity/postactivity";


    public final static String getpay = url + "app/teacher/getpay";

    public final static String forum_bbslist = url + "app/forum/bbslist";//帖子列表
    public final static String forum_typess = url + "app/forum/typess";//会员在我的条件下选择会员分类
    public final static String centre_discuss = url + "app/centre/discuss";//帖子评论
    public final static String deldiscussion = url + "app/centre/deldiscussion";//删除帖子
    public final static String centre_manage = url + "app/centre/manage";//个人问答
    public final static String centre_agencys = url + "app/centre/agencys";//获取机构

    /**
     * Registration routes for each account type live under app/users/, alongside login, regist,
     * findpwd and sendMcode below.
     */
    public final static String teacherRegist = url + "app/users/teacherRegist";//音乐家申请
    public final static String agencyRegist = url + "app/users/agencyRegist";//机构申请

    public final static String playerIdent = url + "app/info/playerIdent";//音乐家申请老人信息
    public final static String aforum_posted = url + "app/forum/posted";//发帖
    public final static String reply = url + "app/forum/reply";//帖子回复

    public final static String blog_collect = url + "app/blog/collect";//动态收藏
    public final static String blog_transmit = url + "app/blog/transmit";//动态转发
    public final static String competition_comment = url + "app/competition/comment";//评论列表

    /**
     * The three withdrawal fields share one comment yet end in txalipay, txrecord and txbank, so
     * each is its own route.
     */
    public final static String centre_txalipay = url + "app/centre/txalipay";//提现
    public final static String centre_txrecord = url + "app/centre/txrecord";//提现
    public final static String centre_txbank = url + "app/centre/txbank";//提现

    public final static String eventsDetail = url + "app/competition/eventsDetail";//赛事详情

    //会员列表
    public final static String competition_vote = url + "app/competition/vote";//投票页面
    public final static String competition_voteDetail = url + "app/competition/voteDetail";//获票详情
    /**
     * login sits in the member-list group but, like the other account routes, uses the app/users/
     * prefix.
     */
    public final static String login = url + "app/users/login";//登录
    public final static String competition_apply = url + "app/competition/apply";//申请赛事
    public final static String getIdentity = url + "app/users/getIdentity";//获取身份
    public final static String playersRegist = url + "app/users/playersRegist";//获取专场信息
    /**
     * The minformation_ prefix in the field name does not match the path, which is under
     * app/competition/.
     */
    public final static String minformation_getVideourl = url + "app/competition/getVideourl";//根据视频ID获取视频地址
    public final static String heActivity = url + "app/competition/heActivity";//选手视频
    /**
     * Several routes end in getcomment: this one under app/message/, plus classroom_getcomment and
     * teacher_getcomment under their own prefixes, so the bare field name does not say which
     * screen it serves.
     */
    public final static String getcomment = url + "app/message/getcomment";//评论列表
    public final static String gaincomment = url + "app/message/gaincomment";
    public final static String competition_getCate = url + "app/competition/getCate";//获取赛事分类
    public final static String competition_commentList = url + "app/competition/commentList";//获取评论列表
    public final static String findpwd = url + "app/users/findpwd";//找回密码
    public final static String competition_index = url + "app/competition/index";//赛事首页
    public final static String competition_myActivity = url + "app/competition/myActivity";//我的活动
    public final static String sendMcode = url + "app/users/sendMcode";//发送验证码
    public final static String regist = url + "app/users/regist";//注册
    /**
     * voting and competition_vote carry the same comment but end in voting and vote, so they are
     * two routes.
     */
    public final static String voting = url + "app/competition/voting";//投票页面

    /**
     * The version route is the only one under app/version/.
     */
    public final static String version_index = url + "app/version/index";

    public final static String teacher_info = url + "app/teacher/info";//老人中心我的教师个人详情
    public final static String teacher_video = url + "app/teacher/video";//老人中心我的教师视频
    public final static String teacher_course = url + "app/teacher/course";
    public final static String teacher_getcomment = url + "app/teacher/getcomment";
    /**
     * Built without the app/ segment, like classroom_getintroduce, so it resolves to base plus
     * teacher/getintroduce.
     */
    public final static String teacher_getintroduce = url + "teacher/getintroduce";//老师端推荐视频
    public final static String teacher_index = url + "app/teacher/index";//我的教师供别人查看

    public final static String t_invitestudent = url + "app/teacher/invitestudent";//邀请学生
    public final static String sendletter = url + "app/message/sendletter";//通知

    /**
     * The modifier order static final versus final static has no effect in Java; these constants
     * behave like the rest.
     */
    public static final String letterList = url + "app/message/letterList";//站内消息
    public static final String letterinfo = url + "app/message/letterinfo";//站内消息详情
    public static final String inform = url + "app/message/inform";
    public final static String getLabel = url + "app/users/getLabel";//标签接口
    //聊天相关
    public final static String chat = "ws://203.0.113.10:8282";//聊天相关

    public final static String addfriend = url + "app/contacts/addfriend";//添加好友
    public final static String centre_newfriend = url + "app/contacts/newfriend";//新的好友让我同意添加
    public final static String friendChat = url + "app/chat/friendChat";//进入好友聊天
    /**
     * chatUpload and voiceUpload are separate upload routes under app/chat/.
     */
    public final static String chatUpload = url + "app/chat/chatUpload";//文件
    public final static String message = url + "app/chat/message";
    public final static String notice = url + "app/chat/notice";
    public final static String mineContacts = url + "app/contacts/mineContacts";//我的友
    public final static String localcontacts = url + "app/contacts/localcontacts";//验证
    public final static String voiceUpload = url + "app/chat/voiceUpload";
    public final static String sendMessageNotice = url + "app/info/sendMessageNotice";
    /**
     * Written out in full instead of being built from url, so changing the base does not change
     * this address; it has to be edited on its own to stay on the same host.
     */
    public final static String delpic = "http://www.apphost.example/app/info/delpic";
}
