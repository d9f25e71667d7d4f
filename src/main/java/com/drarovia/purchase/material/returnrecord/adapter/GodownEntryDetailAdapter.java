/*
 * Binds each PlantrawPutPiece to one row of purchase_view_godown_entry_detail for read-only
 * display. Vh finds the six row views once, when the row is inflated. On every bind, convert fills
 * them with an ordinal label, the batch code, the put date, the expiration date and the weight
 * scaled down by 1000. It then chooses one of two skin-resolved backgrounds by row parity, so the
 * rows alternate.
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
 * 入库单详情 入库件列表
 */
public class GodownEntryDetailAdapter extends JndBaseAdapter<PlantrawPutPiece, GodownEntryDetailAdapter.Vh> {

    /**
     * The base adapter inflates this layout for each row, and Vh expects all six ids it looks up
     * to exist in it.
     */
    public GodownEntryDetailAdapter() {
        super(R.layout.purchase_view_godown_entry_detail);
    }

    @Override
    protected void convert(Vh helper, PlantrawPutPiece item) {
        // The label uses the raw adapter position with nothing added, so the row at position 3
        // reads 第3件.
        String pos = "第" + helper.getAdapterPosition() + "件";
        helper.mTvSort.setText(pos);
        helper.mTvNo.setText(item.getBatchCode());
        helper.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getPutDate()));
        helper.mTvExpiryDate.setText(DateUtil.getDateYYYYMMDD_java(item.getExpirationDate()));
        // Weight must be non-null, or divide throws NullPointerException. Dividing by a power of
        // ten always terminates, so the divide without a MathContext cannot throw
        // ArithmeticException here; for example, 2500 becomes 2.5 before MathUtil formats it.
        helper.mTVWeight.setText(MathUtil.stripTrailingZeros(item.getWeight().divide(new BigDecimal(1000))));

        int background ;
        // Both branches assign, so a recycled row never keeps the previous row's stripe. Even
        // positions take the plain drawable and odd ones the _b variant, and SkinUtil maps each to
        // the id for the current skin.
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
     * Caches one row's views so that convert does not search the layout on each bind.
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
         * If the layout lacks any of these ids, the field stays null and the matching setText or
         * setBackgroundResource call in convert throws.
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
