/*
 * Lets a user request changes to their company's record. The form and a pending update request are
 * filled from a Company passed in the arguments, and text listeners copy registrant edits into
 * that request. Retaking the business licence photo sends the image to the presenter, which
 * recognises the company name, code and address. A Baidu suggestion search runs on the stored or
 * recognised address, its first point is reverse-geocoded, and the result fills the region and
 * coordinates on the request. On submit the presenter validates the request, a changed licence
 * image is uploaded to OSS first, and the upload result replaces the image path before the request
 * is sent.
 */
package com.drarovia.jndsystem.corporateinformation.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.base.tools.ViewClickUtil;
import com.base.tools.glide.ImageLoaderUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.in.AddCompanyUpdateJoin;
import com.drarovia.api.system.out.Company;
import com.drarovia.api.system.out.CreditCodeByCertificateImg;
import com.drarovia.jndpermission.JndPermissionUtil;
import com.drarovia.jndpermission.callback.PermissionCallBack;
import com.drarovia.jndpermission.callback.PermissionDeniedCallback;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.corporateinformation.contract.IReviseCorporateInformationContract;
import com.drarovia.jndsystem.corporateinformation.presenter.ReviseCorporateInformationPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.certificatecamera.CameraActivity;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the contract's view and also as the Baidu suggestion and geocoder listener. Presenter
 * callbacks and map search results all land on this one instance and write into the same
 * updateJoin.
 */
public class ReviseCorporateInformationFragment extends JndFragment implements View.OnClickListener, IReviseCorporateInformationContract.View, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
    private MyNestedScrollView mNestedScrollView;//滑动条
    private ChoosePictureView mIvBusinessLicense;//最近照片（营业执照）
    private JndEditTextView mEtCompanyName;//公司名称
    private JndEditTextView mEtUscCode;//统一社会信用代码
    private JndEditTextView mEtCompanyAddress;//地址
    private JndEditTextView mEtRegistrantName;//登记人名字
    private JndEditTextView mEtRegistrantPhoneNumber;//登记人电话
    private JndEditTextView mEtRegistrantIdCard;//登记人身份证
    private JndEditTextView mEtRegistrantEmail;//登记人邮箱
    private CardView mBtnSubmitApplications;

    private IReviseCorporateInformationContract.Presenter mPresenter;

    /**
     * initData reads this without a null check, so the arguments must carry a Company under the
     * key Company.class.getSimpleName().
     */
    private Company mCompany;

    /**
     * 提交的公司修改信息
     */
    private final AddCompanyUpdateJoin updateJoin = new AddCompanyUpdateJoin();

    /**
     * 营业执照地址
     */
    private String BusinessLicenseFilePath;

    /**
     * 查询是否由地址的类
     */
    private SuggestionSearch mSuggestionSearch;
    /**
     * Reverse-geocodes the first suggestion point; its results fill the region and coordinates on
     * updateJoin.
     */
    private GeoCoder geoCoder;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("申请修改公司信息");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_revise_corporate_information;
    }

    @Override
    protected void onView(View inflate) {
        // The page is a static form, so pull-to-refresh and load-more are turned off.
        setRefreshAndLoadMoreEnable(false);
        mNestedScrollView = inflate.findViewById(R.id.nested_scroll_view);
        mIvBusinessLicense = inflate.findViewById(R.id.iv_business_license);
        mEtCompanyName = inflate.findViewById(R.id.et_company_name);
        mEtUscCode = inflate.findViewById(R.id.et_usc_code);
        mEtCompanyAddress = inflate.findViewById(R.id.et_company_address);
        mEtRegistrantName = inflate.findViewById(R.id.et_registrant_name);
        mEtRegistrantPhoneNumber = inflate.findViewById(R.id.et_registrant_phone_number);
        mEtRegistrantIdCard = inflate.findViewById(R.id.et_registrant_ID_card);
        mEtRegistrantEmail = inflate.findViewById(R.id.et_registrant_email);
        mBtnSubmitApplications = inflate.findViewById(R.id.btn_submit_applications);
        // Order matters: initClickListener creates mSuggestionSearch, and initData calls
        // requestSuggestion, which would fail if the search object did not exist yet.
        initInputEnabled();
        initClickListener();
        initInputListener();
        initData();
        // Asks for coarse location. Both callbacks are empty, so the flow continues the same way
        // whether the permission is granted or denied.
        JndPermissionUtil.checkPermissionAndApply(this, new PermissionCallBack() {
            @Override
            public void call(boolean isHasPermission) {
            }
        }, new PermissionDeniedCallback() {
            @Override
            public void callback(String permissionName, List<String> permissionNames) {
            }
        }, false, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void initData() {
        // The licence image shown here is the company's stored image value, not a local file.
        ImageLoaderUtil.loadNetImage(this, mCompany.getCertificateImg(), mIvBusinessLicense.getIvPicture());
        mIvBusinessLicense.setButDelete(View.VISIBLE);
        // The path starts equal to the request's certificate image, so a submit without a new
        // photo skips the OSS upload in onClick.
        BusinessLicenseFilePath = mCompany.getCertificateImg();
        updateJoin.setCertificateImg(mCompany.getCertificateImg());
        mEtCompanyName.setText(mCompany.getName());
        mEtUscCode.setText(mCompany.getCode());
        mEtCompanyAddress.setText(mCompany.getAddr());
        mEtRegistrantName.setText(mCompany.getLinkman());
        mEtRegistrantPhoneNumber.setText(mCompany.getLinkmanphone());
        mEtRegistrantIdCard.setText(mCompany.getLinkmanidentity());
        mEtRegistrantEmail.setText(mCompany.getLinkmanemail());

        // Pre-fills the request with the current values, so unchanged fields are submitted as they
        // stand.
        updateJoin.setName(mCompany.getName());
        updateJoin.setCode(mCompany.getCode());
        updateJoin.setAddr(mCompany.getAddr());
        updateJoin.setLinkman(mCompany.getLinkman());
        updateJoin.setLinkmanphone(mCompany.getLinkmanphone());
        updateJoin.setLinkmanidentity(mCompany.getLinkmanidentity());
        updateJoin.setLinkmanemail(mCompany.getLinkmanemail());

        // The search scope is the city if it is not empty, else the province if it is not empty,
        // else the full address. For example, an empty city with province "P" searches in "P". The
        // keyword is always the company name.
        requestSuggestion(TextUtils.isEmpty(mCompany.getCity()) ? TextUtils.isEmpty(mCompany.getProvince()) ? mCompany.getAddr() : mCompany.getProvince() : mCompany.getCity(), mCompany.getName());

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReviseCorporateInformationPresenterImpl();
    }

    /**
     * 设置输入禁用
     */
    private void initInputEnabled() {
        // Name, credit code and address cannot be typed. They change only through licence
        // recognition, deletion or a recognition error.
        mEtCompanyName.setEnabled(false);
        mEtUscCode.setEnabled(false);
        mEtCompanyAddress.setEnabled(false);
    }

    /**
     * 加载点击监听
     */
    private void initClickListener() {
        // Both views route to this class's onClick, which tells them apart by view id.
        ViewClickUtil.onClick(mIvBusinessLicense, 1, this::onClick);
        ViewClickUtil.onClick(mBtnSubmitApplications, 2, this::onClick);

        //过滤手机号
        mEtRegistrantPhoneNumber.getInputText().setTelFilter();
        //过滤身份证号
        mEtRegistrantIdCard.getInputText().setMaxLengthFilter(18);
        // The ID card field accepts only digits and x/X, up to 18 characters.
        mEtRegistrantIdCard.getInputText().setKeyListener(DigitsKeyListener.getInstance("xX1234567890"));

        mIvBusinessLicense.getButDelete().setOnClickListener(view -> onDeleteImg());

        // Both search objects are created once here and report back to this fragment.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        geoCoder=GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * 移除图片
     */
    private void onDeleteImg() {
        JNDDialogUtils.showCloseDialog(mIvBusinessLicense.getContext(), String.format("是否确定删除%s？", "公司营业执照"),
                dialog -> {
                    // Confirming the deletion clears the image and the three recognised fields on
                    // screen and in the request; the registrant fields are kept. Because the
                    // certificate image is then null, the next submit will upload whatever new
                    // photo is chosen.
                    BusinessLicenseFilePath = null;
                    mIvBusinessLicense.setButDelete(View.GONE);
                    mIvBusinessLicense.getIvPicture().setImageDrawable(null);
                    mEtCompanyName.setText("");
                    mEtUscCode.setText("");
                    mEtCompanyAddress.setText("");
                    updateJoin.setCertificateImg(null);
                    updateJoin.setName(null);
                    updateJoin.setCode(null);
                    updateJoin.setAddr(null);
                });
    }

    /**
     * 加载输入监听
     */
    private void initInputListener() {
        // Each edit overwrites the matching request field, so updateJoin always holds the current
        // registrant input.
        mEtRegistrantName.setOnTextChange((charSequence, i, i1, i2) -> updateJoin.setLinkman(charSequence));
        mEtRegistrantPhoneNumber.setOnTextChange((charSequence, i, i1, i2) -> updateJoin.setLinkmanphone(charSequence));
        mEtRegistrantIdCard.setOnTextChange((charSequence, i, i1, i2) -> updateJoin.setLinkmanidentity(charSequence));
        mEtRegistrantEmail.setOnTextChange((charSequence, i, i1, i2) -> updateJoin.setLinkmanemail(charSequence));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the serialized company that initData uses to fill the form.
        mCompany = (Company) bundle.getSerializable(Company.class.getSimpleName());
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_business_license) {
            //最近照片（营业执照）
            Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            intent.putExtras(bundle);
            startActivityForResult(intent, 19);
        } else if (v.getId() == R.id.btn_submit_applications) {
            //提交申请
            if (mPresenter.isAddCompanyUpdateEmpty(updateJoin, BusinessLicenseFilePath))
                return;
            // Uploads when the request has no image (after a deletion) or the path differs from it
            // (a new local photo). For example, with both equal to the company's stored image, the
            // request goes straight to the presenter.
            if (TextUtils.isEmpty(updateJoin.getCertificateImg()) || !updateJoin.getCertificateImg().equals(BusinessLicenseFilePath)) {
                OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, BusinessLicenseFilePath, (objectKey, info) -> {
                    // An empty upload result ends the flow silently and nothing is submitted.
                    if (TextUtils.isEmpty(info)) return;
                    // Storing the uploaded value in both places makes a later resubmit take the
                    // no-upload branch.
                    BusinessLicenseFilePath = info;
                    updateJoin.setCertificateImg(info);
                    mPresenter.addCompanyUpdate(updateJoin);

                });

            } else {
                mPresenter.addCompanyUpdate(updateJoin);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera activity returns no intent, and nothing changes in that case.
        if (data == null)
            return;
        if (requestCode == 19 && resultCode == 20) {//营业执照地址
            BusinessLicenseFilePath = CameraActivity.getResult(data);
            // Without a path the image is not loaded and recognition does not run.
            if (TextUtils.isEmpty(BusinessLicenseFilePath))
                return;
            ImageLoaderUtil.loadLocalImage(mIvBusinessLicense.getContext(), BusinessLicenseFilePath, true, mIvBusinessLicense.getIvPicture());
            mIvBusinessLicense.setButDelete(View.VISIBLE);
            // Recognition uses the logged-in user's company id and answers through
            // showCreditCodeByCertificateInfo or onCreditCodeByCertificateImgError.
            mPresenter.getCreditCodeByCertificateImg(new File(BusinessLicenseFilePath), SystemInfo.getLoginBean().getUserInfo().getCompanyId());
        }
    }

    /**
     * 根据营业执照获取到的信息
     *
     * @param info 信息
     */
    @Override
    public void showCreditCodeByCertificateInfo(CreditCodeByCertificateImg info) {
        // Recognised values replace both the locked fields and the request, even if they are
        // empty.
        mEtCompanyName.setText(info.getName());
        mEtUscCode.setText(info.getCode());
        mEtCompanyAddress.setText(info.getAddress());


        updateJoin.setName(info.getName());
        updateJoin.setCode(info.getCode());
        updateJoin.setAddr(info.getAddress());

        // The recognised address is used as the search scope and the name as the keyword, and only
        // when both are present.
        if (!TextUtils.isEmpty(info.getAddress())&& !TextUtils.isEmpty(info.getName())) {
            requestSuggestion(info.getAddress(), info.getName());
        }

    }

    @Override
    public void onCreditCodeByCertificateImgError() {
        // Failed recognition clears the three licence-derived fields, so stale values from the old
        // image are never submitted.
        mEtCompanyName.setText("");
        mEtUscCode.setText("");
        mEtCompanyAddress.setText("");

        updateJoin.setName(null);
        updateJoin.setCode(null);
        updateJoin.setAddr(null);
    }

    @Override
    public void showDialog(String value) {
        // Closing the dialog also closes this fragment.
        JNDDialogUtils.showRemindClosedDialog(getContext(), value, dialog -> {
            if (dialog != null)
                dialog.dismiss();
            removeCurrentFragment();
        });
    }

    /**
     * 添加公司修改信息
     */
    @Override
    public void onAddCompanyUpdateSucceed() {

        // After a successful submit, closing the dialog leaves the page.
        JNDDialogUtils.showRemindClosedDialog(getContext(), "您要修改的公司信息已成功提交！我们将会在1个工作日内审核完成您要修改的公司信息，如果审核通过，您的公司信息将会变更，请您耐心等待。", dialog -> {
            if (dialog != null)
                dialog.dismiss();
            removeCurrentFragment();
        });
    }


    /**
     * 公司营业执照为空
     *
     * @param msg  返回提示
     * @param bPos 是否滑动到
     */
    @Override
    public void setBusinessLicenseEmpty(String msg, boolean bPos) {
        // The licence picker has no error hint of its own, so a message is shown instead.
        showMessage(msg);
        if (bPos)
            mNestedScrollView.setScrollViewscrollTo(mIvBusinessLicense);
    }

    /**
     * 登記人姓名校验
     *
     * @param bPos 是否滑动到
     */
    @Override
    public void setRegistrantNameEmpty(String hint, boolean bPos) {
        // Shows the hint on the name field and, when bPos is set, scrolls it into view; the other
        // field callbacks below do the same for their fields.
        mEtRegistrantName.setErrorHint(hint);
        if (bPos)
            mNestedScrollView.setScrollViewscrollTo(mEtRegistrantName);
    }

    /**
     * 登记人电话号码校验
     *
     * @param bPos 是否滑动到
     */
    @Override
    public void setRegistrantPhoneNumberEmpty(String hint, boolean bPos) {
        mEtRegistrantPhoneNumber.setErrorHint(hint);
        if (bPos)
            mNestedScrollView.setScrollViewscrollTo(mEtRegistrantPhoneNumber);
    }

    /**
     * 登記人身份证校验
     *
     * @param bPos 是否滑动到
     */
    @Override
    public void setRegistrantIdCardEmpty(String hint, boolean bPos) {
        mEtRegistrantIdCard.setErrorHint(hint);
        if (bPos)
            mNestedScrollView.setScrollViewscrollTo(mEtRegistrantIdCard);
    }

    /**
     * 登记人邮箱校验
     *
     * @param bPos 是否滑动到
     */
    @Override
    public void onRegistrantEmail(String hint, boolean bPos) {
        mEtRegistrantEmail.setErrorHint(hint);
        if (bPos)
            mNestedScrollView.setScrollViewscrollTo(mEtRegistrantEmail);
    }

    /**
     * for suggestion
     */
    private void requestSuggestion(String city, String keyword) {
        // The search is skipped only when both scope and keyword are empty; one empty value still
        // sends a request.
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(keyword))
            return;
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(keyword));
    }

    /**
     * @param geoCodeResult 地理编码结果，失败时提示
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        // A failed forward geocode only shows a message and changes nothing on the request.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showMessage("抱歉，公司地址无法识别");
        }

    }


    /**
     * 反地理编码结果，填充省市区街道及经纬度
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On failure the region and coordinates keep their earlier values, which may be unset.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showMessage("抱歉，公司地址无法识别");
            return;
        }
        updateJoin.setProvince(reverseGeoCodeResult.getAddressDetail().province);
        updateJoin.setCity(reverseGeoCodeResult.getAddressDetail().city);
        updateJoin.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
        // Street and house number are joined with no separator, for example "A Road" and "12" give
        // "A Road12".
        updateJoin.setStreet(reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
        updateJoin.setTown(reverseGeoCodeResult.getAddressDetail().town);


        // new BigDecimal(double) keeps the full binary expansion of the double, not a rounded
        // decimal.
        updateJoin.setLongitude(new BigDecimal(reverseGeoCodeResult.getLocation().longitude));
        updateJoin.setLatitude(new BigDecimal(reverseGeoCodeResult.getLocation().latitude));

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Only the first suggestion is used, and it must have a point; otherwise the user is told
        // the address cannot be recognised.
        if (suggestionResult.getAllSuggestions() == null || suggestionResult.getAllSuggestions().size() == 0 || suggestionResult.getAllSuggestions().get(0).pt == null) {
            showMessage("抱歉，公司地址无法识别");
            return;
        }
        // The lookup answers asynchronously in onGetReverseGeoCodeResult.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(suggestionResult.getAllSuggestions().get(0).getPt()));

    }
}
