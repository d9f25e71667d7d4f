/*
 * Edits a pack supplier that has already been signed, and shows its qualification documents and
 * its signature workflow. getBundleExtras stores the supplier id, getData asks the presenter for
 * that supplier, and the presenter answers through setBaseInfo, setQualificationDocuments and
 * setQualificationInfo. setBaseInfo fills the editable form when no remark list is given; when one
 * is, it inflates a read-only detail view, and the container button then switches between save
 * mode and modify mode. Saving hands the editable fields to the presenter's validationData, which
 * reports missing values through showSupplierTypeEmpty, showLinkmanEmpty and
 * showLinkmanPhoneEmpty.
 */
package com.drarovia.purchase.pack.supplier.view;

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

import com.base.tools.glide.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.purchase.SupplierCheckStatus;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.adapter.PackSupplierCertificatesAdapter;
import com.drarovia.purchase.pack.supplier.contract.IModifyPackSupplierSignedContract;
import com.drarovia.purchase.pack.supplier.presenter.ModifyPackSupplierSignedPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 内容:包装商已签
 */

public class ModifyPackSupplierSignedFragment extends JndFragment implements IModifyPackSupplierSignedContract.View {

    private KeyLinerLayoutTextView mKeyCode;
    private ChoosePictureView mIvCompanyCertificateImg;
    private SingleChooseView<ChooseBaseBean> mCtSupplierType;
    private JndEditTextView mEtCompanyName;
    private JndEditTextView mEtLinkman;
    private JndEditTextView mEtCompanyAddress;
    private JndEditTextView mEtLinkmanPhone;
    private DateChooseView mEtCompanyCertificateValidDate;
    private JndEditTextView mEtCompanyPhone;
    private SingleChooseView mCtMerchantType;
    private JndEditTextView mEtFax;
    private LinearLayout mBaseInfoLayout;
    /**
     * Stub holding the read-only detail layout; showDetail inflates it once, and only after that
     * are mkeyText, mCertificateImg and mKeyRemark set.
     */
    private ViewStub mVsBaseInfo;
    /**
     * Null until showDetail first inflates mVsBaseInfo, so code that touches the three detail
     * views must run only after a non-null remark list has reached setBaseInfo.
     */
    private KeyLinerLayoutTextView mkeyText;
    private ImageView mCertificateImg;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mContainerBaseInfo;
    private RecyclerView mRecyclerCertificates;
    private JndGridLayout mKeyQualification;
    private JndSignatureNoticeView<Object> mAsAuditInformation;

    private long packSupplierId;
    private IModifyPackSupplierSignedContract.Presenter mPresenter;
    /**
     * Indexed by the supplier's merchant type, so that value must be 0 or 1: 0 shows 供应商, 1 shows
     * 生产商, and any other value throws ArrayIndexOutOfBoundsException.
     */
    private final String[] merchantTypes = {"供应商", "生产商"};
    /**
     * Certificate image URL kept from the last setBaseInfo; both preview click paths do nothing
     * while it is null or empty.
     */
    private String companyCertificateImg;
    /**
     * -1 until setBaseInfo copies the loaded type or the user picks one in mCtSupplierType; passed
     * as is to validationData when saving.
     */
    private int supplierType = -1;
    private PackSupplierCertificatesAdapter mAdapter;
    /**
     * Root view kept from onView so that showDetail can look up the views that the stub inflates
     * later.
     */
    private View mView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPackSupplierSignedPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_modify_pack_supplier));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.purchase_finish)));
        // Both the back button and the finish button only close the fragment; nothing is saved
        // here, since saving goes through the base-info container button.
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener((v, s) -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Relies on packSupplierId having been set by getBundleExtras; results come back later
        // through the View callbacks, not as a return value.
        mPresenter.getPackSupplierById(packSupplierId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_pack_supplier_signed;
    }

    @Override
    protected void onView(View view) {
        this.mView = view;
        // The page shows one record, so pull-to-refresh and load-more are turned off.
        setRefreshAndLoadMoreEnable(false);
        mKeyCode = (KeyLinerLayoutTextView) view.findViewById(R.id.key_code);
        mIvCompanyCertificateImg = (ChoosePictureView) view.findViewById(R.id.iv_company_certificate_img);
        mCtSupplierType = (SingleChooseView) view.findViewById(R.id.ct_supplier_type);
        mEtCompanyName = (JndEditTextView) view.findViewById(R.id.et_company_name);
        mEtLinkman = (JndEditTextView) view.findViewById(R.id.et_linkman);
        mEtCompanyAddress = (JndEditTextView) view.findViewById(R.id.et_company_address);
        mEtLinkmanPhone = (JndEditTextView) view.findViewById(R.id.et_linkman_phone);
        mEtCompanyCertificateValidDate = (DateChooseView) view.findViewById(R.id.et_company_certificate_valid_date);
        mEtCompanyPhone = (JndEditTextView) view.findViewById(R.id.et_company_phone);
        mCtMerchantType = (SingleChooseView) view.findViewById(R.id.ct_merchant_type);
        mEtFax = (JndEditTextView) view.findViewById(R.id.et_fax);
        mBaseInfoLayout = (LinearLayout) view.findViewById(R.id.base_info_layout);
        mVsBaseInfo = (ViewStub) view.findViewById(R.id.vs_base_info);
        mContainerBaseInfo = (ContainerLayout) view.findViewById(R.id.container_base_info);
        mRecyclerCertificates = (RecyclerView) view.findViewById(R.id.recycler_certificates);
        mKeyQualification = (JndGridLayout) view.findViewById(R.id.key_qualification);
        mAsAuditInformation = (JndSignatureNoticeView) view.findViewById(R.id.as_audit_information);
        // initView configures the views found above, so it must come after them; the page then
        // starts in save mode until setBaseInfo chooses otherwise.
        initView();
        //初始化按钮事件
        initButtonEnable(true);
    }

    private void initView() {
        mContainerBaseInfo.setTitleLeftText(getString(R.string.purchase_container_base_info_hint),
                ContextCompat.getColor(mContainerBaseInfo.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        // Only supplier type, linkman, linkman phone, company phone and fax stay editable, the
        // same five values validationData receives; name, address, validity date and merchant type
        // are locked.
        mEtLinkmanPhone.getInputText().setTelFilter();
        mEtCompanyName.setEnabled(false);
        mEtCompanyAddress.setEnabled(false);
        mEtCompanyCertificateValidDate.disEnable();
        mCtMerchantType.disEnable();

        mCtSupplierType.setData(mPresenter.getSupplierTypeChooseBean());
        // The picked bean's id overwrites supplierType, so a user choice replaces the value loaded
        // by setBaseInfo.
        mCtSupplierType.setEnterAction((pos, singleChooseBean) -> supplierType = (int) singleChooseBean.getSingleChooseId());

        mIvCompanyCertificateImg.getIvPicture().setOnClickListener(this::onImgCompanyCertificateClick);

        //资质文件列表
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // skin_2 equal to 1 selects the white divider line; requireNonNull throws at once if the
        // chosen drawable cannot be loaded.
        if (BaseApp.skin_2 == 1) {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerCertificates.addItemDecoration(dividerItemDecoration);
        mAdapter = new PackSupplierCertificatesAdapter(true);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // Only the browse button is registered, so the child click listener fires for that view
        // alone.
        mAdapter.addChildClickViewIds(R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);
        // The adapter supplies the bundle, and the picture viewer is pushed as a new fragment on
        // top of this one.
        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));
    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PackSupplierCertificate packSupplierCertificate = mAdapter.getItem(position);
        // The browse button posts a ShowPdfEvent carrying the certificate's PDF to whichever
        // EventBus subscriber displays it.
        if (view.getId() == R.id.tbr_browse) {
            //浏览
            EventBus.getDefault().post(new ShowPdfEvent(packSupplierCertificate.getCertificatePdf()));
        }
    }

    private void onImgCompanyCertificateClick(View v) {
        // No image was loaded, so there is nothing to preview.
        if (TextUtils.isEmpty(companyCertificateImg)) {
            return;
        }
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(companyCertificateImg);
        Bundle bundle = new Bundle();
        // A one-element list under picture_list with index 0 under picture_pos opens the viewer on
        // that single image.
        bundle.putStringArrayList("picture_list", pictures);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * enable true means save mode: the button reads save and signing is blocked; false means
     * read-only mode: the button reads modify and signing is allowed. The listener captures
     * enable, so each call rebinds the button to the current mode.
     */
    private void initButtonEnable(boolean enable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(enable ?
                R.string.purchase_save_basic_information :
                R.string.purchase_modify_basic_information)));
        mContainerBaseInfo.setButtonClickListener(view -> onContainerBaseInfoButtonClick(enable));

        mAsAuditInformation.setIsSignClick(!enable);
    }

    /**
     * In modify mode the detail views are hidden and the form is shown before switching to save
     * mode; those views are non-null here because false is passed only after showDetail. In save
     * mode the presenter validates the form and reports empty fields back through the show...Empty
     * methods.
     */
    private void onContainerBaseInfoButtonClick(boolean enable) {
        if (!enable) {
            mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            //修改
            initButtonEnable(true);
        } else {
            //保存
            mPresenter.validationData(supplierType, mEtLinkman.getText(), mEtLinkmanPhone.getText(), mEtCompanyPhone.getText(), mEtFax.getText());
        }
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong returns 0 when the arguments carry no id, and that 0 is then sent to the
        // presenter.
        packSupplierId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(PackSupplier packSupplier, List<KeyValueBean> remark) {
        // Both fields are set before the branch, so image preview and saving use the loaded values
        // in either mode.
        companyCertificateImg = packSupplier.getCompanyCertificateImg();
        supplierType = packSupplier.getSupplierType();
        // A null remark list fills the editable form; a non-null one shows the read-only detail
        // with the remark grid and switches to modify mode.
        if (remark == null) {
            mKeyCode.setKeyText("供应商编号：");
            mKeyCode.addTextView(mKeyCode.getTextView(packSupplier.getCode()));
            ImageLoaderUtil.loadNetImage(this, packSupplier.getCompanyCertificateImg(), mIvCompanyCertificateImg.getIvPicture());
            mEtCompanyName.setText(packSupplier.getName());
            mEtLinkman.setText(packSupplier.getLinkman());
            mEtCompanyAddress.setText(packSupplier.getAddress());
            mEtLinkmanPhone.setText(packSupplier.getLinkmanphone());
            //公司资质截至时间
            if (packSupplier.getCompanyCertificateValidDate() != null && packSupplier.getCompanyCertificateValidDate() != 0) {
                mEtCompanyCertificateValidDate.setDate(packSupplier.getCompanyCertificateValidDate());
            } else {
                // A null or zero validity date is shown as 长期 with a stored value of 0.
                mEtCompanyCertificateValidDate.setText("长期", 0L);
            }
            mEtCompanyPhone.setText(packSupplier.getPhone());
            mEtFax.setText(packSupplier.getFax());
            //商家类型
            mCtMerchantType.setText(merchantTypes[packSupplier.getMerchantType()]);
            // The supplier type is used as a list index, so it must lie within the choose-bean
            // list, e.g. type 1 selects the second bean.
            mCtSupplierType.setSelectItem(mPresenter.getSupplierTypeChooseBean().get(packSupplier.getSupplierType()));
        } else {
            showDetail();
            // The detail layout has its own image view, separate from the form's picture view.
            ImageLoaderUtil.loadNetImage(this, packSupplier.getCompanyCertificateImg(), mCertificateImg);
            mkeyText.setKeyText("供应商编号：");
            mkeyText.addTextView(mkeyText.getTextView(packSupplier.getCode()));
            mKeyRemark.setData(remark, 2, 0, 30);
            // Rebinds the container button to modify mode and makes the signature view clickable.
            initButtonEnable(false);
        }
        //流程相关
        initDetailTask(packSupplier);
    }

    @Override
    public void setQualificationDocuments(List<PackSupplierCertificate> qualificationDocumentList) {
        // Replaces every row; an empty list shows the empty view set in initView.
        mAdapter.setList(qualificationDocumentList);
    }

    @Override
    public void setQualificationInfo(List<KeyValueBean> qualificationOnlyRead) {
        // Read-only qualification values are drawn in green.
        mKeyQualification.setTextColor(R.color.green);
        mKeyQualification.setData(qualificationOnlyRead);
    }

    private void showDetail() {
        // A null mkeyText means the stub is not inflated yet. After the first layout pass the
        // listener hides the form and removes itself, so this runs only once.
        if (mkeyText == null) {
            View inflate = mVsBaseInfo.inflate();
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Looked up from the root view, because the inflated layout takes the stub's place in
            // the hierarchy.
            mkeyText = mView.findViewById(R.id.key_text);
            mCertificateImg = mView.findViewById(R.id.certificate_img);
            mKeyRemark = mView.findViewById(R.id.key_remark);
            // The detail image opens the same preview as the form's picture.
            mCertificateImg.setOnClickListener(this::onImgCompanyCertificateClick);
        } else {
            // On later calls the stub is already inflated, so only visibility is switched back to
            // the detail views.
            mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }
    }

    private void initDetailTask(PackSupplier packSupplier) {
        // The data id and task code must be set before initTask, which loads the task details from
        // the given server path and shows the loading indicator meanwhile.
        mAsAuditInformation.setDataId(String.valueOf(packSupplier.getId()));
        mAsAuditInformation.setTaskCode(packSupplier.getTaskCode());
        mAsAuditInformation.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // setEndTask gets true when the check status is numerically below
        // SupplierCheckStatus.CHECKED.
        mAsAuditInformation.setEndTask(packSupplier.getCheckStatus() < SupplierCheckStatus.CHECKED.status);
        mAsAuditInformation.setOnSignatureClickListener(() -> mAsAuditInformation.showDialogGoSign(getBaseActivity(), flag -> {
            if (flag) {
                // After a successful signing, a FragmentResult with code 1515 (500 + 1015) is
                // posted and this fragment closes.
                EventBus.getDefault().post(new FragmentResult(500 + 1015));
                removeFragment(this);
            }
        }));

    }

    @Override
    public void showSupplierTypeEmpty(String showSupplierTypeEmpty) {
        // Validation errors from the presenter show as error hints on the matching field.
        mCtSupplierType.setErrorHint(showSupplierTypeEmpty);
    }

    @Override
    public void showLinkmanEmpty(String showLinkmanEmpty) {
        mEtLinkman.setErrorHint(showLinkmanEmpty);
    }

    @Override
    public void showLinkmanPhoneEmpty(String showLinkmanPhoneEmpty) {
        mEtLinkmanPhone.setErrorHint(showLinkmanPhoneEmpty);
    }
}
