/*
 * Drives the teacher home screen. Each resume, and each time the fragment is shown again, posts
 * the index request for classId and hands the reply to onSuccess, which by requestType either
 * fills the attendance header, progress bar, notices and counts or opens the class chooser.
 * Filling the header takes classId from the reply, then loads that class's temperatures into four
 * marquees and refreshes the stored school name. Tapping the class name fetches the class list,
 * and picking a class stores its id and reloads the home page. The module grid starts from a built
 * default list, is swapped in onStart for saved modules, and opens a module's screen on click.
 */
package com.norrator.teacher.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.activity.FullTimeBabyActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.MoreFunctionsActivity;
import com.norrator.teacher.activity.TemperatureActivity;
import com.norrator.teacher.adapter.ClassListAdapter;
import com.norrator.teacher.adapter.HomeMessageAdapter;
import com.norrator.teacher.adapter.HomeModulePagerAdapter;
import com.norrator.teacher.adapter.HomeProgressAdapter;
import com.norrator.teacher.adapter.TemperatureMarqueeAdapter;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.HomemoudleEntity;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.entity.response.HomePageResponseEntity;
import com.norrator.teacher.entity.response.SchoolNameResponseEntity;
import com.norrator.teacher.entity.response.TemperatureEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.PopupHelper;
import com.norrator.teacher.util.StatusBarUtils;
import com.norrator.teacher.view.LCardView;
import com.norrator.teacher.view.RoundProgressBar;
import com.norrator.teacher.view.SlideHolderScrollView;
import com.miaml.wxplayer.DensityUtils;
import com.xj.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Home tab showing class attendance, two notices, two counts, temperature marquees and the module
 * grid. Item clicks in the module grid arrive in onItemClick.
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView centerRecycler;
    private RecyclerView fullTimeBabyRecycler;
    private HomeMessageAdapter noticeAdapter;
    private HomeProgressAdapter countAdapter;
    private List<HomemoudleEntity> moudleList;
    private TextView signInNumView;
    private TextView classNumView;
    private TextView notComingNumView;
    private TextView progressNumView;
    private TextView classNameView;
    /**
     * Lives in a layout inflated outside the screen's hierarchy and serves as the popup content
     * for a long class name; showHomeInfo keeps its text equal to the header's.
     */
    private TextView popClassNameView;
    private ImageView triangleImage;
    private LCardView messageCenterCard;
    private LCardView signInCard;
    private View modulesView;
    private LinearLayout dotLayout;
    private HomeModulePagerAdapter moduleAdapter;
    /**
     * Starts null, so the first index request is built without a chosen class; after that every
     * home reply and every class pick overwrite it, and the temperature request and temperature
     * screen use it.
     */
    private String classId;
    private RoundProgressBar progressBar;
    /**
     * Both lists are handed to their adapters as they are and hold at most the first two entries
     * of the latest reply.
     */
    private List<HomePageResponseEntity.DataBean.NoticeBean> noticeList = new ArrayList<>();
    private List<HomePageResponseEntity.DataBean.CountBean> countList = new ArrayList<>();
    /**
     * Chooses how onSuccess parses a reply: 0 is the home page, 1 is the class list. The class
     * list's own listener sets 1 only while its reply is read, so a pending home-page reply is
     * still read as one.
     */
    private int requestType = 0;
    private MarqueeView temperatureMarquee1;
    private MarqueeView temperatureMarquee2;
    private MarqueeView temperatureMarquee3;
    private MarqueeView temperatureMarquee4;

    /**
     * Filled in turn from one temperature reply and cleared before each refill; each list backs
     * one marquee.
     */
    List<TemperatureEntity.DataBean.TemperatureList> temperatureList1 = new ArrayList<>();
    List<TemperatureEntity.DataBean.TemperatureList> temperatureList2 = new ArrayList<>();
    List<TemperatureEntity.DataBean.TemperatureList> temperatureList3 = new ArrayList<>();
    List<TemperatureEntity.DataBean.TemperatureList> temperatureList4 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Finds the views, sets up the module, notice and count lists, points the clickable views at
     * this fragment's onClick, and lets the scroll view tint the status bar against the module
     * area; the method is marked as needing API level 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView(View view) {
        SlideHolderScrollView scrollView = view.findViewById(R.id.scrollView_home);
        messageCenterCard = (LCardView) view.findViewById(R.id.rl_mesage_center);
        signInCard = (LCardView) view.findViewById(R.id.cardview_sign_in);
        modulesView = view.findViewById(R.id.rl_moudles);
        triangleImage = (ImageView) view.findViewById(R.id.img_triangle);
        classNameView = (TextView) view.findViewById(R.id.tv_class_namew);
        classNumView = (TextView) view.findViewById(R.id.tv_class_user_num);
        signInNumView = (TextView) view.findViewById(R.id.tv_sign_in_num);
        notComingNumView = (TextView) view.findViewById(R.id.tv_not_coming_num);
        progressNumView = (TextView) view.findViewById(R.id.tv_progres_num);
        StatusBarUtils.setStatusBarColor(getActivity(), 0, modulesView);

        dotLayout = view.findViewById(R.id.ll_dot);
        progressBar = view.findViewById(R.id.roundProgressBar1);
        fullTimeBabyRecycler = (RecyclerView) view.findViewById(R.id.recycleview_full_time_baby);
        centerRecycler = (RecyclerView) view.findViewById(R.id.recycleview_center);
        temperatureMarquee1 = (MarqueeView) view.findViewById(R.id.mv_temperature_1);
        temperatureMarquee2 = (MarqueeView) view.findViewById(R.id.mv_temperature_2);
        temperatureMarquee3 = (MarqueeView) view.findViewById(R.id.mv_temperature_3);
        temperatureMarquee4 = (MarqueeView) view.findViewById(R.id.mv_temperature_4);
        // Must come after dotLayout is found above, since the module adapter is given that layout
        // as its page dot container.
        initModuleList((RecyclerView) view.findViewById(R.id.recycleview_moudle));
        initNoticeList(centerRecycler);
        initCountList(fullTimeBabyRecycler);
        view.findViewById(R.id.img_add_moudle).setOnClickListener(this);
        view.findViewById(R.id.tv_more_message).setOnClickListener(this);
        view.findViewById(R.id.tv_sign_baby).setOnClickListener(this);
        view.findViewById(R.id.tv_more_temperature).setOnClickListener(this);
        // Inflated with no parent, so the text view is not on screen until the long-press popup
        // shows it.
        popClassNameView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_view_classname, null).findViewById(R.id.tv_class_name_pop);

        classNameView.setOnClickListener(this);
        initListeners();

        CommonUtils.showConversationList(this);
        scrollView.bindStatusBar(getActivity(),modulesView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    @Override
    public void onResume() {
        super.onResume();
        loadHomePage();
        LogUtils.log("TEST--onResumeHome");
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        LogUtils.log("TEST--onhidden=" + hide);
        // Fragments switched by show and hide get no onResume, so becoming visible triggers the
        // reload here instead.
        if (!hide) {
            loadHomePage();
        }
    }

    private void showTemperature(MarqueeView marqueeView, List<TemperatureEntity.DataBean.TemperatureList> temperatureList) {
        marqueeView.setAdapter(new TemperatureMarqueeAdapter(getActivity(), temperatureList));
    }

    /**
     * Saves the returned school name to AppPrefs without redrawing anything on this screen;
     * network errors are ignored.
     */
    private void loadSchoolName() {
        NetworkRequest.postJsonWithToast("teacher/getSchoolName", ApiRequests.getInstance().buildTokenRequest(), getActivity(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                SchoolNameResponseEntity entity = JsonUtils.fromJson(response, SchoolNameResponseEntity.class);
                // An error reply or one without data keeps the stored name.
                if (entity != null && entity.getData() != null) {
                    AppPrefs.getInstance().setSchoolName(entity.getData().getName());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void hideLoading() {

            }
        });
    }

    private void loadHomePage() {
        // Resetting to 0 before each request makes its reply go through showHomeInfo, whatever an
        // earlier call left here.
        requestType = 0;
        NetworkRequest.postJsonWithToast("index", ApiRequests.getInstance().buildClassInfoRequest(classId), getActivity(), this);
    }

    private void loadTemperature(String classId) {
        // With no class id the request is skipped and the marquees keep what they last showed.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        NetworkRequest.postJsonV3("temperature", ApiRequests.getInstance().buildClassInfoRequest(classId), getActivity(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                if (CommonUtils.isResponseOk(response)) {
                    TemperatureEntity entity = JsonUtils.fromJson(response, TemperatureEntity.class);
                    // Any missing level of the reply, or an empty list just below, clears all four
                    // marquees before returning.
                    if (entity == null || entity.getData() == null) {
                        temperatureMarquee1.removeAllViews();
                        temperatureMarquee2.removeAllViews();
                        temperatureMarquee3.removeAllViews();
                        temperatureMarquee4.removeAllViews();
                        return;
                    }
                    List<TemperatureEntity.DataBean.TemperatureList> temperatures = entity.getData().getTemList();
                    if (temperatures == null || temperatures.size() == 0) {
                        temperatureMarquee1.removeAllViews();
                        temperatureMarquee2.removeAllViews();
                        temperatureMarquee3.removeAllViews();
                        temperatureMarquee4.removeAllViews();
                        return;
                    }
                    temperatureList1.clear();
                    temperatureList2.clear();
                    temperatureList3.clear();
                    temperatureList4.clear();
                    // Spread the entries in turn over the four marquees
                    for (int i = 0; i < temperatures.size(); i++) {
                        // With 6 entries, marquee 1 gets entries 0 and 4, marquee 2 gets 1 and 5,
                        // and marquees 3 and 4 get one each.
                        if (i % 4 == 0) {
                            temperatureList1.add(temperatures.get(i));
                        } else if (i % 4 == 1) {
                            temperatureList2.add(temperatures.get(i));
                        } else if (i % 4 == 2) {
                            temperatureList3.add(temperatures.get(i));
                        } else if (i % 4 == 3) {
                            temperatureList4.add(temperatures.get(i));
                        }
                    }
                    // Only the first min(n, 4) marquees get an adapter, and the others are emptied.
                    // For example, with 2 entries only marquees 1 and 2 get one.
                    if (temperatures.size() > 3) {
                        showTemperature(temperatureMarquee4, temperatureList4);
                    } else {
                        temperatureMarquee4.removeAllViews();
                    }
                    if (temperatures.size() > 2) {
                        showTemperature(temperatureMarquee3, temperatureList3);
                    } else {
                        temperatureMarquee3.removeAllViews();
                    }
                    if (temperatures.size() > 1) {
                        showTemperature(temperatureMarquee2, temperatureList2);
                    } else {
                        temperatureMarquee2.removeAllViews();
                    }
                    // Marquee 1 gets an adapter on every path that reaches this line, since an
                    // empty list returned earlier.
                    showTemperature(temperatureMarquee1, temperatureList1);
                } else {
                    // A reply that fails the ok check empties all four marquees and shows the
                    // server message, while a network error below empties them with no message.
                    temperatureMarquee1.removeAllViews();
                    temperatureMarquee2.removeAllViews();
                    temperatureMarquee3.removeAllViews();
                    temperatureMarquee4.removeAllViews();
                    showToast(CommonUtils.getResponseMsg(response));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                temperatureMarquee1.removeAllViews();
                temperatureMarquee2.removeAllViews();
                temperatureMarquee3.removeAllViews();
                temperatureMarquee4.removeAllViews();
            }

            @Override
            public void hideLoading() {

            }
        });
    }

    private void initListeners() {
        classNameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A class name longer than 8 characters gets a popup with its full text, passed an
                // x offset of an eighth of the view's width, e.g. 40 for a 320px-wide view.
                // Returning false leaves the long press unconsumed, so the view still handles the
                // rest of the gesture, including the click on release.
                if (classNameView.length() > 8) {
                    int offsetX = classNameView.getWidth() / 8;
                    PopupHelper.showPopupWithOffset(getActivity(), popClassNameView, classNameView, offsetX, 0);
                }
                return false;
            }
        });

        classNameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger closes the popup, and returning false keeps the view's own
                // click and long-click handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PopupHelper.dismissPopup(getActivity());
                }
                return false;
            }
        });
    }

    private void setProgress(int progress) {
        // Animates the round bar up to the given value out of a maximum of 100; nothing runs when
        // it finishes.
        progressBar.startProgress(new RoundProgressBar.ProgressListener() {
            @Override
            public void onFinish() {

            }
        }, progress, 100);
    }

    private void initNoticeList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeAdapter = new HomeMessageAdapter(noticeList);
        recyclerView.setAdapter(noticeAdapter);
    }

    private void initCountList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        countAdapter = new HomeProgressAdapter(countList);
        recyclerView.setAdapter(countAdapter);
    }

    private void initModuleList(RecyclerView modulseRecycler) {

        // The adapter keeps this same list object, so onStart can swap saved modules into it and
        // notify.
        moudleList = CommonUtils.buildHomeModules();
        moduleAdapter = new HomeModulePagerAdapter(moudleList);
        modulseRecycler.setAdapter(moduleAdapter);
        moduleAdapter.setOnItemClickListener(this);
        moduleAdapter.bindRecyclerView(modulseRecycler);
        moduleAdapter.setContainer(dotLayout);
    }

    @Override
    public void onClick(View view) {
        // The base class sees each click first; the switch then handles this screen's ids, and any
        // other id does nothing here.
        super.onClick(view);
        switch (view.getId()) {
            // The cancel button lives in the class chooser dialog; turning the triangle to 360
            // undoes the 180 set when the dialog opened.
            case R.id.tv_cancle_choose:
                DialogHelper.getInstance().dismissDialog();
                triangleImage.setRotation(360);
                break;
            case R.id.img_add_moudle:
                startActivity(MoreFunctionsActivity.class);
                break;
            case R.id.tv_more_message:
                // Casts the host to MainActivity, and sets the push content before switching to
                // tab 1.
                MainActivity activity = (MainActivity) getActivity();
                activity.setPushContent("noticeId");
                activity.showTab(1);
                break;
            case R.id.tv_sign_baby:
                startActivity(FullTimeBabyActivity.class);
                break;
            case R.id.tv_class_namew:
                loadClassList();
                break;
            case R.id.tv_more_temperature:
                Bundle bundle = new Bundle();
                // classId may still be null if no home reply has arrived yet.
                bundle.putString("classId", classId);
                startActivityWithBundle(TemperatureActivity.class, bundle);
                break;
        }
    }

    private void loadClassList() {
        NetworkRequest.postJsonWithToast("children/getThisClass", ApiRequests.getInstance().buildTokenRequest(), getActivity(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                requestType = 1;
                // Routes the class list through the shared onSuccess, so the ok check and the
                // error toast apply to it too.
                HomeFragment.this.onSuccess(response);
                requestType = 0;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void hideLoading() {

            }
        });
    }

    @Override
    public void onStart() {
        // Saved modules, when present, replace the default grid each time the fragment starts;
        // this relies on initModuleList having already created the list and the adapter.
        super.onStart();
        List<HomemoudleEntity> savedModules = AppPrefs.getInstance().getHomeModules();
        if (savedModules != null) {
            moudleList.clear();
            moudleList.addAll(savedModules);
            moduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The entity comes from the adapter's own data, which is moudleList, so positions follow
        // any list onStart loaded.
        List<HomemoudleEntity> datas = baseQuickAdapter.getData();
        HomemoudleEntity homemoudleEntity = datas.get(position);
        CommonUtils.startModuleActivity(getActivity(), homemoudleEntity);
    }

    @Override
    public void onSuccess(String response) {
        // The base class gets every reply first, and a reply that fails the ok check only shows
        // its message, whatever the request type.
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
            switch (requestType) {
                case 0:
                    showHomeInfo(response);
                    break;
                case 1:
                    showClassChooser(response);
                    break;
            }
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    /**
     * Marks each class checked only when its id equals the current classId, so a null classId
     * leaves all of them unchecked. More than 5 classes cap the list at 262dp, while 5 or fewer
     * keep the layout's own height. Picking a class closes the dialog, stores its id and reloads
     * the home page.
     */
    private void showClassChooser(String response) {
        ClassListResponseEntity classEntity = JsonUtils.fromJson(response, ClassListResponseEntity.class);
        final List<ClassListResponseEntity.DataBean> classList = classEntity.getData();
        // An empty or missing class list opens no dialog and leaves the triangle as it is.
        if (classList == null || classList.size() == 0) {
            return;
        }
        // The triangle stays turned while the dialog is open.
        triangleImage.setRotation(180);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_class, null);
        view.findViewById(R.id.tv_cancle_choose).setOnClickListener(this);
        RecyclerView classRecycler = (RecyclerView) view.findViewById(R.id.recycleview_choose_create_class);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) classRecycler.getLayoutParams();

        for (int i = 0; i < classList.size(); i++) {
            if (!TextUtils.isEmpty(classId) && classId.equals(classList.get(i).getId())) {
                classList.get(i).setChecked(true);
            } else {
                classList.get(i).setChecked(false);
            }
        }
        if (classList.size() > 5) {
            params.height = DensityUtils.dpToPx(getActivity(), 262);
            classRecycler.setLayoutParams(params);
        }
        ClassListAdapter classListAdapter = new ClassListAdapter(classList);
        classRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        classRecycler.setAdapter(classListAdapter);
        classListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                triangleImage.setRotation(360);
                DialogHelper.getInstance().dismissDialog();
                ClassListResponseEntity.DataBean entity = classList.get(i);
                // The new id is sent with the reload, and the reply then sets classId again from
                // its sign data.
                classId = entity.getId();
                loadHomePage();
            }
        });
        // Shown as a cancelable, full-width bottom dialog.
        DialogHelper.getInstance().showDialog(getActivity(), R.style.BottomDialog, 0, view).setFullWidth().setCancelable(true);

    }

    /**
     * Fills the header from the sign data, then the notices and counts; a missing entity stops
     * everything, while missing data still leads to the school name reload.
     */
    public void showHomeInfo(String response) {
        HomePageResponseEntity homePageResponseEntity = JsonUtils.fromJson(response, HomePageResponseEntity.class);
        if (homePageResponseEntity == null) {
            return;
        }
        HomePageResponseEntity.DataBean data = homePageResponseEntity.getData();
        if (data != null) {
            HomePageResponseEntity.DataBean.SignBean signBean = data.getSign();
            LogUtils.log("setHomeInfo=" + response);
            classNameView.setText("" + signBean.getClass_name());
            popClassNameView.setText("" + signBean.getClass_name());
            // Each count is shown after its fixed label text.
            classNumView.setText("班級人數" + signBean.getYcount());
            signInNumView.setText("出勤人數" + signBean.getScount());
            notComingNumView.setText("缺勤人數" + signBean.getQcount());

            String roundPercent = signBean.getAttendance();
            // classId always follows the class named in the latest reply, which is what the
            // temperature load below and later reloads use.
            classId = signBean.getClass_id();
            if (!TextUtils.isEmpty(roundPercent)) {
                // The label shows the raw text, while the digits of its whole part drive the bar,
                // so "85.5%" gives 85 and a text without digits gives 0.
                String result = CommonUtils.stripNonDigits(roundPercent.split("\\.")[0]);
                progressNumView.setText(roundPercent);
                setProgress(TextUtils.isEmpty(result) ? 0 : Integer.valueOf(result));
            }
            // Notices and counts are refreshed before the temperature request, which uses the
            // classId just read.
            showNotice(data);
            showCount(data);
            loadTemperature(classId);
        }

        loadSchoolName();
    }

    /**
     * A null list keeps the old rows, an empty one clears them, and a longer one keeps only its
     * first two, so 5 counts show 2.
     */
    private void showCount(HomePageResponseEntity.DataBean data) {
        List<HomePageResponseEntity.DataBean.CountBean> counts = data.getCount();

        if (counts != null) {
            if (countList != null && countList.size() != 0) {
                countList.clear();
            }
            for (int i = 0; i < counts.size(); i++) {
                if (i < 2) {
                    countList.add(counts.get(i));
                }
            }
            countAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the first two notices the same way showCount does; a single notice also adjusts the
     * message card's height once, before the next draw.
     */
    private void showNotice(HomePageResponseEntity.DataBean data) {
        List<HomePageResponseEntity.DataBean.NoticeBean> notices = data.getNotice();
        if (notices != null) {
            if (noticeList != null && noticeList.size() != 0) {
                noticeList.clear();
            }
            for (int i = 0; i < notices.size(); i++) {
                if (i < 2) {
                    noticeList.add(notices.get(i));
                }
            }
            // With a single notice a message card taller than its content is shrunk by the list's
            // height once laid out
            if (noticeList != null && noticeList.size() == 1) {
                centerRecycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so each reload with one
                        // notice adjusts the card at most once.
                        centerRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                        int recyclerHeight = centerRecycler.getHeight();
                        messageCenterCard.measure(0, 0);
                        int cardHeight = messageCenterCard.getHeight();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageCenterCard.getLayoutParams();
                        // A 400px card with a 120px list becomes 280px. A card that fits its content
                        // keeps the notice in sight, and a reload does not shrink it again.
                        if (cardHeight > messageCenterCard.getChildAt(0).getHeight()) {
                            params.height = cardHeight - recyclerHeight;
                            messageCenterCard.setLayoutParams(params);
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
            }
            // Notified after the list is refilled, whether or not the height listener was added.
            noticeAdapter.notifyDataSetChanged();
        }
    }
}
