/*
 * Runs the screen for adding a pack supplier. The user photographs a business license, and the
 * photo goes to the presenter, whose setPackCompanyBusinessLicense callback fills the name,
 * address and validity date. The user then saves the form through presenter validation.
 * setBaseInfo hands back the saved supplier; the form then collapses into a read-only summary
 * inflated from a ViewStub, and certificate upload and audit signing become available.
 * initButtonEnable switches between this edit mode and this saved mode. The fields packSupplierId,
 * businessLicenseFilePath, merchantType, supplierType and companyCertificateValidDate are written
 * by both UI callbacks and presenter callbacks, and are read back when saving and signing.
 */
package com.drarovia.purchase.pack.supplier.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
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
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.adapter.PackSupplierCertificatesAdapter;
import com.drarovia.purchase.pack.supplier.contract.IAddPackSupplierContract;
import com.drarovia.purchase.pack.supplier.presenter.AddPackSupplierPresenterImpl;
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
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AddPackSupplierFragment extends JndFragment implements IAddPackSupplierContract.View {

    private ChoosePictureView mIvCompanyCertificateImg;
    private SingleChooseView<ChooseBaseBean> mCtSupplierType;
    private JndEditTextView mEtCompanyName;
    private JndEditTextView mEtLinkman;
    private JndEditTextView mEtCompanyAddress;
    private JndEditTextView mEtLinkmanPhone;
    private DateChooseView mEtCompanyCertificateValidDate;
    private JndEditTextView mEtCompanyPhone;
    private SingleChooseView<ChooseBaseBean> mCtMerchantType;
    private JndEditTextView mEtFax;

    private JndSignatureNoticeView<Object> mAsAuditInformation;

    private CheckBox mCbSupplier;
    private CheckBox mCbProducers;


    private LinearLayout mBaseInfoLayout;
    private ViewStub mVsBaseInfo;
    private KeyLinerLayoutTextView mkeyText;
    private ImageView mCertificateImg;
    private JndGridLayout mKeyRemark;

    private RecyclerView mRecyclerCertificates;
    private PackSupplierCertificatesAdapter mAdapter;

    private IAddPackSupplierContract.Presenter mPresenter;

    private ContainerLayout mContainerBaseInfo;
    private View mView;

    private ContainerLayout mContainerUploadCertificates;

    /**
     * Holds the local camera photo path after onActivityResult; setBaseInfo replaces it with the
     * saved supplier's certificate image value. The image preview and validation both read it.
     */
    private String businessLicenseFilePath;

    /**
     * 0 means long-term: the close listener and a null or zero recognized date both set 0 together
     * with the long-term label.
     */
    private long companyCertificateValidDate = 0;
    /**
     * 0 hides the producer checkbox; 1 makes that checkbox mandatory before signing.
     */
    private int merchantType = 0;
    /**
     * Stays -1 until the supplier type chooser's enter action runs, and is passed to validation as
     * it is.
     */
    private int supplierType=-1;
    /**
     * Set only in setBaseInfo; getData, certificate upload and the post-signing navigation all use
     * it.
     */
    private Long packSupplierId;



    private MyNestedScrollView mNestedScrollView;
    private TitleBarView mTitleBar;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackSupplierPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        this.mTitleBar=mTitleBar;
        mTitleBar.setTitle(getString(R.string.purchase_add_pack_supplier));
        mTitleBar.setRightButton(
                TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_finish)));

        // The left and right title buttons both just close this fragment; the right one stays
        // disabled until setBaseInfo enables it.
        mTitleBar.setOnLeftClickListener(() -> removeFragment(AddPackSupplierFragment.this));

        mTitleBar.setOnRightClickListener((s, i) -> removeFragment(AddPackSupplierFragment.this));
        mTitleBar.setButtonEnable(false);
    }

    @Override
    protected void getData() {
        // getBundleExtras reads nothing, so a load happens only once setBaseInfo has stored a
        // non-zero id.
        if (packSupplierId!=null && packSupplierId!=0){
            mPresenter.getPackSupplierById(packSupplierId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_pack_supplier;
    }

    @Override
    protected void onView(View view) {
        mView = view;

        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mIvCompanyCertificateImg = view.findViewById(R.id.iv_company_certificate_img);
        mCtSupplierType = view.findViewById(R.id.ct_supplier_type);
        mEtCompanyName = view.findViewById(R.id.et_company_name);
        mEtLinkman = view.findViewById(R.id.et_linkman);
        mEtCompanyAddress = view.findViewById(R.id.et_company_address);
        mEtLinkmanPhone = view.findViewById(R.id.et_linkman_phone);
        mEtCompanyCertificateValidDate = view.findViewById(R.id.et_company_certificate_valid_date);
        mEtCompanyPhone = view.findViewById(R.id.et_company_phone);
        mCtMerchantType = view.findViewById(R.id.ct_merchant_type);
        mEtFax = view.findViewById(R.id.et_fax);

        mBaseInfoLayout = view.findViewById(R.id.base_info_layout);
        mVsBaseInfo = view.findViewById(R.id.vs_base_info);

        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mContainerUploadCertificates = view.findViewById(R.id.container_upload_certificates);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mCbSupplier = view.findViewById(R.id.cb_supplier);
        mCbProducers = view.findViewById(R.id.cb_producers);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // initView must run after initPresenter, because it pulls the chooser data from
        // mPresenter. initButtonEnable(true) then starts the screen in edit mode.
        initView();
        initAdapter();
        initAuditSignature();
        initButtonEnable(true);

    }

    private void initView() {

        ViewClickUtil.onClick(mIvCompanyCertificateImg, 1, view -> onCompanyCertificateImgClick(view));

        mContainerBaseInfo.setTitleLeftText(getString(R.string.purchase_container_base_info_hint),
                ContextCompat.getColor(mContainerBaseInfo.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

        mEtLinkmanPhone.getInputText().setTelFilter();

        // Stores the picked date's long value; the other two callback arguments are ignored.
        mEtCompanyCertificateValidDate.setTimeCallback((aBoolean, s, aLong) -> {
            companyCertificateValidDate = aLong;
        });

        // Clearing the date resets it to long-term, keeping the label and the stored 0 in step.
        mEtCompanyCertificateValidDate.setOnCloseListener(() -> {
            companyCertificateValidDate = 0;
            mEtCompanyCertificateValidDate.setText("长期", 0L);
        });

        mCtMerchantType.setData(mPresenter.getMerchantTypeChooseBean());

        // Only the chooser shows the first item. The merchantType field keeps its initial 0 until
        // the enter action fires.
        mCtMerchantType.setSelectItem(mPresenter.getMerchantTypeChooseBean().get(0));
        mCtMerchantType.setEnterAction((integer, aBoolean) -> {
            merchantType = (int) aBoolean.getSingleChooseId();
            // Example: confirming an item whose id is 1 sets merchantType to 1 and shows the
            // producer checkbox, which onSignatureClick then requires; id 0 hides it again.
            mCbProducers.setVisibility(merchantType == 0 ? View.GONE : View.VISIBLE);

        });

        mCtSupplierType.setData(mPresenter.getSupplierTypeChooseBean());
        mCtSupplierType.setEnterAction((integer, aBoolean) -> {
            supplierType = (int) aBoolean.getSingleChooseId();
        });
    }

    private void initAdapter() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), LinearLayoutManager.VERTICAL);
        // skin_2 == 1 selects the white divider drawable; any other value uses the default line.
        if (BaseApp.skin_2 == 1) {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerCertificates.addItemDecoration(dividerItemDecoration);

        mAdapter = new PackSupplierCertificatesAdapter(false);

        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // Only taps on these three child views reach onCertificatesAdapterItemChildClick.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete, R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);

        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));

    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The tapped row's certificate supplies the id for edit and delete and the PDF for
        // browsing.
        PackSupplierCertificate certificate = mAdapter.getItem(position);
        if (view.getId() == R.id.iv_edit) {

            Bundle bundle = new Bundle();
            bundle.putLong("id", certificate.getId());
            addFragment(new ModifyCertificatesFragment(), bundle);
        } else if (view.getId() == R.id.iv_delete) {
            // Deletion happens only after the close dialog confirms. The dialog is dismissed in
            // the presenter's callback whatever boolean it reports.
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> {

                mPresenter.delPackSupplierCertificateById(certificate.getId(), aBoolean -> {
                    dialog.dismiss();
                });
            });
        } else if (view.getId() == R.id.tbr_browse) {
            // Browsing does not open a fragment here; it posts the certificate's PDF through
            // EventBus for another subscriber to show.
            EventBus.getDefault().post(new ShowPdfEvent(certificate.getCertificatePdf()));
        }
    }

    private void initAuditSignature() {

        // Registers the server task path for the signature view, with showLoading as its loading
        // callback.
        mAsAuditInformation.initTask("/purchase-server/packSupplier/getInitPackSupplierTask", AddPackSupplierFragment.this::showLoading);

        mAsAuditInformation.setOnSignatureClickListener(this::onSignatureClick);
    }

    private void onSignatureClick() {

        // Scroll to the first certificate that has neither a PDF nor pictures
        if (mAdapter.getData().size()>0){
            // h starts at the certificate container's top plus 58dp converted to pixels; then each
            // complete row before the first incomplete one adds its measured height. Example:
            // container top 400px and density 2 give 400 + 116 = 516. A first row with a PDF and a
            // height of 120px brings h to 636. If the second row has no PDF and no pictures, the
            // scroll goes to 636.
            int h=mContainerUploadCertificates.getTop()+ScreenShotUtil.dip2px(mContainerUploadCertificates.getContext(),58);

            for (PackSupplierCertificate certificate:mAdapter.getData()){
                // A certificate with a PDF counts as complete even without pictures.
                if (!TextUtils.isEmpty(certificate.getCertificatePdf())){
                    h+=mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(certificate)).getMeasuredHeight();
                }else if (certificate.getPackSupplierCertificatePictures()==null ||
                        certificate.getPackSupplierCertificatePictures().size()==0){
                    mNestedScrollView.scrollTo(0,h);
                    showMessage("资质文件照片或者pdf不能为空");
                    return;
                } else {
                    h+=mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(certificate)).getMeasuredHeight();
                }
            }
        }
        // The supplier qualification checkbox is always required, whatever the merchant type.
        if (!mCbSupplier.isChecked()) {

            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            showMessage("请勾选资质判断");
            return;
        }
        // Only merchant type 1 also requires the producer checkbox, which is visible for any
        // non-zero type.
        if (merchantType == 1) {
            if (!mCbProducers.isChecked()) {
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                showMessage("请勾选资质判断");
                return;
            }
        }

        // Only a true result from the signing dialog continues. It posts FragmentResult 1515 so
        // other screens can react, then replaces this fragment with the detail fragment for the
        // same supplier id.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), aBoolean -> {

            if (aBoolean){

                EventBus.getDefault().post(new FragmentResult(1515));

                Bundle bundle=new Bundle();
                bundle.putLong("id",packSupplierId);
                removeFragmentAndAddFragment(this,new PackSupplierDetailFragment(),bundle);
            }

        });
    }

    /**
     * true means edit mode: the base-info button shows the save label and submits, signing is
     * blocked, and certificate upload is disabled. false means saved mode: the button shows the
     * modify label and reopens the form, while signing and upload are enabled. The listener
     * captures isEnable, so the button's action follows the most recent call.
     */
    private void initButtonEnable(boolean isEnable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(),
                getString(isEnable ? R.string.purchase_save_basic_information : R.string.purchase_modify_basic_information)));


        mContainerBaseInfo.setButtonClickListener(integer -> onContainerBaseInfoButtonClick(isEnable));

        mAsAuditInformation.setIsSignClick(!isEnable);

        mContainerUploadCertificates.addButton(TitleBarRightView.getBlueButton(mContainerUploadCertificates.getContext(),
                getString(R.string.purchase_add_qualification_document_information)));
        mContainerUploadCertificates.setButtonClickListener(integer -> onContainerUploadCertificatesButtonClick());
        mContainerUploadCertificates.setButtonEnable(!isEnable);

    }

    private void onCompanyCertificateImgClick(View view) {
        Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        intent.putExtras(bundle);
        // onActivityResult handles this only when request 19 comes back with result 20.
        startActivityForResult(intent, 19);
    }

    private void onContainerBaseInfoButtonClick(boolean isSubmit) {
        // isEnable is false only after setBaseInfo, which runs showDetail first, so the summary
        // views are already inflated here. Reopening hides them, shows the form, disables the
        // finish button and returns to edit mode.
        if (!isSubmit) {
            mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);

            mTitleBar.setButtonEnable(false);
            initButtonEnable(true);

        } else {
            // The presenter checks every field and reports gaps through the show...Empty callbacks
            // below, which put error hints on the matching inputs.
            mPresenter.validationData(merchantType, supplierType, mEtCompanyName.getText(),
                    mEtCompanyAddress.getText(), businessLicenseFilePath, companyCertificateValidDate,
                    mEtLinkman.getText(), mEtLinkmanPhone.getText(),mEtCompanyPhone.getText(),mEtFax.getText());

        }
    }

    private void onContainerUploadCertificatesButtonClick() {

        Bundle bundle=new Bundle();
        bundle.putLong("id",packSupplierId);
        addFragment(new AddCertificatesFragment(),bundle);
    }

    @Override
    public void setPackCompanyBusinessLicense(CompanyBusinessLicense companyBusinessLicense) {

        mEtCompanyName.setText(companyBusinessLicense.getName());

        // A null or zero recognized date is treated as long-term, so the label and the stored 0
        // stay in step.
        if (companyBusinessLicense.getCompanyCertificateValidDate() == null || companyBusinessLicense.getCompanyCertificateValidDate() == 0) {
            mEtCompanyCertificateValidDate.setText("长期", 0L);
            companyCertificateValidDate = 0;
        } else {
            mEtCompanyCertificateValidDate.setDate(companyBusinessLicense.getCompanyCertificateValidDate());
            companyCertificateValidDate = companyBusinessLicense.getCompanyCertificateValidDate();
        }

        mEtCompanyAddress.setText(companyBusinessLicense.getAddress());
    }

    @Override
    public void setBaseInfo(PackSupplier packSupplier, List<KeyValueBean> keyValueBean) {

        // Saving stores the id, the certificate image and the merchant type. merchantType is reset
        // from the server, so the producer checkbox visibility is recomputed the same way the
        // chooser does it.
        packSupplierId=packSupplier.getId();
        businessLicenseFilePath = packSupplier.getCompanyCertificateImg();
        merchantType = packSupplier.getMerchantType();
        mCbProducers.setVisibility(merchantType == 0 ? View.GONE : View.VISIBLE);
        mAsAuditInformation.setDataId(String.valueOf(packSupplier.getId()));
        // showDetail must run before the image and key texts are filled, because mCertificateImg,
        // mkeyText and mKeyRemark exist only after the ViewStub has been inflated.
        showDetail();
        mTitleBar.setButtonEnable(true);
        ImageLoaderUtil.loadNetImage(AddPackSupplierFragment.this, packSupplier.getCompanyCertificateImg(), mCertificateImg);
        mkeyText.setKeyText("供应商编号：");
        mkeyText.addTextView(mkeyText.getTextView(packSupplier.getCode()));
        mKeyRemark.setData(keyValueBean, 2, 0, 30);
        // Switches the buttons to saved mode, so certificate upload and signing become available.
        initButtonEnable(false);
    }

    @Override
    public void setCertificatesAdapter(List<PackSupplierCertificate> list) {
        mAdapter.setList(list);
    }

    private void showDetail() {
        // A null mkeyText marks a ViewStub that has not been inflated yet. The first call inflates
        // it and looks up the summary views; later calls only toggle visibility between the
        // summary and the form.
        if (mkeyText == null) {
            View inflate = mVsBaseInfo.inflate();
            // The form is hidden at the first global layout of the inflated summary, and the
            // listener removes itself so this happens only once.
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mBaseInfoLayout.setVisibility(View.GONE);
                            inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });


            mkeyText=mView.findViewById(R.id.key_text);
            mCertificateImg=mView.findViewById(R.id.certificate_img);
            mKeyRemark=mView.findViewById(R.id.key_remark);


            mCertificateImg.setOnClickListener(this::onImgCompanyCertificateClick);
        } else {
            mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);

        }
    }

    private void onImgCompanyCertificateClick(View view) {
        // With no image path stored, tapping the preview does nothing.
        if (TextUtils.isEmpty(businessLicenseFilePath)) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(businessLicenseFilePath);

        Bundle bundle = new Bundle();
        // ShowPictureFragment gets a one-item list and starts at position 0.
        bundle.putStringArrayList("picture_list", list);
        bundle.putInt("picture_pos", 0);

        addFragment(new ShowPictureFragment(), bundle);

    }

    @Override
    public void showSupplierTypeEmpty(String msg) {
        // Each show...Empty method puts the presenter's message as an error hint on the one input
        // it names.
        mCtSupplierType.setErrorHint(msg);
    }

    @Override
    public void showCompanyNameEmpty(String msg) {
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
        // A null result intent, for example after cancelling the camera, is ignored before any
        // code check.
        if (data == null) {
            return;
        }
        if (requestCode == 19 && resultCode == 20) {
            businessLicenseFilePath = CameraActivity.getResult(data);

            if (!TextUtils.isEmpty(businessLicenseFilePath)) {
                ImageLoaderUtil.loadLocalImage(mIvCompanyCertificateImg.getContext(), businessLicenseFilePath,
                        true, mIvCompanyCertificateImg.getIvPicture());
                // Recognition is requested only for a non-empty path. Its result comes back
                // through setPackCompanyBusinessLicense and overwrites the name, address and
                // validity date.
                mPresenter.distinguishPackSupplierBusinessLicense(new File(businessLicenseFilePath));
            }
        }
    }
}
