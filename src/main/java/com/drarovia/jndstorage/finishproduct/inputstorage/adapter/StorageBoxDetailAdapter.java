/*
 * Shows the boxes of one packaging record as a list under a header. Each box row lists its batches
 * in a three-column grid, together with its quantity, quality status, shipment status and a label
 * button. The constructor inflates the header and keeps its ContainerHeadLayout so that showButton
 * can add the print-all button later. Every bind rebuilds the batch grid and picks the row
 * background from the position. Both button paths hand work back to the presenter: the label
 * button through toSinglePrint, and the header buttons through onAddBox or onPrint.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.adapter;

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
import com.drarovia.api.annotate.storage.FinishedQualityStatus;
import com.drarovia.api.annotate.storage.FinishedShipmentStatus;
import com.drarovia.api.storage.out.GetAllPackagingBoxBatchByPackagingInfoIdOut;
import com.drarovia.api.storage.out.GetAllPackagingBoxDetailByPackagingInfoIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IStorageBoxDetailContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.List;

/**
 * 成品入库模块
 * 箱号详情
 */
public class StorageBoxDetailAdapter extends JndBaseAdapter<GetAllPackagingBoxDetailByPackagingInfoIdOut, StorageBoxDetailAdapter.Vh> {

    /**
     * Container in the header view that receives the buttons added by showButton.
     */
    private ContainerHeadLayout mChlBox;
    private View mHeaderView;

    /**
     * Receives the user actions from the label button and the header buttons.
     */
    private IStorageBoxDetailContract.Presenter mPresenter;
    private TitleBarRightView mGoPackButton;
    private boolean mEnable= true;


    public StorageBoxDetailAdapter(List<GetAllPackagingBoxDetailByPackagingInfoIdOut> data, Context context, IStorageBoxDetailContract.Presenter presenter) {
        super(R.layout.storage_adapter_storage_box_detail, data);
        this.mPresenter = presenter;
        // The header is inflated without a parent and added as the first item, which pushes every
        // data row one adapter position down.
        mHeaderView = View.inflate(context, R.layout.storage_adapter_edit_box_detail_header, null);
        mChlBox = (ContainerHeadLayout) mHeaderView.findViewById(R.id.chl_box);
        addHeaderView(mHeaderView);
    }

    @Override
    protected void convert(Vh helper,final GetAllPackagingBoxDetailByPackagingInfoIdOut item) {

        // Box title built from the sort value, e.g. sort 3 gives 第3箱.
        helper.mTvSort.setText(String.format("第%s箱", item.getSort()));
        List<GetAllPackagingBoxBatchByPackagingInfoIdOut> list = item.getGetAllPackagingBoxBatchByPackagingInfoIdOuts();
        // Holders are reused, so views left from an earlier box are removed before the grid is
        // rebuilt with one row per batch.
        helper.mFunctionGrid.removeAllViews();
        helper.mFunctionGrid.setRowCount(list.size());
        for (int j = 0; j < list.size(); j++) {
            GetAllPackagingBoxBatchByPackagingInfoIdOut info = list.get(j);
            // Each batch fills one grid row with three cells in order: product name, batch code,
            // and quantity with its unit.
            for (int i = 0; i < 3; i++) {
                TextView tv = new TextView(getContext());
                tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                tv.setTextSize(14);
                // Only the last batch row gets 5dp of bottom padding and the rest keep 0, so rows
                // are spaced by their top padding alone and the grid ends with a bottom margin.
                if (j == list.size() - 1) {
                    tv.setPadding(ScreenShotUtil.dip2px(getContext(), 10),ScreenShotUtil.dip2px(getContext(), 5), 0, ScreenShotUtil.dip2px(getContext(), 5));
                }else{
                    tv.setPadding(ScreenShotUtil.dip2px(getContext(), 10),ScreenShotUtil.dip2px(getContext(), 5), 0, 0);
                }

                if (i == 0) {
                    tv.setText(String.format("产品名：%s", info.getProductName()));
                }else if(i == 1){
                    tv.setText(String.format("生产批号：%s", info.getProductBatchCode()));
                } else {
                    tv.setText(String.format("产品数量(%s)：%s", info.getUnitName(), info.getQuantity()));
                }

                // Zero width with weight 1.0 on the column spec splits the row width evenly among
                // the three cells; with two batches the grid holds six TextViews in rows 0 and 1.
                GridLayout.Spec rowSpec = GridLayout.spec(j, 1.0f);
                GridLayout.Spec columnSpec = GridLayout.spec(i % 3, 1.0f);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                params.width = 0;
                params.height = GridLayout.LayoutParams.WRAP_CONTENT;
                helper.mFunctionGrid.addView(tv, params);
            }
        }

        helper.mKlNumber.addTextView(helper.mKlNumber.getTextView(String.valueOf(item.getQuantity())));
        helper.mTbrLabel.setText("成品标签");
        // 质检状态
        if (item.getQualityStatus() == FinishedQualityStatus.CHECKING.status) {
            // Known quality statuses map to yellow for checking, green for qualified and red for
            // unqualified; any other value adds no text.
            helper.mKlCheck.addTextView(helper.mKlCheck.getTextView(FinishedQualityStatus.CHECKING.name, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))));
        } else if (item.getQualityStatus() == FinishedQualityStatus.QUALITY.status) {
            helper.mKlCheck.addTextView(helper.mKlCheck.getTextView(FinishedQualityStatus.QUALITY.name, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseGreen))));
        } else if (item.getQualityStatus() == FinishedQualityStatus.UN_QUALITY.status) {
            helper.mKlCheck.addTextView(helper.mKlCheck.getTextView(FinishedQualityStatus.UN_QUALITY.name, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseRed))));
        }
        // 装箱单状态
        if (item.getStatus() == FinishedShipmentStatus.UN_SHIPMENT.status) {
            // Shipment status follows the same scheme: yellow for not shipped, green for shipped,
            // red for invalid, and no text for any other value.
            helper.mKlBox.addTextView(helper.mKlBox.getTextView(FinishedShipmentStatus.UN_SHIPMENT.name, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))));
        } else if (item.getStatus() == FinishedShipmentStatus.SHIPMENT.status) {
            helper.mKlBox.addTextView(helper.mKlBox.getTextView(FinishedShipmentStatus.SHIPMENT.name, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseGreen))));
        } else if (item.getStatus() == FinishedShipmentStatus.INVALID.status) {
            helper.mKlBox.addTextView(helper.mKlBox.getTextView(FinishedShipmentStatus.INVALID.name, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseRed))));
        }
        // With the header at position 0, the last of n boxes sits at adapter position n, so only
        // that row takes the drawable that also closes the bottom edge; skin_2 equal to 1 selects
        // the white variants.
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

        helper.mTbrLabel.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View v) {
                Bundle bundle = new Bundle();
                // The clicked box's id goes under the key "id" for the presenter's single-label
                // print.
                bundle.putLong("id", item.getId());
                mPresenter.toSinglePrint(bundle);
            }
        });
    }

    /**
     * Adds the print-all button to the header container and routes its clicks to the presenter by
     * button text, so the label passed to addButton must match the string compared below; a button
     * labelled 添加箱 goes to onAddBox.
     */
    public void showButton(){
        mChlBox.addButton(TitleBarRightView.getBlueButton(getContext(),  "打印全部成品标签"));
        mChlBox.setButtonClickListener(new Action0<String>() {
            @Override
            public void call(String str) {
                if (("添加箱").equals(str)){
                    mPresenter.onAddBox();
                }else if(("打印全部成品标签").equals(str)){
                    mPresenter.onPrint();
                }
            }
        });
    }

    /**
     * Holds the row views, looked up once when the holder is made; mFunctionGrid is the grid that
     * convert refills with the box's batches.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mRoot;
        private TextView mTvSort; //箱号
        private KeyLinerLayoutTextView mKlNumber; //数量
        private KeyLinerLayoutTextView mKlBox; //装箱状态
        private KeyLinerLayoutTextView mKlCheck; //质检状态
        private TitleBarRightView mTbrLabel; //标签按钮
        private GridLayout mFunctionGrid;
        public Vh(View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mKlNumber = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_number);
            mKlBox = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_box);
            mKlCheck = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_check);
            mTbrLabel = (TitleBarRightView) itemView.findViewById(R.id.tbr_label);
            mFunctionGrid = (GridLayout) itemView.findViewById(R.id.function_grid);
        }
    }

}
