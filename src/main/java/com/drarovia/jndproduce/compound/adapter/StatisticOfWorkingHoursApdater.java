/*
 * Binds one working-hours row per ConfectManhour: index, user name, total duration, and two
 * editable fields for normal and out durations. Each edit writes back into the bean and sets the
 * other field's upper bound to the total minus the value entered. Clearing a field restores the
 * other field's full 0-to-total range. Filters are rebuilt on every bind because the edit views
 * are reused across rows.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.compound.out.ConfectManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;

public class StatisticOfWorkingHoursApdater extends JndBaseAdapter<ConfectManhour, BaseViewHolder>{
    public StatisticOfWorkingHoursApdater() {
        super(R.layout.produce_adapter_item_pack_warking_hour);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfectManhour bean) {
        helper.setIsRecyclable(true);
        LinearLayout mBg = helper.getView(R.id.bg);
        TextView sortText = helper.getView(R.id.tv_sort);
        TextView nametext = helper.getView(R.id.tn_name);
        TextView totalText = helper.getView(R.id.tv_total);
        XEditText mEtNormal = helper.getView(R.id.et_normal);
        XEditText mEtOut = helper.getView(R.id.et_out);

        //清空过滤器 重新设置输入精度
        mEtOut.removeAllFilters();
        mEtNormal.removeAllFilters();
        mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), bean.getTotalDuration(), 1);
        mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), bean.getTotalDuration(), 1);

        helper.getView(R.id.line);

        //设置隔行背景色
        if (helper.getAdapterPosition() % 2 == 0) {
            // Even adapter positions get the first form background and odd ones the second, which
            // gives alternating row shading.
            mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }

        // Shown as adapter position plus one, so position 0 displays 1.
        sortText.setText("" + (helper.getAdapterPosition() + 1));
        nametext.setText(TextUtils.isEmpty(bean.getUserName()) ? "-" : bean.getUserName());
        // Falls back to "-" when the stripped total is empty.
        totalText.setText(!TextUtils.isEmpty(MathUtil.stripTrailingZeros(bean.getTotalDuration())) ? MathUtil.stripTrailingZeros(bean.getTotalDuration()) : "-");

        // A null normal duration shows as an empty field rather than 0.
        mEtNormal.setTextAndAddTextWatcherByRecycler(bean.getNormalDuration() == null ? "" : MathUtil.stripTrailingZeros(bean.getNormalDuration()), new Action0<String>() {
            @Override
            public void call(String s) {
                if (TextUtils.isEmpty(s.toString())) {
                    bean.setNormalDuration(null);
                    mEtOut.removeAllFilters();
                    mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), bean.getTotalDuration(), 1);

                } else {
                    // Text the field accepts but BigDecimal cannot parse stores null and returns
                    // early, leaving the out field's previous bound in place.
                    try {
                        bean.setNormalDuration(new BigDecimal(s.toString()));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." is not a number yet.
                        bean.setNormalDuration(null);
                        return;
                    }
                    mEtOut.removeAllFilters();
                    // The out field's bound becomes the total minus the normal duration: a total
                    // of 8 with 5.5 normal allows up to 2.5 out.
                    mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), bean.getTotalDuration().subtract(new BigDecimal(s)), 1);
                }
            }
        });

        mEtOut.setTextAndAddTextWatcherByRecycler(bean.getOutDuration() != null ? MathUtil.stripTrailingZeros(bean.getOutDuration()) : "", new Action0<String>() {
            @Override
            public void call(String s) {
                // Clearing the out duration sets the bean value to null and gives the normal field
                // back its full 0-to-total range.
                if (TextUtils.isEmpty(s.toString())) {
                    bean.setOutDuration(null);
                    mEtNormal.removeAllFilters();
                    mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), bean.getTotalDuration(), 1);

                } else {
                    try {
                        bean.setOutDuration(new BigDecimal(s.toString()));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." is not a number yet.
                        bean.setOutDuration(null);
                        return;
                    }
                    mEtNormal.removeAllFilters();
                    // Mirrors the normal-field handler: a total of 8 with 3 out caps the normal
                    // duration at 5.
                    mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), bean.getTotalDuration().subtract(new BigDecimal(s)), 1);
                }
            }
        });
    }
}
