/*
 * Edits the picture set of one product inside an order, loading it by the product_id and id
 * arguments. The presenter returns the current URLs through setImageList, which also becomes the
 * count used to limit new picks. Picked files come back through onActivityResult and go straight
 * to the presenter for upload. A confirmed delete is sent by position, and tapping a picture opens
 * a full-screen viewer. The title bar has no save step: both buttons only close the screen.
 */
package com.drarovia.jndsale.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.base.tools.action.Action0;
import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IProductImageEditContract;
import com.drarovia.jndsale.order.presenter.ProductImageEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductImageEditFragment extends JndFragment implements IProductImageEditContract.View {

    private IProductImageEditContract.Presenter mPresenter;
    private JndLinearImageView mLlImage;
    private long mId;
    private List<String> mImages;
    private long mOrderId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductImageEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("修改订单产品");
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "完成")});
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int position) {
                // The right ("完成") button closes exactly like the back button.
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Requests the product by both the product id and the order id.
        mPresenter.getProductDetail(mId,mOrderId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_image_edit;
    }

    @Override
    protected void onView(View view) {
        mLlImage = view.findViewById(R.id.ll_image);
        initLinearImage();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("product_id");
        mOrderId = bundle.getLong("id");
    }


    private void initLinearImage() {
        mLlImage.setAddCallBack(view -> onAddCall(view));
        mLlImage.setDeleteCallBack((position, url) -> onDeleteCall(position, url));
        mLlImage.setDetailCallBack((data, position) -> {
            onDetailCall(data, position);
        });
        mLlImage.setImageTitle("产品图片");
        // Starts empty so that picking before any data arrives allows the full 4.
        mImages = new ArrayList<>();
    }

    private void onDetailCall(List<String> data, Integer position) {
        Bundle bundle = new Bundle();
        // The cast requires data to be an ArrayList, otherwise ClassCastException is thrown.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) data);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onDeleteCall(Integer position, String url) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除图片后不可恢复，是否删除", new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    // Deletion is requested by list position only, and only after the user
                    // confirms.
                    mPresenter.deleteImage(position);
                }
            }
        });
    }

    private void onAddCall(View view) {
        chooseImage();
    }


    /**
     * Requests only the remaining slots, e.g. with 3 images shown the picker allows 1 more and
     * with 4 it allows 0.
     */
    private void chooseImage() {
        // at most 4 images per product
        mLlImage.chooseImage(this, 4 - mImages.size());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // With no result Intent there is nothing to upload.
        if (data == null) {
            return;
        }
        // Only the "data" extra is read; a missing, null or empty list uploads nothing.
        if (data.hasExtra("data")) {
            List list = (List) data.getSerializableExtra("data");
            if (list == null || list.size() < 1) {
                return;
            }
            // Converts the returned entries into File objects and sends them all in one upload
            // call.
            List<File> fileList = FileUtils.getFileList(list);
            mPresenter.uploadImage(fileList);
        }
    }

    @Override
    public void setImageList(List<String> urls) {
        // Replaces the tracked list so the next pick limit uses the new count.
        mImages = urls;
        mLlImage.setData(mImages);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }



}
