/*
 * Shows a company's profile as a key/value grid plus logo, business-license and production-license
 * images, and lets authorized users replace the logo or open follow-up screens. getData asks the
 * presenter for the company, and the presenter answers through the showCompany… callbacks, which
 * cache the Company and fill the views. Replacing the logo runs click, permission check, photo
 * picker, onActivityResult, OSS upload, onSaveOssFileSueeccd, presenter update and image reload.
 * Title-bar buttons appear only when the matching permission path is authorized, and they lead to
 * the production-license upload screen or, after a review-status check, the revision form.
 */
package com.drarovia.jndsystem.corporateinformation.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.PickPhone;
import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.base.tools.glide.ImageLoaderUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.out.Company;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.corporateinformation.contract.ICorporateInformationContract;
import com.drarovia.jndsystem.corporateinformation.presenter.CorporateInformationPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.wq.photo.widget.PickConfig;

import java.util.List;

/**
 * 公司信息
 */
public class CorporateInformationFragment extends JndFragment implements ICorporateInformationContract.View {

    private ICorporateInformationContract.Presenter mPresenter;
    private Company companyInfo;
    private ImageView mIvCompanyLogo;
    private ImageView mIvBusinessLicense;
    private ImageView mIvProductionLicense;
    private JndGridLayout mKgtCompanyInfo;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new CorporateInformationPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("公司信息");
        // A button is null when its permission is missing, so setRightButton receives only the
        // granted ones; the click handler matches titles against string resources, so those
        // resources must equal these labels.
        TitleBarRightView production = SystemInfo.isAuthorization("/system-server/company/upPermissionImg") ? TitleBarRightView.getBlueButton(titleBar.getContext(), "上传生产许可证") : null;
        TitleBarRightView revise = SystemInfo.isAuthorization("/system-server/companyUpdate/addCompanyUpdate") ? TitleBarRightView.getBlueButton(titleBar.getContext(), "申请修改") : null;
        titleBar.setRightButton(production, revise);
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
        titleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String title, int index) {
        if (getString(R.string.system_upload_production_license).equals(title)) {
            Bundle bundle = new Bundle();
            // companyInfo is null until showCompanyInfo has run, and the production-license screen
            // then opens with an empty form.
            bundle.putSerializable(Company.class.getSimpleName(), companyInfo);
            addFragment(new ProductionLicenseFragment(), bundle);
        } else if (getString(R.string.system_apply_modifying).equals(title)) {
            // The presenter reports whether a modification is still under review and supplies the
            // Company to edit, and that Company is passed on instead of the cached one.
            mPresenter.detectionCheckStatus((isCheck, company) -> {
                if (isCheck) {
                    JNDDialogUtils.showRemindDialog(getContext(), "修改内容正在审核，不能重复申请", Dialog::dismiss);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Company.class.getSimpleName(), company);
                    addFragment(new ReviseCorporateInformationFragment(), bundle);
                }
            });
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void getData() {
        mPresenter.getCompany();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_corporate_information;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);

        setAutoRefresh(true);
        mKgtCompanyInfo = view.findViewById(R.id.kgt_company_info);
        mIvCompanyLogo = view.findViewById(R.id.iv_company_logo);
        mIvBusinessLicense = view.findViewById(R.id.iv_business_license);
        mIvProductionLicense = view.findViewById(R.id.iv_production_license);

        ViewClickUtil.onClick(mIvCompanyLogo, new Action0<View>() {
            @Override
            public void call(View view) {
                onCompanyLogoClick();
            }
        });
    }

    private void onCompanyLogoClick() {
        // The permission check runs before the picker, so an unauthorized user never reaches the
        // upload path.
        if (!SystemInfo.isAuthorization("/system-server/company/upCompanyLogoImgById")) {
            showMessage("无权限操作");
            return;
        }
        // Opens the picker for exactly one image with the camera option shown; its result returns
        // through onActivityResult.
        PickPhone.openPhone(this,// 当前Activity或者Fragment 的实例
                null,// 已经选了的图片数据
                1,// 最大可选中数量
                true,// true 为单选，false 为多选
                true,// true 显示照相，false 不显示照相
                PickConfig.MODE_SINGLE_PICK);// 单选多选模式（仅多选情况可用，例如：PickConfig.MODE_MULTIP_PICK_WITHOUT_GIF（多选且过滤gif））
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored: any returned Intent carrying a "data" extra is
        // treated as the picked image list, and only its first entry is uploaded.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List<Object> paths = (List<Object>) data.getSerializableExtra("data");
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, paths.get(0).toString(), this::onSaveOssFileSueeccd);
        }
    }

    @Override
    public void showCompanyInfo(Company companyInfo, List<KeyValueBean> keyValue) {
        this.companyInfo = companyInfo;
        // Existing grid children are removed first, so repeated refreshes replace the rows instead
        // of appending to them.
        mKgtCompanyInfo.removeAllViews();
        mKgtCompanyInfo.setData(keyValue, 2);
    }

    @Override
    public void showCompanyLogo(String url) {
        ImageLoaderUtil.loadNetImage(this, url, mIvCompanyLogo);
    }

    @Override
    public void showBusinessLicense(String url) {
        ImageLoaderUtil.loadNetImage(this, url, mIvBusinessLicense);
        // The listener is rebound on each call and captures the latest url, so a preview always
        // opens the most recently shown image.
        mIvBusinessLicense.setOnClickListener(v -> onImageClick(url));
    }

    @Override
    public void showProductionLicense(String url) {
        ImageLoaderUtil.loadNetImage(this, url, mIvProductionLicense);
        mIvProductionLicense.setOnClickListener(v -> onImageClick(url));
    }

    private void onImageClick(String url) {
        // An empty url opens no preview, so tapping an image that was never set does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("imaUrl", url);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * Only the relative path is used; an empty one means the upload failed, and the logo is left
     * unchanged.
     */
    private void onSaveOssFileSueeccd(String path, String relappath) {
        if (TextUtils.isEmpty(relappath)) {
            return;
        }
        // The logo view is reloaded only after the presenter confirms the server accepted the new
        // path, so a rejected update keeps the old image on screen.
        mPresenter.upCompanyLogoImgById(relappath, isSueecss -> {
            if (isSueecss) {
                ImageLoaderUtil.loadNetImage(this, relappath, mIvCompanyLogo);
            }
        });
    }

}
