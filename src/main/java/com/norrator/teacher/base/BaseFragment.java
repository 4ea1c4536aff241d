/*
 * Abstract base for support-library fragments that must be hosted by a BaseActivity. onAttach
 * stores the host, onCreateView inflates getLayoutId, onViewCreated passes that view to initView
 * and then calls afterViewCreated(true), and onActivityCreated later calls initData with the saved
 * state. The launch and toast helpers mirror those in BaseActivity, and the click and response
 * callbacks are empty for subclasses to override.
 */
package com.norrator.teacher.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norrator.teacher.callback.ResponseListener;

import okhttp3.Call;

/**
 * fragment基类
 * */


public abstract class BaseFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Set in onAttach; attaching to an activity that is not a BaseActivity throws
     * ClassCastException there.
     */
    protected BaseActivity baseActivity;
    @Override
    public void onClick(View v) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        initView(view);
        this.afterViewCreated(true);
    }

    protected abstract void initView(View view);

    public void afterViewCreated(boolean created) {

    }

    protected abstract int getLayoutId();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike BaseActivity.initData, this receives the saved instance state rather than launch
        // extras, and it is null on first creation.
        initData(savedInstanceState);

    }

    protected abstract void initData(Bundle savedInstanceState);

    public void startActivity(Class<?> activity) {
        // Uses getActivity as the context, so these helpers are only usable while the fragment is
        // attached.
        Intent intent = new Intent(this.getActivity(), activity);
        this.startActivity(intent);
    }

    /**
     * 利用Bundle传值
     */
    public void startActivityWithBundle(Class<?> paramActivityClz, Bundle paramBundle) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.getActivity(), paramActivityClz);
        if (paramBundle != null)
            localIntent.putExtras(paramBundle);
        startActivity(localIntent);
    }

    public void startActivityForResultWithBundle(Class<?> paramActivityClz, Bundle paramBundle, int requestCode) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.getActivity(), paramActivityClz);
        if (paramBundle != null)
            localIntent.putExtras(paramBundle);
        // Fragment.startActivityForResult routes the result back to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(localIntent, requestCode);
    }

    protected void showToast(String s) {
        Toast.makeText(this.getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

}
