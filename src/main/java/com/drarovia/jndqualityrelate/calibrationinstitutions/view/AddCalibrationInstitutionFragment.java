/*
 * A fragment that runs a form for a calibration institution's basic details and business license
 * photo, then manages that institution's list of qualification certificates and starts a signing
 * flow. onView wires the views and leaves the screen in editing mode, where only saving is
 * possible. The save button sends the field values to the presenter through validationData.
 * setBaseInfo records the company id, shows a read-only detail block and switches to read-only
 * mode, where certificates can be added and signing is allowed. companyId, businessLicenseFilePath
 * and companyCertificateValidDate are shared between the camera result, the recognition callback
 * and the save and navigation handlers.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.drarovia.api.qualityrelate.out.CalibrationCompanyBusinessLicense;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.adapter.CalibrationInstitutionCertificatesAdapter;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IAddCalibrationInstitutionContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.AddCalibrationInstitutionPresenterImpl;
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

public class AddCalibrationInstitutionFragment extends JndFragment implements IAddCalibrationInstitutionContract.View {

    private TitleBarView mTitleBar;
    private ChoosePictureView mIvCompanyCertificateImg;
    private JndEditTextView mEtCompanyName;
    private JndEditTextView mEtLinkman;
    private JndEditTextView mEtCompanyAddress;
    private JndEditTextView mEtLinkmanPhone;
    private DateChooseView mEtCompanyCertificateValidDate;
    private JndEditTextView mEtCompanyPhone;
    private LinearLayout mBaseInfoLayout;
    private ViewStub mVsBaseInfo;
    private ContainerLayout mContainerBaseInfo;
    private ContainerLayout mContainerUploadCertificates;
    private RecyclerView mRecyclerCertificates;
    private JndSignatureNoticeView<Object> mAsAuditInformation;
    private MyNestedScrollView mNestedScrollView;
    private KeyLinerLayoutTextView mkeyText;
    private ImageView mCertificateImg;
    private JndGridLayout mKeyRemark;

    private View mView;
    private IAddCalibrationInstitutionContract.Presenter mPresenter;
    private CalibrationInstitutionCertificatesAdapter mAdapter;

    /**
     * Null until setBaseInfo parses a non-empty id string; after that it keys certificate
     * navigation, signing navigation and getData.
     */
    private Long companyId;
    /**
     * Holds a local file path after a camera capture, or the path given by setBaseInfo, which is
     * loaded as a network image; the current value goes to validationData when saving.
     */
    private String businessLicenseFilePath;

    /**
     * A value of 0 means long-term validity: clearing the date view, or loading a license with a
     * null or zero date, both reset it to 0.
     */
    private long companyCertificateValidDate = 0;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddCalibrationInstitutionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBar = titleBarView;

        titleBarView.setTitle(getString(R.string.qualityrelate_add_calibration_institution));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.qualityrelate_complete)));

        // Both the back action and the complete action only close this fragment.
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener((buttonType, rightButtonClickType) -> onTitleBarRightClick(buttonType, rightButtonClickType));
        // The complete button stays disabled until setBaseInfo turns it on.
        titleBarView.setButtonEnable(false);
    }

    private void onTitleBarRightClick(String buttonType, int rightButtonClickType) {
        removeFragment(this);
    }

    @Override
    protected void getData() {
        // Skips loading while no company has been saved yet (null id) and also for a zero id.
        if (companyId != null && companyId != 0) {
            mPresenter.getCalibrationCompanyById(companyId);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_calibration_institution;
    }

    @Override
    protected void onView(View view) {
        mView = view;
        setAutoRefresh(true);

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
        mContainerUploadCertificates = view.findViewById(R.id.container_upload_certificates);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);

        // The views must be looked up before these calls, because initButtonEnable configures the
        // containers and the signature view; passing true starts the screen in editing mode.
        initView();
        initAdapter();
        initAuditSignature();

        initButtonEnable(true);
    }

    private void initView() {
        ViewClickUtil.onClick(mIvCompanyCertificateImg, 1, v -> onCompanyCertificateImgClick(v));
        mContainerUploadCertificates.setTitleLeftText(getString(R.string.qualityrelate_add_calibration_institution_hint_one),
                ContextCompat.getColor(mContainerUploadCertificates.getContext()
                        , SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        //电话输入限制
        mEtLinkmanPhone.getInputText().setTelFilter();
        // Keeps the picked time so validationData receives it instead of the displayed text.
        mEtCompanyCertificateValidDate.setTimeCallback((date, tag, time) -> companyCertificateValidDate = time);
        // Clearing the date falls back to long-term: the field shows the long-term label and the
        // stored time is reset to 0, the same rule setCalibrationCompanyBusinessLicense applies.
        mEtCompanyCertificateValidDate.setOnCloseListener(() -> {
            companyCertificateValidDate = 0;
            mEtCompanyCertificateValidDate.setText("长期", 0L);
        });
    }

    private void initAdapter() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable;
        // The skin flag picks the white or the default divider line; requireNonNull fails
        // immediately if the drawable cannot be resolved, rather than giving the decoration a null
        // drawable.
        if (BaseApp.skin_2 == 1) {
            drawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white);
            Objects.requireNonNull(drawable);
            dividerItemDecoration.setDrawable(drawable);
        } else {
            drawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line);
            Objects.requireNonNull(drawable);
            dividerItemDecoration.setDrawable(drawable);
        }
        mRecyclerCertificates.addItemDecoration(dividerItemDecoration);
        mAdapter = new CalibrationInstitutionCertificatesAdapter(false);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // Only these three child ids trigger the child click listener below.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete, R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onCertificatesAdapterItemChildClick(adapter, view, position));
        // The adapter builds the bundle for a picture preview, and it is shown in a
        // ShowPictureFragment.
        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));
    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CalibrationCompanyCertificate data = mAdapter.getItem(position);
        if (view.getId() == R.id.iv_edit) {
            Bundle bundle = new Bundle();
            // The edit screen receives the certificate's id under the "id" key.
            bundle.putLong("id", data.getId());
            addFragment(new ModifyCalibrationCertificatesFragment(), bundle);
        } else if (view.getId() == R.id.iv_delete) {
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                // The dialog is dismissed once the presenter's callback runs, whatever isSuccess
                // reports.
                mPresenter.delCalibrationCompanyCertificateById(data.getId(), isSuccess -> dialog.dismiss());
            });
        } else if (view.getId() == R.id.tbr_browse) {
            // Browsing does not open a screen here; it posts the certificate's PDF in an event for
            // a subscriber to show.
            EventBus.getDefault().post(new ShowPdfEvent(data.getCertificatePdf()));
        }
    }

    private void onCompanyCertificateImgClick(View view) {
        // The result is accepted in onActivityResult only for this request code together with the
        // result code checked there.
        Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        intent.putExtras(bundle);
        startActivityForResult(intent, 19);
    }

    private void initAuditSignature() {
        // The task is initialized from this server path, and its loading state drives this
        // fragment's loading indicator.
        mAsAuditInformation.initTask("/qualityrelate-server/calibrationCompany/getInitCalibrationCompanyTask", isLoading -> {
            showLoading(isLoading);
        });
        mAsAuditInformation.setOnSignatureClickListener(() -> onSignatureClick());
    }


    private void onSignatureClick() {
        // Signing needs at least one certificate; with an empty list the user is told and the
        // scroll view jumps to the certificate container.
        if (mAdapter.getData().size() == 0) {
            showMessage("资质文件不能为空，请添加资质文件");
            mNestedScrollView.setScrollViewscrollTo(mContainerUploadCertificates);
            return;
        }

        // Scroll target for an invalid row: the container's top plus a fixed 33 + 25 dp header
        // offset converted to pixels. For example, a top of 400 px and an offset converting to 116
        // px starts the scan at 516 px.
        int top = mContainerUploadCertificates.getTop() + ScreenShotUtil.dip2px(mContainerUploadCertificates.getContext(), 33 + 25);

        // Rows are checked in order, and the height of each valid row is added, so an invalid row
        // is scrolled to at its own position. A row passes if it has a PDF, or else at least one
        // picture.
        for (CalibrationCompanyCertificate item : mAdapter.getData()) {
            //pdf显示检测Item布局
            if (!TextUtils.isEmpty(item.getCertificatePdf())) {
                // The row view is found by its data index among the RecyclerView's laid-out
                // children, and its measured height advances the offset.
                View view = mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(item));
                top += view.getMeasuredHeight();
                //其他布局照片或者pdf不能为空验证
            } else if (item.getCalibrationCompanyCertificatePictures() == null
                    || item.getCalibrationCompanyCertificatePictures().size() == 0) {
                // Scrolls to the first row that has neither a PDF nor any picture, then stops
                // without opening the signing dialog.
                mNestedScrollView.scrollTo(0, top);
                showMessage("资质文件照片或者pdf不能为空");
                return;
            } else {
                View view = mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(item));
                top += view.getMeasuredHeight();
            }
        }
        // Every certificate passed, so the signing dialog opens. On a confirmed signature a result
        // event is posted and this fragment is replaced by the detail screen for the same company
        // id.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), isSign -> {
            if (isSign) {
                EventBus.getDefault().post(new FragmentResult(1509));
                Bundle bundle = new Bundle();
                bundle.putLong("id",companyId);
                removeFragmentAndAddFragment(this,new CalibrationInstitutionDetailFragment(),bundle);
            }
        });

    }

    /**
     * true means editing mode: the save label, signing clicks off and the add-certificate button
     * disabled. false means read-only mode: the modify label, signing on and adding enabled.
     */
    private void initButtonEnable(boolean isEnable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext()
                , isEnable ? getString(R.string.qualityrelate_save_basic_information) : getString(R.string.qualityrelate_modify_basic_information)));
        // The listener captures isEnable at the time of this call, so a click follows the mode set
        // by the most recent initButtonEnable call.
        mContainerBaseInfo.setButtonClickListener(index -> onContainerBaseInfoButtonClick(isEnable));
        mAsAuditInformation.setIsSignClick(!isEnable);

        mContainerUploadCertificates.addButton(TitleBarRightView.getBlueButton(mContainerUploadCertificates.getContext()
                , getString(R.string.qualityrelate_add_certificates)));
        mContainerUploadCertificates.setButtonClickListener(index -> onContainerUploadCertificatesButtonClick());

        mContainerUploadCertificates.setButtonEnable(!isEnable);
    }

    private void onContainerBaseInfoButtonClick(boolean isEnable) {
        // Modify path, reachable only in read-only mode, which only setBaseInfo sets after
        // showDetail has inflated the detail views. It hides the detail block, shows the edit
        // form, disables the complete button and returns to editing mode.
        if (!isEnable) {
            mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.setButtonEnable(false);

            initButtonEnable(true);
        } else {
            // Save path: the raw field values, the license path and the stored validity time (0
            // for long-term) go to the presenter. The contract's show*Empty and setBaseInfo
            // methods carry the outcome back.
            mPresenter.validationData(mEtCompanyName.getText(), mEtCompanyAddress.getText(), businessLicenseFilePath
                    , companyCertificateValidDate, mEtLinkman.getText(), mEtLinkmanPhone.getText(), mEtCompanyPhone.getText());
        }
    }

    private void onContainerUploadCertificatesButtonClick() {
        Bundle bundle = new Bundle();
        // The add button is enabled only in read-only mode, after setBaseInfo has set companyId;
        // the new certificate is tied to it through the "id" key.
        bundle.putLong("id", companyId);
        addFragment(new AddCalibrationCertificatesFragment(), bundle);
    }


    @Override
    public void setCalibrationCompanyBusinessLicense(CalibrationCompanyBusinessLicense calibrationCompanyBusinessLicense) {
        mEtCompanyName.setText(calibrationCompanyBusinessLicense.getName());
        // A missing or zero recognized date is treated as long-term, so the view and the stored
        // time stay consistent with the clear action in initView.
        if (calibrationCompanyBusinessLicense.getCompanyCertificateValidDate() != null
                && calibrationCompanyBusinessLicense.getCompanyCertificateValidDate() != 0) {
            mEtCompanyCertificateValidDate.setDate(calibrationCompanyBusinessLicense.getCompanyCertificateValidDate());
            companyCertificateValidDate = calibrationCompanyBusinessLicense.getCompanyCertificateValidDate();
        } else {
            mEtCompanyCertificateValidDate.setText("长期", 0L);
            companyCertificateValidDate = 0;
        }
        mEtCompanyAddress.setText(calibrationCompanyBusinessLicense.getAddress());
    }

    @Override
    public void setBaseInfo(String companyCode, String companyId, String businessLicenseFilePath, List<KeyValueBean> dataList) {
        // Example: "42" becomes 42L; null or an empty string leaves the id null, so getData will
        // not load anything.
        this.companyId = !TextUtils.isEmpty(companyId) ? Long.parseLong(companyId) : null;
        this.businessLicenseFilePath = businessLicenseFilePath;
        // The signature view receives the id as the original string, not the parsed value.
        mAsAuditInformation.setDataId(companyId);
        showDetail();
        mTitleBar.setButtonEnable(true);
        // The license image is loaded as a network image into the read-only detail view that
        // showDetail has just ensured exists.
        ImageLoaderUtil.loadNetImage(this, businessLicenseFilePath, mCertificateImg);
        mkeyText.setKeyText("校准机构编号：");
        mkeyText.addTextView(mkeyText.getTextView(companyCode));
        mKeyRemark.setData(dataList, 2, 0, 43);
        // Switches to read-only mode, enabling certificate uploads and signing.
        initButtonEnable(false);
    }

    @Override
    public void setCertificatesAdapter(List<CalibrationCompanyCertificate> calibrationCompanyCertificates) {
        // Replaces the whole certificate list; the adapter's empty view shows when the list has no
        // items.
        mAdapter.setList(calibrationCompanyCertificates);
    }

    private void showDetail() {
        // A null mkeyText means the ViewStub has not been inflated yet; a ViewStub can be inflated
        // only once, so later calls take the else branch.
        if (mkeyText == null) {
            View view = mVsBaseInfo.inflate();
            // The edit form is hidden only after the inflated detail block has gone through a
            // layout pass, and the listener removes itself so this runs once.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The stub is replaced by its inflated layout, so its children are looked up from the
            // fragment's root view.
            mkeyText = mView.findViewById(R.id.key_text);
            mCertificateImg = mView.findViewById(R.id.certificate_img);
            mKeyRemark = mView.findViewById(R.id.key_remark);
        } else {
            // Later calls re-show the detail views that the modify path hid, and hide the edit
            // form again.
            mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompanyNameEmpty(String msg) {
        // The show*Empty methods put a validation message on the matching field as an error hint.
        mEtCompanyName.setErrorHint(msg);
    }

    @Override
    public void showCompanyAddressEmpty(String msg) {
        mEtCompanyAddress.setErrorHint(msg);
    }

    @Override
    public void showCompanyCertificateValidDateEmpty(String msg) {
        mEtCompanyCertificateValidDate.setErrorHint(msg);
    }

    @Override
    public void showLinkmanEmpty(String msg) {
        mEtLinkman.setErrorHint(msg);
    }

    @Override
    public void showLinkmanPhoneEmpty(String msg) {
        mEtLinkmanPhone.setErrorHint(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent is ignored, so nothing changes when the camera returns no
        // data.
        if (data == null) {
            return;
        }

        // Only the license capture request, started with 19 in onCompanyCertificateImgClick, is
        // handled, and only with result code 20.
        if (requestCode == 19 && resultCode == 20) {
            //营业执照
            businessLicenseFilePath = CameraActivity.getResult(data);
            // An empty path leaves the preview unchanged and starts no recognition. Otherwise the
            // photo is previewed from the local file and sent for recognition, and the contract's
            // setCalibrationCompanyBusinessLicense fills the name, date and address from the
            // result.
            if (!TextUtils.isEmpty(businessLicenseFilePath)) {
                ImageLoaderUtil.loadLocalImage(mIvCompanyCertificateImg.getContext(), businessLicenseFilePath
                        , true, mIvCompanyCertificateImg.getIvPicture());

                //自动识别营业执照
                mPresenter.distinguishCalibrationCompanyBusinessLicense(new File(businessLicenseFilePath));
            }


        }

    }
}
