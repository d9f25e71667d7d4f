/*
 * Shows one Instruct per row: its organization name goes in a text view, and the whole item goes
 * to a step-list view inside a framed row. The frame drawable depends on whether the row counts as
 * the last one and on BaseApp.skin_2, where a value of 1 picks the white variants.
 */
package com.drarovia.jndsale.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.exploit.out.Instruct;
import com.drarovia.jndsale.R;
import com.drarovia.resources.view.step.StepListViewTV;

public class OrderStepAdapter extends JndBaseAdapter<Instruct, OrderStepAdapter.Vh> {

    public OrderStepAdapter() {
        super(R.layout.sale_view_step);
    }

    @Override
    protected Vh onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(Vh helper, Instruct item) {
        helper.mTvSort.setText(item.getYieldOrganizationName());
        helper.mStepView.setData(item);

        // The adapter position is compared with the data size, not size minus one. With three
        // items, only a row at adapter position 3 gets the frame with a bottom edge; every other
        // row gets the left-right frame.
        if (helper.getAdapterPosition() == getData().size()) {
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom);
            }

        } else {
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }
    }

    /**
     * Caches the root frame, the title text and the step view, each looked up by id.
     */
    class Vh extends BaseViewHolder {

        private FrameLayout mRoot;
        private TextView mTvSort;
        private StepListViewTV mStepView;

        public Vh(View view) {
            super(view);
            // 得到子view
            mRoot = view.findViewById(R.id.root);
            mTvSort = view.findViewById(R.id.tv_sort);
            mStepView = view.findViewById(R.id.step_view);
        }
    }

}
