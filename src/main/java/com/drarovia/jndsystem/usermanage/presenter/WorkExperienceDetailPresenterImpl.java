/*
 * Loads one work-experience record by id and turns it into labelled rows for the view. The request
 * starts with a loading indicator and is registered through addDisposable. On success the response
 * body is parsed into a UserWord, and only a 200 code with non-null data produces rows, which go
 * to the view with the leave image.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.UserWord;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IWorkExperienceDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class WorkExperienceDetailPresenterImpl extends BasePresenterImpl<IWorkExperienceDetailContract.View> implements IWorkExperienceDetailContract.Presenter {

    @Override
    public void getUserWordById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserWordById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The indicator is hidden on every success callback, including a non-200 code,
                // which leaves the view with no data.
                getView().showLoading(false);
                ResponseData<UserWord> data = new ResponseData<>(response.body(), UserWord.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    UserWord userWord = data.getData();
                    // Called before any getter is read, so whatever it prepares is in place for
                    // the rows built below.
                    userWord.init();
                    // Row order here is the display order: company, position, duties, leave
                    // reason, begin date, end date.
                    List<KeyValueBean> list = new ArrayList<>();
                    list.add(new KeyValueBean("工作单位：", userWord.getCompanyName()));
                    list.add(new KeyValueBean("职位：", userWord.getPosition()));
                    list.add(new KeyValueBean("职责简述：", userWord.getDecription()));
                    list.add(new KeyValueBean("离职原因：", userWord.getLeaveCause()));
                    list.add(new KeyValueBean("开始日期：", userWord.getBeginDateStr()));
                    list.add(new KeyValueBean("结束日期：", userWord.getEndDateStr()));
                    getView().setData(list, userWord.getLeaveImg());
                }
            }
        }));

    }
}
