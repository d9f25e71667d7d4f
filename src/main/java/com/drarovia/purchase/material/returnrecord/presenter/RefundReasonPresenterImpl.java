/*
 * Submits a rejection reason for a raw-material put record. save forwards to
 * rejectePlantrawPutInfo. On code 200, two FragmentResult events are posted and the view closes.
 * Any other code only closes the progress indicator and keeps the page open.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.returnrecord.contract.IRefundReasonContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class RefundReasonPresenterImpl extends BasePresenterImpl<IRefundReasonContract.View> implements IRefundReasonContract.Presenter {

    @Override
    public void save(long id, String code) {

        // The code argument is sent to the server as the rejection reason text.
        rejectePlantrawPutInfo(id, code);
    }

    public void rejectePlantrawPutInfo(long id, String reason) {

        getView().startProgress(false);
        addDisposable(JndPurchaseApi.rejectePlantrawPutInfo(id, reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().closeProgress();

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {

                    // These are the same two event codes the edit presenter posts after signing,
                    // so the same listeners are notified.
                    EventBus.getDefault().post(new FragmentResult(797));
                    EventBus.getDefault().post(new FragmentResult(793));
                    getView().goBack(null);
                }
            }
        }));
    }
}
