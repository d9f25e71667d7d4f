/*
 * Shows each packaging box as a card below a header that holds a ContainerHeadLayout. Each card
 * has a box number title, a three-column grid with one row per batch in the box, the box quantity
 * and a label button. Clicks go to the presenter: the card button packs the box's id, sort and
 * quantity into a Bundle for single printing, and the header buttons added by showButton dispatch
 * on their text to onAddBox or onPrint. The grid is rebuilt from scratch on every bind, and the
 * last box gets a closing background chosen by the skin flag.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.api.produce.out.PackagingBoxBatch;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditBoxDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.List;

public class EditBoxDetailAdapter extends JndBaseAdapter<PackagingBox, EditBoxDetailAdapter.Vh> {

    private boolean mEnable = true;
    private IEditBoxDetailContract.Presenter mPresenter;
    private View mHeaderView;
    private ContainerHeadLayout mChlBox;
    private TitleBarRightView mGoPackButton;

    public EditBoxDetailAdapter(List<PackagingBox> mList, Context mContext, IEditBoxDetailContract.Presenter mPresenter) {
        super(R.layout.produce_adapter_edit_box_detail, mList);
        this.mPresenter = mPresenter;
        // The header is inflated without a parent and added once, so it takes adapter position 0
        // and shifts every box down by one.
        mHeaderView = View.inflate(mContext, R.layout.produce_adapter_edit_box_detail_header, null);
        mChlBox = (ContainerHeadLayout) mHeaderView.findViewById(R.id.chl_box);
        addHeaderView(mHeaderView);

    }

    @Override
    protected void convert(Vh vh, PackagingBox item) {
        vh.mTvSort.setText(String.format("第%s箱", item.getSort()));
        List<PackagingBoxBatch> packagingBoxBatches = item.getPackagingBoxBatches();
        // A recycled holder still carries the previous box's cells, so the grid is emptied and its
        // row count reset to the batch count before new cells are added.
        vh.functionGrid.removeAllViews();
        vh.functionGrid.setRowCount(packagingBoxBatches.size());
        vh.mTbrLabel.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // The Bundle marks this as a whole-box print and carries the box id, its sort, and
                // its quantity under the order_number key; item is the box captured at bind time.
                Bundle bundle = new Bundle();
                bundle.putLong("id", item.getId());
                bundle.putBoolean("is_box", true);
                bundle.putBoolean("all", true);
                bundle.putInt("sort", item.getSort());
                bundle.putInt("order_number", item.getQuantity());
                mPresenter.toSinglePrint(bundle);
            }
        });

        addGridView(vh, packagingBoxBatches);

        vh.mKlNumber.addTextView(vh.mKlNumber.getTextView(String.valueOf(item.getQuantity())));


        vh.mTbrLabel.setText("入库标签");

        // The last box (position equals data size because of the header) gets the closing background
        if (vh.getAdapterPosition() == getData().size()) {
            // A skin_2 value of 1 selects the white drawable variants, and any other value selects
            // the default ones.
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_two_line_in_left_right_bottom2);
            }
        } else {
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }

        }

    }

    /**
     * Adds three cells per batch, placing batch i in row i and column j, so two batches give six
     * cells over rows 0 and 1. Only the cells of the last batch get 5dp bottom padding, so the
     * grid ends with spacing, while the inner rows are kept 5dp apart by top padding alone.
     */
    private void addGridView(Vh vh, List<PackagingBoxBatch> packagingBoxBatches) {
        for (int i = 0; i < packagingBoxBatches.size(); i++) {
            PackagingBoxBatch item = packagingBoxBatches.get(i);
            // One grid row per batch: name, batch code, quantity
            for (int j = 0; j < 3; j++) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                textView.setTextSize(14);
                if (i == packagingBoxBatches.size() - 1) {
                    textView.setPadding(ScreenShotUtil.dip2px(getContext(), 10),
                            ScreenShotUtil.dip2px(getContext(), 5),
                            0,
                            ScreenShotUtil.dip2px(getContext(), 5));
                } else {
                    textView.setPadding(ScreenShotUtil.dip2px(getContext(), 10),
                            ScreenShotUtil.dip2px(getContext(), 5),
                            0,
                            0);
                }
                // Because j runs from 0 to 2, status equals j: column 0 shows the product name,
                // column 1 the production batch code and column 2 the quantity with its unit name.
                int status = j % 3;
                if (status==0){
                    textView.setText(String.format("产品名：%s", item.getProductName()));
                }else if(status==1){
                    textView.setText(String.format("生产批号：%s", item.getConfectInfoCode()));

                }else {
                    textView.setText(String.format("产品数量(%s)：%s",item.getUnitName(), item.getQuantity()));
                }
                GridLayout.Spec rowSpec = GridLayout.spec(i, 1f);
                GridLayout.Spec columnSpec = GridLayout.spec(j % 3, 1f);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                // Zero width with a column weight of 1 lets the three columns share the grid width
                // equally.
                params.width = 0;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                vh.functionGrid.addView(textView, params);
            }
        }
    }


    /**
     * Each call passes a new print button to the header and replaces its click listener. The
     * listener compares the clicked button's text with fixed strings, so a button with any other
     * text does nothing.
     */
    public void showButton() {

        mChlBox.addButton(TitleBarRightView.getBlueButton(getContext(), "打印入库标签"));
        mChlBox.setButtonClickListener(new Action0<String>() {
            @Override
            public void call(String buttonText) {
                if ("添加箱".equals(buttonText)) {
                    mPresenter.onAddBox();
                } else if ("打印入库标签".equals(buttonText)) {
                    mPresenter.onPrint();

                }

            }
        });
    }


    class Vh extends BaseViewHolder {

        private LinearLayout mRoot;
        private TextView mTvSort;
        private TitleBarRightView mTbrLabel;
        private KeyLinerLayoutTextView mKlNumber;
        private GridLayout functionGrid;

        public Vh(View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mTbrLabel = (TitleBarRightView) itemView.findViewById(R.id.tbr_label);
            mKlNumber = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_number);
            functionGrid = (GridLayout) itemView.findViewById(R.id.function_grid);
        }
    }


}
