/*
 * Loads one education record by id and turns it into labelled rows for a detail view. The request
 * goes through JndSystemApi with an OkGo StringCallback, which is registered through
 * addDisposable. On success the loading indicator is hidden and the body is parsed into a
 * UserEducation. init() is called on it, and six label/value rows plus the certificate image are
 * handed to the view.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.UserEducation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IEducationExperienceDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class EducationExperienceDetailPresenterImpl extends BasePresenterImpl<IEducationExperienceDetailContract.View> implements IEducationExperienceDetailContract.Presenter {

    @Override
    public void getUserEducationById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserEducationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserEducation> data = new ResponseData<>(response.body(), UserEducation.class);
                // Rows are built only when the server code is 200 and a payload is present;
                // otherwise the view receives no setData call.
                if (data.getCode()==200 && data.getData()!=null){
                    UserEducation education = data.getData();
                    education.init();
                    List<KeyValueBean> list = new ArrayList<>();
                    list.add(new KeyValueBean("学院名：",education.getSchoolName()));
                    list.add(new KeyValueBean("专业：",education.getSpecialty()));
                    list.add(new KeyValueBean("学历：",education.getEducationStr()));
                    list.add(new KeyValueBean("类型：",education.getTypeStr()));
                    list.add(new KeyValueBean("开始日期：",education.getBeginDateStr()));
                    list.add(new KeyValueBean("结束日期：",education.getEndDateStr()));
                    // The rows reach the view in the order added above: school name, specialty,
                    // education, type, begin date, end date.
                    getView().setData(list,education.getCertificateImg());
                }
            }
        }));
    }
}
