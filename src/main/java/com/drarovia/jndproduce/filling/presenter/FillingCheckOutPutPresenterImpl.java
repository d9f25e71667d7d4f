/*
 * Loads the fill limits for one filling record and turns them into an allowed bottle-count range
 * and a remaining weight limit. It then recomputes an estimated leftover weight and fill rate as
 * the user types a bottle count and a weight. getFillingInfoMaxFillingQuantityById must run first,
 * because it stores mId and mData, which the text listeners, createSuit and jumpRecord all read.
 * The typed weight is multiplied by 1000 before it is compared with or subtracted from the server
 * residue, and the displayed limit and leftover are divided by 1000. Scrapped bottles count
 * against the residue in the weight calculations.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetFillingInfoMaxFillingQuantityByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingCheckOutPutContract;
import com.drarovia.resources.view.JndEditTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * &#064;Describe: 待分装生产 - 待检测 - 考评
 */
public class FillingCheckOutPutPresenterImpl extends BasePresenterImpl<IFillingCheckOutPutContract.View> implements IFillingCheckOutPutContract.Presenter{

    /**id*/
    private long mId;
    /**服务端返回的灌装数量数据*/
    private GetFillingInfoMaxFillingQuantityByIdOut mData;
    /**瓶数*/
    private String mNumber = "";
    /**重量*/
    private String mWeight = "";
    /**最小瓶数*/
    private int numMin = 1;
    /**最大瓶数*/
    private int numMax;
    /**报废瓶数*/
    private Integer mFillingScrapQuantity = 0;
    /**剩余可灌装瓶数是否大于0*/
    private Boolean mFlag = true;

    @Override
    public void getFillingInfoMaxFillingQuantityById(Long id) {
        mId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoMaxFillingQuantityById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetFillingInfoMaxFillingQuantityByIdOut> responseData = new ResponseData<>(response.body(),GetFillingInfoMaxFillingQuantityByIdOut.class);
                if (responseData.getCode() == 200 ){
                    GetFillingInfoMaxFillingQuantityByIdOut data = responseData.getData();
                    mData = data;
                    // mFillingScrapQuantity starts at 0 and is only replaced by a positive server
                    // value, so the first load of a record that has scrap reports a mismatch and
                    // resets the view.
                    if(mFillingScrapQuantity.compareTo(data.getFillingScrapQuantity()) != 0){
                        // 如果本地记录和当前获取的报废瓶数不等，重置界面数据
                        getView().reset();
                    }
                    // Any scrap lets the minimum bottle count drop to 0.
                    if (data.getFillingScrapQuantity() > 0) {
                        mFillingScrapQuantity = data.getFillingScrapQuantity();
                        numMin = 0;
                    }
                    // When the pack limit is the smaller one, the range is that limit less scrap.
                    // For example, pack 20, half 25 and scrap 2 give 18.
                    if (data.getPackMaxFillingQuantity() < data.getHalfMaxFillingQuantity()){
                        numMax = (Math.min(data.getPackMaxFillingQuantity(), data.getHalfMaxFillingQuantity())) - mFillingScrapQuantity;
                    }else{
                        // Otherwise the count comes from the weight residue: (residue − scrap ×
                        // simpleWeight) ÷ simpleWeight, rounded up. For example, residue 10000,
                        // scrap 2 and simpleWeight 300 give 9400 ÷ 300 = 31.33, which rounds up to
                        // 32 and becomes 31 after the decrement below.
                        BigDecimal num = data.getHalfReceiveResidue().subtract(new BigDecimal(mFillingScrapQuantity).multiply(data.getSimpleWeight())).divide(data.getSimpleWeight(), 0, RoundingMode.UP);
                        numMax = num.intValue();
                        // 上限取计算结果减一，且不小于0
                        numMax--;
                        if(numMax < 0){
                            numMax = 0;
                        }
                    }
                    // When no bottles are allowed, the minimum also becomes 0, so the range is
                    // never 1 to 0.
                    if (numMax ==0 ){
                        numMin = 0;
                    }
                    // 最大瓶数减去报废瓶数后是否还有剩余
                    if ((Math.min(data.getPackMaxFillingQuantity(), data.getHalfMaxFillingQuantity())) - (data.getFillingScrapQuantity()) >0 ){
                        mFlag = true;
                    }else{
                        mFlag = false;
                    }
                    getView().setNumber("" + data.getPackMaxFillingQuantity(), "" + data.getHalfMaxFillingQuantity(), numMin, numMax, data.getUnitName());
                    // The weight limit is the residue left after numMax bottles and the scrap
                    // bottles, shown divided by 1000. For example, 10000 - (31 + 2) * 300 = 100
                    // gives 0.1. Dividing by 1000 always
                    // terminates, so the unscaled divide cannot throw.
                    BigDecimal weight = mData.getHalfReceiveResidue().subtract(new BigDecimal(numMax + mFillingScrapQuantity).multiply(mData.getSimpleWeight()));
                    getView().setWeightLimit(weight.divide(new BigDecimal(1000)));
                    // reset runs again after the new range and limit are set, whether or not the
                    // scrap count changed.
                    getView().reset();
                }
            }
        }));
    }

    @Override
    public void createSuit(Long balanceWeighEquipmentId, String balanceWeighEquipmentCode, String balanceWeighEquipmentName, String fillingQuantity, String halfResidueWeight, final String remark) {
        getView().startProgress(true);
        // Sends the mId stored by the last load. The view moves to the detail screen only on a 200
        // code.
        addDisposable(JndProduceApi.upFillingInfoFillingQuantityById(mId, balanceWeighEquipmentId, balanceWeighEquipmentCode, balanceWeighEquipmentName, fillingQuantity, halfResidueWeight, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200 ) {
                    final Bundle bundle = new Bundle();
                    bundle.putLong("id",mId);
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    @Override
    public JndEditTextView.OnTextChange onNumberChange() {
        // Needs mData from a completed load. A typed count takes the place of numMax in the
        // residue. For example, residue 10000, count 30, scrap 2 and simpleWeight 300 leave 400,
        // which is shown as a limit of 0.4.
        return (message, start, before, count) -> {
            mNumber = message;
            if (!TextUtils.isEmpty(message)){
                BigDecimal weight = mData.getHalfReceiveResidue().subtract(new BigDecimal(message).multiply(mData.getSimpleWeight()));
                if (mFillingScrapQuantity!=null && mFillingScrapQuantity > 0){
                    weight = weight.subtract(new BigDecimal(mFillingScrapQuantity).multiply(mData.getSimpleWeight()));
                }
                /** 输入框数据需要同步更新 */
                BigDecimal divide = !TextUtils.isEmpty(mWeight) ? new BigDecimal(mWeight) : BigDecimal.ZERO;
                // If the typed weight scaled by 1000 exceeds the new residue (for example 0.5
                // gives 500, which is more than 400), the weight input and results are cleared and
                // an error asks for re-entry.
                if (weight.compareTo(divide.multiply(new BigDecimal(1000)))<0){
                    mWeight = "";
                    getView().setText("","");
                    getView().setWeightErrorText("可输入范围已变，重新输入");
                }
                getView().setWeightLimit(weight.divide(new BigDecimal(1000)));
            }else{
                // An empty count falls back to the largest allowed count, which gives the same
                // limit as after loading.
                BigDecimal weight = mData.getHalfReceiveResidue().subtract(new BigDecimal(numMax + mFillingScrapQuantity).multiply(mData.getSimpleWeight()));
                getView().setWeightLimit(weight.divide(new BigDecimal(1000)));
            }
            calculate();
        };
    }

    @Override
    public JndEditTextView.OnTextChange onWeightChange() {
        return (message, start, before, count) -> {
            mWeight = message;
            calculate();
        };
    }

    /**预估填充率*/
    private void calculate(){
        // Both inputs are needed; if either one is empty, the results are cleared.
        if(TextUtils.isEmpty(mWeight)){
            getView().setText("","");
            return;
        }
        if(TextUtils.isEmpty(mNumber)){
            getView().setText("","");
            return;
        }
        Integer num = Integer.valueOf(mNumber);
        // num counts the scrap bottles as well as the typed bottles.
        if (mFillingScrapQuantity!=null && mFillingScrapQuantity>0){
            num = num + mFillingScrapQuantity;
        }
        BigDecimal divisor = new BigDecimal(mWeight);
        // Leftover = residue − weight × 1000 − num × simpleWeight, and rate = leftover ÷ (residue
        // − weight × 1000), cut to four decimals and multiplied by 100. For example, residue
        // 10000, weight 0.1, and 30 bottles plus 2 scrap at 300 give a leftover of 300. Then 300 ÷
        // 9900 becomes 0.0303, which shows as 3.03, next to a leftover of 0.3.
        BigDecimal dividend = mData.getHalfReceiveResidue().subtract(divisor.multiply(new BigDecimal(1000))).subtract(new BigDecimal(num).multiply(mData.getSimpleWeight()));
        BigDecimal divisorFill = divisor.multiply(new BigDecimal(1000));
        BigDecimal newRate = dividend.divide(mData.getHalfReceiveResidue().subtract(divisorFill),4, RoundingMode.DOWN).multiply(new BigDecimal(100));
        getView().setText(MathUtil.stripTrailingZeros(dividend.divide(new BigDecimal(1000))), MathUtil.stripTrailingZeros(newRate));
    }

    @Override
    public void jumpRecord() {
        final Bundle bundle = new Bundle();
        bundle.putLong("id",mId);
        bundle.putBoolean("flag", mFlag);
        getView().jumpRecord(bundle);
    }
}
