/*
 * Builds request payloads for the teacher API and sends its multipart form uploads. Most methods
 * fill a request entity or a map with the static token plus their own fields. They return the
 * result as a JSON string or as a parameter map. The upload methods instead build an OkHttpUtils
 * form post themselves and execute it with a StringResponseCallback, which reports to the given
 * ResponseListener. The static token, userName and userId are reloaded from the stored login
 * response on each getInstance call, so getInstance should run after login before the token
 * builders are used; the static builders read the same field without reloading it.
 */
package com.norrator.teacher.network;

import android.app.Activity;
import android.text.TextUtils;

import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.callback.StringResponseCallback;
import com.norrator.teacher.entity.request.BaseRequestentity;
import com.norrator.teacher.entity.request.BookingMettingRequestEntity;
import com.norrator.teacher.entity.request.CommentRequestEntity;
import com.norrator.teacher.entity.request.LoginRequestEntity;
import com.norrator.teacher.entity.request.ModidyRequesrtEntity;
import com.norrator.teacher.entity.response.BabyInfoResponseEntity;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.entity.response.CurrentDayFoodResponseEntity;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton whose request builders all share the static login fields below.
 */
public class ApiRequests {


    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully built.
     */
    private static volatile ApiRequests instance = null;
    /**
     * Read by almost every builder and upload; it stays null until some getInstance call finds a
     * stored login response.
     */
    private static String token;
    private static String userName;
    private static String userId;

    private ApiRequests() {

    }

    // 获取实例
    public static ApiRequests getInstance() {
        if (instance == null) {
            // Locks on the AppPrefs class object. The second null check stops two threads that
            // both saw null from each creating an instance.
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new ApiRequests();
                }
            }
        }
        // Runs on every call, not only the first, so the static fields follow whichever login is
        // stored now. If nothing is stored, the earlier values are kept.
        LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
        if (loginResponse != null) {
            // Assumes a stored response always has a data part; a null getData would throw here.
            userName = loginResponse.getData().getUser_name();
            userId = loginResponse.getData().getUser_id();
            ApiRequests.token = loginResponse.getData().getToken();

        }
        return instance;
    }


    /*
    登录
     */
    public String buildLoginRequest(String id, String pwd) {
        // Carries only phone and password, with no token, since no login has happened yet.
        LoginRequestEntity mLoginRequestEntity = new LoginRequestEntity();
        mLoginRequestEntity.setPhone(id);
        mLoginRequestEntity.setPassword(pwd);
        String loginEntity = JsonUtils.toJson(mLoginRequestEntity);
        return loginEntity;
    }

    /**
     * Map form of the token, for GET requests whose parameters go in the query string.
     */
    public Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    /**
     * JSON body holding only the token, for calls that need no other field.
     */
    public String buildTokenRequest() {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        return JsonUtils.toJson(r);
    }

    /**
     * Token plus class_id; buildClassDetailRequest and buildClassOnlyRequest produce the same
     * JSON.
     */
    public String buildClassInfoRequest(String class_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setClass_id(class_id);
        return JsonUtils.toJson(r);
    }

    public String buildClassDetailRequest(String class_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setClass_id(class_id);
        return JsonUtils.toJson(r);
    }


    /**
     * Token plus parent_id; the child and teacher builders below follow the same pattern with
     * their own id field.
     */
    public String buildParentRequest(String parent_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setParent_id(parent_id);
        return JsonUtils.toJson(r);
    }

    public String buildChildRequest(String child_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setChild_id(child_id);
        return JsonUtils.toJson(r);
    }

    public String buildTeacherRequest(String teacher_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setTeacher_id(teacher_id);
        return JsonUtils.toJson(r);
    }

    /**
     * The token comes from AppPrefs, not the cached field, so a login response must be stored.
     * Here the key is "birth", while the 8-argument addTeacher uses "teacher_birth".
     */
    public void addTeacher(String url, String teacherName, String phone, String birth, String sexText, List<ClassListResponseEntity.DataBean> list, String roleId, String teacherId, Activity activity, ResponseListener responseListener) {
        // The url argument is appended to the v11 teacher base, so "teacher/edit" posts to
        // ".../v11/teacher/teacher/edit".
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.schoolapp.example/v11/teacher/" + url);
        // Sex is sent as 1 only when sexText is exactly 男. Any other text, or an empty or null
        // one, sends 2.
        if (!TextUtils.isEmpty(sexText) && sexText.equals("男")) {
            post.addParams("sex", "1");
        } else {
            post.addParams("sex", "2");
        }
        post.addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken());
        post.addParams("teacher_name", teacherName);
        post.addParams("teacher_phone", phone);
        post.addParams("birth", birth);
        //老师id
        if (!TextUtils.isEmpty(teacherId)) {
            // Included only when teacherId is non-empty, so without an id the form carries no
            // teacher_id key.
            post.addParams("teacher_id", teacherId);
        }

        if (!TextUtils.isEmpty(sexText) && sexText.equals("男")) {
            post.addParams("sex", "1");
        } else {
            post.addParams("sex", "2");
        }
        // These logs record the raw arguments, including the sex text rather than the 1 or 2 that
        // is sent.
        LogUtils.log("teacher_name " + teacherName);
        LogUtils.log("teacher_phone " + phone);
        LogUtils.log("birth " + birth);
        LogUtils.log("teacher_id " + teacherId);
        LogUtils.log("sex " + sexText);


        // Adds class_ids[0], class_ids[1] and so on, one per list item in list order, each holding
        // that item's id. A null or empty list adds no class_ids key.
        if (list != null && list.size() != 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                post.addParams("class_ids[" + i + "]", list.get(i).getId());
                LogUtils.log("class_ids " + list.get(i).getId());
            }
        }

        //角色id
        post.addParams("role_id", roleId);
        LogUtils.log("role_id " + roleId);

        // The request runs through OkHttpUtils with a callback; its result or error reaches
        // responseListener through StringResponseCallback, which also receives the activity.
        post.build().execute(new StringResponseCallback(activity, responseListener));
    }

    /**
     * Token plus sign_date; the next two builders add class_id or str to the same date.
     */
    public String buildSignDateRequest(String date) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setSign_date(date);
        return JsonUtils.toJson(r);
    }

    public String buildSignClassRequest(String date, String class_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setSign_date(date);
        r.setClass_id(class_id);
        return JsonUtils.toJson(r);
    }

    public String buildSignStrRequest(String date, String str) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setSign_date(date);
        r.setStr(str);
        return JsonUtils.toJson(r);
    }

    /**
     * Packs all four notice fields with the token into one JSON body.
     */
    public String buildNoticeRequest(String notice_type, String contents, String subject, String object) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setNotice_type(notice_type);
        r.setContents(contents);
        r.setSubject(subject);
        r.setObject(object);
        return JsonUtils.toJson(r);
    }

    /**
     * Every class field is copied as given. class_id is included as passed, so callers decide
     * whether it is set.
     */
    public String buildClassSaveRequest(String class_name, String class_grade, String class_number, String class_type,
                                  String class_alias, String limit_number, String entrance_time, String class_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setClass_name(class_name);
        r.setClass_grade(class_grade);
        r.setClass_number(class_number);
        r.setClass_type(class_type);
        r.setClass_alias(class_alias);
        r.setLimit_number(limit_number);
        r.setEntrance_time(entrance_time);
        r.setClass_id(class_id);
        return JsonUtils.toJson(r);
    }

    /**
     * Token plus notice_id.
     */
    public String tokenAndNoticeId(String notice_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setNotice_id(notice_id);
        return JsonUtils.toJson(r);
    }

    /**
     * Token plus user_id and user_type, both copied from the arguments.
     */
    public String buildUserTypeRequest(String user_id, String user_type) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setUser_id(user_id);
        r.setUser_type(user_type);
        return JsonUtils.toJson(r);
    }


    /**
     * The page number becomes a string, so page 3 is sent as "3".
     */
    public String pageEntity(int page) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setPage(page + "");
        return JsonUtils.toJson(r);
    }

    /**
     * Map counterpart of pageEntity for GET calls, with the same token and string page.
     */
    public HashMap<String, String> buildPageRequest(int page) {
        HashMap<String, String> strings = new HashMap<>();
        strings.put("token", token);
        strings.put("page", page + "");
        return strings;
    }


    /**
     * Serializes a plain map rather than an entity, so the JSON keys are exactly token, user_type,
     * user_id and page. The object argument fills user_type.
     */
    public String pageParamsWithUser(int page, String object, String id) {
        HashMap<String, String> strings = new HashMap<>();
        strings.put("token", ApiRequests.token);
        strings.put("user_type", object);

        strings.put("user_id", id);
        strings.put("page", page + "");
        return JsonUtils.toJson(strings);
    }


    /**
     * Same token plus class_id body as buildClassInfoRequest.
     */
    public String buildClassOnlyRequest(String class_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setClass_id(class_id);
        return JsonUtils.toJson(r);
    }

    /**
     * Token plus name.
     */
    public String buildNameRequest(String name) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setName(name);
        return JsonUtils.toJson(r);
    }

    /**
     * Uses the meeting entity instead of the base one and copies the four meeting fields with the
     * token.
     */
    public String buildMeetingRequest(String theme, String start_time, String end_time, String meeting_people) {
        BookingMettingRequestEntity r = new BookingMettingRequestEntity();
        r.setToken(token);
        r.setTheme(theme);
        r.setStart_time(start_time);
        r.setEnd_time(end_time);
        r.setMeeting_people(meeting_people);
        return JsonUtils.toJson(r);
    }

    /**
     * Token plus date; buildScheduleRequest produces the same JSON.
     */
    public String buildDateRequest(String date) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setDate(date);
        return JsonUtils.toJson(r);
    }

    /**
     * The class id goes under the key "class", not "class_id". As with pageParamsWithUser, the map
     * is serialized directly.
     */
    public String classPageParams(int page, String class_id) {
        HashMap<String, String> strings = new HashMap<>();
        strings.put("token", token);
        strings.put("class", class_id);
        strings.put("page", page + "");
        return JsonUtils.toJson(strings);
    }

    /**
     * Token plus dynamic_id.
     */
    public String buildDynamicRequest(String dynamic_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setDynamic_id(dynamic_id);
        return JsonUtils.toJson(r);
    }

    /**
     * Posts to the fixed feedback endpoint with the static token, not the one in AppPrefs.
     */
    public void submitFeedback(String feedback, List<String> mRecipes, String email, Activity activity, ResponseListener responseListener) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.schoolapp.example/v11/teacher/user/feedback");
        // Each path becomes file[i], named feedback0.jpg, feedback1.jpg and so on in list order. A
        // null or empty list attaches no files.
        if (mRecipes != null && mRecipes.size() != 0) {
            int size = mRecipes.size();
            for (int i = 0; i < size; i++) {
                File file = new File(mRecipes.get(i));
                post.addFile("file[" + i + "]", "feedback" + i + ".jpg", file);
            }
        }
        // Email is optional and is sent only when non-empty; text and token are always added.
        if (!TextUtils.isEmpty(email)) {
            post.addParams("email", email);
        }
        post.addParams("text", feedback);
        post.addParams("token", token);
        post.build().execute(new StringResponseCallback(activity, responseListener));

    }

    public String buildScheduleRequest(String date) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setDate(date);
        return JsonUtils.toJson(r);
    }

	/**
	 * user_type is fixed to "1" in every comment-list request.
	 */
	public static String buildCommentListRequest(String dynamic_id) {
        CommentRequestEntity entity = new CommentRequestEntity();
        entity.setDynamic_id(dynamic_id);
        entity.setUser_type("1");
        entity.setToken(token);
        return JsonUtils.toJson(entity);
    }

    /**
     * Token, dynamic_id and contents, with no user_type set.
     */
    public static String buildCommentRequest(String dynamic_id, String content) {
        CommentRequestEntity entity = new CommentRequestEntity();
        entity.setContents(content);
        entity.setDynamic_id(dynamic_id);
        entity.setToken(token);
        return JsonUtils.toJson(entity);
    }

    /**
     * Copies the current, new and confirmed passwords as given, with the token.
     */
    public static String buildModifyPwdRequest(String pwd, String new_pwd, String confirm_pwd) {
        ModidyRequesrtEntity r = new ModidyRequesrtEntity();
        r.setPwd(pwd);
        r.setNew_pwd(new_pwd);
        r.setConfirm_pwd(confirm_pwd);
        r.setToken(token);
        return JsonUtils.toJson(r);
    }

    /**
     * Carries only port "1", with no token.
     */
    public static String portEntity() {
        BaseRequestentity r = new BaseRequestentity();
        r.setPort("1");
        return JsonUtils.toJson(r);
    }

    /**
     * The url argument is appended to the v11 teacher base, as in the 10-argument addTeacher. sex
     * and mBeanTrans must be non-null, since sex.equals and mBeanTrans.size are called on them
     * without checks.
     */
    public void uploadChildInfo(String url, String child_id, String class_id, String child_name, String sex,
                                String guardian_name, String guardian_phone,
                                String birth, List<BabyInfoResponseEntity.DataBean.MemberBean> mBeanTrans, Activity activity, ResponseListener responseListener) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.schoolapp.example/v11/teacher/" + url);
        post.addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken());
        //child_id
        if (!TextUtils.isEmpty(child_id)) {
            // Sent only when non-empty, so without a child_id the form has no such key.
            post.addParams("child_id", child_id);
        }
        //班级id
        post.addParams("class_id", class_id);
        //宝贝名字
        post.addParams("child_name", child_name);
        //宝贝性别
        if (sex.equals("男")) {
            // Exactly 男 maps to 1; any other value maps to 2.
            post.addParams("sex", "1");
        } else {
            post.addParams("sex", "2");
        }
        //宝贝监护人
        if (!TextUtils.isEmpty(guardian_name)) {
            // The guardian phone is sent only together with a non-empty guardian name; a phone
            // without a name is dropped.
            post.addParams("guardian_name", guardian_name);
            post.addParams("guardian_phone", guardian_phone);
        }
        //出生日期
        post.addParams("birth", birth);

        // 身份和亲友圈
        for (int i = 0; i < mBeanTrans.size(); i++) {
            // Each member i is sent as three bracketed keys, for example member[0][member_name],
            // member[0][member_phone] and member[0][member_type]. The type is turned into text by
            // concatenation.
            post.addParams("member[" + i + "][member_name]", mBeanTrans.get(i).getMember_name());
            post.addParams("member[" + i + "][member_phone]", mBeanTrans.get(i).getMember_phone());
            post.addParams("member[" + i + "][member_type]", mBeanTrans.get(i).getMember_type() + "");
            LogUtils.log("member  " + mBeanTrans.get(i).getMember_name() + mBeanTrans.get(i).getMember_phone() + mBeanTrans.get(i).getMember_type());
        }
        post.build().execute(new StringResponseCallback(activity, responseListener));
    }

    public void addTeacher(String teacherName, String phone, String birth, String sexText, List<ClassListResponseEntity.DataBean> list, String roleId, Activity activity, ResponseListener responseListener) {
        PostFormBuilder post = OkHttpUtils.post();
        // Fixed to the teacher/add endpoint. Unlike the 10-argument version, it sends sex once,
        // sends no teacher_id, and logs nothing.
        post.url("https://api.schoolapp.example/v11/teacher/teacher/add");
        post.addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken());
        post.addParams("teacher_name", teacherName);
        post.addParams("teacher_phone", phone);
        post.addParams("teacher_birth", birth);
        if (!TextUtils.isEmpty(sexText) && sexText.equals("男")) {
            post.addParams("sex", "1");
        } else {
            post.addParams("sex", "2");
        }
        if (list != null && list.size() != 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Same class_ids[i] layout as the other addTeacher; null or empty lists add none.
                post.addParams("class_ids[" + i + "]", list.get(i).getId());

            }
        }
        //角色id
        post.addParams("role_id", roleId);
        post.build().execute(new StringResponseCallback(activity, responseListener));
    }

    /**
     * Only the phone, with no token.
     */
    public String buildPhoneRequest(String phone_num) {
        CommentRequestEntity r = new CommentRequestEntity();

        r.setPhone(phone_num);
        return JsonUtils.toJson(r);
    }

    /**
     * Phone plus code, with no token.
     */
    public String buildPhoneCodeRequest(String phone, String code) {
        CommentRequestEntity r = new CommentRequestEntity();
        r.setPhone(phone);
        r.setCode(code);
        return JsonUtils.toJson(r);
    }

    /**
     * Phone, new_pwd and confirm, with no token; the code argument fills new_pwd.
     */
    public String buildResetPwdRequest(String phone, String code, String confirm) {
        CommentRequestEntity r = new CommentRequestEntity();
        r.setPhone(phone);
        r.setNew_pwd(code);
        r.setConfirm(confirm);
        return JsonUtils.toJson(r);
    }

    /**
     * Unlike the other phone builders, this one adds the token.
     */
    public String getVerifyCodeEntity(String phone_number) {
        CommentRequestEntity r = new CommentRequestEntity();
        r.setToken(token);
        r.setPhone(phone_number);
        return JsonUtils.toJson(r);
    }

    /**
     * meals is a comma-separated path list. Only entries containing the package name are uploaded,
     * and each keeps its position in the split as its index. For example,
     * "a,/x/com.norrator.teacher.ebabyteacher/p.jpg" sends only files[1] as shipu1.jpg. Empty meals
     * sends just the token.
     */
    public void uploadRecipes(String meals, Activity activity, ResponseListener responseListener) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.schoolapp.example/v11/teacher/recipes/upload");
        post.addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken());

        if(!TextUtils.isEmpty(meals)){
            String[] split = meals.split(",");
            for (int i = 0; i <split.length ; i++) {
                String path = split[i];
                // The match is a plain substring test anywhere in the path, and the skipped
                // entries still use up an index.
                if (path.contains("com.norrator.teacher.ebabyteacher")){
                    File file = new File(split[i]);
                    post.addFile("files["+i+"]", "shipu" + i + ".jpg", file);
                }
            }



        }


        post.build().execute(new StringResponseCallback(activity, responseListener));
    }

    /**
     * The url argument is appended to the v11 teacher base. A null or empty list sends only the
     * token.
     */
    public void uploadFoodRecords(String url,  List<CurrentDayFoodResponseEntity.DataBean> mBeanList,Activity mActivity, ResponseListener responseListener) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.schoolapp.example/v11/teacher/" + url);
        post.addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken());
            if(mBeanList!=null&&mBeanList.size()!=0){
                int size = mBeanList.size();
                for (int i = 0; i <size ; i++) {

                    CurrentDayFoodResponseEntity.DataBean dataBean = mBeanList.get(i);
                    int type = dataBean.getType();
                    String dateStr = dataBean.getDateStr();
                    if (TextUtils.isEmpty(dateStr)){
                        // Without a preset date string, the entry's date is formatted with
                        // DateUtils format mode 2.
                        dateStr = DateUtils.formatDate(dataBean.getDate(), 2);
                    }
                    String path = dataBean.getPath();
                    String remark = dataBean.getRemark();

                    // The date key has no index and is added once per entry, so a list of three
                    // entries sends date three times.
                    post.addParams("date", dateStr);
                    if (!TextUtils.isEmpty(remark)){
                        // The remark is sent only when non-empty, while type is always sent for
                        // each index.
                        post.addParams("data["+i+"][remark]", remark);
                    }

                    post.addParams("data["+i+"][type]", ""+type);

                    if (!TextUtils.isEmpty(path)) {
                        // Only one trailing comma is removed, so "a.jpg,b.jpg," is sent as
                        // "a.jpg,b.jpg".
                        if (path.endsWith(",")){
                            post.addParams("data[" + i + "][path]", path.substring(0, path.length()-1));
                        }else{
                            post.addParams("data[" + i + "][path]", path);
                        }
                    }

                }
            }

        post.build().execute(new StringResponseCallback(mActivity, responseListener));
    }


	// 上传动态
    public static void publishDynamic(String text, ArrayList<String> imgs, String video,
                                    String videoSave, String remind_user_json, String class_id, Activity activity, ResponseListener responseListener) {
        // Uses the v2 dynamic endpoint. A null static token is sent as an empty string through
        // nullToEmpty.
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.schoolapp.example/v2/teacher/dynamic/addDynamic");
        post.addParams("token", CommonUtils.nullToEmpty(token));
        // user_type is fixed to "1".
        post.addParams("user_type", "1");
        post.addParams("text", text);
        if (!TextUtils.isEmpty(class_id) && class_id != "") {

            // class is sent only for a non-empty class_id.
            post.addParams("class", class_id);
        }
        if (!TextUtils.isEmpty(remind_user_json)) {
            post.addParams("remind_user_json", remind_user_json);
        }
        if (imgs != null && imgs.size() != 0) {
            // Every image goes under imgs[i] with the same file name, photo.jpg; only the key
            // index tells them apart.
            for (int i = 0; i < imgs.size(); i++) {
                File file = new File(imgs.get(i));
                post.addFile("imgs[" + i + "]", "photo.jpg", file);
            }
        }
        if (!TextUtils.isEmpty(video)) {
            // The video is sent as a text field, not a file. The cover file is attached only when
            // both video and videoSave are non-empty.
            post.addParams("video", video);
            if (!TextUtils.isEmpty(videoSave)) {
                File file = new File(videoSave);
                post.addFile("videoImg", "videcover.jpg", file);
            }
        }
        post.build().execute(new StringResponseCallback(activity, responseListener));
    }

    /**
     * Goes to the file host, with no token or other fields. Only the file at videoPath is sent, as
     * video.mp4.
     */
    public static void uploadVideo(String videoPath, Activity activity, ResponseListener responseListener) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://file.schoolapp.example/dynamic/uploadVideo");
        File file = new File(videoPath);
        post.addFile("video", "video.mp4", file);
        post.build().execute(new StringResponseCallback(activity, responseListener));
    }

    /**
     * GET parameter map with the token and dynamic_id.
     */
    public static HashMap<String, String> buildDynamicIdParams(String classMomentsId) {
        HashMap<String, String> b = new HashMap<>();
        b.put("token", token);
        b.put("dynamic_id", classMomentsId);
        return b;
    }

    /**
     * The user_id argument fills remind_user_json, and user_type is fixed to "1".
     */
    public static String buildCommentReplyRequest(String dynamic_id, String content, String user_id, String new_comment_id) {
        BaseRequestentity r = new BaseRequestentity();
        r.setToken(token);
        r.setRemind_user_json(user_id);
        r.setDynamic_id(dynamic_id);
        r.setContent(content);
        r.setUser_type("1");
        r.setComment_id(new_comment_id);
        return JsonUtils.toJson(r);
    }

    /**
     * The news id goes under the key news_array.
     */
    public HashMap<String, String> buildNewsParams(String newsId) {
        HashMap<String, String> b = new HashMap<>();
        b.put("token", token);
        b.put("news_array", newsId);
        return b;
    }

    /**
     * Token plus date, as a GET map.
     */
    public HashMap<String, String> buildRecipeDetailParams(String date) {
        HashMap<String, String> b = new HashMap<>();
        b.put("token", token);
        b.put("date", date);
        return b;
    }

    /**
     * Token plus month, as a GET map.
     */
    public HashMap<String, String> buildMonthRecipesParams(String month) {
        HashMap<String, String> b = new HashMap<>();
        b.put("token", token);
        b.put("month", month);
        return b;
    }

}
