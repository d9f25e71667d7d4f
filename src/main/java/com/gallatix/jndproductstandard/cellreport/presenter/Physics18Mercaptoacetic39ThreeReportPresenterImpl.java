/*
 * Fetches one mercaptoacetic test record of the "39three" kind and shows it as a one-row table of
 * requirement, result and judgement. getData stores the pass bean, shows loading and requests the
 * record. The callback calls handleData only for a successful response with data. handleData reads
 * the result and judge code from the payload. It reads the upper bound from the bean's company
 * arguments, then builds the columns and hands the TableData to the view. mBean is assigned before
 * the request, so its argument list is ready when handleData runs.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39three;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic39ThreeReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics18Mercaptoacetic39ThreeReportPresenterImpl
        extends BasePresenterImpl<IPhysics18Mercaptoacetic39ThreeReportContract.View>
        implements IPhysics18Mercaptoacetic39ThreeReportContract.Presenter {

    /**
     * Parsed response from the latest successful callback; handleData reads its payload.
     */
    private ResponseData<BlockPhysicsMercaptoacetic39three> mData;
    /**
     * Kept from getData; handleData reads its company arguments and remark.
     */
    private CellPassBean mBean;
    /**
     * Upper bound taken from the argument named "mercaptoacetic_39three_a"; it is kept as a field
     * across calls.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;
        String url = bean.getGetUrl();
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(url, bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is cleared before the parse result is checked, so it also clears when no
                // table follows.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39three.class);
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        // Runs only when the response succeeded and its payload is not null.
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsMercaptoacetic39three blockPhysicsMercaptoacetic39three = mData.getData();
        Integer judge = blockPhysicsMercaptoacetic39three.getJudge();
        String resultStr = blockPhysicsMercaptoacetic39three.getResult();

        CellTableBean testTableBean = new CellTableBean();
        // A null or empty result is shown as "-".
        if (TextUtils.isEmpty(resultStr)) {
            testTableBean.setResult("-");
        } else {
            testTableBean.setResult(blockPhysicsMercaptoacetic39three.getResult());
        }

        //单项评判
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            // The qualified and unqualified codes map to localized text; every other code maps to
            // "不适用". These strings also drive the judgement column's colour.
            testTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            testTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            testTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();

        // Scans every argument. If several carry the matching name, the last one in list order
        // wins. If none matches, mScopeA is not reassigned in this call.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if("mercaptoacetic_39three_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            }

        }

        //标准要求
        StringBuilder standardRequestString = new StringBuilder();
        // The requirement is "≤ " followed by the bound as formatted by
        // MathUtil.stripTrailingToString. The remark is appended with no separator, so a bound
        // rendered as 5 with remark "(mg)" reads "≤ 5(mg)".
        standardRequestString.append("≤ ").append(MathUtil.stripTrailingToString(mScopeA));
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            standardRequestString.append(mBean.getArgumentRemark());
        }
        testTableBean.setRequestStr(standardRequestString.toString());


        // Column field names must match the CellTableBean fields "requestStr", "result" and
        // "judgeStr".
        Column requestColumn = new Column("指标要求", "requestStr");
        Column resultColumn = new Column("检测结果", "result");
        Column singleJudgeColumn = new Column("单项评价", "judgeStr");
        // Text equal to the qualified string is drawn green and text equal to the unqualified
        // string is drawn red. Anything else, including "不适用", uses the normal text colour,
        // resolved through SkinUtil.
        singleJudgeColumn.setDrawFormat(new TextColorDrawFormat() {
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
        List<CellTableBean> testTableList = new ArrayList<>();
        testTableList.add(testTableBean);
        // One-row table with an empty title, handed straight to the view.
        TableData table = new TableData<>("", testTableList, requestColumn, resultColumn, singleJudgeColumn);
        getView().setData(table);
    }

}
