/*
 * Loads one total-fluorine test record for a cell and gives the view a one-row table of
 * requirement, measured result and verdict. getData stores the CellPassBean and starts an
 * asynchronous request. Its success callback parses the body and calls handleData only when the
 * response succeeded and carries data. handleData combines the parsed record with the arguments
 * and remarks of the stored bean, so it relies on getData having set mBean first.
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
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics8TotalFlourineReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics8TotalFlourineReportPresenterImpl extends BasePresenterImpl<IPhysics8TotalFlourineReportContract.View>
        implements IPhysics8TotalFlourineReportContract.Presenter {
    private ResponseData<BlockPhysicsTotalFluorine> mData;
    private CellPassBean mBean;
    /**
     * Range bounds filled in handleData; they are not reset between calls, so a later bean lacking
     * an argument keeps the earlier bound.
     */
    private BigDecimal mScopeA,mScopeB;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl()
                , bean.getItemId()
                , bean.getType()
                , bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is cleared before the checks, so it is also hidden when the response
                // fails or has no data, in which case no table is sent.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsTotalFluorine.class);
                if (!mData.isSuccess() || mData.getData() == null) return;
                handleData();
            }

        }));
    }

    private void handleData() {
        BlockPhysicsTotalFluorine t = mData.getData();
        Integer judge = t.getJudge();
        String result = t.getResult();
        CellTableBean bean = new CellTableBean();
        // A null or empty result is shown as a dash.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(t.getResult());
        }
        // The verdict text reuses the localized strings that the color callback matches; any
        // status other than qualified or unqualified gets the fixed fallback text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument argument = arguments.get(i);
            // Only total_fluorine_a sets the lower bound; every other argument sets the upper
            // bound, so among several others the last in the list wins.
            if("total_fluorine_a".equals(argument.getEnglishName())){
                mScopeA = argument.getValue();
            }else{
                mScopeB = argument.getValue();
            }
        }
        String otherRemark;
        // Only the first remark is used; a null or empty list adds nothing.
        if(!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())){
            otherRemark = mBean.getArgumentRemarkList().get(0);
        }else {
            otherRemark = "";
        }
        // Example: bounds 0.5 and 1.2 with remark mg/kg give 0.5~1.2mg/kg; a bound never set is
        // concatenated as the text null.
        bean.setRequestStr(mScopeA + "~" + mScopeB  +otherRemark);
        // The second Column argument names the CellTableBean field the column reads, so it must
        // match the bean's field name.
        Column requestColumn = new Column<CellTableBean>("指标要求", "requestStr");
        Column resultColumn = new Column<CellTableBean>("检测结果", "result");
        Column judgeColumn = new Column<CellTableBean>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // The color is chosen by comparing the cell text, so it tracks whatever verdict
                // text handleData wrote: green for qualified, red for unqualified, the plain text
                // color otherwise.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> list = new ArrayList<>();
        list.add(bean);
        TableData<CellTableBean> tableData = new TableData<>("", list, requestColumn, resultColumn, judgeColumn);

        getView().setData(tableData);
    }
}
