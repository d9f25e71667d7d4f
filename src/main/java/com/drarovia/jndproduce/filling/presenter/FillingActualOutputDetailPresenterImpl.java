/*
 * Loads a filling's actual output record and shows it as read-only label and value rows.
 * getFillingInfoById stores the record in mData and sets mFlag from whether a positive minimum
 * filling quantity is set, then builds the rows for the view. The two jump methods build
 * navigation bundles from the stored id, record and flag, so they depend on the load having
 * finished.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetFillingInfoByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingActualOutputDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FillingActualOutputDetailPresenterImpl extends BasePresenterImpl<IFillingActualOutputDetailContract.View> implements IFillingActualOutputDetailContract.Presenter {

    /**
     * Id passed to getFillingInfoById and reused by jumpRecord.
     */
    private Long mId;
    private GetFillingInfoByIdOut mData;
    /**
     * Becomes true when the loaded record has a positive minimum filling quantity and false
     * otherwise; it stays true until a load finishes, and jumpRecord sends it under key "flag".
     */
    private Boolean mFlag = true;

    @Override
    public void getFillingInfoById(Long id) {
        mId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetFillingInfoByIdOut> responseData = new ResponseData<>(response.body(), GetFillingInfoByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetFillingInfoByIdOut out = responseData.getData();
                    mData = (GetFillingInfoByIdOut) responseData.getData();
                    if (mData.getMinFillingQuantity() != null && mData.getMinFillingQuantity() > 0) {
                        // 有设置下限值
                        mFlag = true;
                    } else {
                        mFlag = false;
                    }
                    handleKeyRemarkData(out);
                }
            }
        }));
    }

    private void handleKeyRemarkData(GetFillingInfoByIdOut out) {
        List<KeyValueBean> list = new ArrayList<>();
        String unitName = out.getUnitName();
        // The unit name goes into the label, and the filling quantity is shown through intValue,
        // which drops any fraction, e.g. 12.7 shows as 12.
        list.add(new KeyValueBean(String.format("灌装数量(%s)：", unitName), out.getFillingQuantity().intValue()));
        // Loss weight is divided by 1000 for the kg row, e.g. 2500 becomes 2.5; dividing by 1000
        // always terminates, so BigDecimal.divide without a scale cannot throw here.
        list.add(new KeyValueBean("损耗重量(kg)：", MathUtil.stripTrailingZeros(out.getLossWeight().divide(new BigDecimal(1000)))));
        list.add(new KeyValueBean("损耗率(%)：", MathUtil.stripTrailingZeros(out.getLossRate())));
        // Blank text fields are shown as "-".
        list.add(new KeyValueBean("电子秤编号：", TextUtils.isEmpty(out.getBalanceWeighEquipmentCode()) ? "-" : out.getBalanceWeighEquipmentCode()));
        list.add(new KeyValueBean("电子称名：", TextUtils.isEmpty(out.getBalanceWeighEquipmentName()) ? "-" : out.getBalanceWeighEquipmentName()));
        list.add(new KeyValueBean("备注：", !TextUtils.isEmpty(out.getRemark()) ? out.getRemark() : "-"));
        getView().setKeyRemark(list);
    }

    @Override
    public void jumpProductBatchDetail() {
        Bundle bundle = new Bundle();
        // mData is set only by a successful load, so this needs getFillingInfoById to have
        // completed.
        bundle.putLong("id", mData.getProductBatchId());
        getView().jumpProductBatchDetail(bundle);
    }

    @Override
    public void jumpRecord() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putBoolean("flag", mFlag);
        getView().jumpRecord(bundle);
    }
}
