/*
 * Shows one packing order's detail as a list. A single inflated header holds the order code, a
 * key-value summary, the packing-material counts and two button bars, and each row below it shows
 * one product. setDetail fills the header and then replaces the rows, while showButton adds the
 * header buttons in a separate call. Header button clicks, the order-code click, each row's pack
 * button and picture toggle, and taps inside the picture strip are all passed to the presenter
 * given at construction. Each item's isShowImage flag decides whether its picture strip is drawn
 * expanded.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.produce.compound.out.ProductPicture;
import com.drarovia.api.produce.pack.out.GetOrderPackagingByIdOut;
import com.drarovia.api.produce.pack.out.GetOrderPackagingProductDetailByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackOrderDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.ArrayList;
import java.util.List;

public class PackOrderDetailAdapter extends JndBaseAdapter<GetOrderPackagingProductDetailByIdOut, PackOrderDetailAdapter.Vh> {
    /**
     * Inflated in the constructor and added as the header. With this one header, each row's
     * adapter position is its data index plus one.
     */
    private View mHeaderView;
    private ContainerLayout mContainerBaseInfo;
    private KeyLinerLayoutTextView mKlOrderCode;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClOutPack;
    private KeyLinerLayoutTextView mKlPick;
    private KeyLinerLayoutTextView mKlResidue;
    private ContainerHeadLayout mChlProduct;
    /**
     * Created in showButton. It is added to the product bar only when the user holds the
     * add-packaging permission.
     */
    private TitleBarRightView mGoPackButton;

    private boolean mEnable = true;
    /**
     * Receives every navigation and image action raised from the header buttons and the rows.
     */
    private IPackOrderDetailContract.Presenter mPresenter;

    public PackOrderDetailAdapter(
            List<GetOrderPackagingProductDetailByIdOut> getOrderPackagingProductDetailByIdOutList,
            Context context, IPackOrderDetailContract.Presenter presenter) {
        super(R.layout.produce_adapter_pack_order_detail, getOrderPackagingProductDetailByIdOutList);
        // The header views are looked up once here and kept in fields, so the setters below can
        // update them without searching the view tree again.
        mPresenter = presenter;
        // 创建头部的View
        mHeaderView = View.inflate(context, R.layout.produce_adapter_pack_order_detail_header, null);
        mContainerBaseInfo = mHeaderView.findViewById(R.id.container_base_info);
        mKlOrderCode = mHeaderView.findViewById(R.id.kl_order_code);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mClOutPack = mHeaderView.findViewById(R.id.cl_out_pack);
        mKlPick = mHeaderView.findViewById(R.id.kl_pick);
        mKlResidue = mHeaderView.findViewById(R.id.kl_residue);
        mChlProduct = mHeaderView.findViewById(R.id.chl_product);
        // 粘贴头部
        addHeaderView(mHeaderView);

    }

    /**
     * The buttons depend on the packing status and the user's permission, so they are added here
     * rather than in the constructor.
     */
    public void showButton(Context context, Integer packingStatus) {
        mClOutPack.addButton(TitleBarRightView.getBlueButton(context, "包装包材管理"));
        // The index of the clicked button is ignored: any click on this bar opens packing-material
        // management.
        mClOutPack.setButtonClickListener(i -> onPackManager(i));
        mGoPackButton = TitleBarRightView.getYellowButton(context, "去包装");
        // A stopped order still gets the go-to-pack button, but disabled.
        if (packingStatus == ProductionStatus.STOP.status) {
            mGoPackButton.setEnabled(false);
        }
        // The permission is checked against this backend path string, so a changed path hides the
        // go-to-pack button.
        if (SystemInfo.isAuthorization("/production-server/packagingInfo/addPackagingInfo")) {
            mChlProduct.addButton(TitleBarRightView.getBlueButton(context, "包装记录"), mGoPackButton);
        } else {
            mChlProduct.addButton(TitleBarRightView.getBlueButton(context, "包装记录"));
        }
        // The listener receives the button text, and onProductClick dispatches on it. The labels
        // given here must match the strings compared there exactly.
        mChlProduct.setButtonClickListener((Action0<String>) this::onProductClick);

    }

    // 第一个参数为 -1、-2、-3 时两处都显示对应的提示文字，否则分别显示两个数值
    public void setOutPack(String retrieve2, String retrieve3) {
        // For example, "-2" shows "已领非配套包装包材" on both lines and retrieve3 is ignored. A value such
        // as "12" shows 12 on the pick line and retrieve3 on the residue line.
        if ("-1".equals(retrieve2)) {
            mKlPick.addTextView(mKlPick.getTextView("当前不需要包装包材"));
        } else if ("-2".equals(retrieve2)) {
            mKlPick.addTextView(mKlPick.getTextView("已领非配套包装包材"));
        } else if ("-3".equals(retrieve2)) {
            mKlPick.addTextView(mKlPick.getTextView("未领非配套包装包材"));
        } else {
            mKlPick.addTextView(mKlPick.getTextView(retrieve2));
        }
        if ("-1".equals(retrieve2)) {
            mKlResidue.addTextView(mKlResidue.getTextView("当前不需要包装包材"));
        } else if ("-2".equals(retrieve2)) {
            mKlResidue.addTextView(mKlResidue.getTextView("已领非配套包装包材"));
        } else if ("-3".equals(retrieve2)) {
            mKlResidue.addTextView(mKlResidue.getTextView("未领非配套包装包材"));
        } else {
            mKlResidue.addTextView(mKlResidue.getTextView(retrieve3));
        }


    }

    /**
     * Dispatches on the button's label text. A label matching neither string does nothing.
     */
    private void onProductClick(String s) {
        if ("包装记录".equals(s)) {
            mPresenter.jumpPackRecode();

        } else if ("去包装".equals(s)) {
            mPresenter.onGoPack();

        }
    }

    /**
     * The position is not used, since the bar has a single management action.
     */
    private void onPackManager(int position) {
        mPresenter.jumpOutPackManager();

    }


    /*
     * 设置编号数据
     * */
    public void setCode(String myId, String pre) {
        // The order code is coloured with the skin's clickable-text colour so it reads as a link.
        // The prefix next to it is added as a gray label.
        TextView orderCodeTextView = mKlOrderCode.getTextView(myId,
                ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));

        TextView preTextView = mKlOrderCode.addGrayLabel(pre);
        mKlOrderCode.addTextView(orderCodeTextView, preTextView);

        // The click is matched by view identity, so only the order-code text opens the order
        // detail. Taps on the gray label are ignored.
        mKlOrderCode.setOnItemClick(new Action1<TextView, Integer>() {
            @Override
            public void call(TextView textView, Integer integer) {
                if (textView == orderCodeTextView) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    private void handleRemarkData(GetOrderPackagingByIdOut getOrderPackagingByIdOut) {
        // init runs before any getter is read, so the string fields used below (status text, date
        // strings) are read after it.
        getOrderPackagingByIdOut.init();
        // Entries appear in the order they are added. Both quantities go through intValue, which
        // drops any fraction (12.7 shows as 12) and throws if the value is null.
        List<KeyValueBean> remarkValues = new ArrayList<>();
        //订单名
        remarkValues.add(new KeyValueBean("订单名：", getOrderPackagingByIdOut.getOrderName()));
        //客户名
        remarkValues.add(new KeyValueBean("客户名：", getOrderPackagingByIdOut.getClientName()));
        //品牌
        remarkValues.add(new KeyValueBean("品牌：", getOrderPackagingByIdOut.getBrandName()));
        //订单数量
        remarkValues.add(new KeyValueBean("订单数量：", getOrderPackagingByIdOut.getQuantity().intValue()));
        //备用数量
        remarkValues.add(new KeyValueBean("备用数量：", getOrderPackagingByIdOut.getSpareQuantity().intValue()));
        //包装产线
        remarkValues.add(new KeyValueBean("包装产线：", getOrderPackagingByIdOut.getOrganizationName()));
        // 包装计划完成日期
        remarkValues.add(new KeyValueBean("包装计划完成日期：", getOrderPackagingByIdOut.getPackagingPlanDateStr()));

        // Only the exact text "包装完成" gets green; any other status, including an empty one, is
        // shown in yellow.
        int color = R.color.green;
        if (!"包装完成".equals(getOrderPackagingByIdOut.getPackingStatusStr())) {
            color = R.color.baseYellow;
        }
        remarkValues.add(new KeyValueBean("包装状态：", getOrderPackagingByIdOut.getPackingStatusStr(), color));
        //包装实际完成日期
        remarkValues.add(new KeyValueBean("包装实际完成日期：", getOrderPackagingByIdOut.getPackagingRealDateStr()));
        // Replaces the header grid's contents with the nine entries built above.
        mKeyRemark.setData(remarkValues);
    }

    public void setProductList(List<GetOrderPackagingProductDetailByIdOut> productList) {
        // Replaces the whole row list with the new products.
        setList(productList);
    }

    /**
     * The sort number uses the raw adapter position. With the single header, the first product is
     * at position 1 and is numbered 1.
     */
    @Override
    protected void convert(Vh vh, GetOrderPackagingProductDetailByIdOut item) {
        //序号
        vh.mTvSort.setText(vh.getAdapterPosition() + "");

        // An empty or null requirement is shown as "-" instead of a blank value.
        String orderRequire = item.getOrderRequire();
        if (TextUtils.isEmpty(orderRequire)) {
            orderRequire = "-";
        }
        // The three numeric entries use intValue, so fractions are dropped and a null value
        // throws.
        List<KeyValueBean> remarkValues = new ArrayList<>();
        remarkValues.add(new KeyValueBean("产品名：", item.getProductName()));
        remarkValues.add(new KeyValueBean("最小包装数量：", item.getElementQuantity().intValue()));
        remarkValues.add(new KeyValueBean("产品数量：", item.getTotalQuantity().intValue()));
        remarkValues.add(new KeyValueBean("规格：", item.getSpecification()));
        //产品要求
        remarkValues.add(new KeyValueBean("产品要求：", orderRequire));
        //已包装数量
        remarkValues.add(new KeyValueBean("已包装数量：", item.getPackNumber().intValue()));

        vh.mKeyRemark.setData(remarkValues);
        List<ProductPicture> productPictures = item.getProductPictures();
        // The show/hide toggle row appears only when the product has at least one picture.
        if (ListUtils.isNullOrEmpty(productPictures)) {
            vh.mLlShow.setVisibility(View.GONE);
        } else {
            vh.mLlShow.setVisibility(View.VISIBLE);
        }

        // Sets the expanded or collapsed state from the item's flag each time the row is bound, so
        // a recycled holder does not keep another product's picture strip.
        isShowImage(vh, item, productPictures);
        vh.mTbrPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header count is subtracted to get the data index. For example, the row at
                // adapter position 3 with one header reports index 2.
                mPresenter.jumpBottleDetail(item.getProductId(), vh.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        vh.mLlShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showProductImage(vh.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        // Taps inside the picture strip go straight to the presenter's large-image view.
        vh.mLiDetail.setDetailCallBack(mPresenter::showBigProductImage);
        // Runs after the content is set so the last row can receive its bottom-edged background.
        setBackgroundColor(vh);
    }

    /**
     * With one header, the last of three items sits at adapter position 3, which equals
     * getData().size(), and gets the drawable with a bottom edge. The skin flag picks between the
     * white and the default variants.
     */
    private void setBackgroundColor(Vh vh) {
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
    }

    private void isShowImage(Vh vh, GetOrderPackagingProductDetailByIdOut getOrderPackagingProductDetailByIdOut, List<ProductPicture> productPictures) {
        // The strip is expanded only when the flag is set and there is at least one picture.
        // Otherwise it is hidden and the toggle offers to expand.
        if (getOrderPackagingProductDetailByIdOut.isShowImage() && productPictures != null && productPictures.size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            // Collects each picture's specimen image URL in list order for the image strip.
            for (int j = 0; j < productPictures.size(); j++) {
                imageUrls.add(productPictures.get(j).getSpecimenImg());
            }
            vh.mLiDetail.setData(imageUrls);
            vh.mLiDetail.setVisibility(View.VISIBLE);
            vh.mIvShow.setBackground(ContextCompat.getDrawable(getContext(),
                    SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom)));
            vh.mTvShow.setText("图片缩起");
        } else {
            vh.mLiDetail.setVisibility(View.GONE);
            vh.mIvShow.setBackground(ContextCompat.getDrawable(getContext(),
                    SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_right)));
            vh.mTvShow.setText("图片展开");
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created so convert can reuse them
     * on every bind.
     */
    class Vh extends BaseViewHolder {

        private LinearLayout mRoot;

        private TextView mTvSort;
        private JndGridLayout mKeyRemark;
        private TitleBarRightView mTbrPack;
        private LinearLayout mLlShow;
        private TextView mTvShow;
        private ImageView mIvShow;
        private JndLinearImageView mLiDetail;

        public Vh(View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.root);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKeyRemark = itemView.findViewById(R.id.key_remark);
            mTbrPack = itemView.findViewById(R.id.tbr_pack);
            mLlShow = itemView.findViewById(R.id.ll_show);
            mTvShow = itemView.findViewById(R.id.tv_show);
            mIvShow = itemView.findViewById(R.id.iv_show);
            mLiDetail = itemView.findViewById(R.id.li_detail);
        }


    }

    /**
     * Fills the header, then the order code, then the material counts, and finally the product
     * rows. Both pack counts must be non-null because toString is called on them.
     */
    public void setDetail(GetOrderPackagingByIdOut detail) {
        handleRemarkData(detail);
        setCode(detail.getOrderCode(), detail.getTypeStr());
        setOutPack(detail.getTotalReceivePackNum().toString(),detail.getResidualReceivePackNum().toString());
        setProductList(detail.getGetOrderPackagingProductDetailByIdOuts());
    }
}
