/*
 * Binds the pieces of an existing return record for editing, in the same row layout as adding,
 * with batch code, put date, expiry date and an editable quantity. Quantity edits go to the
 * edit-return-record presenter at adapter position minus one. The adapter-wide flag set through
 * setEditEnable decides whether fields accept input. Rows alternate background by adapter position
 * parity rather than by any item value.
 */
package com.drarovia.purchase.pack.returnrecord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IEditReturnRecordContract;

import java.math.BigDecimal;

public class EditReturnRecordAdapter extends JndBaseAdapter<PackPutPieceOut, EditReturnRecordAdapter.Vh> {

    private final IEditReturnRecordContract.Presenter mPresenter;

    public EditReturnRecordAdapter(IEditReturnRecordContract.Presenter presenter) {
        super(R.layout.purchase_pack_view_add_return_record);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, PackPutPieceOut item) {
        // The label shows the raw position, e.g. 第4件 at position 4, while the presenter gets index
        // 3 from the callback below.
        String sort = "第" + vh.getAdapterPosition() + "件";
        vh.mTvSort.setText(sort);
        // TextUtils.isEmpty treats null and "" alike, so both show "-".
        vh.mTvNo.setText(TextUtils.isEmpty(item.getBatchCode()) ? "-" : item.getBatchCode());
        if (DateUtil.isValidDate(item.getPutDate())) {
            vh.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getPutDate()));
        } else {
            vh.mTvDate.setText("-");
        }
        // A null expiry shows "-", a valid one is formatted, and any other value shows "长期".
        if (item.getExpirationDate() == null) {
            vh.mTvExpiryDate.setText("-");
        } else if (DateUtil.isValidDate(item.getExpirationDate())) {
            vh.mTvExpiryDate.setText(DateUtil.getDateYYYYMMDD_java(item.getExpirationDate()));
        } else {
            vh.mTvExpiryDate.setText("长期");
        }
        vh.mEtQuantity.setTextAndAddTextWatcherByRecycler(item.getQuantityStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                // The position is read when the edit happens, so a recycled holder reports its
                // current row.
                String text = vh.mEtQuantity.getText().toString();
                mPresenter.setText(vh.getAdapterPosition() - 1, text);
            }
        });
        // One flag drives both the enabled state and the background drawable.
        if (isEditEnable) {
            vh.mEtQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            vh.mEtQuantity.setEnabled(true);
        } else {

            vh.mEtQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            vh.mEtQuantity.setEnabled(false);
        }
        // Filters from a previous bind are dropped first, so the 1-based range is the only one in
        // force.
        vh.mEtQuantity.removeAllFilters();
        vh.mEtQuantity.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(1008998001), 0);

        // Position 2 gets the plain drawable and position 3 the _b variant; inserting a row above
        // flips the stripes of every row below once they rebind.
        int selector = vh.getAdapterPosition() % 2 == 0 ? SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom) :
                SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        vh.mBg.setBackgroundResource(selector);
    }

    public void setEditEnable(boolean enable) {
        isEditEnable = enable;
        // Rebinds every row so each field reflects the new flag.
        notifyDataSetChanged();
    }

    private boolean isEditEnable = true;

    /**
     * Caches the row's child views once per holder.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final TextView mTvNo;
        private final TextView mTvDate;
        private final TextView mTvExpiryDate;
        private final XEditText mEtQuantity;
        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            mEtQuantity = itemView.findViewById(R.id.et_quantity_a);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
