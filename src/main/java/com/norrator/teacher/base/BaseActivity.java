/*
 * Abstract base for the app's fragment activities. onCreate reads the saved login response, pushes
 * the activity onto the shared ActivityStack, then runs the subclass hooks in a fixed order:
 * initData with the launch extras, createContentView or getLayoutId to build the root view,
 * initView on that root, then initEvents. After the hooks it sets the status bar colour, locks
 * portrait orientation, wires the optional title back button and initialises the chat manager.
 * onDestroy removes the activity from the stack again, and subclasses also inherit intent-launch
 * helpers, toast helpers and empty ResponseListener callbacks they can override.
 */
package com.norrator.teacher.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.chat.RongImManager;
import com.norrator.teacher.util.ActivityStack;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.StatusBarUtils;
import com.norrator.teacher.view.DrawableHelper;

import okhttp3.Call;

/**
 * activity基类
 */

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {
    private View rootView = null;
    /**
     * Read from AppPrefs at the start of onCreate, before initData, so every subclass hook can use
     * it; nothing here refreshes it later in the activity's life.
     */
    public LoginResponse loginResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginResponse = AppPrefs.getInstance().getLoginResponse();
        ActivityStack.getInstance().push(this);
        // getExtras returns null when the launching intent carried no extras, so initData
        // implementations must accept a null bundle.
        initData(getIntent().getExtras());
        // A non-null view from createContentView takes precedence; getLayoutId is only used when
        // this returns null.
        View contentView = createContentView();
        if (contentView == null) {
            // Inflated without a parent, so layout params on the layout's root element are not
            // resolved against any container.
            this.rootView = LayoutInflater.from(this).inflate(this.getLayoutId(), null);
        } else {
            this.rootView = contentView;
        }
        setContentView(rootView);
        // initView runs after setContentView so view lookups work inside it, and initEvents
        // follows so listeners can attach to views that initView prepared.
        initView(rootView);
        initEvents();
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.app_bg));
        StatusBarUtils.setLightStatusBar(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Has to run after setContentView because the back button is looked up in the installed
        // layout; layouts without rl_title_back are left untouched.
        initBackButton();
        RongImManager.getInstance().init(this);
        afterCreated();
    }
    
    public void test(){
    	LogUtils.log(ActivityStack.getInstance().getTopActivity().getClass()+"");
    	Intent in=new Intent(this,MainActivity.class);
    	in.putExtra("push","video");
		startActivity(in);
    }
    
    /**
     * Logs the class name of the activity currently on top of ActivityStack whenever a broadcast
     * is received.
     */
    public class VideoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.log(ActivityStack.getInstance().getTopActivity().getClass().getName());
		}
    }
    
    private void initBackButton() {
        View backButton = this.findViewById(R.id.rl_title_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
    }

    /**
     * Generic wrapper so callers get a typed view without a cast; the type is not checked, so a
     * wrong T fails with ClassCastException where the result is assigned.
     */
    protected <T extends View> T findView(int resId) {
        return super.findViewById(resId);
    }

    @Override
    public void onClick(View view) {
        // Only the title back button is handled here; a subclass that overrides onClick must call
        // super to keep the back navigation.
        if (view.getId() == R.id.rl_title_back) {
            this.finish();
        }
    }

    public abstract void initView(View rootView);

    public abstract void initData(Bundle bundle);

    /**
     * Return null to make onCreate inflate getLayoutId instead.
     */
    public abstract View createContentView();

    public abstract int getLayoutId();

    public abstract void initEvents();


    public void startActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        this.startActivity(intent);
    }

    /**
     * With finishThis true this activity finishes after starting the target, so back does not
     * return here.
     */
    public void startActivityAndFinish(Class<?> activity, boolean finishThis) {
        Intent intent = new Intent(this, activity);
        this.startActivity(intent);
        if (finishThis)
            finish();
    }

    /**
     * 利用Bundle传值
     */
    public void startActivityWithBundle(Class<?> paramActivityClz, Bundle paramBundle) {
        Intent localIntent = new Intent();
        localIntent.setClass(this, paramActivityClz);
        // A null bundle simply starts the target with no extras.
        if (paramBundle != null) {
            localIntent.putExtras(paramBundle);
        }
        startActivity(localIntent);
    }

    public void startActivityForResultWithBundle(Class<?> paramActivityClz, Bundle paramBundle, int requestCode) {
        Intent localIntent = new Intent();
        localIntent.setClass(this, paramActivityClz);
        if (paramBundle != null) {
            localIntent.putExtras(paramBundle);
        }
        // The result is delivered to this activity's onActivityResult with the same requestCode.
        startActivityForResult(localIntent, requestCode);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onCreate so the stack only holds activities that have not been
        // destroyed.
        ActivityStack.getInstance().remove(this);
    }


    protected void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    protected void showSuccessToast(String s) {
        // Inflated without a parent to act as the custom toast view; the layout must contain a
        // TextView with id tv_info.
        View layout = getLayoutInflater().inflate(R.layout.dialog_add_parent_succss, null);

        TextView text = (TextView) layout.findViewById(R.id.tv_info);
        text.setText(s);

        Toast toast = new Toast(getApplicationContext());
        // Centred on screen, then offset 12 px horizontally and 20 px vertically.
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();


    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }


    public void itemView(View v) {
        //do nothing
    }

    /**
     * bgColor is a colour resource id, not a colour value: it is resolved through getResources
     * before the rounded drawable with radius bgRadius is built. Returns the same view so calls
     * can be chained.
     */
    public View setRoundedBackground(View bgView, int bgColor, float bgRadius) {
        bgView.setBackground(DrawableHelper.createRoundedDrawable(getResources().getColor(bgColor), bgRadius));
        return bgView;
    }

    /**
     * After view components created action, just like the life cycle
     */
    private void afterCreated() {

    }
}
