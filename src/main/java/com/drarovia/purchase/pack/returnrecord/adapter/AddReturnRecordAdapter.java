/*
 * Binds each piece row of a return record being added, with its position label, batch number,
 * return date, expiry date and an editable quantity. Every quantity edit goes to the
 * add-return-record presenter as list index plus text. One adapter-wide flag, changed through
 * setEditEnable, decides whether the quantity fields accept input, and setting it rebinds all
 * rows. Row backgrounds alternate between two skinned drawables by the item's sort value.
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
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.bean.ReturnRecordItem;
import com.drarovia.purchase.pack.returnrecord.contract.IAddReturnRecordContract;

import java.math.BigDecimal;

public class AddReturnRecordAdapter extends JndBaseAdapter<ReturnRecordItem, AddReturnRecordAdapter.Vh> {

    /**
     * Receives the quantity text changes; set once in the constructor.
     */
    private final IAddReturnRecordContract.Presenter mPresenter;

    public AddReturnRecordAdapter(IAddReturnRecordContract.Presenter presenter) {
        super(R.layout.purchase_pack_view_add_return_record);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, ReturnRecordItem item) {
        // The label uses the raw adapter position, so position 3 reads 第3件, while the quantity
        // callback below passes position minus one (2) to the presenter; if row positions shift,
        // both must stay in step.
        String sort = "第" + vh.getAdapterPosition() + "件";
        vh.mTvSort.setText(sort);
        vh.mTvNo.setText(TextUtils.isEmpty(item.getBatchNumber()) ? "-" : item.getBatchNumber());
        // An invalid return date shows "-" instead of a formatted date.
        if (DateUtil.isValidDate(item.getRerurnRecordDate())) {
            vh.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getRerurnRecordDate()));
        } else {
            vh.mTvDate.setText("-");
        }
        // Three cases: a null expiry shows "-", a valid date is formatted, and any other non-null
        // value shows "长期".
        if (item.getExpiryDate() == null) {
            vh.mTvExpiryDate.setText("-");
        } else if (DateUtil.isValidDate(item.getExpiryDate())) {
            vh.mTvExpiryDate.setText(DateUtil.getDateYYYYMMDD_java(item.getExpiryDate()));
        } else {
            vh.mTvExpiryDate.setText("长期");
        }
        vh.mEtQuantity.setTextAndAddTextWatcherByRecycler(item.getQuantityStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                // The field's current text and the holder's position are read when the callback
                // fires, not at bind time, so a recycled holder reports the row it now shows.
                String text = vh.mEtQuantity.getText().toString();
                mPresenter.setText(vh.getAdapterPosition() - 1, text);
            }
        });
        // The flag switches both the background drawable and whether the field takes input.
        if (isEditEnable) {
            vh.mEtQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            vh.mEtQuantity.setEnabled(true);
        } else {

            vh.mEtQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            vh.mEtQuantity.setEnabled(false);
        }
        // Filters left from an earlier bind of this recycled holder are dropped first, so only the
        // range filter below applies, starting at 1.
        vh.mEtQuantity.removeAllFilters();
        vh.mEtQuantity.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(1008998001), 0);

        // Even sort values get the plain drawable and odd ones the _b variant, e.g. sort 4 gives
        // plain and sort 5 gives _b.
        int selector = item.getSort() % 2 == 0 ? SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom) :
                SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        vh.mBg.setBackgroundResource(selector);
    }

    /**
     * Rebinds every row so each visible quantity field picks up the new flag.
     */
    public void setEditEnable(boolean enable) {
        isEditEnable = enable;
        notifyDataSetChanged();
    }

    private boolean isEditEnable = true;

    /**
     * Looks each child view up once when the holder is created; every id must exist in the row
     * layout.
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
