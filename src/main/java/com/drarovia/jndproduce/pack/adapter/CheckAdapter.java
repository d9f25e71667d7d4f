/*
 * Binds each product batch of a physical inventory check to a row that has an editable count. The
 * count is written straight back into the item through setSmapleNum as the user types. Rows
 * alternate their background by adapter position and number themselves from 1. The input is
 * limited to a range from 1 to the batch's unpackaged count.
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

public class CheckAdapter extends JndBaseAdapter<GetPackagingInfoPhysicalInventoryProductBatchByIdOut, CheckAdapter.Vh> {
    private ICheckOutPutContract.Presenter mPresenter;

    public CheckAdapter(Context context, List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> data, ICheckOutPutContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_check, data);
        mPresenter = presenter;
    }

    @Override
    protected void convert(CheckAdapter.Vh helper, GetPackagingInfoPhysicalInventoryProductBatchByIdOut item) {
        helper.setIsRecyclable(true);
        // This adapter adds no header, so position 0 is the first batch. Even positions use
        // formbgcolor and odd positions use formbgcolor3.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // The previous row's range filter is removed before the text is set, so it cannot reject
        // this item's value. The new filter is added at the end, once the text is in place.
        helper.mEtWeight.removeAllFilters();
        // Positions start at 0, so the first row shows 1.
        helper.mTvSort.setText((helper.getAdapterPosition() + 1) + "");
        helper.mTvNo.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        helper.mTvDate.setText(TextUtils.isEmpty(item.getConfectInfoCode()) ? "-" : item.getConfectInfoCode());
        // A null count and a zero count both show an empty field. Any other count shows as
        // its number.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getSmapleNum() == null ? "" :
                        (new BigDecimal(item.getSmapleNum())).compareTo(new BigDecimal("0")) == 0 ? "" : (item.getSmapleNum() + "")
                , new Action0<String>() {
            @Override
            public void call(String s) {
                // An empty field stores null. Any other text goes through Integer.parseInt, which
                // throws unless the text is a whole number that fits in an int.
                String list = s.toString();
                if (!TextUtils.isEmpty(list)) {
                    item.setSmapleNum(Integer.parseInt(list));
                } else {
                    item.setSmapleNum(null);
                }
            }
        });
        // The allowed input runs from 1 to the item's unpackaged count, with a third argument of
        // 0. For example, an unpackaged count of 50 allows values from 1 to 50.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1")
                , new BigDecimal(item.getUnPackagingNum()), 0);
    }

    class Vh extends BaseViewHolder {
        private TextView mTvSort, mTvNo, mTvDate;
        private LinearLayout mBg;
        private XEditText mEtWeight;
        private View mLine;

        public Vh(View convertView) {
            super(convertView);
            mBg = (LinearLayout) convertView.findViewById(R.id.bg);
            mTvSort = (TextView) convertView.findViewById(R.id.tv_sort);
            mTvNo = (TextView) convertView.findViewById(R.id.tv_no);
            mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
            mEtWeight = (XEditText) convertView.findViewById(R.id.et_weight);
            mLine = (View) convertView.findViewById(R.id.line);
        }
    }

}
