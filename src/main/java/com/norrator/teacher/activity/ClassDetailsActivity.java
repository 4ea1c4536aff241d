/*
 * Shows one class's children in a four-column grid and lets the teacher open a child's details or
 * go to the two class-editing screens. The class passed in under "classInfo" supplies the id used
 * to load children. The list is loaded again from onRestart, so it is refreshed after returning
 * from any of those screens. Each successful response replaces the contents of babies, redraws the
 * grid and rewrites the title line with the child count. The popup menu hands the current babies
 * list, with classId and className, to the next screen.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter.ClassBabyAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassBabyInfoResponseEntity;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.view.CustomTitle;
import com.norrator.teacher.view.SharePopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 详细班级信息
 */

public class ClassDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private CustomTitle titleView;
    private TextView babyCountText;
    private TextView rightButton;
    /**
     * Recreated on every tap of the title's right button and dismissed before any menu item is
     * handled.
     */
    private SharePopupWindow menuPopup;

    private ClassBabyAdapter babyAdapter;
    private ClassListResponseEntity.DataBean classInfo;
    private String className;

    /**
     * Shared by the adapter, the popup handlers and onSuccess; it is cleared and refilled in place
     * so the adapter keeps the same list object.
     */
    List<ClassBabyInfoResponseEntity.DataBean.ChildBean> babies = new ArrayList<>();


    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {

            classInfo = (ClassListResponseEntity.DataBean) bundle.getSerializable("classInfo");
        }
    }

    @Override
    public void initView(View view) {

        titleView = (CustomTitle) findViewById(R.id.title_class_detail);
        babyCountText = (TextView) findViewById(R.id.tv_baby_num);

        rightButton = (TextView) findViewById(R.id.tv_title_right);
        // Turns the title's right text button into a 60-by-60 icon by resizing it, clearing its
        // text and giving it a drawable background.
        ViewGroup.LayoutParams lp = rightButton.getLayoutParams();
        lp.height = 60;
        lp.width = 60;
        rightButton.setText("");
        rightButton.setBackgroundResource(R.drawable.tj);

        className = classInfo.getClass_name();
        titleView.setTittle(className == null ? "" : className);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleview_baby_info);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        // Built with the second argument false and no selection listener, unlike the checkable
        // grid on the adjustment screen.
        babyAdapter = new ClassBabyAdapter(babies, false);
        recycleView.setAdapter(babyAdapter);
        babyAdapter.setOnItemClickListener(this);

        loadChildren();
    }

    private void loadChildren() {
        // The response arrives in onSuccess, because this activity is passed as the callback.
        NetworkRequest.postJsonWithToast("children/index", ApiRequests.getInstance().buildClassDetailRequest(classInfo.getId()), this, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from the background, so moves made on the
        // adjustment or subtract screens show up.
        loadChildren();
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_title_right).setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the id from the adapter's data, which is the same babies list.
        List<ClassBabyInfoResponseEntity.DataBean.ChildBean> data = adapter.getData();
        String id = data.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putString("babyId", id);
        bundle.putString("classId", classInfo.getId());
        startActivityWithBundle(BabyInfoDeatilActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                menuPopup = new SharePopupWindow(this, popupItemListener);
                menuPopup.showAsDropDown(rightButton, 0, 10);
                break;
        }
    }

    private View.OnClickListener popupItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuPopup.dismiss();
            switch (v.getId()) {
                case R.id.zhexian_layout:
                    // Both menu items need at least one child; with an empty list only the toast
                    // is shown.
                    if (babies != null && babies.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("classId", classInfo.getId());
                        bundle.putSerializable("className", className);
                        // The live babies list is passed as a Serializable;
                        // ClassAdjustmentActivity resets its checked flags when it receives it.
                        bundle.putSerializable("currentBabyClassList", (Serializable) babies);
                        startActivityWithBundle(ClassSubtractActivity.class, bundle);
                    }else {
                        showToast("该班级暂无学生");
                    }
                    break;
                case R.id.zhu_layout:

                    if (babies != null && babies.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("classId", classInfo.getId());
                        bundle.putSerializable("className", className);
                        bundle.putSerializable("currentBabyClassList", (Serializable) babies);
                        startActivityWithBundle(ClassAdjustmentActivity.class, bundle);
                    }else {
                        showToast("该班级暂无学生");
                    }

                    break;
            }
        }
    };

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // Only a successful response with non-null data changes the screen; failures leave the old
        // list in place.
        if (CommonUtils.isResponseOk(s)) {

            ClassBabyInfoResponseEntity responseEntity = JsonUtils.fromJson(s, ClassBabyInfoResponseEntity.class);
            ClassBabyInfoResponseEntity.DataBean data = responseEntity.getData();
            if (data != null) {
                List<ClassBabyInfoResponseEntity.DataBean.ChildBean> child = data.getChild();
                // Clearing before adding keeps a reload from duplicating children.
                if (babies != null && babies.size() != 0) {
                    babies.clear();
                }
                babies.addAll(child);
                showCount("" + data.getCount());
                babyAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showCount(String s) {
        // Builds text like "name  (n)" from the class name and the count.
        String allCount = classInfo.getClass_name() + "  (" + s + ")";
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(allCount);
        int color = MyAppLication.getAppContext().getResources().getColor(R.color.textcolor_2);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The color span runs from the fixed index 4 to the end of the text.
        ssBuilder.setSpan(foregroundColorSpan, 4, allCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        babyCountText.setText(ssBuilder);
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_details;
    }
}
