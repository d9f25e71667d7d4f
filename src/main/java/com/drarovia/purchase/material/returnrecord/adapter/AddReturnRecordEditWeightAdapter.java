/*
 * Binds purchase request lines on the add-return screen. Each row shows the request code,
 * requested weight, weight already put, planned date and an editable box for the weight returned
 * now. The entered weight goes to the presenter by adapter position. The box accepts values from
 * zero up to a limit: at bind time this is the item's own input limit, and when the box gains
 * focus it is the limit the presenter returns for that position. setEditEnable switches every row
 * between editable and read-only.
 */
package com.drarovia.purchase.material.returnrecord.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IAddReturnRecordContract;

import java.math.BigDecimal;

public class AddReturnRecordEditWeightAdapter extends JndBaseAdapter<PlantrawApplyDetail, AddReturnRecordEditWeightAdapter.Vh> {
    private final IAddReturnRecordContract.Presenter mPresenter;
    private boolean isEditEnable = true;

    public AddReturnRecordEditWeightAdapter(IAddReturnRecordContract.Presenter presenter) {
        super(R.layout.purchase_matial_view_add_return_record_edit_weight);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh holder, PlantrawApplyDetail item) {
        // Cleared first so that no range left by this holder's previous item is in force while
        // this item's values are written.
        holder.mEtNowPutQuantity.clearAllFilters();
        // Runs on every bind and before any of the getters below read from the item.
        item.initForAddeturnRecord();
        holder.mTvApplyCode.setText(item.getApplyCode());
        // The click handler comes from the presenter once per bind, using the position at that
        // moment.
        holder.mTvApplyCode.setOnClickListener(mPresenter.clickCode(holder.getAdapterPosition()));
        holder.mTvApplyQuantity.setText(item.getSubscribeWeightStr());
        holder.mTvPutQuantity.setText(item.getPutWeightStr());
        holder.mTvPlanDate.setText(item.getPlanDateStr());
        // On focus, the range is rebuilt from the presenter's current limit and replaces the
        // bind-time one. For example, if the presenter returns 50, the box then accepts 0 to 50.
        holder.mEtNowPutQuantity.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                BigDecimal put = mPresenter.getLimit(holder.getAdapterPosition());
                holder.mEtNowPutQuantity.clearAllFilters();
                holder.mEtNowPutQuantity.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), put,13);
            }
        });
        holder.mEtNowPutQuantity.setTextAndAddTextWatcherByRecycler(item.getNowPutWeightStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                String newText = holder.mEtNowPutQuantity.getText().toString();
                // The raw adapter position is sent here with no offset, unlike the minus-one index
                // the return-record adapters use.
                mPresenter.setWeightText(holder.getAdapterPosition(), newText);
            }
        });
        if (isEditEnable) {
            holder.mEtNowPutQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            holder.mEtNowPutQuantity.setEnabled(true);
        } else {
            holder.mEtNowPutQuantity.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            holder.mEtNowPutQuantity.setEnabled(false);
        }
        // The bind-time range runs from 0 to the item's input limit and stays until focus rebuilds
        // it.
        holder.mEtNowPutQuantity.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"), item.getInputLimit(),13);
        int back = 0;
        // Rows are striped by the parity of the item's sort value rather than by position.
        if (item.getSort() % 2 == 0) {
            back = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom);
        } else {
            back = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        }
        holder.mBg.setBackgroundResource(back);
    }

    static class Vh extends BaseViewHolder {
        private final TextView mTvApplyCode;
        private final TextView mTvApplyQuantity;
        private final TextView mTvPutQuantity;
        private final TextView mTvPlanDate;
        private final XEditText mEtNowPutQuantity;
        private final LinearLayout mBg;

        public Vh(View view) {
            super(view);
            mTvApplyCode = view.findViewById(R.id.tv_apply_code);
            mTvApplyQuantity = view.findViewById(R.id.tv_apply_quantity);
            mTvPutQuantity = view.findViewById(R.id.tv_put_quantity);
            mTvPlanDate = view.findViewById(R.id.tv_plan_date);
            mEtNowPutQuantity = view.findViewById(R.id.et_now_put_quantity);
            mBg = view.findViewById(R.id.bg);
        }
    }

    public void setEditEnable(boolean editEnable) {
        isEditEnable = editEnable;
        // Rebinds all rows so each box shows the new enabled state and background.
        notifyDataSetChanged();
    }
}
