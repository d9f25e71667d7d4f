/*
 * Adapter for a product record's detail screen. The constructor inflates a header once, holding
 * the record name with its labels and a key-value grid of base info and packaging materials. Each
 * list row shows one product detail in its own grid, with a button that sends that row's ids to
 * the presenter. The presenter feeds the header through setBaseInfoDetail and the rows through
 * setProductList. Clicks in the header grid go back to the presenter, which opens package or
 * client detail.
 */
package com.drarovia.jndsale.product.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.GetRecordProductByIdOut;
import com.drarovia.api.sale.out.RecordProductDetail;
import com.drarovia.api.sale.out.RecordUsePack;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.product.contract.IProductDetailContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends JndBaseAdapter<RecordProductDetail, ProductDetailAdapter.Vh> {

    private final KeyLinerLayoutTextView mKlProductName;
    private final JndGridLayout mKeyRemark;
    private final IProductDetailContract.Presenter mPresenter;
    private final View mHeaderView;

    /**
     * The header is inflated and added here, so it takes adapter position 0 and data rows start at
     * position 1, which convert relies on for numbering and for finding the last row.
     */
    public ProductDetailAdapter(Context context, List<RecordProductDetail> productListViews, IProductDetailContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.sale_view_product_detail_item, productListViews);
        mPresenter = presenter;
        //头部View
        mHeaderView = View.inflate(context, R.layout.sale_view_header_product_detail_item, null);
        mKlProductName = mHeaderView.findViewById(R.id.kl_product_name);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        addHeaderView(mHeaderView);

    }


    /**
     * Copies the items into a new list, so the diff compares two distinct list objects rather than
     * a list against itself.
     */
    public void setProductList(List<RecordProductDetail> productListViews) {
        List<RecordProductDetail> newList = new ArrayList<>();
        for (int i = 0; i < productListViews.size(); i++) {
            newList.add(productListViews.get(i));
        }
        // Both checks use equals, so an item that has changed is treated as a removal plus an
        // insertion, not an in-place update.
        DiffUtil.ItemCallback<RecordProductDetail> itemCallback = new DiffUtil.ItemCallback<RecordProductDetail>() {
            @Override
            public boolean areItemsTheSame(@NonNull RecordProductDetail oldItem, @NonNull RecordProductDetail newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull RecordProductDetail oldItem, @NonNull RecordProductDetail newItem) {
                return oldItem.equals(newItem);
            }
        };
        setDiffCallback(itemCallback);
        setDiffNewData(newList);
        // Rebinds every row after the diff, so sort numbers and the last-row background are
        // refreshed even for rows the diff kept.
        notifyDataSetChanged();
    }

    public void setBaseInfoDetail(GetRecordProductByIdOut outPut) {
        showDetail(outPut);
    }

    public void showProductImage(int position, RecordProductDetail recordProductDetail) {
        // Replaces the item at the given data index with the new detail object.
        setData(position, recordProductDetail);
    }

    private void showDetail(GetRecordProductByIdOut outPut) {
        // init is called before any getter is read; handleRemarkData calls it again on the same
        // object.
        outPut.init();
        TextView textViewName = mKlProductName.getTextView(outPut.getName());
        TextView textViewType = mKlProductName.addGrayLabel(outPut.getOrderTypeStr());
        TextView textViewStatus = mKlProductName.addGrayLabel(outPut.getRecordStatusStr());
        mKlProductName.addTextView(textViewName, textViewType, textViewStatus);
        handleRemarkData(outPut);
    }


    /**
     * Grid rows come in a fixed order: six base rows at indices 0 to 5, then one row per pack. The
     * click handler depends on this order.
     */
    private void handleRemarkData(GetRecordProductByIdOut outPut) {
        outPut.init();
        List<KeyValueBean> keyRemarks = new ArrayList<>();
        keyRemarks.add(new KeyValueBean("备案名：", outPut.getRecordName()));
        keyRemarks.add(new KeyValueBean("初始订单号：", outPut.getCode()));
        @ColorRes int color = R.color.textColor;
        // The client name uses the clickable color only if the user holds either client-page
        // permission. The same check gates the click below.
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            color = R.color.textClickableColor;
        }
        keyRemarks.add(new KeyValueBean("客户名：", outPut.getClientName(), color));
        keyRemarks.add(new KeyValueBean("品牌：", outPut.getBrandName()));
        // Both counts are unboxed with intValue directly, so they must be non-null here.
        keyRemarks.add(new KeyValueBean("总下单次数：", outPut.getUnderOrderCount().intValue()));
        keyRemarks.add(new KeyValueBean("累计下单数量：", outPut.getOrderCount().intValue()));
        // 灌装包材在前、包装包材在后，点击打开其详情
        List<RecordUsePack> packs = new ArrayList<>();
        if (outPut.getInnerPacks() != null) packs.addAll(outPut.getInnerPacks());
        // innerCount marks where the inner packs end in the merged list; every later entry is an
        // outer pack.
        int innerCount = packs.size();
        if (outPut.getOutPacks() != null) packs.addAll(outPut.getOutPacks());
        // With six base rows this is 6. For 2 inner packs and 1 outer pack, rows 6 and 7 are inner
        // and row 8 is outer.
        int firstPack = keyRemarks.size();
        for (int i = 0; i < packs.size(); i++) {
            keyRemarks.add(new KeyValueBean(i < innerCount ? "灌装包材：" : "包装包材：", packs.get(i).getBasicPackName(), R.color.textClickableColor));
        }
        mKeyRemark.setData(keyRemarks);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int rowNumber, int rowIndex, int columnIndex) {
                // rowNumber is taken as the index into keyRemarks. Clicking row 8 in the example
                // gives pack index 2, and 2 < 2 is false, so it opens as an outer pack with
                // packs.get(2)'s id.
                if (rowNumber >= firstPack) {
                    mPresenter.jumpPackageDetail(rowNumber - firstPack < innerCount, packs.get(rowNumber - firstPack).getId());
                }
                String clientName = getContext().getString(R.string.sale_clent_name);
                // The client row is found by comparing its key with the sale_clent_name string, so
                // that resource must match the key text used when the row was added.
                if (clientName.equals(keyValueBean.getKey())) {
                    if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
                        mPresenter.jumpToClientDetail();
                    }
                }
            }
        });
    }

    @Override
    protected void convert(@NonNull Vh holder, RecordProductDetail productListView) {
        // Because of the header, the adapter position gives 1-based numbering: the first data row
        // shows 1.
        holder.mTvSort.setText(String.valueOf(holder.getAdapterPosition()));
        String productRequire = productListView.getOrderRequire();
        // An empty or null requirement is shown as a dash.
        if (TextUtils.isEmpty(productRequire)) {
            productRequire = "-";
        }
        List<KeyValueBean> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueBean("产品名：", productListView.getName()));
        keyValues.add(new KeyValueBean("最小包装数量：", productListView.getElementQuantity() + productListView.getUnitName()));
        keyValues.add(new KeyValueBean("产品要求：", productRequire));
        keyValues.add(new KeyValueBean("产品有效期：", productListView.getValidity() + "月"));
        keyValues.add(new KeyValueBean("配方编号：", productListView.getRecipeCode()));
        keyValues.add(new KeyValueBean("配方名：", productListView.getRecipeName()));
        // The standard code and standard name rows appear only when they are non-empty, so a row's
        // grid holds six to eight entries.
        if(!TextUtils.isEmpty(productListView.getStandardCode())){
            keyValues.add(new KeyValueBean("产品标准号：", productListView.getStandardCode()));
        }
        if(!TextUtils.isEmpty(productListView.getStandardName())){
            keyValues.add(new KeyValueBean("产品标准名：", productListView.getStandardName()));
        }
        holder.mKetRemark.setData(keyValues);
        holder.mBtnDetail.setOnClickListener(v -> {
            // "id" carries the record product id and "record_product_detail_id" carries this
            // detail's own id, matching the two ids the recipe detail presenter loads by.
            Bundle bundle = new Bundle();
            bundle.putLong("id",productListView.getRecordProductId());
            bundle.putLong("record_product_detail_id",productListView.getId());
            mPresenter.jumpFormulaDetail(bundle);
        });
        // 最后一条
        if (holder.getAdapterPosition() == getData().size()) {
            // When skin_2 is 1, the white variant of each background is used.
            if(BaseApp.skin_2==1){
                holder.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            }else{
                holder.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom);
            }
        } else {
            if(BaseApp.skin_2==1){
                holder.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            }else{
                holder.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }
    }

    @Override
    protected Vh onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }


    /**
     * Holds the four views looked up by id in the item layout. Any field is null if that layout
     * lacks the id.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final TitleBarRightView mBtnDetail;
        private final JndGridLayout mKetRemark;
        private final LinearLayout mRoot;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mBtnDetail = itemView.findViewById(R.id.btn_detail);
            mKetRemark = itemView.findViewById(R.id.key_remark);
            mRoot = itemView.findViewById(R.id.root);
        }
    }

}
