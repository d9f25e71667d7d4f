/*
 * Validates a new contact's fields and, if they pass, sends them to the server with
 * JndSaleApi.addLinkman. Validation collects every failing field and shows them all at once
 * through the view's setError. On a 200 response with a parsed contact, two FragmentResult events
 * go out on the default EventBus and the screen is closed.
 */
package com.drarovia.jndsale.linkman.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.linkman.contract.IAddLinkManContract;
import com.drarovia.resources.view.JndEditTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddLinkManPresenterImpl extends BasePresenterImpl<IAddLinkManContract.View> implements IAddLinkManContract.Presenter{

    @Override
    public void addLinkman(Integer ifDefault, String address, String area, String city, String province, Long customerId, String email, String linkman, String linkmanphone) {
        // Nothing is sent and no progress indicator appears when any field fails.
        if (!canGoNext(address, area, city, province, linkman, linkmanphone, email))
            return;

        getView().startProgress(false);
        // The returned request is registered with addDisposable, so its lifetime is tied to this
        // presenter.
        addDisposable(JndSaleApi.addLinkman(ifDefault, address, area, city, province, customerId, email, linkman, linkmanphone, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only onSuccess is overridden, so the progress indicator is closed on this path
                // alone.
                getView().closeProgress();


                // The body is parsed into a Linkman, so on success getData holds the newly created
                // contact.
                ResponseData data = new ResponseData(response.body(), Linkman.class);
                // Any other code, or a missing contact, leaves the screen open and posts no
                // events.
                if (data.getCode() == 200 && data.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("linkman_bean", (Parcelable) data.getData());// 传值

                    // Result 2504 carries the new contact under the key linkman_bean; result 787
                    // below is sent with no bundle. Both are posted before the screen closes.
                    EventBus.getDefault().post(new FragmentResult(2504, bundle));

                    EventBus.getDefault().post(new FragmentResult(787));

                    getView().goBack(null);
                }
            }
        }));
    }

    /**
     * Returns true only when every rule passes. For example, an empty name together with the phone
     * "123" (if VerifyUtil rejects it) gives two errors, one for et_name and one for et_phone.
     */
    private boolean canGoNext(String address, String area, String city, String provice, String name, String phone, String email) {
        // Without a context no message strings can be read, so the save stops without showing any
        // error.
        if (getContext() == null)
            return false;

        List<Integer> errorIds = new ArrayList<>();
        List<String> errorString = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            errorIds.add(R.id.et_name);
            errorString.add(getContext().getString(R.string.sale_pls_input_linkman_name));
        }

        if (TextUtils.isEmpty(phone)) {
            errorIds.add(R.id.et_phone);
            errorString.add(getContext().getString(R.string.sale_pls_input_linkman_phone));
        } else if (!VerifyUtil.isValidMobileNumber(phone)) {
            errorIds.add(R.id.et_phone);
            errorString.add(getContext().getString(R.string.sale_pls_input_right_phone_num));
        }

        // Email is optional; it is checked only when something was entered.
        if (!TextUtils.isEmpty(email)) {
            if (!VerifyUtil.isValidEmailAddress(email)) {
                errorIds.add(R.id.et_email);
                errorString.add(getContext().getString(R.string.sale_pls_input_right_email));
            }
        }

        // The four address parts share a single error on et_address, so several empty parts still
        // add only one entry.
        if (TextUtils.isEmpty(provice) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area) || TextUtils.isEmpty(address)) {
            errorIds.add(R.id.et_address);
            errorString.add(getContext().getString(R.string.sale_pls_input_linkman_address));
        }

        if (errorIds.size() > 0) {// 显示错误信息
            getView().setError(errorIds, errorString);
            return false;
        }
        return true;
    }

    @Override
    public JndEditTextView.OnTextChange onTextChange() {
        // Any text change in a field that uses this listener clears all the shown errors, not just
        // that field's.
        return (text, start, before, count) -> {
            getView().clearError();
        };
    }

}
