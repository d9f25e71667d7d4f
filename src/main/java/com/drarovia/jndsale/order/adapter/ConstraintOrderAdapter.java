/*
 * Binds one constraint check item per row, showing its sort number, description, suggestion and a
 * status label. Rows alternate between two background drawables, and a failed check gets a yellow
 * background instead. Each Vh looks up its views once in its constructor, and every convert call
 * reuses them.
 */
package com.drarovia.jndsale.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.annotate.sale.ConstraintCheckStatus;
import com.drarovia.api.sale.bean.ConstraintCheckItem;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;

import java.util.List;

public class ConstraintOrderAdapter extends JndBaseAdapter<ConstraintCheckItem, ConstraintOrderAdapter.Vh> {

    public ConstraintOrderAdapter(List<ConstraintCheckItem> data, Context context) {
        super(R.layout.sale_adapter_constraint_order, data);
    }

    @Override
    protected void convert(Vh helper, ConstraintCheckItem item) {
        // Appending "" hands setText a String, so a numeric sort is shown as text instead of being
        // taken as a string resource id.
        helper.mTvSort.setText(item.getSort() + "");
        helper.mTvDes.setText(item.getDes());
        helper.mTvHandle.setText(item.getSuggest());

        int status = item.getStatus();
        // The status is matched against the three ConstraintCheckStatus codes in turn; a value
        // matching none of them sets no text on mTvPass.
        if (status == ConstraintCheckStatus.UNCHECK.status) {
            helper.mTvPass.setText(ConstraintCheckStatus.UNCHECK.name);

        } else if (status == ConstraintCheckStatus.PASS.status) {
            helper.mTvPass.setText(ConstraintCheckStatus.PASS.name);

        } else if (status == ConstraintCheckStatus.UNPASS.status) {

            helper.mTvPass.setText(ConstraintCheckStatus.UNPASS.name);
        }

        // Even adapter positions get the first stripe drawable and odd positions the second, so
        // rows 0, 2 and 4 share one look. SkinUtil picks the resource id from the base drawable
        // id, and ContextCompat then loads it.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));

        } else {

            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }

        // This runs after the stripe is chosen, so a failed check's yellow background replaces the
        // stripe rather than being replaced by it.
        if (status == ConstraintCheckStatus.UNPASS.status) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_yellow)));

        }
    }

    /**
     * Holds the row's views, found once by id, so convert only has to set text and backgrounds.
     */
    class Vh extends BaseViewHolder {

        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvDes;
        private TextView mTvHandle;
        private TextView mTvPass;
        private View mLine;

        public Vh(View view) {
            super(view);
            // 得到子view
            mBg = view.findViewById(R.id.bg);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvDes = view.findViewById(R.id.tv_des);
            mTvHandle = view.findViewById(R.id.tv_handle);
            mTvPass = view.findViewById(R.id.tv_pass);
            mLine = view.findViewById(R.id.line);
        }
    }

}
