/*
 * Fetches one mercaptoacetic test record of the "39one" kind and shows it as a one-row table of
 * requirement, result and judgement. getData stores the pass bean, shows loading and requests the
 * record. The callback calls handleData only for a successful response with data. handleData takes
 * the result and judge code from the payload and the upper bound from the bean's company
 * arguments. It then builds the columns and gives the TableData to the view. The bean is stored
 * before the request, so handleData can read its arguments and remark.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic39oneReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics18Mercaptoacetic39oneReportPresenterImpl
        extends BasePresenterImpl<IPhysics18Mercaptoacetic39oneReportContract.View>
        implements IPhysics18Mercaptoacetic39oneReportContract.Presenter {

    /**
     * Parsed response from the latest successful callback; handleData reads its payload.
     */
    private ResponseData<BlockPhysicsMercaptoacetic39one> mData;
    /**
     * Kept from getData for its company arguments and remark.
     */
    private CellPassBean mBean;
    /**
     * Upper bound read from the argument named "mercaptoacetic_39one_a"; it is a field, so it
     * persists between calls.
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
                // Loading is cleared before the success and null checks, so a failed or empty
                // response still hides it.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39one.class);
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        // Reached only when the response succeeded and carries a non-null payload.
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsMercaptoacetic39one blockPhysicsMercaptoacetic39one = mData.getData();
        Integer judge = blockPhysicsMercaptoacetic39one.getJudge();
        String resultStr = blockPhysicsMercaptoacetic39one.getResult();

        CellTableBean testTableBean = new CellTableBean();
        // A null or empty result becomes "-" so the cell is not blank.
        if (TextUtils.isEmpty(resultStr)) {
            testTableBean.setResult("-");
        } else {
            testTableBean.setResult(blockPhysicsMercaptoacetic39one.getResult());
        }

        //单项评判
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            // The qualified and unqualified codes map to localized text; any other code maps to
            // "不适用". The colour formatter matches on these exact strings.
            testTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            testTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            testTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();

        // Walks all arguments. The last one named "mercaptoacetic_39one_a" sets the bound. If none
        // matches, mScopeA is left untouched here.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if("mercaptoacetic_39one_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            }

        }

        //标准要求
        StringBuilder standardRequestString = new StringBuilder();
        // The requirement is "≤ " plus the bound formatted by MathUtil.stripTrailingToString. The
        // remark is appended directly, so a bound rendered as 3 with remark "(%)" gives "≤ 3(%)".
        standardRequestString.append("≤ ").append(MathUtil.stripTrailingToString(mScopeA));
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            standardRequestString.append(mBean.getArgumentRemark());
        }
        testTableBean.setRequestStr(standardRequestString.toString());


        // Each Column's second argument names the CellTableBean field it displays, so these must
        // stay in step with that bean.
        Column requestColumn = new Column("指标要求", "requestStr");
        Column resultColumn = new Column("检测结果", "result");
        Column singleJudgeColumn = new Column("单项评价", "judgeStr");
        // Qualified text is drawn green and unqualified text red. Anything else uses the normal
        // text colour; each colour resource is mapped through SkinUtil first.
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
        // An empty title over a single row, passed to the view to render.
        TableData table = new TableData<>("", testTableList, requestColumn, resultColumn, singleJudgeColumn);
        getView().setData(table);
    }

}
