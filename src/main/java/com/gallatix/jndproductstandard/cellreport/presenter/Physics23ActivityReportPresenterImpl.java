/*
 * Fetches an activity-type block physics record and renders it as a single-row table for the view.
 * getData saves the CellPassBean and calls getHalfCellDetail with the bean's URL, item id, type
 * and data id. It stores the parsed response in mData. handleData reads both saved fields and
 * combines the server's result and judge with the activity_a threshold from the bean's company
 * arguments. It then hands the TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsActivity;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics23ActivityReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics23ActivityReportPresenterImpl extends BasePresenterImpl<IPhysics23ActivityReportContract.View> implements IPhysics23ActivityReportContract.Presenter {

    /**
     * Saved in getData so handleData can read the company arguments and the remark.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsActivity> mData;
    /**
     * Threshold from the activity_a argument; it lives on the presenter, so it persists across
     * responses.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;

        int type = bean.getType();

        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed into a field because handleData takes no parameters and reads it from
                // here.
                mData = new ResponseData<>(response.body(), BlockPhysicsActivity.class);

                // Only a successful response with a payload produces a table.
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsActivity data = mData.getData();
        Integer judge = data.getJudge();
        String result=data.getResult();

        CellTableBean cellTableBean=new CellTableBean();
        // An empty or null result becomes a dash in the cell.
        if (TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(data.getResult());
        }

        // The two known statuses map to the qualification and disqualification strings. Any other
        // judge gets the literal "not applicable" text, which the formatter below draws in the
        // normal text color.
        if (judge== JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge== JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // There is no break, so when several arguments are named activity_a, the last match sets
        // the threshold.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("activity_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            }
        }
        // Composes "≥ " with the threshold formatted by MathUtil.stripTrailingToString and any
        // remark; e.g. 90 and % give "≥ 90%".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("≥ ");
        stringBuilder.append(MathUtil.stripTrailingToString(mScopeA));
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            stringBuilder.append(mBean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(stringBuilder.toString());

        // Each column pairs a header (requirement, test result, item evaluation) with the
        // CellTableBean property it reads.
        Column requestColumn = new Column<>("指标要求", "requestStr");
        Column resultColumn = new Column<>("检测结果", "result");
        Column judgeColumn = new Column<>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat()
        {
            @Override
            public int getColor(Object t, String value, int position)
            {
                // The label comparison picks the color: green for qualified, red for unqualified,
                // each resolved through SkinUtil for the active skin.
                if (getContext().getString(R.string.qualification).equals(value))
                {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseGreen));
                }
                else if (getContext().getString(R.string.disqualification).equals(value))
                {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseRed));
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
