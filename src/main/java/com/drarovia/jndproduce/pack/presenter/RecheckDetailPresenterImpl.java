/*
 * Fetches one packaging check by its packaging info id and check id, and shows it as a fixed
 * checklist, a date, and a result with its remark.
 */
package com.drarovia.jndproduce.pack.presenter;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.PackagingCheckStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.out.GetPackagingCheckByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IRecheckDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class RecheckDetailPresenterImpl extends BasePresenterImpl<IRecheckDetailContract.View> implements IRecheckDetailContract.Presenter {

    private ResponseData<GetPackagingCheckByIdOut> mData;

    private void handleKeyRemarkData() {
        // Does nothing when the response has no data. The six checklist items are fixed labels,
        // all marked as conforming, whatever the response holds.
        if (mData.getData() == null) {
            return;
        }

        List<KeyValueBean> keyRemarks = new ArrayList<>();
        keyRemarks.add(new KeyValueBean("印刷内容核对：", "符合"));
        keyRemarks.add(new KeyValueBean("表面洁净核对：", "符合"));
        keyRemarks.add(new KeyValueBean("无明显脏污核对：", "符合"));
        keyRemarks.add(new KeyValueBean("破损核对：", "符合"));
        keyRemarks.add(new KeyValueBean("密封完好核对：", "符合"));
        keyRemarks.add(new KeyValueBean("无泄漏核对：", "符合"));
        getView().setKeyRemark(keyRemarks);
        getView().setDate(mData.getData().getCreateDate());
        // The result reads adjusted only when the status equals PackagingCheckStatus.ADJUSTED, and
        // good for any other status.
        getView().setRecheck(mData.getData().getStatus().intValue() == PackagingCheckStatus.ADJUSTED.status ? "已调整" : "良好", mData.getData().getRemark());
    }

    @Override
    public void getDetail(long packagingInfoId, long packagingCheckId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingCheckById(packagingInfoId, packagingCheckId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingCheckByIdOut> data = new ResponseData<>(response.body(), GetPackagingCheckByIdOut.class);
                // Any 200 reply is stored, even one with null data, which handleKeyRemarkData then
                // skips.
                if (data.getCode() == 200) {
                    mData = data;
                    handleKeyRemarkData();
                }
            }
        }));
    }

}
