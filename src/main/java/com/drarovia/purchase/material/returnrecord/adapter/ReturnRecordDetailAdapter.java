/*
 * Binds PlantrawPutPieceOut entries to rows of purchase_view_return_record_detail on the return
 * record detail screen. Vh resolves the row views once. On each bind, convert writes the ordinal,
 * batch code, both dates and the weight scaled by 1/1000, then alternates between two
 * skin-resolved backgrounds by position parity.
 */
package com.drarovia.purchase.material.returnrecord.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.purchase.out.PlantrawPutPieceOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;

import java.math.BigDecimal;

/**
 * 入库件 PlantrawPutPieceOut 详情列表
 */
public class ReturnRecordDetailAdapter extends JndBaseAdapter<PlantrawPutPieceOut, ReturnRecordDetailAdapter.Vh> {

    public ReturnRecordDetailAdapter() {
        super(R.layout.purchase_view_return_record_detail);
    }

    @Override
    protected void convert(Vh helper, PlantrawPutPieceOut item) {
        // The ordinal comes straight from getAdapterPosition without adding one, so position 2
        // reads 第2件.
        String sortStr = "第" + helper.getAdapterPosition() + "件";
        helper.mTvSort.setText(sortStr);
        helper.mTvNo.setText(item.getBatchCode());
        helper.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getPutDate()));
        helper.mTvExpiryDate.setText(DateUtil.getDateYYYYMMDD_java(item.getExpirationDate()));
        // getWeight must not be null. Dividing by 1000 always gives an exact BigDecimal, so this
        // divide cannot throw for lack of rounding; 1200 yields 1.2.
        helper.mTvWeight.setText(MathUtil.stripTrailingZeros(item.getWeight().divide(new BigDecimal(1000))));
        int background ;
        // Both branches set a background, so a recycled row always shows the stripe for its
        // current position. Even rows get the plain drawable and odd rows the _b variant, each
        // resolved through SkinUtil.
        if ((helper.getAdapterPosition() % 2) == 0) {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(),
                    R.drawable.purchase_background_two_line_in_left_right_bottom);
        } else {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(),
                    R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        }
        helper.mBg.setBackgroundResource(background);
    }

    static class Vh extends BaseViewHolder {
        /**
         * 第几件
         */
        private final TextView mTvSort;
        /**
         * Shows the piece's batch code.
         */
        private final TextView mTvNo;
        /**
         * Shows the put date, formatted by DateUtil.
         */
        private final TextView mTvDate;
        /**
         * Shows the expiration date, formatted the same way.
         */
        private final TextView mTvExpiryDate;
        /**
         * Shows the weight after scaling by 1/1000.
         */
        private final TextView mTvWeight;
        /**
         * Receives the alternating background.
         */
        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            mTvWeight = itemView.findViewById(R.id.tv_weight);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
