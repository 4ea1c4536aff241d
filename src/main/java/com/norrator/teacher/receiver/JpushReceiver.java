/*
 * Empty subclass of the JPush message receiver, so every callback keeps the base behavior.
 */
package com.norrator.teacher.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class JpushReceiver extends JPushMessageReceiver {

}
