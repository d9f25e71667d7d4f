/*
 * Shows one supplier, loaded by the "id" extra, as an editable base-info form or as a read-only
 * detail block. It also manages the supplier's certificate list, lets the user retake the
 * business-license photo for recognition, and checks the page before an audit signature is sent.
 * The supplier id, license image path, valid-date millis and merchant type are kept in fields, so
 * the save, preview and signing handlers read what setBaseInfo, the camera result, the date picker
 * and the type chooser last wrote. initPresenter must run before onView, because initView reads
 * the merchant-type choices from the presenter.
 */
package com.drarovia.purchase.material.supplier.view;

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
import android.widget.ScrollView;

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
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.adapter.PlantrawSupplierCertificatesAdapter;
import com.drarovia.purchase.material.supplier.contract.IModifyPlantrawSupplierContract;
import com.drarovia.purchase.material.supplier.presenter.ModifyPlantrawSupplierPresenterImpl;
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
 * 修改物品供应商
 */
public class ModifyPlantrawSupplierFragment extends JndFragment
        implements IModifyPlantrawSupplierContract.View {
    /**
     * 代办
     */
    private JndSignatureNoticeView<Object> mAsAuditInformation;
    /**
     * Kept so setBaseInfo can rebuild the right-hand buttons once the supplier data has loaded.
     */
    private TitleBarView mTitleBar;
    private IModifyPlantrawSupplierContract.Presenter mPresenter;
    /**
     * Read from the "id" extra. It is used to load and delete the supplier, to add certificates,
     * and to open the detail page after signing.
     */
    private long plantrawSupplieId;
    private ChoosePictureView mIvCompanyCertificateImg;
    private JndEditTextView mEtCompanyName;
    private JndEditTextView mEtLinkman;
    private JndEditTextView mEtCompanyAddress;
    private JndEditTextView mEtLinkmanPhone;
    /**
     * Holds the server image address from setBaseInfo, or the local file path after a camera
     * capture. Whichever was written last is sent to validationData and opened by the preview.
     */
    private String businessLicenseFilePath;
    /**
     * 0 means no expiry date. The field then shows the "长期" text instead of a date.
     */
    private long companyCertificateValidDate = 0;
    private DateChooseView mEtCompanyCertificateValidDate;
    private JndEditTextView mEtCompanyPhone;
    private SingleChooseView<ChooseBaseBean> mCtMerchantType;
    private JndEditTextView mEtFax;
    /**
     * Inflated only on the first call to showDetail.
     */
    private ViewStub mVsBaseInfo;
    private KeyLinerLayoutTextView mKeyCode;
    /**
     * This field, mKeyRemark and mkeyText stay null until showDetail inflates the stub.
     */
    private ImageView mCertificateImg;
    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mkeyText;
    private LinearLayout mBaseInfoLayout;
    private ContainerLayout mContainerBaseInfo;
    private ContainerLayout mContainerUploadCertificates;
    private RecyclerView mRecyclerCertificates;
    private PlantrawSupplierCertificatesAdapter mAdapter;
    /**
     * Index into the merchant-type choices. 0 hides the producer checkbox; 1 also requires that
     * box to be checked before signing.
     */
    private int merchantType = 0;
    private CheckBox mCbSupplier;
    private CheckBox mCbProducers;
    private MyNestedScrollView mNestedScrollView;
    /**
     * Root view, kept so showDetail can find the views that the stub adds after inflation.
     */
    private View mView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPlantrawSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.purchase_modify_plantraw_supplier));
        // The back button closes this fragment without saving.
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        // The button is matched by its label, since setBaseInfo builds the buttons from these same
        // strings. Delete asks for confirmation and closes the page only inside the presenter's
        // callback.
        titleBar.setOnRightClickListener((text, type) -> {
            if (text.equals(getString(R.string.purchase_delete))) {
                JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                    mPresenter.delPlantrawSupplierById(plantrawSupplieId, success -> {
                        removeFragment(this);
                    });
                });

            } else if (text.equals(getString(R.string.purchase_finish))) {
                removeFragment(this);
            }

        });
    }

    @Override
    protected void getData() {
        // Loads the supplier whose id getBundleExtras read from the arguments.
        mPresenter.getPlantrawSupplierById(plantrawSupplieId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_plantraw_supplier;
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
        mCtMerchantType = view.findViewById(R.id.ct_merchant_type);
        mEtFax = view.findViewById(R.id.et_fax);
        mBaseInfoLayout = view.findViewById(R.id.base_info_layout);
        mKeyCode = view.findViewById(R.id.key_code);
        mVsBaseInfo = view.findViewById(R.id.vs_base_info);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mContainerUploadCertificates = view.findViewById(R.id.container_upload_certificates);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mCbSupplier = view.findViewById(R.id.cb_supplier);
        mCbProducers = view.findViewById(R.id.cb_producers);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // The order matters. initView needs the presenter's choice data, and initAdapter must
        // create mAdapter before initButtonEnable calls setButtonEnable on it. Starting with true
        // shows the editable form with its save button.
        initView();
        initAdapter();
        initAuditSignature();
        initButtonEnable(true);

    }

    private void initView() {
        //证件信息点击事件
        ViewClickUtil.onClick(mIvCompanyCertificateImg, 1, v -> {
            onCompanyCertificateImgClick(v);
        });
        mContainerBaseInfo.setTitleLeftText(getString(R.string.purchase_container_base_info_hint),
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

        //联系人电话过滤条件
        mEtLinkmanPhone.getInputText().setTelFilter();

        //日期选择器回调
        mEtCompanyCertificateValidDate.setTimeCallback((date, s, l) -> {
            companyCertificateValidDate = l;
        });
        //日期清空回调
        mEtCompanyCertificateValidDate.setOnCloseListener(() -> {
            companyCertificateValidDate = 0;
            mEtCompanyCertificateValidDate.setText("长期", 0L);
        });
        //商户类型
        mCtMerchantType.setData(mPresenter.getMerchantTypeChooseBean());
        //商户类型点击回调
        mCtMerchantType.setEnterAction((integer, chooseBaseBean) -> {
            merchantType = integer;
            mCbProducers.setVisibility(merchantType == 0 ? View.GONE : View.VISIBLE);
        });

    }

    /**
     * 初始化Apadter
     */
    private void initAdapter() {

        DividerItemDecoration decoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);

        // The divider drawable follows the skin flag. requireNonNull fails at once if the drawable
        // resource cannot be found.
        if (BaseApp.skin_2 == 1) {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white);
            decoration.setDrawable(Objects.requireNonNull(drawable));
        } else {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line);
            decoration.setDrawable(Objects.requireNonNull(drawable));
        }
        mRecyclerCertificates.addItemDecoration(decoration);
        mAdapter = new PlantrawSupplierCertificatesAdapter(false);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // BaseQuickAdapter reports child clicks only for view ids registered here, so a new row
        // button needs its id added.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete, R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onCertificatesAdapterItemChildClick(adapter, view, position);
        });

        //图片点击事件
        mAdapter.setDetailCallBack(bundle -> {
            ShowPictureFragment showPictureFragment = new ShowPictureFragment();
            addFragment(showPictureFragment, bundle);
        });

    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row bean is fetched first, and the clicked view's id then picks edit, delete or PDF
        // browse.
        PlantrawSupplierCertificate bean = mAdapter.getItem(position);
        if (view.getId() == R.id.iv_edit) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", bean.getId());
            ModifyCertificatesFragment fragment = new ModifyCertificatesFragment();
            addFragment(fragment, bundle);
        } else if (view.getId() == R.id.iv_delete) {
            // After confirmation the certificate is deleted by id, and the dialog is dismissed in
            // the presenter's callback.
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                mPresenter.delPlantrawSupplierCertificateById(bean.getId(), (success) -> {
                    dialog.dismiss();
                });
            });
        } else if (view.getId() == R.id.tbr_browse) {
            // The PDF is not opened here. An event is posted for a subscriber to show it.
            EventBus.getDefault().post(new ShowPdfEvent(bean.getCertificatePdf()));
        }
    }

    /**
     * 审核签名逻辑
     */
    private void initAuditSignature() {
        // Loads the audit task from this path and toggles the loading indicator while it runs.
        mAsAuditInformation.initTask("/purchase-server/plantrawSupplier/getInitPlantrawSupplierTask", isLoading -> {
            showLoading(isLoading);
        });
        mAsAuditInformation.setOnSignatureClickListener(() -> {
            onSignatureClick();
        });
    }

    private void onSignatureClick() {
        // Computes a scroll target for the first certificate row that has neither a PDF nor
        // pictures. It starts at the container top plus a 58dp header and adds the measured height
        // of each row that passes. Example: top 400px at density 2 gives 400+116=516, a valid
        // first row of 200px gives 716, and an empty second row then scrolls to 716 and stops.
        int position = 0;
        if (mAdapter.getData().size() > 0) {
            position = mContainerUploadCertificates.getTop() + ScreenShotUtil.dip2px(mContainerUploadCertificates.getContext(), 58f);
            for (PlantrawSupplierCertificate bean : mAdapter.getData()) {
                if (!TextUtils.isEmpty(bean.getCertificatePdf())) {
                    position += mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(bean)).getMeasuredHeight();
                } else {
                    if (bean.getPlantrawSupplierCertificatePictures() == null ||
                            bean.getPlantrawSupplierCertificatePictures().size() == 0) {

                        //滚动到第一个判空位置
                        mNestedScrollView.scrollTo(0, position);

                        showMessage("资质文件照片或者pdf不能为空");
                        return;
                    } else {
                        position += mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(bean)).getMeasuredHeight();
                    }
                }
            }

        }

        //如果没有供应商复选框被选中
        if (!mCbSupplier.isChecked()) {
            mNestedScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            showMessage("请勾选资质判断");
            return;
        }

        if (merchantType == 1) {
            if (!mCbProducers.isChecked()) {
                mNestedScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                showMessage("请勾选资质判断");
                return;
            }
        }

        // After a successful signature, a FragmentResult is posted and this page is replaced by
        // the detail page for the same supplier id.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), isSuccess -> {
            if (isSuccess) {
                EventBus.getDefault().post(new FragmentResult(1514));
                Bundle bundle = new Bundle();
                bundle.putLong("id", plantrawSupplieId);
                removeFragmentAndAddFragment(this, new PlantrawSupplierDetailFragment(), bundle);
            }
        });
    }

    /**
     * 初始化按钮使能
     *
     * @param isEnable
     */
    private void initButtonEnable(boolean isEnable) {
        // The label reads save in edit mode (true) and modify in detail mode (false). The listener
        // captures isEnable, so each call rebinds it to the current mode.
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), isEnable ? getString(R.string.purchase_save_basic_information) :
                getString(R.string.purchase_modify_basic_information)));
        mContainerBaseInfo.setButtonClickListener(position -> {
            onContainerBaseInfoButtonClick(isEnable);
        });
        mContainerUploadCertificates.addButton(TitleBarRightView.getBlueButton(mContainerUploadCertificates.getContext(), getString(R.string.purchase_add_qualification_document_information)));
        mContainerUploadCertificates.setButtonClickListener(position -> {
            onContainerUploadCertificatesButtonClick();
        });


        // The upload button gets the opposite of isEnable, while the adapter row buttons get
        // isEnable itself.
        mContainerUploadCertificates.setButtonEnable(!isEnable);//用来控制上传供应商资质信息按钮的使能
        mAdapter.setButtonEnable(isEnable);//用来控制适配器数据的按钮使能
    }

    /**
     * 公司证件图片点击事件
     */
    private void onCompanyCertificateImgClick(View v) {
        // Request code 19 must match the check in onActivityResult. Type 4 is passed to
        // CameraActivity as given.
        Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        intent.putExtras(bundle);
        startActivityForResult(intent, 19);
    }

    /**
     * 基本信息头栏布局按钮点击事件
     *
     * @param isEnable
     */
    private void onContainerBaseInfoButtonClick(boolean isEnable) {
        // false is detail mode. The views made by showDetail are hidden, the form is shown, and
        // the page switches to edit mode. They are non-null here because detail mode is set only
        // after showDetail. true sends the current fields to the presenter for checking.
        if (!isEnable) {
            mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            initButtonEnable(true);
        } else {
            mPresenter.validationData(merchantType, mEtCompanyName.getText(), mEtCompanyAddress.getText(), businessLicenseFilePath, companyCertificateValidDate, mEtLinkman.getText(), mEtLinkmanPhone.getText(), mEtCompanyPhone.getText(), mEtFax.getText());
        }
    }

    private void onContainerUploadCertificatesButtonClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", plantrawSupplieId);
        addFragment(new AddCertificatesFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong returns 0 when the "id" extra is missing.
        plantrawSupplieId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(PlantrawSupplier data,List<KeyValueBean> list) {
        // Old buttons are removed first, so reloading does not stack them. The delete slot is null
        // when getRedoHistory is true and the user lacks the delete permission; finish is always
        // added.
        mTitleBar.removeButton();
        mTitleBar.setRightButton(new TitleBarRightView[]{data.getRedoHistory() && !SystemInfo.isAuthorization("/purchase-server/plantrawSupplier/delPlantrawSupplierById") ? null :
                TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.purchase_delete)),
                TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_finish))});
        // The audit view is tied to this supplier's id.
        mAsAuditInformation.setDataId(String.valueOf(data.getId()));
        businessLicenseFilePath = data.getCompanyCertificateImg();
        // A null date is stored as 0, which means long-term.
        companyCertificateValidDate = data.getCompanyCertificateValidDate() == null ? 0 : data.getCompanyCertificateValidDate();
        merchantType = data.getMerchantType();
        mCbProducers.setVisibility(merchantType == 0 ? View.GONE : View.VISIBLE);
        // A null or empty list fills the editable form from data and blocks signing. A non-empty
        // list shows the detail block, switches to detail mode and allows signing.
        if (list == null || list.size() == 0) {
            mKeyCode.setKeyText("供应商编号：");
            mKeyCode.addTextView(mKeyCode.getTextView(data.getCode()));

            ImageLoaderUtil.loadNetImage(this, data.getCompanyCertificateImg(), mIvCompanyCertificateImg.getIvPicture());
            mEtCompanyName.setText(data.getName());
            mEtLinkman.setText(data.getLinkman());
            mEtCompanyAddress.setText(data.getAddress());
            mEtLinkmanPhone.setText(data.getLinkmanphone());
            if (data.getCompanyCertificateValidDate() == null || data.getCompanyCertificateValidDate() == 0) {
                mEtCompanyCertificateValidDate.setText("长期", 0L);
            } else {
                mEtCompanyCertificateValidDate.setDate(data.getCompanyCertificateValidDate());
            }
            mEtCompanyPhone.setText(data.getPhone());
            mEtFax.setText(data.getFax());
            // The merchant type is used as an index into the choice list, so it must fall within
            // that list's range.
            mCtMerchantType.setSelectItem(mPresenter.getMerchantTypeChooseBean().get(data.getMerchantType()));
            mAsAuditInformation.setIsSignClick(false);
        } else {
            showDetail();
            ImageLoaderUtil.loadNetImage(this, data.getCompanyCertificateImg(), mCertificateImg);
            mkeyText.setKeyText("供应商编号：");
            mkeyText.addTextView(mkeyText.getTextView(data.getCode()));
            mKeyRemark.setData(list, 2, 0, 50);
            initButtonEnable(false);
            mAsAuditInformation.setIsSignClick(true);
        }
    }


    @Override
    public void setCertificatesAdapter(List<PlantrawSupplierCertificate> data) {
        mAdapter.setList(data);
    }

    /**
     * 显示基本信息详情布局
     */
    private void showDetail() {
        // A ViewStub can be inflated only once, so later calls just show the inflated views again.
        // The layout listener hides the form after the first layout pass and then removes itself,
        // so it runs one time.
        if (mkeyText == null) {
            View bacicInformationView = mVsBaseInfo.inflate();
            bacicInformationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    bacicInformationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // These views are looked up from the root, because the stub swaps them into the layout
            // when it is inflated.
            mkeyText = mView.findViewById(R.id.key_text);
            mCertificateImg = mView.findViewById(R.id.certificate_img);
            mKeyRemark = mView.findViewById(R.id.key_remark);
            mCertificateImg.setOnClickListener(v -> {
                onImgCompanyCertificateClick(v);
            });
        } else {
            mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }
    }

    private void onImgCompanyCertificateClick(View v) {
        // With no stored image path, tapping the picture does nothing.
        if (TextUtils.isEmpty(businessLicenseFilePath)) {
            return;
        }

        // The preview gets a one-item list that opens at index 0.
        ArrayList<String> imgIds = new ArrayList<>();
        imgIds.add(businessLicenseFilePath);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", imgIds);
        bundle.putInt("picture_pos", 0);

        ShowPictureFragment showPictureFragment = new ShowPictureFragment();
        addFragment(showPictureFragment, bundle);

    }

    /**
     * 返回营业执照信息 回调
     *
     * @param plantrawCompanyBusinessLicense 营业执照信息
     */
    @Override
    public void setPlantrawCompanyBusinessLicense(CompanyBusinessLicense plantrawCompanyBusinessLicense) {
        // Name, address and valid date come from the license data. A null or 0 date sets both the
        // display and the stored value to long-term, so the two stay in step.
        mEtCompanyName.setText(plantrawCompanyBusinessLicense.getName());
        if (plantrawCompanyBusinessLicense.getCompanyCertificateValidDate() == null ||
                plantrawCompanyBusinessLicense.getCompanyCertificateValidDate() == 0) {
            mEtCompanyCertificateValidDate.setText("长期", 0L);
            companyCertificateValidDate = 0;
        } else {
            mEtCompanyCertificateValidDate.setDate(plantrawCompanyBusinessLicense.getCompanyCertificateValidDate());
            companyCertificateValidDate = plantrawCompanyBusinessLicense.getCompanyCertificateValidDate();
        }
        mEtCompanyAddress.setText(plantrawCompanyBusinessLicense.getAddress());
    }

    @Override
    public void showCompanyNameEmpty(String text) {
        // Each of these show…Empty methods puts the given text as an error hint on its own field.
        mEtCompanyName.setErrorHint(text);
    }

    @Override
    public void showCompanyAddressEmpty(String text) {
        mEtCompanyAddress.setErrorHint(text);
    }

    @Override
    public void showCompanyCertificateValidDateEmpty(String text) {
        mEtCompanyCertificateValidDate.setErrorHint(text);
    }

    @Override
    public void showLinkmanEmpty(String text) {
        mEtLinkman.setErrorHint(text);
    }

    @Override
    public void showLinkmanPhoneEmpty(String text) {
        mEtLinkmanPhone.setErrorHint(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored, whatever the result code.
        if (data == null) {
            return;
        }
        // Only request 19 with result code 20 is handled. The captured path replaces the stored
        // image path, and a non-empty path is previewed and then sent to the presenter for license
        // recognition.
        if (requestCode == 19) {
            if (resultCode == 20) {
                businessLicenseFilePath = CameraActivity.getResult(data);
                if (!TextUtils.isEmpty(businessLicenseFilePath)) {
                    ImageLoaderUtil.loadLocalImage(getContext(), businessLicenseFilePath, true, mIvCompanyCertificateImg.getIvPicture());
                    mPresenter.distinguishPlantrawSupplierBusinessLicense(new File(businessLicenseFilePath));
                }

            }
        }
    }
}
