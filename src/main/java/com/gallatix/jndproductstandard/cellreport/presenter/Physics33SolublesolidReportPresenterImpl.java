/*
 * Loads one cell's soluble-solids test result and shows it as a one-row table. Unlike its sibling
 * presenters, it calls CellApi.getBlockPhysicsSolublesolidByTypeAndDataId and keeps no fields. The
 * pass bean flows from the request method into the callback and then into handleData as an
 * argument. handleData pairs the response's result and judge with a "≥" minimum taken from the
 * bean's argument named solublesolid_a. The judgement column is coloured by its text.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.cell.out.MergeBlockPhysicsSolublesolidOut;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics33SolublesolidReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 可溶性固体 表
 */

public class Physics33SolublesolidReportPresenterImpl extends BasePresenterImpl<IPhysics33SolublesolidReportContract.View> implements IPhysics33SolublesolidReportContract.Presenter{

    /**
     * Takes the data id, item id and type from the bean. No URL is passed, unlike the
     * getHalfCellDetail calls.
     */
    @Override
    public void getBlockPhysicsSolublesolidByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsSolublesolidByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<MergeBlockPhysicsSolublesolidOut> mData = new ResponseData<>(response.body(), MergeBlockPhysicsSolublesolidOut.class);
                // The response code is checked here, and a missing data body is skipped.
                if(mData.getCode() == 200 && mData.getData() != null) {
                    // The bean is captured by the callback and passed on, so concurrent calls each
                    // keep their own bean.
                    handleData(mData.getData(), bean);
                }
            }
        }));
    }
    /**
     * Builds the single table row from the parsed body and the bean's argument list, then hands
     * the table to the view.
     */
    private void handleData(MergeBlockPhysicsSolublesolidOut data, CellPassBean bean){
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result is displayed as "-".
        if(TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(data.getResult());
        }
        // Any status besides qualified and unqualified is shown as the literal "不适用".
        if(judge == JudgeResultStatus.QUALIFIED.status){
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        }else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder builder = new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = bean.getCompanyItemArguments();
        // Stops at the first argument named solublesolid_a. If none matches, the requirement text
        // stays empty.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if("solublesolid_a".equals(companyItemArgument.getEnglishName())){
                // For example, a value formatted as "10" gives "≥ 10". No remark is appended here.
                builder.append("≥ ");
                builder.append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        // Set even when empty, so the requirement column always has a non-null string.
        cellTableBean.setRequestStr(builder.toString());
        //指标要求
        Column column1 = new Column<>("指标要求", "requestStr");
        //检测结果：
        Column column2 = new Column<>("检测结果", "result");
        //单项评价
        Column column3 = new Column<>("单项评价", "judgeStr");
        // Matches the cell text against the localized strings: green for qualified, red for
        // unqualified, and the default text colour for everything else.
        column3.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if(getContext().getString(R.string.qualification).equals(value)){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }else if(getContext().getString(R.string.disqualification).equals(value)){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        // The table holds just this one row.
        List<CellTableBean> tableList = new ArrayList<>();
        tableList.add(cellTableBean);
        TableData<CellTableBean> tableData = new TableData<>("", tableList, column1, column2, column3);
        getView().setData(tableData);
    }
}
