/*
 * Shows a material balance sheet by chaining two requests: the scrap weight and maximum loss are
 * fetched first, then the sheet itself, and the first result is copied onto the second before
 * anything is displayed. From the merged ConfectInfo it builds a basic-info list and a
 * material-balance list, and the latter carries a loss weight and loss rate computed here. Each
 * request toggles the loading indicator and proceeds only on response code 200, so if the first
 * step fails the sheet is never requested.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ScrapWeightAndMaxLoss;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IMaterialBalanceDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 物料平衡单详情
 */
public class MaterialBalanceDetailPresenterImpl extends BasePresenterImpl<IMaterialBalanceDetailContract.View> implements IMaterialBalanceDetailContract.Presenter {

    @Override
    public void getScrapWeightAndMaxLossById(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getScrapWeightAndMaxLossById(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), ScrapWeightAndMaxLoss.class);
                if (responseData.getCode() == 200) {
                    // The sheet request starts only after this one succeeds, because its handler
                    // needs the maxLoss and scrapWeight carried in this result.
                    getConfectInfoById(confectInfoId, (ScrapWeightAndMaxLoss) responseData.getData());
                }
            }
        }));
    }

    /**
     * 根据id查询物料平衡单
     */
    private void getConfectInfoById(Long confectInfoId, ScrapWeightAndMaxLoss scrapWeightAndMaxLoss) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectInfoById(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), ConfectInfo.class);
                if (responseData.getCode() == 200) {
                    ((ConfectInfo) responseData.getData()).setMaxLoss(scrapWeightAndMaxLoss.getMaxLoss());
                    ((ConfectInfo) responseData.getData()).setScrapWeight(scrapWeightAndMaxLoss.getScrapWeight());
                    // Both builders call init() on the same object, and setMaterialBalance reads
                    // the scrapWeight copied onto it just above.
                    setBasicInfo((ConfectInfo) responseData.getData());
                    setMaterialBalance((ConfectInfo) responseData.getData());
                }
            }
        }));
    }

    /**
     * 基本信息
     */
    private void setBasicInfo(ConfectInfo confectInfo) {
        confectInfo.init();
        List<KeyValueBean> compoundBasicInfo = new ArrayList<>();
        compoundBasicInfo.add(new KeyValueBean("设备编号：", confectInfo.getEquipmentCode()));
        compoundBasicInfo.add(new KeyValueBean("锅最大配制重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getEquipmentWeight(), new BigDecimal("1000")))));
        // A planned total that is null or zero shows the text 使用库存 instead of a weight; any other
        // value is shown in kg, so 120000 displays as 120.
        compoundBasicInfo.add(new KeyValueBean("总预配制重量(kg)：", confectInfo.getTotalPlanConfectWeight() != null && confectInfo.getTotalPlanConfectWeight().compareTo(BigDecimal.ZERO) != 0 ? MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getTotalPlanConfectWeight(), new BigDecimal("1000"))) : "使用库存"));
        getView().setBasicInfo(compoundBasicInfo);
    }

    /**
     * 物料平衡信息
     */
    private void setMaterialBalance(ConfectInfo confectInfo) {
        confectInfo.init();
        // Loss is the planned total minus the sum of actual output and scrap, in the stored unit.
        // It goes negative when output plus scrap exceed the plan.
        BigDecimal wastage = MathUtil.subtract(confectInfo.getTotalPlanConfectWeight(), MathUtil.add(confectInfo.getRealityExistWeight(), confectInfo.getScrapWeight()));
        BigDecimal wastageRate = BigDecimal.ZERO;
        // The rate stays zero when there is no loss, which also skips the division. Otherwise it
        // is loss over the planned total minus scrap, times 100: plan 10000, output 7500 and scrap
        // 2000 give a loss of 500 and a rate of 500 / 8000 × 100 = 6.25.
        if (wastage.compareTo(BigDecimal.ZERO) != 0) {
            wastageRate = MathUtil.multiply(MathUtil.divide(wastage, MathUtil.subtract(confectInfo.getTotalPlanConfectWeight(), confectInfo.getScrapWeight())), new BigDecimal("100"));
        }

        List<KeyValueBean> materialBalance = new ArrayList<>();
        materialBalance.add(new KeyValueBean("电子称编号：", confectInfo.getWeighEquipmentCode()));
        materialBalance.add(new KeyValueBean("电子称名：", confectInfo.getWeighEquipmentName()));
        // An entry with an empty key and value sits between the scale fields and the weight fields
        // as a list position.
        materialBalance.add(new KeyValueBean("", ""));
        materialBalance.add(new KeyValueBean("实际出锅重量（kg）：", confectInfo.getRealityExistWeightStr()));
        // Loss is shown in kg, so the 500 from the example above displays as 0.5.
        materialBalance.add(new KeyValueBean("损耗重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(wastage, new BigDecimal("1000")))));
        // The rate is truncated, not rounded, to four decimal places before trailing zeros are
        // removed, so 6.25 stays 6.25 and 3.06129 becomes 3.0612.
        materialBalance.add(new KeyValueBean("损耗率(%)：", MathUtil.stripTrailingZeros(wastageRate.setScale(4, BigDecimal.ROUND_DOWN))));
        getView().setMaterialBalance(materialBalance);
    }
}
