/*
 * Loads one reserved-sample observation record and gives the view three parts of it: a key/value
 * list of the observed items and result, the observation images, and the signature with its edit
 * date. getData stores the successful response in mData before calling setKeyRemark, which reads
 * that field, so setKeyRemark must only run after a successful load whose data is non-null.
 */
package com.gallatix.jndproductstandard.half.sample.presenter;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.ResultTypeAnnotation;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.standard.HalfReservedObserve;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleObserverDetailContract;

import java.util.ArrayList;
import java.util.List;

public class HalfSampleObserverDetailPresenterImpl extends BasePresenterImpl<IHalfSampleObserverDetailContract.View> implements IHalfSampleObserverDetailContract.Presenter {

    /**
     * Holds the last successful response; setKeyRemark reads the record from here.
     */
    private ResponseData<HalfReservedObserve> mData;
    private List<KeyValueBean> mKeyRemarkList;

    @Override
    public void getData(String id, long halfReservedId) {
        getView().showLoading(true);
        addDisposable(HalfApi.getHalfReservedObserveById(id, halfReservedId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfReservedObserve> data = new ResponseData<>(response.body(), HalfReservedObserve.class);
                if (data.isSuccess()) {
                    mData = data;

                    HalfReservedObserve halfReservedObserve = mData.getData();
                    // A successful response with no data leaves the view unchanged, with loading
                    // already hidden.
                    if (halfReservedObserve != null) {
                        setKeyRemark();
                        getView().initContainer(halfReservedObserve.getObserveImg());
                        getView().initSignatureView(halfReservedObserve.getUserSignatureImg(), halfReservedObserve.getEditDate());
                    }
                } else {
                    getView().onFail();
                }
            }
        }));
    }

    private void setKeyRemark() {
        mKeyRemarkList = new ArrayList<>();
        mKeyRemarkList.clear();
        HalfReservedObserve halfReservedObserve = mData.getData();
        // init() is called on the record before its result string is read for the result row.
        halfReservedObserve.init();
        mKeyRemarkList.add(new KeyValueBean("产品不分层，且无异物：", "已观察"));
        mKeyRemarkList.add(new KeyValueBean("产品外观符合要求：", "已观察"));
        mKeyRemarkList.add(new KeyValueBean("结果：", halfReservedObserve.getCheckResultStr()));
        // The unqualified-description row is added only when checkResult equals
        // UN_QUALIFIED.status, so a qualified record yields three rows and an unqualified one
        // yields four.
        if (halfReservedObserve.getCheckResult() == ResultTypeAnnotation.UN_QUALIFIED.status) {
            mKeyRemarkList.add(new KeyValueBean("不合格描述：", halfReservedObserve.getRemark()));
        }
        getView().setKeyRemark(mKeyRemarkList);
    }
}
