/*
 * Fetches the instruction list for one order and hands it to the view. getData shows the loading
 * indicator, requests the order's instructs, and on a 200 code passes them to setRecyclerView.
 */
package com.drarovia.jndsale.order.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.Instruct;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.GetAllInstructTVByOrderIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IOrderStepContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OrderStepPresenterImpl extends BasePresenterImpl<IOrderStepContract.View> implements IOrderStepContract.Presenter {
    private ResponseData<GetAllInstructTVByOrderIdOut> mData;

    @Override
    public void getData(long OrderId) {
        //显示
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllInstructTVByOrderId(OrderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //取消弹框
                getView().showLoading(false);
                // The field is overwritten on every response, so it always holds the most recently
                // parsed reply.
                mData = new ResponseData<>(response.body(), GetAllInstructTVByOrderIdOut.class);
                //处理数据
                if (mData.getCode() == 200) {
                    List<Instruct> instructs = mData.getData().getInstructs();
                    getView().setRecyclerView(instructs);
                }
            }
        }));
    }

}
