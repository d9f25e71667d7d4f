/*
 * Presents the screen that edits company details. getCreditCodeByCertificateImg sends a business
 * license image and routes the reply by its type. addCompanyUpdate submits the edited data and
 * calls onAddCompanyUpdateSucceed on code 200. isAddCompanyUpdateEmpty checks the fields in a
 * fixed top-to-bottom order and reports each failure to the view. It returns true when any check
 * failed.
 */
package com.drarovia.jndsystem.corporateinformation.presenter;

import android.text.TextUtils;

import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddCompanyUpdateJoin;
import com.drarovia.api.system.out.CreditCodeByCertificateImg;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.corporateinformation.contract.IReviseCorporateInformationContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class ReviseCorporateInformationPresenterImpl extends BasePresenterImpl<IReviseCorporateInformationContract.View>
        implements IReviseCorporateInformationContract.Presenter {
    @Override
    public void getCreditCodeByCertificateImg(File img, long instanceId) {
        getView().showLoading(true);

        addDisposable(JndSystemApi.getCreditCodeByCertificateImg(img, instanceId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CreditCodeByCertificateImg> responseData = new ResponseData<>(response.body(), CreditCodeByCertificateImg.class);
                // With no data in the reply, the server message is shown and the view is told the
                // recognition failed.
                if (responseData.getData() == null) {
                    getView().showMessage(responseData.getMessage());
                    getView().onCreditCodeByCertificateImgError();
                    return;
                }
                // Type 0 shows the recognized info with the landscape_error message; type 1 shows
                // it alone; types 2, 3 and 4 show it and then the landscape_occupied dialog. Each
                // of these branches returns early.
                if (responseData.getData().getType() == 0) {
                    getView().showMessage(getContext().getString(R.string.system_company_landscape_error));
                    getView().showCreditCodeByCertificateInfo(responseData.getData());
                    return;
                } else if (responseData.getData().getType() == 1) {
                    getView().showCreditCodeByCertificateInfo(responseData.getData());
                    return;
                } else if (responseData.getData().getType() == 2 ||
                        responseData.getData().getType() == 3 ||
                        responseData.getData().getType() == 4) {
                    getView().showCreditCodeByCertificateInfo(responseData.getData());
                    getView().showDialog(getContext().getString(R.string.system_company_landscape_occupied));
                    return;
                }
                // Reached only for a type outside 0 to 4, which the view gets as a recognition
                // error.
                getView().onCreditCodeByCertificateImgError();
            }
        }));
    }

    @Override
    public void addCompanyUpdate(AddCompanyUpdateJoin addCompanyUpdateJoin) {
        getView().showLoading(true);

        addDisposable(JndSystemApi.addCompanyUpdate(addCompanyUpdateJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().onAddCompanyUpdateSucceed();
                }
            }
        }));
    }

    @Override
    public boolean isAddCompanyUpdateEmpty(AddCompanyUpdateJoin addCompanyUpdateJoin, String inputCompanyAddress) {
        // isError records whether any earlier check failed, and the order of the checks decides
        // which error is first. The first failure asks the view to scroll to that field.
        boolean isError = false;
        boolean isScrollView;
        if (TextUtils.isEmpty(addCompanyUpdateJoin.getCertificateImg()) &&
                TextUtils.isEmpty(inputCompanyAddress)) {
            isError = true;
            isScrollView = true;
            getView().setBusinessLicenseEmpty(getContext().getString(R.string.system_certificate_img), isScrollView);
        }
        if (TextUtils.isEmpty(addCompanyUpdateJoin.getName())) {
            // isScrollView becomes true only when no earlier check failed. For example, if the
            // certificate image and address input are both empty and the name is also empty, the
            // first check sends true and this one sends false. The name, credit-code and address
            // checks all report through setBusinessLicenseEmpty.
            isScrollView = !isError;
            isError = true;
            getView().setBusinessLicenseEmpty(getContext().getString(R.string.system_company_name_empty), isScrollView);
        }
        if (TextUtils.isEmpty(addCompanyUpdateJoin.getCode())) {
            isScrollView = !isError;
            isError = true;
            getView().setBusinessLicenseEmpty(getContext().getString(R.string.system_unified_social_credit_code_empty), isScrollView);
        }
        if (TextUtils.isEmpty(addCompanyUpdateJoin.getAddr())) {
            isScrollView = !isError;
            isError = true;
            getView().setBusinessLicenseEmpty(getContext().getString(R.string.system_company_address_empty), isScrollView);
        }
        if (TextUtils.isEmpty(addCompanyUpdateJoin.getLinkman())) {
            isScrollView = !isError;
            isError = true;
            getView().setRegistrantNameEmpty(getContext().getString(R.string.system_contact_name), isScrollView);
        }
        if (TextUtils.isEmpty(addCompanyUpdateJoin.getLinkmanphone())) {
            isScrollView = !isError;
            isError = true;
            getView().setRegistrantPhoneNumberEmpty(getContext().getString(R.string.system_linkman_phone_empty), isScrollView);
        }
        // The phone number is also checked with VerifyUtil.isValidMobileNumber, separately from
        // the empty check above.
        if (!VerifyUtil.isValidMobileNumber(addCompanyUpdateJoin.getLinkmanphone())) {
            isScrollView = !isError;
            isError = true;
            getView().setRegistrantPhoneNumberEmpty(getContext().getString(R.string.system_correct_linkman_phone), isScrollView);
        }
        if (TextUtils.isEmpty(addCompanyUpdateJoin.getLinkmanidentity())) {
            isScrollView = !isError;
            isError = true;
            getView().setRegistrantIdCardEmpty(getContext().getString(R.string.system_linkman_identity_empty), isScrollView);
        } else {
            // A non-empty ID number is rejected unless it has exactly 18 characters and
            // VerifyUtil.isIdCard accepts it.
            if (addCompanyUpdateJoin.getLinkmanidentity().length() != 18 ||
                    !VerifyUtil.isIdCard(addCompanyUpdateJoin.getLinkmanidentity())) {
                isScrollView = !isError;
                isError = true;
                getView().setRegistrantIdCardEmpty(getContext().getString(R.string.system_pls_input_right_identity), isScrollView);
            }
        }
        // The email is optional: an empty value passes, and only a non-empty value must pass
        // VerifyUtil.isValidEmailAddress.
        if (!TextUtils.isEmpty(addCompanyUpdateJoin.getLinkmanemail()) &&
                !VerifyUtil.isValidEmailAddress(addCompanyUpdateJoin.getLinkmanemail())) {
            isScrollView = !isError;
            getView().onRegistrantEmail(getContext().getString(R.string.system_correct_linkman_email), isScrollView);
            isError = true;
        }
        // True when at least one check failed; all failing fields have been reported by the time
        // this returns.
        return isError;
    }

}
