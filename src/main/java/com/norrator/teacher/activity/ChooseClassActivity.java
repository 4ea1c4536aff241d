package com.norrator.teacher.activity;

/**
 * Class picker of the notice-object grid on SendNoticeActivity: the same screen, extras and
 * result ("allClass", "classInfo") as the notice range.
 */
public class ChooseClassActivity extends NoticeRangeActivity {
}
