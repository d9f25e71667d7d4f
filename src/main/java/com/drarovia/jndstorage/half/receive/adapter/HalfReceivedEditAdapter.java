/*
 * Binds the editable list of received semi-finished rows. Each row shows a 1-based index, a batch
 * code coloured as a link, the needed weight and the remaining storage weight in kg, and an input
 * for the real weight. The input accepts values up to the needed weight. Each edit is reported to
 * the presenter along with the row's adapter position, so the presenter holds the edited values
 * rather than this adapter.
 */
package com.drarovia.jndstorage.half.receive.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceivedEditContract;
import com.drarovia.resources.view.KeyLinerLayoutTextView;

import java.math.BigDecimal;

public class HalfReceivedEditAdapter extends JndBaseAdapter<GetHalfReceiveDetailByIdOut, HalfReceivedEditAdapter.Vh> {

    IHalfReceivedEditContract.Presenter mPresenter;

    public HalfReceivedEditAdapter(IHalfReceivedEditContract.Presenter presenter) {
        super(R.layout.storage_view_half_received_edit);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh helper, GetHalfReceiveDetailByIdOut item) {
        // The adapter position is 0-based, so 1 is added for display; the first row shows 1.
        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition() + 1));
        TextView tvCode = helper.mKlCode.getTextView(item.getOrderBatchCode());
        // The colour resource is resolved through SkinUtil before being read, so the link colour
        // follows the active skin.
        tvCode.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        // onCodeClick returns the listener itself, built for this item's storage id at bind time.
        tvCode.setOnClickListener(mPresenter.onCodeClick(item.getHalfStorageId()));
        helper.mKlCode.addTextViewWithoutClick(tvCode);

        helper.mKlWeight.addTextView(helper.mKlWeight.getTextView(MathUtil.stripTrailingZeros(item.getNeedWeight().divide(new BigDecimal(1000)))));

        helper.mklStorageWeight.addTextView(helper.mklStorageWeight.getTextView(MathUtil.stripTrailingZeros(((item.getStorageResidueWeight()).divide(new BigDecimal(1000))))));

        // Holders are recycled, so the filters are cleared before the new range is set; otherwise
        // a range left from an earlier item would stay on this input.
        helper.mEtWeight.removeAllFilters();
        // The upper bound is the needed weight in kg, rebuilt from its stripped string; a need of
        // 1500 allows entries up to 1.5.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal(MathUtil.stripTrailingZeros(item.getNeedWeight().divide(new BigDecimal(1000)))), 13);
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getRealWeightStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                String weight = helper.mEtWeight.getText().toString();
                mPresenter.setText(helper.getAdapterPosition(), weight);
            }
        });
    }

    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final KeyLinerLayoutTextView mKlCode;
        private final KeyLinerLayoutTextView mKlWeight;
        private final KeyLinerLayoutTextView mklStorageWeight;
        private final XEditText mEtWeight;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKlCode = itemView.findViewById(R.id.kl_code);
            mKlWeight = itemView.findViewById(R.id.kl_weight);
            mklStorageWeight = itemView.findViewById(R.id.kl_storage_weight);
            mEtWeight = itemView.findViewById(R.id.et_weight);
        }
    }
}
