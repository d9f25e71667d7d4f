/*
 * Runs the add-brand form: a name, a description and an optional logo. Picking a logo only stores
 * a local path. On confirm, the form validates the name, uploads that file to OSS if there is no
 * remote URL yet, and then calls the presenter with the URL; the presenter posts the result and
 * closes the screen. Tapping the logo opens the photo picker when nothing is chosen and a
 * full-screen preview otherwise. The delete button clears both paths after a confirmation dialog.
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
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.brand.contract.IAddBrandContract;
import com.drarovia.jndsale.brand.presenter.AddBrandPresenterImpl;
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

public class AddBrandFragment extends JndFragment implements IAddBrandContract.View, View.OnClickListener {

    private IAddBrandContract.Presenter mPresenter;
    /**
     * The client the brand belongs to, taken from the "id" argument. It stays -1 when
     * getBundleExtras is not called.
     */
    private long mClientId = -1;
    private JndEditTextView mEtBrandName;
    private JndEditTextView mEtBrandDes;
    private CardView mBtnConfirm;

    private ChoosePictureView mIvLogo;

    /**
     * mLocalImg holds the picked file path and mLogoOssUrl the uploaded URL. Both empty means no
     * logo, and a path without a URL means the upload is still pending.
     */
    private String mLocalImg = "";
    private String mLogoOssUrl;


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_add_brand));
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_add_brand;
    }

    @Override
    protected void onView(View view) {
        mIvLogo = view.findViewById(R.id.iv_logo);
        mEtBrandName = view.findViewById(R.id.et_brand_name);
        mEtBrandDes = view.findViewById(R.id.et_brand_des);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);

        initClickListener();
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mClientId = extras.getLong("id");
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
        mPresenter = new AddBrandPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {

            if (!mPresenter.checkData(mEtBrandName.getText())) {
                return;
            }

            // Uploading only when there is a local path and no URL yet means that a second confirm
            // after a failed save reuses the uploaded URL instead of uploading again. Without a
            // logo, mLogoOssUrl may be null or empty and is sent as is.
            if (!TextUtils.isEmpty(mLocalImg) && TextUtils.isEmpty(mLogoOssUrl)) {
                startProgress(false);
                // The progress started here is closed by onSaveOssFileCallback if the upload
                // fails, or by the presenter once the add request returns.
                OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, mLocalImg, (localPath, ossUrl) -> onSaveOssFileCallback(localPath, ossUrl));
            } else {
                mPresenter.addBrand(mClientId, mEtBrandName.getText(), mEtBrandDes.getText(), mLogoOssUrl);
            }

        } else if (v.getId() == R.id.iv_logo) {
            // The picker opens only when both paths are empty, so a new image can be picked only
            // after the current one is deleted. This keeps the two paths referring to the same
            // image.
            if (TextUtils.isEmpty(mLocalImg) && TextUtils.isEmpty(mLogoOssUrl)) {
                PickPhone.openPhone(this, null, 1, true, true, PickConfig.MODE_SINGLE_PICK);
            } else {
                //放大
                List<String> mImgs = new ArrayList<>();
                // The local path is shown before upload, and the remote URL is shown whenever the
                // URL is set.
                if (!TextUtils.isEmpty(mLocalImg) && TextUtils.isEmpty(mLogoOssUrl)) {
                    mImgs.add(mLocalImg);
                } else {
                    mImgs.add(mLogoOssUrl);
                }
                Bundle bundle = new Bundle();
                // The cast holds because mImgs was created as an ArrayList just above.
                bundle.putStringArrayList("picture_list", (ArrayList<String>) mImgs);
                bundle.putInt("picture_pos", 0);

                addFragment(new ShowPictureFragment(), bundle);
            }
        }
    }

    @Override
    public void setError(Integer resourceId, String message) {
        if (resourceId == R.id.et_brand_name) {
            mEtBrandName.setErrorHint(message);
        }
    }

    private void initClickListener() {
        mBtnConfirm.setOnClickListener(this);
        mIvLogo.getButDelete().setOnClickListener(v -> onDeleteImg());
        ViewClickUtil.onClick(mIvLogo, 1, this::onClick);
    }

    private void onDeleteImg() {
        JNDDialogUtils.showCloseDialog(mIvLogo.getContext(), "是否确定删除LOGO？", dialog -> onDeleteOssFileBack());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns no data. Only the first selected file is used, since the picker
        // runs in single-pick mode.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List selectList = (List) data.getSerializableExtra("data");
            if (!ListUtils.isNullOrEmpty(selectList)) {
                ImageLoaderUtil.loadNetImage(this, selectList.get(0).toString(), mIvLogo.getIvPicture());
                mIvLogo.setButDelete(View.VISIBLE);
                List<File> files = FileUtils.getFileList(selectList);

                if (!ListUtils.isNullOrEmpty(files)) {
                    // The picture is shown right away, but the upload waits until confirm.
                    mLocalImg = files.get(0).getAbsolutePath();
                }

            }
        }
    }

    private void onSaveOssFileCallback(String localPath, String remotePath) {
        // An empty remote path means the upload failed: the progress closes and the form stays as
        // is, so confirm can retry.
        if (TextUtils.isEmpty(remotePath)) {
            closeProgress();
        } else {
            // post runs the block on the view's UI thread before the code touches fields or calls
            // the presenter.
            mIvLogo.post(() -> {
                mLogoOssUrl = remotePath;
                mPresenter.addBrand(mClientId, mEtBrandName.getText(), mEtBrandDes.getText(), mLogoOssUrl);
            });
        }
    }

    private void onDeleteOssFileBack() {
        // Only local state is cleared once the dialog is confirmed, so the next tap on the logo
        // opens the picker again.
        mIvLogo.post(() -> {
            mIvLogo.setButDelete(View.GONE);
            mIvLogo.getIvPicture().setImageDrawable(null);
            mLogoOssUrl = "";
            mLocalImg = "";
        });

    }

}
