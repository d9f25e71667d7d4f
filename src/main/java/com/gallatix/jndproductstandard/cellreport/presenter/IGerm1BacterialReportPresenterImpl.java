/*
 * Loads one total-bacterial-count result and presents it as a one-row table with requirement,
 * result and evaluation columns. getData stores the CellPassBean in mBean and requests the detail
 * through CellApi.getHalfCellDetail, and on a successful parse with non-null data the callback
 * calls handleData. handleData reads both mData and mBean, so it depends on getData having set
 * them first. It formats the count, labels the judge status, builds the limit text and colours the
 * evaluation column.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IGerm1BacterialReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 菌落总数
 */
public class IGerm1BacterialReportPresenterImpl extends BasePresenterImpl<IGerm1BacterialReportContract.View> implements IGerm1BacterialReportContract.Presenter {


    private CellPassBean mBean;
    private ResponseData<BlockGermColiform> mData;
    /**
     * Limit taken from the argument named bacterial_a. It is cleared for each item, so it stays
     * null when no argument matches.
     */
    private BigDecimal mScopeA;


    /**
     * Loading is shown before the request and hidden in onSuccess; a failed or empty response
     * gives the view no table.
     */
    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;
        final int type = bean.getType();
        getView().showLoading(true);
        addDisposable(
                CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(),BlockGermColiform.class);
                        if (mData.isSuccess() && mData.getData() != null) {
                            handleData();
                        }
                    }
                })
        );
    }


    private void handleData(){
        BlockGermColiform data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();

        CellTableBean bean = new CellTableBean();
        // A non-empty result is parsed as BigDecimal, so any zero, such as "0" or "0.00", shows as
        // "<10", and other values print in BigDecimal form. A result that is neither numeric nor
        // "<10" makes the constructor throw NumberFormatException.
        if(!TextUtils.isEmpty(result)){
            // Maps "<10" to 0 so that it parses and comes back out as "<10" below.
            if("<10".equals(result)){
                result = "0";
            }
            BigDecimal big = new BigDecimal(result);
            if(big.compareTo(new BigDecimal(0)) == 0){
                bean.setResult("<10");
            }else{
                bean.setResult(big+"");
            }
        }else{
            // With no result, a judge equal to the ordinal of JudgeResult.NOT_APPLICABLE shows
            // "不适用"; any other judge shows "不可计".
            if(data.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()){
                bean.setResult("不适用");
            }else{
                bean.setResult("不可计");
            }
        }

        // A judge that matches none of these four statuses leaves judgeStr unset.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else if(judge == JudgeResultStatus.NOT_APPLICABLE.status){
            bean.setJudgeStr("不适用");
        }else if(judge == JudgeResultStatus.NOT_COUNTED.status){
            bean.setJudgeStr("不可计");
        }


        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Cleared before the scan so that no earlier value carries over. The loop does not break,
        // so the last argument named bacterial_a wins. size() is called on the list, so it must
        // not be null.
        mScopeA = null;
        for(int i=0; i< companyItemArguments.size();i++){
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            String englishName = companyItemArgument.getEnglishName();
            if("bacterial_a".equals(englishName)){
                mScopeA = companyItemArgument.getValue();
            }
        }
        // Only the first remark is used; a null or empty list leaves it empty.
        String remark = "";
        if(!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())){
            remark = mBean.getArgumentRemarkList().get(0);
        }
        // A limit of 1000 with no remark gives "≤1000"; with no matching argument only the remark
        // remains.
        bean.setRequestStr((mScopeA == null ? "" : "≤" + mScopeA) + remark);

        // The second argument names the CellTableBean field each column reads, so it must match
        // the properties set above.
        Column<String> requestColumn = new Column<>("指标要求","requestStr");
        Column<String> resultColumn = new Column<>("检测结果","result");
        Column<String> judgeColumn = new Column<>("单项评价","judgeStr");
        // Colour is picked by comparing the drawn text with the same string resources used for
        // judgeStr. The qualified label is green and the disqualified label red. Everything else,
        // including an unset value, uses the normal text colour resolved through SkinUtil.
        judgeColumn.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object value, String value2, int position) {
                if (getContext().getString(R.string.qualification).equals(value2)) {
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen)));
                } else if(getContext().getString(R.string.disqualification).equals(value2)){
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed)));
                }else{
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor)));
                }
            }
        });
        List<CellTableBean> items = new ArrayList<>();
        items.add(bean);
        TableData<CellTableBean> tableData = new TableData<>("",items,requestColumn,resultColumn,judgeColumn);
        getView().setData(tableData);
    }




}
