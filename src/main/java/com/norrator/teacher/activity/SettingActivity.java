/*
 * Settings screen with four SlideButton switches, each given the same colours and the same check
 * listener. The listener's onCheckedChanged is empty, so nothing in this class saves or sends a
 * switch's state.
 */
package com.norrator.teacher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.view.SlideButton;

public class SettingActivity extends BaseActivity implements SlideButton.OnCheckedListener {
	@Override
	public View createContentView() {
		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initView(View rootView) {
		SlideButton smsSwitch = (SlideButton) findViewById(R.id.wiperswitch_sms);
		SlideButton recordSwitch = (SlideButton) findViewById(R.id.wiperswitch_recording);
		SlideButton reviewSwitch = (SlideButton) findViewById(R.id.wiperswitch_retrospect);
		SlideButton shieldSwitch = (SlideButton) findViewById(R.id.wiperswitch_forbidden);
		initSlideButton(smsSwitch);
		initSlideButton(recordSwitch);
		initSlideButton(reviewSwitch);
		initSlideButton(shieldSwitch);

	}

	/**
	 * 初始化slideButton
	 */
	private void initSlideButton(SlideButton slideButton){
		// Every switch gets these same five colours, so changing one value here restyles all four.
		slideButton.setColors( Color.parseColor("#cccccc"),
				Color.parseColor("#78cecb"),
				Color.parseColor("#00ffffff"),
				Color.parseColor("#ffffff"),Color.parseColor("#ffffff"));
		// All four switches share this activity as listener, and the callback receives only the
		// checked flag, not which switch fired.
		slideButton.setOnCheckedListener(this);
	}

	@Override
	public void initEvents() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	@Override
	public void onCheckedChanged(boolean checked) {

	}
}
