/*
 * Fetches one CaOne test block for a report cell and shows it as a one-row table whose requirement
 * is a range. The fetch method shows loading and calls CellApi with the cell's data id, item id
 * and type. A 200 response with data goes on to handleData with the same CellPassBean. handleData
 * reads both bounds from the cell's company item arguments, builds the row and columns, and gives
 * the TableData to the view. The judgement colour comes from comparing each cell's text with the
 * labels written here.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaOne;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics37CaOneReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-37 CaOne报告
 */
public class Physics37CaOneReportPresenterImpl extends BasePresenterImpl<IPhysics37CaOneReportContract.View> implements IPhysics37CaOneReportContract.Presenter {
    @Override
    public void getBlockPhysicsCaOneByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        // Ids come from cellPassBean, and the bean is reused in handleData for the range bounds.
        // The request handle goes to addDisposable in the base presenter.
        addDisposable(CellApi.getBlockPhysicsCaOneByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Cleared before parsing, so it also goes away when the code is not 200 or the
                // data is null.
                getView().showLoading(false);
                ResponseData<BlockPhysicsCaOne> responseData = new ResponseData<>(response.body(), BlockPhysicsCaOne.class);
                // Any other code, or missing data, leaves the current table unchanged.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleData(responseData.getData(), cellPassBean);
                }
            }
        }));
    }

    private void handleData(BlockPhysicsCaOne blockPhysicsCaOne, CellPassBean cell) {
        Integer judge = blockPhysicsCaOne.getJudge();
        String result = blockPhysicsCaOne.getResult();
        //添加表格数据
        CellTableBean cellTableBean = new CellTableBean();
        // Null and "" both show as "-". A value such as "2.4" is passed through unchanged.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(blockPhysicsCaOne.getResult());
        }
        // Any status other than qualified or unqualified is labelled "不适用" (not applicable). The
        // colour formatter matches these exact strings.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder sb = new StringBuilder();
        // Both bounds default to "", so a missing argument leaves its side of the range blank.
        String valueA = "";
        String valueB = "";
        List<CompanyItemArgument> companyItemArguments = cell.getCompanyItemArguments();
        // Scans every argument with no break, so if a name appears twice the later value wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            String englishName = companyItemArgument.getEnglishName();
            if ("ca_one_a".equals(englishName)) {
                valueA = MathUtil.stripTrailingToString(companyItemArgument.getValue());
            } else if ("ca_one_b".equals(englishName)) {
                valueB = MathUtil.stripTrailingToString(companyItemArgument.getValue());
            }
        }
        // With a=1 and b=3 this gives "1~3", with only a=1 it gives "1~", and with neither it
        // gives "~".
        cellTableBean.setRequestStr(sb.append(valueA).append("~").append(valueB).toString());
        // The second argument is the CellTableBean field the table library reads, so it must match
        // the field set above.
        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        // Qualified text is green, unqualified red, and everything else uses the normal text
        // colour. Each colour goes through SkinUtil and then ContextCompat.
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
        // A single untitled row; the column order here is the display order.
        TableData<CellTableBean> data = new TableData<>("", tableData, requestColumn, resultColumn, judgeColumn);
        getView().setData(data);
    }
}
