/*
 * Hosts the main screen: a bottom bar of six tabs, each showing one fragment in lay_container,
 * together with service start-up after login, push handling and a two-step back-to-exit. initData
 * sends the user to LoginActivity while the process-wide login flag is false, and after a fresh
 * login starts MyIntentService with three actions. Tab clicks go through showTab, which hides
 * every fragment created so far, then adds the chosen one on first use or shows it again, while
 * updateTabs restyles the bar. Push data arrives through onNewIntent or setPushContent and is
 * delivered to tab 3 or tab 1, and permission results are passed on to the dynamic fragment.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.fragment.ContactsFragment;
import com.norrator.teacher.fragment.DynamicFragment;
import com.norrator.teacher.fragment.HomeFragment;
import com.norrator.teacher.fragment.HomeFragment2;
import com.norrator.teacher.fragment.MineFragment;
import com.norrator.teacher.fragment.SchoolFragment;
import com.norrator.teacher.service.MyIntentService;
import com.norrator.teacher.util.ActivityStack;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.ShapeBuilder;
import com.norrator.teacher.view.DrawableHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    // Resets the "press back again to exit" state after the delay
    public static Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message clears the flag; handleBackPress only ever posts message 0 with a 2000
            // ms delay.
            sExiting = false;
        }
    };
    /**
     * Fragments are created lazily by showTab and then kept, so a hidden tab keeps its state until
     * it is shown again.
     */
    private HomeFragment2 homeFragment2;
    private HomeFragment homeFragment;
    private ContactsFragment contactsFragment;
    private MineFragment myFragmentHolder;
    private SchoolFragment schoolFragment;
    private DynamicFragment dynamicFragment;
    /**
     * Static so the static handler can clear it; true means back was pressed within the last 2
     * seconds.
     */
    private static boolean sExiting;
    private TextView homeTab;
    private TextView messageTab;
    private TextView myTab;
    private TextView dynamicTab;
    /**
     * All six tab views, in the order updateTabs walks them.
     */
    private ArrayList<TextView> tabs;
    private TextView schoolTab;
    private TextView addressBookTab;
    /**
     * Push payload waiting for the message tab; showTab(1) hands it over as the "push" argument
     * once and then empties it.
     */
    private String pushContent = "";
    /**
     * Set to "dynamic" by onNewIntent and used to open or refresh tab 3.
     */
    private String pushType;

    /**
     * Valid indexes are 0 to 5. Any other index hides every fragment and shows none.
     */
    public void showTab(int i) {
        FragmentManager fm = getSupportFragmentManager();
        // One transaction per switch; hiding everything first leaves only the chosen fragment
        // visible after commit.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:
                updateTabs(homeTab);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // The first visit adds the fragment to the container and later visits only
                    // show it, so it is never added twice.
                    transaction.add(R.id.lay_container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                updateTabs(messageTab);
                if (homeFragment2 == null) {
                    homeFragment2 = new HomeFragment2();
                    // A pending push becomes the new fragment's arguments before it is added, then
                    // is cleared so a later visit does not deliver it again.
                    if (!TextUtils.isEmpty(pushContent)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("push", pushContent);
                        homeFragment2.setArguments(bundle);
                        pushContent = "";
                    }
                    transaction.add(R.id.lay_container, homeFragment2);
                } else {
                    // For an existing fragment the arguments are replaced with the new push before
                    // it is shown.
                    if (!TextUtils.isEmpty(pushContent)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("push", pushContent);
                        homeFragment2.setArguments(bundle);
                        pushContent = "";
                    }
                    transaction.show(homeFragment2);
                }
                break;
            case 2:
                updateTabs(addressBookTab);
                if (contactsFragment == null) {
                    contactsFragment = new ContactsFragment();
                    transaction.add(R.id.lay_container, contactsFragment);
                } else {
                    transaction.show(contactsFragment);
                }
                break;
            case 3:
                updateTabs(dynamicTab);
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                    transaction.add(R.id.lay_container, dynamicFragment);
                } else {
                    transaction.show(dynamicFragment);
                }
                // pushType is only ever set in this class, never cleared. After a dynamic push
                // arrives, every visit to tab 3 reloads its notices; a new fragment loads them itself.
                if (!TextUtils.isEmpty(pushType) && dynamicFragment.isAdded()) {
                    dynamicFragment.loadDynamicNotices();
                }
                break;
            case 5:
                updateTabs(schoolTab);
                if (schoolFragment == null) {
                    schoolFragment = new SchoolFragment();
                    transaction.add(R.id.lay_container, schoolFragment);
                } else {
                    transaction.show(schoolFragment);
                }
                break;
            case 4:
                updateTabs(myTab);
                if (myFragmentHolder == null) {
                    myFragmentHolder = new MineFragment();
                    transaction.add(R.id.lay_container, myFragmentHolder);
                } else {
                    transaction.show(myFragmentHolder);
                }
                break;
        }
        // commit is scheduled rather than run at once, so a fragment added here is not yet
        // attached when this method returns.
        transaction.commit();
    }

    /**
     * Hides only fragments that exist; a null field means that tab has not been visited yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment2 != null) {
            transaction.hide(homeFragment2);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
        if (schoolFragment != null) {
            transaction.hide(schoolFragment);
        }
        if (myFragmentHolder != null) {
            transaction.hide(myFragmentHolder);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // While the static flag is false this activity closes itself in favour of the login screen
        // and nothing else is set up here.
        if (!MyAppLication.loggedIn) {
            startActivity(LoginActivity.class);
            finish();
        } else {
            // The bundle's "type" decides start-up work: "login", the value
            // LoginActivity.onSuccess puts in its bundle, starts the services; a missing or other
            // type starts nothing.
            if (savedInstanceState != null) {
                String type = savedInstanceState.getString("type", "");
                switch (type) {
                    case "login":
                        String loginInfo = savedInstanceState.getString("loginiinfo");
                        startServices(loginInfo);
                        break;
                }
            }
        }

    }

    /**
     * Starts MyIntentService with three separate intents, one each for the actions "rongyun",
     * "jpush" and "contacts".
     */
    private void startServices(String loginInfo) {
        Intent rongyunService = new Intent(this, MyIntentService.class);
        rongyunService.setAction("rongyun");
        startService(rongyunService);
        Intent jpushService = new Intent(this, MyIntentService.class);
        jpushService.setAction("jpush");
        startService(jpushService);
        Intent contactsService = new Intent(this, MyIntentService.class);
        contactsService.setAction("contacts");
        startService(contactsService);
    }

    @Override
    public void initView(View view) {
        homeTab = (TextView) findView(R.id.tv_tab_home);
        myTab = (TextView) findView(R.id.tv_tab_my);
        dynamicTab = (TextView) findView(R.id.tv_tab_dynamic);
        schoolTab = (TextView) findView(R.id.tv_tab_school);
        addressBookTab = (TextView) findView(R.id.tv_tab_address_book);
        messageTab = (TextView) findView(R.id.tv_tab_message);
        tabs = new ArrayList<>();
        tabs.add(homeTab);
        tabs.add(myTab);
        tabs.add(dynamicTab);
        tabs.add(schoolTab);
        tabs.add(addressBookTab);
        tabs.add(messageTab);
        // Opens on the dynamic tab when a dynamic push has been recorded, otherwise on the home
        // tab.
        if (!TextUtils.isEmpty(pushType)) {
            showTab(3);
        } else {
            showTab(0);
        }
    }


    @Override
    public void initEvents() {
        // Each of the six tabs routes its click to onClick below, which maps the tab id to a
        // showTab index.
        homeTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        addressBookTab.setOnClickListener(this);
        dynamicTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        schoolTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.tv_tab_message:
                showTab(1);
                break;
            case R.id.tv_tab_address_book:
                showTab(2);
                break;
            case R.id.tv_tab_dynamic:
                showTab(3);
                break;
            case R.id.tv_tab_my:
                showTab(4);
                break;
            // The school tab opens index 5, SchoolFragment with its shortcuts.
            case R.id.tv_tab_school:
                showTab(5);
                break;
            // The two dialog buttons from handleBackPress route here because this activity is their
            // click listener.
            case R.id.tv_dialog_cancle:
                DialogHelper.getInstance().dismissDialog();
                break;
            case R.id.tv_dialog_ok:
                DialogHelper.getInstance().dismissDialog();
                ActivityStack.getInstance().logoutAll(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back handling never runs. Exiting goes
        // through handleBackPress and the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // First back press arms the exit state; a second one within 2s shows the exit dialog
    private void handleBackPress() {
        if (!sExiting) {
            sExiting = true;
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // The dialog view is inflated on each second press; its two buttons get this activity
            // as listener, so onClick handles them by id.
            View view = CommonUtils.inflateLayout(R.layout.dialog_out_app);
            DialogHelper.getInstance().showDialog(this, R.style.MyDialog, 1, view);
            view.findViewById(R.id.tv_dialog_cancle).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
        }
    }

    /**
     * Walks all six tabs: the one whose id matches gets its selected icon and setSelected(true),
     * every other tab gets its unselected icon and setSelected(false). The school tab has no icon
     * case, so only its selected state changes. Example: updateTabs(dynamicTab) gives the dynamic
     * tab dynamic_selector and home, my, address book and message their unselected icons.
     */
    public void updateTabs(TextView updateTab) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == updateTab.getId()) {
                switch (tabs.get(i).getId()) {
                    case R.id.tv_tab_home:
                        DrawableHelper.setDrawable(this, homeTab, R.drawable.home_selected, 1);
                        break;
                    case R.id.tv_tab_my:
                        DrawableHelper.setDrawable(this, myTab, R.drawable.my_selector, 1);
                        break;
                    case R.id.tv_tab_dynamic:
                        DrawableHelper.setDrawable(this, dynamicTab, R.drawable.dynamic_selector, 1);
                        break;
                    case R.id.tv_tab_address_book:
                        DrawableHelper.setDrawable(this, addressBookTab, R.drawable.address_book_selkector, 1);
                        break;
                    case R.id.tv_tab_message:
                        DrawableHelper.setDrawable(this, messageTab, R.drawable.message_selector, 1);
                        break;
                }
                tabs.get(i).setSelected(true);
            } else {
                switch (tabs.get(i).getId()) {
                    case R.id.tv_tab_home:
                        DrawableHelper.setDrawable(this, homeTab, R.drawable.home_unselected, 1);
                        break;
                    case R.id.tv_tab_my:
                        DrawableHelper.setDrawable(this, myTab, R.drawable.my_unselector, 1);
                        break;
                    case R.id.tv_tab_dynamic:
                        DrawableHelper.setDrawable(this, dynamicTab, R.drawable.dynamic_unselector, 1);
                        break;
                    case R.id.tv_tab_address_book:
                        DrawableHelper.setDrawable(this, addressBookTab, R.drawable.address_book_unselkector, 1);
                        break;
                    case R.id.tv_tab_message:
                        DrawableHelper.setDrawable(this, messageTab, R.drawable.message_unselector, 1);
                        break;
                }
                tabs.get(i).setSelected(false);
            }
            // This selector shows blue while its view is selected and textColor13 otherwise, so
            // setSelected above drives the passed tab's colour; the other tabs keep the text
            // colour they already had.
            updateTab.setTextColor(
                    ShapeBuilder
                            .textColorSelector().normalColor(getResources().getColor(R.color.textColor13))
                            .selectedColor(getResources().getColor(R.color.blue)).build());
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Only stores the payload for the next showTab(1); it does not switch tabs itself.
     */
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * DynamicFragment asks for permissions on this activity, so their results are handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment exists only once tab 3 has been shown; before that only the base class
        // receives the results.
        if (dynamicFragment != null) {
            dynamicFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        String push = intent.getStringExtra("push");
        // Only a "push" extra containing "dynamic", such as "new dynamic", records the type and
        // jumps to tab 3; any other push leaves the current tab in place.
        if (!TextUtils.isEmpty(push) && push.contains("dynamic")) {
            pushType = "dynamic";
            showTab(3);
        }
    }
}
