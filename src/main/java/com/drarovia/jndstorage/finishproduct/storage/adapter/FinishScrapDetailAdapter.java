/*
 * Shows the boxes of an existing scrap record read-only, one row each with its sort label,
 * quantity and status. Missing values show as "-". Rows alternate background colours by position.
 */
package com.drarovia.jndstorage.finishproduct.storage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.storage.out.GetFinishedStorScrapBoxDetailByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;

public class FinishScrapDetailAdapter extends JndBaseAdapter<GetFinishedStorScrapBoxDetailByIdOut, FinishScrapDetailAdapter.Vh> {
    /**
     * Starts with no list, and the context argument is not stored.
     */
    public FinishScrapDetailAdapter(Context context) {
        super(R.layout.storage_adapter_finish_position_edit);
    }

    @Override
    protected void convert(Vh helper, GetFinishedStorScrapBoxDetailByIdOut item) {
        helper.setIsRecyclable(true);
        // The item is initialised before its sort label and status are read.
        item.init();
        // Even positions use formbgcolor and odd positions use formbgcolor3.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        helper.mTvSort.setText(item.getSortStr());
        // A null quantity and an empty status both show as "-".
        helper.mTvNo.setText(item.getQuantity() == null ? "-" : item.getQuantity() + "");
        helper.mTvDate.setText(TextUtils.isEmpty(item.getStatusStr()) ? "-" : item.getStatusStr());
    }

    /**
     * Holder for one read-only box row.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private View mLine;

        public Vh(View view) {
            super(view);
            mBg = view.findViewById(R.id.bg);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvNo = view.findViewById(R.id.tv_no);
            mTvDate = view.findViewById(R.id.tv_date);
            mLine = view.findViewById(R.id.line);
        }
    }
}
