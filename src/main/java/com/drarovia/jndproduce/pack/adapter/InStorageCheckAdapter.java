/*
 * Binds one row per warehousing check detail: a 1-based sequence number, product name, batch code,
 * element and can-take quantities with the unit, a tip, and an editable take quantity. Rows
 * alternate two backgrounds by adapter position parity, and a row turns yellow when its take
 * quantity exceeds its can-take quantity; the input callback recomputes this after each edit.
 * Typed input is parsed as an integer and stored back into the item, and clearing the field sets
 * the take quantity to null.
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
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingCheckDetailOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IInStorageCheckContract;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 入库校验
 */
public class InStorageCheckAdapter extends JndBaseAdapter<GetPackagingInfoInventoryAndWarehousingCheckDetailOut, InStorageCheckAdapter.Vh> {
    private IInStorageCheckContract.Presenter mPresenter;

    public InStorageCheckAdapter(Context context, List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> list, IInStorageCheckContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_in_storage_check, list);
        mPresenter = presenter;
    }

    /**
     * Every bind re-derives background, text and filters because holders are recycled and may
     * still show an earlier item's state.
     */
    @Override
    protected void convert(Vh helper, GetPackagingInfoInventoryAndWarehousingCheckDetailOut item) {
        helper.setIsRecyclable(true);
        // Even positions use the first stripe, odd the second; for example position 4 gets
        // formbgcolor and position 5 formbgcolor3. Each drawable id is passed through SkinUtil
        // before it is loaded.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // Overrides the stripe only when both quantities are present; for example take 12 against
        // can-take 10 turns the row yellow, while 10 against 10 keeps the stripe.
        if (item.getTakeQuantity() != null && item.getCanTakeQuantity() != null && item.getTakeQuantity().compareTo(item.getCanTakeQuantity()) > 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor_yellow)));

        }
        // Filters are removed before the stored value is written and applied again afterwards, so
        // the value is set without the filter in place.
        helper.mEtWeight.removeAllFilters();
        // Adapter position is 0-based, so the first row shows 1.
        helper.mTvSort.setText(helper.getAdapterPosition() + 1 + "");
        helper.mTvNo.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        // A missing quantity is shown as 0 with the unit name.
        helper.mTvMin.setText(item.getElementQuantity() == null ? String.format("0 %s", item.getUnitName()) : String.format("%s %s", item.getElementQuantity().toString(), item.getUnitName()));
        helper.mTvMax.setText(item.getCanTakeQuantity() == null ? String.format("0 %s", item.getUnitName()) : String.format("%s %s", item.getCanTakeQuantity().toString(), item.getUnitName()));
        helper.mTvDate.setText(!TextUtils.isEmpty(item.getProductBatchCode()) ? item.getProductBatchCode() : "-");
        helper.mTvTips.setText(item.getTips());
        // Only the exact tip 任意搭配 keeps the normal text colour; any other tip, including null, is
        // shown in yellow.
        if ("任意搭配".equals(item.getTips())) {
            helper.mTvTips.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        } else {
            helper.mTvTips.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)));
        }
        // A null or zero take quantity leaves the field empty, so 0 is shown as blank rather than
        // as a number.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getTakeQuantity() != null && new BigDecimal(item.getTakeQuantity()).compareTo(new BigDecimal("0")) != 0 ? item.getTakeQuantity() + "" : "", new Action0<String>() {
            @Override
            public void call(String o) {
                String data = o.toString();
                if (!TextUtils.isEmpty(data)) {
                    // The stored value then drives the yellow check; for example 12 over a
                    // can-take of 10 turns the row yellow, while 8 restores the stripe for the
                    // row's parity.
                    item.setTakeQuantity(Integer.parseInt(data));
                    if (item.getCanTakeQuantity() != null && item.getTakeQuantity().compareTo(item.getCanTakeQuantity())>0) {
                        helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor_yellow)));
                    } else {
                        if (helper.getAdapterPosition() % 2 == 0) {
                            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
                        } else {
                            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
                        }
                    }
                } else {
                    // Clearing the field resets the quantity to null and restores the stripe,
                    // since there is nothing to compare.
                    item.setTakeQuantity(null);
                    if (helper.getAdapterPosition() % 2 == 0) {
                        helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
                    } else {
                        helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
                    }
                }

            }
        });
        helper.mEtWeight.removeAllFilters();
        helper.mEtWeight.setMaxmumFilter(1000000L, 0);
    }


    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvMin;
        private TextView mTvMax;
        private XEditText mEtWeight;
        private View mLine;
        private TextView mTvTips;

        public Vh(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvMin = itemView.findViewById(R.id.tv_min);
            mTvMax = itemView.findViewById(R.id.tv_max);
            mEtWeight = itemView.findViewById(R.id.et_weight);
            mLine = itemView.findViewById(R.id.line);
            mTvTips = itemView.findViewById(R.id.tv_tips);

        }
    }

}
