/*
 * Fetches one BlockPhysicsFluorineScope record and displays it as a one-row, three-column table
 * whose requirement is a range. getData stores the CellPassBean, shows loading and calls
 * CellApi.getHalfCellDetail. The success callback fills mData and calls handleData only if the
 * response succeeded with non-null data. handleData maps the result and judge code to display
 * text. It sorts the bean's company item arguments into a lower bound mScopeA and an upper value
 * mScopeB, and joins them as "A~B" followed by the first remark. The finished table is handed to
 * the view.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics7FluorineScopeReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics7FluorineScopeReportPresenterImpl extends BasePresenterImpl<IPhysics7FluorineScopeReportContract.View> implements IPhysics7FluorineScopeReportContract.Presenter {
    private ResponseData<BlockPhysicsFluorineScope> mData;
    private CellPassBean mBean;
    /**
     * Receives the value of every argument whose English name is not fluorine_scope_a. It keeps
     * its old value if no such argument arrives.
     */
    private BigDecimal mScopeB;
    /**
     * Value of the argument named fluorine_scope_a. It persists across calls like mScopeB.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), mBean.getType(), mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before parsing, so an unsuccessful or empty response leaves
                // the view without new table data.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsFluorineScope.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsFluorineScope blockPhysicsFluorineScope = mData.getData();
        Integer judge = blockPhysicsFluorineScope.getJudge();
        String result = blockPhysicsFluorineScope.getResult();
        CellTableBean tableBean = new CellTableBean();
        // A null or empty result shows as "-".
        if (TextUtils.isEmpty(result)) {
            tableBean.setResult("-");
        } else {
            tableBean.setResult(blockPhysicsFluorineScope.getResult());
        }
        // Only the two known status codes get localized text. Every other code gets the fixed
        // not-applicable string.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            tableBean.setJudgeStr("不适用");
        }

        // Read from mBean, which getData sets before the request. The list is iterated without a
        // null check.
        List<CompanyItemArgument> list = mBean.getCompanyItemArguments();
        for (int i = 0; i < list.size(); i++) {
            CompanyItemArgument companyItemArgument = list.get(i);
            // Only the exact name fluorine_scope_a goes to mScopeA. Every other argument
            // overwrites mScopeB, so with three arguments the last non-matching one becomes
            // mScopeB.
            if ("fluorine_scope_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else {
                mScopeB = companyItemArgument.getValue();
            }
        }
        String remark = !ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList()) ? mBean.getArgumentRemarkList().get(0) : "";
        // Both bounds print through BigDecimal's toString. For example, mScopeA 1.0 and mScopeB
        // 2.5 give "1.0~2.5", and with a remark list of ["X"] the requirement becomes "1.0~2.5X".
        String scopeString = mScopeA + "~" + mScopeB;
        tableBean.setRequestStr(scopeString + remark);


        // The second argument of each column is the CellTableBean field it reads.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");
        // The evaluation cell shows green for the qualified string and red for the disqualified
        // string. Any other text uses textColor. All colors are resolved through SkinUtil for the
        // current skin.
        column3.setDrawFormat(new TextColorDrawFormat<String>() {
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
        List<CellTableBean> listBean = new ArrayList<>();
        listBean.add(tableBean);
        // The table has an empty title and holds one row.
        TableData<CellTableBean> tableData = new TableData<>("", listBean, column1, column2, column3);
        getView().setData(tableData);
    }

}
