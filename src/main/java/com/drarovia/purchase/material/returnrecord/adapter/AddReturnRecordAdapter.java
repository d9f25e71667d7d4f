/*
 * Binds each row of the return records on the add screen: a position label, batch number, return
 * and expiry dates, and an editable weight box. Weight edits go to the presenter by data index.
 * setEditEnable switches the weight box in every row between editable and read-only.
 */
package com.drarovia.purchase.material.returnrecord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.bean.ReturnRecordItem;
import com.drarovia.purchase.material.returnrecord.contract.IAddReturnRecordContract;

import java.math.BigDecimal;

public class AddReturnRecordAdapter extends JndBaseAdapter<ReturnRecordItem, AddReturnRecordAdapter.Vh> {
    private final IAddReturnRecordContract.Presenter mPresenter;
    /**
     * Shared by all rows and read on each bind, so a change only shows after the full rebind that
     * setEditEnable triggers.
     */
    private boolean isEditEnable = true;

    public AddReturnRecordAdapter(IAddReturnRecordContract.Presenter presenter) {
        super(R.layout.purchase_view_add_return_record);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh holder, ReturnRecordItem item) {
        // The label uses the raw adapter position, while the weight callback sends position minus
        // one. With one row ahead of the items, the first item therefore reads 第1件 and reports
        // index 0.
        String sort = "第" + holder.getAdapterPosition() + "件";
        holder.mTvSort.setText(sort);
        // A missing batch number and any date that fails the validity check are shown as "-"
        // instead of blank.
        holder.mTvNo.setText(TextUtils.isEmpty(item.getBatchNumber()) ? "-" : item.getBatchNumber());
        if (DateUtil.isValidDate(item.getRerurnRecordDate())) {
            holder.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getRerurnRecordDate()));
        } else {
            holder.mTvDate.setText("-");
        }
        if (DateUtil.isValidDate(item.getExpiryDate())) {
            holder.mTvExpiryDate.setText(DateUtil.getDateYYYYMMDD_java(item.getExpiryDate()));
        } else {
            holder.mTvExpiryDate.setText("-");
        }
        holder.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getWeightStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                // The text and the position are read when the edit happens, not at bind time, so a
                // row that has moved reports its current index.
                String newText = holder.mEtWeight.getText().toString();
                mPresenter.setText(holder.getAdapterPosition() - 1, newText);
            }
        });
        if (isEditEnable) {
            holder.mEtWeight.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            holder.mEtWeight.setEnabled(true);
        } else {
            holder.mEtWeight.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            holder.mEtWeight.setEnabled(false);
        }
        // Filters are removed before the range filter is added. Otherwise a recycled holder would
        // keep the filter from its previous row next to the new one.
        holder.mEtWeight.removeAllFilters();
        holder.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal("1513480489517.997"),13);
        int back = 0;
        // The stripe follows the parity of the item's sort value, not its adapter position; an
        // even sort value gets the first drawable.
        if (item.getSort() % 2 == 0) {
            back = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom);
        } else {
            back = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        }
        holder.mBg.setBackgroundResource(back);
    }

    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final TextView mTvNo;
        private final TextView mTvDate;
        private final TextView mTvExpiryDate;
        private final XEditText mEtWeight;
        private final LinearLayout mBg;

        public Vh(View view) {
            super(view);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvNo = view.findViewById(R.id.tv_no);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvExpiryDate = view.findViewById(R.id.tv_expiry_date);
            mEtWeight = view.findViewById(R.id.et_weight);
            mBg = view.findViewById(R.id.bg);
        }
    }

    public void setEditEnable(boolean editEnable) {
        isEditEnable = editEnable;
        // Rebinds every row so each weight box picks up the new enabled state and matching
        // background.
        notifyDataSetChanged();
    }
}
