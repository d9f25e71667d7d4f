/*
 * Loads one retention-sample observation by its id and its finished-reserved id, then feeds the
 * view its images, signature and a list of label-value rows. getData stores a successful response
 * in mData, and setKeyRemark then reads it to build the rows, so setKeyRemark may only run after
 * mData holds non-null data. A failed response calls onFail, while a successful one without data
 * leaves the view unchanged.
 */
package com.gallatix.jndproductstandard.finished.sample.presenter;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.ResultTypeAnnotation;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.standard.FinishedReservedObserve;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleObserverDetailContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：留样观察明细详情
 */
public class SampleObserverDetailPresenterImpl extends BasePresenterImpl<ISampleObserverDetailContract.View>
        implements ISampleObserverDetailContract.Presenter {

    /**
     * Last successful response; setKeyRemark reads its data.
     */
    private ResponseData<FinishedReservedObserve> mData;
    private List<KeyValueBean> mKeyRemarkList;

    @Override
    public void getData(String id, Long finishedReservedId) {
        getView().showLoading(true);
        Disposable disposable = FinishedApi.getFinishedReservedObserveById(id, finishedReservedId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden on every response, before success is checked.
                getView().showLoading(false);
                ResponseData<FinishedReservedObserve> data = new ResponseData<>(response.body(), FinishedReservedObserve.class);
                if (data.isSuccess()) {
                    mData = data;
                    FinishedReservedObserve finishedReservedObserve = mData.getData();
                    // A success without a body skips all view setup and does not call onFail
                    // either.
                    if(finishedReservedObserve != null){
                        setKeyRemark();
                        getView().initContainer(finishedReservedObserve.getFinishedReservedObserveImgs());
                        getView().initSignatureView(finishedReservedObserve.getUserSignatureImg(), finishedReservedObserve.getEditDate());
                    }
                } else {
                    getView().onFail();
                }
            }
        });
        addDisposable(disposable);
    }

    private void setKeyRemark() {
        mKeyRemarkList = new ArrayList<>();
        mKeyRemarkList.clear();
        FinishedReservedObserve bean = mData.getData();
        // init() runs before getCheckResultStr is read, so the result label is derived from the
        // loaded record.
        bean.init();
        // Both observation items are always shown as observed, whatever the record holds.
        mKeyRemarkList.add(new KeyValueBean("产品不分层，且无异物：", "已观察"));
        mKeyRemarkList.add(new KeyValueBean("产品外观符合要求：", "已观察"));
        mKeyRemarkList.add(new KeyValueBean("结果：", bean.getCheckResultStr()));
        // The failure-description row appears only when the check result equals the UN_QUALIFIED
        // status; otherwise the list has three rows.
        if (bean.getCheckResult() == ResultTypeAnnotation.UN_QUALIFIED.status) {
            mKeyRemarkList.add(new KeyValueBean("不合格描述：", bean.getRemark()));
        }
        getView().setKeyRemark(mKeyRemarkList);
    }
}
