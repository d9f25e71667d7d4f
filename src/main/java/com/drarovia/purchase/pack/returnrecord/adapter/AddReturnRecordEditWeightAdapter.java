/*
 * Binds apply-detail rows where a put quantity is typed for each apply code, with the presenter
 * supplying the code click listener, a per-row upper limit and the sink for typed text. Each bind
 * clears the field's filters, prepares the item with initForAddeturnRecord and fills the text
 * views. It then installs a range from the item's own input limit. When the field later gains
 * focus, that range is replaced with the limit the presenter returns. Text changes go to
 * setWeightText by raw adapter position.
 */
package com.drarovia.purchase.pack.returnrecord.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IAddReturnRecordContract;

import java.math.BigDecimal;

public class AddReturnRecordEditWeightAdapter extends JndBaseAdapter<PackApplyDetail, AddReturnRecordEditWeightAdapter.Vh> {


    private final IAddReturnRecordContract.Presenter mPresenter;

    public AddReturnRecordEditWeightAdapter(IAddReturnRecordContract.Presenter presenter) {
        super(R.layout.purchase_pack_view_add_return_record_edit_weight);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, PackApplyDetail o) {
        // Cleared before anything else, so a filter from an earlier bind of this holder does not
        // stay alongside the one added near the end.
        vh.mEtNowPutQuantity.clearAllFilters();
        // Called before any getter below reads the item, so the strings shown come from its
        // prepared state.
        o.initForAddeturnRecord();
        vh.mTvApplyCode.setText(o.getApplyCode());
        // The listener comes from the presenter for the position at bind time.
        vh.mTvApplyCode.setOnClickListener(mPresenter.clickCode(vh.getAdapterPosition()));
        vh.mTvApplyQuantity.setText(o.getApplyQuantityStr());
        vh.mTvPutQuantity.setText(o.getPutQuantityStr());
        vh.mTvPlanDate.setText(o.getPlanDateStr());
        // On focus the limit is fetched again for the current position and replaces the bind-time
        // filter. For example, bind allows 0 to 50 from the item, and a presenter limit of 30 then
        // narrows it to 0 to 30. Losing focus leaves the filter as it is.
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
                // Unlike the piece adapters, the raw adapter position is passed with no minus-one
                // offset.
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
        // Zero is allowed here, while the piece adapters start at 1. intValue drops any fraction
        // of the limit, so 12.7 becomes 12.
        vh.mEtNowPutQuantity.setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO, new BigDecimal(o.getInputLimit().intValue()), 0);

        // The stripe follows the item's sort parity, not its adapter position.
        int selector = o.getSort() % 2 == 0 ? SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom) :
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
        private final TextView mTvPutQuantity;
        private final TextView mTvPlanDate;
        private final XEditText mEtNowPutQuantity;
        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvApplyCode = itemView.findViewById(R.id.tv_apply_code);
            mTvApplyQuantity = itemView.findViewById(R.id.tv_apply_quantity);
            mTvPutQuantity = itemView.findViewById(R.id.tv_put_quantity);
            mTvPlanDate = itemView.findViewById(R.id.tv_plan_date);
            mEtNowPutQuantity = itemView.findViewById(R.id.et_now_put_quantity);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
