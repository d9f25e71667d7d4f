/*
 * Loads the agreement text from JndSystemApi: it shows loading, parses the response body as an
 * Agreement and gives it to the view only when the response reports success.
 */
package com.drarovia.jndsystem.resgister.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.Agreement;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.resgister.contract.IAgreementAndPrivacyPolicyContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class AgreementAndPrivacyPolicyPresenterImpl
        extends BasePresenterImpl<IAgreementAndPrivacyPolicyContract.View>
        implements IAgreementAndPrivacyPolicyContract.Presenter {

    @Override
    public void getAgreement() {
        getView().showLoading(true);
        // The call is registered with addDisposable so the base presenter can track it.
        addDisposable(JndSystemApi.getAgreement(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before parsing, so it is cleared whether or not the data is
                // used.
                getView().showLoading(false);
                ResponseData<Agreement> data = new ResponseData<>(response.body(),
                        Agreement.class);
                // When the response does not report success, the view is not updated.
                if (data.isSuccess()) {
                    getView().setAgreement(data.getData());
                }
            }
        }));
    }

}
