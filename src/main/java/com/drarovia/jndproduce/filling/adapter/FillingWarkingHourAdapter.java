/*
 * Binds one editable working-hour row per FillingManhour, showing a 1-based index, the user name
 * and the total duration, plus two decimal inputs for the normal and out durations. Each edit is
 * written straight back into the item, so the adapter's list holds the current values. Both inputs
 * start bounded from 0 to the total. Once either field is typed into, the other is capped at the
 * total minus that value. Each bind reattaches the watchers through
 * setTextAndAddTextWatcherByRecycler, and the watchers capture both the item and the holder.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

public class FillingWarkingHourAdapter extends JndBaseAdapter<FillingManhour, FillingWarkingHourAdapter.Vh> {

    public FillingWarkingHourAdapter(List<FillingManhour> list) {
        super(R.layout.produce_adapter_item_filling_warking_hour, list);
    }

    @Override
    protected void convert(Vh helper, FillingManhour item) {

        // A recycled holder still carries the range filters of the row it showed before, so they
        // are cleared before this item's bounds are set.
        helper.mEtOut.removeAllFilters();
        helper.mEtNormal.removeAllFilters();

        helper.setIsRecyclable(true);
        // Rows are striped by parity: even adapter positions get the first form background and odd
        // ones the third variant, both resolved through SkinUtil for the active skin.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }

        helper.mEtNormal.removeAllFilters();
        helper.mEtOut.removeAllFilters();
        // The index is 1-based: adapter position 0 displays 1.
        helper.mTvSort.setText(helper.getAdapterPosition() + 1 + "");
        helper.mTnName.setText(TextUtils.isEmpty(item.getUserName()) ? "-" : item.getUserName());
        // Falls back to "-" when the stripped total text is empty.
        helper.mTvTotal.setText(!TextUtils.isEmpty(MathUtil.stripTrailingZeros(item.getTotalDuration())) ? MathUtil.stripTrailingZeros(item.getTotalDuration()) : "-");
        // Both inputs start bounded from 0 up to the full total duration. getTotalDuration must be
        // non-null here and in the watchers below, which subtract from it.
        helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
        helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
        // Typing a normal duration stores it on the item and caps the out field at total minus
        // normal. For example, a total of 8 and a normal of 5.5 leave the out field a maximum of
        // 2.5. Clearing the field sets the value to null and restores the full 0..total range for
        // out.
        helper.mEtNormal.setTextAndAddTextWatcherByRecycler(item.getNormalDuration() == null ? "" : MathUtil.stripTrailingZeros(item.getNormalDuration()), new Action0<String>() {
            @Override
            public void call(String s) {
                String o = s.toString();
                if (!TextUtils.isEmpty(o)) {
                    item.setNormalDuration(new BigDecimal(o));

                    helper.mEtOut.removeAllFilters();
                    helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration().subtract(new BigDecimal(o)), 1);
                } else {
                    item.setNormalDuration(null);
                    helper.mEtOut.removeAllFilters();
                    helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
                }
            }
        });

        // Mirrors the normal watcher: the out duration is stored and the normal field is capped at
        // total minus out, or reset to the full total when the field is cleared.
        helper.mEtOut.setTextAndAddTextWatcherByRecycler(item.getOutDuration() != null ? MathUtil.stripTrailingZeros(item.getOutDuration()) : "", new Action0<String>() {
            @Override
            public void call(String s) {
                String o = s.toString();
                if (!TextUtils.isEmpty(o)) {
                    item.setOutDuration(new BigDecimal(o));
                    helper.mEtNormal.removeAllFilters();
                    helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration().subtract(new BigDecimal(o)), 1);
                } else {
                    item.setOutDuration(null);
                    helper.mEtNormal.removeAllFilters();
                    helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
                }
            }
        });
    }

    /**
     * Caches the row's views from the item layout so convert does no view lookups.
     */
    class Vh extends BaseViewHolder {

        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTnName;
        private TextView mTvTotal;
        private XEditText mEtNormal;
        private XEditText mEtOut;
        private View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTnName = itemView.findViewById(R.id.tn_name);
            mTvTotal = itemView.findViewById(R.id.tv_total);
            mEtNormal = itemView.findViewById(R.id.et_normal);
            mEtOut = itemView.findViewById(R.id.et_out);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
