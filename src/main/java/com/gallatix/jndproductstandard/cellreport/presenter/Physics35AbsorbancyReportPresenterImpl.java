/*
 * Fetches one absorbancy test block for a report cell and shows it as a one-row table of
 * requirement, result and judgement. The fetch method shows loading and calls CellApi with the
 * cell's data id, item id and type. When the response code is 200 and data is present, the
 * callback hands the block and the same CellPassBean to handleData. handleData builds the row and
 * columns and gives the TableData to the view. The judgement column's colour is chosen by
 * comparing its text with the labels handleData set.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAbsorbancy;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics35AbsorbancyReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-35吸光度报告
 */
public class Physics35AbsorbancyReportPresenterImpl extends BasePresenterImpl<IPhysics35AbsorbancyReportContract.View> implements IPhysics35AbsorbancyReportContract.Presenter {
    @Override
    public void getBlockPhysicsAbsorbancyByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        // Arguments are read from cellPassBean, which is also passed on to handleData for the
        // limit values. The request is registered through addDisposable from the base presenter.
        addDisposable(CellApi.getBlockPhysicsAbsorbancyByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden before parsing, so it also clears when the code is not 200 or the data is
                // null.
                getView().showLoading(false);
                ResponseData<BlockPhysicsAbsorbancy> responseData = new ResponseData<>(response.body(), BlockPhysicsAbsorbancy.class);
                // Otherwise nothing reaches the view and the previous table stays.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleData(responseData.getData(), cellPassBean);
                }
            }
        }));
    }

    private void handleData(BlockPhysicsAbsorbancy blockPhysicsAbsorbancy, CellPassBean cell) {
        Integer judge = blockPhysicsAbsorbancy.getJudge();
        String result = blockPhysicsAbsorbancy.getResult();
        //添加表格数据
        CellTableBean cellTableBean = new CellTableBean();
        // Null and "" both become "-". Any non-empty result, e.g. "0.35", is shown as received.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(blockPhysicsAbsorbancy.getResult());
        }
        // Any status other than qualified or unqualified, including unknown codes, is labelled
        // "不适用" (not applicable). The colour formatter relies on these exact strings.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder sb = new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = cell.getCompanyItemArguments();
        // Takes the first argument named "absorbancy_a" and stops. With no match, the requirement
        // cell stays empty.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            String englishName = companyItemArgument.getEnglishName();
            if ("absorbancy_a".equals(englishName)) {
                // An upper limit: a value formatted as 0.5 gives "≤ 0.5".
                sb.append("≤ ");
                sb.append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        cellTableBean.setRequestStr(sb.toString());
        // The second argument is the CellTableBean field the table library reads, so each must
        // match the field set above.
        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        // Qualified text is drawn green, unqualified red, and anything else in the normal text
        // colour. Each colour is resolved via SkinUtil and then ContextCompat.
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> tableData = new ArrayList<>();
        tableData.add(cellTableBean);
        // A single row with no title; the column order here is the on-screen order.
        TableData<CellTableBean> data = new TableData<>("", tableData, requestColumn, resultColumn, judgeColumn);
        getView().setData(data);
    }
}
