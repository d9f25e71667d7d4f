/*
 * Shows and edits one calibration institution, and submits it for signing. The record id comes in
 * through the bundle, and getData asks the presenter for it. setBaseInfo then works in one of two
 * modes. With no key/value list it fills the editable form. With a list it inflates a read-only
 * summary and switches the buttons to their read-only state. Three fields are shared between the
 * presenter callbacks, the camera result and the save button: companyId, businessLicenseFilePath
 * and companyCertificateValidDate. Signing checks every qualification document first, then posts
 * result 1509 and swaps this screen for the detail screen.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ScreenShotUtil;
import com.base.tools.ViewClickUtil;
import com.base.tools.glide.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyBusinessLicense;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.adapter.CalibrationInstitutionCertificatesAdapter;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IModifyCalibrationInstitutionBeforeContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.ModifyCalibrationInstitutionBeforePresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.certificatecamera.CameraActivity;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改校准机构信息(修改前)
 */
public class ModifyCalibrationInstitutionBeforeFragment extends JndFragment implements IModifyCalibrationInstitutionBeforeContract.View {

    /**
     * Created in initPresenter and used by every data call in this fragment.
     */
    private IModifyCalibrationInstitutionBeforeContract.Presenter mPresenter;

    private TitleBarView mTitleBar;

    /**
     * Kept so showDetail can look up views that only exist after the ViewStub is inflated.
     */
    private View mView;

    /**
     * Inflated at most once, by the first showDetail call.
     */
    private ViewStub mVsBaseInfo;

    private RecyclerView mRecyclerCertificates;

    private ChoosePictureView mIvCompanyCertificateImg;

    private JndEditTextView mEtCompanyName;
    private JndEditTextView mEtCompanyAddress;
    private JndEditTextView mEtLinkmanPhone;
    private DateChooseView mEtCompanyCertificateValidDate;

    private ContainerLayout mContainerUploadCertificates;
    private ContainerLayout mContainerBaseInfo;

    /**
     * Null until showDetail inflates the stub, like mkeyText and mKeyRemark.
     */
    private ImageView mCertificateImg;
    private KeyLinerLayoutTextView mKeyCalibrationCode;

    /**
     * Doubles as the "stub already inflated" flag in showDetail; the modify branch of the
     * base-info button reads it only after read-only mode has inflated the stub.
     */
    private KeyLinerLayoutTextView mkeyText;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtCompanyPhone;
    private JndEditTextView mEtLinkman;
    private LinearLayout mBaseInfoLayout;

    private MyNestedScrollView mNestedScrollView;

    /**
     * Signature block; it gets its task path in initAuditSignature and its data id in setBaseInfo.
     */
    private JndSignatureNoticeView<Object> mAsAuditInformation;
    /**
     * 列表适配器
     */
    private CalibrationInstitutionCertificatesAdapter mAdapter;

    /**
     * Read from the "id" extra, so it is 0 when the caller passes none. It is used for loading,
     * deleting, adding certificates and the detail screen opened after signing.
     */
    private long companyId;//校准机构id
    /**
     * Holds either the image URL from the loaded record or a local file path returned by the
     * camera; it is passed as-is to validationData.
     */
    private String businessLicenseFilePath;
    /**
     * 0 means long-term and is shown as "长期". It is set by the date picker, reset by its close
     * button, and loaded from server data with null mapped to 0.
     */
    private long companyCertificateValidDate = 0;//营业执照有效期

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyCalibrationInstitutionBeforePresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBar = titleBarView;
        mTitleBar.setTitle(getString(R.string.qualityrelate_modify_calibration_institution));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);

    }


    /**
     * Buttons are told apart by their displayed text. Delete asks for confirmation and closes this
     * fragment only from the presenter's success callback. Complete just closes it.
     */
    private void onTitleBarRightClick(String title, int index) {
        if (title.equals(getString(R.string.qualityrelate_delete))) {
            JNDDialogUtils.showCloseDialog(getContext(), t -> mPresenter.delCalibrationCompanyById(companyId, o -> removeFragment(this)));
        } else if (title.equals(getString(R.string.qualityrelate_complete))) {
            removeFragment(this);
        }
    }

    @Override
    protected void getData() {
        // The view methods further down are what display the loaded record and its certificate
        // list.
        mPresenter.getCalibrationCompanyById(companyId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_calibration_institution_before;
    }

    @Override
    protected void onView(View view) {
        mView = view;
        setAutoRefresh(true);
        mKeyCalibrationCode = view.findViewById(R.id.key_calibration_code);
        mIvCompanyCertificateImg = view.findViewById(R.id.iv_company_certificate_img);
        mEtCompanyName = view.findViewById(R.id.et_company_name);
        mEtLinkman = view.findViewById(R.id.et_linkman);
        mEtCompanyAddress = view.findViewById(R.id.et_company_address);
        mEtLinkmanPhone = view.findViewById(R.id.et_linkman_phone);
        mEtCompanyCertificateValidDate = view.findViewById(R.id.et_company_certificate_valid_date);
        mEtCompanyPhone = view.findViewById(R.id.et_company_phone);
        mBaseInfoLayout = view.findViewById(R.id.base_info_layout);
        mVsBaseInfo = view.findViewById(R.id.vs_base_info);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mContainerUploadCertificates = view.findViewById(R.id.container_upload_certificates);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // initView must run before initButtonEnable, because initButtonEnable calls mAdapter,
        // which initView creates.
        initView();
        initAuditSignature();
        // Starts in editing mode. setBaseInfo switches to read-only mode when the server returns
        // key/value data.
        initButtonEnable(true);

    }

    private void initView() {
        ViewClickUtil.onClick(mIvCompanyCertificateImg, 1, this::onCompanyCertificateImgClick);

        mContainerUploadCertificates.setTitleLeftText(getString(R.string.qualityrelate_add_calibration_institution_hint_one),
                ContextCompat.getColor(mContainerUploadCertificates.getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName
                                        (getContext(), R.color.fillColor)));

        mEtLinkmanPhone.getInputText().setTelFilter();
        // Only the picked time value is kept; the displayed text is managed by the picker view
        // itself.
        mEtCompanyCertificateValidDate.setTimeCallback((date, scrollUnits, time) -> companyCertificateValidDate = time);
        // Clearing the date means long-term: the value becomes 0 and the text becomes "长期",
        // matching how loaded null or 0 dates are shown.
        mEtCompanyCertificateValidDate.setOnCloseListener(() -> {
            companyCertificateValidDate = 0;
            mEtCompanyCertificateValidDate.setText("长期", 0L);
        });


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // The divider drawable follows the skin flag; requireNonNull makes a missing drawable fail
        // at once instead of leaving the list without dividers.
        if(BaseApp.skin_2 == 1){
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        }else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        }

        mRecyclerCertificates.addItemDecoration(dividerItemDecoration);
        mAdapter = new CalibrationInstitutionCertificatesAdapter(false);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // Only these child ids trigger onCertificatesAdapterItemChildClick.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete, R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);
        // The adapter builds the bundle for picture preview; this fragment only opens
        // ShowPictureFragment with it.
        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));


    }

    /**
     * Dispatches on the clicked child id. Edit opens the certificate editor with the certificate
     * id. Delete confirms, then dismisses the dialog in the presenter's success callback. Browse
     * posts the certificate's PDF reference as a ShowPdfEvent.
     */
    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        CalibrationCompanyCertificate certificate = mAdapter.getItem(position);
        if (view.getId() == R.id.iv_edit) {
            //修改
            Bundle bundle = new Bundle();
            bundle.putLong("id", certificate.getId());
            addFragment(new ModifyCalibrationCertificatesFragment(), bundle);
        } else if (view.getId() == R.id.iv_delete) {
            //删除
            JNDDialogUtils.showCloseDialog(getContext(), t -> mPresenter.delCalibrationCompanyCertificateById(certificate.getId(), o -> t.dismiss()));
        } else if (view.getId() == R.id.tbr_browse) {
            //浏览pdf文件
            EventBus.getDefault().post(new ShowPdfEvent(certificate.getCertificatePdf()));
        }
    }

    private void onCompanyCertificateImgClick(View view) {
        Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        intent.putExtras(bundle);
        // Request code 19 is matched in onActivityResult, which also expects result code 20 from
        // the camera.
        startActivityForResult(intent, 19);
    }

    private void initAuditSignature() {
        //初始化控件
        mAsAuditInformation.initTask("/qualityrelate-server/calibrationCompany/getInitCalibrationCompanyTask", this::showLoading);
        // The signature click is still gated by setIsSignClick, which initButtonEnable turns on
        // only in read-only mode.
        mAsAuditInformation.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * Before signing, the list must not be empty, and each certificate needs a PDF or at least one
     * picture. y follows the top of the current row, so the screen can scroll to the first bad
     * one. For example: container top 400px at density 2 gives 400 + 116 = 516. A first valid row
     * 120px tall moves y to 636. If the second row then has no PDF and null pictures, the view
     * scrolls to 636.
     */
    private void onSignatureClick() {
        if (mAdapter.getData().size() == 0) {
            showMessage("资质文件不能为空，请添加资质文件");
            mNestedScrollView.setScrollViewscrollTo(mContainerUploadCertificates);
            return;
        }

        int y = mContainerUploadCertificates.getTop() + ScreenShotUtil.dip2px(mContainerUploadCertificates.getContext(), 58f);
        for (CalibrationCompanyCertificate certificate : mAdapter.getData()) {
            if (!TextUtils.isEmpty(certificate.getCertificatePdf())) {
                // Assumes the row child at the adapter position is laid out, so its measured
                // height can be added.
                y += mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(certificate)).getMeasuredHeight();
            } else {
                // A null picture list and an empty one are both rejected, with the same message.
                if (certificate.getCalibrationCompanyCertificatePictures() == null) {
                    mNestedScrollView.scrollTo(0, y);
                    showMessage("资质文件照片或者pdf不能为空");
                    return;
                }

                if (certificate.getCalibrationCompanyCertificatePictures().size() != 0) {
                    y += mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(certificate)).getMeasuredHeight();

                } else {
                    mNestedScrollView.scrollTo(0, y);
                    showMessage("资质文件照片或者pdf不能为空");
                    return;
                }


            }
        }

        // Only a true result counts. Code 1509 makes SelectCalibrationInstitutionFragment reload
        // its table. This fragment is then replaced by the detail screen for the same companyId.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), t -> {
            if (t) {
                EventBus.getDefault().post(new FragmentResult(1509));
                Bundle bundle = new Bundle();
                bundle.putLong("id", companyId);
                removeFragmentAndAddFragment(this, new CalibrationInstitutionDetailFragment(), bundle);
            }
        });

    }

    /**
     * true means editing: the base-info button saves, signing is off, adding certificates is off,
     * and the adapter's row buttons are on. false reverses all of these and relabels the button to
     * modify. The lambda captures enable, so each call rebinds the button to the current mode.
     */
    private void initButtonEnable(boolean enable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(enable ? R.string.qualityrelate_save_basic_information : R.string.qualityrelate_modify_basic_information)));
        mContainerBaseInfo.setButtonClickListener(t -> onContainerBaseInfoButtonClick(enable));
        mAsAuditInformation.setIsSignClick(!enable);
        mContainerUploadCertificates.addButton(TitleBarRightView.getBlueButton(mContainerUploadCertificates.getContext(), getString(R.string.qualityrelate_add_certificates)));
        mContainerUploadCertificates.setButtonClickListener(t -> onContainerUploadCertificatesButtonClick());
        mContainerUploadCertificates.setButtonEnable(!enable);
        mAdapter.setButtonEnable(enable);
    }

    /**
     * The enable value was captured when the listener was set. false hides the read-only summary,
     * shows the form and switches to editing mode. true hands the current field values to the
     * presenter for validation, and failures come back through the show* error-hint methods.
     */
    private void onContainerBaseInfoButtonClick(boolean enable) {

        if (!enable) {
            //去修改
            mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            initButtonEnable(true);

        } else {
            //保存
            mPresenter.validationData(mEtCompanyName.getText(),
                    mEtCompanyAddress.getText(),
                    businessLicenseFilePath,
                    companyCertificateValidDate,
                    mEtLinkman.getText(),
                    mEtLinkmanPhone.getText(),
                    mEtCompanyPhone.getText()
            );
        }

    }

    private void onContainerUploadCertificatesButtonClick() {

        Bundle bundle = new Bundle();
        bundle.putLong("id", companyId);
        // The new certificate is tied to this institution through the "id" extra.
        addFragment(new AddCalibrationCertificatesFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        companyId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(CalibrationCompany calibrationCompany, List<KeyValueBean> keyValueBeans) {
        mTitleBar.removeButton();
        mTitleBar.setRightButton(
                calibrationCompany.getRedoHistory() || !SystemInfo.isAuthorization("/qualityrelate-server/calibrationCompany/delCalibrationCompanyById") ? null :
                        TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.qualityrelate_delete)),
                TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_complete)));

        mAsAuditInformation.setDataId(String.valueOf(calibrationCompany.getId()));
        businessLicenseFilePath = calibrationCompany.getCompanyCertificateImg();
        companyCertificateValidDate = calibrationCompany.getCompanyCertificateValidDate() == null ? 0 : calibrationCompany.getCompanyCertificateValidDate();
        // A null list selects the editable form; a non-null list selects the read-only summary
        // plus the key/value grid.
        if (keyValueBeans == null) {
            //在修改中，显示修改之前的详细信息
            mKeyCalibrationCode.setKeyText("校准机构编号：");

            calibrationCompany.setCheckStatusStr(calibrationCompany.getCheckStatus());
            mKeyCalibrationCode.addTextView(mKeyCalibrationCode.getTextView(calibrationCompany.getCode()));
            ImageLoaderUtil.loadNetImage(this, calibrationCompany.getCompanyCertificateImg(), mIvCompanyCertificateImg.getIvPicture());
            mEtCompanyName.setText(calibrationCompany.getName());
            mEtLinkman.setText(calibrationCompany.getLinkman());
            mEtCompanyAddress.setText(calibrationCompany.getAddress());
            mEtLinkmanPhone.setText(calibrationCompany.getLinkmanphone());

            // A null or 0 date is shown as "长期", the same as the picker's close button.
            if (calibrationCompany.getCompanyCertificateValidDate() == null || calibrationCompany.getCompanyCertificateValidDate() == 0) {
                mEtCompanyCertificateValidDate.setText("长期", 0L);
            } else {
                mEtCompanyCertificateValidDate.setDate(calibrationCompany.getCompanyCertificateValidDate());
            }
            mEtCompanyPhone.setText(calibrationCompany.getCompanyPhone());
        } else {
            //显示修改前的详细信息
            showDetail();
            ImageLoaderUtil.loadNetImage(this, calibrationCompany.getCompanyCertificateImg(), mCertificateImg);
            mkeyText.setKeyText("校准机构编号：");
            mkeyText.addTextView(mkeyText.getTextView(calibrationCompany.getCode()));
            mKeyRemark.setData(keyValueBeans, 2, 0, 43);
            // Switches to read-only mode, which turns signing and adding certificates on.
            initButtonEnable(false);
        }

    }

    @Override
    public void setQualificationDocuments(List<CalibrationCompanyCertificate> certificateList) {
        // Replaces the whole certificate list; onSignatureClick validates against exactly this
        // data.
        mAdapter.setList(certificateList);
    }

    /**
     * A ViewStub can be inflated only once, so a null mkeyText marks the first call. The first
     * call inflates the stub and hides the form after the inflated view's first layout pass. The
     * listener then removes itself so it fires once. Later calls only toggle visibility back to
     * the summary.
     */
    private void showDetail() {
        if (mkeyText == null) {
            View inflate = mVsBaseInfo.inflate();
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            mkeyText = mView.findViewById(R.id.key_text);
            mCertificateImg = mView.findViewById(R.id.certificate_img);
            mKeyRemark = mView.findViewById(R.id.key_remark);


        } else {
            mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setCalibrationCompanyBusinessLicense(CalibrationCompanyBusinessLicense calibrationCompany) {
        mEtCompanyName.setText(calibrationCompany.getName());

        if (calibrationCompany.getCompanyCertificateValidDate() == null || calibrationCompany.getCompanyCertificateValidDate() == 0) {
            mEtCompanyCertificateValidDate.setText("长期", 0L);
        } else {
            mEtCompanyCertificateValidDate.setDate(calibrationCompany.getCompanyCertificateValidDate());
        }
        mEtCompanyAddress.setText(calibrationCompany.getAddress());
        companyCertificateValidDate = calibrationCompany.getCompanyCertificateValidDate() == null ? 0 : calibrationCompany.getCompanyCertificateValidDate();
    }

    @Override
    public void showCompanyNameEmpty(String message) {
        // This and the following show* methods put the message as an error hint on the matching
        // field; they are the outlets for validationData failures.
        mEtCompanyName.setErrorHint(message);
    }


    @Override
    public void showCompanyAddressEmpty(String message) {
        mEtCompanyAddress.setErrorHint(message);
    }

    @Override
    public void showCompanyCertificateValidDateEmpty(String message) {
        mEtCompanyCertificateValidDate.setErrorHint(message);
    }

    @Override
    public void showLinkman(String message) {
        mEtLinkman.setErrorHint(message);
    }

    @Override
    public void showLinkmanPhone(String message) {
        mEtLinkmanPhone.setErrorHint(message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, for example from a cancelled camera screen, is ignored before the codes
        // are checked.
        if (data == null) {
            return;
        }

        if (requestCode == 19) {
            //营业执照证书
            if (resultCode == 20) {
                businessLicenseFilePath = CameraActivity.getResult(data);
                // An empty path leaves the previous value in place and skips both preview and
                // recognition. A non-empty path is shown locally and sent to the presenter as a
                // File.
                if (!TextUtils.isEmpty(businessLicenseFilePath)) {

                    ImageLoaderUtil.loadLocalImage(mIvCompanyCertificateImg.getContext(),
                            businessLicenseFilePath, true, mIvCompanyCertificateImg.getIvPicture()
                    );
                    mPresenter.distinguishCalibrationCompanyBusinessLicense(new File(businessLicenseFilePath));
                }
            }
        }

    }
}
