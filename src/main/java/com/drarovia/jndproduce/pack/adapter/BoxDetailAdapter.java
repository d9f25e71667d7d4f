/*
 * Shows an order's packaging boxes as rows below a single header that holds the pack number, two
 * maximum counts and two alternative container panels. The constructor inflates that header once
 * and keeps its views in fields, so setBaseInfo, showButton, showEmpty and hideEmpty all work on
 * the same header. Each box row shows its sort, a three-column grid with one row per batch, and
 * the box quantity. Row and header taps go to the presenter with the box id, the box itself or a
 * Bundle. Only the last box row shows the copy icon and the background that closes at the bottom.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.drarovia.jndproduce.pack.contract.IBoxDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.List;

public class BoxDetailAdapter extends JndBaseAdapter<PackagingBox, BoxDetailAdapter.Vh> {
    /**
     * Receives every user action from both the header and the rows; it is set once in the
     * constructor.
     */
    private IBoxDetailContract.Presenter mPresenter;
    private View mHeaderView;
    private KeyLinerLayoutTextView mKlPackNumber;
    private KeyLinerLayoutTextView mKlOutMax;
    private KeyLinerLayoutTextView mKlBottleMax;
    private ContainerHeadLayout mChlBox;
    private ContainerLayout mClBox;
    private View mEmptyView;
    private boolean mEnable = true;
    private TitleBarRightView mGoPackButton;

    public BoxDetailAdapter(List<PackagingBox> data, Context context, IBoxDetailContract.Presenter presenter) {
        super(R.layout.produce_adapter_box_detail, data);
        mPresenter = presenter;
        // Inflated without a parent, so the XML root's layout attributes are not applied. The
        // views below are looked up from it once and reused for the adapter's whole life.
        mHeaderView = View.inflate(context, R.layout.produce_adapter_box_detail_header, null);
        mKlPackNumber = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_pack_number);
        mKlOutMax = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_out_max);
        mKlBottleMax = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_bottle_max);
        mChlBox = (ContainerHeadLayout) mHeaderView.findViewById(R.id.chl_box);
        mClBox = (ContainerLayout) mHeaderView.findViewById(R.id.cl_box);
        mEmptyView = mHeaderView.findViewById(R.id.view_empty);
        // Both panels get the same hint text in the skin's yellow, so it shows whichever panel
        // showEmpty or hideEmpty leaves visible. The colour is resolved through SkinUtil, so it
        // follows the current skin.
        mChlBox.setTitleLeftText("提示：箱序是整个订单的箱序"
                , ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.baseYellow)));
        mClBox.setTitleLeftText("提示：箱序是整个订单的箱序"
                , ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.baseYellow)));
        // The header is added once, here, and takes adapter position 0 ahead of every box row.
        addHeaderView(mHeaderView);
    }


    @Override
    protected void convert(Vh helper, PackagingBox item) {
        helper.mTvSort.setText(String.format("第%s箱", item.getSort()));
        List<PackagingBoxBatch> boxBatchList = item.getPackagingBoxBatches();
        // Recycled holders still hold the cells of the box they showed before, so they are cleared
        // first; without this, cells would pile up on every bind.
        helper.functionGrid.removeAllViews();
        // One grid row per batch with three cells each; for example, two batches give six
        // TextViews in a 2×3 grid. The batch list must not be null, because size() is called on
        // it.
        helper.functionGrid.setRowCount(boxBatchList.size());
        for (int i = 0; i < boxBatchList.size(); i++) {
            PackagingBoxBatch batch = boxBatchList.get(i);
            for (int j = 0; j < 3; j++) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                textView.setTextSize(14);
                // Only the last batch row gets a 5dp bottom padding. This spaces the grid from
                // what follows without leaving gaps between batch rows.
                if (i == (boxBatchList.size() - 1)) {
                    textView.setPadding(ScreenShotUtil.dip2px(getContext(), 10f), ScreenShotUtil.dip2px(getContext(), 5f), 0, ScreenShotUtil.dip2px(getContext(), 5f));
                } else {
                    textView.setPadding(ScreenShotUtil.dip2px(getContext(), 10f), ScreenShotUtil.dip2px(getContext(), 5f), 0, 0);
                }
                // The column index picks the field: 0 is the product name, 1 is the confect info
                // code, and 2 is the quantity with its unit name.
                if (j == 0) {
                    textView.setText(String.format("产品名：%s", batch.getProductName()));
                } else if (j == 1) {
                    textView.setText(String.format("生产批号：%s", batch.getConfectInfoCode()));
                } else {
                    textView.setText(String.format("产品数量(%s)：%s", batch.getUnitName(), batch.getQuantity()));
                }
                // A weight of 1 on each spec, together with width 0, splits the row width equally
                // over the three columns. Since j is always below 3, j % 3 is just j.
                GridLayout.Spec rowSpec = GridLayout.spec(i, 1f);
                GridLayout.Spec columnSpec = GridLayout.spec(j % 3, 1f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                layoutParams.width = 0;
                layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                helper.functionGrid.addView(textView, layoutParams);
            }
        }
        helper.mKlNumber.addTextView(helper.mKlNumber.getTextView(String.valueOf(item.getQuantity())));
        helper.mTbrLabel.setText("入库标签");
        helper.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit));
        helper.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete));
        // Listeners are bound again on every bind so that they capture this item rather than the
        // box a recycled holder showed earlier.
        setListenerAndColor(helper, item);
    }

    /**
     * Wires the row's edit, label, copy and delete actions to the presenter for this box, then
     * styles the row by whether it is the last box.
     */
    private void setListenerAndColor(Vh helper, PackagingBox item) {
        helper.mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onEditBox(item.getId(), item);
            }
        });
        helper.mTbrLabel.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                Bundle bundle = new Bundle();
                // These keys are read by whatever handles toSinglePrint. Note that "order_number"
                // carries the box's quantity, not an order number.
                bundle.putLong("id", item.getId());
                bundle.putBoolean("is_box", true);
                bundle.putBoolean("all", true);
                bundle.putInt("sort", item.getSort());
                bundle.putInt("order_number", item.getQuantity());
                mPresenter.toSinglePrint(bundle);
            }
        });
        helper.mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCopyBox(item.getId(), item);
            }
        });
        helper.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is deleted only after the user confirms in the dialog; closing it any
                // other way leaves the box untouched.
                JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复，是否删除？", new Action0<Dialog>() {
                    @Override
                    public void call(Dialog dialog) {
                        mPresenter.onDeleteBox(item.getId());
                    }
                });
            }
        });
        // The header view takes position 0, so the last box sits at the data size
        if (helper.getAdapterPosition() == getData().size()) {
            // When skin_2 is 1 the white drawable variants are used; any other value uses the
            // default ones.
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.produce_background_two_line_in_left_right_bottom2);
            }
            // Both branches set the background, the icon and the visibility, so a recycled holder
            // never keeps the last-row style. Other rows use INVISIBLE rather than GONE, so the
            // icon's space is kept and the rows stay aligned.
            helper.mIvAdd.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_copy));
            helper.mIvAdd.setVisibility(View.VISIBLE);
        } else {
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
            helper.mIvAdd.setBackground(null);
            helper.mIvAdd.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the row's views, looked up once when the row view is created.
     */
    class Vh extends BaseViewHolder {
        private TextView mTvSort;
        private LinearLayout mRoot;
        private ImageView mIvEdit, mIvAdd, mIvDelete;
        private TitleBarRightView mTbrLabel;
        private GridLayout functionGrid;
        private KeyLinerLayoutTextView mKlNumber;

        public Vh(View convertView) {
            super(convertView);
            mRoot = (LinearLayout) convertView.findViewById(R.id.root);
            mTvSort = (TextView) convertView.findViewById(R.id.tv_sort);
            mIvEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            mIvDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            mIvAdd = (ImageView) convertView.findViewById(R.id.iv_add);
            mTbrLabel = (TitleBarRightView) convertView.findViewById(R.id.tbr_label);
            functionGrid = (GridLayout) convertView.findViewById(R.id.function_grid);
            mKlNumber = (KeyLinerLayoutTextView) convertView.findViewById(R.id.kl_number);
        }
    }

    /**
     * showEmpty and hideEmpty swap which of the two panels is visible. After either call exactly
     * one panel shows.
     */
    public void showEmpty() {
        mClBox.setVisibility(View.VISIBLE);
        mChlBox.setVisibility(View.GONE);
    }

    public void hideEmpty() {
        mClBox.setVisibility(View.GONE);
        mChlBox.setVisibility(View.VISIBLE);
    }

    /**
     * outMax must parse as an int, otherwise Integer.parseInt throws NumberFormatException. The
     * values -1, -2 and -3 each select a fixed message; any other value is shown after a colon, so
     * "12" becomes "：12".
     */
    public void setBaseInfo(String packNumber, String outMax, String bottleMax) {
        mKlPackNumber.addTextView(mKlPackNumber.getTextView(packNumber));
        mKlBottleMax.setKeyDrawable();
        mKlBottleMax.addTextView(mKlBottleMax.getTextView("：" + bottleMax));
        mKlOutMax.setKeyDrawable();
        int outMaxs = Integer.parseInt(outMax);
        if (outMaxs == -1) {
            mKlOutMax.addTextView(mKlOutMax.getTextView("：不需包装包材", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        } else if (outMaxs == -2) {
            mKlOutMax.addTextView(mKlOutMax.getTextView("：已领非配套包装包材", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        } else if (outMaxs == -3) {
            mKlOutMax.addTextView(mKlOutMax.getTextView("：未领非配套包装包材", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        } else {
            mKlOutMax.addTextView(mKlOutMax.getTextView("：" + outMaxs, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        }
        // Tapping either maximum count opens a dialog that explains how that maximum is derived.
        mKlBottleMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "统计所有已灌装产品数量得出最大可包装数量，如果为0可能是灌装记录还未完成，灌装为0可正常包装，但无法完成清点并入库。");
            }
        });
        mKlOutMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "统计所有已领料包装包材得到最大可包装数量");
            }
        });
    }

    /**
     * Adds three buttons to mChlBox and one to mClBox. The click listeners below dispatch on each
     * button's label text, so any change to a label must also be made in the matching comparison.
     */
    public void showButton() {
        mChlBox.addButton(
                TitleBarRightView.getRedButton(getContext(), getContext().getString(R.string.produce_clear_all_box)),
                TitleBarRightView.getBlueButton(getContext(), "打印入库标签"),
                TitleBarRightView.getBlueButton(getContext(), "添加箱"));
        mClBox.addButton(TitleBarRightView.getBlueButton(getContext(), "添加箱"));
        mChlBox.setButtonClickListener(new Action0<String>() {
            @Override
            public void call(String s) {
                if ("添加箱".equals(s)) {
                    mPresenter.onAddBox();
                } else if ("打印入库标签".equals(s)) {
                    mPresenter.onPrint();
                } else if (s.equals(getContext().getString(R.string.produce_clear_all_box))) {
                    mPresenter.onDeleteAllBox();
                }
            }
        });
        mClBox.setButtonClickListenerByString(new Action0<String>() {
            @Override
            public void call(String s) {
                if ("添加箱".equals(s)) {
                    mPresenter.onAddBox();
                } else if ("打印入库标签".equals(s)) {
                    mPresenter.onPrint();
                }
            }
        });
    }

}
