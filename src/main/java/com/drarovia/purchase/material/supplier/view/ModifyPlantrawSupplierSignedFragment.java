/*
 * Shows one supplier record for editing and audit signing, switching between an editable form and
 * a read-only summary. Presenter results arrive through setBaseInfo, setQualificationDocuments and
 * setQualificationInfo after getData requests the record by the id taken from the bundle. A null
 * key-value list puts the screen in edit mode; a non-null list inflates the summary stub and
 * switches to view mode. A mode flag passed into initButtonEnable is captured by the container
 * button, so one button either saves (validation in the presenter) or reopens the form.
 */
package com.drarovia.purchase.material.supplier.view;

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
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.adapter.PlantrawSupplierCertificatesAdapter;
import com.drarovia.purchase.material.supplier.contract.IModifyPlantrawSupplierSignedContract;
import com.drarovia.purchase.material.supplier.presenter.ModifyPlantrawSupplierSignedPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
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
 * The summary views mkeyText, mCertificateImg and mKeyRemark stay null until showDetail inflates
 * the stub, so any code touching them must run after a non-null list reached setBaseInfo.
 */
public class ModifyPlantrawSupplierSignedFragment extends JndFragment implements IModifyPlantrawSupplierSignedContract.View {
    /**
     * 视图
     */

    //保存基础信息    Key
    private KeyLinerLayoutTextView mkeyText;
    //供应商编号     Key
    private KeyLinerLayoutTextView mKeyCode;
    //公司证件图    picture
    private ChoosePictureView mIvCompanyCertificateImg;
    //供应商名称    name
    private JndEditTextView mEtCompanyName;
    //联系人    linkman
    private JndEditTextView mEtLinkman;
    //公司地址    address
    private JndEditTextView mEtCompanyAddress;
    //联系人电话    linkman phone
    private JndEditTextView mEtLinkmanPhone;
    //公司证件有效期   Date
    private DateChooseView mEtCompanyCertificateValidDate;
    //公司电话   Phone
    private JndEditTextView mEtCompanyPhone;
    //商户类型       merchant type
    private SingleChooseView mCtMerchantType;
    //传真     Fax
    private JndEditTextView mEtFax;
    //资料附件  PDF
    private RecyclerView mRecyclerCertificates;
    //保存基础信息    Remark
    private JndGridLayout mKeyRemark;
    //供应商资质信息表格   grid
    private JndGridLayout mKeyQualification;
    //证件图
    private ImageView mCertificateImg;

    private ContainerLayout mContainerBaseInfo;

    private ViewStub mVsBaseInfo;

    private LinearLayout mBaseInfoLayout;

    /**
     * Data.
     */


    private View mView;

    private IModifyPlantrawSupplierSignedContract.Presenter mPresenter;

    /**
     * Indexed directly by the supplier's merchant type: 0 gives "供应商", 1 gives "生产商".
     */
    private final String[] merchantTypes = new String[]{"供应商", "生产商"};
    private PlantrawSupplierCertificatesAdapter mAdapter;

    private JndSignatureNoticeView<Object> mAsAuditInformation;

    /**
     * Read from the "id" bundle extra; Bundle.getLong yields 0 when the key is absent.
     */
    private long plantrawSupplieId;
    /**
     * Kept so both certificate image views open the same picture URL in
     * onImgCompanyCertificateClick.
     */
    private String companyCertificateImg;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPlantrawSupplierSignedPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_modify_plantraw_supplier));
        titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.purchase_finish)));
        // Both the back arrow and the right "finish" button only close the fragment; saving
        // happens through the container button instead.
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setOnRightClickListener((v, index) -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawSupplierById(plantrawSupplieId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_plantraw_supplier_signed;
    }

    @Override
    protected void onView(View view) {
        mView = view;

        // The screen has no paging or pull-to-refresh; data loads once through getData.
        setRefreshAndLoadMoreEnable(false);

        mKeyCode = view.findViewById(R.id.key_code);
        mIvCompanyCertificateImg = view.findViewById(R.id.iv_company_certificate_img);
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
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mKeyQualification = view.findViewById(R.id.key_qualification);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);

        // initView needs every field above bound first, and initButtonEnable(true) then starts the
        // screen in edit mode with signing disabled.
        initView();
        initButtonEnable(true);
    }

    private void initView() {
        mContainerBaseInfo.setTitleLeftText(getString(R.string.purchase_container_base_info_hint), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

        // Only linkman, linkman phone, company phone and fax stay editable, which are exactly the
        // four values passed to validationData.
        mEtLinkmanPhone.getInputText().setTelFilter();
        mEtCompanyName.setEnabled(false);
        mEtCompanyAddress.setEnabled(false);
        mEtCompanyCertificateValidDate.disEnable();
        mCtMerchantType.disEnable();
        mIvCompanyCertificateImg.getIvPicture().setOnClickListener(this::onImgCompanyCertificateClick);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // The divider drawable follows the skin setting so the line stays visible on either
        // background.
        if (BaseApp.skin_2 == 1){
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        }else {
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        }

        mRecyclerCertificates.addItemDecoration(itemDecoration);

        mAdapter = new PlantrawSupplierCertificatesAdapter(true);

        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);

        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));

        mAdapter.addChildClickViewIds(R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);
        // The adapter builds the bundle itself, so this callback only forwards it to a new
        // ShowPictureFragment.
        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));
    }

    //点击文件列表事件
    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PlantrawSupplierCertificate certificate = mAdapter.getItem(position);
        int id = view.getId();
        // Only the browse button is registered as a child click id, so other child views never
        // reach this branch.
        if (id == R.id.tbr_browse) {
            EventBus.getDefault().post(new ShowPdfEvent(certificate.getCertificatePdf()));
        }
    }

    /**
     * true means the form is open and the button saves; false means the summary is shown, the
     * button reopens the form, and the signature view accepts clicks. The lambda captures this
     * flag, so each call fixes the behaviour of the next button click.
     */
    private void initButtonEnable(boolean isButtonEnable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), isButtonEnable ? getString(R.string.purchase_save_basic_information) : getString(R.string.purchase_modify_basic_information)));
        mContainerBaseInfo.setButtonClickListener(buttonPos -> onContainerBaseInfoButtonClick(isButtonEnable));

        mAsAuditInformation.setIsSignClick(!isButtonEnable);
    }

    private void onContainerBaseInfoButtonClick(boolean isButtonEnable) {
        //点击修改信息
        if (!isButtonEnable) {
            //展示有信息显示状态
            mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);

            //修改保存基础信息按钮UI
            initButtonEnable(true);
        } else { //点击保存基础信息按钮
            // The presenter reports missing fields back through showLinkmanEmpty and
            // showLinkmanPhoneEmpty.
            mPresenter.validationData(mEtLinkman.getText(), mEtLinkmanPhone.getText(), mEtCompanyPhone.getText(), mEtFax.getText());
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        plantrawSupplieId = bundle.getLong("id");
    }

    //供应商基础数据
    @Override
    public void setBaseInfo(PlantrawSupplier plantrawSupplier, List<KeyValueBean> list) {

        // Stored before branching so the image click handler works in both modes.
        companyCertificateImg = plantrawSupplier.getCompanyCertificateImg();

        //等于空 不显示审批通过后状态UI
        if (list == null) {
            mKeyCode.setKeyText("供应商编号：");
            mKeyCode.addTextView(mKeyCode.getTextView(plantrawSupplier.getCode()));

            ImageLoaderUtil.loadNetImage(this, plantrawSupplier.getCompanyCertificateImg(), mIvCompanyCertificateImg.getIvPicture());
            mEtCompanyName.setText(plantrawSupplier.getName());
            mEtLinkman.setText(plantrawSupplier.getLinkman());
            mEtCompanyAddress.setText(plantrawSupplier.getAddress());
            mEtLinkmanPhone.setText(plantrawSupplier.getLinkmanphone());

            // Null and 0 are both shown as the "长期" (long-term) label with a 0 timestamp instead
            // of a date.
            if (plantrawSupplier.getCompanyCertificateValidDate() == null || plantrawSupplier.getCompanyCertificateValidDate() == 0L) {
                mEtCompanyCertificateValidDate.setText("长期", 0L);
            } else {
                mEtCompanyCertificateValidDate.setDate(plantrawSupplier.getCompanyCertificateValidDate());
            }

            mEtCompanyPhone.setText(plantrawSupplier.getPhone());
            mEtFax.setText(plantrawSupplier.getFax());
            mCtMerchantType.setText(merchantTypes[plantrawSupplier.getMerchantType()]);

        } else { //不等于空 显示信息
            //显示 已有基础信息状态UI
            showDetail();

            //供应商证件图
            ImageLoaderUtil.loadNetImage(this, plantrawSupplier.getCompanyCertificateImg(), mCertificateImg);
            //供应商编号
            this.mkeyText.setKeyText("供应商编号：");
            mkeyText.addTextView(mkeyText.getTextView(plantrawSupplier.getCode()));
            //基础信息 保存参数
            mKeyRemark.setData(list, 2, 0, 50);
            //修改保存基础信息按钮UI
            initButtonEnable(false);
        }

        //审批信息
        initAuditSignature(plantrawSupplier);
    }

    @Override
    public void setQualificationDocuments(List<PlantrawSupplierCertificate> list) {
        mAdapter.setList(list);
    }

    @Override
    public void setQualificationInfo(List<KeyValueBean> list) {
        mKeyQualification.setTextColor(R.color.green);
        mKeyQualification.setData(list);
    }

    private void initAuditSignature(PlantrawSupplier plantrawSupplier) {
        mAsAuditInformation.setDataId(String.valueOf(plantrawSupplier.getId()));
        mAsAuditInformation.setTaskCode(plantrawSupplier.getTaskCode());
        mAsAuditInformation.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The task is marked ended while the check status is still below CHECKED.
        mAsAuditInformation.setEndTask(plantrawSupplier.getCheckStatus() < SupplierCheckStatus.CHECKED.status);
        // After the user confirms the dialog, a FragmentResult with code 1514 is posted so the
        // previous screen can react, then this fragment closes; declining leaves the screen open.
        mAsAuditInformation.setOnSignatureClickListener(() -> mAsAuditInformation.showDialogGoSign(getBaseActivity(), yes -> {
            if (yes) {
                EventBus.getDefault().post(new FragmentResult(1514));
                removeFragment(this);
            }
        }));
    }

    private void showDetail() {
        //已有基础信息UI
        if (mkeyText == null) {
            View inflate = mVsBaseInfo.inflate();
            // The form is hidden on the first global layout after inflation, not immediately, and
            // the listener removes itself so it fires only once.
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // Looked up from the fragment root because the inflated stub's children join the same
            // hierarchy.
            mkeyText = mView.findViewById(R.id.key_text);
            mCertificateImg = mView.findViewById(R.id.certificate_img);
            mKeyRemark = mView.findViewById(R.id.key_remark);

            mCertificateImg.setOnClickListener(this::onImgCompanyCertificateClick);

        } else {
            mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);

            mBaseInfoLayout.setVisibility(View.GONE);
        }
    }

    private void onImgCompanyCertificateClick(View view) {
        // A supplier without an image URL makes both image clicks do nothing.
        if (TextUtils.isEmpty(companyCertificateImg)) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(companyCertificateImg);
        Bundle bundle = new Bundle();
        // A one-item list with position 0 makes the viewer open directly on this single image.
        bundle.putStringArrayList("picture_list", list);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void showLinkmanEmpty(String emptyHint) {
        mEtLinkman.setErrorHint(emptyHint);
    }

    @Override
    public void showLinkmanPhoneEmpty(String emptyHint) {
        mEtLinkmanPhone.setErrorHint(emptyHint);
    }
}
