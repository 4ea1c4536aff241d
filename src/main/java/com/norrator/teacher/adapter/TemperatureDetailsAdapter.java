/*
 * Shows each child's temperature as a row of name, colon and value, and colors all three by state.
 * When is_wear is "01", the not-worn color is used; a reading above 37.2 is shown in red; any
 * other reading uses the normal text color. Every branch sets all three colors, so a recycled row
 * never keeps the previous item's color, and colors are looked up through the application context
 * on each bind.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.TemperatureEntity;

import java.util.List;

public class TemperatureDetailsAdapter extends BaseQuickAdapter<TemperatureEntity.DataBean.TemperatureList, BaseViewHolder> {

    public TemperatureDetailsAdapter(@Nullable List<TemperatureEntity.DataBean.TemperatureList> data) {
        super(R.layout.item_temperature_details, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TemperatureEntity.DataBean.TemperatureList item) {
        TextView tvName = holder.getView(R.id.textView_marquee_name);
        TextView tvTem = holder.getView(R.id.textView_marquee_tem);
        TextView tvColon = holder.getView(R.id.textView_marquee_colon);
        tvName.setText(item.getName());

        // is_wear must be non-null or equals throws; "01" replaces the reading with the not-worn
        // label and skips the temperature check.
        if (item.getIs_wear().equals("01")) {
            tvColon.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textColor11));
            tvName.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textColor11));
            tvTem.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textColor11));
            tvTem.setText("未佩戴");
        } else {
            //体温异常
            if (item.getTemperature() > 37.2) {
                // The comparison is strict: 37.3 turns red, while exactly 37.2 keeps the normal
                // color.
                tvColon.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.temperature_abnormal_red));
                tvName.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.temperature_abnormal_red));
                tvTem.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.temperature_abnormal_red));
            } else {
                tvColon.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textcolor_1));
                tvName.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textcolor_1));
                tvTem.setTextColor(MyAppLication.getAppContext().getResources().getColor(R.color.textcolor_1));
            }
            // The reading is cast to float, passed through FloatCalculator.add with 0.0f, and
            // followed by ℃.
            tvTem.setText(com.norrator.teacher.util.FloatCalculator.add((float) item.getTemperature(), 0.0f) + "℃");
        }
    }
}
