/*
 * Static helpers shared across the app: keyboard control, string and number formatting, validation
 * of emails, phone numbers and server responses, Java object serialization to URL-encoded text,
 * recursive file deletion, colored spans on TextViews, and home-screen module setup. The module
 * helpers keep three parallel arrays that buildHomeModules zips into entities and
 * startModuleActivity maps back to screens by view id. serialize and deserialize are inverses, and
 * deserialize is what AppPrefs uses to read its object-valued settings.
 */
package com.norrator.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norrator.teacher.activity.AttendanceActivity;
import com.norrator.teacher.activity.BabyManagementActivity;
import com.norrator.teacher.activity.BabySignInActivity;
import com.norrator.teacher.activity.ClassManagmentActivity;
import com.norrator.teacher.activity.HistoryNoticeActivity;
import com.norrator.teacher.activity.OnlineMettingActivity;
import com.norrator.teacher.activity.SchoolLiveActivity;
import com.norrator.teacher.activity.TeacheManagementActivity;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.AtuserInfo;
import com.norrator.teacher.entity.DialogFoofTypeEntity;
import com.norrator.teacher.entity.HomemoudleEntity;
import com.norrator.teacher.entity.SubmitUserInfo;
import com.norrator.teacher.chat.ConversationAdapter;
import com.norrator.teacher.test.ShiPuActivity;

import hxqm.ebaby.mentionedittext.edit.MentionEditText;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles first, then forces the keyboard to show for the given view.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 个位数补零
     */
    public static String padNumber(int number) {
        // Any value below 10 gets a leading zero: 7 becomes 07, 12 stays 12, and a negative such
        // as -3 becomes 0-3.
        return number < 10 ? "0" + String.valueOf(number) : String.valueOf(number);
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            //版本号
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    public static List<DialogFoofTypeEntity> createDialogEntities() {
        List<DialogFoofTypeEntity> entityList = new ArrayList<>();
        // Always four entries, each with type 1, not visible and editable.
        for (int i = 0; i < 4; i++) {
            DialogFoofTypeEntity entity = new DialogFoofTypeEntity();
            entity.setType(1);
            entity.setVisibile(false);
            entity.setEdit(true);
            entityList.add(entity);
        }
        return entityList;
    }


    public static String nullToEmpty(String response) {
        // Maps null to an empty string and returns any other value unchanged.
        if (response == null) {
            response = "";
        }
        return response;
    }

    /**
     * 序列化对象,并进行URL编码
     *
     * @return 序列化数据
     * @throws IOException
     */
    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream ba = new ByteArrayOutputStream(); // 新建内存输出流
        ObjectOutputStream oos = new ObjectOutputStream(ba); // 创建对象输出
        // The object graph must be Serializable; otherwise writeObject throws
        // NotSerializableException, which is an IOException.
        oos.writeObject(object);
        String s = ba.toString("ISO-8859-1"); // assume binary data is encoded
        s = URLEncoder.encode(s, "UTF-8"); // into ISO-8859-1 before applying URL encoding( URL编码会忽略ISO-8859-1编码 )
        oos.close();
        ba.close();
        LogUtils.log("ddddddd" + s);
        return s;

    }

    /**
     * 反序列化  ( 解码URL编码 )
     *
     * @return 反序列化得到的对象
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object deserialize(String string) throws IOException, ClassNotFoundException {
        // Undoes serialize in reverse order: URL-decode, turn chars back into bytes with
        // ISO-8859-1, then read one object from them.
        String s = URLDecoder.decode(string, "UTF-8"); // 解码URL编码
        ByteArrayInputStream bi = new ByteArrayInputStream(s.getBytes("ISO-8859-1")); // 对象输入流
        ObjectInputStream si = new ObjectInputStream(bi);
        Object far = si.readObject(); // 读取对象
        si.close();
        bi.close();
        return far;
    }

    /**
     * get the height of status bar
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; an id of 0 means it was not found,
        // and 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String stripNonDigits(String text) {
        // Removes every non-digit: a1-2b3 becomes 123.
        return Pattern.compile("[^0-9]").matcher(text).replaceAll("");
    }

    /**
     * Tests whether the specified string is an email address
     */
    public static boolean isEmail(String email) {
        return email.matches("\\w+@\\w+(\\.\\w+)+");
    }


    /**
     * Set the hint text but retain an appropriate size (16sp) so that the
     * hint text doesn't appear too large in comparison to the input text.
     *
     * @param id       The hint text to display
     * @param textView The view to set the hint on
     */
    public static void setHintFromResource(int id, EditText textView) {

        SpannableString hint = new SpannableString(textView.getContext().getString(id));
        // Size 16 with dip set to true, so the hint is 16 density-independent pixels whatever the
        // input text size.
        hint.setSpan(new AbsoluteSizeSpan(16, true), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(new SpannedString(hint));


    }

    /**
     * Parallel arrays: index i of stringIds, idIds and drawableIds together describe one module,
     * so entries must be added or reordered in all three at once.
     */
    private static int[] stringIds = {R.string.school_live, R.string.baby_management,
            R.string.teache_management, R.string.baby_punch, R.string.baby_sign_in, R.string.class_managment, R.string.Online_meetings,
            R.string.historical_notification, R.string.week_recipes
    };
    private static int[] idIds = {R.id.function_school_live, R.id.function_baby_management, R.id.function_teache_management,
            R.id.function_baby_punch, R.id.function_baby_sign_in, R.id.function_class_managment,
            R.id.function_Online_meetings, R.id.function_historical_notification, R.id.function_week_recipes
    };
    private static int[] drawableIds = {R.drawable.img_school_live, R.drawable.baby_manager, R.drawable.teache_management,
            R.drawable.baby_punch, R.drawable.baby_sign_in, R.drawable.class_managment,
            R.drawable.online_metting, R.drawable.historical_notification, R.drawable.week_recipes
    };

    public static List<HomemoudleEntity> buildHomeModules() {
        List<HomemoudleEntity> entities = new ArrayList<>();
        entities.clear();
        // Loops over stringIds.length, so the other two arrays must be at least that long.
        for (int i = 0; i < stringIds.length; i++) {
            HomemoudleEntity entity = new HomemoudleEntity();
           entity.setMoudleName(stringIds[i]);
           entity.setMoudleImg(drawableIds[i]);
            entity.setId(idIds[i]);
            entities.add(entity);
        }
        return entities;
    }

    public static void startModuleActivity(Activity activity, HomemoudleEntity homemoudleEntity) {
        // Dispatches on the id set from idIds; an id with no case starts nothing. The punch module
        // opens AttendanceActivity and the recipes module ShiPuActivity.
        switch (homemoudleEntity.getId()) {
            case R.id.function_baby_management:
                activity.startActivity(new Intent(activity, BabyManagementActivity.class));
                break;
            case R.id.function_teache_management:
                activity.startActivity(new Intent(activity, TeacheManagementActivity.class));
                break;
            case R.id.function_baby_punch:
                activity.startActivity(new Intent(activity, AttendanceActivity.class));
                break;
            case R.id.function_baby_sign_in:
                activity.startActivity(new Intent(activity, BabySignInActivity.class));
                break;
            case R.id.function_class_managment:
                activity.startActivity(new Intent(activity, ClassManagmentActivity.class));
                break;
            case R.id.function_Online_meetings:
                activity.startActivity(new Intent(activity, OnlineMettingActivity.class));
                break;
            case R.id.function_historical_notification:
                activity.startActivity(new Intent(activity, HistoryNoticeActivity.class));
                break;
            case R.id.function_week_recipes:
                activity.startActivity(new Intent(activity, ShiPuActivity.class));
                break;
            case R.id.function_school_live:
                activity.startActivity(new Intent(activity, SchoolLiveActivity.class));
                break;
        }
    }

    /**
     * 验证手机号码
     */
    public static boolean isPhoneNumber(String number) {
        // matches() needs the whole string to fit, so exactly 11 digits: 13800000000 passes, while
        // 12 digits or a leading +86 fail.
        String num = "[1][23456789]\\d{9}";//"[1]"代表第1位为数字1，"[23456789]"代表第二位为2,3,4,5,6,7,8,9随便其中一个
        //"\\d{9}"代表后面是可以是0～9的数字，有9位。
        return Pattern.compile(num).matcher(number).matches();
    }

    /**
     * 验证响应码是否是正确的
     */
    public static boolean isResponseOk(String response) {
        //为空的return false
        //code不是100000的返回false
        String code = JsonUtils.getJsonString(response, "code");
        // Only the exact code 100000 counts as success; a missing, empty or different code returns
        // false.
        if (TextUtils.isEmpty(code) || !code.equals("100000")) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 获取响应信息
     */
    public static String getResponseMsg(String response) {
        String msg = JsonUtils.getJsonString(response, "msg");
        // Missing or empty msg comes back as an empty string, never null.
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        return msg;

    }

    /**
     * 删除文件或文件夹（含其中所有内容）
     */
    public static void deleteRecursive(File file) {
        // Does nothing for a path that does not exist.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Children go first, since a directory can only be deleted once it is empty.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; ++i) {
                    deleteRecursive(files[i]);
                }
            }

            // Removes the directory itself once its contents are gone.
            file.delete();
        }

    }

    public static void showConversationList(Fragment fragment) {

        // Builds a RongIM conversation list backed by the app's ConversationAdapter and attaches
        // it as a child fragment.
        ConversationListFragment listFragment = new ConversationListFragment();
        ConversationAdapter adapter = new ConversationAdapter(RongContext.getInstance());
        listFragment.setAdapter(adapter);
        Uri uri = Uri.parse("rong://" +
                fragment.getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                .build();
        //设置需要显示的会话类型
        Conversation.ConversationType[] ENTITIES = {
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.SYSTEM};
        listFragment.setUri(uri);
        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        // Added into the conversationlist container, so the given fragment's layout must contain
        // that view.
        fragmentTransaction.add(R.id.conversationlist, listFragment);
        fragmentTransaction.commit();
    }

    public static View inflateLayout(int layout) {
        // Inflated with the application context and no parent, so the root's layout params from
        // the XML are dropped and no activity theme applies.
        View view = LayoutInflater.from(MyAppLication.getAppContext())
                .inflate(layout, null);
        return view;
    }

    public static void setTextWithPrefix(String string, int end, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        int blue = textView.getContext().getResources().getColor(R.color.blue1);
        // Colors from index 2 up to end, exclusive, in blue1, leaving the first two chars as they
        // are: ab123 with end 5 colors 123. end must lie between 2 and the string length.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(blue),
                2,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

    }

    public static void setStyledPrefixText(String string, int end, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        int color = textView.getContext().getResources().getColor(R.color.black3);
        // Same as setTextWithPrefix but colors from index 0 and uses black3.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                0,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

    }

    public static List<SubmitUserInfo> parseMentionUsers(MentionEditText myEditText) {
        List<SubmitUserInfo> submitUserInfos = new ArrayList<>();
        // Round-trips getInfo through JSON so it can be read back as a list of AtuserInfo.
        String info = JsonUtils.toJson(myEditText.getInfo());
        List<AtuserInfo> userInfos = JsonUtils.fromJsonList(info,
                new TypeToken<List<AtuserInfo>>() {
                }.getType());
        // Null or empty mention info yields an empty list rather than null.
        if (userInfos == null || userInfos.size() == 0) {
        } else {
            for (int i = 0; i < userInfos.size(); i++) {
                SubmitUserInfo submitUserInfo = new SubmitUserInfo();
                AtuserInfo.ConvertBean.UserBean user = userInfos.get(i).getConvert().getUser();
                submitUserInfo.setUser_id(user.getUserId());
                submitUserInfo.setUser_type(user.getType() + "");
                submitUserInfos.add(submitUserInfo);
            }
        }
        return submitUserInfos;
    }

}
