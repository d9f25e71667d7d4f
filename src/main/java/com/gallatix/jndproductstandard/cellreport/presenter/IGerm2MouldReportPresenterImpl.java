/*
 * Fetches a mould count for one item and shows it as a one-row table of requirement, result and
 * evaluation. getData keeps the CellPassBean in mBean and asks CellApi.getHalfCellDetail for the
 * detail; when the parsed ResponseData reports success and holds data, it runs handleData.
 * handleData depends on both fields being set by that path. It formats the count, turns the judge
 * into a label, builds the limit text from the mould_a argument and the first remark, and colours
 * the evaluation column.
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
import com.drarovia.api.productstandard.standard.entity.BlockGermMould;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IGerm2MouldReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 霉菌
 */
public class IGerm2MouldReportPresenterImpl extends BasePresenterImpl<IGerm2MouldReportContract.View> implements IGerm2MouldReportContract.Presenter {

    private CellPassBean mBean;
    private ResponseData<BlockGermMould> mData;
    /**
     * Limit read from the argument named mould_a. It is cleared for each item, so it stays null
     * when no argument matches.
     */
    private BigDecimal mScopeA;


    /**
     * The callback hides the loading state shown here; when isSuccess is false or the data is
     * null, the view is left without a table.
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
                        mData = new ResponseData<>(response.body(),BlockGermMould.class);
                        if (mData.isSuccess() && mData.getData() != null) {
                            handleData();
                        }
                    }
                })
        );

    }


    private void handleData(){
        BlockGermMould data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();

        CellTableBean bean = new CellTableBean();
        // Any zero value, whether "0", "0.0" or a mapped "<10", is shown as "<10", since compareTo
        // ignores scale; a result of "120" prints as "120". Non-numeric text other than "<10"
        // throws NumberFormatException from the BigDecimal constructor.
        if(!TextUtils.isEmpty(result)){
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
            // An empty result shows "不适用" only when the judge equals the ordinal of
            // JudgeResult.NOT_APPLICABLE, and "不可计" otherwise.
            if(data.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()){
                bean.setResult("不适用");
            }else{
                bean.setResult("不可计");
            }
        }
        // Statuses outside these four leave judgeStr unset, which the colour format draws in the
        // default text colour.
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
        // Reset so that a previous item's limit does not remain. With no break in the loop, a
        // later mould_a argument overrides an earlier one. The list is read with size(), so it
        // must be non-null.
        mScopeA = null;
        for(int i=0; i< companyItemArguments.size();i++){
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            String englishName = companyItemArgument.getEnglishName();
            if("mould_a".equals(englishName)){
                mScopeA = companyItemArgument.getValue();
            }
        }
        // Takes just the first entry of the remark list, or nothing when the list is null or
        // empty.
        String remark = "";
        if(!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())){
            remark = mBean.getArgumentRemarkList().get(0);
        }
        // A limit of 50 with an empty remark gives "≤50"; without a matching argument the text is
        // the remark alone.
        bean.setRequestStr((mScopeA == null ? "" : "≤" + mScopeA) + remark);


        // The second argument is the CellTableBean field each column reads, so it must match the
        // properties set above.
        Column<String> requestColumn = new Column<>("指标要求","requestStr");
        Column<String> resultColumn = new Column<>("检测结果","result");
        Column<String> judgeColumn = new Column<>("单项评价","judgeStr");
        // The colour depends on the label text: the qualified string draws green, the disqualified
        // string red, and anything else the skin's normal text colour.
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
