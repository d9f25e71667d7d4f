/*
 * Fetches one froth-three block physics record and presents it as a one-row table of requirement,
 * test result and item evaluation. getBlockPhysicsFrothThreeByTypeAndDataId requests the record by
 * data id, item id and type. On a 200 response carrying data, it passes the record and the
 * original CellPassBean to handleData. handleData merges the server's result and judge with the
 * threshold found among the bean's company arguments, then hands the finished TableData to the
 * view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFrothThree;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics21FrothThreeReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics21FrothThreeReportPresenterImpl extends BasePresenterImpl<IPhysics21FrothThreeReportContract.View> implements IPhysics21FrothThreeReportContract.Presenter {

    /**
     * Threshold from the argument whose English name is froth_three_a; it is set in handleData and
     * stays on the presenter between responses.
     */
    private BigDecimal mScopeA;

    @Override
    public void getBlockPhysicsFrothThreeByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsFrothThreeByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The table is built only when the code is 200 and data is present; otherwise the
                // view gets no setData call.
                ResponseData<BlockPhysicsFrothThree> data = new ResponseData<>(response.body(), BlockPhysicsFrothThree.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    handleData(data.getData(), bean);
                }
            }
        }));
    }

    private void handleData(BlockPhysicsFrothThree data, CellPassBean bean) {
        Integer judge = data.getJudge();
        String result= data.getResult();

        CellTableBean cellTableBean=new CellTableBean();
        // A null or empty result is shown as a dash.
        if (TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(data.getResult());
        }
        // QUALIFIED and UN_QUALIFIED map to the qualification and disqualification strings, and
        // any other judge to the literal "not applicable" text; the color formatter below matches
        // on these exact labels.
        if (judge== JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge== JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        List<CompanyItemArgument> companyItemArguments = bean.getCompanyItemArguments();
        // The loop does not break, so if several arguments share the name, the last one wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("froth_three_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            }
        }
        // The requirement reads "≥ ", then the threshold via MathUtil.stripTrailingToString, then
        // any remark; e.g. a threshold shown as 90 with remark % gives "≥ 90%".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("≥ ");
        stringBuilder.append(MathUtil.stripTrailingToString(mScopeA));
        if (!TextUtils.isEmpty(bean.getArgumentRemark())) {
            stringBuilder.append(bean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(stringBuilder.toString());


        // The second argument names the CellTableBean property each column reads, so it must match
        // the setters used above.
        Column requestColumn = new Column<>("指标要求", "requestStr");
        Column resultColumn = new Column<>("检测结果", "result");
        Column judgeColumn = new Column<>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat()
        {
            @Override
            public int getColor(Object t, String value, int position)
            {
                // Green for the qualification label, red for disqualification and the normal text
                // color otherwise, each resolved through SkinUtil for the current skin.
                if (getContext().getString(R.string.qualification).equals(value))
                {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseGreen));
                }
                else if (getContext().getString(R.string.disqualification).equals(value))
                {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseRed));
                }
                else
                {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor));
                }
            }
        });

        List<CellTableBean> standardTableBeans = new ArrayList<>();
        standardTableBeans.add(cellTableBean);

        TableData<CellTableBean> tableData = new TableData<>("", standardTableBeans, requestColumn, resultColumn, judgeColumn);
        getView().setData(tableData);
    }
}
