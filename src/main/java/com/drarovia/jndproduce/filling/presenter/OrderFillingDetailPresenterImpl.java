/*
 * Drives the filling order detail screen. getOrderProductionFillingById fetches one filling
 * record, keeps its order id, record id and organization id, turns its header fields into labelled
 * rows and hands the product list to the view. The jump methods later put those stored ids into
 * Bundles for navigation. Until a load succeeds, the order and organization ids are still 0, so a
 * jump made before then carries 0 for them.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.FillingStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetOrderProductionFillingByIdOut;
import com.drarovia.api.produce.out.GetOrderProductionFillingProductDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IOrderFillingDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述： 订单灌装主表详情
 **/
public class OrderFillingDetailPresenterImpl extends BasePresenterImpl<IOrderFillingDetailContract.View> implements IOrderFillingDetailContract.Presenter {

    /**
     * Product rows reused across loads. They are cleared and refilled only when a response carries
     * a non-empty product list, so an empty list leaves the previous rows on screen.
     */
    private final List<GetOrderProductionFillingProductDetailByIdOut> mList = new ArrayList<>();
    /**
     * Order id from the last successful load, read by jumpOrderDetail and jumpInPackManager.
     */
    private long mOrderId;

    //主键ID
    private long mId;

    //组织Id
    private long mOrganizationId;

    @Override
    public void getOrderProductionFillingById(Long id) {
        // The id is stored before the request is sent, so jumpInPackManager passes it even if this
        // load fails.
        this.mId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getOrderProductionFillingById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Progress is closed before the code is checked, so a non-200 reply still
                // dismisses it.
                getView().closeProgress();
                ResponseData<GetOrderProductionFillingByIdOut> data = new ResponseData(response.body(), GetOrderProductionFillingByIdOut.class);
                // Only a 200 reply with non-null data changes state; otherwise the view keeps what
                // it already shows.
                if (data.getCode() == 200 && data.getData() != null) {
                    GetOrderProductionFillingByIdOut data1 = data.getData();
                    mOrderId = data1.getOrderId();
                    handleRemarkData(data1);
                    mOrganizationId = data1.getOrganizationId();
                    if (!ListUtils.isNullOrEmpty(data1.getGetOrderProductionFillingProductDetailByIdOuts())) {
                        mList.clear();
                        mList.addAll(data1.getGetOrderProductionFillingProductDetailByIdOuts());
                        // Only the first product is flagged to show its image, and only when it
                        // has pictures.
                        if (!ListUtils.isNullOrEmpty(mList.get(0).getProductPictures())) {
                            mList.get(0).setShowImage(true);
                        }
                        getView().setList(mList);
                    }
                }
            }
        }));
    }

    /**
     * 处理备注数据
     *
     * @param datum
     */
    private void handleRemarkData(GetOrderProductionFillingByIdOut datum) {
        // init() runs first, ahead of the text getters read below.
        datum.init();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("订单名：", datum.getOrderName()));
        list.add(new KeyValueBean("客户名：", datum.getClientName()));
        list.add(new KeyValueBean("品牌：", datum.getBrandName()));
        // intValue() is called on quantity and spare quantity here, so both must be non-null.
        list.add(new KeyValueBean("订单数量：", datum.getQuantity().intValue()));
        list.add(new KeyValueBean("备用数量：", datum.getSpareQuantity().intValue()));
        list.add(new KeyValueBean("生产产线：", datum.getOrganizationName()));
        list.add(new KeyValueBean("灌装计划完成日期：", datum.getFillingPlanDateStr()));
        // Green only when the status text equals FILLED's name; any other status, such as half
        // filled, shows baseYellow. The status text must be non-null.
        int color = datum.getFillingStatusStr().equals(FillingStatus.FILLED.name) ? R.color.green : R.color.baseYellow;
        list.add(new KeyValueBean("灌装状态：", datum.getFillingStatusStr(), color));
        list.add(new KeyValueBean("灌装实际完成日期：", datum.getFillingRealDateStr()));
        getView().setBasicInfo(list);
        getView().setCode(datum.getOrderCode(), datum.getOrderTypeStr());
    }

    /**
     * 查看产品详情
     */
    @Override
    public void jumpProductDetail(Long id, Integer position) {
        // Only the product id goes into the Bundle; position is not passed on.
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        getView().jumpProductDetail(bundle);
    }

    /**
     * 查看订单详情
     */
    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }

    /**
     * 灌装
     */
    @Override
    public void jumpInPackManager() {
        // Three ids under separate keys, each taken from the last load.
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", mOrderId);
        bundle.putLong("id", mId);
        bundle.putLong("organization_id", mOrganizationId);
        getView().jumpInPackManager(bundle);
    }

    /**
     * 查看大图
     *
     * @param list
     * @param position
     */
    @Override
    public void showBigProductImage(List<String> list, Integer position) {
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
        bundle.putInt("picture_pos", position);
        getView().jumpBigProduct(bundle);
    }
}
