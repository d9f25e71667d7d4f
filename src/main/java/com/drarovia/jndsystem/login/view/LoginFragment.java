/*
 * Login screen that sends a user's account, password and chosen company to a presenter and reacts
 * to its callbacks. On load it asks for an update check and refills any saved credentials, and on
 * start it requests storage, camera and coarse-location permissions, starting location tracking
 * only if location is granted so that the street address can go with each login. Typing or leaving
 * the account field triggers a company lookup for that account. A login that needs a verification
 * code makes the code field and its send button appear. A successful login saves or clears the
 * remembered credentials and replaces this screen with the transaction centre. Tapping the version
 * label five or more times opens a password prompt for switching the server address.
 */
package com.drarovia.jndsystem.login.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action1;
import com.base.tools.common.SPUtil;
import com.base.tools.common.VerifyUtil;
import com.base.tools.system.SystemUtils;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.EventOpenCustom;
import com.raltelin.asenbase.event.SkinChange;
import com.raltelin.asenbase.event.SlideMenuEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.Api;
import com.drarovia.api.system.out.Company;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.document.view.HelpDocumentFragment;
import com.drarovia.jndsystem.login.adapter.LoginCompanyAdapter;
import com.drarovia.jndsystem.login.contract.ILoginContract;
import com.drarovia.jndsystem.login.presenter.LoginPresenterImpl;
import com.drarovia.jndsystem.resetpasswords.view.ResetPasswordFragment;
import com.drarovia.jndsystem.resgister.view.AgreementAndPrivacyPolicyFragment;
import com.drarovia.jndsystem.resgister.view.RegisterFragment;
import com.drarovia.jndsystem.transactioncenter.view.TransactionCenterFragment;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CardViewButton;
import com.drarovia.resources.view.dialog.UpdateDialog;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */

public class LoginFragment extends JndBaseFragment implements ILoginContract.View, View.OnClickListener {

    /**
     * Presenter created in initPresenter; every validation, lookup and login request goes through
     * it, and it reports back through the ILoginContract.View methods below.
     */
    private ILoginContract.Presenter mPresenter;
    private SegmentTabLayout mSegmentTabLayout;
    private TitleBarRightView mTbCustom;
    private TitleBarRightView mTbHelpDocument;
    private JndEditTextView mEtAccount;
    private RecyclerView mRecyclerView;
    private CheckBox mCbCompanyPaw;
    private JndEditTextView mEtPws;
    private JndEditTextView mEtCode;
    private TitleBarRightView mBtnRegister;
    private TextView mTvVersion;
    private TextView mTvServiceAgreement;
    private TextView mTvPrivacyProtectionPolicy;
    private TextView mBtnResetPws;
    private CardView mBtnSignIn;

    /**
     * Holds the companies found for the current account; its getId() is the selected company, and
     * 0 is treated by the sign-in branch as no selection yet.
     */
    private LoginCompanyAdapter mAdapter;
    /**
     * Stays null until onUserLoggingAbnormal takes the button embedded in the code field, so
     * onGetLoginVerifyCodeSucceed and the verify-code click branch depend on that call having
     * happened first.
     */
    private CardViewButton mBtnVerifyCode;
    /**
     * Address string from the latest location fix; it stays null until the first fix arrives, and
     * is passed as-is to every userLogging call.
     */
    private String site;
    private MyLocationListener myLocationListener;
    /**
     * Created at most once by startLocation and released and set back to null in onDestroy.
     */
    private LocationClient locationClient;//百度地图获取地理位置

    /**
     * Counts taps on the version label and is never reset, so after the fifth tap every further
     * tap reaches the developer prompt.
     */
    private int clickCount = 0;
    /**
     * Set while the developer password prompt is open so that repeated taps do not stack several
     * prompts.
     */
    private boolean showing = false;


    @Override
    protected void initTitleBar(TitleBarView headBar) {
        headBar.setVisibility(View.GONE);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }


    @Override
    protected void getData() {
        //检查更新，并回填已保存的账号和密码
        mPresenter.checkUpdate();
        // A remembered login needs all three values; a company id of 0 counts as missing, the same
        // value saveData writes when clearing.
        String user = SPUtil.getString(BaseApp.getInstance(), "USER");
        String password = SPUtil.getString(BaseApp.getInstance(), "PASSWORD");
        long companyId = SPUtil.getLong(BaseApp.getInstance(), "COMPANY_ID");
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password) || companyId == 0) {
            mCbCompanyPaw.setChecked(false);
        } else {
            mEtAccount.setText(user);
            mEtPws.setText(password);
            // Loads the saved account's companies straight away so the company list can preselect
            // the stored COMPANY_ID in setAllCompany.
            mPresenter.getAllCompanyByAccount(user, false);
            mCbCompanyPaw.setChecked(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so permissions are rechecked each time the screen returns to the
        // foreground; startLocation's null guard keeps repeat grants from creating a second
        // client.
        checkAndroidPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 动态请求 外部存储 照相机 定位 权限
     */
    private void checkAndroidPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {

                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {

                    }
                }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // Only the coarse-location grant matters here; storage and camera results
                        // are not acted on, and a partial grant that includes location still
                        // starts tracking.
                        if (grantedList != null && grantedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            startLocation();
                        }
                    }
                });
    }

    /**
     * 启动百度定位
     */
    private void startLocation() {
        // Returns early so a second grant, for example after onStart runs again, reuses the
        // running client instead of registering another listener.
        if (locationClient != null) {
            return;
        }
        locationClient = new LocationClient(getContext().getApplicationContext());
        myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        // Address detail is requested because the listener reads getAddrStr, which the login call
        // sends as the site.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_login;
    }


    /**
     * 百度地图获取地理信息
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Each new fix overwrites site, so login uses whichever address arrived most recently.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取地址信息
            site = location.getAddrStr();
        }
    }

    @Override
    protected void onView(View view) {
        mSegmentTabLayout = view.findViewById(R.id.segment_tab_layout);
        mTbCustom = view.findViewById(R.id.tb_custom);
        mTbHelpDocument = view.findViewById(R.id.tb_help_document);
        mEtAccount = view.findViewById(R.id.et_account);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mCbCompanyPaw = view.findViewById(R.id.cb_company_paw);
        mEtPws = view.findViewById(R.id.et_pws);
        mEtCode = view.findViewById(R.id.et_code);
        mBtnRegister = view.findViewById(R.id.btn_register);
        mTvVersion = view.findViewById(R.id.tv_version);
        mTvServiceAgreement = view.findViewById(R.id.tv_service_agreement);
        mTvPrivacyProtectionPolicy = view.findViewById(R.id.tv_privacy_protection_policy);
        mBtnResetPws = view.findViewById(R.id.btn_reset_pws);
        mBtnSignIn = view.findViewById(R.id.btn_sign_in);

        //隐藏侧滑栏
        EventBus.getDefault().post(new SlideMenuEvent(false));
        // Every tap counts; displayIpDialog acts only once the count reaches five.
        mTvVersion.setOnClickListener(v -> {
            clickCount++;
            displayIpDialog();
        });

        initSegmentTabLayout();
        initClickListener();
        initFocusChangeListener();
        initAdapter();
        initTbCustom();
        setVer();
    }


    /**
     * 显示环境名和版本名
     */
    private void setVer() {
        // Compares the current server address with each known constant in turn and labels the
        // version text with the matching environment name, falling back to "unknow" when none
        // matches; it runs again after the server is switched so the label follows the choice.
        if (Api.IP.equals(Api.IP6)) {
            mTvVersion.setText("release     v" + SystemUtils.getVerName(getActivity()));
        } else if (Api.IP.equals(Api.IP4)) {
            mTvVersion.setText("test     v" + SystemUtils.getVerName(getActivity()));
        } else if (Api.IP.equals(Api.IP5)) {
            mTvVersion.setText("cheng     v" + SystemUtils.getVerName(getActivity()));
        } else if (Api.IP.equals(Api.IP3)) {
            mTvVersion.setText("chang     v" + SystemUtils.getVerName(getActivity()));
        } else if (Api.IP.equals(Api.IP2)) {
            mTvVersion.setText("dev     v" + SystemUtils.getVerName(getActivity()));
        } else if (Api.IP.equals(Api.IP1)) {
            mTvVersion.setText("bo     v" + SystemUtils.getVerName(getActivity()));
        } else if (Api.IP.equals(Api.IP7)) {
            mTvVersion.setText("demo     v" + SystemUtils.getVerName(getActivity()));
        } else if (Api.IP.equals(Api.IP8)) {
            mTvVersion.setText("jian     v" + SystemUtils.getVerName(getActivity()));
        } else {
            mTvVersion.setText("unknow     v" + SystemUtils.getVerName(getActivity()));
        }
    }

    /**
     * 游客
     */
    private void initTbCustom() {
        // Guest entry: a random guest number is made once and stored under custom_id, so the same
        // device keeps the same guest name on later taps.
        mTbCustom.setOnClickListener(v -> {
            int custom_id = SPUtil.getInt(getContext(), "custom_id");
            if (custom_id == 0) {
                // The hash of a random UUID may be negative; for example -12345 is flipped to
                // 12345, giving the name 游客12345 and id "12345".
                custom_id = UUID.randomUUID().toString().hashCode();
                if (custom_id < 0) {
                    custom_id = -custom_id;
                }
                SPUtil.setInt(getContext(), "custom_id", custom_id);
            }
            String name = "游客" + custom_id;
            String id = String.valueOf(custom_id);
            EventBus.getDefault().post(new EventOpenCustom(name, id));
        });
    }

    /**
     * 显示IP对话框
     */
    private void displayIpDialog() {
        // Below five taps nothing happens, and while a prompt is already open the tap is ignored.
        if (clickCount >= 5) {
            if (showing) {
                return;
            }
            showing = true;
            JNDDialogUtils.showPasswordDialog("进入开发者模式", "密码", getContext(), new Action1<String, Dialog>() {
                @Override
                public void call(String v, Dialog dialog) {
                    // Cleared first so that any answer, right or wrong, lets a later tap open the
                    // prompt again.
                    showing = false;
                    // Only an exact match with the fixed constant opens the server list; a wrong
                    // non-empty entry shows an error, and an empty entry closes silently.
                    if (!TextUtils.isEmpty(v) && "881221".equals(v)) {
                        new AlertDialog.Builder(getContext()).setSingleChoiceItems(Api.IPS, -1,
                                (arg0, arg1) -> {
                                    arg0.dismiss();
                                    // The chosen entry from Api.IPS becomes the active server; the
                                    // resulting URL is shown and the version label is refreshed to
                                    // its environment name.
                                    Api.setIP(Api.IPS[arg1]);
                                    showMessage(Api.URL);
                                    setVer();
                                }).create().show();
                    } else if (!TextUtils.isEmpty(v)) {
                        showMessage("密码错误");
                    }
                }
            });
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LoginCompanyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Picking a company wipes the typed password and code, unticks the remember box and hides
        // the code field, so a password or code from another company is never reused.
        mAdapter.setImenClick(flag -> {
            mEtCode.setText("");
            mEtPws.setText("");
            mCbCompanyPaw.setChecked(false);
            mEtCode.setVisibility(View.GONE);
        });
    }

    /**
     * EditText焦点改变监听
     */
    private void initFocusChangeListener() {
        mEtAccount.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // Leaving the account field with a value the presenter accepts fetches that
                // account's companies without the follow-up flag used by sign-in.
                if (mPresenter.isAccount(mEtAccount.getText())) {
                    mPresenter.getAllCompanyByAccount(mEtAccount.getText(), false);
                }
            }
        });
        //账号文字变化监听
        mEtAccount.setOnTextChange((charSequence, i, i1, i2) -> {
            // Any edit that makes the account invalid empties the company list and resets the
            // password, code and remember box, keeping the form from pairing stale company data
            // with a new account.
            if (!mPresenter.isAccount(mEtAccount.getText())) {
                mAdapter.setList(null);
                mEtCode.setText("");
                mEtPws.setText("");
                mCbCompanyPaw.setChecked(false);
                mEtCode.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenterImpl();
    }

    private void initClickListener() {
        mBtnRegister.setOnClickListener(this);
        mBtnResetPws.setOnClickListener(this);
        mTvServiceAgreement.setOnClickListener(this);
        mTvPrivacyProtectionPolicy.setOnClickListener(this);
        mTbHelpDocument.setOnClickListener(this);
        // Sign-in goes through ViewClickUtil instead of a plain listener; onClick tells it apart
        // from the other views by reference, not by id.
        ViewClickUtil.onClick(mBtnSignIn, 2, this::onClick);
        mCbCompanyPaw.setOnClickListener(v -> {
            // The listener sees the box after it has toggled, so unticking it erases the stored
            // credentials at once, while ticking it saves nothing until a successful sign-in.
            if (!mCbCompanyPaw.isChecked()) {
                saveData();
            }
        });
    }

    /**
     * 初始化切换按钮
     */
    private void initSegmentTabLayout() {
        mSegmentTabLayout.setDividerColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.lineColor)));
        mSegmentTabLayout.setmBarColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.formBgColor3)));
        mSegmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.lineColor)));
        mSegmentTabLayout.setTabData(new String[]{"深色模式", "浅色模式"});
        mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is the dark tab and 1 the light tab, posted as the skin index; the
                // three title-bar buttons then refresh their background colours for the new skin.
                EventBus.getDefault().post(new SkinChange(position));
                mTbCustom.setCardBackgroundColor();
                mTbHelpDocument.setCardBackgroundColor();
                mBtnRegister.setCardBackgroundColor();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on the tab matching the skin index held in BaseApp.skin_2.
        mSegmentTabLayout.setCurrentTab(BaseApp.skin_2);
    }

    @Override
    public void onClick(View v) {
        // Filled only by the agreement and privacy branches, which use codeF 1 and 2 to pick which
        // text the shared agreement screen shows.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.btn_register) {
            //注册
            addFragment(new RegisterFragment());
        } else if (v.getId() == R.id.btn_reset_pws) {
            //重置密码
            jumpResetPasswordFragment();
        } else if (v == mBtnVerifyCode) {
            //验证码
            if (!mPresenter.isUserLoggingEmpty(mEtAccount.getText(), mEtPws.getText())) {
                // A code request needs a non-empty account and password and uses the currently
                // selected company.
                mPresenter.getLoginVerifyCode(mAdapter.getId(), mEtAccount.getText());
            }
        } else if (v == mBtnSignIn) {
            //登陆
            if (!mPresenter.isUserLoggingEmpty(mEtAccount.getText(), mEtPws.getText())) {
                // The code is required only after onUserLoggingAbnormal has made the field
                // visible.
                if (mEtCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtCode.getText())) {
                    mEtCode.setErrorHint("验证码不能为空");
                    return;
                }
                // With no company chosen yet the click fetches the account's companies, passing
                // true as the second argument, instead of logging in.
                if (mAdapter.getId() == 0) {
                    mPresenter.getAllCompanyByAccount(mEtAccount.getText(), true);
                } else {
                    //正常登陆
                    mPresenter.userLogging(mEtAccount.getText(), mEtPws.getText(), mAdapter.getId(), site, mEtCode.getText());
                }
            }
        } else if (v.getId() == R.id.tb_help_document) {
            //帮助文档
            addFragment(new HelpDocumentFragment());
        } else if (v.getId() == R.id.tv_service_agreement) {
            //服务协议
            bundle.putInt("codeF", 1);
            addFragment(new AgreementAndPrivacyPolicyFragment(), bundle);
        } else if (v.getId() == R.id.tv_privacy_protection_policy) {
            //隐私保护政策
            bundle.putInt("codeF", 2);
            addFragment(new AgreementAndPrivacyPolicyFragment(), bundle);
        }
    }

    @Override
    public void setAllCompany(List<Company> list) {
        // Passed on to the adapter even when null or empty; only a non-empty list changes
        // visibility or selection.
        mAdapter.setList(list);
        if (list != null && list.size() != 0) {

            // A single company hides the list and two or more show it, for example three companies
            // leave it visible.
            mRecyclerView.setVisibility(list.size() == 1 ? View.GONE : View.VISIBLE);

            long id = SPUtil.getLong(BaseApp.getInstance(), "COMPANY_ID");
            // A saved id other than 0 is preselected, so a remembered login keeps its company.
            if (id != 0) {
                mAdapter.setCheckCompanyId(id);
            }
        }
    }

    @Override
    public void onSignInSuccess() {
        // Saving here means credentials are written only after a login succeeds, and only if the
        // remember box is ticked.
        saveData();
        // Replaces this screen, so back navigation does not return to the login form.
        removeFragmentAndAddFragment(this, new TransactionCenterFragment(), null);
    }

    @Override
    public void onUserLoggingAbnormal(String verificationCode) {
        showMessage(verificationCode);
        //显示验证码
        mEtCode.setVisibility(View.VISIBLE);
        mEtCode.setText("");
        // The send-code button lives inside the code field and is fetched and given its click
        // handler each time this callback runs.
        mBtnVerifyCode = mEtCode.getmCardViewButton();
        mBtnVerifyCode.setVisibility(View.VISIBLE);
        ViewClickUtil.onClick(mBtnVerifyCode, 2, this::onClick);
    }

    @Override
    public void onShowUserLoggingAbnormalDialog(String tips) {
        JNDDialogUtils.showRemindDialog(getContext(), tips, Dialog::dismiss);
    }

    @Override
    public void onGetLoginVerifyCodeSucceed() {
        mEtCode.setText("");
        mEtCode.setErrorHint("");
        // Starts the button's own behaviour after a code was sent; this needs mBtnVerifyCode set
        // by onUserLoggingAbnormal.
        mBtnVerifyCode.start();
    }

    @Override
    public void setEtAccountError(String error) {
        mEtAccount.setErrorHint(error);
    }

    @Override
    public void setEtPwsError(String error) {
        mEtPws.setErrorHint(error);
    }

    @Override
    public void showResetPasswordDialog() {
        JNDDialogUtils.showRemindDialog(getContext(), "您的密码过于简单，请修改密码。", dialog -> {
            dialog.dismiss();
            // Reset-password screen opens only after the user closes the reminder through its
            // button.
            jumpResetPasswordFragment();
        });
    }

    @Override
    public void goLogin() {
        // Logs in with the form's current values, the selected company, the last known address and
        // any code typed.
        mPresenter.userLogging(mEtAccount.getText(), mEtPws.getText(), mAdapter.getId(), site, mEtCode.getText());
    }

    @Override
    public void setLoadStatus(int loadStatus) {

    }

    private void jumpResetPasswordFragment() {
        Bundle bundle = new Bundle();
        // The account is passed as a mobile number only when it validates as one; otherwise the
        // reset screen gets an empty bundle.
        if (VerifyUtil.isValidMobileNumber(mEtAccount.getText())) {
            bundle.putString("mobile", mEtAccount.getText());
        }
        addFragment(new ResetPasswordFragment(), bundle);
    }

    private void saveData() {
        // A ticked box stores account, password and company id; an unticked box writes null and 0,
        // the values getData treats as nothing saved.
        if (mCbCompanyPaw.isChecked()) {
            SPUtil.setString(BaseApp.getInstance(), "USER", mEtAccount.getText());
            SPUtil.setString(BaseApp.getInstance(), "PASSWORD", mEtPws.getText());
            SPUtil.setLong(BaseApp.getInstance(), "COMPANY_ID", mAdapter.getId());
        } else {
            SPUtil.setString(BaseApp.getInstance(), "USER", null);
            SPUtil.setString(BaseApp.getInstance(), "PASSWORD", null);
            SPUtil.setLong(BaseApp.getInstance(), "COMPANY_ID", 0L);
        }
    }


    /**
     * 释放百度定位
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and drops the client so no listener outlives the fragment; a new
        // instance will create its own client.
        if (locationClient != null && myLocationListener != null) {
            locationClient.unRegisterLocationListener(myLocationListener);
            locationClient.stop();
            myLocationListener = null;
            locationClient = null;
        }
    }

    @Override
    public void showUpdate(String versionName, String content, boolean downloadNow, String url) {
        UpdateDialog.get(getActivity()).show(versionName, content, downloadNow, url);
    }

    @Override
    public void onDestroyView() {
        // Releases the update dialog bound to the activity and gives the side menu back before the
        // view goes away.
        UpdateDialog.get(getActivity()).onDestroy();
        EventBus.getDefault().post(new SlideMenuEvent(true));
        super.onDestroyView();
    }
}
