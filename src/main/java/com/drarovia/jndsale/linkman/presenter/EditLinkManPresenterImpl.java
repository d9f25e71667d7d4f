/*
 * Validates the edited fields of an existing contact and saves them with JndSaleApi.upLinkmanById.
 * The screen must first pass the contact to setClientLinkMansBean, which also seeds the default
 * flag; the tab listener may then change that flag. On a 200 response the edits are copied into
 * the same Linkman object, which is posted as result 2504 before the screen closes.
 */
package com.drarovia.jndsale.linkman.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.linkman.contract.IEditLinkManContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditLinkManPresenterImpl extends BasePresenterImpl<IEditLinkManContract.View> implements IEditLinkManContract.Presenter{
    private Linkman mClientLinkMansBean;// 缓存客户联系人数据， 用于保存后返回前个页面使用
    /**
     * Sent as the first argument of every save; tab selections override the value copied from the
     * contact.
     */
    private int mDefault = 0;// 联系人默认状态标识

    @Override
    public void upLinkmanById(String address, String area, String city, String province, Long customerId, Long linkmanId, String email, String linkman, String linkmanphone) {
        // Same rules as in AddLinkManPresenterImpl: all failing fields are reported together, and
        // nothing is sent when any fail.
        if (!canGoNext(address, area, city, province, linkman, linkmanphone, email))
            return;

        getView().startProgress(false);
        // The flag sent is mDefault as it stands at save time, not the contact's stored value.
        addDisposable(JndSaleApi.upLinkmanById(mDefault, address, area, city, province, customerId, linkmanId, email, linkman, linkmanphone, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // No data class is given, so only the response code is used here.
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // 赋值新数据
                    // The bean is updated only once the server takes the edit. This local bean,
                    // not a server response, is what gets returned.
                    mClientLinkMansBean.set_default(mDefault);
                    // These setters act on the object given to setClientLinkMansBean, so the
                    // caller's own instance sees the edits as well.
                    mClientLinkMansBean.setAddress(address);
                    mClientLinkMansBean.setArea(area);
                    mClientLinkMansBean.setCity(city);
                    mClientLinkMansBean.setProvince(province);
                    mClientLinkMansBean.setEmail(email);
                    mClientLinkMansBean.setLinkman(linkman);
                    mClientLinkMansBean.setLinkmanphone(linkmanphone);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("linkman_bean", mClientLinkMansBean);// 传值

                    // Only result 2504 is posted here, unlike the add flow, which also posts 787.
                    EventBus.getDefault().post(new FragmentResult(2504, bundle));

                    getView().goBack(null);
                }
            }
        }));
    }

    /**
     * Returns false and shows errors through the view if any rule fails, and returns false with no
     * message if there is no context.
     */
    private boolean canGoNext(String address, String area, String city, String provice, String name, String phone, String email) {
        if (getContext() == null)
            return false;

        List<Integer> errorIds = new ArrayList<>();
        List<String> errorString = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            errorIds.add(R.id.et_name);
            errorString.add(getContext().getString(R.string.sale_pls_input_linkman_name));
        }

        // At most one phone error: empty takes priority over invalid format.
        if (TextUtils.isEmpty(phone)) {
            errorIds.add(R.id.et_phone);
            errorString.add(getContext().getString(R.string.sale_pls_input_linkman_phone));
        } else if (!VerifyUtil.isValidMobileNumber(phone)) {
            errorIds.add(R.id.et_phone);
            errorString.add(getContext().getString(R.string.sale_pls_input_right_phone_num));
        }

        if (!TextUtils.isEmpty(email)) {// 可选输入
            if (!VerifyUtil.isValidEmailAddress(email)) {// 输入不为空，但输入的邮箱格式不对
                errorIds.add(R.id.et_email);
                errorString.add(getContext().getString(R.string.sale_pls_input_right_email));
            }
        }

        // One shared error on et_address covers all four address parts.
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
    public void setClientLinkMansBean(Linkman clientLinkMansBean) {
        // Stored by reference, not copied; the contact must be non-null because its default flag
        // is read next.
        mClientLinkMansBean = clientLinkMansBean;
        // Seeds the flag so that a save without any tab click keeps the contact's current default
        // state.
        mDefault = clientLinkMansBean.get_default();
    }

    @Override
    public OnTabSelectListener onTabSelectListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 marks the contact as default (1) and any other tab clears it (0); for
                // example, selecting tab 1 stores 0.
                if (position == 0) mDefault = 1;
                else mDefault = 0;
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
    }

    @Override
    public JndEditTextView.OnTextChange onTextChange() {
        // Clears every shown error on any text change, matching the add presenter.
        return (text, start, before, count) -> {
            getView().clearError();
        };
    }

}
