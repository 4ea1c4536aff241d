/*
 * Application subclass that sets up process-wide services on start. It keeps the application
 * context for static access, initialises the RongIM chat SDK, the push notifier, a shared OkHttp
 * client with 10-second connect and read timeouts, JPush in debug mode, and the EZ Open SDK with
 * P2P turned off. It also precomputes panel widths from the screen width into static fields for
 * other code to read.
 */
package com.norrator.teacher.base;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.norrator.teacher.chat.PushNotifier;
import com.miaml.wxplayer.DensityUtils;
import com.videogo.openapi.EZOpenSDK;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyAppLication extends MultiDexApplication{
	public static boolean loggedIn = false;
	public static boolean appReady = false;
	private static Context appContext;

	public static final String imagesDirectory = Environment.getExternalStorageDirectory() + File.separator
			+ "CircleDemo" + File.separator + "Images" + File.separator;

	public static int mainPanelHalfWidth;
	public static int mainPanelThirdWidth;
	public static int subPanelHalfWidth;
	public static int subPanelThirdWidth;

	public static boolean debugLogging = true;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		
		MultiDex.install(this);

		RongIM.init(this);
		PushNotifier.initialize(this);

		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.build();

		OkHttpUtils.initClient(okHttpClient);

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		initMainPanelSizes();
		initSubPanelSizes();

		EZOpenSDK.enableP2P(false);
		// 海康平台appkey
		EZOpenSDK.initLib(this, "YOUR_EZVIZ_APP_KEY");
	}


	private void initMainPanelSizes() {
		// Example: a 1080 px wide screen gives 880, so the half width is 440 and the third is 293
		// after integer division.
		int longSide = DensityUtils.getScreenWidth(this) - 200;
		mainPanelHalfWidth = longSide / 2;
		mainPanelThirdWidth = longSide / 3;
	}

	private void initSubPanelSizes() {
		// Same split with a 50 px margin: a 1080 px screen gives 1030, so the half width is 515
		// and the third is 343.
		int longSide = DensityUtils.getScreenWidth(this) - 50;
		subPanelHalfWidth = longSide / 2;
		subPanelThirdWidth = longSide / 3;
	}



	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}
}
