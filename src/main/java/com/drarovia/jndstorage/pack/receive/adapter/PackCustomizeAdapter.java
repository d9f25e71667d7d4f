/*
 * Binds each stock detail to a row that shows its batch code and remaining quantity and holds an
 * editable issue quantity. Every edit is sent to the presenter together with the row's adapter
 * position, so the presenter keeps the entered values rather than the adapter. Row backgrounds
 * alternate by position parity. Holders are marked non-recyclable, so each row keeps its own
 * watcher and filters.
 */
package com.drarovia.jndstorage.pack.receive.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.out.PackStorageDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.contract.IPackCustomizeContract;

import java.math.BigDecimal;

public class PackCustomizeAdapter extends JndBaseAdapter<PackStorageDetail, PackCustomizeAdapter.Vh> {

    /**
     * Receives every issue-quantity edit, keyed by adapter position.
     */
    private final IPackCustomizeContract.Presenter mPresenter;

    public PackCustomizeAdapter(IPackCustomizeContract.Presenter presenter) {
        super(R.layout.storage_view_pack_customize);
        mPresenter = presenter;
    }


    @Override
    protected void convert(Vh vh, PackStorageDetail item) {
        vh.mTvBatchCode.setText(item.getBatchCode());
        vh.mTvNumber.setText(String.valueOf(item.getResidueQuantity()));
        // The edit text is seeded with the item's issue quantity string. The watcher then reads
        // the field's current text and passes it on through setText with this row's adapter
        // position.
        vh.mEtNumber.setTextAndAddTextWatcherByRecycler(item.getIssueQuantityStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                String string = vh.mEtNumber.getText().toString();
                mPresenter.setText(vh.getAdapterPosition(), string);
            }
        });
        vh.mEtNumber.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
        vh.mEtNumber.setEnabled(true);
        // Clearing filters first keeps range filters from earlier binds of this field from
        // stacking up.
        vh.mEtNumber.removeAllFilters();
        // Input is limited to between 1 and the integer part of the remaining quantity, so a
        // remaining quantity of 12 allows 1 to 12.
        vh.mEtNumber.setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(item.getResidueQuantity().intValue()), 0);

        int background;
        // Even positions use the plain drawable and odd positions use the "_b" variant, so
        // position 3 gets "_b".
        if (vh.getAdapterPosition() % 2 == 0) {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_two_line_in_left_right_bottom);
        } else {
            background = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_two_line_in_left_right_bottom_b);
        }
        vh.mBg.setBackgroundResource(background);
        // Stops RecyclerView from reusing this holder for another item, which would carry over its
        // watcher and filter.
        vh.setIsRecyclable(false);
    }

    static class Vh extends BaseViewHolder {
        private final TextView mTvBatchCode;
        private final TextView mTvNumber;
        private final XEditText mEtNumber;

        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvBatchCode = itemView.findViewById(R.id.tv_batch_code);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mEtNumber = itemView.findViewById(R.id.et_number);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
