/*
 * Shows one raw-material scrap record together with the storage detail it belongs to, and lets the
 * user invalidate it. Loading takes two chained requests: the scrap record is fetched first, and
 * its plantrawStorageDetailId drives a second fetch of the storage detail. setBacisInfo then
 * builds header and body key-value rows from both and hands them to the view. Invalidation calls
 * the API with the given text, announces the change through EventBus and reloads the record
 * through the same chain.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawWarehouseScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawWarehouseScrapDetailPresenterImpl extends BasePresenterImpl<IPlantrawWarehouseScrapDetailContract.View> implements IPlantrawWarehouseScrapDetailContract.Presenter {

    @Override
    public void getPlantrawStorageDetailScrapById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawStorageDetailScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawStorageDetailScrap> responseData = new ResponseData(response.body(), PlantrawStorageDetailScrap.class);
                if (responseData.getCode() == 200) {
                    // The storage detail can only be requested once the scrap record supplies its
                    // id, so the second call is issued from inside this callback.
                    getPlantrawStorageDetailById(responseData.getData(), responseData.getData().getPlantrawStorageDetailId());
                }

            }
        }));
    }

    /**
     * Keeps the scrap record passed in so both objects reach setBacisInfo together. The loading
     * indicator is shown again for this second request.
     */
    private void getPlantrawStorageDetailById(PlantrawStorageDetailScrap plantrawStorageDetailScrap, Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawStorageDetailById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawStorageDetail> responseData = new ResponseData(response.body(), PlantrawStorageDetail.class);
                if (responseData.getCode() == 200) {
                    setBacisInfo(plantrawStorageDetailScrap, responseData.getData());
                }
            }
        }));
    }


    @Override
    public void invalidPlantrawStorageDetailScrapById(Long id, String text) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.invalidPlantrawStorageDetailScrapById(id, text, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code is read, so no data type is given for parsing.
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_invalid_successful));
                    // Posts FragmentResult events with codes 1525 and 1524 for listeners on
                    // EventBus, then refetches the record so the view shows its state after
                    // invalidation.
                    EventBus.getDefault().post(new FragmentResult(1525));
                    EventBus.getDefault().post(new FragmentResult(1524));
                    getPlantrawStorageDetailScrapById(id);
                }
            }
        }));
    }

    private void setBacisInfo(PlantrawStorageDetailScrap plantrawStorageDetailScrap, PlantrawStorageDetail plantrawStorageDetail) {
        // Both objects are initialised before any of their display strings, such as
        // getCheckStatusStr or getWeightCountStr, are read.
        plantrawStorageDetailScrap.init();
        plantrawStorageDetail.init();

        List<KeyValueBean> headerList = new ArrayList<>();
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        labelList.add(new KeyValueLabelBean(plantrawStorageDetailScrap.getCheckStatusStr()));
        // The scrap code row carries the check status as a label and is built with column 3,
        // unlike the plain rows that follow.
        headerList.add(new KeyValueBean.Builder().setKey("报废单号：").setValue(plantrawStorageDetailScrap.getCode()).setColumn(3).setLabelList(labelList).build());
        headerList.add(new KeyValueBean("工厂原料编号：", plantrawStorageDetail.getPlantrawCode()));
        headerList.add(new KeyValueBean("商品名：", plantrawStorageDetail.getPlantrawName()));
        headerList.add(new KeyValueBean("标准中文名：", plantrawStorageDetail.getPlantrawDescription()));
        headerList.add(new KeyValueBean("供应商编号：", plantrawStorageDetail.getSupplierCode()));
        headerList.add(new KeyValueBean("供应商名称：", plantrawStorageDetail.getSupplierName()));


        headerList.add(new KeyValueBean("共入库重量(kg)：", plantrawStorageDetail.getWeightCountStr()));
        headerList.add(new KeyValueBean("库存重量(kg)：", plantrawStorageDetail.getResidueWeightStr()));

        headerList.add(new KeyValueBean("有效期：", plantrawStorageDetail.getExpirationDateStr()));
        headerList.add(new KeyValueBean("回料批号：", plantrawStorageDetail.getBatchCode()));

        headerList.add(new KeyValueBean("报废部门：", plantrawStorageDetailScrap.getScrapOrganizationName()));
        // The failure reason row is added only when there is text for it.
        if (!TextUtils.isEmpty(plantrawStorageDetailScrap.getFallcause())) {
            headerList.add(new KeyValueBean("失效原因：", plantrawStorageDetailScrap.getFallcause()));
        }


        List<KeyValueBean> bodyList = new ArrayList<>();
        bodyList.add(new KeyValueBean("责任部门：", plantrawStorageDetailScrap.getDutyOrganizationName()));
        // The scrap weight is divided by 1000 for this kg row, with trailing zeros stripped, so a
        // value of 2500 would give 2.5.
        bodyList.add(new KeyValueBean("报废重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawStorageDetailScrap.getScrapWeight(), new BigDecimal(1000)))));
        bodyList.add(new KeyValueBean("报废原因：", plantrawStorageDetailScrap.getReason()));


        // The view receives the scrap record along with both lists.
        getView().setBacisInfo(plantrawStorageDetailScrap, headerList, bodyList);

    }
}
