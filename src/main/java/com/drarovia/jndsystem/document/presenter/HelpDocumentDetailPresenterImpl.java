/*
 * Loads one help document's detail over HTTP and passes it to the view. The loading indicator is
 * shown before the request and hidden in onSuccess. The body is parsed as a DocumentDetail and is
 * only shown when the response code is 200, so any other code ends with loading hidden and nothing
 * displayed.
 */
package com.drarovia.jndsystem.document.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.DocumentDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.document.contract.HelpDocumentDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class HelpDocumentDetailPresenterImpl extends BasePresenterImpl<HelpDocumentDetailContract.View> implements HelpDocumentDetailContract.Presenter {
    @Override
    public void getDocumentDetailByDocumentOrganizationId(Long documentOrganizationId) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getDocumentDetailByDocumentOrganizationId(documentOrganizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DocumentDetail> data = new ResponseData<>(response.body(), DocumentDetail.class);
                if (data.getCode() == 200) {
                    getView().showDocumentDetail(data.getData());
                }
            }
        }));
    }
}
