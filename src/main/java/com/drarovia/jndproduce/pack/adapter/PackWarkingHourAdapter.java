/*
 * Lets the user split each worker's total packing duration between a normal and an out duration,
 * one editable row per PackagingManhour. Each row shows the total as read-only text next to two
 * XEditText fields. Typing in either field writes the value straight into the item and narrows the
 * other field's allowed maximum, so the two cannot together exceed the total. Rows alternate
 * between two skin-resolved backgrounds by position.
 */
package com.drarovia.jndproduce.pack.adapter;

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
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

public class PackWarkingHourAdapter extends JndBaseAdapter<PackagingManhour, PackWarkingHourAdapter.Vh> {

    public PackWarkingHourAdapter(List<PackagingManhour> packagingManhourList) {
        super(R.layout.produce_adapter_item_pack_warking_hour, packagingManhourList);
    }

    @Override
    protected void convert(Vh helper, PackagingManhour item) {
        // A holder can be rebound to a different worker, so the previous row's range filters are
        // dropped before new ones are set.
        helper.mEtOut.removeAllFilters();
        helper.mEtNormal.removeAllFilters();
        helper.setIsRecyclable(true);
        // Even and odd adapter positions get different backgrounds, giving striped rows.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }

        helper.mEtNormal.removeAllFilters();
        helper.mEtOut.removeAllFilters();

        // The number is the adapter position plus one, with no header offset, so position 0 shows
        // 1.
        helper.mTvSort.setText((helper.getAdapterPosition() + 1) + "");
        helper.mTnName.setText(TextUtils.isEmpty(item.getUserName()) ? "-" : item.getUserName());
        // The total is shown without trailing zeros (8.50 shows as 8.5), or as "-" when that text
        // is empty.
        helper.mTvTotal.setText(!TextUtils.isEmpty(MathUtil.stripTrailingZeros(item.getTotalDuration())) ? MathUtil.stripTrailingZeros(item.getTotalDuration()) : "-");
        // Both fields start with a maximum of the full total. The cross-limit between them applies
        // only once one of them is edited.
        helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
        helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
        // The field is filled from the item, blank when the duration is null, and the watcher
        // writes each change back into the same item object.
        helper.mEtNormal.setTextAndAddTextWatcherByRecycler(item.getNormalDuration() == null ? "" : MathUtil.stripTrailingZeros(item.getNormalDuration()), new Action0<String>() {
            @Override
            public void call(String s) {
                String value = s.toString();
                // For example, a total of 8 with 5.5 entered here stores 5.5 and limits the out
                // field to a maximum of 2.5.
                if (!TextUtils.isEmpty(value)){
                    BigDecimal normalDuration = new BigDecimal(value);
                    item.setNormalDuration(normalDuration);
                    helper.mEtOut.removeAllFilters();
                    helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration().subtract(new BigDecimal(value)), 1);
                }else {
                    item.setNormalDuration(null);
                    helper.mEtOut.removeAllFilters();
                    helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
                }

            }
        });
        // Mirrors the normal-duration watcher: an entered out duration caps the normal field at
        // the total minus that value, and clearing it restores the full total.
        helper.mEtOut.setTextAndAddTextWatcherByRecycler(item.getOutDuration() == null ? "" : MathUtil.stripTrailingZeros(item.getOutDuration()), new Action0<String>() {
            @Override
            public void call(String s) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    BigDecimal outDuration = new BigDecimal(value);
                    item.setOutDuration(outDuration);
                    helper.mEtNormal.removeAllFilters();
                    helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration().subtract(new BigDecimal(value)), 1);
                }else {
                    item.setOutDuration(null);
                    helper.mEtNormal.removeAllFilters();
                    helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getTotalDuration(), 1);
                }

            }
        });


    }

    /**
     * Caches the row's views. mLine is looked up but not used by convert.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;

        private TextView mTvSort;
        private TextView mTnName;
        private TextView mTvTotal;
        private XEditText mEtNormal;
        private XEditText mEtOut;
        private View mLine;

        public Vh(View view) {
            super(view);
            mBg = view.findViewById(R.id.bg);

            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mTnName = (TextView) view.findViewById(R.id.tn_name);
            mTvTotal = (TextView) view.findViewById(R.id.tv_total);
            mEtNormal = (XEditText) view.findViewById(R.id.et_normal);
            mEtOut = (XEditText) view.findViewById(R.id.et_out);
            mLine = view.findViewById(R.id.line);
        }
    }
}
