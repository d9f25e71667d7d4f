/*
 * Binds each product batch to a row where the user enters how many units to package. The row shows
 * the batch's unpackaged count with its unit name. Each edit writes the count into the item and
 * then notifies the presenter with the batch's production id and confect info code. Rows alternate
 * their background by position, number themselves from 1, and limit input to the range from 1 to
 * the unpackaged count.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.pack.out.GetPackagingInfoPhysicalInventoryProductBatchByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.ICheckOutPutContract;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

public class CheckSuitAdapter extends JndBaseAdapter<GetPackagingInfoPhysicalInventoryProductBatchByIdOut, CheckSuitAdapter.Vh> {
    private ICheckOutPutContract.Presenter mPresenter;

    public CheckSuitAdapter(Context context, List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> data, ICheckOutPutContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_check_suit, data);
        mPresenter = presenter;
    }

    @Override
    protected void convert(CheckSuitAdapter.Vh helper, GetPackagingInfoPhysicalInventoryProductBatchByIdOut item) {
        // The old range filter is removed before the new text is set, so a limit left over from a
        // recycled row cannot reject this item's value.
        helper.mEtWeight.removeAllFilters();
        helper.setIsRecyclable(true);
        // Even positions use formbgcolor and odd positions use formbgcolor3; there is no header,
        // so position 0 is the first batch.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        helper.mTvSort.setText((helper.getAdapterPosition() + 1) + "");
        helper.mTvNo.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        helper.mTvDate.setText(TextUtils.isEmpty(item.getConfectInfoCode()) ? "-" : item.getConfectInfoCode());
        // The count and the unit name are joined without a space, so 50 with a unit "kg" shows as
        // "50kg".
        helper.mTvExpiryDate.setText(TextUtils.isEmpty(String.valueOf(item.getUnPackagingNum())) ? "0" + item.getUnitName() : String.valueOf(item.getUnPackagingNum()) + item.getUnitName());
        // A null packaging count shows an empty field; any other value, including 0, shows as its
        // number.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getPackagingNum() != null ? item.getPackagingNum().toString() : "", new Action0<String>() {
            @Override
            public void call(String s) {
                // The item is updated before the presenter is called, so onSuitEdit and
                // onSuitClean already see the new value. Clearing the field stores null and calls
                // onSuitClean instead of onSuitEdit. Non-empty text must be a whole int, or
                // parseInt throws.
                String list = s.toString();
                if (!TextUtils.isEmpty(list)) {
                    item.setPackagingNum(Integer.parseInt(list));
                    mPresenter.onSuitEdit(item.getProductProductionId(), item.getConfectInfoCode());
                } else {
                    item.setPackagingNum(null);
                    mPresenter.onSuitClean(item.getProductProductionId(), item.getConfectInfoCode());
                }
            }
        });
        // The allowed input runs from 1 to the item's unpackaged count. This filter is added only
        // after the text is set, matching the removal at the start of the bind.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1")
                , new BigDecimal(item.getUnPackagingNum()), 0);
    }

    /**
     * Holds the row's views, looked up once when the row view is created.
     */
    class Vh extends BaseViewHolder {
        private TextView mTvSort, mTvNo, mTvDate, mTvExpiryDate;
        private LinearLayout mBg;
        private XEditText mEtWeight;
        private View mLine;

        public Vh(View convertView) {
            super(convertView);
            mBg = (LinearLayout) convertView.findViewById(R.id.bg);
            mTvSort = (TextView) convertView.findViewById(R.id.tv_sort);
            mTvNo = (TextView) convertView.findViewById(R.id.tv_no);
            mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
            mTvExpiryDate = (TextView) convertView.findViewById(R.id.tv_expiry_date);
            mEtWeight = (XEditText) convertView.findViewById(R.id.et_weight);
            mLine = (View) convertView.findViewById(R.id.line);
        }
    }

}
