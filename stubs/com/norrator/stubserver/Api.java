// Stand-in for the app's backend server: the endpoints, each answered from the School data and the request.
package com.norrator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import com.norrator.stubserver.School.*;

class Api {
    static final String OK = "100000";
    static final String MISSING = "100001";
    static final String BAD_PASSWORD = "100002";
    static final String UNKNOWN_PHONE = "100003";
    static final String BAD_CODE = "100004";
    static final String NOT_FOUND = "100005";
    static final String REFUSED = "100006";
    static final String TOKEN = "101501";
    /** How long a login token stays good. */
    static final int TOKEN_SECONDS = 7 * 24 * 3600;
    static final int PER_PAGE = 10;
    /** Where stored files are fetched from; every host name of the app reaches this server. */
    static final String FILE_HOST = "https://api.school.example/";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final School s;
    private final Map<String, String[]> tokens = new HashMap<>();   // token -> {teacher id, issued seconds}
    private final Map<String, String> smsCodes = new HashMap<>();   // phone -> code not yet used
    private final Set<String> verifiedPhones = new HashSet<>();     // phones that passed verificationCode
    private final SecureRandom random = new SecureRandom();
    /** Action path (after /v11/teacher/, /v2/teacher/, /v3/teacher/ or /) -> handler. */
    final Map<String, Handler> routes = new HashMap<>();

    Api(School school) {
        s = school;
        routes.put("login/login", this::login);
        routes.put("login/sendLoginMsg", this::sendSms);
        routes.put("login/sendMsg", this::sendSms);
        routes.put("login/codeLogin", this::codeLogin);
        routes.put("login/verificationCode", this::verificationCode);
        routes.put("login/updatePwd", this::resetPassword);
        routes.put("user/updatePwd", this::changePassword);
        routes.put("user/information", this::information);
        routes.put("user/changeHead", this::changeHead);
        routes.put("user/feedback", this::feedback);
        routes.put("contact/getContactsList", this::contacts);
        routes.put("contact/getContactInfo", this::contactInfo);

        routes.put("index", this::home);
        routes.put("teacher/getSchoolName", r -> { me(r); return ok(m("name", s.name)); });
        routes.put("temperature", this::temperature);
        routes.put("notice/allNoticeList", this::allNotices);
        routes.put("notice/saveNotice", this::saveNotice);
        routes.put("notice/getNoticeList", r -> noticePage(r, true));
        routes.put("notice/classNoticeList", r -> noticePage(r, false));
        routes.put("notice/noticeRange", this::noticeRange);
        routes.put("notice/noReadList", this::noticeNotRead);
        routes.put("dynamic/getDynamicList", this::dynamicList);
        routes.put("dynamic/getDynamicListByUser", this::dynamicListByUser);
        routes.put("dynamic/dynamicGood", this::like);
        routes.put("dynamic/delDynamic", this::deleteDynamic);
        routes.put("dynamic/comment", r -> comment(r, r.need("contents"), null, null));
        routes.put("dynamic/addDynamicCommon", r -> comment(r, r.need("content"), r.get("comment_id"), r.get("remind_user_json")));
        routes.put("dynamic/getDynamicDetailsAndComment", this::dynamicDetail);
        routes.put("dynamic/getDynamicCommentList", this::commentList);
        routes.put("dynamic/getDynamicGoodUser", this::likers);
        routes.put("dynamic/getDynamicNews", this::newsIds);
        routes.put("dynamic/getDynamicNewsList", this::newsList);
        routes.put("dynamic/addDynamic", this::addDynamic);
        routes.put("dynamic/uploadVideo", this::uploadVideo);
        routes.put("video/getLiveList", this::liveList);

        routes.put("children/getThisClass", r -> ok(classList(s.classesOf(me(r)))));
        routes.put("class/getClassAll", r -> { me(r); return ok(classList(s.classes)); });
        routes.put("class/classGrade", r -> { me(r); return ok(s.grades); });
        routes.put("class/classType", r -> { me(r); return ok(s.classTypes); });
        routes.put("class/classNumber", this::classNumbers);
        routes.put("class/add", r -> saveClass(r, null));
        routes.put("class/update", r -> saveClass(r, r.need("class_id")));
        routes.put("class/del", this::deleteClass);
        routes.put("class/leave", this::leave);
        routes.put("children/index", this::roster);
        routes.put("children/detail", this::childDetail);
        routes.put("children/add", r -> saveChild(r, null));
        routes.put("children/update", r -> saveChild(r, r.need("child_id")));
        routes.put("children/removeClass", r -> removeChild(r, false));
        routes.put("children/removeSchool", r -> removeChild(r, true));
        routes.put("children/changeClass", this::changeClass);
        routes.put("teacher/index", this::teachers);
        routes.put("teacher/detail", this::teacherDetail);
        routes.put("teacher/add", r -> saveTeacher(r, true));
        routes.put("teacher/update", r -> saveTeacher(r, false));
        routes.put("teacher/del", this::deleteTeacher);
        routes.put("teacher/roleList", r -> { me(r); return ok(s.roles); });
        routes.put("sign/signClass", this::signSummary);
        routes.put("sign/index", this::signSummary);
        routes.put("sign/signIndex", this::signClass);
        routes.put("sign/sign", this::sign);
        routes.put("sign/fullTimeBaby", this::fullTime);

        routes.put("meeting/appointment", this::bookMeeting);
        routes.put("meeting/index", r -> meetings(r, false));
        routes.put("meeting/history", r -> meetings(r, true));
        routes.put("group/add", this::addGroup);
        routes.put("group/join", this::joinGroup);
        routes.put("recipesIndex", this::weekRecipe);
        routes.put("saveRecipes", this::saveWeekRecipe);
        routes.put("recipes/detail", this::foodsOfDay);
        routes.put("recipes/monthRecipes", this::foodDaysOfMonth);
        routes.put("recipes/upload", this::uploadFoodImages);
        routes.put("recipes/add", r -> saveFoods(r, false));
        routes.put("recipes/update", r -> saveFoods(r, true));
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- envelope ---------------------------------------------------------------------------

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    static Map<String, Object> ok(Object data, String msg) {
        return m("code", OK, "msg", msg, "data", data);
    }

    static Req.Fail fail(String code, String msg) {
        return new Req.Fail(code, msg);
    }

    static Map<String, Object> page(List<?> all, int page) {
        int last = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
        int from = Math.min(all.size(), (page - 1) * PER_PAGE);
        return m("current_page", page, "last_page", last, "per_page", PER_PAGE, "total", all.size(),
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PER_PAGE))));
    }

    static Map<String, Object> okPage(List<?> all, int page) {
        Map<String, Object> p = page(all, page);
        return ok(p, ((List<?>) p.get("data")).isEmpty() ? "暂无更多数据" : "成功");
    }

    /** The teacher the request's token belongs to. */
    Teacher me(Req r) {
        String[] session = tokens.get(r.get("token", ""));
        Teacher t = session == null ? null : s.teacher(session[0]);
        if (t == null || School.now() - Integer.parseInt(session[1]) > TOKEN_SECONDS) {
            throw fail(TOKEN, "登录已失效");
        }
        return t;
    }

    // ---- sign-in and account ----------------------------------------------------------------

    private Map<String, Object> loginData(Teacher t) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{t.id, String.valueOf(School.now())});
        return ok(m("user_id", t.id, "user_name", t.user_name, "token", token, "head_portrait", t.head_portrait,
                "could_token", "chat-" + t.id + "-" + token.substring(0, 8), "phone", t.phone, "type", 1), "登录成功");
    }

    private Teacher known(String phone) {
        Teacher t = s.teacherByPhone(phone);
        if (t == null) throw fail(UNKNOWN_PHONE, "该手机号未注册");
        return t;
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) throw fail(BAD_CODE, "验证码错误");
        smsCodes.remove(phone);
    }

    Object login(Req r) {
        String phone = r.need("phone");
        String password = r.need("password");
        Teacher t = known(phone);
        if (!password.equals(t.password)) throw fail(BAD_PASSWORD, "密码错误");
        return loginData(t);
    }

    /** Makes a new code for the phone; the SMS gateway is outside, so lastSmsCode reads it until it is used. */
    Object sendSms(Req r) {
        String phone = r.need("phone");
        known(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return ok(null, "验证码已发送");
    }

    Object codeLogin(Req r) {
        String phone = r.need("phone");
        Teacher t = known(phone);
        checkCode(phone, r.need("code"));
        return loginData(t);
    }

    Object verificationCode(Req r) {
        String phone = r.need("phone");
        known(phone);
        checkCode(phone, r.need("code"));
        verifiedPhones.add(phone);
        return ok(null, "验证成功");
    }

    Object resetPassword(Req r) {
        String phone = r.need("phone");
        Teacher t = known(phone);
        String pwd = r.need("new_pwd");
        if (!pwd.equals(r.need("confirm"))) throw fail(REFUSED, "两次输入的密码不一致");
        if (!verifiedPhones.remove(phone)) throw fail(BAD_CODE, "请先验证手机号");
        t.password = pwd;
        return ok(null, "密码已重置");
    }

    Object changePassword(Req r) {
        Teacher t = me(r);
        if (!r.need("pwd").equals(t.password)) throw fail(BAD_PASSWORD, "原密码错误");
        String pwd = r.need("new_pwd");
        if (!pwd.equals(r.need("confirm_pwd"))) throw fail(REFUSED, "两次输入的密码不一致");
        t.password = pwd;
        return ok(null, "修改成功");
    }

    Object information(Req r) {
        Teacher t = me(r);
        return ok(m("id", t.id, "user_name", t.user_name, "phone", t.phone, "head_portrait", t.head_portrait, "type", 1,
                "role_name", s.roleName(t), "school_name", s.name));
    }

    Object changeHead(Req r) {
        Teacher t = me(r);
        Req.Part p = r.files.get("head_portrait");
        if (p == null) throw fail(MISSING, "缺少参数: head_portrait");
        t.head_portrait = store(p, "head");
        return ok(m("head_portrait", t.head_portrait), "头像修改成功");
    }

    Object feedback(Req r) {
        Teacher t = me(r);
        Feedback f = new Feedback();
        f.user_id = t.id;
        f.text = r.need("text");
        f.email = r.get("email");
        f.time = School.now();
        for (Req.Part p : r.indexedFiles("file")) f.files.add(store(p, "feedback"));
        s.feedback.add(f);
        return ok(null, "感谢您的反馈");
    }

    // ---- contacts ---------------------------------------------------------------------------

    private Map<String, Object> person(String id, int type, String name, String head) {
        return m("id", id, "type", type, "user_name", name, "head_portrait", head);
    }

    Object contacts(Req r) {
        Teacher me = me(r);
        List<Object> classes = new ArrayList<>();
        List<Object> contacts = new ArrayList<>();
        for (Teacher t : s.teachers) {
            if (t != me) contacts.add(person(t.id, 1, t.user_name, t.head_portrait));
        }
        for (Klass k : s.classesOf(me)) {
            List<Object> users = new ArrayList<>();
            for (Teacher t : s.teachersOf(k.id)) users.add(person(t.id, 1, t.user_name, t.head_portrait));
            for (Child c : s.childrenIn(k.id)) {
                for (Parent p : s.parentsOf(c.id)) {
                    Map<String, Object> parent = person(p.id, 2, p.user_name, p.head_portrait);
                    users.add(parent);
                    contacts.add(parent);
                }
            }
            classes.add(m("id", k.id, "class_name", k.class_name, "user", users));
        }
        return ok(m("class", classes, "contacts", contacts));
    }

    /** A teacher not found answers with no data (the app then asks again as a parent). */
    Object contactInfo(Req r) {
        me(r);
        String id = r.need("user_id");
        if ("2".equals(r.get("user_type"))) {
            Parent p = s.parent(id);
            if (p == null) throw fail(NOT_FOUND, "用户不存在");
            Child c = s.child(p.child_id);
            String relation = School.RELATIONS[Math.max(0, Math.min(6, p.member_type))];
            return ok(m("id", p.id, "user_type", 2, "role_type", 0, "user_name", p.user_name, "phone", p.phone,
                    "head_portrait", p.head_portrait, "parent_name", (c == null ? "" : c.user_name + "的") + relation));
        }
        Teacher t = s.teacher(id);
        if (t == null) return ok(null);
        Role role = s.role(t.role_id);
        return ok(m("id", t.id, "user_type", 1, "role_type", role == null ? 0 : role.role_type, "role_name", role == null ? "" : role.role_name,
                "user_name", t.user_name, "phone", t.phone, "head_portrait", t.head_portrait));
    }

    // ---- home, notices ----------------------------------------------------------------------

    private Map<String, Object> signOf(Klass k, String date) {
        List<Child> kids = s.childrenIn(k.id);
        int signed = 0;
        for (Child c : kids) if (s.signed(c.id, date)) signed++;
        return m("id", k.id, "class_id", k.id, "name", k.class_name, "class_name", k.class_name, "ycount", kids.size(),
                "scount", signed, "qcount", kids.size() - signed, "count", signed,
                "attendance", (kids.isEmpty() ? 0 : signed * 100 / kids.size()) + "%");
    }

    Object home(Req r) {
        Teacher me = me(r);
        List<Klass> mine = s.classesOf(me);
        Klass k = s.klass(r.get("class_id", ""));
        if (k == null && !mine.isEmpty()) k = mine.get(0);
        Map<String, Object> sign = k != null ? signOf(k, School.today())
                : m("class_id", "", "class_name", "", "ycount", 0, "scount", 0, "qcount", 0, "attendance", "0%");
        List<Object> notices = new ArrayList<>();
        for (Notice n : visibleNotices(me)) notices.add(m("id", n.id, "subject", n.subject, "content", n.content, "pubtime", n.pubtime));
        List<Object> count = new ArrayList<>();
        String month = School.today().substring(0, 7);
        for (Klass c : mine) {
            count.add(m("class_id", c.id, "name", c.class_name, "fullCount", fullTimeChildren(c, month).size(), "yCount", s.childrenIn(c.id).size()));
        }
        return ok(m("sign", sign, "notice", notices, "count", count));
    }

    Object temperature(Req r) {
        me(r);
        Klass k = klassOf(r.need("class_id"));
        List<Object> list = new ArrayList<>();
        int worn = 0, normal = 0;
        for (Child c : s.childrenIn(k.id)) {
            Temperature last = null;
            for (Temperature t : s.temperatures) {
                if (t.child_id.equals(c.id) && (last == null || t.date.compareTo(last.date) >= 0)) last = t;
            }
            boolean wearing = last != null && !"01".equals(last.is_wear);
            if (wearing) {
                worn++;
                if (last.temperature < 37.3) normal++;
            }
            list.add(m("id", c.id, "name", c.user_name, "is_wear", wearing ? last.is_wear : "01", "temperature", wearing ? last.temperature : 0));
        }
        int normalHeat = worn == 0 ? 0 : Math.round(normal * 100f / worn);
        return ok(m("temList", list, "normal_heat", normalHeat, "abnormal_heat", worn == 0 ? 0 : 100 - normalHeat));
    }

    private boolean sees(Teacher me, List<String> classIds) {
        if (classIds.isEmpty() || s.isPrincipal(me)) return true;
        for (String id : classIds) if (me.class_ids.contains(id)) return true;
        return false;
    }

    /** Newest first: whole-school notices, notices to my classes and my own. */
    private List<Notice> visibleNotices(Teacher me) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : s.notices) {
            if ("1".equals(n.notice_type) || me.id.equals(n.author_id) || sees(me, n.class_ids)) out.add(n);
        }
        Collections.sort(out, new Comparator<Notice>() {
            public int compare(Notice a, Notice b) { return b.pubtime - a.pubtime; }
        });
        return out;
    }

    private Map<String, Object> noticeJson(Notice n) {
        int unread = 0;
        for (Parent p : s.noticeTargets(n)) if (!n.read_by.contains(p.id)) unread++;
        String[] author = s.person(n.author_id, "1");
        return m("id", n.id, "subject", n.subject, "content", n.content, "pubtime", n.pubtime, "notice_type", n.notice_type,
                "user_name", author[0], "head_portrait", author[1], "no_read", unread);
    }

    /** One page of the notices, as a bare list. */
    Object allNotices(Req r) {
        List<Object> out = new ArrayList<>();
        for (Notice n : visibleNotices(me(r))) out.add(noticeJson(n));
        return ok(page(out, r.page()).get("data"));
    }

    Object noticePage(Req r, boolean school) {
        List<Object> out = new ArrayList<>();
        for (Notice n : visibleNotices(me(r))) {
            if ("1".equals(n.notice_type) == school) out.add(noticeJson(n));
        }
        return okPage(out, r.page());
    }

    Object saveNotice(Req r) {
        Teacher me = me(r);
        Notice n = new Notice();
        n.notice_type = r.need("notice_type");
        n.subject = r.need("subject");
        n.content = r.need("contents");
        if ("2".equals(n.notice_type)) {
            n.class_ids = ids(r.need("object"));
            for (String id : n.class_ids) klassOf(id);
        } else if (!"1".equals(n.notice_type)) {
            throw fail(REFUSED, "通知类型错误");
        }
        n.id = s.newId();
        n.author_id = me.id;
        n.pubtime = School.now();
        s.notices.add(n);
        return ok(m("id", n.id), "发布成功");
    }

    Object noticeRange(Req r) {
        List<Object> out = new ArrayList<>();
        for (Klass k : s.classesOf(me(r))) out.add(m("id", k.id, "name", k.class_name, "class_name", k.class_name));
        return ok(out);
    }

    /** Parents a notice has reached who have not read it. */
    Object noticeNotRead(Req r) {
        me(r);
        Notice n = s.notice(r.need("notice_id"));
        if (n == null) throw fail(NOT_FOUND, "通知不存在");
        List<Object> out = new ArrayList<>();
        for (Parent p : s.noticeTargets(n)) {
            if (!n.read_by.contains(p.id)) out.add(m("id", p.id, "p_user_name", p.user_name, "p_head_portrait", p.head_portrait));
        }
        return ok(out);
    }

    // ---- dynamics ---------------------------------------------------------------------------

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList == null) return out;
        for (String id : commaList.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static String type(Req r) {
        return r.get("user_type", "1");
    }

    private Dynamic dynamicOf(Req r) {
        Dynamic d = s.dynamic(r.need("dynamic_id"));
        if (d == null) throw fail(NOT_FOUND, "动态不存在");
        return d;
    }

    private Map<String, Object> dynamicJson(Dynamic d, Teacher me) {
        String[] who = s.person(d.user_id, d.user_type);
        boolean liked = false;
        for (UserRef u : d.likes) liked |= u.is(me.id, "1");
        return m("dynamic_id", d.id, "dynamic_create_id", d.user_id, "user_type", Integer.parseInt(d.user_type),
                "dynamic_type", d.video != null ? 3 : d.img.isEmpty() ? 1 : 2,
                "dynamic_content", m("text", d.text, "img", d.img, "video", d.video),
                "dynamic_time", d.time, "is_fabulous", liked ? 1 : 0, "head_portrait", who[1], "user_name", who[0],
                "is_member", 0, "member_type", 0,
                "dynamic_fabulous_number", d.likes.size(), "dynamic_comment_number", d.comments.size());
    }

    private List<Object> dynamicsJson(Teacher me, String classId, String userId, String userType) {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic d : s.dynamics) {
            boolean visible = d.user_id.equals(me.id) && "1".equals(d.user_type) || sees(me, d.class_ids);
            boolean inClass = classId == null || d.class_ids.isEmpty() || d.class_ids.contains(classId);
            boolean byUser = userId == null || d.user_id.equals(userId) && d.user_type.equals(userType);
            if (visible && inClass && byUser) list.add(d);
        }
        Collections.sort(list, new Comparator<Dynamic>() {
            public int compare(Dynamic a, Dynamic b) { return b.time - a.time; }
        });
        List<Object> out = new ArrayList<>();
        for (Dynamic d : list) out.add(dynamicJson(d, me));
        return out;
    }

    Object dynamicList(Req r) {
        Teacher me = me(r);
        String classId = r.get("class_id", r.get("class", null));
        return okPage(dynamicsJson(me, classId, null, null), r.page());
    }

    Object dynamicListByUser(Req r) {
        Teacher me = me(r);
        return okPage(dynamicsJson(me, null, r.get("user_id", me.id), r.get("user_type", "1")), r.page());
    }

    private void news(int type, String toId, String toType, String fromId, String fromType, Dynamic d, Comment c, String content) {
        if (toId == null || toId.equals(fromId) && toType.equals(fromType)) return;
        News n = new News();
        n.id = s.newId();
        n.news_type = type;
        n.receive_id = toId;
        n.receive_type = toType;
        n.from_id = fromId;
        n.from_type = fromType;
        n.dynamic_id = d.id;
        n.comment_id = c == null ? null : c.id;
        n.content = content;
        n.time = School.now();
        s.news.add(n);
    }

    Object like(Req r) {
        Teacher me = me(r);
        Dynamic d = dynamicOf(r);
        String type = type(r);
        for (Iterator<UserRef> it = d.likes.iterator(); it.hasNext(); ) {
            if (it.next().is(me.id, type)) {
                it.remove();
                return ok(m("dynamic_fabulous_number", d.likes.size()), "取消点赞");
            }
        }
        d.likes.add(new UserRef(me.id, type));
        news(3, d.user_id, d.user_type, me.id, type, d, null, "赞了你的动态");
        return ok(m("dynamic_fabulous_number", d.likes.size()), "点赞成功");
    }

    Object deleteDynamic(Req r) {
        Teacher me = me(r);
        Dynamic d = dynamicOf(r);
        if (!(d.user_id.equals(me.id) && "1".equals(d.user_type)) && !s.isPrincipal(me)) throw fail(REFUSED, "只能删除自己的动态");
        s.dynamics.remove(d);
        return ok(null, "删除成功");
    }

    /** A comment, or a reply to the comment replyTo; mentions come as a JSON list of {user_id,user_type}. */
    Object comment(Req r, String content, String replyTo, String remindJson) {
        Teacher me = me(r);
        Dynamic d = dynamicOf(r);
        Comment c = new Comment();
        c.id = s.newId();
        c.user_id = me.id;
        c.user_type = type(r);
        c.content = content;
        c.time = School.now();
        Comment target = null;
        if (replyTo != null && !replyTo.isEmpty()) {
            target = School.find(d.comments, replyTo);
            if (target == null) throw fail(NOT_FOUND, "评论不存在");
            c.reply_to = target.id;
        }
        d.comments.add(c);
        if (target != null) news(5, target.user_id, target.user_type, me.id, c.user_type, d, c, content);
        else news(9, d.user_id, d.user_type, me.id, c.user_type, d, c, content);
        for (UserRef u : mentions(remindJson)) news(8, u.user_id, u.user_type, me.id, c.user_type, d, c, content);
        return ok(m("comment_id", c.id), "评论成功");
    }

    private static List<UserRef> mentions(String json) {
        List<UserRef> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return out;
        try {
            JsonElement e = JsonParser.parseString(json);
            if (!e.isJsonArray()) return out;
            for (JsonElement u : e.getAsJsonArray()) {
                JsonObject o = u.getAsJsonObject();
                if (o.has("user_id")) out.add(new UserRef(o.get("user_id").getAsString(), o.has("user_type") ? o.get("user_type").getAsString() : "1"));
            }
        } catch (RuntimeException ignored) {
            // not a list of users: no mentions
        }
        return out;
    }

    private Map<String, Object> commentJson(Dynamic d, Comment c) {
        String[] who = s.person(c.user_id, c.user_type);
        Comment cover = School.find(d.comments, c.reply_to);
        String[] coverWho = cover == null ? null : s.person(cover.user_id, cover.user_type);
        return m("comment_id", c.id, "comment_pid", c.reply_to, "comment_user_id", c.user_id, "comment_user_type", Integer.parseInt(c.user_type),
                "comment_content", c.content, "comment_time", c.time, "comment_user_name", who[0], "comment_user_head_portrait", who[1],
                "comment_user_is_member", 0, "comment_user_member_type", 0,
                "cover_comment_user_id", cover == null ? null : cover.user_id,
                "cover_comment_user_type", cover == null ? null : Integer.parseInt(cover.user_type),
                "cover_comment_user_name", coverWho == null ? null : coverWho[0]);
    }

    private List<Object> commentsJson(Dynamic d) {
        List<Object> out = new ArrayList<>();
        for (Comment c : d.comments) out.add(commentJson(d, c));
        return out;
    }

    Object dynamicDetail(Req r) {
        Teacher me = me(r);
        Dynamic d = dynamicOf(r);
        return ok(m("details", dynamicJson(d, me), "comment", commentsJson(d)));
    }

    Object commentList(Req r) {
        me(r);
        return ok(commentsJson(dynamicOf(r)));
    }

    Object likers(Req r) {
        me(r);
        List<Object> out = new ArrayList<>();
        for (UserRef u : dynamicOf(r).likes) {
            String[] who = s.person(u.user_id, u.user_type);
            out.add(m("id", u.user_id, "type", Integer.parseInt(u.user_type), "user_name", who[0], "head_portrait", who[1]));
        }
        return ok(out);
    }

    Object newsIds(Req r) {
        Teacher me = me(r);
        List<String> out = new ArrayList<>();
        for (News n : s.news) if (!n.read && n.receive_id.equals(me.id) && "1".equals(n.receive_type)) out.add(n.id);
        return ok(out);
    }

    /** The notifications named in news_array ("id,id,"); they count as read from then on. */
    Object newsList(Req r) {
        Teacher me = me(r);
        List<String> wanted = ids(r.get("news_array", ""));
        List<News> all = new ArrayList<>(s.news);
        Collections.sort(all, new Comparator<News>() {
            public int compare(News a, News b) { return b.time - a.time; }
        });
        List<Object> out = new ArrayList<>();
        for (News n : all) {
            if (!wanted.contains(n.id) || !n.receive_id.equals(me.id) || !"1".equals(n.receive_type)) continue;
            n.read = true;
            Dynamic d = s.dynamic(n.dynamic_id);
            String[] from = s.person(n.from_id, n.from_type);
            List<String> imgs = new ArrayList<>();
            String title = "";
            Object replied = null;
            if (d != null) {
                for (Img img : d.img) imgs.add(img.imgUrl);
                title = d.text;
                Comment c = School.find(d.comments, n.comment_id);
                Comment to = c == null ? null : School.find(d.comments, c.reply_to);
                if (to != null) replied = to.content;
            }
            out.add(m("id", n.id, "news_type", n.news_type, "content_id", n.dynamic_id, "comment_id", n.comment_id, "content_img", imgs,
                    "content_title", title, "news_content", n.content, "comment_content", replied, "create_time", n.time,
                    "user_id", n.from_id, "user_name", from[0], "head_portrait", from[1], "receive_id", n.receive_id));
        }
        return ok(out);
    }

    Object addDynamic(Req r) {
        Teacher me = me(r);
        Dynamic d = new Dynamic();
        d.text = r.get("text", "");
        d.class_ids = ids(r.get("class"));
        for (Req.Part p : r.indexedFiles("imgs")) d.img.add(image(p, "dynamic"));
        String video = r.get("video");
        if (video != null && !video.isEmpty()) {
            d.video = new Video();
            d.video.videoUrl = video;
            Req.Part cover = r.files.get("videoImg");
            d.video.videoImg = cover == null ? null : image(cover, "dynamic");
        }
        if (d.text.isEmpty() && d.img.isEmpty() && d.video == null) throw fail(MISSING, "发表内容不能为空");
        d.id = s.newId();
        d.user_id = me.id;
        d.user_type = type(r);
        d.time = School.now();
        s.dynamics.add(d);
        for (UserRef u : mentions(r.get("remind_user_json"))) news(7, u.user_id, u.user_type, me.id, d.user_type, d, null, "在动态中提到了你");
        return ok(m("dynamic_id", d.id), "发布成功");
    }

    Object uploadVideo(Req r) {
        Req.Part p = r.files.get("video");
        if (p == null) throw fail(MISSING, "缺少参数: video");
        return ok(m("video", FILE_HOST + store(p, "video")), "上传成功");
    }

    Object liveList(Req r) {
        me(r);
        Map<String, List<Object>> areas = new LinkedHashMap<>();
        for (String a : new String[]{"class", "public", "kitchen"}) areas.put(a, new ArrayList<Object>());
        for (Camera c : s.cameras) {
            List<Object> list = areas.get(c.area);
            if (list != null) list.add(m("area_name", c.area_name, "equipment_serial", c.equipment_serial, "serial_img", c.serial_img,
                    "channel_no", c.channel_no, "online", c.online));
        }
        return ok(m("area_number", s.cameras.size(), "token", "live-" + UUID.randomUUID().toString().replace("-", ""),
                "class_area", areas.get("class"), "public_area", areas.get("public"), "kitchen_area", areas.get("kitchen")));
    }

    // ---- classes, babies, teachers ----------------------------------------------------------

    private Map<String, Object> classJson(Klass k) {
        return m("id", k.id, "name", k.class_name, "class_name", k.class_name, "class_grade", k.class_grade,
                "class_number", k.class_number, "class_type", k.class_type, "class_alias", k.class_alias,
                "limit_number", k.limit_number, "entrance_time", k.entrance_time, "count", s.childrenIn(k.id).size());
    }

    private List<Object> classList(List<Klass> classes) {
        List<Object> out = new ArrayList<>();
        for (Klass k : classes) out.add(classJson(k));
        return out;
    }

    private Klass klassOf(String id) {
        Klass k = s.klass(id);
        if (k == null) throw fail(NOT_FOUND, "班级不存在");
        return k;
    }

    /** The class numbers as an object {"1":"1班","2":"2班",...}. */
    Object classNumbers(Req r) {
        me(r);
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < s.classNumbers.size(); i++) out.put(String.valueOf(i + 1), s.classNumbers.get(i));
        return ok(out);
    }

    Object saveClass(Req r, String id) {
        Teacher me = me(r);
        Klass k = id == null ? new Klass() : klassOf(id);
        k.class_name = r.need("class_name");
        k.class_grade = r.need("class_grade");
        try {
            k.class_number = Integer.parseInt(r.need("class_number").replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            throw fail(REFUSED, "班级序号错误");
        }
        k.class_type = r.get("class_type", k.class_type);
        k.class_alias = r.get("class_alias", k.class_alias);
        k.limit_number = r.get("limit_number", k.limit_number);
        k.entrance_time = r.get("entrance_time", k.entrance_time);
        if (id == null) {
            k.id = s.newId();
            s.classes.add(k);
            if (!s.isPrincipal(me)) me.class_ids.add(k.id);
        }
        return ok(m("class_id", k.id), id == null ? "创建成功" : "修改成功");
    }

    Object deleteClass(Req r) {
        me(r);
        Klass k = klassOf(r.need("class_id"));
        s.classes.remove(k);
        for (Teacher t : s.teachers) t.class_ids.remove(k.id);
        for (Child c : s.children) if (k.id.equals(c.class_id)) c.class_id = "";
        return ok(null, "删除成功");
    }

    Object roster(Req r) {
        me(r);
        Klass k = klassOf(r.need("class_id"));
        List<Object> kids = new ArrayList<>();
        for (Child c : s.childrenIn(k.id)) kids.add(m("id", c.id, "user_name", c.user_name, "head_portrait", c.head_portrait, "sex", c.sex));
        return ok(m("count", kids.size(), "class_name", k.class_name, "child", kids));
    }

    private Child childOf(String id) {
        Child c = s.child(id);
        if (c == null) throw fail(NOT_FOUND, "宝贝不存在");
        return c;
    }

    /** The app sends the baby's id as parent_id here. */
    Object childDetail(Req r) {
        me(r);
        Child c = childOf(r.get("parent_id") != null ? r.need("parent_id") : r.need("child_id"));
        Klass k = s.klass(c.class_id == null ? "" : c.class_id);
        Parent guardian = null;
        List<Object> members = new ArrayList<>();
        for (Parent p : s.parentsOf(c.id)) {
            if (p.guardian && guardian == null) guardian = p;
            else members.add(m("id", p.id, "member_name", p.user_name, "member_phone", p.phone, "member_type", p.member_type));
        }
        // The app reads "id" as the guardian's id (the one it chats with); the baby's own id it already has.
        return ok(m("id", guardian == null ? null : guardian.id, "user_name", c.user_name, "sex", c.sex, "birth", c.birth, "head_portrait", c.head_portrait,
                "school_name", s.name, "class_id", c.class_id, "class_name", k == null ? "" : k.class_name,
                "parent_id", guardian == null ? null : guardian.id,
                "parent_name", guardian == null ? "" : guardian.user_name, "phone", guardian == null ? "" : guardian.phone, "member", members));
    }

    /** "2019-5-07" (or unix seconds) as a unix-seconds string. */
    private static String seconds(String date) {
        return date.matches("\\d{6,}") ? date : String.valueOf(parse(date, "yyyy-M-d", "日期格式错误").getTime() / 1000);
    }

    private Parent addParent(Child c, String name, String phone, int type, boolean guardian) {
        Parent p = new Parent();
        p.id = s.newId();
        p.child_id = c.id;
        p.user_name = name;
        p.phone = phone;
        p.member_type = type;
        p.guardian = guardian;
        p.head_portrait = "";
        s.parents.add(p);
        return p;
    }

    Object saveChild(Req r, String id) {
        me(r);
        Child c = id == null ? new Child() : childOf(id);
        String classId = klassOf(id == null ? r.need("class_id") : r.get("class_id", c.class_id)).id;
        String name = id == null ? r.need("child_name") : r.get("child_name", c.user_name);
        String birth = id == null ? r.need("birth") : r.get("birth");
        birth = birth == null || birth.isEmpty() ? c.birth : seconds(birth);
        List<Map<String, String>> members = new ArrayList<>(r.rows("member").values());
        for (Map<String, String> row : members) {
            String member = row.get("member_name");
            if (member == null || member.isEmpty()) throw fail(MISSING, "缺少参数: member_name");
        }
        c.class_id = classId;
        c.user_name = name;
        c.birth = birth;
        c.sex = "1".equals(r.get("sex", String.valueOf(c.sex))) ? 1 : 2;
        if (id == null) {
            c.id = s.newId();
            c.head_portrait = "";
            s.children.add(c);
        }
        String guardianName = r.get("guardian_name");
        if (guardianName != null && !guardianName.isEmpty()) {
            Parent g = null;
            for (Parent p : s.parentsOf(c.id)) if (p.guardian) g = p;
            if (g == null) addParent(c, guardianName, r.get("guardian_phone", ""), 0, true);
            else {
                g.user_name = guardianName;
                g.phone = r.get("guardian_phone", g.phone);
            }
        }
        for (Map<String, String> row : members) {
            int type;
            try {
                type = Integer.parseInt(row.getOrDefault("member_type", "0"));
            } catch (NumberFormatException e) {
                type = 0;
            }
            addParent(c, row.get("member_name"), row.getOrDefault("member_phone", ""), type, false);
        }
        return ok(m("child_id", c.id), id == null ? "添加成功" : "修改成功");
    }

    Object removeChild(Req r, boolean fromSchool) {
        me(r);
        Child c = childOf(r.need("child_id"));
        if (fromSchool) c.left = true;
        else c.class_id = "";
        return ok(null, "移除成功");
    }

    Object changeClass(Req r) {
        me(r);
        Klass k = klassOf(r.need("class_id"));
        List<String> ids = r.indexed("child_ids");
        if (ids.isEmpty()) throw fail(MISSING, "缺少参数: child_ids");
        List<Child> kids = new ArrayList<>();
        for (String id : ids) kids.add(childOf(id));
        for (Child c : kids) c.class_id = k.id;
        return ok(null, "调班成功");
    }

    Object leave(Req r) {
        me(r);
        List<String> ids = ids(r.need("id"));
        String reason = r.need("leave_reason");
        List<Child> kids = new ArrayList<>();
        for (String id : ids) kids.add(childOf(id));
        for (Child c : kids) {
            c.left = true;
            c.leave_reason = reason;
        }
        return ok(null, "操作成功");
    }

    Object teachers(Req r) {
        me(r);
        List<Object> out = new ArrayList<>();
        for (Teacher t : s.teachers) {
            out.add(m("id", t.id, "user_name", t.user_name, "phone", t.phone, "head_portrait", t.head_portrait,
                    "role_id", t.role_id, "role_name", s.roleName(t)));
        }
        return ok(out);
    }

    private Teacher teacherOf(String id) {
        Teacher t = s.teacher(id);
        if (t == null) throw fail(NOT_FOUND, "老师不存在");
        return t;
    }

    Object teacherDetail(Req r) {
        me(r);
        Teacher t = teacherOf(r.need("teacher_id"));
        List<Object> classes = new ArrayList<>();
        for (String id : t.class_ids) {
            Klass k = s.klass(id);
            if (k != null) classes.add(m("id", k.id, "class_name", k.class_name));
        }
        return ok(m("id", t.id, "user_name", t.user_name, "sex", t.sex, "birthday", t.birthday, "phone", t.phone,
                "head_portrait", t.head_portrait, "school_name", s.name, "role_id", t.role_id,
                "role_name", s.roleName(t), "class", classes));
    }

    /** A new teacher's password is the last six digits of the phone. Without teacher_id an update is of oneself. */
    Object saveTeacher(Req r, boolean adding) {
        Teacher me = me(r);
        String id = r.get("teacher_id");
        Teacher t = adding ? new Teacher() : id == null || id.isEmpty() ? me : teacherOf(id);
        String phone = r.need("teacher_phone");
        Teacher other = s.teacherByPhone(phone);
        if (other != null && other != t) throw fail(REFUSED, "该手机号已存在");
        String name = r.need("teacher_name");
        String birthday = seconds(r.need(adding ? "teacher_birth" : "birth"));
        String roleId = r.need("role_id");
        if (s.role(roleId) == null) throw fail(NOT_FOUND, "角色不存在");
        List<String> classIds = new ArrayList<>();
        for (String c : r.indexed("class_ids")) classIds.add(klassOf(c).id);
        t.phone = phone;
        t.user_name = name;
        t.birthday = birthday;
        t.sex = "1".equals(r.get("sex")) ? 1 : 2;
        t.role_id = roleId;
        t.class_ids = classIds;
        if (adding) {
            t.id = s.newId();
            t.head_portrait = "";
            t.password = phone.substring(Math.max(0, phone.length() - 6));
            s.teachers.add(t);
        }
        return ok(m("teacher_id", t.id), adding ? "添加成功" : "修改成功");
    }

    Object deleteTeacher(Req r) {
        Teacher me = me(r);
        Teacher t = teacherOf(r.need("teacher_id"));
        if (t == me) throw fail(REFUSED, "不能删除自己");
        s.teachers.remove(t);
        for (Iterator<String[]> it = tokens.values().iterator(); it.hasNext(); ) if (it.next()[0].equals(t.id)) it.remove();
        return ok(null, "删除成功");
    }

    // ---- sign-ins ---------------------------------------------------------------------------

    /** The text read with the pattern; else the request fails with msg. */
    private static Date parse(String text, String pattern, String msg) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw fail(REFUSED, msg);
        }
    }

    /** "2024-5-20" or "2024-05-20-" as "2024-05-20". */
    private static String date(String text) {
        return School.day(parse(text.replaceAll("-+$", ""), "yyyy-M-d", "日期格式错误"));
    }

    /** "2024-5" as "2024-05". */
    private static String month(String text) {
        return new SimpleDateFormat("yyyy-MM").format(parse(text.replaceAll("-+$", ""), "yyyy-M", "日期格式错误"));
    }

    Object signSummary(Req r) {
        Teacher me = me(r);
        String day = date(r.need("sign_date"));
        List<Object> out = new ArrayList<>();
        for (Klass k : s.classesOf(me)) out.add(signOf(k, day));
        return ok(out);
    }

    Object signClass(Req r) {
        me(r);
        String day = date(r.need("sign_date"));
        Klass k = klassOf(r.need("class_id"));
        List<Object> kids = new ArrayList<>();
        int signed = 0;
        for (Child c : s.childrenIn(k.id)) {
            boolean in = s.signed(c.id, day);
            if (in) signed++;
            kids.add(m("id", c.id, "user_name", c.user_name, "head_portrait", c.head_portrait, "type", in ? 1 : 0));
        }
        return ok(m("scount", signed, "wcount", kids.size() - signed, "child", kids));
    }

    Object sign(Req r) {
        me(r);
        String day = date(r.need("sign_date"));
        List<String> ids = ids(r.need("str"));
        for (String id : ids) childOf(id);
        for (String id : ids) {
            if (!s.signed(id, day)) {
                Sign sign = new Sign();
                sign.date = day;
                sign.child_id = id;
                s.signs.add(sign);
            }
        }
        return ok(null, "签到成功");
    }

    /** Babies of a class signed in on every day of the month on which the class had sign-ins. */
    private List<Child> fullTimeChildren(Klass k, String month) {
        List<Child> kids = s.childrenIn(k.id);
        Set<String> days = new TreeSet<>();
        Set<String> kidIds = new HashSet<>();
        for (Child c : kids) kidIds.add(c.id);
        for (Sign sign : s.signs) if (sign.date.startsWith(month) && kidIds.contains(sign.child_id)) days.add(sign.date);
        List<Child> out = new ArrayList<>();
        if (days.isEmpty()) return out;
        for (Child c : kids) {
            boolean all = true;
            for (String day : days) all &= s.signed(c.id, day);
            if (all) out.add(c);
        }
        return out;
    }

    Object fullTime(Req r) {
        Teacher me = me(r);
        String month = month(r.need("date"));
        List<Object> out = new ArrayList<>();
        for (Klass k : s.classesOf(me)) {
            List<Object> kids = new ArrayList<>();
            for (Child c : fullTimeChildren(k, month)) kids.add(m("id", c.id, "user_name", c.user_name, "head_portrait", c.head_portrait));
            out.add(m("id", k.id, "name", k.class_name, "fullCount", kids.size(), "child", kids));
        }
        return ok(out);
    }

    // ---- meetings, groups -------------------------------------------------------------------

    private static int minutes(String text) {
        return (int) (parse(text, "yyyy-MM-dd HH:mm", "时间格式错误").getTime() / 1000);
    }

    Object bookMeeting(Req r) {
        Teacher me = me(r);
        Meeting mt = new Meeting();
        mt.theme = r.need("theme");
        mt.start_time = minutes(r.need("start_time"));
        mt.end_time = minutes(r.need("end_time"));
        if (mt.end_time <= mt.start_time) throw fail(REFUSED, "结束时间须晚于开始时间");
        mt.people = ids(r.need("meeting_people"));
        mt.id = s.newId();
        mt.user_id = me.id;
        mt.create_time = School.now();
        s.meetings.add(mt);
        return ok(m("id", mt.id), "预约成功");
    }

    /** My meetings (booked by me or with me): still to come, or over. */
    Object meetings(Req r, boolean over) {
        Teacher me = me(r);
        List<Meeting> list = new ArrayList<>();
        int now = School.now();
        for (Meeting mt : s.meetings) {
            if ((mt.user_id.equals(me.id) || mt.people.contains(me.id)) && (mt.end_time < now) == over) list.add(mt);
        }
        Collections.sort(list, new Comparator<Meeting>() {
            public int compare(Meeting a, Meeting b) { return over ? b.start_time - a.start_time : a.start_time - b.start_time; }
        });
        List<Object> out = new ArrayList<>();
        for (Meeting mt : list) {
            List<Object> people = new ArrayList<>();
            for (String id : mt.people) {
                String[] who = s.teacher(id) != null ? s.person(id, "1") : s.person(id, "2");
                people.add(m("id", id, "user_name", who[0], "head_portrait", who[1]));
            }
            out.add(m("id", mt.id, "theme", mt.theme, "create_time", String.valueOf(mt.create_time), "start_time", mt.start_time,
                    "end_time", mt.end_time, "user_name", s.person(mt.user_id, "1")[0], "participate_msg", people));
        }
        return okPage(out, r.page());
    }

    Object addGroup(Req r) {
        Teacher me = me(r);
        Group g = new Group();
        g.id = s.newId();
        g.name = r.need("name");
        g.owner_id = me.id;
        g.members.add(new UserRef(me.id, "1"));
        s.groups.add(g);
        return ok(m("group_id", g.id), "创建成功");
    }

    Object joinGroup(Req r) {
        me(r);
        Group g = School.find(s.groups, r.need("groupId"));
        if (g == null) throw fail(NOT_FOUND, "群组不存在");
        for (Map<String, String> row : r.rows("member").values()) {
            String uid = row.get("id");
            if (uid == null || uid.isEmpty()) throw fail(MISSING, "缺少参数: member id");
            String type = row.getOrDefault("type", "1");
            boolean there = false;
            for (UserRef u : g.members) there |= u.is(uid, type);
            if (!there) g.members.add(new UserRef(uid, type));
        }
        return ok(m("group_id", g.id, "count", g.members.size()), "加入成功");
    }

    // ---- recipes ----------------------------------------------------------------------------

    /** A day's menu: data[0].content is the menu as a JSON string; no menu gives an empty list. */
    Object weekRecipe(Req r) {
        me(r);
        String day = date(r.need("date"));
        for (WeekRecipe w : s.weekRecipes) {
            if (w.date.equals(day)) return ok(Arrays.asList(m("date", day, "content", w.content.toString())));
        }
        return ok(new ArrayList<Object>());
    }

    Object saveWeekRecipe(Req r) {
        me(r);
        String day = date(r.need("date"));
        JsonObject content = new JsonObject();
        for (String meal : new String[]{"breakfast", "lunch", "dinner"}) {
            JsonObject o = dish(r, "content[" + meal + "]");
            if (!meal.equals("dinner")) o.add("meal", dish(r, "content[" + meal + "][meal]"));
            content.add(meal, o);
        }
        for (Iterator<WeekRecipe> it = s.weekRecipes.iterator(); it.hasNext(); ) if (it.next().date.equals(day)) it.remove();
        WeekRecipe w = new WeekRecipe();
        w.date = day;
        w.content = content;
        s.weekRecipes.add(w);
        return ok(null, "保存成功");
    }

    /** A dish; the extras ("[meal]") may come without a name. */
    private JsonObject dish(Req r, String key) {
        JsonObject o = new JsonObject();
        String extra = r.get(key + "[name]");
        o.addProperty("name", key.endsWith("[meal]") ? (extra == null ? "" : extra.trim()) : r.need(key + "[name]"));
        JsonArray img = new JsonArray();
        for (Req.Part p : r.indexedFiles(key + "[img]")) img.add(store(p, "recipes"));
        o.add("img", img);
        return o;
    }

    private static int daySeconds(String day) {
        return (int) (parse(day, "yyyy-MM-dd", "日期格式错误").getTime() / 1000);
    }

    Object foodsOfDay(Req r) {
        me(r);
        String day = date(r.need("date"));
        List<Object> out = new ArrayList<>();
        for (Food f : s.foods) {
            if (f.date.equals(day)) out.add(m("type", f.type, "remark", f.remark, "path", f.path, "date", daySeconds(f.date)));
        }
        return ok(out);
    }

    Object foodDaysOfMonth(Req r) {
        me(r);
        String month = month(r.get("month") != null ? r.need("month") : r.need("date"));
        Set<String> days = new TreeSet<>();
        for (Food f : s.foods) if (f.date.startsWith(month)) days.add(f.date);
        List<Object> out = new ArrayList<>();
        for (String day : days) out.add(m("date", daySeconds(day)));
        return ok(out);
    }

    Object uploadFoodImages(Req r) {
        me(r);
        List<String> paths = new ArrayList<>();
        for (Req.Part p : r.indexedFiles("files")) paths.add(store(p, "recipes"));
        if (paths.isEmpty()) throw fail(MISSING, "缺少参数: files");
        return ok(String.join(",", paths), "上传成功");
    }

    /** Items data[i][type|remark|path]; item i's day is the i-th "date" sent. An update replaces those days' items. */
    Object saveFoods(Req r, boolean replace) {
        me(r);
        List<String> dates = r.all("date");
        List<Food> items = new ArrayList<>();
        int i = 0;
        for (Map<String, String> row : r.rows("data").values()) {
            if (dates.isEmpty()) throw fail(MISSING, "缺少参数: date");
            Food f = new Food();
            f.date = date(dates.get(Math.min(i++, dates.size() - 1)));
            try {
                f.type = Integer.parseInt(row.get("type"));
            } catch (NumberFormatException e) {
                throw fail(MISSING, "缺少参数: type");
            }
            f.remark = row.getOrDefault("remark", "");
            f.path = row.getOrDefault("path", "");
            items.add(f);
        }
        if (items.isEmpty()) throw fail(MISSING, "缺少参数: data");
        if (replace) {
            Set<String> days = new HashSet<>();
            for (Food f : items) days.add(f.date);
            for (Iterator<Food> it = s.foods.iterator(); it.hasNext(); ) if (days.contains(it.next().date)) it.remove();
        }
        s.foods.addAll(items);
        return ok(null, "保存成功");
    }

    // ---- files ------------------------------------------------------------------------------

    /** Keeps an uploaded file; the path returned is relative to the server root. */
    String store(Req.Part p, String dir) {
        String name = p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + dir + "/" + s.newId() + "-" + name;
        s.stored.put(path, p.bytes);
        return path;
    }

    /** An uploaded picture with its size (0 when it can't be read). */
    private Img image(Req.Part p, String dir) {
        Img img = new Img();
        img.imgUrl = FILE_HOST + store(p, dir);
        try {
            BufferedImage b = ImageIO.read(new ByteArrayInputStream(p.bytes));
            if (b != null) {
                img.width = b.getWidth();
                img.height = b.getHeight();
            }
        } catch (java.io.IOException ignored) {
            // not a picture ImageIO knows: size stays 0
        }
        return img;
    }

    byte[] file(String path) {
        return s.stored.get(path);
    }
}
