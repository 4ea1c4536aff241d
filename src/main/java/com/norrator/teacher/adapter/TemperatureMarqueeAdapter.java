/*
 * Feeds a scrolling marquee with one name and temperature per child through the marquee library's
 * CommonAdapter convert callback. Unlike TemperatureDetailsAdapter, it colors only the name and
 * the value. For a worn reading at or below 37.2 it sets no color and leaves the views' colors
 * untouched.
 */
package com.norrator.teacher.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.TemperatureEntity;

import java.util.List;

public class TemperatureMarqueeAdapter extends com.xj.marqueeview.base.CommonAdapter<TemperatureEntity.DataBean.TemperatureList> {

    public TemperatureMarqueeAdapter(Context context, List<TemperatureEntity.DataBean.TemperatureList> datas) {
        super(context, R.layout.item_temperature, datas);
    }

    @Override
    protected void convert(com.xj.marqueeview.base.ViewHolder holder, TemperatureEntity.DataBean.TemperatureList data, int pos) {
        TextView tvName = (TextView) holder.getView(R.id.textView_marquee_name);
        tvName.setText(data.getName());

        TextView tvTem = (TextView) holder.getView(R.id.textView_marquee_tem);
        // is_wear must be non-null; "01" shows the not-worn label in textColor11 instead of a
        // reading.
        if (data.getIs_wear().equals("01")) {
            tvTem.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textColor11));
            tvName.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textColor11));
            tvTem.setText("未佩戴");
        } else {
            //体温异常
            if (data.getTemperature() > 37.2) {
                tvName.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.temperature_abnormal_red));
                tvTem.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.temperature_abnormal_red));
            }
            // A reading of 38.0 is above 37.2 and shows in red; the value is passed through
            // FloatCalculator.add with 0.0f and followed by ℃.
            tvTem.setText(com.norrator.teacher.util.FloatCalculator.add((float) data.getTemperature(), 0.0f) + "℃");
        }
    }
}
