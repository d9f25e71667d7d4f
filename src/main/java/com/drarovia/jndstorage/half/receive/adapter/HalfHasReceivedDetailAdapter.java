/*
 * Binds the list of received semi-finished detail rows. Each row shows the batch code plus the
 * needed, issued and remaining weights, each divided by 1000 and labelled kg. Tapping the batch
 * value calls the presenter with the row's storage id. The print button puts the storage id and
 * raw real weight into a Bundle under the keys that HalfPrintLabelReturnFragment.getBundleExtras
 * reads, then asks the presenter to open the label page.
 */
package com.drarovia.jndstorage.half.receive.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceiveDetailContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HalfHasReceivedDetailAdapter extends JndBaseAdapter<GetHalfReceiveDetailByIdOut, HalfHasReceivedDetailAdapter.Vh> {

    /**
     * Supplied through the constructor; every row's click and print handlers call this same
     * presenter.
     */
    IHalfReceiveDetailContract.Presenter mPresenter;

    public HalfHasReceivedDetailAdapter(IHalfReceiveDetailContract.Presenter presenter) {
        super(R.layout.storage_view_half_receive_detail);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh helper, GetHalfReceiveDetailByIdOut item) {
        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition()));

        //重量大于0才可以打印
        if (item.getRealWeight().compareTo(new BigDecimal(0)) > 0) {
            helper.mBtnPrint.setVisibility(View.VISIBLE);
        } else {
            helper.mBtnPrint.setVisibility(View.INVISIBLE);
        }

        List<KeyValueBean> value = new ArrayList<>();
        value.add(new KeyValueBean("生产批号：", item.getOrderBatchCode(), R.color.textClickableColor));
        value.add(new KeyValueBean("需求重量(kg)：", MathUtil.stripTrailingZeros(item.getNeedWeight().divide(new BigDecimal(1000)))));
        // The issued weight row is added only when it is above zero, so a row with nothing issued
        // shows three pairs instead of four.
        if (item.getRealWeight().compareTo(new BigDecimal(0)) > 0) {
            value.add(new KeyValueBean("发料重量(kg)：", MathUtil.stripTrailingZeros(item.getRealWeight().divide(new BigDecimal(1000)))));
        }
        value.add(new KeyValueBean("领料剩余重量(kg)：", MathUtil.stripTrailingZeros(item.getResidueWeight().divide(new BigDecimal(1000)))));
        helper.mKeyRemark.setData(value);
        helper.mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int line, int column, int morePosition) {
                // The click is acted on only when the pair's key text equals the string resource;
                // item is captured per bind, so a recycled row reports its current item's id.
                if (getContext().getString(R.string.storage_key_production_batch).equals(bean.getKey())) {
                    mPresenter.onCodeClick(item.getHalfStorageId());
                }
            }
        });

        helper.mBtnPrint.setOnClickListener2(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("half_storage_id", item.getHalfStorageId());
            // Passed undivided; the label fragment divides it by 1000 itself, so dividing here
            // would shrink it twice.
            bundle.putSerializable("Plan_Confect_Weight", item.getRealWeight());
            mPresenter.jumpPrintLabel(bundle);
        });
    }

    /**
     * Looks up the three row views once per holder so that convert can reuse them.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final JndGridLayout mKeyRemark;
        private final TitleBarRightView mBtnPrint;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKeyRemark = itemView.findViewById(R.id.key_remark);
            mBtnPrint = itemView.findViewById(R.id.btn_print);
        }
    }
}
