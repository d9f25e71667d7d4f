/*
 * Fetches a total activity B record from the URL carried by a CellPassBean and presents it as a
 * single-row table of requirement, result and evaluation. getData keeps the bean in mBean, shows
 * loading and requests the half cell detail. On success the parsed response goes into mData, and
 * handleData runs only if isSuccess is true and data is non-null. handleData reads both fields
 * rather than taking parameters, so getData must run first. The class uses the
 * IPhysics7FluorineLessReportContract view and presenter contract.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityB;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics7FluorineLessReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics58TotalActivitybReportPresenterImpl extends BasePresenterImpl<IPhysics7FluorineLessReportContract.View> implements IPhysics7FluorineLessReportContract.Presenter {

    /**
     * Stores the bean given to the latest getData call so that handleData can read its arguments
     * and remarks.
     */
    private CellPassBean mBean;
    /**
     * Holds the value of the "total_activity_b_a" argument. As a field it is not reset per call,
     * so with no matching argument it retains a previous call's value, or null the first time,
     * which concatenation renders as "null".
     */
    private BigDecimal mScopeA;
    /**
     * Holds the latest parsed response, assigned in onSuccess just before handleData is called.
     */
    private ResponseData<BlockPhysicsTotalActivityB> mData;

    @Override
    public void getData(CellPassBean cellPassBean) {
        mBean = cellPassBean;
        getView().showLoading(true);

        // The request goes to the URL from getGetUrl, keyed by the bean's item id, type and data
        // id.
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), cellPassBean.getType(), cellPassBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is turned off before any parsing, so it is also turned off when the
                // check below rejects the response.
                getView().showLoading(false);

                mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityB.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsTotalActivityB data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();

        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result is displayed as "-".
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }

        // Only the qualified and unqualified statuses get resource strings; any other judge gets
        // the literal fallback label, drawn in the default text color.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // All arguments are scanned without stopping, so the last one named "total_activity_b_a"
        // sets the value.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("total_activity_b_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            }
        }
        String remark = "";
        // A null or empty remark list leaves the remark empty; otherwise only its first entry is
        // used.
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            remark = mBean.getArgumentRemarkList().get(0);
        }

        // The value is appended after "≥" with no space, using BigDecimal's own text, and the
        // remark follows directly: a value of 0.8 with remark "(y)" yields "≥0.8(y)".
        String requestString = "≥" + mScopeA;
        cellTableBean.setRequestStr(requestString + remark);


        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

        // The evaluation cell color is picked by comparing its text with the qualification and
        // disqualification strings, with each color looked up through SkinUtil.
        column3.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object o, String value, int row) {

                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }

        });

        List<CellTableBean> list = new ArrayList<>();
        list.add(cellTableBean);


        // The table has an untitled, single row.
        TableData tableData = new TableData<>("", list, column1, column2, column3);

        getView().setData(tableData);

    }
}
