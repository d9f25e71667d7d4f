/*
 * Fetches one family-member record by id and shows it as labelled rows. The flow is request, hide
 * loading, parse into UserFamily, call init(), then pass four label/value rows to the view.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.UserFamily;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IFamilyMemberDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberDetailPresenterImpl extends BasePresenterImpl<IFamilyMemberDetailContract.View> implements IFamilyMemberDetailContract.Presenter {
    @Override
    public void getUserFamilyById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserFamilyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserFamily> data = new ResponseData<>(response.body(), UserFamily.class);
                // Both a 200 code and a non-null payload are required; any other response leaves
                // the view without new data.
                if (data.getCode()==200 && data.getData()!=null){
                    UserFamily family = data.getData();
                    family.init();
                    List<KeyValueBean> list = new ArrayList<>();
                    list.add(new KeyValueBean("姓名：",family.getName()));
                    list.add(new KeyValueBean("关系：",family.getRelation()));
                    list.add(new KeyValueBean("工作单位：",family.getCompanyName()));
                    list.add(new KeyValueBean("职位：",family.getPosition()));
                    // Unlike the education detail, no image goes with the rows, so setData takes
                    // only the list.
                    getView().setData(list);
                }
            }
        }));
    }
}
