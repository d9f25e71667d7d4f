/*
 * Creates a business scope for a client. An empty name is rejected through the view's setError;
 * otherwise the request runs behind a progress indicator and is tracked by addDisposable. On a 200
 * response with data, the created Business is posted as FragmentResult 2505 under "business_bean"
 * and the view goes back. Any other response only closes the progress indicator, so the user stays
 * on the screen.
 */
package com.drarovia.jndsale.business.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Business;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.business.contract.IAddBusinessScopeContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddBusinessScopePresenterImpl extends BasePresenterImpl<IAddBusinessScopeContract.View>
        implements IAddBusinessScopeContract.Presenter {
    @Override
    public void addBusiness(Long clientId, String scopeName, String ctScopeDesc) {
        // TextUtils.isEmpty rejects null and "", but a name of only spaces passes.
        if (TextUtils.isEmpty(scopeName)) {
            getView().setError(getContext().getString(R.string.sale_pls_input_business_name));
            return;
        }

        getView().startProgress(false);
        addDisposable(JndSaleApi.addBusiness(clientId, scopeName, ctScopeDesc, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // The body is parsed into a Business so the created entity can be passed on.
                ResponseData<Business> result = new ResponseData(response.body(), Business.class);
                // Both code 200 and non-null data are needed, since the data itself is what gets
                // posted.
                if (result.getCode() == 200 && result.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("business_bean", (Parcelable) result.getData());
                    EventBus.getDefault().post(new FragmentResult(2505, bundle));
                    getView().goBack(null);
                }
            }
        }));
    }
}
