/*
 * Company registration screen. It gathers a business licence photo, an optional logo, the
 * registrant's details, a password and an SMS code into one shared AddCompanyJoin request, and
 * hands validation and network calls to the presenter. Choosing a licence photo starts text
 * recognition. Its result fills in the company name, code and address and starts a Baidu
 * suggestion search, whose first point is reverse-geocoded into province, city and coordinates. On
 * register, any local images not yet uploaded go to OSS first, guarded by isUpImages, and then
 * addCompany is called. The outcome callbacks show a dialog and leave the screen.
 */
package com.drarovia.jndsystem.resgister.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.PickPhone;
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
import com.raltelin.asenbase.event.SlideMenuEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.in.AddCompanyJoin;
import com.drarovia.api.system.out.CreditCodeByCertificateImg;
import com.drarovia.api.system.out.UrlBean;
import com.drarovia.jndpermission.JndPermissionUtil;
import com.drarovia.jndpermission.callback.PermissionCallBack;
import com.drarovia.jndpermission.callback.PermissionDeniedCallback;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.appeal.view.AppealFragment;
import com.drarovia.jndsystem.resgister.contract.IRegisterContract;
import com.drarovia.jndsystem.resgister.presenter.RegisterPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.certificatecamera.CameraActivity;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.JndCipherStrengthView;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CardViewButton;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends JndFragment implements IRegisterContract.View, View.OnClickListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
	private ChoosePictureView mIvBusinessLicense, mImCompanyLogo;
	private JndEditTextView mEtCompanyName, mEtUscCode, mEtCompanyAddress, mEtRegistrantName, mEtRegistrantPhoneNumber, mEtRegistrantIdCard, mEtRegistrantEmail, mEtPasswoed, mEtRepeatPassword, mEdVerificationCode;
	private TextView mTvServiceAgreement, mTvPrivacyProtectionPolicy, mTvMpa;
	private CardView mBtnRegister;

	private JndCipherStrengthView mProgressBar;
	private IRegisterContract.Presenter mPresenter;
	private SuggestionSearch mSuggestionSearch;// 在线建议查询
	private CardViewButton mBtnVerifyCode;
	private GeoCoder geoCoder;// 地址编码
	private MyNestedScrollView mNestedScrollView;
	private CheckBox mCbAgreement;
	/**
	 * True only after the OSS upload for the current images has succeeded. Picking any image or
	 * deleting the licence sets it back to false, so the next register tap uploads again.
	 */
	private boolean isUpImages;

	@Override
	protected void initTitleBar(TitleBarView mTitleBarView) {
		mTitleBarView.setTitle("注册信息");
		// The back arrow closes this fragment.
		mTitleBarView.setOnLeftClickListener(() -> removeFragment(RegisterFragment.this));
		mTitleBarView.setLeftImageResource(R.drawable.arrow_left);
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected void getData() {

	}

	@Override
	protected int onLayout() {
		return R.layout.fragment_register;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onView(View view) {
		setRefreshAndLoadMoreEnable(false);
		mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
		mIvBusinessLicense = view.findViewById(R.id.iv_business_license);
		mEtCompanyName = view.findViewById(R.id.et_company_name);
		mEtUscCode = view.findViewById(R.id.et_usc_code);
		mEtCompanyAddress = view.findViewById(R.id.et_company_address);
		mImCompanyLogo = view.findViewById(R.id.im_company_logo);
		mEtRegistrantName = view.findViewById(R.id.et_registrant_name);
		mEtRegistrantPhoneNumber = view.findViewById(R.id.et_registrant_phone_number);
		mEtRegistrantIdCard = view.findViewById(R.id.et_registrant_ID_card);
		mEtRegistrantEmail = view.findViewById(R.id.et_registrant_email);
		mEtPasswoed = view.findViewById(R.id.et_passwoed);
		mTvMpa = view.findViewById(R.id.tvMpa);
		mProgressBar = view.findViewById(R.id.progress_bar);
		mEtRepeatPassword = view.findViewById(R.id.et_repeat_password);
		mEdVerificationCode = view.findViewById(R.id.ed_verification_code);
		// The code-request button lives inside the verification-code input view, so it is taken
		// from there and made visible.
		mBtnVerifyCode = mEdVerificationCode.getmCardViewButton();
		mBtnVerifyCode.setVisibility(View.VISIBLE);
		mCbAgreement = view.findViewById(R.id.cb_agreement);
		mTvServiceAgreement = view.findViewById(R.id.tv_service_agreement);
		mTvPrivacyProtectionPolicy = view.findViewById(R.id.tv_privacy_protection_policy);
		mBtnRegister = view.findViewById(R.id.btn_register);
		// Pairs with the SlideMenuEvent(true) posted in onDestroyView: the slide menu is turned
		// off while this screen's view exists.
		EventBus.getDefault().post(new SlideMenuEvent(false));
		initInputEnabled();
		initClickListener();
		initInputListener();
		// Asks for coarse location. Both callbacks are empty, so whether it is granted or denied
		// changes nothing here.
		JndPermissionUtil.checkPermissionAndApply(this, new PermissionCallBack() {
			@Override
			public void call(boolean granted) {

			}
		}, new PermissionDeniedCallback() {
			@Override
			public void callback(String permissionType, List<String> deniedPermissionList) {

			}
		}, false, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new RegisterPresenterImpl();
	}

	private void initInputEnabled() {
		// Name, credit code and address are not typed by the user. They are filled only from the
		// licence recognition result.
		mEtCompanyName.setEnabled(false);
		mEtUscCode.setEnabled(false);
		mEtCompanyAddress.setEnabled(false);
		mProgressBar.setProgressProgress(1);
	}

	private void initClickListener() {
		// The licence, code-request and register buttons go through ViewClickUtil and the rest use
		// plain listeners. Every one of them ends in onClick.
		ViewClickUtil.onClick(mIvBusinessLicense, 1, this::onClick);
		mImCompanyLogo.setOnClickListener(this);
		mTvServiceAgreement.setOnClickListener(this);
		mTvPrivacyProtectionPolicy.setOnClickListener(this);
		ViewClickUtil.onClick(mBtnVerifyCode, 2, this::onClick);
		ViewClickUtil.onClick(mBtnRegister, 2, this::onClick);
		mEtRegistrantPhoneNumber.getInputText().setTelFilter();
		mEtRegistrantIdCard.getInputText().setMaxLengthFilter(18);
		// The ID card field takes at most 18 characters, and only digits and x or X.
		mEtRegistrantIdCard.getInputText().setKeyListener(DigitsKeyListener.getInstance("xX1234567890"));
		// The delete buttons pass 1 for the licence and 2 for the logo, the same values imgType
		// uses.
		mIvBusinessLicense.getButDelete().setOnClickListener(v -> onDeleteImg(1));
		mImCompanyLogo.getButDelete().setOnClickListener(v -> onDeleteImg(2));
		// Both search objects are created once and chained: a suggestion result triggers a reverse
		// geocode, whose callback fills the address parts of companyJoin.
		mSuggestionSearch = SuggestionSearch.newInstance();/// 创建建议查询实例
		mSuggestionSearch.setOnGetSuggestionResultListener(this);// 设置建议查询结果监听
		geoCoder = GeoCoder.newInstance();//创建地理编码检索实例
		geoCoder.setOnGetGeoCodeResultListener(this);// 设置地理编码检索监听者
	}

	private void initInputListener() {
		// Each text change is written straight into companyJoin. The password fields are not
		// stored there; they are read when a button is clicked, and the first one also drives the
		// strength view.
		mEtRegistrantName.setOnTextChange((s, start, before, count) -> companyJoin.setLinkman(s));
		mEtRegistrantPhoneNumber.setOnTextChange((s, start, before, count) -> companyJoin.setLinkmanphone(s));
		mEtRegistrantIdCard.setOnTextChange((s, start, before, count) -> companyJoin.setLinkmanidentity(s));
		mEtRegistrantEmail.setOnTextChange((s, start, before, count) -> companyJoin.setLinkmanemail(s));
		mEtPasswoed.setOnTextChange((s, start, before, count) -> mProgressBar.setPassWord(s, mTvMpa));
		mEdVerificationCode.setOnTextChange((s, start, before, count) -> companyJoin.setVerifyCode(s));
		// Register stays disabled until the agreement box is ticked. Toggling the box switches
		// both the enabled state and the button colour.
		mBtnRegister.setEnabled(false);
		mCbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mBtnRegister.setEnabled(true);
				mBtnRegister.setCardBackgroundColor(ContextCompat.getColor(RegisterFragment.this.getContext(), SkinUtil.getInstance().getColorResourceName(RegisterFragment.this.getContext(), R.color.buttonBgColor)));
			} else {
				mBtnRegister.setEnabled(false);
				mBtnRegister.setCardBackgroundColor(ContextCompat.getColor(RegisterFragment.this.getContext(), SkinUtil.getInstance().getColorResourceName(RegisterFragment.this.getContext(), R.color.dialogCancelColor)));
			}
		});
	}

	/**
	 * The single request object built up from text input, recognition, geocoding and upload, then
	 * passed to the presenter.
	 */
	private final AddCompanyJoin companyJoin = new AddCompanyJoin();
	/**
	 * These hold local file paths until an upload succeeds, after which upImages replaces each
	 * with its remote URL.
	 */
	private String businessLicenseFilePath, companyLogoFilePath;
	/**
	 * 1 means the business licence and 2 means the logo. This value picks the branch in
	 * onDeleteImg and onChooseFileSueeccd.
	 */
	private int imgType = 1;

	/**
	 * Deleting the licence also clears the recognised name, code and address and resets
	 * isUpImages. Deleting the logo only clears the logo fields and leaves isUpImages unchanged.
	 */
	private void onDeleteImg(int i) {
		this.imgType = i;
		JNDDialogUtils.showCloseDialog(mIvBusinessLicense.getContext(), String.format("是否确定删除%s？", i == 1 ? "营业执照" : "公司LOGO"), v -> {
			if (this.imgType == 1) {
				mIvBusinessLicense.setButDelete(View.GONE);
				mIvBusinessLicense.getIvPicture().setImageDrawable(null);
				mEtCompanyName.setText("");
				mEtUscCode.setText("");
				mEtCompanyAddress.setText("");
				businessLicenseFilePath = null;
				companyJoin.setCertificateImg(null);
				companyJoin.setName(null);
				companyJoin.setCode(null);
				companyJoin.setAddr(null);
				isUpImages = false;
			} else {
				mImCompanyLogo.setButDelete(View.GONE);
				mImCompanyLogo.getIvPicture().setImageDrawable(null);
				companyLogoFilePath = null;
				companyJoin.setLogoImg(null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Shared by the two agreement links, which differ only in codeF: 1 for the service
		// agreement and 2 for the privacy policy.
		Bundle bundle = new Bundle();
		if (v.getId() == R.id.iv_business_license) {
			Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
			Bundle bundleType = new Bundle();
			bundleType.putInt("type", 4);
			intent.putExtras(bundleType);
			// The result comes back in onActivityResult, which accepts only request code 0x0013
			// paired with result code 0x0014.
			startActivityForResult(intent, 0x0013);
		} else if (v.getId() == R.id.im_company_logo) {
			// Single-image picker. Its result arrives in onActivityResult under the "data" extra.
			PickPhone.openPhone(this, null, 1, true, true, PickConfig.MODE_SINGLE_PICK);
		} else if (v.getId() == R.id.tv_service_agreement) {
			bundle.putInt("codeF", 1);
			addFragment(new AgreementAndPrivacyPolicyFragment(), bundle);
		} else if (v.getId() == R.id.tv_privacy_protection_policy) {
			bundle.putInt("codeF", 2);
			addFragment(new AgreementAndPrivacyPolicyFragment(), bundle);
		} else if (v == mBtnVerifyCode) {
			// isEmpty returns true when validation fails. Mode 1 is used here for requesting the
			// SMS code and mode 2 for registering, so the SMS request goes out only when the
			// mode-1 checks pass.
			if (!mPresenter.isEmpty(companyJoin, businessLicenseFilePath, mEtPasswoed.getText(), mEtRepeatPassword.getText(), 1)) {
				mPresenter.getRegisterVerifyCodeByMobile(mEtRegistrantPhoneNumber.getText());
			}
		} else if (v.getId() == R.id.btn_register) {
			if (mPresenter.isEmpty(companyJoin, businessLicenseFilePath, mEtPasswoed.getText(), mEtRepeatPassword.getText(), 2))
				return;
			// Once the images are uploaded, a repeated tap, for example after a rejected
			// submission, submits again without uploading them a second time.
			if (isUpImages) {
				mPresenter.addCompany(companyJoin, mEtPasswoed.getText(), mEtRepeatPassword.getText());
			} else {
				upImages();
			}
		}
	}

	/**
	 * Only images that have a local path and no remote URL yet are queued. For example, if the
	 * licence URL is already set and a new logo was picked, paths holds just the logo path.
	 */
	private void upImages() {
		List<String> paths = new ArrayList<>();
		if (TextUtils.isEmpty(companyJoin.getCertificateImg()) && !TextUtils.isEmpty(businessLicenseFilePath))
			paths.add(businessLicenseFilePath);
		if (TextUtils.isEmpty(companyJoin.getLogoImg()) && !TextUtils.isEmpty(companyLogoFilePath))
			paths.add(companyLogoFilePath);

		OssServiceUtil.getInstance().upImages(OSSFolderEnum.IMG, paths)
				.subscribe(listUrls -> {
					// The upload counts as successful only when it returns one URL per queued path
					// and the list is not empty. Two paths with one URL returned shows the failure
					// message and keeps isUpImages false.
					if (listUrls.size() != 0 && listUrls.size() == paths.size()) {
						isUpImages = true;
						for (UrlBean list : listUrls) {
							// Each returned URL is matched to its image by the original local
							// path. Both the request field and the path field then take the URL.
							if (businessLicenseFilePath.equals(list.getFilePath())) {
								companyJoin.setCertificateImg(businessLicenseFilePath = list.getUrl());
							} else if (companyLogoFilePath.equals(list.getFilePath())) {
								companyJoin.setLogoImg(companyLogoFilePath = list.getUrl());
							}
						}
						mPresenter.addCompany(companyJoin, mEtPasswoed.getText(), mEtRepeatPassword.getText());
					} else {
						showMessage("图片上传失败，请重新上传");
						isUpImages = false;
					}
				}, Throwable::fillInStackTrace);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// A null Intent, as when the user backs out with nothing chosen, is ignored.
		if (result == null) {
			return;
		}
		// The picker's "data" extra is checked before the request code. Its first path is taken as
		// the logo.
		if (result.hasExtra("data")) {
			List<String> mPaths = (List<String>) result.getSerializableExtra("data");
			imgType = 2;
			onChooseFileSueeccd(mPaths.get(0).toString());
		} else if (requestCode == 0x0013 && resultCode == 0x0014) {
			String plateResult = CameraActivity.getResult(result);
			// An empty camera result is ignored, so the current licence is kept.
			if (!TextUtils.isEmpty(plateResult)) {
				imgType = 1;
				onChooseFileSueeccd(plateResult);
			}
		}
	}

	private void setScrollViewscrollTo(View view) {
		// Posted so the scroll runs after pending layout. It brings the view's top edge, measured
		// within its parent, to the top of the scroll area.
		mNestedScrollView.post(() -> mNestedScrollView.scrollTo(0, view.getTop()));
	}

	@Override
	public void setCreditCodeByCertificateInfo(CreditCodeByCertificateImg response) {
		mEtCompanyName.setText(response.getName());
		mEtUscCode.setText(response.getCode());
		mEtCompanyAddress.setText(response.getAddress());
		companyJoin.setName(response.getName());
		companyJoin.setCode(response.getCode());
		companyJoin.setAddr(response.getAddress());
		companyJoin.setCertificateDate(response.getCertificateDate());
		if (TextUtils.isEmpty(response.getAddress()) && TextUtils.isEmpty(response.getName())) {
			return;
		}
		mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(response.getAddress()).keyword(response.getName()));//发送在线建议查询请求
	}

	@Override
	public void onCreditCodeByCertificateImgError() {
		mEtCompanyName.setText("");
		mEtUscCode.setText("");
		mEtCompanyAddress.setText("");
		companyJoin.setName(null);
		companyJoin.setCode(null);
		companyJoin.setAddr(null);
	}

	@Override
	public void onRegisterVerifyCodeByMobile() {
		// Clears any earlier code and its error hint, then calls start on the code button once the
		// SMS request has succeeded.
		mEdVerificationCode.setText("");
		mEdVerificationCode.setErrorHint("");
		mBtnVerifyCode.start();
	}

	@Override
	public void onCertificateImgEmpty(String msg, boolean scrollTo) {
		showMessage(msg);
		if (scrollTo)
			setScrollViewscrollTo(mIvBusinessLicense);
	}

	@Override
	public void onRegistrantNameEmpty(String msg, boolean scrollTo) {
		mEtRegistrantName.setErrorHint(msg);
		if (scrollTo)
			setScrollViewscrollTo(mEtRegistrantName);
	}

	@Override
	public void onRegistrantPhoneNumberEmpty(String msg, boolean scrollTo) {
		mEtRegistrantPhoneNumber.setErrorHint(msg);
		if (scrollTo)
			setScrollViewscrollTo(mEtRegistrantPhoneNumber);
	}

	@Override
	public void onRegistrantIdCard(String msg, boolean scrollTo) {
		mEtRegistrantIdCard.setErrorHint(msg);
		if (scrollTo)
			setScrollViewscrollTo(mEtRegistrantIdCard);
	}

	@Override
	public void onRegistrantEmail(String msg, boolean scrollTo) {
		mEtRegistrantEmail.setErrorHint(msg);
		if (scrollTo)
			setScrollViewscrollTo(mEtRegistrantEmail);
	}

	@Override
	public void onPasswoedEmpty(String msg, boolean scrollTo) {
		mEtPasswoed.setErrorHint(msg);
		if (scrollTo)
			setScrollViewscrollTo(mEtPasswoed);
	}

	@Override
	public void onRepeatPasswordEmpty(String msg, boolean scrollTo) {
		mEtRepeatPassword.setErrorHint(msg);
		if (scrollTo)
			setScrollViewscrollTo(mEtRepeatPassword);
	}

	@Override
	public void onVerificationCodeEmpty(String msg, boolean scrollTo) {
		mEdVerificationCode.setErrorHint(msg);
		if (scrollTo)
			setScrollViewscrollTo(mEdVerificationCode);
	}

	@Override
	public void onRegisteredSuccessfully() {
		// After the confirmation is closed, this screen is removed.
		JNDDialogUtils.showRemindClosedDialog(getContext(), "您的注册信息已成功提交！我们将会在1个工作日内审核完成您的注册信息，我们会将审核结果通过短信方式告知您，请您耐心等待。",
				dialog -> {
					if (dialog != null) dialog.dismiss();
					removeFragment(RegisterFragment.this);
				});
	}

	@Override
	public void onRegisterComplaint() {
		JNDDialogUtils.showStateDialog(getContext(), "您的营业执照已被注册，请检查营业执照是否有误，如确认无误，可向我们进行申诉，我们将会在3个工作日内完成调查取证并联系您。",
				dialog -> {
					// A null dialog just removes the current fragment. Otherwise the dialog is
					// dismissed and this screen is replaced by the appeal screen.
					if (dialog == null) {
						removeCurrentFragment();
					} else {
						dialog.dismiss();
						removeFragmentAndAddFragment(RegisterFragment.this, new AppealFragment(), null);
					}
				});
	}

	@Override
	public void onRegisterRepeat() {
		// For a submission already under review, the reminder is shown and the current fragment is
		// removed.
		JNDDialogUtils.showRemindClosedDialog(getContext(), "您的公司信息正在审核中，我们将会在1个工作日内审核完成您提交的注册信息，我们会将审核结果通过短信方式告知您，请您耐心等待。",
				dialog -> {
					if (dialog != null) dialog.dismiss();
					removeCurrentFragment();
				});
	}

	@Override
	public void onRegisterNotApproved() {
		JNDDialogUtils.showRemindClosedDialog(getContext(), "对不起，您的公司信息不能通过我们的审核，请联系我们的客服。",
				dialog -> {
					if (dialog != null) dialog.dismiss();
					removeCurrentFragment();
				});
	}

	private void onChooseFileSueeccd(String path) {
		// A new licence clears any earlier remote URL, which forces a fresh upload, and sends the
		// file for recognition. A new logo only stores its path and clears its URL.
		if (imgType == 1) {
			ImageLoaderUtil.loadLocalImage(mIvBusinessLicense.getContext(), path, true, mIvBusinessLicense.getIvPicture());
			mIvBusinessLicense.setButDelete(View.VISIBLE);
			businessLicenseFilePath = path;
			companyJoin.setCertificateImg(null);
			mPresenter.getCreditCodeByCertificateImg(new File(path), null);
			isUpImages = false;
		} else {
			ImageLoaderUtil.loadLocalImage(mImCompanyLogo.getContext(), path, true, mImCompanyLogo.getIvPicture());
			mImCompanyLogo.setButDelete(View.VISIBLE);
			companyLogoFilePath = path;
			companyJoin.setLogoImg(null);
			isUpImages = false;
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// Only the first suggestion is used, and only if it has a coordinate. It is
		// reverse-geocoded to get a structured address.
		if (res.getAllSuggestions() != null && res.getAllSuggestions().size() != 0 && res.getAllSuggestions().get(0).getPt() != null)
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(res.getAllSuggestions().get(0).getPt()));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult res) {
		// Forward geocode results only produce a message on failure; they write nothing into
		// companyJoin.
		if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
			showMessage("抱歉，未能找到结果");
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
		if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
			showMessage("抱歉，未能找到结果");
			return;
		}
		// Street and street number are joined into one string. The coordinates go through new
		// BigDecimal(double), which keeps the double's exact binary value.
		companyJoin.setProvince(res.getAddressDetail().province);
		companyJoin.setCity(res.getAddressDetail().city);
		companyJoin.setDistrict(res.getAddressDetail().district);
		companyJoin.setStreet(res.getAddressDetail().street + res.getAddressDetail().streetNumber);
		companyJoin.setTown(res.getAddressDetail().town);
		companyJoin.setLongitude(new BigDecimal(res.getLocation().longitude));
		companyJoin.setLatitude(new BigDecimal(res.getLocation().latitude));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Turns the slide menu back on, undoing the event posted in onView.
		EventBus.getDefault().post(new SlideMenuEvent(true));
	}
}
