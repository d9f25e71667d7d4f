/*
 * Implements the login presenter, and registers every request through addDisposable. The account,
 * login and verification-code requests show loading, then hide it when the reply arrives before
 * parsing the body into ResponseData for the view. Failed login and verification-code replies pass
 * through validationCode. It maps known error codes to dialogs or fixed messages, and leaves any
 * other code to the server's own message. The input checks run locally and report errors straight
 * to the view.
 */
package com.drarovia.jndsystem.login.presenter;

import android.text.TextUtils;

import com.base.tools.system.SystemUtils;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.AllCompanyByAccount;
import com.drarovia.api.system.out.GetSysVersionManagementBySystemTypeAndPortTypeOut;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.login.contract.ILoginContract;
import com.drarovia.jndsystem.transactioncenter.util.TimedTaskUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class LoginPresenterImpl extends BasePresenterImpl<ILoginContract.View> implements ILoginContract.Presenter {

    @Override
    public void getAllCompanyByAccount(String account, boolean goLogin) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyByAccount(account, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AllCompanyByAccount> responseData = new ResponseData<>(response.body(), AllCompanyByAccount.class);
                // A reply that is not a success shows nothing more; only the loading indicator has
                // been cleared.
                if (responseData.isSuccess()){
                    // The list, or null when the reply has no data, is passed on even when goLogin
                    // is false, so the view refreshes its choices either way.
                    getView().setAllCompany(responseData.getData() == null ? null : responseData.getData().getCompanys());
                    if (!goLogin) return;
                    // With goLogin set, no companies gives a fixed error message and exactly one
                    // lets the view log in directly. Two or more do nothing further, leaving the
                    // choice to the user.
                    if (responseData.getData() == null || responseData.getData().getCompanys() == null || responseData.getData().getCompanys().size() == 0){
                        getView().showMessage("账号密码有误");
                    }else if (responseData.getData() != null && responseData.getData().getCompanys() != null && responseData.getData().getCompanys().size() == 1){
                        getView().goLogin();
                    }
                }
            }
        }));
    }

    @Override
    public void userLogging(String account, String password, Long companyId, String deviceCode, String verifyCode) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.userLogging(account, password, companyId, deviceCode, verifyCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserLogging> responseData = new ResponseData<>(response.body(), UserLogging.class);
                // On code 200 the login data is stored, the token handed to OkGoUtil and the menu
                // set, all before the timed task starts and the view is told of success.
                if (responseData.getCode() == 200){
                    SystemInfo.setLoginBean(responseData.getData());
                    OkGoUtil.updateToken(responseData.getData().getToken());
                    getView().setMenuInfo(responseData.getData());
                    TimedTaskUtil.getInstance().startTimedTask();
                    getView().onSignInSuccess();
                }else if (validationCode(responseData)){
                    getView().showMessage(responseData.getMessage());
                }
            }
        }));
    }

    @Override
    public void getLoginVerifyCode(long companyId, String phone) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getLoginVerifyCode(companyId, phone, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given, since only the code and message are read.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200){
                    getView().onGetLoginVerifyCodeSucceed();
                }else if (validationCode(responseData)){
                    getView().showMessage(responseData.getMessage());
                }
            }
        }));
    }

    // Handles login-specific error codes; returns true when the code was not handled here
    private boolean validationCode(ResponseData<?> responseData) {
        // Each handled code returns false so the caller shows no second message. Three codes share
        // one fixed message, and four open the abnormal dialog with their own text.
        if (responseData.getCode() == 12124){
            getView().onUserLoggingAbnormal(responseData.getMessage());
            return false;
        }
        if (responseData.getCode() == 12118){
            getView().showResetPasswordDialog();
            return false;
        }
        if (responseData.getCode() == 12117){
            getView().showMessage("账号密码有误");
            return false;
        }
        if (responseData.getCode() == 10032){
            getView().showMessage("账号密码有误");
            return false;
        }
        if (responseData.getCode() == 10023){
            getView().showMessage("账号密码有误");
            return false;
        }
        if (responseData.getCode() == 12119){
            getView().onShowUserLoggingAbnormalDialog("组织架构未完善，请联系系统管理员完善组织架构");
            return false;
        }
        if (responseData.getCode() == 12189){
            getView().onShowUserLoggingAbnormalDialog("功能分配未完成，请联系实施工程师完善功能分配");
            return false;
        }
        if (responseData.getCode() == 12190){
            getView().onShowUserLoggingAbnormalDialog("审核任务未完成，请联系实施工程师完善审核任务");
            return false;
        }
        if (responseData.getCode() == 12191){
            getView().onShowUserLoggingAbnormalDialog("工作任务未完成，请联系实施工程师完善工作任务");
            return false;
        }
        return true;
    }

    @Override
    public boolean isAccount(String account) {
        // Accepts only 11 or 13 characters, with no check on what they are; a 12-character account
        // returns false.
        return !TextUtils.isEmpty(account) && (account.length() == 11 || account.length() == 13);
    }

    @Override
    public boolean isUserLoggingEmpty(String phone, String password) {
        // Both fields are checked without stopping early, so two empty fields mark both errors at
        // once. The result is true when any field is empty.
        boolean flag = false;
        if (TextUtils.isEmpty(phone)){
            flag = true;
            getView().setEtAccountError("手机号不能为空");
        }
        if (TextUtils.isEmpty(password)){
            flag = true;
            getView().setEtPwsError("密码不能为空");
        }
        return flag;
    }

    @Override
    public void checkUpdate() {
        addDisposable(JndSystemApi.getSysVersionManagementBySystemTypeAndPortType(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetSysVersionManagementBySystemTypeAndPortTypeOut> responseData = new ResponseData<>(response.body(), GetSysVersionManagementBySystemTypeAndPortTypeOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null){
                    GetSysVersionManagementBySystemTypeAndPortTypeOut data = responseData.getData();
                    // Compares the installed version code with the server's. E.g. installed 5 and
                    // server 6 offers the update, while equal codes offer nothing.
                    int oldVersionCode = SystemUtils.getVerCode(BaseApp.getInstance().getApplicationContext());
                    int newVersionCode = data.getVersionCode();
                    if (oldVersionCode < newVersionCode){
                        // Only an isForce value of 1 makes the update forced.
                        boolean force = data.getIsForce() == 1;
                        getView().showUpdate(data.getMessage(), data.getUrl(), force, data.getVersionName());
                    }
                }
            }
        }));
    }
}
