/*
 * Binds one production-spec card per ProductProductionDetail. Each card has a key/value grid of
 * name, total weight, recipe code and preparation status, an action button, and a foldable strip
 * of sample pictures. Navigation goes through the presenter: tapping the recipe code opens the
 * formula, the action button opens the compound detail, and a picture opens the picture viewer.
 * The detail's showImage flag is shared between the toggle click and the binding code, and each
 * toggle rebinds the row so the picture section is redrawn from that flag.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.animset.util.DialogEffects;
import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.OrderProductionConfectStatus;
import com.drarovia.api.produce.compound.out.ProductProductionDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IOrderCompoundDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductSpecsAdapter extends JndBaseAdapter<ProductProductionDetail, BaseViewHolder> {
    /**
     * Receives every navigation request made from a row; the adapter opens no screens itself.
     */
    private final IOrderCompoundDetailContract.Presenter mPresenter;

    public ProductSpecsAdapter(IOrderCompoundDetailContract.Presenter presenter) {
        super(R.layout.produce_adapter_product_specs_item);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductProductionDetail detail) {
        detail.init();
        // The number shown is the adapter position, not the data index, so header rows shift it;
        // with one header the first item shows 1.
        baseViewHolder.setText(R.id.tv_sort, String.valueOf(baseViewHolder.getAdapterPosition()));
        JndGridLayout keyRemark = baseViewHolder.getView(R.id.key_remark);
        keyRemark.setData(getKeyValueBean(detail));
        keyRemark.setOnValueClickListener((keyValueBean, key, row, column) -> {
            // Matches on the text of R.string.produce_key_recipe_code, so the jump fires only when
            // that resource equals the literal key written in getKeyValueBean.
            if (getContext().getString(R.string.produce_key_recipe_code).equals(keyValueBean.getKey())) {
                Bundle bundle = new Bundle();
                bundle.putLong("product_id", detail.getProductId());
                mPresenter.jumpProductFormulaDetailFragment(bundle);
            }
        });
        // Only the total-weight entry is built with the extra true argument in getKeyValueBean,
        // and this handler compares the tapped key against that same string resource.
        keyRemark.setOnImageClickListener((key, row, column, value) -> {
            //显示总重量的计算说明
            if (getContext().getString(R.string.produce_key_total_weight).equals(key)) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "总重量 = 单品重量 × 产品数量 + 损耗重量");
            }
        });
        JndLinearImageView imageRemark = baseViewHolder.getView(R.id.li_detail);
        imageRemark.setDetailCallBack(mPresenter::jumpShowPictureFragment);
        baseViewHolder.getView(R.id.ll_show).setOnClickListener(view -> {
            detail.setShowImage(!detail.isShowImage());
            // Calling setData at the data index (adapter position minus header count) reruns
            // convert, which reads the flipped showImage and shows or hides the pictures, arrow
            // and label to match.
            setData(baseViewHolder.getAdapterPosition() - getHeaderLayoutCount(), detail);
            DialogEffects.SlideBottom.getAnimator().start(imageRemark);
        });
        TitleBarRightView titleBar = baseViewHolder.getView(R.id.title_bar_detail);
        // Rows that can still be prepared, for a user holding the add-preparation permission, get
        // the 去配制 label and the others get 详情; both open the same compound-detail screen with the
        // detail id.
        if (isPreparation(detail))  {
            titleBar.setText("去配制");
            // A skin_2 value of 1 selects the _white colour resources; any other value uses the
            // default ones.
            if (BaseApp.skin_2 == 1) {
                titleBar.setCardBackgroundColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.fillColor_white));
            }else {
                titleBar.setCardBackgroundColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.fillColor));
            }
        }else {
            titleBar.setText("详情");
            if (BaseApp.skin_2 == 1) {
                titleBar.setCardBackgroundColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.buttonBgColor_white));
            }else {
                titleBar.setCardBackgroundColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.buttonBgColor));
            }
        }
        titleBar.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", detail.getId());
            mPresenter.jumpProductCompoundDetailFragment(bundle);
        });
        // The toggle is shown only when the picture list is non-null and non-empty, so the else
        // branch below also covers rows without pictures.
        baseViewHolder.setVisible(R.id.ll_show, !(detail.getProductPictures() == null || detail.getProductPictures().size() == 0));

        if (detail.isShowImage() && detail.getProductPictures() != null &&
                detail.getProductPictures().size() > 0){
            List<String> data = new ArrayList<>();
            for (int i = 0; i< detail.getProductPictures().size(); i++){
                data.add(detail.getProductPictures().get(i).getSpecimenImg());
            }
            imageRemark.setData(data);
            imageRemark.setVisibility(View.VISIBLE);
            baseViewHolder.setBackgroundResource(R.id.iv_show, SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.icon_menu_bottom));
            baseViewHolder.setText(R.id.tv_show, "图片缩起");
        }else {
            imageRemark.setVisibility(View.GONE);
            baseViewHolder.setBackgroundResource(R.id.iv_show, SkinUtil.getInstance().getColorResourceName(getContext(), R.drawable.icon_menu_right));
            baseViewHolder.setText(R.id.tv_show, "图片展开");
        }
    }

    /**
     * Builds the grid entries in display order: product name, total weight, recipe code, status.
     * Total weight is divided by 1000 and its trailing zeros are stripped, so 2500 becomes 2.5.
     */
    private List<KeyValueBean> getKeyValueBean(ProductProductionDetail detail) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        //产品名
        keyValueBeans.add(new KeyValueBean("产品名：", detail.getProductName()));
        //总重量
        keyValueBeans.add(new KeyValueBean(getContext().getString(R.string.produce_key_total_weight), MathUtil.stripTrailingZeros(MathUtil.divide(detail.getTotalWeight(), new BigDecimal("1000"))), true));
        //配方编号
        keyValueBeans.add(new KeyValueBean("配方编号：", detail.getRecipeCode(), R.color.textClickableColor));
        //配制状态
        int color = R.color.baseGreen;
        // Not-prepared and partly-prepared status text turns the status yellow; any other text,
        // including null, stays green.
        if (getContext().getString(R.string.produce_not_prepared).equals(detail.getConfectStatusStr()) ||
                getContext().getString(R.string.produce_part_of_the_preparation).equals(detail.getConfectStatusStr())){
            color = R.color.baseYellow;
        }
        keyValueBeans.add(new KeyValueBean("配制状态：", detail.getConfectStatusStr(), color));
        return keyValueBeans;
    }

    /**
     * Returns true only when the status code is not-prepared or partly-prepared and SystemInfo
     * authorizes the add-preparation path. Any other status returns false before the authorization
     * check runs.
     */
    private boolean isPreparation(ProductProductionDetail detail) {
        if ((detail.getConfectStatus() == OrderProductionConfectStatus.NOT_PREPARED.status ||
                detail.getConfectStatus() == OrderProductionConfectStatus.PART_PREPARED.status) &&
                SystemInfo.isAuthorization("/production-server/confectInfo/addConfectInfo")){
            return true;
        }
        return false;
    }
}
