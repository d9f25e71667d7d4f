/*
 * Shows each half-finished-product scrap record as a numbered row with a key/value grid of the
 * batch code and the scrap weight. The constructor passes only the layout, so the data is supplied
 * later through the base adapter.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.HalfOperationScrapDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.resources.view.JndGridLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * description：半成品报废明细 adapter
 */
public class HalfScrapDetailAdapter extends JndBaseAdapter<HalfOperationScrapDetail, HalfScrapDetailAdapter.Vh> {


    public HalfScrapDetailAdapter() {
        super(R.layout.produce_adapter_half_scrap_detail);
    }

    @Override
    protected void convert(Vh vh, HalfOperationScrapDetail item) {

        // Numbering is adapter position plus one, so position 0 shows 1.
        vh.mTvSort.setText(String.valueOf((vh.getAdapterPosition() + 1)));

        List<KeyValueBean> keyHalfInfo = new ArrayList<>();
        keyHalfInfo.add(new KeyValueBean("生产批号：", item.getOrderBatchCode()));
        // The weight is divided by 1000 to match the kg label, so 2500 becomes 2.5. The division
        // is exact because 1000 has only the factors 2 and 5, so no rounding mode is needed. A
        // null scrap weight throws here.
        keyHalfInfo.add(new KeyValueBean("报废重量(kg)：", MathUtil.stripTrailingZeros(item.getScrapWeight().divide(new BigDecimal(1000)))));
        // An empty third pair is added after the two real entries.
        keyHalfInfo.add(new KeyValueBean("", ""));

        vh.mKeyHalfInfo.setData(keyHalfInfo);
    }

    static class Vh extends BaseViewHolder {
        private final LinearLayout mRoot;
        private final TextView mTvSort;
        private final JndGridLayout mKeyHalfInfo;

        public Vh(View view) {
            super(view);
            mRoot = view.findViewById(R.id.root);
            mTvSort = view.findViewById(R.id.tv_sort);
            mKeyHalfInfo = view.findViewById(R.id.key_half_info);
        }
    }
}
