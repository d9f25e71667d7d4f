/*
 * Edits a company's production-license image and validity date, then saves both through the
 * presenter. The Company passed in the bundle seeds the picture and date, the picker replaces the
 * picture with a local file, and the delete dialog clears it. On save both fields are validated;
 * the image is uploaded to OSS unless its path is the stored one or one already uploaded, and the
 * resulting relative path goes to upPermissionImg along with the date. permissionImgFilePath may
 * therefore hold a stored remote path, a local file path or an uploaded relative path.
 */
package com.drarovia.jndsystem.corporateinformation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.PickPhone;
import com.base.tools.ViewClickUtil;
import com.base.tools.glide.ImageLoaderUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.out.Company;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.corporateinformation.contract.IProductionLicenseContract;
import com.drarovia.jndsystem.corporateinformation.presenter.ProductionLicensePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.wq.photo.widget.PickConfig;

import java.util.List;

public class ProductionLicenseFragment extends JndFragment implements IProductionLicenseContract.View {
    private IProductionLicenseContract.Presenter mPresenter;
    private ChoosePictureView mIvProductionLicense;
    private DateChooseView mDcPeriodValidity;
    private CardView mBtnSave;
    /**
     * Null or 0 both count as no date; set from the chooser's millisecond value and cleared when
     * the chooser is closed.
     */
    private Long permissionDate;
    /**
     * Null after deletion, and it also stays null when the seeded Company has no image.
     */
    private String permissionImgFilePath;
    /**
     * Relative path returned by the last successful upload.
     */
    private String uploadedImgPath;
    private Company companyInfo;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductionLicensePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("上传生产许可证");
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read under the Company class's simple name, the same key the company-information screen
        // writes.
        this.companyInfo = (Company) extras.getSerializable(Company.class.getSimpleName());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_production_license;
    }

    @Override
    protected void onView(View view) {
        mIvProductionLicense = view.findViewById(R.id.iv_production_license);
        mDcPeriodValidity = view.findViewById(R.id.dc_period_validity);
        mBtnSave = view.findViewById(R.id.btn_save);
        initView();
    }

    private void initView() {
        // Picture and save button share onClick, which branches on the view id.
        ViewClickUtil.onClick(mIvProductionLicense, 1, this::onClick);
        mIvProductionLicense.getButDelete().setOnClickListener(v -> {
            onDeleteImg();
        });
        ViewClickUtil.onClick(mBtnSave, 1, this::onClick);
        mDcPeriodValidity.setTimeCallback((nowTimeStrNySR, nowTimeLongNySRTo, nowTimeLong) -> permissionDate = nowTimeLong);
        mDcPeriodValidity.setOnCloseListener(() -> permissionDate = null);
        // With no Company, listeners are still attached because they are set above this return,
        // and the form simply starts empty.
        if (companyInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(companyInfo.getPermissionImg())) {
            ImageLoaderUtil.loadNetImage(this, companyInfo.getPermissionImg(), mIvProductionLicense.getIvPicture());
            permissionImgFilePath = companyInfo.getPermissionImg();
            mIvProductionLicense.setButDelete(View.VISIBLE);
        } else {
            permissionImgFilePath = null;
            mIvProductionLicense.setButDelete(View.GONE);
        }
        // A stored date of 0 is treated as unset, so the chooser keeps its empty state.
        if (companyInfo.getPermissionDate() == null || companyInfo.getPermissionDate() == 0L) {
            return;
        }
        mDcPeriodValidity.setDate(companyInfo.getPermissionDate());
        permissionDate = companyInfo.getPermissionDate();
    }

    private void onClick(View v) {
        if (v.getId() == R.id.iv_production_license) {
            PickPhone.openPhone(this,// 当前Activity或者Fragment 的实例
                    null,// 已经选了的图片数据
                    1,// 最大可选中数量
                    true,// true 为单选，false 为多选
                    false,// true 显示照相，false 不显示照相
                    PickConfig.MODE_SINGLE_PICK);// 单选多选模式（仅多选情况可用，例如：PickConfig.MODE_MULTIP_PICK_WITHOUT_GIF（多选且过滤gif））
        } else if (v.getId() == R.id.btn_save) {
            upPermissionImg();
        }
    }

    private void upPermissionImg() {
        // 判断当当前是否为空 为空提示错误
        boolean isError = false;
        // Both checks run before returning, so a missing image and a missing date are reported
        // together.
        if (TextUtils.isEmpty(permissionImgFilePath)) {
            showMessage("生产许可证不能为空");
            isError = true;
        }
        if (permissionDate == null || permissionDate == 0L) {
            mDcPeriodValidity.setErrorHint("有效期不能为空");
            isError = true;
        }
        if (isError) {
            return;// 验证失败
        }
        // A new upload happens only when there is no stored image or the path differs from it, and
        // the path is not one already uploaded. Otherwise the path goes straight to the presenter.
        if ((companyInfo == null || TextUtils.isEmpty(companyInfo.getPermissionImg()) || !permissionImgFilePath.equals(companyInfo.getPermissionImg()))
                && !permissionImgFilePath.equals(uploadedImgPath)) {
            // 上传图片
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, permissionImgFilePath, (path, relappath) -> {
                // On failure nothing is sent and no field changes, so the next save retries the
                // upload.
                if (TextUtils.isEmpty(relappath)) {
                    return;// 上传失败
                }
                this.permissionImgFilePath = relappath;
                // Example: stored "a.jpg", user picks "/sdcard/b.jpg", upload returns "img/b.jpg";
                // if that save is repeated, the path equals uploadedImgPath and goes straight to
                // the presenter without a second upload.
                this.uploadedImgPath = relappath;
                mPresenter.upPermissionImg(relappath, this.permissionDate);
            });
        } else {
            // Reached when the path is the unchanged stored image or the last uploaded one.
            mPresenter.upPermissionImg(permissionImgFilePath, this.permissionDate);
        }

    }

    private void onDeleteImg() {
        // Confirming only clears local state and the preview; the server keeps its image, and a
        // save right after fails validation for the missing image.
        JNDDialogUtils.showCloseDialog(mIvProductionLicense.getContext(), String.format("是否确定删除%s？", "生产许可证"), dialog -> {
            permissionImgFilePath = null;
            mIvProductionLicense.setButDelete(View.GONE);
            mIvProductionLicense.getIvPicture().setImageDrawable(null);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List<Object> paths = (List<Object>) (data.getSerializableExtra("data"));
            permissionImgFilePath = paths.get(0).toString();
            ImageLoaderUtil.loadLocalImage(mIvProductionLicense.getContext(), paths.get(0).toString(), true, mIvProductionLicense.getIvPicture());
            mIvProductionLicense.setButDelete(View.VISIBLE);
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onBack() {
        // The system back action closes this screen the same way the title-bar left button does.
        removeFragment(this);
    }
}
