/*
 * Sends a reject request for a pack return-to-stock record together with a free-text remark. On a
 * 200 response it posts two FragmentResult events and closes the screen. Any other code leaves the
 * screen open with no message from this code.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.returnrecord.contract.IRefundReasonContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class RefundReasonPresenterImpl extends BasePresenterImpl<IRefundReasonContract.View> implements IRefundReasonContract.Presenter {

    /**
     * 退货操作
     */
    @Override
    public void save(Long packPutInfoId, String remark) {
        // save passes the id and remark straight to the request, with no checks of its own.
        rejectePackPutInfo(packPutInfoId, remark);
    }

    // region ====================================== 请求 ======================================

    public void rejectePackPutInfo(long packPutInfoId, String remark) {
        getView().startProgress(false);

        // The id and remark go to the purchase API's reject request.
        addDisposable(JndPurchaseApi.rejectePackPutInfo(packPutInfoId, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // The body is parsed only for its code, with no data class.
                ResponseData<String> data = new ResponseData<String>(response.body(), null);

                if (data.getCode() == 200) {
                    // These are the same two event codes the edit presenter posts after signing.
                    EventBus.getDefault().post(new FragmentResult(797));
                    EventBus.getDefault().post(new FragmentResult(793));
                    // goBack is called with null once both events have been posted.
                    getView().goBack(null);
                }
            }
        }));
    }

    // endregion
}
