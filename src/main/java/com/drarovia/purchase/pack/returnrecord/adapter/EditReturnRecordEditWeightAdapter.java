/*
 * Binds existing apply rows for editing the put quantity per apply code, showing apply quantity,
 * plan date and a total-put figure beside the input. The presenter supplies the code click
 * listener, the per-row limit fetched when the field gains focus, and the sink for typed text by
 * raw adapter position. Each bind clears the filters, prepares the item with
 * initForAddeturnRecord, fills the views and installs a range from the item's own input limit.
 * Backgrounds alternate by adapter position.
 */
package com.drarovia.purchase.pack.returnrecord.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.purchase.out.pack.PackPutApplyOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IEditReturnRecordContract;

import java.math.BigDecimal;

public class EditReturnRecordEditWeightAdapter extends JndBaseAdapter<PackPutApplyOut, EditReturnRecordEditWeightAdapter.Vh> {


    private final IEditReturnRecordContract.Presenter mPresenter;

    public EditReturnRecordEditWeightAdapter(IEditReturnRecordContract.Presenter presenter) {
        super(R.layout.purchase_pack_view_edit_return_record_edit_weight);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, PackPutApplyOut o) {
        // Runs first so an earlier bind's filter is gone before the one near the end is added.
        vh.mEtNowPutQuantity.clearAllFilters();
        // Must run before the getters below, whose strings depend on the prepared item.
        o.initForAddeturnRecord();
        vh.mTvApplyCode.setText(o.getApplyCode());
        // The click listener is built for the position at bind time.
        vh.mTvApplyCode.setOnClickListener(mPresenter.clickCode(vh.getAdapterPosition()));
        vh.mTvApplyQuantity.setText(o.getApplyQuantityStr());
        vh.mTvPlanDate.setText(o.getPlanDateStr());
        // This row shows getTotalPutQuantityExitOwnStr where the add variant shows a put quantity.
        vh.mTvReturn.setText(o.getTotalPutQuantityExitOwnStr());
        // On focus the presenter's limit for the current row replaces the bind-time range; e.g. an
        // item limit of 40 with a presenter limit of 25 narrows input to 0 to 25.
        vh.mEtNowPutQuantity.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                int limit = mPresenter.getLimit(vh.getAdapterPosition());
                vh.mEtNowPutQuantity.clearAllFilters();
                vh.mEtNowPutQuantity.setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO, new BigDecimal(limit), 0);
            }
        });
        vh.mEtNowPutQuantity.setTextAndAddTextWatcherByRecycler(o.getNowPutQuantityStr(), new Action0<String>() {

            @Override
            public void call(String s) {
                String text = vh.mEtNowPutQuantity.getText().toString();
                // Raw position, with no minus-one offset.
                mPresenter.setWeightText(vh.getAdapterPosition(), text);
            }
        });
        if (isEditEnable) {
            vh.mEtNowPutQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            vh.mEtNowPutQuantity.setEnabled(true);
        } else {
            vh.mEtNowPutQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            vh.mEtNowPutQuantity.setEnabled(false);
        }
        // A null input limit becomes 0, so the field accepts only 0 until focus installs the
        // presenter's limit; any fraction is dropped by intValue.
        vh.mEtNowPutQuantity.setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO, new BigDecimal(o.getInputLimit() == null ? 0 : o.getInputLimit().intValue()), 0);

        // Even positions get the plain drawable, odd ones the _b variant.
        int selector = vh.getAdapterPosition() % 2 == 0 ? SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom) :
                SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        vh.mBg.setBackgroundResource(selector);
    }

    private boolean isEditEnable = true;

    public void setEditEnable(boolean enable) {
        isEditEnable = enable;
        // Rebinds all rows so every field picks up the new enabled state.
        notifyDataSetChanged();
    }

    static class Vh extends BaseViewHolder {
        private final TextView mTvApplyCode;
        private final TextView mTvApplyQuantity;
        private final TextView mTvPlanDate;
        private final TextView mTvReturn;
        private final XEditText mEtNowPutQuantity;
        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvApplyCode = itemView.findViewById(R.id.tv_apply_code);
            mTvApplyQuantity = itemView.findViewById(R.id.tv_apply_quantity);
            mTvPlanDate = itemView.findViewById(R.id.tv_plan_date);
            mTvReturn = itemView.findViewById(R.id.tv_return);
            mEtNowPutQuantity = itemView.findViewById(R.id.et_now_put_quantity);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
