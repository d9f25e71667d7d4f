/*
 * Shows a read-only list of put pieces, each with a position label, batch code, put date, expiry
 * date and quantity. There is no presenter, edit field or enabled flag, so rows change only when
 * the adapter's data is rebound. Backgrounds alternate by adapter position parity.
 */
package com.drarovia.purchase.pack.returnrecord.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.purchase.out.pack.PackPutPiece;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;

public class GodownEntryDetailAdapter extends JndBaseAdapter<PackPutPiece, GodownEntryDetailAdapter.Vh> {

    public GodownEntryDetailAdapter() {
        super(R.layout.purchase_pack_view_godown_entry_detail);
    }

    @Override
    protected void convert(Vh vh, PackPutPiece item) {
        // The label uses the raw adapter position, so position 2 reads 第2件.
        String sort = "第" + vh.getAdapterPosition() + "件";
        vh.mTvSort.setText(sort);
        // Batch code and put date are shown as returned, with no "-" substitution; a zero expiry date shows "长期".
        vh.mTvNo.setText(item.getBatchCode());
        vh.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getPutDate()));
        // Any non-zero expiry is formatted with no validity check.
        vh.mTvExpiryDate.setText(item.getExpirationDate() == 0 ? "长期" : DateUtil.getDateYYYYMMDD_java(item.getExpirationDate()));
        // String.valueOf turns the numeric quantity into its plain text form.
        vh.mTvQuantity.setText(String.valueOf(item.getQuantity()));
        // Position 2 gets the plain drawable and position 3 the _b variant.
        int selector = vh.getAdapterPosition() % 2 == 0 ? SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom) :
                SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        vh.mBg.setBackgroundResource(selector);
    }

    /**
     * Caches the five text views and background container once per holder.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final TextView mTvNo;
        private final TextView mTvDate;
        private final TextView mTvExpiryDate;
        private final TextView mTvQuantity;
        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            mTvQuantity = itemView.findViewById(R.id.tv_quantity);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
