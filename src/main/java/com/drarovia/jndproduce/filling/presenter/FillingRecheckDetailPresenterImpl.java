/*
 * Fetches one recheck entry by filling info id and check id, then fills two key/value sections of
 * the view and a date. The success callback first shows a fixed checklist. It then shows the
 * entry's equipment, nine sample weights, result and remark, and finally its creation date string.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingCheck;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingRecheckDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description 灌装复核记录数据详情表
 */
public class FillingRecheckDetailPresenterImpl extends BasePresenterImpl<IFillingRecheckDetailContract.View> implements IFillingRecheckDetailContract.Presenter {
    /**
     * 获取灌装复核详情
     */
    @Override
    public void getFillingCheckById(Long fillingInfoId, Long fillingCheckId) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingCheckById(fillingInfoId, fillingCheckId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<FillingCheck> data = new ResponseData(response.body(), FillingCheck.class);
                // Only a 200 code with non-null data fills the view. Otherwise the progress
                // indicator closes and nothing else is shown.
                if (data.getCode() == 200 && data.getData() != null) {
                    FillingCheck fillingCheck = data.getData();
                    handleKeyRemarkData();
                    handleKeyData(fillingCheck);
                }
            }
        }));
    }

    /**
     * 复核处理
     */
    private void handleKeyRemarkData() {
        // All six checklist items are shown as 符合 whatever the fetched entry holds, because this
        // method takes no argument and reads no response data.
        List<KeyValueBean> keyList = new ArrayList<>();
        keyList.add(new KeyValueBean("印刷内容核对：", "符合"));
        keyList.add(new KeyValueBean("表面洁净核对：", "符合"));
        keyList.add(new KeyValueBean("无明显脏污核对：", "符合"));
        keyList.add(new KeyValueBean("破损核对：", "符合"));
        keyList.add(new KeyValueBean("密封完好核对：", "符合"));
        keyList.add(new KeyValueBean("无泄漏核对：", "符合"));
        getView().setKeyRemark(keyList);
    }

    /**
     * 复核处理
     */
    private void handleKeyData(FillingCheck fillingCheck) {
        //处理字段
        fillingCheck.init();
        // The list order is the display order: equipment code and name, one empty key/value entry
        // that takes its own slot, the nine sample weights from 1 to 9, the result, and then the
        // remark.
        List<KeyValueBean> keyList = new ArrayList<>();
        keyList.add(new KeyValueBean("电子称编号：", fillingCheck.getWeighEquipmentCode()));
        keyList.add(new KeyValueBean("电子称名称：", fillingCheck.getWeighEquipmentName()));
        keyList.add(new KeyValueBean("", ""));
        // Each weight is passed through MathUtil.stripTrailingZeros rather than being shown as the
        // raw value.
        keyList.add(new KeyValueBean("抽检1重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getOneWeight())));
        keyList.add(new KeyValueBean("抽检2重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getTwoWeight())));
        keyList.add(new KeyValueBean("抽检3重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getThreeWeight())));
        keyList.add(new KeyValueBean("抽检4重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getFourWeight())));
        keyList.add(new KeyValueBean("抽检5重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getFiveWeight())));
        keyList.add(new KeyValueBean("抽检6重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getSixWeight())));
        keyList.add(new KeyValueBean("抽检7重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getSevenWeight())));
        keyList.add(new KeyValueBean("抽检8重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getEightWeight())));
        keyList.add(new KeyValueBean("抽检9重量(g)：", MathUtil.stripTrailingZeros(fillingCheck.getNineWeight())));
        keyList.add(new KeyValueBean("复核结果：", fillingCheck.getStatusStr()));
        // A null or empty remark is shown as -, since TextUtils.isEmpty treats both cases the
        // same.
        keyList.add(new KeyValueBean("备注：", TextUtils.isEmpty(fillingCheck.getRemark()) ? "-" : fillingCheck.getRemark()));
        getView().setRecheck(keyList);
        // The date is sent through a separate view call, not as part of the key list.
        getView().setDate(fillingCheck.getCreateDateStr());
    }
}
