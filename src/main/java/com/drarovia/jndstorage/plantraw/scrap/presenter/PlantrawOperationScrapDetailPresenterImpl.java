/*
 * Loads one factory raw-material scrap order by id and shows it as label-value rows plus a detail
 * list. It also invalidates an order with a given cause. After a successful invalidation it
 * reloads the same order so the view redraws, then posts two FragmentResult events.
 */
package com.drarovia.jndstorage.plantraw.scrap.presenter;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.scrap.contract.IPlantrawOperationScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工厂原料报废单详情
 */
public class PlantrawOperationScrapDetailPresenterImpl extends BasePresenterImpl<IPlantrawOperationScrapDetailContract.View>
        implements IPlantrawOperationScrapDetailContract.Presenter
{
    @Override
    public void getPlantrawOperationScrapById(Long id)
    {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawOperationScrapById(id,
                new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData<>(response.body(), PlantrawOperationScrap.class);
                        if (responseData.getCode() == 200)
                        {
                            // Basic info is set before the detail list, and both come from the
                            // same response object.
                            setBacisInfo((PlantrawOperationScrap) responseData.getData());
                            getView().setRecyclerScrapDetail(((PlantrawOperationScrap) responseData.getData()).
                                    getPlantrawOperationScrapDetails());
                        }

                    }
                }));
    }

    @Override
    public void invalidPlantrawOperationScrapById(Long id, String fallcause)
    {
        getView().showLoading(true);
        addDisposable(JndStorageApi.invalidPlantrawOperationScrapById(id, fallcause,
                new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        getView().showLoading(false);
                        // Invalidation expects no data body, so no type is given for parsing and
                        // only the code is checked.
                        ResponseData responseData = new ResponseData<>(response.body(), null);
                        if (responseData.getCode() == 200)
                        {
                            getView().showMessage(getContext().getString(R.string.storage_invalid_successful));

                            // Re-fetching redraws the screen from the server, and any fallcause
                            // the order now has is shown as an extra row by setBacisInfo.
                            getPlantrawOperationScrapById(id);

                            // Code 1521 is the same code the add presenter posts after creating an
                            // order; 1523 is posted only here.
                            EventBus.getDefault().post(new FragmentResult(1521));
                            EventBus.getDefault().post(new FragmentResult(1523));
                        }
                    }
                }));
    }

    private void setBacisInfo(PlantrawOperationScrap info)
    {
        // init() runs on the order before any of its getters are read for display.
        info.init();
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("订单号：", info.getOrderCode()));
        keyValueBeans.add(new KeyValueBean("产品名：", info.getProductName()));
        keyValueBeans.add(new KeyValueBean("报废部门：", info
                .getScrapOrganizationName()));
        // The creation date is formatted with DateUtil.getDateYYYYMMDD_java and shown as the scrap
        // date.
        keyValueBeans.add(new KeyValueBean("报废日期：",
                DateUtil.getDateYYYYMMDD_java(info.getCreateDate())));
        keyValueBeans.add(new KeyValueBean("报废原因：", info
                .getReason()));
        keyValueBeans.add(new KeyValueBean("责任部门：", info
                .getDutyOrganizationName()));
        // The invalidation cause row is added only when fallcause is non-empty, so an order
        // without one shows six rows and an order with one shows seven.
        if (!TextUtils.isEmpty(info.getFallcause()))
        {
            keyValueBeans.add(new KeyValueBean("失效原因：", info
                    .getFallcause()));
        }

        // The order itself goes to the view together with the rows.
        getView().setBacisInfo(info, keyValueBeans);
    }
}
