/*
 * Binds packaging boxes into list rows showing a sort label, a quantity and a check status, with
 * backgrounds alternating by position. Each holder looks up its views once, and convert fills them
 * on every bind, showing a dash for a missing quantity or status.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;

public class FinishPositionEditAdapter extends JndBaseAdapter<PackagingBox, FinishPositionEditAdapter.Vh> {
    public FinishPositionEditAdapter(Context context) {
        super(R.layout.storage_adapter_finish_position_edit);
    }

    @Override
    protected void convert(Vh helper, final PackagingBox item) {
        helper.setIsRecyclable(true);
        // init is called on the item before any of its getters is read.
        item.init();

        // Even positions take the first drawable and odd positions the second, so rows 0, 2, 4
        // share one background and 1, 3, 5 the other.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        helper.mTvSort.setText(item.getSortStr());
        // A null quantity shows a dash; otherwise its string form is shown, e.g. 12 becomes "12".
        helper.mTvNo.setText(item.getQuantity() == null ? "-" : item.getQuantity() + "");
        // A null or empty status also falls back to a dash.
        helper.mTvDate.setText(!TextUtils.isEmpty(item.getCheckStatusStr()) ? item.getCheckStatusStr() : "-");
    }

    /**
     * Holds the row views so convert only sets their content.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBg = (LinearLayout) itemView.findViewById(R.id.bg);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_no);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mLine = (View) itemView.findViewById(R.id.line);
        }
    }
}
