/*
 * Updates an existing brand or removes its logo on the server, and reports back to the edit view.
 * The brand passed in through setClientBrandsBean is kept. A successful update writes the new
 * name, description and logo into it, posts it on EventBus with code 2503 as adding does, and then
 * leaves the screen.
 */
package com.drarovia.jndsale.brand.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.brand.contract.IEditBrandContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class EditBrandPresenterImpl extends BasePresenterImpl<IEditBrandContract.View> implements IEditBrandContract.Presenter {

    /**
     * Set by setClientBrandsBean, which must be called before upBrandById succeeds, because the
     * success path writes into this object.
     */
    private Brand mClientBrandsBean;

    @Override
    public void upBrandById(Long clientId, Long brandId, String brandName, String brandDescription, String logoImg) {
        getView().startProgress(false);

        addDisposable(JndSaleApi.upBrandById(clientId, brandId, brandName, brandDescription, logoImg, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // Only the response code is read here, so no data class is given for parsing.
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200 ) {
                    // The bean is updated from the arguments rather than from the reply, so
                    // listeners receive exactly the values that were sent.
                    mClientBrandsBean.setName(brandName);
                    mClientBrandsBean.setRemark(brandDescription);
                    mClientBrandsBean.setLogoImg(logoImg);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("brand_bean", mClientBrandsBean);
                    EventBus.getDefault().post(new FragmentResult(2503, bundle));
                    getView().goBack(null);
                }
            }
        }));

    }

    @Override
    public void setClientBrandsBean(Brand clientBrandsBean) {
        mClientBrandsBean = clientBrandsBean;
    }

    @Override
    public void delBrandLogoImgById(Long clientId, Long brandId, Action0<Boolean> callBack) {
        getView().startProgress(false);
        addDisposable(JndSaleApi.delBrandLogoImgById(clientId, brandId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200 ) {
                    // The progress closes before the callback runs, and the callback decides how
                    // the view reacts to either outcome.
                    callBack.call(true);
                } else {
                    callBack.call(false);
                }
            }
        }));

    }

    @Override
    public Boolean checkData(String name) {
        if (TextUtils.isEmpty(name)) {
            getView().setError(R.id.et_brand_name, "请输入品牌名");
            return false;
        }

        return true;
    }
}
