// Stand-in for the app's backend server: the kindergarten's data, kept in memory and seeded from seed.json.
package com.norrator.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Every record of one kindergarten. Field names are those of seed.json. */
class School {
    String name;
    List<Role> roles = new ArrayList<>();
    List<Field> grades = new ArrayList<>();
    List<Field> classTypes = new ArrayList<>();
    List<String> classNumbers = new ArrayList<>();
    List<Teacher> teachers = new ArrayList<>();
    List<Klass> classes = new ArrayList<>();
    List<Child> children = new ArrayList<>();
    List<Parent> parents = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Dynamic> dynamics = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Sign> signs = new ArrayList<>();
    List<Temperature> temperatures = new ArrayList<>();
    List<WeekRecipe> weekRecipes = new ArrayList<>();
    List<Food> foods = new ArrayList<>();
    List<Meeting> meetings = new ArrayList<>();
    List<Group> groups = new ArrayList<>();
    List<Camera> cameras = new ArrayList<>();
    List<Feedback> feedback = new ArrayList<>();
    List<SeedFile> files = new ArrayList<>();

    /** Uploaded and seeded files: path under the server root ("upload/...") to bytes. */
    transient Map<String, byte[]> stored = new HashMap<>();
    transient int nextId = 1000;

    /** A record the app names by its id. */
    static class Rec { String id; }
    static class Role extends Rec { String role_name; int role_type; }
    static class Field { String id, field_name; }
    static class Teacher extends Rec {
        String user_name, phone, password, role_id, birthday, head_portrait;
        int sex;
        List<String> class_ids = new ArrayList<>();
    }
    static class Klass extends Rec {
        String class_name, class_grade, class_type, class_alias, limit_number, entrance_time;
        int class_number;
    }
    static class Child extends Rec {
        String user_name, birth, class_id, head_portrait, leave_reason;
        int sex;
        boolean left;
    }
    static class Parent extends Rec {
        String user_name, phone, head_portrait, child_id;
        int member_type;
        boolean guardian;
    }
    static class Notice extends Rec {
        String subject, content, author_id, notice_type;
        int pubtime;
        List<String> class_ids = new ArrayList<>();
        List<String> read_by = new ArrayList<>();
    }
    static class Img { String imgUrl; int width, height; }
    static class Video { String videoUrl; Img videoImg; }
    static class UserRef {
        String user_id, user_type;
        UserRef() { }
        UserRef(String id, String type) { user_id = id; user_type = type; }
        boolean is(String id, String type) { return id.equals(user_id) && type.equals(user_type); }
    }
    static class Comment extends Rec {
        String user_id, user_type, content, reply_to;
        int time;
    }
    static class Dynamic extends Rec {
        String user_id, user_type, text;
        int time;
        List<String> class_ids = new ArrayList<>();
        List<Img> img = new ArrayList<>();
        Video video;
        List<UserRef> likes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }
    /** A dynamic notification for one user: 3 like, 9 comment on one's dynamic, 5 reply, 7/8 mention in a dynamic/comment. */
    static class News {
        String id, receive_id, receive_type, from_id, from_type, dynamic_id, comment_id, content;
        int news_type, time;
        boolean read;
    }
    static class Sign { String date, child_id; }
    static class Temperature { String child_id, date, is_wear; double temperature; }
    static class WeekRecipe { String date; JsonObject content; }
    static class Food { String date, remark, path; int type; }
    static class Meeting {
        String id, theme, user_id;
        int create_time, start_time, end_time;
        List<String> people = new ArrayList<>();
    }
    static class Group extends Rec { String name, owner_id; List<UserRef> members = new ArrayList<>(); }
    static class Camera { String area, area_name, equipment_serial, serial_img; int channel_no, online; }
    static class Feedback { String user_id, text, email; int time; List<String> files = new ArrayList<>(); }
    /** A seeded file: a solid-colour PNG, or an empty stand-in when no colour is given. */
    static class SeedFile { String path, color; int width, height; }

    static final String[] RELATIONS = {"监护人", "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆"};

    // ---- loading ----------------------------------------------------------------------------

    private static final Pattern WHEN = Pattern.compile("today([+-]\\d+)?( (\\d\\d):(\\d\\d))?");

    /**
     * Reads the seed. A string "today", "today-3" or "today+2 09:30" stands for a day relative to the
     * load: with a time it becomes unix seconds, without one the date "yyyy-MM-dd".
     */
    static School load(String json, Gson gson) {
        JsonElement tree = gson.fromJson(json, JsonElement.class);
        School school = gson.fromJson(relativeDates(tree), School.class);
        for (SeedFile f : school.files) {
            school.stored.put(f.path, f.color == null ? new byte[0]
                    : png(Math.max(1, f.width), Math.max(1, f.height), Integer.parseInt(f.color.substring(1), 16)));
        }
        return school;
    }

    private static JsonElement relativeDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(relativeDates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, relativeDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = WHEN.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DAY_OF_MONTH, m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
                if (m.group(2) == null) {
                    return new JsonPrimitive(day(c.getTime()));
                }
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                c.set(Calendar.SECOND, 0);
                return new JsonPrimitive((int) (c.getTimeInMillis() / 1000));
            }
        }
        return e;
    }

    /** A solid-colour PNG: the placeholder picture behind each seeded image path. */
    static byte[] png(int w, int h, int rgb) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- look-ups ---------------------------------------------------------------------------

    String newId() {
        return String.valueOf(nextId++);
    }

    static int now() {
        return (int) (new Date().getTime() / 1000);
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    static String today() {
        return day(new Date());
    }

    /** The record of that id in the list, or null. */
    static <T extends Rec> T find(List<T> list, String id) {
        for (T r : list) if (r.id.equals(id)) return r;
        return null;
    }

    Teacher teacher(String id) {
        return find(teachers, id);
    }

    Teacher teacherByPhone(String phone) {
        for (Teacher t : teachers) if (t.phone.equals(phone)) return t;
        return null;
    }

    Parent parent(String id) {
        return find(parents, id);
    }

    Klass klass(String id) {
        return find(classes, id);
    }

    Child child(String id) {
        return find(children, id);
    }

    Role role(String id) {
        return find(roles, id);
    }

    Dynamic dynamic(String id) {
        return find(dynamics, id);
    }

    Notice notice(String id) {
        return find(notices, id);
    }

    String roleName(Teacher t) {
        Role r = role(t.role_id);
        return r == null ? "" : r.role_name;
    }

    boolean isPrincipal(Teacher t) {
        Role r = role(t.role_id);
        return r != null && r.role_type == 1;
    }

    /** The classes a teacher works with: all of them for a principal. */
    List<Klass> classesOf(Teacher t) {
        List<Klass> out = new ArrayList<>();
        for (Klass k : classes) {
            if (isPrincipal(t) || t.class_ids.contains(k.id)) out.add(k);
        }
        return out;
    }

    List<Child> childrenIn(String classId) {
        List<Child> out = new ArrayList<>();
        for (Child c : children) if (!c.left && classId.equals(c.class_id)) out.add(c);
        return out;
    }

    List<Parent> parentsOf(String childId) {
        List<Parent> out = new ArrayList<>();
        for (Parent p : parents) if (childId.equals(p.child_id)) out.add(p);
        return out;
    }

    List<Teacher> teachersOf(String classId) {
        List<Teacher> out = new ArrayList<>();
        for (Teacher t : teachers) if (t.class_ids.contains(classId)) out.add(t);
        return out;
    }

    boolean signed(String childId, String date) {
        for (Sign s : signs) if (s.child_id.equals(childId) && s.date.equals(date)) return true;
        return false;
    }

    /** Name, picture and kind of a user: type "1" a teacher, "2" a parent. */
    String[] person(String id, String type) {
        if ("2".equals(type)) {
            Parent p = parent(id);
            return p == null ? new String[]{"", ""} : new String[]{p.user_name, p.head_portrait};
        }
        Teacher t = teacher(id);
        return t == null ? new String[]{"", ""} : new String[]{t.user_name, t.head_portrait};
    }

    /** The parents a notice goes to: a whole-school notice reaches every class. */
    List<Parent> noticeTargets(Notice n) {
        List<Parent> out = new ArrayList<>();
        for (Parent p : parents) {
            Child c = child(p.child_id);
            if (c != null && !c.left && ("1".equals(n.notice_type) || n.class_ids.contains(c.class_id))) out.add(p);
        }
        return out;
    }
}
