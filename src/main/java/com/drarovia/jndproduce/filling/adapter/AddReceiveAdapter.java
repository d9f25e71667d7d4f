/*
 * Binds AddReceiveBean rows, each showing a product name and a quantity field, and reports every
 * quantity edit to the IAddReceiveContract presenter by row index. Apart from the presenter, it
 * holds only an edit-enable flag that switches each field's background and enabled state.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.bean.AddReceiveBean;
import com.drarovia.jndproduce.filling.contract.IAddReceiveContract;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;

public class AddReceiveAdapter extends JndBaseAdapter<AddReceiveBean, AddReceiveAdapter.Vh> {

    private final IAddReceiveContract.Presenter mPresenter;
    /**
     * Starts true; while false, fields get the disabled background and accept no input.
     */
    private boolean isEditEnable = true;

    public AddReceiveAdapter(IAddReceiveContract.Presenter presenter) {
        super(R.layout.produce_adapter_add_receive);
        mPresenter = presenter;
    }

    @Override
    protected void convert(AddReceiveAdapter.Vh helper, AddReceiveBean item) {
        helper.mTvProductName.setText(item.getName());
        // Filters are cleared before the bounds are set so a recycled field does not keep an
        // earlier row's bounds. Quantity runs from 1 to 1008988002.
        helper.mEtNumber.removeAllFilters();
        helper.mEtNumber.setValueRangeFloatBigDecimalFilter(new BigDecimal(1),
                new BigDecimal(1008988002),0);
        helper.mEtNumber.setTextAndAddTextWatcherByRecycler(item.getQuantityStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                String number = helper.mEtNumber.getText().toString();
                // Reads the field's current text and sends it under adapter position minus one.
                mPresenter.setText(helper.getAdapterPosition() - 1,number);
            }
        });

        // The flag is read on every bind, so changing it takes effect as each row is next bound.
        if (isEditEnable) {
            helper.mEtNumber.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            helper.mEtNumber.setEnabled(true);
        } else {
            helper.mEtNumber.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            helper.mEtNumber.setEnabled(false);
        }
        helper.mEtNumber.removeAllFilters();
        helper.mEtNumber.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal("1008988002"),0);

        // Backgrounds alternate by adapter position parity, e.g. position 2 gets the first
        // drawable and position 3 the "_b" drawable.
        int bgId = helper.getAdapterPosition() % 2 == 0 ?
                SkinUtil.getInstance().getDrawableResourceName(
                getContext(), R.drawable.background_two_line_in_left_right_bottom) :
                SkinUtil.getInstance().getDrawableResourceName(
                getContext(), R.drawable.background_two_line_in_left_right_bottom_b);
        helper.mBg.setBackgroundResource(bgId);
    }

    /**
     * Caches each row's name, quantity field and background container once per item view.
     */
    static class Vh extends BaseViewHolder {

        private final TextView mTvProductName;
        private final XEditText mEtNumber;
        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvProductName = itemView.findViewById(R.id.tv_product_name);
            mEtNumber = itemView.findViewById(R.id.et_number);
            mBg = itemView.findViewById(R.id.bg);
        }
    }
}
