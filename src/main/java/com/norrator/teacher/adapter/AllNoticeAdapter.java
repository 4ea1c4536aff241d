/*
 * Binds each notice entry into a row of a notice list. The integer publish time becomes a
 * two-digit day label, a two-digit month label and an hour:minute label. The subject, content and
 * unread count are written into their views. The time goes through DateUtils twice: it is
 * formatted to a string and then parsed back to milliseconds. A Calendar built from that result
 * reads the fields in the device's default time zone.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.callback.EmptyListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.AllNotioceResponseEntity;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.timeselector.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class AllNoticeAdapter extends BaseQuickAdapter<AllNotioceResponseEntity.DataBean, BaseViewHolder> {
    private EmptyListener listener;

    public AllNoticeAdapter( int layoutResId,  @Nullable List<AllNotioceResponseEntity.DataBean> data,EmptyListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllNotioceResponseEntity.DataBean item) {
        int time = item.getPubtime();
        LogUtils.log("pubtime  " + time);
        // The integer pubtime is formatted with DateUtils style 3 and then parsed back to epoch
        // milliseconds; every Calendar field below comes from that round trip.
        String date = DateUtils.formatDate(time, 3);
        long millis = DateUtils.toMillis(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH is zero-based, which is why the month label adds 1: a March notice yields
        // 2 here and shows as "03".
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        // Day and month are padded to two digits, e.g. day 7 shows "07" while day 15 shows "15".
        if (day < 10) {
            helper.setText(R.id.tv_date_of_day, "0" + day);
        } else {
            helper.setText(R.id.tv_date_of_day, day + "");
        }

        if (month + 1 < 10) {
            helper.setText(R.id.tv_date_of_month, "0" + (month + 1));
        } else {
            helper.setText(R.id.tv_date_of_month, month + 1 + "");
        }

        // Only the minutes are padded: 9:05 shows as "9:05", and the hour stays unpadded.
        helper.setText(R.id.tv_time_of_hour, hour + ":" + (min < 10 ? "0" + min : min + ""));

        String subject = item.getSubject();
        // An empty or null subject or content leaves its view untouched, so a recycled row keeps
        // the text it showed for an earlier item.
        if (!TextUtils.isEmpty(subject)) {
            helper.setText(R.id.tv_notice_title, subject);
        }

        String content = item.getContent();
        if (!TextUtils.isEmpty(content)) {
            helper.setText(R.id.tv_notice_content, content);
        }

        int no_read = item.getNo_read();
        // Puts the unread label before the count, e.g. "未读 3".
        helper.setText(R.id.tv_no_read_all, "未读 " + no_read);

    }
}
