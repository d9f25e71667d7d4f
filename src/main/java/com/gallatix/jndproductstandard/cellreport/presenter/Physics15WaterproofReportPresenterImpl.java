/*
 * Fetches one waterproof test record and shows it as a one-row table whose requirement text is
 * filled from the caller's numeric arguments. getData keeps the CellPassBean in mBean and requests
 * the detail. On a successful, non-empty response, handleData sets the result and evaluation cells
 * and scans mBean's argument list into mScopeA and mScopeB. It then formats those values into the
 * requirement sentence and passes the TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproof;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics15WaterproofReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics15WaterproofReportPresenterImpl extends BasePresenterImpl<IPhysics15WaterproofReportContract.View> implements IPhysics15WaterproofReportContract.Presenter {
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsWaterproof> mData;
    /**
     * Both scope fields are filled during handleData and kept between calls, so an argument
     * missing from a later list leaves the earlier value in place.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;

    @Override
    public void getData(final CellPassBean bean) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(),
                bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading ends before the success check, so an unsuccessful or empty
                        // response hides it without producing a table.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsWaterproof.class);
                        if (mData.isSuccess()) {
                            if (mData.getData() != null) {
                                handleData();
                            }
                        }
                    }
                }));
    }

    private void handleData() {
        BlockPhysicsWaterproof data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result becomes a dash.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Codes other than qualified or unqualified show the fixed not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        // The caller must supply a non-null argument list, since it is iterated directly.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            // Only the argument named waterproof_humidity_a goes to mScopeA; every other argument
            // overwrites mScopeB, so with several extra arguments the last one in the list wins.
            if ("waterproof_humidity_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else {
                mScopeB = companyItemArgument.getValue();
            }
        }


        StringBuilder requestStr = new StringBuilder();
        // If the two values print as 25 and 30, the text reads ≤ 25℃室温，时长30min能通过测试, followed
        // directly by any non-empty remark.
        requestStr.append("≤ ");
        requestStr.append(MathUtil.stripTrailingToString(mScopeA)).append("℃室温，");
        requestStr.append("时长").append(MathUtil.stripTrailingToString(mScopeB)).append("min能通过测试");
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) { // 指标要求不为空 拼接
            requestStr.append(mBean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(requestStr.toString());

        // Each column's second argument is the CellTableBean field it reads: requestStr, result
        // and judgeStr.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

        column3.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Colors the evaluation cell by matching it against the same string resources used
                // for judgeStr: green for qualified, red for unqualified, the skin's text color
                // otherwise.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> dataList = new ArrayList<>();
        dataList.add(cellTableBean);
        // A single row with an empty title, sent to the view in one call.
        TableData<CellTableBean> beanTableData = new TableData<>("", dataList, column1, column2, column3);
        getView().setData(beanTableData);
    }
}
