/*
 * Shows each row of a finished-goods delivery as an editable list item and writes the user's edits
 * straight back into that row's bean. The constructor inflates one header view whose edit
 * container and empty container are swapped once, based on how many rows the adapter starts with.
 * Each `convert` call colours the row by the parity of its position and fills the read-only text
 * fields. It then attaches two editors, shipped quantity and remark, whose callbacks store every
 * text change on the bound item. Whoever reads the list afterwards therefore sees the edited
 * values in the same objects.
 */
package com.drarovia.jndstorage.finishproduct.shipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.IEditSendOutInfoContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;

import java.math.BigDecimal;
import java.util.List;

public class EditSendOutInfoAdapter extends JndBaseAdapter<GetFinishedDeliveryDetailByIdOut, EditSendOutInfoAdapter.Vh> {
    private String mCurTip;
    private long mTime;
    private IEditSendOutInfoContract.Presenter mPresenter;
    private Context mContext;
    //头部view
    private View mHeaderView;
    /**
     * The header's two containers are shown one at a time: `showEmpty` and `hideEmpty` each make
     * one visible and the other GONE.
     */
    private ContainerLayout mClEmpty;
    private ContainerHeadLayout mClEdit;
    private LinearLayout mBg;

    public EditSendOutInfoAdapter(Context context, List<GetFinishedDeliveryDetailByIdOut> data,
                                  IEditSendOutInfoContract.Presenter presenter) {
        super(R.layout.storage_adapter_send_out_edit, data);
        this.mPresenter = presenter;
        this.mContext = context;

        mHeaderView = View.inflate(context, R.layout.storage_adapter_send_out_edit_header, null);

        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mBg = mHeaderView.findViewById(R.id.bg);
        addHeaderView(mHeaderView);
        init();
    }

    private void init() {
        initEmptyView();
    }

    private void initEmptyView() {
        // Runs only from the constructor, so the header reflects the starting list; after the data
        // changes, a caller has to call `showEmpty` or `hideEmpty` itself.
        if (getData().size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    protected void convert(Vh vh, GetFinishedDeliveryDetailByIdOut item) {
        vh.setIsRecyclable(true);
        item.init();
        //颜色规则
        if (vh.getAdapterPosition() % 2 == 0) {
            vh.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            vh.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        // Because the header holds position 0, the first data row shows 1 here, not 0.
        vh.mTvSort.setText("" + vh.getAdapterPosition());//序号
        vh.mTvNo.setText(TextUtils.isEmpty(item.getOrderCode()) ? "-" : item.getOrderCode());//单号
        vh.mTvDate.setText(TextUtils.isEmpty(item.getOrderTypeStr()) ? "-" : item.getOrderTypeStr());//类型
        vh.mTvExpiryDate.setText(item.getOrderName() == null || TextUtils.isEmpty(String.valueOf(item.getOrderName())) ? "-" : String.valueOf(item.getOrderName()));//名称
        vh.mTvSubNumber.setText(item.getBrandName() == null || TextUtils.isEmpty(String.valueOf(item.getBrandName())) ? "-" : String.valueOf(item.getBrandName()));//品牌
        vh.mTvSendNumber.setText(TextUtils.isEmpty(String.valueOf(item.getQuantity())) ? "-" : String.valueOf(item.getQuantity()));//发出件数

        //发货数量
        vh.mEtWeight.removeAllFilters();
        // Passes 1 and the row's total quantity as the bounds; for a row with quantity 5, the
        // bounds are 1 and 5.
        vh.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(item.getQuantity()), 0);
        // The initial text is "0" when the out quantity is zero and otherwise its value, for
        // example "3".
        vh.mEtWeight.setTextAndAddTextWatcherByRecycler(new BigDecimal(item.getOutQuantity()).compareTo(BigDecimal.ZERO) == 0 ? "0" : "" + item.getOutQuantity(), new Action0<String>() {
            @Override
            public void call(String string) {
                String s = string.toString();
                // Clearing the field stores 0 rather than leaving the last value; typing "4"
                // stores 4.
                if (!TextUtils.isEmpty(s)) {
                    item.setOutQuantity(Integer.parseInt(s));
                } else {
                    item.setOutQuantity(0);
                }
            }
        });
        //备注
        vh.mEtRemark.setTextAndAddTextWatcherByRecycler(!TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : "", new Action0<String>() {
            @Override
            public void call(String string) {
                String s = string.toString();
                // Every change, including an empty string, replaces the item's remark.
                item.setRemark(s);
            }
        });
        // Applied on each bind after the text is set, capping the remark at 500 characters.
        vh.mEtRemark.setMaxLengthFilter(500);
    }

    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    /**
     * Looks up each child view once per holder, so `convert` only sets values.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvExpiryDate;
        private TextView mTvSubNumber;
        private TextView mTvSendNumber;
        private XEditText mEtWeight;
        private XEditText mEtRemark;
        private View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            //序号
            mTvSort = itemView.findViewById(R.id.tv_sort);
            //单号
            mTvNo = itemView.findViewById(R.id.tv_no);
            //类型
            mTvDate = itemView.findViewById(R.id.tv_date);
            //名称
            mTvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            //品牌
            mTvSubNumber = itemView.findViewById(R.id.tv_sub_number);
            //发出数量
            mTvSendNumber = itemView.findViewById(R.id.tv_send_number);
            //发货数量
            mEtWeight = itemView.findViewById(R.id.et_weight);
            //备注
            mEtRemark = itemView.findViewById(R.id.et_remark);
            //分割线
            mLine = itemView.findViewById(R.id.line);
        }
    }


}
