/*
 * Shows the boxes of one finished-goods storage record: a header layout that showButton can fill
 * with buttons, then one row per box with its sequence, total quantity, quality and shipment
 * status and a grid of the batches packed in it. Each bind rebuilds the grid and resets
 * background, button state and listeners for the current box, because holders are reused.
 * Unpacking a box and printing its label are passed to the presenter with the box id, and header
 * button clicks also go to the presenter. The header added in the constructor shifts adapter
 * positions by one, which the last-row check relies on.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.FinishedQualityStatus;
import com.drarovia.api.annotate.storage.FinishedShipmentStatus;
import com.drarovia.api.storage.finish.out.GetAllPackagingBoxBatchByFinishedStorageIdOut;
import com.drarovia.api.storage.finish.out.GetAllPackagingBoxDetailByFinishedStorageIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IStorageBoxDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.List;

public class StorageBoxDetailAdapter extends JndBaseAdapter<GetAllPackagingBoxDetailByFinishedStorageIdOut, StorageBoxDetailAdapter.Vh> {

    private View mHeaderView;
    private ContainerHeadLayout mChlBox;
    private IStorageBoxDetailContract.Presenter mPresenter;
    private boolean mEnable = true;
    private TitleBarRightView mGoPackButton;

    public StorageBoxDetailAdapter(List<GetAllPackagingBoxDetailByFinishedStorageIdOut> list,
                                   Context context,
                                   IStorageBoxDetailContract.Presenter presenter) {
        super(R.layout.produce_adapter_storage_box_detail, list);

        this.mPresenter = presenter;

        // Inflated with no parent and added as a header, so data item k sits at adapter position k
        // plus one; with three boxes the last one is at position 3, equal to getData().size().
        mHeaderView = View.inflate(context, R.layout.produce_adapter_edit_box_detail_header, null);
        mChlBox = (ContainerHeadLayout) mHeaderView.findViewById(R.id.chl_box);
        addHeaderView(mHeaderView);
    }

    @Override
    protected void convert(Vh vh,
                           GetAllPackagingBoxDetailByFinishedStorageIdOut out) {

        // The box label uses the item's own sort value, not its position in the list.
        vh.mTvSort.setText(String.format("第%s箱", out.getSort()));
        List<GetAllPackagingBoxBatchByFinishedStorageIdOut> getAllPackagingBoxBatchByFinishedStorageIdOuts = out.getGetAllPackagingBoxBatchByFinishedStorageIdOuts();

        // The holder may still hold cells from another box, so the grid is emptied and its row
        // count set to this box's batch count before addGridView fills it.
        vh.mFunctionGrid.removeAllViews();
        vh.mFunctionGrid.setRowCount(getAllPackagingBoxBatchByFinishedStorageIdOuts.size());
        addGridView(vh, getAllPackagingBoxBatchByFinishedStorageIdOuts);

        vh.mKlNumber.addTextView(vh.mKlNumber.getTextView(String.valueOf(out.getQuantity())));

        vh.mTbrLabel.setText("成品标签");

        //未发货且有权限时显示拆箱
        if (out.getStatus() == FinishedShipmentStatus.UN_SHIPMENT.status &&
                SystemInfo.isAuthorization("/production-server/packagingBox/unpackagingPackagingBoxById")) {
            // The button is shown only when the box is unshipped and the user holds the permission
            // for the unpacking endpoint path; otherwise it is hidden.
            vh.mTbrBox.setText("拆箱");
            vh.mTbrBox.setVisibility(View.VISIBLE);
        } else {
            vh.mTbrBox.setVisibility(View.GONE);
        }
        //单箱不能拆箱
        if (out.getQuantity() != null && out.getQuantity() == 1) {
            // Visibility and enabled state are set separately: an unshipped box of quantity 1
            // shows the button but disabled, and a null quantity leaves it enabled.
            vh.mTbrBox.setEnabled(false);
        } else {
            vh.mTbrBox.setEnabled(true);
        }
        setTextColor(vh, out);

        // The last box row, at a position equal to the data size because of the header, gets a
        // background that closes the bottom edge; each branch picks the white variant when skin_2
        // is 1.
        if (vh.getAdapterPosition() == getData().size()) {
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
        setOnClick(vh, out);
    }

    /**
     * Listeners are set again on each bind so they capture the current item rather than the box
     * this holder showed before.
     */
    private void setOnClick(Vh vh, GetAllPackagingBoxDetailByFinishedStorageIdOut item) {
        vh.mTbrBox.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // The dialog gets 2 and the box quantity, or 2 when quantity is null, with the
                // same prompt text passed twice; the entered string is parsed as an int and sent
                // with the box id.
                JNDDialogUtils.showDevanningInputDialog(2, item.getQuantity() != null ? item.getQuantity() : 2, "需要拆成多少箱", "需要拆成多少箱",
                        getContext(), new Action1<String, Dialog>() {
                            @Override
                            public void call(String s, Dialog dialog) {
                                mPresenter.onDevanning(Integer.parseInt(s), item.getId());
                            }
                        });
            }
        });
        vh.mTbrLabel.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                Bundle bundle = new Bundle();
                // Only the box id travels in the bundle, under the key id, for printing that box's
                // label.
                bundle.putLong("id", item.getId());
                mPresenter.toSinglePrint(bundle);
            }
        });
    }

    /**
     * Quality status maps CHECKING to yellow, QUALITY to green and UN_QUALITY to red; shipment
     * status maps UN_SHIPMENT to yellow, SHIPMENT to green and INVALID to red. A value matching
     * none of the three adds no text. Colors go through SkinUtil, so the active skin's variant of
     * each color resource is used.
     */
    private void setTextColor(Vh vh, GetAllPackagingBoxDetailByFinishedStorageIdOut out) {
        //检测状态
        if (out.getQualityStatus() == FinishedQualityStatus.CHECKING.status) {
            vh.mKlCheck.addTextView(vh.mKlCheck.getTextView("检验中",
                    ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))));
        } else if (out.getQualityStatus() == FinishedQualityStatus.QUALITY.status) {
            vh.mKlCheck.addTextView(vh.mKlCheck.getTextView("合格",
                    ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen))));
        } else if (out.getQualityStatus() == FinishedQualityStatus.UN_QUALITY.status) {
            vh.mKlCheck.addTextView(vh.mKlCheck.getTextView("不合格",
                    ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed))));
        }
        //成品状态
        if (out.getStatus() == FinishedShipmentStatus.UN_SHIPMENT.status) {
            vh.mKlBox.addTextView(vh.mKlBox.getTextView("未发货",
                    ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))));
        } else if (out.getStatus() == FinishedShipmentStatus.SHIPMENT.status) {
            vh.mKlBox.addTextView(vh.mKlBox.getTextView("已发货",
                    ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen))));
        } else if (out.getStatus() == FinishedShipmentStatus.INVALID.status) {
            vh.mKlBox.addTextView(vh.mKlBox.getTextView("已报废",
                    ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed))));
        }
    }

    /**
     * 添加GridLayout的View
     */
    private void addGridView(StorageBoxDetailAdapter.Vh vh, List<GetAllPackagingBoxBatchByFinishedStorageIdOut> getAllPackagingBoxBatchByFinishedStorageIdOuts) {
        // Lays out batch i as grid row i with three cells: product name, batch code, and quantity
        // with its unit. For two batches this adds six text views in rows 0 and 1.
        for (int i = 0; i < getAllPackagingBoxBatchByFinishedStorageIdOuts.size(); i++) {
            GetAllPackagingBoxBatchByFinishedStorageIdOut getAllPackagingBoxBatchByFinishedStorageIdOut = getAllPackagingBoxBatchByFinishedStorageIdOuts.get(i);
            for (int j = 0; j < 3; j++) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                textView.setTextSize(14);

                //最后一个
                if (i == getAllPackagingBoxBatchByFinishedStorageIdOuts.size() - 1) {
                    // Only the last batch row gets 5dp bottom padding in addition to the 5dp top
                    // and 10dp left padding, which leaves space under the grid's final line.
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
                if (j == 0) {
                    textView.setText(String.format("产品名：%s", getAllPackagingBoxBatchByFinishedStorageIdOut.getProductName()));
                } else if (j == 1) {
                    textView.setText(String.format("生产批号：%s", getAllPackagingBoxBatchByFinishedStorageIdOut.getProductBatchCode()));
                } else {
                    textView.setText(String.format("产品数量(%s)：%s", getAllPackagingBoxBatchByFinishedStorageIdOut.getUnitName(), getAllPackagingBoxBatchByFinishedStorageIdOut.getQuantity()));
                }
                // Width 0 with weight 1 in each spec makes GridLayout split the width equally
                // among the three columns; j % 3 equals j because j never exceeds 2.
                GridLayout.Spec rowSpec = GridLayout.spec(i, 1f);
                GridLayout.Spec columnSpec = GridLayout.spec(j % 3, 1f);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, columnSpec);
                lp.width = 0;
                lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
                vh.mFunctionGrid.addView(textView, lp);
            }
        }
    }

    /**
     * ContainerHeadLayout按钮
     */
    public void showButton() {
        // Each call adds one more button to the header; clicks are routed by the button's text, so
        // the labels compared below must match the text given to addButton.
        mChlBox.addButton(TitleBarRightView.getBlueButton(getContext(), "打印全部成品标签"));
        mChlBox.setButtonClickListener(new Action0<String>() {
            @Override
            public void call(String value) {
                // An add-box label is also handled here, though this method adds only the
                // print-all button.
                if ("添加箱".equals(value)) {
                    mPresenter.onAddBox();
                } else if ("打印全部成品标签".equals(value)) {
                    mPresenter.onPrint();
                }
            }
        });
    }

    /**
     * Looks up the row's views once per holder; convert fills them for whichever box the holder
     * shows.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mRoot;
        private TextView mTvSort;
        private KeyLinerLayoutTextView mKlNumber;
        private KeyLinerLayoutTextView mKlBox;
        private KeyLinerLayoutTextView mKlCheck;
        private TitleBarRightView mTbrBox;// 拆箱
        private TitleBarRightView mTbrLabel;
        private GridLayout mFunctionGrid;

        public Vh(View vp) {
            super(vp);
            mRoot = (LinearLayout) vp.findViewById(R.id.root);
            mTvSort = (TextView) vp.findViewById(R.id.tv_sort);
            mKlNumber = (KeyLinerLayoutTextView) vp.findViewById(R.id.kl_number);
            mKlBox = (KeyLinerLayoutTextView) vp.findViewById(R.id.kl_box);
            mKlCheck = (KeyLinerLayoutTextView) vp.findViewById(R.id.kl_check);
            mTbrBox = vp.findViewById(R.id.tbr_box);
            mTbrLabel = vp.findViewById(R.id.tbr_label);
            mFunctionGrid = (GridLayout) vp.findViewById(R.id.function_grid);
        }
    }
}
