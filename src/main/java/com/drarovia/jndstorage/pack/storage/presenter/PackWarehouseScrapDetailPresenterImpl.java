/*
 * Loads one scrap record for display in two chained requests and can also void it. The record is
 * fetched by its id; on success, its storage detail is fetched by the detail id that the record
 * holds. The two results are merged into a key/value list for the view, and the record itself goes
 * to the view together with the unit name. Voiding posts two FragmentResult events over EventBus
 * and then runs the whole load again. Each request shows the loading indicator before it starts
 * and hides it in onSuccess. Any code other than 200 leaves the view unchanged.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackStorageDetailByIdOut;
import com.drarovia.api.storage.out.PackStorageDetailScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackWarehouseScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackWarehouseScrapDetailPresenterImpl extends BasePresenterImpl<IPackWarehouseScrapDetailContract.View> implements IPackWarehouseScrapDetailContract.Presenter {

    /**
     * 根据报废单id查询报废单详情
     *
     * @param packStorageDetailScrapId
     */
    @Override
    public void getPackStorageDetailScrapById(Long packStorageDetailScrapId) {
        getView().showLoading(true);
        // The request is registered through addDisposable. On code 200 the parsed record is not
        // shown yet; it is handed on to the detail request so both can be combined.
        addDisposable(JndStorageApi.getPackStorageDetailScrapById(packStorageDetailScrapId, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackStorageDetailScrap> responseData = new ResponseData<>(response.body(), PackStorageDetailScrap.class);
                if (responseData.getCode() == 200) {
                    // The scrap object is passed along because setBacisInfo and the view need
                    // fields from both responses.
                    getPackStorageDetailById(responseData.getData().getPackStorageDetailId(), responseData.getData());
                }

            }
        }));
    }

    /**
     * 根据明细id查询明细信息
     *
     * @param packStorageDetailId  分播仓库入库单明细Id
     * @param mPackStorageDetailScrap
     */
    private void getPackStorageDetailById(Long packStorageDetailId, PackStorageDetailScrap mPackStorageDetailScrap) {
        // Loading is shown again because the first callback already hid it before starting this
        // chained call.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackStorageDetailById(packStorageDetailId, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackStorageDetailByIdOut> responseData = new ResponseData<>(response.body(), GetPackStorageDetailByIdOut.class);
                if (responseData.getCode() == 200) {
                    // setBacisInfo runs first, so init() has been called on the scrap object
                    // before it reaches setPackStorageDetailScrap.
                    setBacisInfo(responseData.getData(), mPackStorageDetailScrap);
                    getView().setPackStorageDetailScrap(mPackStorageDetailScrap, responseData.getData().getUnitName());
                }
            }
        }));
    }


    /**
     * 根据报废单Id作废报废单
     *
     * @param packStorageDetailScrapId 报废单Id
     * @param operatorId               签字人Id
     * @param abandonmentReason        作废原因
     */
    @Override
    public void invalidPackStorageDetailScrapById(Long packStorageDetailScrapId, Long operatorId, String abandonmentReason) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.invalidPackStorageDetailScrapById(packStorageDetailScrapId, operatorId, abandonmentReason,
                new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // No data class is given because only the response code is read from this
                        // reply.
                        ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage(getContext().getString(R.string.storage_invalid_successful));
                            // Codes 816 and 813 are broadcast so that fragments handling those
                            // codes in onResult can react to the voided record.
                            EventBus.getDefault().post(new FragmentResult(816));
                            EventBus.getDefault().post(new FragmentResult(813));
                            // The record is reloaded so the status label and fields show the state
                            // after voiding.
                            getPackStorageDetailScrapById(packStorageDetailScrapId);
                        }
                    }
                }));
    }


    /**
     * 处理基本信息数据,初始化
     *
     * @param result
     * @param mPackStorageDetailScrap
     */
    private void setBacisInfo(GetPackStorageDetailByIdOut result, PackStorageDetailScrap mPackStorageDetailScrap) {
        // init() is called on both objects before any of their getters is read below.
        result.init();
        mPackStorageDetailScrap.init();
        // The unit is wrapped in parentheses for the quantity labels, e.g. unit "kg" gives "(kg)"
        // and the label "共入库数量(kg)：".
        String unitName = String.format("(%s)", result.getUnitName());
        //1.单号
        List<KeyValueBean> bacisInfoList = new ArrayList<>();
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        // The check status becomes a tag attached to the first row.
        labelList.add(new KeyValueLabelBean(mPackStorageDetailScrap.getCheckStatusStr()));
        // The order-number row spans 3 columns and carries the status tag; the other rows use the
        // default layout.
        bacisInfoList.add(new KeyValueBean.Builder().setKey("报废单号：").setValue(mPackStorageDetailScrap.getCode()).setColumn(3).setLabelList(labelList).build());
        //2.包材编号
        bacisInfoList.add(new KeyValueBean("包材编号：", result.getBasicPackCode()));
        //3.包材名称
        bacisInfoList.add(new KeyValueBean("包材名称：", result.getBasicPackName()));
        //4.规格
        bacisInfoList.add(new KeyValueBean("规格：", result.getSpecification()));
        //5.供应商编码
        bacisInfoList.add(new KeyValueBean("供应商编号：", result.getSupplierCode()));
        //6.供应商名称：
        bacisInfoList.add(new KeyValueBean("供应商名称：", result.getSupplierName()));
        //7.共入库数量
        bacisInfoList.add(new KeyValueBean("共入库数量" + unitName + "：", result.getQuantityCount().intValue()));
        //8.现有数量
        bacisInfoList.add(new KeyValueBean("现有数量" + unitName + "：", result.getResidueQuantity().intValue()));
        //9.有效期
        bacisInfoList.add(new KeyValueBean("有效期：", result.getExpirationDateStr()));
        //10.回料批号
        bacisInfoList.add(new KeyValueBean("回料批号：", result.getBatchCode()));
        //11.报废部门
        bacisInfoList.add(new KeyValueBean("报废部门：", mPackStorageDetailScrap.getScrapOrganizationName()));
        // 失效原因
        if (!TextUtils.isEmpty(mPackStorageDetailScrap.getFallcause())) {
            // The failure-cause row is added only when text is present, so the list has 11 or 12
            // rows.
            bacisInfoList.add(new KeyValueBean("失效原因：", mPackStorageDetailScrap.getFallcause()));
        }
        getView().setBacisInfo(bacisInfoList);
    }


}
