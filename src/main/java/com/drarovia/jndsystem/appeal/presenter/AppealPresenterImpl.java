/*
 * Validates and submits the appeal form for the attached view. isAddAppealJoinEmpty checks the
 * contact name, the phone and three images in a fixed order, reports every gap to the view, and
 * returns true if anything is missing; the caller submits only when it returns false. addAppeal
 * shows loading, posts the join through JndSystemApi and registers the request with addDisposable.
 */
package com.drarovia.jndsystem.appeal.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddAppealJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.appeal.contract.IAppealContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class AppealPresenterImpl extends BasePresenterImpl<IAppealContract.View> implements IAppealContract.Presenter {


    @Override
    public boolean isAddAppealJoinEmpty(AddAppealJoin addAppealJoin, String certificateFilePath, String identityAgainstFilePath, String identityFilePath) {
        // only the first empty field asks the view to scroll to it
        boolean djstoPay = false;
        // The name is checked first, so when it is empty it always gets need set to true.
        if (TextUtils.isEmpty(addAppealJoin.getLinkman())) {
            getView().onContactNameEmpty(getContext().getString(R.string.system_contact_name), true);
            djstoPay = true;
        }
        if (TextUtils.isEmpty(addAppealJoin.getLinkmanphone())) {
            getView().onContactPhoneNumberEmpty(getContext().getString(R.string.system_linkman_phone), !djstoPay);
            djstoPay = true;
        }

        // An image is missing only when there is neither an uploaded URL on the join nor a local
        // file path, so a photo that was picked but not yet uploaded passes.
        if (TextUtils.isEmpty(addAppealJoin.getCertificateImg()) && TextUtils.isEmpty(certificateFilePath)) {
            getView().onbusinessLicenseEmpty(getContext().getString(R.string.system_certificate_img), !djstoPay);
            djstoPay = true;
        }
        if (TextUtils.isEmpty(addAppealJoin.getIdentityImg()) && TextUtils.isEmpty(identityFilePath)) {
            getView().onIdcardFrontEmpty(getContext().getString(R.string.system_identity_img), !djstoPay);
            djstoPay = true;
        }
        if (TextUtils.isEmpty(addAppealJoin.getIdentityAgainstImg()) && TextUtils.isEmpty(identityAgainstFilePath)) {
            getView().onIdcardBackEmpty(getContext().getString(R.string.system_identity_against_img), !djstoPay);
            djstoPay = true;
        }
        return djstoPay;
    }

    @Override
    public void addAppeal(AddAppealJoin addAppealJoin) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.addAppeal(addAppealJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with ResponseData, and only code 200 notifies the view; any
                // other code just hides the loading indicator.
                ResponseData<Object> data = new ResponseData<Object>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().onAppealSucceed();
                }
            }
        }));
    }
}
