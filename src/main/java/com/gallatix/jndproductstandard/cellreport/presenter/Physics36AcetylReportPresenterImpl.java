/*
 * Fetches one acetyl test block for a report cell and renders it as a one-row table of
 * requirement, result and judgement. The fetch method turns on loading and requests the block from
 * CellApi by the cell's data id, item id and type. Only a 200 response with non-null data
 * continues to handleData, together with the original CellPassBean. handleData fills a
 * CellTableBean and sends the assembled TableData to the view. The judgement column colours each
 * cell by matching its text against the labels set in handleData.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAcetyl;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics36AcetylReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-36乙酰基报告
 */
public class Physics36AcetylReportPresenterImpl extends BasePresenterImpl<IPhysics36AcetylReportContract.View> implements IPhysics36AcetylReportContract.Presenter {
    @Override
    public void getBlockPhysicsAcetylByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        // cellPassBean supplies the request ids and is reused in handleData for the minimum value.
        // The request handle is handed to the base presenter's addDisposable.
        addDisposable(CellApi.getBlockPhysicsAcetylByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Turned off before parsing, so it clears even if the code is not 200 or the data
                // is null.
                getView().showLoading(false);
                ResponseData<BlockPhysicsAcetyl> responseData = new ResponseData<>(response.body(), BlockPhysicsAcetyl.class);
                // Any other outcome leaves the view's table unchanged.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleData(responseData.getData(), cellPassBean);
                }
            }
        }));
    }

    private void handleData(BlockPhysicsAcetyl blockPhysicsAcetyl, CellPassBean cell) {
        Integer judge = blockPhysicsAcetyl.getJudge();
        String result = blockPhysicsAcetyl.getResult();
        //添加表格数据
        CellTableBean blockPhysicsAcetylBean = new CellTableBean();
        // Both null and "" display as "-". Otherwise the server text, e.g. "1.2", is used as is.
        if (TextUtils.isEmpty(result)) {
            blockPhysicsAcetylBean.setResult("-");
        } else {
            blockPhysicsAcetylBean.setResult(blockPhysicsAcetyl.getResult());
        }
        // Statuses other than qualified or unqualified all read "不适用" (not applicable). The colour
        // formatter compares against these same strings, so they must stay in step.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            blockPhysicsAcetylBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            blockPhysicsAcetylBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            blockPhysicsAcetylBean.setJudgeStr("不适用");
        }
        StringBuilder sb = new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = cell.getCompanyItemArguments();
        // Stops at the first "acetyl_a" argument. If it is absent, the requirement text is "".
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            String englishName = companyItemArgument.getEnglishName();
            if ("acetyl_a".equals(englishName)) {
                // A minimum requirement: a value formatted as 1 gives "≥ 1".
                sb.append("≥ ");
                sb.append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        blockPhysicsAcetylBean.setRequestStr(sb.toString());
        // The second argument names the CellTableBean field that the table library binds, so it
        // must match the field behind each setter above.
        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        // Green marks the qualified label, red the unqualified one, and the plain text colour
        // covers everything else. Each is looked up through SkinUtil and then ContextCompat.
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
        tableData.add(blockPhysicsAcetylBean);
        // One untitled row; the columns show in the order given.
        TableData<CellTableBean> data = new TableData<>("", tableData, requestColumn, resultColumn, judgeColumn);
        getView().setData(data);
    }
}
