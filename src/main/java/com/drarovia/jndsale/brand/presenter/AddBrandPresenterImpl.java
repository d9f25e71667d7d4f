/*
 * Sends a new brand to the server. When the reply parses to a 200 code with brand data, it posts
 * that brand as a FragmentResult on EventBus and leaves the screen. checkData guards the name
 * field before the request.
 */
package com.drarovia.jndsale.brand.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.brand.contract.IAddBrandContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddBrandPresenterImpl extends BasePresenterImpl<IAddBrandContract.View> implements IAddBrandContract.Presenter {

    @Override
    public void addBrand(Long clientId, String brandName, String brandDescription, String logoImg) {
        getView().startProgress(false);

        addDisposable(JndSaleApi.addBrand(clientId, brandName, brandDescription, logoImg, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Brand> responseData = new ResponseData<>(response.body(), Brand.class);
                // Both the code and a non-null brand are needed. Otherwise only the progress
                // closes and the form stays open for another try.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("brand_bean", responseData.getData());
                    // Result code 2503 with key brand_bean is the same one EditBrandPresenterImpl
                    // posts, so a single listener receives both new and edited brands.
                    EventBus.getDefault().post(new FragmentResult(2503, bundle));
                    getView().goBack(null);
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
