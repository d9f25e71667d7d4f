/*
 * Fetches one polysaccharide test block for a report cell and turns it into a one-row,
 * three-column table for the view. The public fetch method shows loading and sends the cell's data
 * id, item id and type to CellApi. On a 200 response with data, it passes the parsed block and the
 * same CellPassBean to handleData. handleData fills one CellTableBean with the result, a judgement
 * label and a requirement built from the cell's company item arguments, then pushes the TableData
 * to the view. The judgement column colours its text by matching the labels handleData wrote.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPolysaccharide;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics34PolysaccharideReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-34多糖报告
 */
public class Physics34PolysaccharideReportPresenterImpl extends BasePresenterImpl<IPhysics34PolysaccharideReportContract.View> implements IPhysics34PolysaccharideReportContract.Presenter {
    @Override
    public void getBlockPhysicsPolysaccharideByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        // The request arguments come from cellPassBean, and the same bean is carried into
        // handleData for the requirement values. The request handle goes to the base presenter's
        // addDisposable.
        addDisposable(CellApi.getBlockPhysicsPolysaccharideByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Cleared before parsing, so the indicator also goes away when the code is not 200
                // or the data is null.
                getView().showLoading(false);
                ResponseData<BlockPhysicsPolysaccharide> responseData = new ResponseData<>(response.body(), BlockPhysicsPolysaccharide.class);
                // Any other code, or a null payload, leaves the current table as it is.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleData(responseData.getData(), cellPassBean);
                }
            }
        }));
    }

    private void handleData(BlockPhysicsPolysaccharide blockPhysicsPolysaccharide, CellPassBean cell) {
        Integer judge = blockPhysicsPolysaccharide.getJudge();
        String result = blockPhysicsPolysaccharide.getResult();
        //添加表格数据
        CellTableBean blockPhysicsPolysaccharideBean = new CellTableBean();
        // TextUtils.isEmpty is true for both null and "", so either shows "-". A result such as
        // "0.82" is copied unchanged.
        if (TextUtils.isEmpty(result)) {
            blockPhysicsPolysaccharideBean.setResult("-");
        } else {
            blockPhysicsPolysaccharideBean.setResult(blockPhysicsPolysaccharide.getResult());
        }
        // Qualified and unqualified use string resources, and every other status becomes "不适用"
        // (not applicable). The colour formatter below matches these exact strings.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            blockPhysicsPolysaccharideBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            blockPhysicsPolysaccharideBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            blockPhysicsPolysaccharideBean.setJudgeStr("不适用");
        }
        StringBuilder sb = new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = cell.getCompanyItemArguments();
        // Stops at the first argument named "polysaccharide_a". If none matches, requestStr stays
        // "" and the requirement cell is blank.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            String englishName = companyItemArgument.getEnglishName();
            if ("polysaccharide_a".equals(englishName)) {
                // A minimum requirement: an argument value formatted as 5 gives "≥ 5".
                sb.append("≥ ");
                sb.append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        blockPhysicsPolysaccharideBean.setRequestStr(sb.toString());
        // The second argument names the CellTableBean field the table library reads, so it must
        // match the field behind each setter used above.
        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        // Green for the qualified label, red for unqualified, and the normal text colour
        // otherwise. Each colour goes through SkinUtil before ContextCompat resolves it.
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
        tableData.add(blockPhysicsPolysaccharideBean);
        // One row and an empty title; the columns appear in the order passed.
        TableData<CellTableBean> data = new TableData<>("", tableData, requestColumn, resultColumn, judgeColumn);
        getView().setData(data);
    }
}
