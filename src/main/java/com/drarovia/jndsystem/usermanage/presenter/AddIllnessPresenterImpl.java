/*
 * Posts a new illness record once it has been signed. On success it notifies other screens through
 * the EventBus and opens the new record's detail view. onSignatureSuccess is the only entry point:
 * it shows loading and sends the request. On a 200 response with data, it posts FragmentResult
 * codes 785 and 824, then passes the new id under "id" in a Bundle to jumpDetail.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddUserIllJoin;
import com.drarovia.api.system.out.AddUserIllOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IAddIllnessContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddIllnessPresenterImpl extends BasePresenterImpl<IAddIllnessContract.View>
        implements IAddIllnessContract.Presenter {

    @Override
    public void onSignatureSuccess(AddUserIllJoin join) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.addUserIll(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddUserIllOut> data = new ResponseData(response.body(), AddUserIllOut.class);
                // The events are posted only inside this check, so listeners are not notified when
                // the add fails or returns no data.
                if (data.getCode() == 200 && data.getData() != null) {
                    EventBus.getDefault().post(new FragmentResult(785));
                    EventBus.getDefault().post(new FragmentResult(824));
                    AddUserIllOut out = data.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", out.getId());
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }
}
