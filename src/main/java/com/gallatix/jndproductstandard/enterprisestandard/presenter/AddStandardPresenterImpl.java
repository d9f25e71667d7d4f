/*
 * Checks a new company standard's code and name against the server, then submits it. verifyCode
 * and verifyName each remember the last value the server answered and whether it passed. Repeating
 * that value skips the request and replays a stored failure. addStandard reads the same cache to
 * refuse a submission before any request is sent. When creation succeeds it posts a FragmentResult
 * on EventBus and has the view open the detail screen with the new id.
 */
package com.gallatix.jndproductstandard.enterprisestandard.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.enterprise_standard.in.AddCompanyStandardJoin;
import com.drarovia.api.productstandard.enterprise_standard.out.AddCompanyStandardOut;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IAddStandardContract;

import org.greenrobot.eventbus.EventBus;

/**
 * 增加企业标准的Presenter
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.presenter
 */
public class AddStandardPresenterImpl extends BasePresenterImpl<IAddStandardContract.View> implements IAddStandardContract.Presenter {

    /**
     * 校验标准号是否通过
     */
    private boolean isCodePass = true;

    /**
     * 校验标准名是否通过
     */
    private boolean isNamePass = true;

    /**
     * 上一次校验的标准号是啥
     */
    private String lastCode = "";

    /**
     * 上一次校验的标准名是啥
     */
    private String lastName = "";

    /**
     * An empty code sets isCodePass to false without changing lastCode. So if lastCode is still
     * "", a later addStandard with an empty code shows the code error.
     */
    @Override
    public void verifyCode(Long id, final String code) {

        if (TextUtils.isEmpty(code)) {
            isCodePass = false;
            return;
        }

        // 如果和上一次相同，并且校验结果是错误的，那么显示错误
        if (code.equals(lastCode) && !isCodePass) {
            getView().showCodeError();
            return;
        }

        // 如果和上一次相同，而上次校验ok，那么跳过
        if (code.equals(lastCode)) {
            return;
        }

        getView().showLoading(true);

        addDisposable(JndStanderApi.verifyCompanyStandardCode(id, code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);

                // lastCode is recorded for every response code, before the result is checked.
                lastCode = code;

                // The response is parsed with no data class because only the code is read.
                ResponseData<String> data = new ResponseData<>(response.body(), null);

                if (data.getCode() == 200) {
                    isCodePass = true;
                } else if (data.getCode() == 92409) {
                    getView().showCodeError();
                    isCodePass = false;
                } else {
                    getView().showCodeError("标准编号非法");
                }
            }
        }));
    }

    /**
     * Mirrors verifyCode, using lastName, isNamePass and the code 92410.
     */
    @Override
    public void verifyName(Long id, final String name) {

        if (TextUtils.isEmpty(name)) {
            isNamePass = false;
            return;
        }

        // 如果和上一次相同，并且校验结果是错误的，那么显示错误
        if (name.equals(lastName) && !isNamePass) {
            getView().showNameError();
            return;
        }

        // 如果和上一次相同，而上次校验ok，那么跳过
        if (name.equals(lastName)) {
            return;
        }

        getView().showLoading(true);

        addDisposable(JndStanderApi.verifyCompanyStandardName(id, name, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);

                lastName = name;

                ResponseData<String> data = new ResponseData<>(response.body(), null);

                if (data.getCode() == 200) {
                    isNamePass = true;
                } else if (data.getCode() == 92410) {
                    getView().showNameError();
                    isNamePass = false;
                } else {
                    getView().showNameError("标准名非法");
                }
            }
        }));
    }

    @Override
    public void addStandard(String code, String name, String department, String remark) {

        // 如果之前校验都不通过，就直接显示错误
        if (lastCode.equals(code) && lastName.equals(name) && !isNamePass && !isCodePass) {
            getView().showCodeError();
            getView().showNameError();
            return;
        }

        // 如果和上一次相同，而上次校验不通过，那么显示错误
        if (lastName.equals(name) && !isNamePass) {
            getView().showNameError();
            return;
        }

        // 如果和上一次相同，而上次校验不通过，那么显示错误
        if (lastCode.equals(code) && !isCodePass) {
            getView().showCodeError();
            return;
        }

        // Rejected locally, without any request.
        if (code.contains("克隆")) {
            getView().showCodeError("标准编号非法");
            return;
        }

        if (name.contains("克隆")) {
            getView().showNameError("标准名非法");
            return;
        }

        AddCompanyStandardJoin addCompanyStandard = new AddCompanyStandardJoin();
        addCompanyStandard.setCode(code);
        addCompanyStandard.setName(name);
        addCompanyStandard.setDepartment(department);
        addCompanyStandard.setRemark(remark);

        getView().showLoading(true);

        addDisposable(JndStanderApi.addCompanyStandard(addCompanyStandard, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);

                // The response is parsed as AddCompanyStandardOut so that getData().getId()
                // supplies the new standard's id.
                ResponseData<AddCompanyStandardOut> data = new ResponseData<>(response.body(), AddCompanyStandardOut.class);

                if (data.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getData().getId());
                    // 通知企业标准列表刷新
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().jumpStandardDetail(bundle);
                } else if (data.getCode() == 92409) {
                    // The flag changes but lastCode does not, so it blocks a later submission only
                    // if the code equals the last verified one.
                    isCodePass = false;
                    getView().showCodeError();
                } else if (data.getCode() == 92410) {
                    isNamePass = false;
                    getView().showNameError();
                }
            }
        }));
    }
}
