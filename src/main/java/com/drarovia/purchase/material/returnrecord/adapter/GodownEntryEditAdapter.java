/*
 * Binds PlantrawPutPiece rows for the put-in edit screen, using the same row layout as the detail
 * list. Vh looks up its six views once per inflated row. On each bind, convert writes the ordinal
 * label, batch code, put and expiration dates, and the weight divided by 1000. It also chooses one
 * of two skin-resolved backgrounds so even and odd rows alternate.
 */
package com.drarovia.purchase.material.returnrecord.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.purchase.out.PlantrawPutPiece;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;

import java.math.BigDecimal;

/**
 * 入库单编辑 入库件列表
 */
public class GodownEntryEditAdapter extends JndBaseAdapter<PlantrawPutPiece, GodownEntryEditAdapter.Vh> {

    /**
     * Reuses purchase_view_godown_entry_detail, so this layout must keep the ids that Vh looks up.
     */
    public GodownEntryEditAdapter() {
        super(R.layout.purchase_view_godown_entry_detail);
    }

    @Override
    protected void convert(Vh helper, PlantrawPutPiece item) {
        // No offset is added to the adapter position, so the first row's label carries whatever
        // index the adapter reports for it; position 5 gives 第5件.
        String pos = "第" + helper.getAdapterPosition() + "件";
        helper.mTvSort.setText(pos);
        helper.mTvNo.setText(item.getBatchCode());
        helper.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getPutDate()));
        helper.mTvExpiryDate.setText(DateUtil.getDateYYYYMMDD_java(item.getExpirationDate()));
        // A null weight throws NullPointerException at divide. Division by 1000 is always exact in
        // BigDecimal, so no rounding mode is needed; 750 becomes 0.75 before
        // MathUtil.stripTrailingZeros turns it into text.
        helper.mTVWeight.setText(MathUtil.stripTrailingZeros(item.getWeight().divide(new BigDecimal(1000))));

        int background ;
        // Setting the background on every bind matters because rows are recycled. Parity 0 takes
        // the plain drawable and parity 1 the _b one, each resolved through SkinUtil for the
        // active skin.
        if ((helper.getAdapterPosition() % 2) == 0) {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(),
                    R.drawable.purchase_background_two_line_in_left_right_bottom);
        } else {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(),
                    R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        }
        helper.mBg.setBackgroundResource(background);
    }

    /**
     * Holds the row's views so that binding is only a set of assignments.
     */
    static class Vh extends BaseViewHolder {
        /**
         * 件 key
         */
        private final TextView mTvSort;
        /**
         * 批次号 value
         */
        private final TextView mTvNo;
        /**
         * 入库日期 value
         */
        private final TextView mTvDate;
        /**
         * 有效期至 value
         */
        private final TextView mTvExpiryDate;
        /**
         * 入库重量 value
         */
        private final TextView mTVWeight;
        /**
         * 背景
         */
        private final LinearLayout mBg;

        /**
         * Any id missing from the layout leaves its field null, and convert would then fail on it.
         */
        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            mTVWeight = itemView.findViewById(R.id.tv_weight);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
