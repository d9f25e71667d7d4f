/*
 * Loads one packaging-usage record by id and turns it into labelled key/value rows and a list of
 * sample-image paths for the view. getRecordUsePackById shows the loading state and sends the
 * request. On code 200 it sets load status 1, fills the view through handleDetail and keeps the
 * record in mOut; any other code sets status 2. jumpPackageDetail reads mOut, so it relies on a
 * successful load having happened first.
 */
package com.drarovia.jndsale.product.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.sale.out.RecordUsePack;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.product.contract.IOrderOutPackageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class OrderOutPackageDetailPresenterImpl extends BasePresenterImpl<IOrderOutPackageDetailContract.View> implements IOrderOutPackageDetailContract.Presenter {

    /**
     * Record from the last successful load; null until then, and read by jumpPackageDetail.
     */
    private RecordUsePack mOut;

    @Override
    public void getRecordUsePackById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getRecordUsePackById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<RecordUsePack> responseData = new ResponseData<>(response.body(), RecordUsePack.class);

                // Only code 200 counts as success; the record is rendered before it is stored in
                // mOut.
                if (responseData.getCode() == 200) {
                    getView().setLoadStatus(1);
                    handleDetail(responseData.getData());
                    mOut = responseData.getData();
                } else {
                    getView().setLoadStatus(2);
                }
            }
        }));
    }


    @Override
    public void jumpPackageDetail() {
        Bundle bundle = new Bundle();
        // Passes the record's basic pack id, not the record id, under the key "id".
        bundle.putLong("id", mOut.getBasicPackId());
        getView().jumpPackageDetail(bundle);
    }


    private void handleDetail(RecordUsePack out) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // init() is called on the record before any of the getters below are read.
        out.init();
        // Only the first row, the pack code, gets the clickable text colour; the other three use
        // the default.
        keyValueBeans.add(new KeyValueBean("包材编号：", out.getBasicPackCode(), R.color.textClickableColor));
        keyValueBeans.add(new KeyValueBean("包材类型：", out.getTypeStr()));
        keyValueBeans.add(new KeyValueBean("包材名：", out.getBasicPackName()));
        keyValueBeans.add(new KeyValueBean("是否配套包材：", out.getAssortTypeStr()));

        List<String> imagePath = new ArrayList<>();
        List<PackPicture> images = out.getPackPictures();
        // One specimen image path per picture, kept in list order.
        for (int i = 0; i < images.size(); i++) {
            PackPicture picture = images.get(i);
            imagePath.add(picture.getSpecimenImg());
        }

        getView().showKeyRemark(keyValueBeans);
        getView().showImage(imagePath);
    }
}
