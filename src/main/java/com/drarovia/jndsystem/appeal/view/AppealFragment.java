/*
 * Hosts the appeal form: contact name, phone, and three photos (business licence, ID front, ID
 * back) captured through CameraActivity. The type field records the active photo slot (1 is ID
 * front, 2 is ID back, 4 is licence) and decides where a camera result or a delete goes. On
 * submit, the fields are copied into the shared AddAppealJoin and the presenter validates them.
 * Local photos lacking a URL are then uploaded to OSS, and the returned URLs are written into the
 * join before the presenter posts it. isUpImages skips re-uploading when a previous upload
 * succeeded and nothing has changed since.
 */
package com.drarovia.jndsystem.appeal.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.base.tools.ViewClickUtil;
import com.base.tools.glide.ImageLoaderUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.in.AddAppealJoin;
import com.drarovia.api.system.out.UrlBean;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.appeal.contract.IAppealContract;
import com.drarovia.jndsystem.appeal.presenter.AppealPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.certificatecamera.CameraActivity;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;

import java.util.ArrayList;
import java.util.List;

public class AppealFragment extends JndFragment implements IAppealContract.View, View.OnClickListener {

    /**
     * Active photo slot code, set before launching the camera and read when the result returns, so
     * it must not change in between.
     */
    private int type;
    /*申诉*/
    private final AddAppealJoin appealJoin = new AddAppealJoin();
    /*营业执照*/
    private ChoosePictureView mIvBusinessLicense;
    /*身份证正面*/
    private ChoosePictureView mIvIdcardFront;
    /*身份证反面*/
    private ChoosePictureView mIvIdcardBack;
    /*营业执照*/
    private String certificateFilePath;
    /*身份证*/
    private String identityFilePath;
    /*身份证*/
    private String identityAgainstFilePath;

    /*图片已上传标记*/
    private boolean isUpImages;
    /*联系人*/
    private JndEditTextView mEtContactName;
    /*手机号*/
    private JndEditTextView mEtContactPhoneNumber;
    /*滚动容器*/
    private MyNestedScrollView mNestedScrollView;
    /*提交*/
    private CardView mBtnComplaintInformation;
    /**
     * Created in initPresenter and returned by getPresenter; the click handler calls it directly.
     */
    private IAppealContract.Presenter mPresenter;


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.system_appeal));
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_appeal;
    }

    @Override
    protected void onView(View view) {

        setRefreshAndLoadMoreEnable(false);

        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mEtContactName = view.findViewById(R.id.et_contact_name);
        mEtContactPhoneNumber = view.findViewById(R.id.et_contact_phone_number);
        mIvBusinessLicense = view.findViewById(R.id.iv_business_license);
        mIvIdcardFront = view.findViewById(R.id.iv_idcard_front);
        mIvIdcardBack = view.findViewById(R.id.iv_idcard_back);
        mBtnComplaintInformation = view.findViewById(R.id.btn_complaint_information);

        initClickListener();
    }

    @Override
    protected void getData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AppealPresenterImpl();
    }

    private void initClickListener() {

        // Photo slots route through onClick, which opens the camera for the tapped slot.
        ViewClickUtil.onClick(mIvBusinessLicense, 1, this::onClick);
        ViewClickUtil.onClick(mIvIdcardFront, 1, this::onClick);
        ViewClickUtil.onClick(mIvIdcardBack, 1, this::onClick);
        mBtnComplaintInformation.setOnClickListener(this);
        mEtContactPhoneNumber.getInputText().setTelFilter();
        mIvBusinessLicense.getButDelete().setOnClickListener(view -> onDeleteImg(4));
        mIvIdcardFront.getButDelete().setOnClickListener(view -> onDeleteImg(1));
        mIvIdcardBack.getButDelete().setOnClickListener(view -> onDeleteImg(2));


    }

    /**
     * Asks for confirmation before clearing a slot, with the tip naming the photo in the formatted
     * warning. Confirming clears the local path, the uploaded URL on the join, the preview and the
     * delete button, and resets isUpImages so the next submit uploads again.
     */
    private void onDeleteImg(int type) {
        this.type = type;
        String tip = "";
        switch (type) {
            case 1:
                tip = getString(R.string.system_idcard_front);
                break;
            case 2:
                tip = getString(R.string.system_idcard_back);
                break;
            case 4:
                tip = getString(R.string.system_company_landscape);
                break;
        }
        JNDDialogUtils.showCloseDialog(
                mIvBusinessLicense.getContext(),
                String.format(getString(R.string.system_delete_warning), tip),
                dialog -> {
                    // The lambda switches on the captured parameter, not the field, so a later
                    // change to the type field does not alter which slot is cleared.
                    switch (type) {
                        case 1:
                            identityFilePath = null;
                            mIvIdcardFront.setButDelete(View.GONE);
                            mIvIdcardFront.getIvPicture().setImageDrawable(null);
                            appealJoin.setIdentityImg(null);
                            isUpImages = false;
                            break;
                        case 2:
                            identityAgainstFilePath = null;
                            mIvIdcardBack.setButDelete(View.GONE);
                            mIvIdcardBack.getIvPicture().setImageDrawable(null);
                            appealJoin.setIdentityAgainstImg(null);
                            isUpImages = false;
                            break;
                        case 4:
                            certificateFilePath = null;
                            mIvBusinessLicense.setButDelete(View.GONE);
                            mIvBusinessLicense.getIvPicture().setImageDrawable(null);
                            appealJoin.setCertificateImg(null);
                            isUpImages = false;
                            break;
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_business_license) {
            this.type = 4;
            this.toCameraActivity();
        } else if (view.getId() == R.id.iv_idcard_front) {
            this.type = 1;
            this.toCameraActivity();
        } else if (view.getId() == R.id.iv_idcard_back) {
            this.type = 2;
            this.toCameraActivity();
        } else if (view.getId() == R.id.btn_complaint_information) {
            // The text fields are copied into the join on every submit, so edits made after a
            // failed attempt are picked up.
            appealJoin.setLinkman(mEtContactName.getText());
            appealJoin.setLinkmanphone(mEtContactPhoneNumber.getText());
            // Validation reports every gap to the view, and submission stops if anything is
            // missing.
            if (mPresenter.isAddAppealJoinEmpty(appealJoin, certificateFilePath, identityAgainstFilePath, identityFilePath)) {
                return;
            }

            // When the last upload succeeded and no photo has changed since, the join already
            // holds all URLs and is sent directly.
            if (isUpImages) {
                mPresenter.addAppeal(appealJoin);
            } else {
                upLoadImage();
            }

        }
    }

    /**
     * Uploads only the slots that have a local path but no URL on the join, in the order licence,
     * ID back, ID front. For example, if an upload succeeded but the appeal was not accepted and
     * the ID front is then retaken, only that one path is sent, because the other two URLs are
     * still on the join.
     */
    private void upLoadImage() {
        List<String> selectList = new ArrayList<>();
        if (TextUtils.isEmpty(appealJoin.getCertificateImg()) && !TextUtils.isEmpty(certificateFilePath)) {
            selectList.add(certificateFilePath);
        }
        if (TextUtils.isEmpty(appealJoin.getIdentityAgainstImg()) && !TextUtils.isEmpty(identityAgainstFilePath)) {
            selectList.add(identityAgainstFilePath);
        }
        if (TextUtils.isEmpty(appealJoin.getIdentityImg()) && !TextUtils.isEmpty(identityFilePath)) {
            selectList.add(identityFilePath);
        }

        OssServiceUtil.getInstance().upImages(OSSFolderEnum.IMG, selectList)
                .subscribe(
                        result -> {
                            // A result count that is zero or differs from the number of paths sent
                            // counts as failure, and isUpImages is set false so the next submit
                            // retries the upload.
                            if (result.size() == 0 || result.size() != selectList.size()) {
                                showMessage("图片上传失败，请重新上传");
                                isUpImages = false;
                                return;
                            }
                            isUpImages = true;
                            // Each result is matched back to its slot by comparing its file path
                            // with the stored local paths. The stored path is then replaced by the
                            // URL, so it holds a URL from here on.
                            for (UrlBean urlBean : result) {
                                if (certificateFilePath.equals(urlBean.getFilePath())) {
                                    certificateFilePath = urlBean.getUrl();
                                    appealJoin.setCertificateImg(certificateFilePath);
                                } else if (identityFilePath.equals(urlBean.getFilePath())) {
                                    identityFilePath = urlBean.getUrl();
                                    appealJoin.setIdentityImg(identityFilePath);
                                } else if (identityAgainstFilePath.equals(urlBean.getFilePath())) {
                                    identityAgainstFilePath = urlBean.getUrl();
                                    appealJoin.setIdentityAgainstImg(identityAgainstFilePath);
                                }
                            }
                            // The join now carries the uploaded URLs and is posted by the
                            // presenter.
                            mPresenter.addAppeal(appealJoin);
                        },
                        Throwable::fillInStackTrace
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 19 is the request code used by toCameraActivity and 20 the result code that carries a
        // photo path. Other results are ignored and leave the slot unchanged.
        if (requestCode == 19) {
            if (resultCode == 20) {
                String imagePath = CameraActivity.getResult(data);
                // The path is stored in whichever slot the type field names.
                this.onSaveOssFileSueeccd(imagePath);
            }
        }
    }

    private void toCameraActivity() {
        Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
        Bundle bundle = new Bundle();
        // The slot code is passed to CameraActivity under the key type.
        bundle.putInt("type", this.type);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 19);
    }


    /**
     * Shows the new photo in the active slot, reveals its delete button and stores its local path.
     * Clearing the slot's URL on the join and resetting isUpImages makes the next submit upload
     * this photo instead of reusing an old URL. A type other than 1, 2 or 4 leaves everything
     * unchanged.
     */
    private void onSaveOssFileSueeccd(String filePath) {
        if (type == 4) {
            ImageLoaderUtil.loadLocalImage(
                    mIvBusinessLicense.getContext(),
                    filePath,
                    true,
                    mIvBusinessLicense.getIvPicture()
            );
            mIvBusinessLicense.setButDelete(View.VISIBLE);
            this.certificateFilePath = filePath;
            appealJoin.setCertificateImg(null);
            isUpImages = false;
        } else if (type == 1) {
            ImageLoaderUtil.loadLocalImage(
                    mIvIdcardFront.getContext(),
                    filePath,
                    true,
                    mIvIdcardFront.getIvPicture()
            );
            mIvIdcardFront.setButDelete(View.VISIBLE);
            this.identityFilePath = filePath;
            appealJoin.setIdentityImg(null);
            isUpImages = false;
        } else if (type == 2) {
            ImageLoaderUtil.loadLocalImage(
                    mIvIdcardBack.getContext(),
                    filePath,
                    true,
                    mIvIdcardBack.getIvPicture()
            );
            mIvIdcardBack.setButDelete(View.VISIBLE);
            this.identityAgainstFilePath = filePath;
            appealJoin.setIdentityAgainstImg(null);
            isUpImages = false;
        }
    }


    @Override
    public void onAppealSucceed() {
        // After the user closes the prompt, the dialog is dismissed if present and the fragment
        // removes itself.
        JNDDialogUtils.showRemindClosedDialog(getContext(), getString(R.string.system_complaint_prompt), dialog -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            removeFragment(this);
        });
    }

    @Override
    public void onContactNameEmpty(String string, boolean need) {
        // Ignores need and always scrolls, because the presenter checks the name first and always
        // passes true for it.
        mEtContactName.setErrorHint(string);
        mNestedScrollView.setScrollViewscrollTo(mEtContactName);
    }

    @Override
    public void onContactPhoneNumberEmpty(String string, boolean need) {
        mEtContactPhoneNumber.setErrorHint(string);
        // Scrolls only when need is true, so when several fields are empty only the first is
        // brought into view.
        if (need) mNestedScrollView.setScrollViewscrollTo(mEtContactPhoneNumber);
    }

    @Override
    public void onbusinessLicenseEmpty(String string, boolean need) {
        // Image gaps are shown as messages rather than as field hints.
        showMessage(string);
        if (need) mNestedScrollView.setScrollViewscrollTo(mIvBusinessLicense);
    }

    @Override
    public void onIdcardFrontEmpty(String string, boolean need) {
        showMessage(string);
        if (need) mNestedScrollView.setScrollViewscrollTo(mIvIdcardFront);
    }

    @Override
    public void onIdcardBackEmpty(String string, boolean need) {
        showMessage(string);
        if (need) mNestedScrollView.setScrollViewscrollTo(mIvIdcardBack);
    }
}
