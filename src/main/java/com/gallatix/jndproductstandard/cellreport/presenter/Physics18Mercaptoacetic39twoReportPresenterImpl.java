/*
 * Fetches one mercaptoacetic test record of the "39two" kind and shows it as a one-row table whose
 * requirement is a range. getData stores the pass bean, shows loading and requests the record. The
 * callback calls handleData only for a successful response with data. handleData takes the result
 * and judge code from the payload. It splits the bean's company arguments into a lower bound A and
 * an upper bound B, then builds the columns and gives the TableData to the view. Because the bean
 * is stored before the request, handleData can read its arguments and remark.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39two;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic39twoReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics18Mercaptoacetic39twoReportPresenterImpl
        extends BasePresenterImpl<IPhysics18Mercaptoacetic39twoReportContract.View>
        implements IPhysics18Mercaptoacetic39twoReportContract.Presenter {

    /**
     * Parsed response from the latest successful callback; handleData reads its payload.
     */
    private ResponseData<BlockPhysicsMercaptoacetic39two> mData;
    /**
     * Kept from getData; handleData reads its company arguments and remark.
     */
    private CellPassBean mBean;
    /**
     * Taken from the argument named "mercaptoacetic_39two_a"; it is written before the "~" in the
     * requirement.
     */
    private BigDecimal mScopeA;
    /**
     * Taken from any argument whose name is not the "a" name; it is written after the "~".
     */
    private BigDecimal mScopeB;

    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;
        String url = bean.getGetUrl();
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(url, bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is cleared first, so it also clears when the response fails or has no
                // data.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39two.class);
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
        BlockPhysicsMercaptoacetic39two blockPhysicsMercaptoacetic39two = mData.getData();
        Integer judge = blockPhysicsMercaptoacetic39two.getJudge();
        String resultStr = blockPhysicsMercaptoacetic39two.getResult();

        CellTableBean testTableBean = new CellTableBean();
        // A null or empty result is shown as "-".
        if (TextUtils.isEmpty(resultStr)) {
            testTableBean.setResult("-");
        } else {
            testTableBean.setResult(blockPhysicsMercaptoacetic39two.getResult());
        }

        //单项评判
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            // The qualified and unqualified codes get localized text; any other code gets "不适用".
            // The same strings decide the judgement colour.
            testTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            testTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            testTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();

        // Each argument goes either to A (name equals "mercaptoacetic_39two_a") or to B (any other
        // name). If there are several of either kind, the last in list order wins. With arguments
        // [a=7, b=9.5], A becomes 7 and B becomes 9.5.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if("mercaptoacetic_39two_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            }else {
                mScopeB = companyItemArgument.getValue();
            }

        }

        //标准要求
        StringBuilder standardRequestString = new StringBuilder();
        // Builds "A~B" from the two bounds formatted by MathUtil.stripTrailingToString. For A
        // rendered as 7 and B as 9.5, this is "7~9.5", and any remark follows with no separator.
        standardRequestString
                .append(MathUtil.stripTrailingToString(mScopeA))
                .append("~").append(MathUtil.stripTrailingToString(mScopeB));
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            standardRequestString.append(mBean.getArgumentRemark());
        }
        testTableBean.setRequestStr(standardRequestString.toString());


        // Column field names must match the CellTableBean fields "requestStr", "result" and
        // "judgeStr".
        Column requestColumn = new Column("指标要求", "requestStr");
        Column resultColumn = new Column("检测结果", "result");
        Column singleJudgeColumn = new Column("单项评价", "judgeStr");
        // Text equal to the qualified string is green and text equal to the unqualified string is
        // red. Everything else uses the normal text colour, mapped through SkinUtil before
        // ContextCompat resolves it.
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
