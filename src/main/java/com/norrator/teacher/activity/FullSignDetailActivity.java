/*
 * Shows one class's sign-in children for a chosen month in a four-column grid. initData reads the
 * bundle keys that FullTimeBabyActivity writes: "classInfo", "signInTimwe" and "calssName". It
 * converts each child into the entity type that ClassSignInAdapter2 takes and splits the date
 * label on "-". initView then fills the title, the month and year labels and the grid, so it
 * relies on initData having run first.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.adapter.ClassSignInAdapter2;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassSignInDeatileResponseEntity;
import com.norrator.teacher.entity.response.FullSihgnResponseEntity;
import com.norrator.teacher.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;

public class FullSignDetailActivity extends BaseActivity {
    private List<ClassSignInDeatileResponseEntity.DataBean.ChildBean> childList=new ArrayList<>();
    private FullSihgnResponseEntity.DataBean classInfo;
    private String[] dateParts;
    private String className;
    @Override
    public void initData(Bundle savedInstanceState) {
        if(savedInstanceState!=null) {
            classInfo= (FullSihgnResponseEntity.DataBean) savedInstanceState.getSerializable("classInfo");
            if(classInfo!=null){
                List<FullSihgnResponseEntity.DataBean.ChildBean> temp=classInfo.getChild();
                if(temp!=null&&temp.size()!=0){
                    for(int i=0;i<temp.size();i++){
                        FullSihgnResponseEntity.DataBean.ChildBean childbean=temp.get(i);
                        // Only the name and avatar are copied from each source child into the
                        // adapter's entity type.
                        ClassSignInDeatileResponseEntity.DataBean.ChildBean signInChild=new ClassSignInDeatileResponseEntity.DataBean.ChildBean();
                        signInChild.setUser_name(childbean.getUser_name());
                        signInChild.setHead_portrait(childbean.getHead_portrait());
                        // Every converted child gets the same type value, 3.
                        signInChild.setType(3);
                        childList.add(signInChild);
                    }
                }
            }
            String date=savedInstanceState.getString("signInTimwe");
            if(!TextUtils.isEmpty(date)){
                // The label arrives as the year text, "-", then the month text, for example
                // "<year>年-8月", giving [year label, "8月"].
                dateParts=date.split("-");
            }
            className=savedInstanceState.getString("calssName");
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_sign_detail;
    }

    @Override
    public void initView(View mRootView) {
        CustomTitle title= findViewById(R.id.title_full_sign_in);
        // A missing class name is shown as an empty title.
        title.setTittle(className==null?"":className);
        TextView dayText= (TextView) findViewById(R.id.tv_day_of_month_full_time_detail);
        TextView yearText=findViewById(R.id.tv_year_full_time_detail);
        // Index 1 holds the month label and index 0 the year label, so the date string must have
        // been supplied with a "-" in it.
        dayText.setText(dateParts[1]);
        yearText.setText(dateParts[0]);
        RecyclerView recyclerView=findViewById(R.id.recycleview_full_time_detail);
        // Four children are shown per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        ClassSignInAdapter2 adapter=new ClassSignInAdapter2(childList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {

    }
}
