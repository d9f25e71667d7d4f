/*
 * Edits an existing brand's name, description and logo, taking the brand from the "brand_bean"
 * argument and handing the save to an IEditBrandContract presenter. On confirm it checks the name
 * through the presenter, uploads a newly picked local image to OSS first when no remote URL is
 * held, then calls upBrandById with that URL. Two fields track the logo: mLocalImg for a picked
 * file and mLogoOssUrl for a remote one, and a logo tap either opens the picker or previews
 * whichever is set. Deleting the logo clears both and posts FragmentResult 828 carrying the
 * updated brand over EventBus.
 */
package com.drarovia.jndsale.brand.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.PickPhone;
import com.base.tools.ListUtils;
import com.base.tools.ViewClickUtil;
import com.base.tools.file.FileUtils;
import com.base.tools.glide.ImageLoaderUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.brand.contract.IEditBrandContract;
import com.drarovia.jndsale.brand.presenter.EditBrandPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditBrandFragment extends JndFragment implements IEditBrandContract.View, View.OnClickListener {

    private IEditBrandContract.Presenter mPresenter;

    private ChoosePictureView mIvLogo;

    private JndEditTextView mEtBrandName;

    private JndEditTextView mEtBrandDes;

    private CardView mBtnConfirm;

    private Brand mClientBrandsBean;

    /**
     * Absolute path of the image picked on this screen; empty means nothing has been picked since
     * the last delete.
     */
    private String mLocalImg = "";

    /**
     * Remote logo URL: starts null, is copied from the brand in setData, is set after a successful
     * upload and is reset to "" on delete.
     */
    private String mLogoOssUrl;

    @Override
    protected void initTitleBar(TitleBarView titleLayoutView) {
        titleLayoutView.setTitle(getString(R.string.sale_edit_brand));
        titleLayoutView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_add_brand;
    }

    @Override
    protected void onView(View view) {
        mIvLogo = (ChoosePictureView) view.findViewById(R.id.iv_logo);
        mEtBrandName = (JndEditTextView) view.findViewById(R.id.et_brand_name);
        mEtBrandDes = (JndEditTextView) view.findViewById(R.id.et_brand_des);
        mBtnConfirm = (CardView) view.findViewById(R.id.btn_confirm);
        initClickListener();
        setRefreshAndLoadMoreEnable(false);
        setData();
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        mClientBrandsBean = mBundle.getParcelable("brand_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {

    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter gets whatever mClientBrandsBean holds when this runs.
        mPresenter = new EditBrandPresenterImpl();
        mPresenter.setClientBrandsBean(mClientBrandsBean);
    }

    @Override
    public void setError(Integer viewId, String error) {
        // Only the brand name field shows errors; other view ids are ignored.
        if (viewId == R.id.et_brand_name) {
            mEtBrandName.setErrorHint(error);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {//确认
            // Without a brand there is no id to save against, so confirm does nothing.
            if (mClientBrandsBean == null) {
                return;
            }
            if (!mPresenter.checkData(mEtBrandName.getText())) {
                return;
            }
            // Upload happens only when a local file is picked and no remote URL is held; otherwise
            // the held URL, possibly null or empty, is sent as is.
            if (!TextUtils.isEmpty(mLocalImg) && TextUtils.isEmpty(mLogoOssUrl)) {
                // Closed in onSaveOssFileCallback when the upload returns no URL.
                startProgress(false);
                OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG,
                        mLocalImg, (objectKey, ossUrl) -> onSaveOssFileCallback(objectKey, ossUrl));
            } else {
                mPresenter.upBrandById(mClientBrandsBean.getClientId(), mClientBrandsBean.getId(),
                        mEtBrandName.getText(),
                        mEtBrandDes.getText(), mLogoOssUrl);
            }
        } else if (v.getId() == R.id.iv_logo) {
            // With neither a local nor a remote image the tap opens the picker for a single photo;
            // otherwise it previews the current logo.
            if (TextUtils.isEmpty(mLocalImg) && TextUtils.isEmpty(mLogoOssUrl)) {
                PickPhone.openPhone(EditBrandFragment.this, null, 1, true, true, PickConfig.MODE_SINGLE_PICK);
            } else {
                List<String> list = new ArrayList<>();
                // A local pick wins over the remote URL, so a fresh choice is what gets previewed.
                if (!TextUtils.isEmpty(mLocalImg)) {
                    list.add(mLocalImg);
                } else if (TextUtils.isEmpty(mLocalImg) && !TextUtils.isEmpty(mLogoOssUrl)) {
                    list.add(mLogoOssUrl);
                }

                Bundle bundle = new Bundle();
                // The cast holds because list was created as an ArrayList.
                bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
                bundle.putInt("picture_pos", 0);
                addFragment(new ShowPictureFragment(), bundle);
            }
        }
    }

    private void initClickListener() {
        mBtnConfirm.setOnClickListener(this);
        mIvLogo.getButDelete().setOnClickListener(v -> onDeleteImg());
        // The logo tap is routed through ViewClickUtil into the same onClick as the confirm
        // button.
        ViewClickUtil.onClick(mIvLogo, 1, this::onClick);
    }

    private void setData() {
        if (mClientBrandsBean != null) {
            // The assignment loads mLogoOssUrl from the brand even when it is empty; the image
            // load is posted to the view's queue.
            if (!TextUtils.isEmpty(mLogoOssUrl = mClientBrandsBean.getLogoImg())) {
                mIvLogo.post(() -> {
                    ImageLoaderUtil.loadNetImage(EditBrandFragment.this, mLogoOssUrl, mIvLogo.getIvPicture());
                    mIvLogo.setButDelete(View.VISIBLE);
                });
            }
            if (!TextUtils.isEmpty(mClientBrandsBean.getName())) {
                mEtBrandName.setText(mClientBrandsBean.getName());
            }
            // A remark of "-" counts as no description, so the field stays empty instead of
            // showing the dash.
            if (!TextUtils.isEmpty(mClientBrandsBean.getRemark()) && !"-".equals(mClientBrandsBean.getRemark())) {
                mEtBrandDes.setText(mClientBrandsBean.getRemark());
            }
        }
    }

    private void onDeleteImg() {
        // delete runs only when the user confirms the dialog.
        JNDDialogUtils.showCloseDialog(mIvLogo.getContext(), "是否确定删除LOGO？", dialog -> delete());
    }

    private void delete() {
        // With no remote URL there is nothing on the server to remove, so only local state is
        // cleared; otherwise local state is cleared only when the presenter reports true.
        if (TextUtils.isEmpty(mLogoOssUrl)) {
            onDeleteOssFileBack();
        } else {
            mPresenter.delBrandLogoImgById(mClientBrandsBean.getId(),
                    mClientBrandsBean.getClientId(),
                    aBoolean -> {
                        if (aBoolean) {
                            onDeleteOssFileBack();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked; any returned Intent with a "data" extra is
        // taken as the picked list, and only its first entry is used.
        if (data == null)
            return;
        if (data.hasExtra("data")) {
            List<String> selectedPicList = (List<String>) data.getSerializableExtra("data");
            if (!ListUtils.isNullOrEmpty(selectedPicList)) {
                ImageLoaderUtil.loadLocalImage(EditBrandFragment.this.getContext(), selectedPicList.get(0).toString(), true, mIvLogo.getIvPicture());
                mIvLogo.setButDelete(View.VISIBLE);
                // mLocalImg is set only when FileUtils turns the path into a File; mLogoOssUrl is
                // left as it was.
                List<File> fileList = FileUtils.getFileList(selectedPicList);
                if (!ListUtils.isNullOrEmpty(fileList)) {
                    mLocalImg = fileList.get(0).getAbsolutePath();
                }
            }
        }
    }

    /**
     * oss保存文件回调
     *
     * @param objectKey 文件名
     * @param ossUrl    访问路径
     */
    private void onSaveOssFileCallback(String objectKey, String ossUrl) {
        // An empty URL ends the save here with mLogoOssUrl still empty, so the next confirm tries
        // the upload again.
        if (TextUtils.isEmpty(ossUrl)) {
            closeProgress();
            return;
        }
        mIvLogo.post(() -> {
            // Keeping the URL means a retried confirm skips the upload and saves directly.
            mLogoOssUrl = ossUrl;
            mPresenter.upBrandById(mClientBrandsBean.getClientId(), mClientBrandsBean.getId(),
                    mEtBrandName.getText(),
                    mEtBrandDes.getText(), mLogoOssUrl);
        });
    }

    /**
     * oss删除完成回调
     */
    private void onDeleteOssFileBack() {
        // Posted so the view and fields change on the UI thread.
        mIvLogo.post(() -> {
            mIvLogo.setButDelete(View.GONE);
            mIvLogo.getIvPicture().setImageDrawable(null);
            mLogoOssUrl = "";
            mLocalImg = "";
            // The bean is updated too, so listeners for result 828 see a brand with no logo.
            mClientBrandsBean.setLogoImg("");
            Bundle bundle = new Bundle();
            bundle.putParcelable("brand_bean", mClientBrandsBean);
            EventBus.getDefault().post(new FragmentResult(828, bundle));
        });
    }
}
