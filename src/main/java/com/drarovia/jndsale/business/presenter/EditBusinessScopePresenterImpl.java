/*
 * Saves a changed name and remark for an existing business scope. An empty name is rejected
 * through the view's setError; otherwise the update request runs behind a progress indicator. On
 * code 200 the held Business is changed in place to the submitted values, posted as FragmentResult
 * 2505 under "business_bean", the same code and key the add flow uses, and the view goes back.
 */
package com.drarovia.jndsale.business.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Business;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.business.contract.IEditBusinessScopeContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class EditBusinessScopePresenterImpl extends BasePresenterImpl<IEditBusinessScopeContract.View>
        implements IEditBusinessScopeContract.Presenter {

    /**
     * Set through setClientBusinesssBean; it must be non-null by the time a 200 response arrives,
     * because onSuccess writes into it.
     */
    private Business mClientBusinesssBean;

    @Override
    public void upBusinessById(Long clientId, Long businessId, String scopeName, String ctScopeDesc) {
        if (TextUtils.isEmpty(scopeName)) {
            getView().setError(getContext().getString(R.string.sale_pls_input_business_name));
            return;
        }
        getView().startProgress(false);
        addDisposable(JndSaleApi.upBusinessById(clientId, businessId, scopeName, ctScopeDesc, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No data class is given because only the response code is used.
                ResponseData result = new ResponseData<>(response.body(), null);
                if (result.getCode() == 200) {
                    // The bean gets the values that were sent, since the response is not read for
                    // an updated entity.
                    mClientBusinesssBean.setName(scopeName);
                    mClientBusinesssBean.setRemark(ctScopeDesc);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("business_bean", mClientBusinesssBean);
                    EventBus.getDefault().post(new FragmentResult(2505, bundle));
                    getView().goBack(null);
                }
            }
        }));
    }


    @Override
    public void setClientBusinesssBean(Business clientBusinesssBean) {
        mClientBusinesssBean = clientBusinesssBean;
    }
}
