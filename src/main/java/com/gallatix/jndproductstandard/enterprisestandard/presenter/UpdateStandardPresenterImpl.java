/*
 * Edits the base info of a company standard: getStandardDetail loads it, remembers its id and
 * fills the form, verifyCode and verifyName check each field with the server as it changes, and
 * updateStandard submits the edit. The last checked code and name and their pass flags are shared
 * state; they let the verifiers skip repeat requests and let updateStandard refuse a value already
 * known to fail. Both flags start true, so fields never checked do not block saving.
 */
package com.gallatix.jndproductstandard.enterprisestandard.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.enterprise_standard.in.UpCompanyStandardByIdJoin;
import com.drarovia.api.productstandard.standard.out.GetCompanyStandardByIdAndTypeOut;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IUpdateStandardContract;

public class UpdateStandardPresenterImpl extends BasePresenterImpl<IUpdateStandardContract.View> implements IUpdateStandardContract.Presenter {
    private ResponseData<GetCompanyStandardByIdAndTypeOut> mData;
    /**
     * Id remembered by getStandardDetail and sent as the target of updateStandard; null until that
     * call.
     */
    private Long mId;
    private boolean isCodePass = true, isNamePass = true;
    private String lastCode = "", lastName = "";

    @Override
    public void verifyCode(Long id, String code) {
        if (TextUtils.isEmpty(code)) {
            isCodePass = false;
            return;
        } else {
            if (code.equals(lastCode) && !isCodePass) {
                getView().showCodeError();
                return;
            } else if (code.equals(lastCode)) {
                return;
            }
        }
        getView().showLoading(true);
        addDisposable(JndStanderApi.verifyCompanyStandardCode(id, code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // lastCode is recorded on every reply, so the repeat check applies whatever the
                // response code was.
                lastCode = code;
                ResponseData<Object> responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    isCodePass = true;
                } else if (responseData.getCode() == 92409) {
                    getView().showCodeError();
                    isCodePass = false;
                } else {
                    getView().showCodeError("标准编号非法");
                }
            }
        }));
    }

    @Override
    public void verifyName(Long id, String name) {
        if (TextUtils.isEmpty(name)) {
            isNamePass = false;
            return;
        } else {
            if (name.equals(lastName) && !isNamePass) {
                getView().showNameError();
                return;
            } else if (name.equals(lastName)) {
                return;
            }
        }
        getView().showLoading(true);
        addDisposable(JndStanderApi.verifyCompanyStandardName(id, name, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                lastName = name;
                ResponseData<Object> responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    isNamePass = true;
                } else if (responseData.getCode() == 92410) {
                    getView().showNameError();
                    isNamePass = false;
                } else {
                    getView().showNameError("标准名非法");
                }
            }
        }));
    }

    @Override
    public void updateStandard(String code, String name, String department, String remark) {
        // A code or name equal to a value that last failed blocks submission without a request;
        // when both failed, both errors are shown.
        if (lastCode.equals(code) && lastName.equals(name) && !isNamePass && !isCodePass) {
            getView().showCodeError();
            getView().showNameError();
            return;
        } else if (lastName.equals(name) && !isNamePass) {
            getView().showNameError();
            return;
        } else if (lastCode.equals(code) && !isCodePass) {
            getView().showCodeError();
            return;
        }

        // Checked after the pass flags, so a known server failure is reported before this local
        // rule.
        if (code.contains("克隆")) {
            getView().showCodeError("标准编号非法");
            return;
        }
        if (name.contains("克隆")) {
            getView().showNameError("标准名非法");
            return;
        }
        UpCompanyStandardByIdJoin upCompanyStandardByIdJoin = new UpCompanyStandardByIdJoin();
        upCompanyStandardByIdJoin.setCode(code);
        upCompanyStandardByIdJoin.setName(name);
        upCompanyStandardByIdJoin.setDepartment(department);
        upCompanyStandardByIdJoin.setRemark(remark);
        upCompanyStandardByIdJoin.setId(mId);
        getView().showLoading(true);
        addDisposable(JndStanderApi.upCompanyStandardById(upCompanyStandardByIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().back();
                } else if (responseData.getCode() == 92409) {
                    isCodePass = false;
                    getView().showCodeError();
                } else if (responseData.getCode() == 92410) {
                    isNamePass = false;
                    getView().showNameError();
                }
            }
        }));
    }

    @Override
    public void getStandardDetail(Long id, Integer halfProduct) {
        // The id is stored before the request, so updateStandard targets it even if the load
        // fails; halfProduct is passed through as the item type.
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStanderApi.getCompanyStandardByIdAndItemType(id, halfProduct, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyStandardByIdAndTypeOut> responseData = new ResponseData(response.body(), GetCompanyStandardByIdAndTypeOut.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        mData = responseData;
                        handleBaseInfo();
                    }
                }
            }
        }));
    }

    private void handleBaseInfo() {
        // Reads mData directly, so this runs only after a successful load has set it.
        GetCompanyStandardByIdAndTypeOut detail = mData.getData();
        getView().setBaseInfo(detail.getCode(), detail.getName(), detail.getDepartment(), detail.getRemark());
    }
}
