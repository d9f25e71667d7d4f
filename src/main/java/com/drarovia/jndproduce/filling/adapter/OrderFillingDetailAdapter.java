/*
 * Binds each product of an order's filling detail to a card showing product facts, a colored
 * filling status, action buttons and a collapsible picture gallery. convert builds the key/value
 * grid and picks the status color and which action button is visible. It then hands off to setData
 * for pictures, click listeners and the last-row background. Both buttons and image taps call into
 * the presenter given to the constructor. The gallery toggle stores its state on the product
 * itself and redraws the row.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.FillingStatus;
import com.drarovia.api.produce.out.GetOrderProductionFillingProductDetailByIdOut;
import com.drarovia.api.sale.out.ProductPicture;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IOrderFillingDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 订单灌装明细
 */
public class OrderFillingDetailAdapter extends JndBaseAdapter<GetOrderProductionFillingProductDetailByIdOut, OrderFillingDetailAdapter.Vh> {

    /**
     * Receives every navigation and image request raised by the rows.
     */
    private final IOrderFillingDetailContract.Presenter mPresenter;


    public OrderFillingDetailAdapter(IOrderFillingDetailContract.Presenter presenter) {
        super(R.layout.produce_adapter_order_filling_detail);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, GetOrderProductionFillingProductDetailByIdOut item) {

        // The raw adapter position is shown without adding one, so with a single header row the
        // first product reads 1.
        vh.mTvSort.setText(String.valueOf((vh.getAdapterPosition())));

        // The pack button is styled yellow on every bind, whether or not it ends up visible.
        vh.mTbrPack.setYellowButtonCardBackgroundColor(getContext());
        // Yellow and an empty name are the defaults when the status matches none of the three
        // known values. In that case neither button's visibility is touched, so each keeps
        // whatever the holder was last bound with.
        int fillingStatus = R.color.baseYellow;
        String fillingStatusName = "";
        // Unfilled and half-filled rows behave alike. Users lacking authorization for the
        // add-filling endpoint see only the detail button, and authorized users see only the pack
        // button.
        if (item.getFillingStatus() == FillingStatus.UN_FILLINFG.status) {
            fillingStatus = R.color.baseYellow;
            fillingStatusName = FillingStatus.UN_FILLINFG.name;
            if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                vh.mTbrDetail.setVisibility(View.VISIBLE);
                vh.mTbrPack.setVisibility(View.GONE);
            } else {
                vh.mTbrDetail.setVisibility(View.GONE);
                vh.mTbrPack.setVisibility(View.VISIBLE);
            }
        } else if (item.getFillingStatus() == FillingStatus.HALF_FILLING.status) {
            fillingStatus = R.color.baseYellow;
            fillingStatusName = FillingStatus.HALF_FILLING.name;
            if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                vh.mTbrDetail.setVisibility(View.VISIBLE);
                vh.mTbrPack.setVisibility(View.GONE);
            } else {
                vh.mTbrDetail.setVisibility(View.GONE);
                vh.mTbrPack.setVisibility(View.VISIBLE);
            }
        } else if (item.getFillingStatus() == FillingStatus.FILLED.status) {
            // Filled rows are green and always offer only the detail button.
            fillingStatus = R.color.green;
            fillingStatusName = FillingStatus.FILLED.name;
            vh.mTbrDetail.setVisibility(View.VISIBLE);
            vh.mTbrPack.setVisibility(View.GONE);
        }

        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("产品名：", item.getProductName()));
        // The total quantity is truncated to an int for display, so 12.9 shows as 12.
        list.add(new KeyValueBean("产品数量：", item.getTotalQuantity().intValue()));
        list.add(new KeyValueBean("规格：", item.getSpecification()));
        list.add(new KeyValueBean("产品要求：", TextUtils.isEmpty(item.getOrderRequire()) ? "-" : item.getOrderRequire()));
        list.add(new KeyValueBean("是否可领半成品：", item.getCanReceiveHalfStorage() ? "是" : "否"));
        list.add(new KeyValueBean("灌装状态：", fillingStatusName, fillingStatus));
        // A null filled quantity displays as 0.
        list.add(new KeyValueBean("已灌装数量：", item.getFillingQuantity() == null ? "0" : (item.getFillingQuantity() + "")));
        vh.mKeyProductInfo.setData(list);

        setData(vh, item);
    }

    /**
     * The toggle row appears only when pictures exist, and the gallery is filled only when the
     * product's showImage flag is also set.
     */
    private void setData(Vh vh, GetOrderProductionFillingProductDetailByIdOut product) {

        List<ProductPicture> productPictures = product.getProductPictures();

        if (ListUtils.isNullOrEmpty(productPictures)) {
            vh.mLlShow.setVisibility(View.GONE);
            vh.mLiDetail.setVisibility(View.GONE);
        } else {
            // Tapping flips showImage on the model and calls notifyItemChanged, which reruns
            // convert. Because the flag lives on the item, the expanded state survives scrolling
            // and recycling.
            vh.mLlShow.setOnClickListener(view -> {
                product.setShowImage(!product.isShowImage());
                notifyItemChanged(vh.getAdapterPosition());
            });
            vh.mLlShow.setVisibility(View.VISIBLE);
        }

        if (product.isShowImage() && !ListUtils.isNullOrEmpty(productPictures)) {
            // Image URLs are collected in list order from each picture's specimen image.
            List<String> productImageUrl = new ArrayList<>();
            for (int i = 0; i < productPictures.size(); i++) {
                productImageUrl.add(productPictures.get(i).getSpecimenImg());
            }
            vh.mLiDetail.setData(productImageUrl);
            vh.mLiDetail.setVisibility(View.VISIBLE);
            // Expanded rows get the downward icon and the collapse label; collapsed rows get the
            // right icon and the expand label.
            vh.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom)));

            vh.mTvShow.setText("图片缩起");
        } else {
            vh.mLiDetail.setVisibility(View.GONE);
            vh.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_right)));

            vh.mTvShow.setText("图片展开");
        }

        // Both buttons make the same presenter call with the product id and the data index, which
        // is adapter position minus header count. The position is read at click time, so it
        // reflects moves made after binding.
        vh.mTbrDetail.setOnClickListener(view -> mPresenter.jumpProductDetail(product.getProductProductionId(), vh.getAdapterPosition() - getHeaderLayoutCount()));
        vh.mTbrPack.setOnClickListener(view -> mPresenter.jumpProductDetail(product.getProductProductionId(), vh.getAdapterPosition() - getHeaderLayoutCount()));

        // Taps on a gallery image are forwarded to showBigProductImage.
        vh.mLiDetail.setDetailCallBack(mPresenter::showBigProductImage);

        // Adapter position equals the data size only for the last data row when one header
        // precedes the data. For example, with 5 products and one header the fifth product sits at
        // position 5 and gets the closed-bottom background.
        if (vh.getAdapterPosition() == getData().size()) {
            if (BaseApp.skin_2 == 1)
                vh.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            else
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_two_line_in_left_right_bottom2);
        } else {
            if (BaseApp.skin_2 == 1)
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            else
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
        }
    }

    /**
     * mLiDetail holds the product picture strip that mLlShow toggles.
     */
    static class Vh extends BaseViewHolder {
        private final LinearLayout mRoot;
        private final TextView mTvSort;
        private final JndGridLayout mKeyProductInfo;
        private final TitleBarRightView mTbrPack;
        private final TitleBarRightView mTbrDetail;
        private final LinearLayout mLlShow;
        private final TextView mTvShow;
        private final ImageView mIvShow;
        private final JndLinearImageView mLiDetail; //产品图片


        public Vh(View view) {
            super(view);
            mRoot = view.findViewById(R.id.root);
            mTvSort = view.findViewById(R.id.tv_sort);
            mKeyProductInfo = view.findViewById(R.id.key_product_info);
            mTbrPack = view.findViewById(R.id.tbr_pack);
            mTbrDetail = view.findViewById(R.id.tbr_detail);
            mLlShow = view.findViewById(R.id.ll_show);
            mTvShow = view.findViewById(R.id.tv_show);
            mIvShow = view.findViewById(R.id.iv_show);
            mLiDetail = view.findViewById(R.id.li_detail);
        }
    }
}
