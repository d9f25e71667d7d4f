/*
 * Shows a read-only list of shipment boxes with no checkboxes or header. Each row has alternating
 * colours, the adapter position, the box sort text, the quantity and the status. The rows use the
 * same box model as EditSendAdapter.
 */
package com.drarovia.jndsale.shipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;

public class EditSendDetailAdapter extends JndBaseAdapter<GetFinishedDeliverDetailBoxByIdOut, EditSendDetailAdapter.Vh> {


    public EditSendDetailAdapter(Context context) {
        super(R.layout.sale_adapter_edit_send_detail);
    }

    @Override
    protected void convert(Vh helper, GetFinishedDeliverDetailBoxByIdOut item) {
        helper.setIsRecyclable(true);
        item.init();
        // Background colour alternates by whether the adapter position is even or odd.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }

        // The sort column shows the raw adapter position.
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        helper.mTvBoxSort.setText(item.getSortStr());
        // A null quantity shows as "-" here, where EditSendAdapter shows 0.
        helper.mTvNo.setText(item.getQuantity() == null ? "-" : item.getQuantity() + "");

        // A null or empty status string shows as "-".
        helper.mTvDate.setText(!TextUtils.isEmpty(item.getStatusStr()) ? item.getStatusStr() : "-");

    }

    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvBoxSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBg = (LinearLayout) itemView.findViewById(R.id.bg);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mTvBoxSort = (TextView) itemView.findViewById(R.id.tv_box_sort);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_no);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mLine = (View) itemView.findViewById(R.id.line);
        }
    }
}
