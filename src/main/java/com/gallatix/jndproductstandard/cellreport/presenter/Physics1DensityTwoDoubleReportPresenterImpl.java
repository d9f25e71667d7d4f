/*
 * Fetches one test record for a cell report, builds a two-row table from it and hands the table to
 * the view. getData stores the passed CellPassBean and starts the request. The success callback
 * parses the body into BlockPhysicsDensityTwoDouble and runs handleData only when parsing
 * succeeded and data is present. handleData reads the oil result, the water result and one shared
 * judgement from the response. It takes four range bounds and the remark list from the stored
 * bean, and fills one row for oil and one for water.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDouble;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics1DensityDoubleReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics1DensityTwoDoubleReportPresenterImpl extends BasePresenterImpl<IPhysics1DensityDoubleReportContract.View> implements IPhysics1DensityDoubleReportContract.Presenter {

    /**
     * Parsed response from the latest successful request; handleData reads it, so it must be set
     * before that method runs.
     */
    private ResponseData<BlockPhysicsDensityTwoDouble> mData;
    /**
     * Bean from the latest getData call; the callback's handleData reads its arguments and
     * remarks, so getData must store it before the request starts.
     */
    private CellPassBean mBean;
    /**
     * Range bounds taken from the bean's arguments. As fields they keep earlier values when a
     * later bean lacks the matching argument, and a bound never set is appended as "null".
     */
    private BigDecimal mScopeA, mScopeB, mScopeC, mScopeD;

    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;

        int type = bean.getType();

        // Loading is switched on before the request and switched off at the start of the success
        // callback, whether or not the parsed body turns out to be usable.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoDouble.class);
                // When the response is unsuccessful or carries no data, no table is sent to the
                // view.
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsDensityTwoDouble data = mData.getData();
        Integer judge = data.getJudge();
        String oilResult = data.getOilResult();
        String waterResult = data.getWaterResult();

        CellTableBean td1 = new CellTableBean();
        CellTableBean td2 = new CellTableBean();

        //检测结果及单项评价
        if (TextUtils.isEmpty(oilResult)) {
            td1.setResult("-");
        } else {
            td1.setResult(oilResult);
        }
        if (TextUtils.isEmpty(waterResult)) {
            td2.setResult("-");
        } else {
            td2.setResult(waterResult);
        }
        // The single judgement applies to both rows. Qualified and unqualified map to string
        // resources, and any other value maps to the literal "not applicable" text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            td1.setJudgeStr(getContext().getString(R.string.qualification));
            td2.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            td1.setJudgeStr(getContext().getString(R.string.disqualification));
            td2.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            td1.setJudgeStr("不适用");
            td2.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> ciaList = mBean.getCompanyItemArguments();
        // Each argument is matched by its English name and the last match wins on duplicates; an
        // argument matching none of the three names is stored as the D bound.
        for (int i = 0; i < ciaList.size(); i++) {
            CompanyItemArgument argument = ciaList.get(i);
            String englishName = argument.getEnglishName();
            if ("density_two_double_a".equals(englishName)) {
                mScopeA = argument.getValue();
            } else if ("density_two_double_b".equals(englishName)) {
                mScopeB = argument.getValue();
            } else if ("density_two_double_c".equals(englishName)) {
                mScopeC = argument.getValue();
            } else {
                mScopeD = argument.getValue();
            }
        }
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        StringBuilder sb = new StringBuilder();
        // Row 1's requirement is "A~B" plus the first remark; for A=1.05, B=1.10 and remarks
        // ["g/cm³", "g/cm³"] it reads "1.05~1.10g/cm³".
        sb.append(mScopeA).append("~").append(mScopeB);
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            sb.append(argumentRemarkList.get(0));
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append(mScopeC).append("~").append(mScopeD);
        // Row 2 gets the second remark only when the list has at least two entries; with one entry
        // its requirement is just "C~D".
        if (argumentRemarkList != null && argumentRemarkList.size() > 1) {
            sb1.append(argumentRemarkList.get(1));
        }

        //初始化数据
        td1.setRequestStr(sb.toString());
        td2.setRequestStr(sb1.toString());

        // The second constructor argument names the CellTableBean field each column displays.
        Column<String> requestStr = new Column<>("指标要求", "requestStr");
        Column<String> result = new Column<>("检测结果", "result");
        Column<String> judgeStr = new Column<>("单项评价", "judgeStr");
        // Cell colour follows the evaluation text. The qualified string draws in the skin's green
        // and the unqualified string in its red. Anything else, such as "not applicable", draws in
        // the normal text colour, and each colour resource is resolved through SkinUtil.
        judgeStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String fieldValue, int position) {
                if (getContext().getString(R.string.qualification).equals(fieldValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(fieldValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        // Both rows always carry the same evaluation text, so merging lets the column show them as
        // one cell.
        judgeStr.setAutoMerge(true);

        List<CellTableBean> ctbList = new ArrayList<>();
        ctbList.add(td1);
        ctbList.add(td2);
        // Rows are ordered oil then water, and the table title is empty.
        TableData<CellTableBean> tableData = new TableData<>("", ctbList, requestStr, result, judgeStr);
        getView().setData(tableData);
    }
}
