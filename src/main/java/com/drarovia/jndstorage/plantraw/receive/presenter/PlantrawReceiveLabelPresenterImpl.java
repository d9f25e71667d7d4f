/*
 * Presenter for a raw material grant label. It fetches the print data for one grant by id and, on
 * a 200 code, gives it to the view to fill the label.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawDetailPrint;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.plantraw.receive.contract.IPlantrawReceiveLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 描述：工厂原料领料标签
 */
public class PlantrawReceiveLabelPresenterImpl extends BasePresenterImpl<IPlantrawReceiveLabelContract.View> implements IPlantrawReceiveLabelContract.Presenter {

    /* 接口 */
    //  获取工厂原料领取详情的打印数据
    @Override
    public void getPlantrawGrantPrintDataById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawGrantPrintDataById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawDetailPrint> responseData = new ResponseData<PlantrawDetailPrint>(response.body(), PlantrawDetailPrint.class);
                if (responseData.getCode() == 200) {
                    // Any other response code only hides the loading indicator and leaves the
                    // label unchanged.
                    getView().setLabelInfo(responseData.getData());
                }
            }
        }));
    }
}
