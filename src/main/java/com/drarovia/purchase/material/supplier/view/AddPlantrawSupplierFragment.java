/*
 * Drives a form screen that creates a supplier record. The user photographs a business licence,
 * which goes to the presenter; setPlantrawCompanyBusinessLicense then fills the name, address and
 * validity date from the licence data it is given. The save button sends the fields to the
 * presenter's validationData. When the presenter answers with setBaseInfo, the editable block is
 * hidden behind a read-only summary inflated from a ViewStub, and id_2 holds the record id for
 * later child screens. initButtonEnable switches the container buttons and the signature control
 * between edit mode and saved mode. Signing first checks the certificates and check boxes, then
 * posts a result event and replaces this screen with a detail screen.
 */
package com.drarovia.purchase.material.supplier.view;

import android.content.Intent;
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
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.adapter.PlantrawSupplierCertificatesAdapter;
import com.drarovia.purchase.material.supplier.contract.IAddPlantrawSupplierContract;
import com.drarovia.purchase.material.supplier.presenter.AddPlantrawSupplierPresenterImpl;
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

public class AddPlantrawSupplierFragment extends JndFragment implements IAddPlantrawSupplierContract.View {
   private View mView;
   private ChoosePictureView mIvCompanyCertificateImg;
   private JndEditTextView mEtCompanyName;
   private JndEditTextView mEtLinkman;
   private JndEditTextView mEtCompanyAddress;
   private JndEditTextView mEtLinkmanPhone;
   private DateChooseView mEtCompanyCertificateValidDate;
   private JndEditTextView mEtCompanyPhone;
   private SingleChooseView<ChooseBaseBean> mCtMerchantType;
   private JndEditTextView mEtFax;
   private LinearLayout mBaseInfoLayout;
   private ViewStub mVsBaseInfo;
   /**
    * Summary views from the ViewStub, null until showDetail first inflates it. The non-edit branch
    * of onContainerBaseInfoButtonClick uses them, and its button exists only after setBaseInfo has
    * run showDetail.
    */
   private KeyLinerLayoutTextView mkeyText;
   private ImageView mCertificateImg;
   private JndGridLayout mKeyRemark;
   private ContainerLayout mContainerBaseInfo;
   private ContainerLayout mContainerUploadCertificates;
   private RecyclerView mRecyclerCertificates;
   private PlantrawSupplierCertificatesAdapter mAdapter;
   private CheckBox mCbSupplier;
   private CheckBox mCbProducers;
   private JndSignatureNoticeView<Object> mAsAuditInformation;
   private MyNestedScrollView mNestedScrollView;
   private TitleBarView mTitleBar;
   /**
    * Licence photo path. It is a local file after the camera returns, and setBaseInfo replaces it
    * with the stored image address; it is passed to validationData and opened by the full-size
    * viewer.
    */
   private String businessLicenseFilePath;
   /**
    * Record id, null until setBaseInfo sets it; getData asks the presenter for the record only
    * when it is non-null and non-zero, and it is passed as "id" to the certificate and detail
    * screens.
    */
   private Long id_2;
   /**
    * Validity date in milliseconds from the date picker; 0 is stored when the picker is cleared or
    * the licence carries no date, and the picker then shows a fixed label instead of a date.
    */
   private long companyCertificateValidDate=0;
   private IAddPlantrawSupplierContract.Presenter mPresenter;
   /**
    * Position of the chosen merchant type: 0 hides the producer check box, and 1 makes ticking it
    * a condition for signing.
    */
   private int merchantType=0;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
         mPresenter=new AddPlantrawSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
      mTitleBar=titleBarView;
      mTitleBar.setTitle(getString(R.string.purchase_add_plantraw_supplier));
        mTitleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
      // The right title button stays off until setBaseInfo loads a record; both title buttons only
      // close this screen.
      mTitleBar.setButtonEnable(false);
    }

    private void onTitleBarRightClick(String text1, int position) {
        removeFragment(this);
    }

    @Override
    protected void getData() {
      if(id_2!=null && id_2!=0){
          mPresenter.getPlantrawSupplierById(id_2);
      }
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_add_plantraw_supplier;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mView=view;
        mIvCompanyCertificateImg = (ChoosePictureView) view.findViewById(R.id.iv_company_certificate_img);
        mEtCompanyName = (JndEditTextView) view.findViewById(R.id.et_company_name);
        mEtLinkman = (JndEditTextView) view.findViewById(R.id.et_linkman);
        mEtCompanyAddress = (JndEditTextView) view.findViewById(R.id.et_company_address);
        mEtLinkmanPhone = (JndEditTextView) view.findViewById(R.id.et_linkman_phone);
        mEtCompanyCertificateValidDate = (DateChooseView) view.findViewById(R.id.et_company_certificate_valid_date);
        mEtCompanyPhone = (JndEditTextView) view.findViewById(R.id.et_company_phone);
        mCtMerchantType = (SingleChooseView) view.findViewById(R.id.ct_merchant_type);
        mEtFax = (JndEditTextView) view.findViewById(R.id.et_fax);
        mBaseInfoLayout =  view.findViewById(R.id.base_info_layout);
        mVsBaseInfo = (ViewStub) view.findViewById(R.id.vs_base_info);
        mContainerBaseInfo = (ContainerLayout) view.findViewById(R.id.container_base_info);
        mContainerUploadCertificates = (ContainerLayout) view.findViewById(R.id.container_upload_certificates);
        mRecyclerCertificates = (RecyclerView)  view.findViewById(R.id.recycler_certificates);
        mCbSupplier = (CheckBox) view.findViewById(R.id.cb_supplier);
        mCbProducers = (CheckBox) view.findViewById(R.id.cb_producers);
        mAsAuditInformation = (JndSignatureNoticeView<Object>)  view.findViewById(R.id.as_audit_information);
        mNestedScrollView = (MyNestedScrollView) view.findViewById(R.id.nested_scroll_view);
        initView();
        initAdapter();
        initAuditSignature();
        // Starts in edit mode: the base-info button saves, the signature control is not clickable
        // and the add-certificate button is disabled.
        initButtonEnable(true);
    }
    private void initView() {
       ViewClickUtil.onClick(mIvCompanyCertificateImg, 1, this::onCompanyCertificateImgClick);
       mContainerBaseInfo.setTitleLeftText(getString(R.string.purchase_container_base_info_hint),ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor)));
       mEtLinkmanPhone.getInputText().setTelFilter();

        mEtCompanyCertificateValidDate.setTimeCallback((textSign, time, dateStrMillis) -> {
            companyCertificateValidDate = dateStrMillis;
        });
        // Clearing the picker resets the stored date to 0 so validationData receives no date, and
        // shows the same fixed label used for licences without a date.
        mEtCompanyCertificateValidDate.setOnCloseListener(() -> {
           companyCertificateValidDate = 0;
            mEtCompanyCertificateValidDate.setText("长期",0L);
        });

        mCtMerchantType.setData(mPresenter.getMerchantTypeChooseBean());
        // Defaults to the first entry, which matches the initial merchantType of 0.
        mCtMerchantType.setSelectItem(mPresenter.getMerchantTypeChooseBean().get(0));
          // The chosen position becomes merchantType, so only position 0 hides the producer check
          // box.
          mCtMerchantType.setEnterAction((i, chooseBaseBean) -> {
              merchantType = i;
              mCbProducers.setVisibility(merchantType==0?View.GONE:View.VISIBLE);
          });
    }

    private void initAdapter() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(),
                DividerItemDecoration.VERTICAL);
        // A skin_2 value of 1 selects the white divider drawable; any other value uses the default
        // one.
        if(BaseApp.skin_2==1){
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        }else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerCertificates.addItemDecoration(dividerItemDecoration);
        mAdapter = new PlantrawSupplierCertificatesAdapter(false);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // Edit, delete and browse taps in a row all reach onCertificatesAdapterItemChildClick,
        // which branches on the tapped view id.
        mAdapter.addChildClickViewIds(R.id.iv_edit,R.id.iv_delete,R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);
        // The adapter builds the picture bundle itself; this screen only opens the viewer with it.
        mAdapter.setDetailCallBack(bundle -> {
            addFragment(new ShowPictureFragment(),bundle);
        });
    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PlantrawSupplierCertificate certificate= mAdapter.getItem(position);
        if(view.getId()==R.id.iv_edit){
            Bundle bundle=new Bundle();
            // The edit screen receives the certificate's own id, not the supplier id_2.
            bundle.putLong("id",certificate.getId());
            addFragment(new ModifyCertificatesFragment(),bundle);
        }else if(view.getId()==R.id.iv_delete){
            // Deletion waits for the confirmation dialog, and the dialog is dismissed only when
            // the presenter's callback runs.
            JNDDialogUtils.showCloseDialog(getContext(),dialog -> {
                mPresenter.delPlantrawSupplierCertificateById(certificate.getId(), url -> {
                    dialog.dismiss();
                });
            });
        }else if(view.getId()==R.id.tbr_browse){
            // The pdf is not opened here; its address is posted on the event bus for whichever
            // subscriber shows pdfs.
            EventBus.getDefault().post(new ShowPdfEvent(certificate.getCertificatePdf()));
        }
    }

    private void initAuditSignature() {
        // The task lookup receives showLoading so the signature view can show progress through
        // this screen.
        mAsAuditInformation.initTask("/purchase-server/plantrawSupplier/getInitPlantrawSupplierTask",this::showLoading);
        mAsAuditInformation.setOnSignatureClickListener(() -> {
           onSignatureClick();
        });
    }

    private void onSignatureClick() {
       // Every certificate must have a pdf or at least one picture. The offset starts at the
       // container top plus 58 dp in pixels and grows by each passing row's measured height, so it
       // reaches the first failing row; e.g. top 400, 58 dp as 174 px at density 3, rows 120 high,
       // third row failing: 400 + 174 + 120 + 120 = 814.
       if(mAdapter.getData().size()>0){
           // scroll offset of the current certificate row, used to jump to one missing its pictures and pdf
           int measuredHeight =mContainerUploadCertificates.getTop()+ScreenShotUtil.dip2px(mContainerUploadCertificates.getContext(),58);
           for (PlantrawSupplierCertificate plantrawSupplierCertificate:mAdapter.getData()){
               if(TextUtils.isEmpty(plantrawSupplierCertificate.getCertificatePdf())
                       && (plantrawSupplierCertificate.getPlantrawSupplierCertificatePictures()==null || plantrawSupplierCertificate.getPlantrawSupplierCertificatePictures().size()==0)){
                   mNestedScrollView.scrollTo(0,measuredHeight);
                   showMessage("资质文件照片或者pdf不能为空");
                   return;
               }
               measuredHeight+=mRecyclerCertificates.getChildAt(mAdapter.getData().indexOf(plantrawSupplierCertificate)).getMeasuredHeight();
           }
       }
        // The supplier box is always required and the producer box only when merchantType is 1;
        // either failure scrolls to the bottom and shows a message before signing is offered.
        if(!mCbSupplier.isChecked()){
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            showMessage("请勾选资质判断");
            return;
        }
        if(merchantType==1 && !mCbProducers.isChecked()){
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            showMessage("请勾选资质判断");
            return;
        }
        // Only a confirmed signature posts FragmentResult(1514) and swaps this screen for the
        // detail screen of id_2; a false result leaves the form as it is.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(),isValue->{
            if(isValue){
                EventBus.getDefault().post(new FragmentResult(1514));
              Bundle bundle =new Bundle();
              bundle.putLong("id",id_2);
              removeFragmentAndAddFragment(this,new PlantrawSupplierDetailFragment(),bundle);
            }
        });
    }

    /**
     * isEdit true shows the save label, keeps signing off and disables adding certificates; false
     * shows the modify label and enables both.
     */
    private void initButtonEnable(boolean isEdit) {
        mContainerBaseInfo .addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(),isEdit?getString(R.string.purchase_save_basic_information):getString(R.string.purchase_modify_basic_information)));
        // The listener captures isEdit from this call, so the button acts in the mode it was
        // created for.
        mContainerBaseInfo .setButtonClickListener(position -> onContainerBaseInfoButtonClick(isEdit));
        mAsAuditInformation.setIsSignClick(!isEdit);
        mContainerUploadCertificates .addButton(TitleBarRightView.getBlueButton(mContainerUploadCertificates.getContext(),getString(R.string.purchase_add_qualification_document_information)));
        mContainerUploadCertificates .setButtonClickListener(position -> onContainerUploadCertificatesButtonClick());
        mContainerUploadCertificates .setButtonEnable(!isEdit);
    }
    private void onContainerUploadCertificatesButtonClick(){
        Bundle bundle=new Bundle();
        // The certificate screen gets id_2, which setBaseInfo sets before this button is enabled.
        bundle.putLong("id",id_2);
        addFragment(new AddCertificatesFragment(),bundle);
    }
    private void onCompanyCertificateImgClick(View view) {
        // Opens the camera with type 4 under request code 19; onActivityResult accepts a photo
        // only for request 19 with result code 20.
        Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        intent.putExtras(bundle);
        startActivityForResult(intent, 19);
    }

    private void onContainerBaseInfoButtonClick(boolean isEdit) {
        // Returning to edit mode hides the summary views, shows the editable layout again, turns
        // the right title button off and rebuilds the buttons for edit mode.
        if(!isEdit){
           mkeyText.setVisibility(View.GONE);
            mCertificateImg.setVisibility(View.GONE);
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.setButtonEnable(false);
            initButtonEnable(true);
        }else {
            // In edit mode, the raw field texts go to the presenter together with merchantType,
            // the licence path and the stored date, which may be 0.
            mPresenter.validationData(merchantType,mEtCompanyName.getText(),mEtCompanyAddress.getText(),businessLicenseFilePath,companyCertificateValidDate,
                    mEtLinkman.getText(),mEtLinkmanPhone.getText(),mEtCompanyPhone.getText(),mEtFax.getText());
        }

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    public void setPlantrawCompanyBusinessLicense(CompanyBusinessLicense companyBusinessLicense) {
        mEtCompanyName.setText(companyBusinessLicense.getName());
        // A null or zero licence date leaves the stored date at 0 with the fixed label, the same
        // state as clearing the picker.
        if (companyBusinessLicense.getCompanyCertificateValidDate() != null && companyBusinessLicense.getCompanyCertificateValidDate() != 0) {
            mEtCompanyCertificateValidDate.setDate(companyBusinessLicense.getCompanyCertificateValidDate());
            companyCertificateValidDate = companyBusinessLicense.getCompanyCertificateValidDate();
        } else {
            mEtCompanyCertificateValidDate.setText("长期", 0L);
            companyCertificateValidDate = 0;
        }
        mEtCompanyAddress.setText(companyBusinessLicense.getAddress());
    }

    @Override
    public void setBaseInfo(PlantrawSupplier plantrawSupplier, List<KeyValueBean> contacts) {
        // showDetail must run before the summary views are filled, because it inflates them on the
        // first call.
        id_2 = plantrawSupplier.getId();
        businessLicenseFilePath =plantrawSupplier.getCompanyCertificateImg();
       merchantType=plantrawSupplier.getMerchantType();
        mCbProducers.setVisibility(merchantType==0?View.GONE:View.VISIBLE);
        mAsAuditInformation.setDataId(String.valueOf(plantrawSupplier.getId()));
        showDetail();
        mTitleBar.setButtonEnable(true);
        ImageLoaderUtil.loadNetImage(this,plantrawSupplier.getCompanyCertificateImg(),mCertificateImg);
        mkeyText.setKeyText("供应商编号：");
        mkeyText.addTextView(mkeyText.getTextView(plantrawSupplier.getCode()));
        mKeyRemark.setData(contacts,2,0,50);
        // Switches to saved mode, which allows signing and adding certificates.
        initButtonEnable(false);
    }

    @Override
    public void setCertificatesAdapter(List<PlantrawSupplierCertificate> plantrawSupplierCertificates) {
      mAdapter.setList(plantrawSupplierCertificates);
    }

    private void showDetail() {
        // A null mkeyText marks the stub as not inflated yet, so the stub is inflated only once.
        if (mkeyText == null){
            View inflate = mVsBaseInfo.inflate();
            // The editable layout is hidden after the first layout pass, and the listener removes
            // itself so later passes do not hide it again after the user returns to edit mode.
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            mkeyText = (KeyLinerLayoutTextView) mView.findViewById(R.id.key_text);
            mCertificateImg = (ImageView) mView.findViewById(R.id.certificate_img);
            mKeyRemark = (JndGridLayout) mView.findViewById(R.id.key_remark);
            mCertificateImg.setOnClickListener(this::onImgCompanyCertificateClick);
        }else { mkeyText.setVisibility(View.VISIBLE);
            mCertificateImg.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }
    }

    private void onImgCompanyCertificateClick(View v){
        // Without a licence path there is nothing to show, so the viewer is not opened.
        if (TextUtils.isEmpty(businessLicenseFilePath) ) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
          list.add(businessLicenseFilePath);
        Bundle b=new Bundle();
        // The viewer gets a one-image list and starts at position 0.
        b.putStringArrayList("picture_list", list);
        b.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(),b);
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
        // A cancelled or empty return carries no data and is ignored.
        if(data==null) return;
           if (requestCode == 19 && resultCode == 20) {
            businessLicenseFilePath = CameraActivity.getResult(data);
            // An empty path loads no preview and sends nothing to the presenter.
            if(!TextUtils.isEmpty(businessLicenseFilePath)){
                ImageLoaderUtil.loadLocalImage(getContext(),businessLicenseFilePath,true,mIvCompanyCertificateImg.getIvPicture());
                // The preview is shown first, then the same file is passed to the presenter, whose
                // licence data comes back through setPlantrawCompanyBusinessLicense.
                mPresenter.distinguishPlantrawSupplierBusinessLicense(new File(businessLicenseFilePath));
            }
           }
    }
}
