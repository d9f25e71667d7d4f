/*
 * Loads finished-goods storage card data for the view, either for one box id or for a packaging
 * record with sort parameters, and finds the largest sort value in a detail list. Each request
 * shows loading, hides it in its callback, and passes typed data to the view only on code 200 with
 * non-null data. For the box lookup, a success reply whose data is JSON null is reported through
 * an EventBus NullJsonEvent instead.
 */
package com.drarovia.jndproduce.pack.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut;
import com.drarovia.api.produce.out.GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut;
import com.drarovia.api.produce.out.GetFinishedPutStorageCardByBoxIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IFinishedLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 【成品入库卡 实现类】
 */
public class FinishedLabelPresenterImpl extends BasePresenterImpl<IFinishedLabelContract.View> implements IFinishedLabelContract.Presenter {

    @Override
    public void getCheckCardById(Long boxId){
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoCardById(boxId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                // The raw "data" element is checked before the typed parse so that an empty result
                // can be told apart from other replies.
                JsonElement jsonElement = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                int code = OkGoJsonUtil.getIntToJson(response.body(), "code");
                // Gson renders a JSON null element as "null". A 200 reply with null data therefore
                // posts NullJsonEvent and returns without touching the view.
                if (code == 200 && "null".equals(jsonElement.toString())) {//请求成功但data为null
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData<GetFinishedPutStorageCardByBoxIdOut> responseData = new ResponseData<GetFinishedPutStorageCardByBoxIdOut>(response.body(), GetFinishedPutStorageCardByBoxIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    getView().setCheckCard(responseData.getData());
                }
            }
        }));
    }
    @Override
    public void getCheckCardByAll(Long packagingInfoId,int sort,int sortOrder){
        getView().showLoading(true);
        // sort and sortOrder are passed to the request unchanged; the card list is only set on a
        // 200 reply with data.
        addDisposable(JndProduceApi.getAllFinishedPutStorageCardByPackagingInfoIdAndSort(packagingInfoId, sort, sortOrder, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut> responseData = new ResponseData<GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut>(response.body(), GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    getView().setCheckCard(responseData.getData());
                }
            }
        }));
    }

    @Override
    public int getMaxSort(List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut> list){
        // Starting at Integer.MIN_VALUE lets any real sort value win. Example: sorts 2, 5, 3 give
        // 5, and an empty list returns Integer.MIN_VALUE itself.
        int max = Integer.MIN_VALUE;
        for (GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut cardDetailByPackagingInfoIdAndSortOut: list) {
            if (cardDetailByPackagingInfoIdAndSortOut.getSort() > max) {
                max = cardDetailByPackagingInfoIdAndSortOut.getSort();
            }
        }
        return max;
    }
}
