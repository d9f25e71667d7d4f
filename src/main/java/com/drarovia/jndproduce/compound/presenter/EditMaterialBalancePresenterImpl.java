/*
 * Presenter for the material balance edit screen of one production batch: it loads the batch's
 * scrap weight and maximum allowed loss, turns them and the ConfectInfo given at construction into
 * label/value rows for the view, and submits the actual remaining weight that ends the material
 * balance. The ConfectInfo is held for the presenter's lifetime and is read again on each
 * successful load. Results reach the view through getView() and, for the submit, through the
 * caller's Action0 callback.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ScrapWeightAndMaxLoss;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IEditMaterialBalanceContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：物料平衡表Impl
 */
public class EditMaterialBalancePresenterImpl extends BasePresenterImpl<IEditMaterialBalanceContract.View>
        implements IEditMaterialBalanceContract.Presenter {
    /**
     * Batch data supplied by the caller; only setBacisInfo reads it, after calling init() on it.
     */
    private ConfectInfo confectInfo;

    public EditMaterialBalancePresenterImpl(ConfectInfo confectInfo) {
        this.confectInfo = confectInfo;
    }

    /**
     * 获取报废重量及最大损耗重量
     *
     * @param confectInfoId 生产批次ID
     */
    @Override
    public void getScrapWeightAndMaxLossById(Long confectInfoId) {
        // Loading is switched off only inside onSuccess, so a response with a code other than 200
        // leaves the view without new rows.
        getView().showLoading(true);
        addDisposable(JndProduceApi.getScrapWeightAndMaxLossById(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // The body is parsed into ScrapWeightAndMaxLoss, and getData() is passed on
                // unchecked when the code is 200.
                ResponseData<ScrapWeightAndMaxLoss> responseData = new ResponseData<>(response.body(), ScrapWeightAndMaxLoss.class);
                if (responseData.getCode() == 200) {
                    setBacisInfo(responseData.getData());
                }
            }
        }));
    }

    /**
     * 修改实际存量重量 并 结束物料平衡
     *
     * @param confectInfoId      生产批次ID
     * @param realityExistWeight 实际存量重量
     * @param organizationId     组织ID
     * @param variableId         变量值ID
     * @param remarks            备注
     * @param callBack           回调
     */
    @Override
    public void upRealityExistWeightById(Long confectInfoId, BigDecimal realityExistWeight, Long organizationId, String variableId, String remarks, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upRealityExistWeightById(confectInfoId, realityExistWeight, organizationId, variableId, remarks, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // No data class is given because only the response code is read here.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // The caller's callback runs before the view is told of success.
                    callBack.call(true);
                    getView().upRealityExistWeightSuccessful();
                } else if (responseData.getCode() == 102737) {
                    getView().showMessage("半成品生产报废单需审核完成后才可以结束物料平衡");
                    callBack.call(false);
                }
            }
        }));
    }

    /**
     * 设置基本信息
     *
     * @param scrapWeightAndMaxLoss 报废重量/最大允许损耗重量
     */
    private void setBacisInfo(ScrapWeightAndMaxLoss scrapWeightAndMaxLoss) {
        // init() is called on the shared ConfectInfo before its getters are read, on every
        // successful load.
        confectInfo.init();
        final List<KeyValueBean> basicInfoList = new ArrayList<>();
        basicInfoList.add(new KeyValueBean("设备编号：", confectInfo.getEquipmentCode())); // 设备编号
        // The equipment weight is divided by 1000 to match the kg label, so a stored 500000 is
        // shown as 500.
        basicInfoList.add(new KeyValueBean("锅最大配制重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getEquipmentWeight(), new BigDecimal("1000"))))); // 锅最大配制重量(kg)
        BigDecimal totalPlanConfectWeight = confectInfo.getTotalPlanConfectWeight();
        // A null or zero planned total is shown as the "use stock" text instead of a number;
        // otherwise it is divided by 1000 like the other weights.
        basicInfoList.add(new KeyValueBean("总预配制重量(kg)：", (totalPlanConfectWeight == null || totalPlanConfectWeight.compareTo(BigDecimal.ZERO) == 0) ? "使用库存" : MathUtil.stripTrailingZeros(MathUtil.divide(totalPlanConfectWeight, new BigDecimal("1000"))))); // 总预配制重量(kg)
        BigDecimal maxLoss = scrapWeightAndMaxLoss.getMaxLoss();
        // A null or zero max loss is shown as "0" rather than passed to the divide call.
        basicInfoList.add(new KeyValueBean("本批次最大允许损耗重量(kg)", (maxLoss == null || maxLoss.compareTo(BigDecimal.ZERO) == 0) ? "0" : MathUtil.stripTrailingZeros(MathUtil.divide(maxLoss, new BigDecimal("1000"))), true)); // 最大损耗重量(kg)

        // The raw response object goes to the view along with the display rows.
        getView().setBacisInfo(basicInfoList, scrapWeightAndMaxLoss);
    }
}
