/*
 * Fills one row of the purchase_view_return_record_detail layout for each PackPutPieceOut. Each
 * row shows a "第N件" label, the batch code, the put date, the expiry date or "长期", and the
 * quantity. Rows alternate between two background drawables. The constructor passes the layout id
 * to JndBaseAdapter, and convert is called with a Vh holder for each row. Vh finds its six views
 * once, so convert only sets text and the background.
 */
package com.drarovia.purchase.pack.returnrecord.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;

public class ReturnRecordDetailAdapter extends JndBaseAdapter<PackPutPieceOut, ReturnRecordDetailAdapter.Vh> {
    public ReturnRecordDetailAdapter() {
        super(R.layout.purchase_view_return_record_detail);
    }

    @Override
    protected void convert(Vh holder, PackPutPieceOut item) {
        // The label uses the raw adapter position with no 1 added, so the row at position 0 reads
        // "第0件".
        String sort = "第" + holder.getAdapterPosition() + "件";
        holder.mTvSort.setText(sort);
        holder.mTvNo.setText(item.getBatchCode());
        holder.mTvDate.setText(DateUtil.getDateYYYYMMDD_java(item.getPutDate()));
        // 有到期时间时显示日期，否则显示长期
        if (item.getExpirationDate() > 0L) {
            holder.mTvExpiryDate.setText(DateUtil.getDateYYYYMMDD_java(item.getExpirationDate()));
        } else {
            holder.mTvExpiryDate.setText("长期");
        }
        holder.mTvWeight.setText(String.valueOf(item.getQuantity()));

        // 设置背景
        int background = holder.getAdapterPosition() % 2 == 0 ?
                SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom)
                : SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom_b);
        // Even positions get the plain drawable and odd positions get the "_b" drawable, which
        // stripes the rows. The chosen id is mapped through SkinUtil.getDrawableResourceName
        // before it is applied.
        holder.mBg.setBackgroundResource(background);
    }

    /**
     * Every id looked up here must exist in the layout the adapter was built with, or the field
     * stays null and convert fails on it.
     */
    static class Vh extends BaseViewHolder {

        private final TextView mTvSort;
        private final TextView mTvNo;
        private final TextView mTvDate;
        private final TextView mTvExpiryDate;
        private final TextView mTvWeight;
        private final LinearLayout mBg;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = (TextView)itemView.findViewById(R.id.tv_sort);
            mTvNo = (TextView)itemView.findViewById(R.id.tv_no);
            mTvDate = (TextView)itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = (TextView)itemView.findViewById(R.id.tv_expiry_date);
            mTvWeight = (TextView)itemView.findViewById(R.id.tv_weight);
            mBg = (LinearLayout)itemView.findViewById(R.id.bg);

        }
    }
}
