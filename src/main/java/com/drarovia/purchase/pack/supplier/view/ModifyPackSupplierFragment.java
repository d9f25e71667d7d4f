/*
 * Shows an editable form for an existing pack supplier, selected by the "id" bundle value, and
 * drives it through a presenter. getData asks the presenter for the supplier, and the presenter
 * answers through setBaseInfo, setCertificatesAdapter, setPackCompanyBusinessLicense and the
 * show*Empty error callbacks. The screen runs in one of two modes, set by initButtonEnable: an
 * edit form, or a read-only detail view inflated from a ViewStub that also enables signing and
 * adding certificates. The fields businessLicenseFilePath, companyCertificateValidDate,
 * merchantType and supplierType are written both by user actions and by presenter results, and are
 * then read when saving and signing.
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
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.adapter.PackSupplierCertificatesAdapter;
import com.drarovia.purchase.pack.supplier.contract.IModifyPackSupplierContract;
import com.drarovia.purchase.pack.supplier.presenter.ModifyPackSupplierPresenterImpl;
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

/**
 * <p>description:编辑供应商主界面</p>
 */

public class ModifyPackSupplierFragment extends JndFragment implements IModifyPackSupplierContract.View {

    /**
     * Created in initPresenter. initView reads the choose lists from it, so it must exist before
     * onView runs.
     */
    private IModifyPackSupplierContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPackSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // Kept so that setBaseInfo can later swap the right-hand buttons once the supplier's
        // delete rights are known.
        mTitleBar = titleBarView;
        titleBarView.setTitle(getString(R.string.purchase_modify_pack_supplier));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        // Right buttons are told apart only by their label, so these strings must match the ones
        // passed to setRightButton in setBaseInfo. Delete asks for confirmation and closes the
        // fragment only from the presenter's callback.
        titleBarView.setOnRightClickListener((text, position) -> {
            if (text.equals(getString(R.string.purchase_delete))) {
                JNDDialogUtils.showCloseDialog(getContext(), dialog ->
                        mPresenter.delPackSupplierById(packSupplierId, aBoolean ->
                                removeFragment(ModifyPackSupplierFragment.this)));
            } else if (text.equals(getString(R.string.purchase_finish))) {
                removeFragment(ModifyPackSupplierFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Results arrive asynchronously through the View methods, mainly setBaseInfo and
        // setCertificatesAdapter.
        mPresenter.getPackSupplierById(packSupplierId);
    }

    private View mView;
    private TitleBarView mTitleBar;

    //供应商基础信息
    private ChoosePictureView mIvCompanyCertificateImg;//营业执照照片
    private JndEditTextView mEtCompanyName;//单位名称
    private JndEditTextView mEtLinkman;//联系人
    private JndEditTextView mEtCompanyAddress;//单位地址
    private JndEditTextView mEtLinkmanPhone;//联系人电话
    private DateChooseView mEtCompanyCertificateValidDate;//营业执照有效期
    private JndEditTextView mEtCompanyPhone;//单位电话
    private JndEditTextView mEtFax;//单位传真
    private SingleChooseView<ChooseBaseBean> mCtSupplierType;//供应商类型
    private SingleChooseView<ChooseBaseBean> mCtMerchantType;//商户类型
    private KeyLinerLayoutTextView mKeyCode;//供应商编码
    //供应商系统信息
    private LinearLayout mBaseInfoLayout;
    private ViewStub mVsBaseInfo;
    private KeyLinerLayoutTextView mkeyText;
    private ImageView mCertificateImg;
    private JndGridLayout mKeyRemark;
    //供应商资质文件信息
    private RecyclerView mRecyclerCertificates;
    private PackSupplierCertificatesAdapter mAdapter;
    private ContainerLayout mContainerUploadCertificates;
    //用户确认信息
    private JndSignatureNoticeView<Objects> mAsAuditInformation;
    private CheckBox mCbSupplier;//是否作为供应商
    private CheckBox mCbProducers;//是否作为厂商
    //按钮信息
    private ContainerLayout mContainerBaseInfo;
    //滚动视图
    private MyNestedScrollView mNestedScrollView;

    /**
     * Read from the bundle in getBundleExtras and used for loading, deleting, signing and adding
     * certificates.
     */
    private long packSupplierId;//关联业务ID
    /**
     * Holds either the loaded image URL or a local camera path. An empty camera result overwrites
     * it with that empty value.
     */
    private String businessLicenseFilePath;//营业执照图片
    /**
     * A value of 0 means long-term ("长期"). The date view shows that text whenever this is 0.
     */
    private long companyCertificateValidDate = 0;//营业执照有效期
    /**
     * 0 hides the producer checkbox. 1 makes that checkbox required in onSignatureClick.
     */
    private int merchantType = 0;//商户类型
    /**
     * Stays -1 until the user picks a type or setBaseInfo loads one.
     */
    private int supplierType = -1;//供应商类型

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_pack_supplier;
    }

    @Override
    protected void onView(View parent) {
        mView=parent;
        setAutoRefresh(true);
        mIvCompanyCertificateImg = parent.findViewById(R.id.iv_company_certificate_img);
        mCtSupplierType = parent.findViewById(R.id.ct_supplier_type);
        mEtCompanyName = parent.findViewById(R.id.et_company_name);
        mEtLinkman = parent.findViewById(R.id.et_linkman);
        mEtCompanyAddress = parent.findViewById(R.id.et_company_address);
        mEtLinkmanPhone = parent.findViewById(R.id.et_linkman_phone);
        mEtCompanyCertificateValidDate = parent.findViewById(R.id.et_company_certificate_valid_date);
        mEtCompanyPhone = parent.findViewById(R.id.et_company_phone);
        mCtMerchantType = parent.findViewById(R.id.ct_merchant_type);
        mEtFax = parent.findViewById(R.id.et_fax);
        mKeyCode=parent.findViewById(R.id.key_code);
        mBaseInfoLayout = parent.findViewById(R.id.base_info_layout);
        mVsBaseInfo = parent.findViewById(R.id.vs_base_info);
        mContainerBaseInfo = parent.findViewById(R.id.container_base_info);
        mContainerUploadCertificates = parent.findViewById(R.id.container_upload_certificates);
        mRecyclerCertificates = parent.findViewById(R.id.recycler_certificates);
        mCbSupplier = parent.findViewById(R.id.cb_supplier);
        mCbProducers = parent.findViewById(R.id.cb_producers);
        mAsAuditInformation = parent.findViewById(R.id.as_audit_information);
        mNestedScrollView = parent.findViewById(R.id.nested_scroll_view);
        // The order matters: initView uses the presenter, and initButtonEnable calls mAdapter,
        // which initAdapter creates.
        initView();
        initAdapter();
        initAuditSignature();
        initButtonEnable(true);
    }

    private void initView() {
        ViewClickUtil.onClick(mIvCompanyCertificateImg, 1, this::onCompanyCertificateImgClick);
        mContainerBaseInfo.setTitleLeftText(getString(R.string.purchase_container_base_info_hint), ContextCompat.getColor(mContainerBaseInfo.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mEtLinkmanPhone.getInputText().setTelFilter();
        // Picking a date stores its timestamp. Clearing it resets the stored value to 0 and shows
        // the long-term text, keeping the field and the view in step.
        mEtCompanyCertificateValidDate.setTimeCallback((timeText, format, timeStamp) -> companyCertificateValidDate = timeStamp);
        mEtCompanyCertificateValidDate.setOnCloseListener(() -> {
            companyCertificateValidDate = 0;
            mEtCompanyCertificateValidDate.setText("长期", 0L);
        });
        // setBaseInfo picks an item from this list by the supplier's merchant type, so list
        // positions must match the type values.
        mCtMerchantType.setData(mPresenter.getMerchantTypeChooseBean());
        mCtMerchantType.setEnterAction((key, singleChooseBaseBean) -> {
            merchantType = (int) singleChooseBaseBean.getSingleChooseId();
            // Mirrors the visibility rule that setBaseInfo applies when a supplier loads.
            mCbProducers.setVisibility(merchantType == 0 ? View.GONE : View.VISIBLE);
        });
        mCtSupplierType.setData(mPresenter.getSupplierTypeChooseBean());
        mCtSupplierType.setEnterAction((key, singleChooseBaseBean) -> supplierType = (int) singleChooseBaseBean.getSingleChooseId());
    }

    private void initAdapter() {
        //列表Divider
        DividerItemDecoration mVerticalDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // The divider drawable follows the current skin flag.
        if (BaseApp.skin_2 == 1) {
            mVerticalDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            mVerticalDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerCertificates.addItemDecoration(mVerticalDecoration);//添加

        mAdapter = new PackSupplierCertificatesAdapter(false);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // Only these child views report clicks. The listener below branches on which of the three
        // was tapped.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete, R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PackSupplierCertificate packSupplierCertificate = mAdapter.getItem(position);
            if (view.getId() == R.id.iv_edit) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", packSupplierCertificate.getId());
                // The edit screen receives only the certificate id, not the certificate object.
                addFragment(new ModifyCertificatesFragment(), bundle);
            } else if (view.getId() == R.id.iv_delete) {
                JNDDialogUtils.showCloseDialog(getContext(), dialog ->
                        mPresenter.delPackSupplierCertificateById(packSupplierCertificate.getId(), aBoolean -> dialog.dismiss()));
            } else if (view.getId() == R.id.tbr_browse) {
                // PDF display is left to whichever subscriber handles ShowPdfEvent.
                EventBus.getDefault().post(new ShowPdfEvent(packSupplierCertificate.getCertificatePdf()));
            }
        });

        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));
    }

    private void initAuditSignature() {
        // The task path also appears in the presenter's server routes. showLoading is passed on so
        // the signature view can show progress.
        mAsAuditInformation.initTask("/purchase-server/packSupplier/getInitPackSupplierTask", this::showLoading);
        mAsAuditInformation.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * Checks run in order: every certificate needs a PDF or at least one picture, then the
     * supplier checkbox, then the producer checkbox for merchant type 1. Only then does the
     * signing dialog open.
     */
    private void onSignatureClick() {
        //先校验资质文件信息，部分信息有问题，进行滑动查询
        if (mAdapter.getData().size() > 0) {
            //滑动到上传资质文件列表头部
            int i = mContainerUploadCertificates.getTop() + ScreenShotUtil.dip2px(mContainerUploadCertificates.getContext(), 58);
            for (PackSupplierCertificate certificate : mAdapter.getData()) {
                if (!TextUtils.isEmpty(certificate.getCertificatePdf())) {
                    //上传pdf
                    i = i + (mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(certificate)).getMeasuredHeight());
                } else {
                    if (certificate.getPackSupplierCertificatePictures() != null && certificate.getPackSupplierCertificatePictures().size() != 0) {
                        i = i + (mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(certificate)).getMeasuredHeight());
                    } else {
                        // The first certificate without a PDF or pictures stops the loop, so only
                        // that one is reported.
                        mNestedScrollView.scrollTo(0, i);
                        showMessage("资质文件照片或者pdf不能为空");
                        return;
                    }
                }
            }
        }
        if (!mCbSupplier.isChecked()) {
            // These checkboxes sit at the bottom of the scroll view, so the view scrolls fully
            // down before showing the message.
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            showMessage("请勾选资质判断");
            return;
        }
        if (merchantType == 1) {
            if (!mCbProducers.isChecked()) {
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                showMessage("请勾选资质判断");
                return;
            }
        }
        // On success this posts a FragmentResult and replaces this fragment with the detail screen
        // for the same supplier id.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), taskHandleSuccess -> {
            if (taskHandleSuccess) {
                EventBus.getDefault().post(new FragmentResult(1515));
                Bundle bundle = new Bundle();
                bundle.putLong("id", packSupplierId);
                removeFragmentAndAddFragment(ModifyPackSupplierFragment.this, new PackSupplierDetailFragment(), bundle);
            }
        });
    }

    /**
     * true means edit mode: the button says "save", signing and adding certificates are disabled,
     * and the adapter's row buttons are on. false turns signing and adding on and relabels the
     * button "modify".
     */
    private void initButtonEnable(boolean isEnable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(isEnable ? R.string.purchase_save_basic_information : R.string.purchase_modify_basic_information)));
        // The listener captures isEnable, so each call decides whether the next button click saves
        // or switches back to editing.
        mContainerBaseInfo.setButtonClickListener(position -> onContainerBaseInfoButtonClick(isEnable));
        mAsAuditInformation.setIsSignClick(!isEnable);
        mContainerUploadCertificates.addButton(TitleBarRightView.getBlueButton(mContainerUploadCertificates.getContext(), getString(R.string.purchase_add_qualification_document_information)));
        mContainerUploadCertificates.setButtonClickListener(position -> onContainerUploadCertificatesButtonClick());
        mContainerUploadCertificates.setButtonEnable(!isEnable);
        mAdapter.setButtonEnable(isEnable);
    }

    private void onCompanyCertificateImgClick(View v) {
        //跳转营业执照拍照界面
        Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        intent.putExtras(bundle);
        startActivityForResult(intent, 19);
    }

    private void onContainerBaseInfoButtonClick(boolean isEnable) {
        // This branch runs only after detail mode, so showDetail has already inflated the stub and
        // the detail views are not null.
        if (!isEnable) {
            //启动修改功能
            mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            initButtonEnable(true);
        } else {
            //保存当前数据
            mPresenter.validationData(merchantType, supplierType, mEtCompanyName.getText(), mEtCompanyAddress.getText(),
                    businessLicenseFilePath, companyCertificateValidDate, mEtLinkman.getText(), mEtLinkmanPhone.getText()
                    , mEtCompanyPhone.getText(), mEtFax.getText());
        }
    }

    private void onContainerUploadCertificatesButtonClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", packSupplierId);
        addFragment(new AddCertificatesFragment(), bundle);
    }

    @Override
    public void setPackCompanyBusinessLicense(CompanyBusinessLicense companyBusinessLicense) {
        // Fills only the name, validity date and address from the recognized licence. A null or 0
        // date becomes long-term, in both the view and the cached field.
        mEtCompanyName.setText(companyBusinessLicense.getName());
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
    public void setCertificatesAdapter(List<PackSupplierCertificate> packSupplierCertificates) {
        mAdapter.setList(packSupplierCertificates);
    }

    @Override
    public void setBaseInfo(PackSupplier packSupplier, List<KeyValueBean> stringList) {
        // The delete button is left out only when the supplier has redo history and the user lacks
        // delete authorization. The finish button always appears.
        mTitleBar.removeButton();
        mTitleBar.setRightButton(
                packSupplier.getRedoHistory() && !SystemInfo.isAuthorization("/purchase-server/packSupplier/delPackSupplierById") ?
                        null : TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.purchase_delete)),
                TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_finish)));
        mAsAuditInformation.setDataId(String.valueOf(packSupplier.getId()));
        // The cached fields are synced from the loaded supplier so that saving without touching
        // the choosers keeps the stored values.
        businessLicenseFilePath = packSupplier.getCompanyCertificateImg();
        companyCertificateValidDate = packSupplier.getCompanyCertificateValidDate() == null ? 0 : packSupplier.getCompanyCertificateValidDate();
        merchantType = packSupplier.getMerchantType();
        supplierType = packSupplier.getSupplierType();
        mCbProducers.setVisibility(merchantType == 0 ? View.GONE : View.VISIBLE);
        // With no system key-value data, the edit form is filled. Otherwise the read-only detail
        // view is shown and the screen switches to detail mode.
        if (stringList == null || stringList.size() == 0) {
            mKeyCode.setKeyText("供应商编号：");
            mKeyCode.addTextView(mKeyCode.getTextView(packSupplier.getCode()));
            //营业执照照片
            ImageLoaderUtil.loadNetImage(this, packSupplier.getCompanyCertificateImg(), mIvCompanyCertificateImg.getIvPicture());
            //单位名称
            mEtCompanyName.setText(packSupplier.getName());
            //联系人
            mEtLinkman.setText(packSupplier.getLinkman());
            //单位地址
            mEtCompanyAddress.setText(packSupplier.getAddress());
            //联系人电话
            mEtLinkmanPhone.setText(packSupplier.getLinkmanphone());
            //营业执照有效期
            if (packSupplier.getCompanyCertificateValidDate() == null || packSupplier.getCompanyCertificateValidDate() == 0) {
                mEtCompanyCertificateValidDate.setText("长期", 0L);
            } else {
                mEtCompanyCertificateValidDate.setDate(packSupplier.getCompanyCertificateValidDate());
            }
            //单位电话
            mEtCompanyPhone.setText(packSupplier.getPhone());
            //单位传真
            mEtFax.setText(packSupplier.getFax());
            //商户类型
            mCtMerchantType.setSelectItem(mPresenter.getMerchantTypeChooseBean().get(packSupplier.getMerchantType()));
            //供应商类型
            mCtSupplierType.setSelectItem(mPresenter.getSupplierTypeChooseBean().get(packSupplier.getSupplierType()));
        } else {
            //有系统信息时显示详情
            showDetail();
            // In detail mode the licence image loads into the detail view's ImageView, not the
            // picture chooser.
            ImageLoaderUtil.loadNetImage(this, packSupplier.getCompanyCertificateImg(), mCertificateImg);
            mkeyText.setKeyText("供应商编号：");
            mkeyText.addTextView(mkeyText.getTextView(packSupplier.getCode()));
            mKeyRemark.setData(stringList, 2, 0, 30);
            initButtonEnable(false);
        }
    }

    private void showDetail() {
        // mkeyText being null marks a stub that has not been inflated yet. A ViewStub can be
        // inflated only once, so later calls take the else branch.
        if (mkeyText == null) {
            //填充数据
            View inflate = mVsBaseInfo.inflate();
            //监听视图
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The form layout is hidden after the first layout pass, and the listener then
                    // removes itself so this runs only once.
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The detail views are looked up from the root view after inflation, because they do
            // not exist before it.
            mkeyText = mView.findViewById(R.id.key_text);
            mCertificateImg = mView.findViewById(R.id.certificate_img);
            mKeyRemark = mView.findViewById(R.id.key_remark);
            mCertificateImg.setOnClickListener(this::onImgCompanyCertificateClick);
        } else {
            // On later calls the views already exist, so they are only shown again and the form is
            // hidden.
            mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }
    }

    private void onImgCompanyCertificateClick(View view) {
        // With no licence path there is nothing to preview, so the tap is ignored.
        if (TextUtils.isEmpty(businessLicenseFilePath)) {
            return;
        }
        // The picture viewer takes a one-item list starting at position 0.
        ArrayList<String> data = new ArrayList<>();
        data.add(businessLicenseFilePath);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", data);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void showSupplierTypeEmpty(String error) {
        // These show*Empty methods are called by the presenter's validationData, and each puts its
        // message on the matching input.
        mCtSupplierType.setErrorHint(error);
    }

    @Override
    public void showCompanyNameEmpty(String error) {
        mEtCompanyName.setErrorHint(error);
    }

    @Override
    public void showCompanyAddressEmpty(String error) {
        mEtCompanyAddress.setErrorHint(error);
    }

    @Override
    public void showCompanyCertificateValidDateEmpty(String error) {
        mEtCompanyCertificateValidDate.setErrorHint(error);
    }

    @Override
    public void showLinkmanEmpty(String error) {
        mEtLinkman.setErrorHint(error);
    }

    @Override
    public void showLinkmanPhoneEmpty(String error) {
        mEtLinkmanPhone.setErrorHint(error);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key gives 0, which then becomes the supplier id used for loading.
        packSupplierId = extras.getLong("id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored, since CameraActivity.getResult needs it.
        if (data == null) {
            return;
        }
        if (requestCode == 19 && resultCode == 20) {
            businessLicenseFilePath = CameraActivity.getResult(data);
            if (!TextUtils.isEmpty(businessLicenseFilePath)) {
                // Shows the new photo at once, then sends the file for licence recognition. The
                // recognized data comes back through setPackCompanyBusinessLicense.
                ImageLoaderUtil.loadLocalImage(mIvCompanyCertificateImg.getContext(), businessLicenseFilePath, true, mIvCompanyCertificateImg.getIvPicture());
                //识别营业执照照片
                mPresenter.distinguishPackSupplierBusinessLicense(new File(businessLicenseFilePath));
            }
        }
    }
}
