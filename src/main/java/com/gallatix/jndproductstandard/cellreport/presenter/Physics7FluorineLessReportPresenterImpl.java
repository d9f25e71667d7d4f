/*
 * Fetches one BlockPhysicsFluorineLess record and shows it as a one-row, three-column table whose
 * requirement is an upper limit. getData saves the CellPassBean, shows loading and requests the
 * detail through CellApi.getHalfCellDetail. On a successful, non-empty response, the callback
 * stores the parsed data in mData and calls handleData. handleData formats the result and judge
 * code. It scans the bean's company item arguments for the limit value, stored in mScopeA, and
 * builds the requirement as "≤" plus that limit and the first remark. The finished TableData then
 * goes to the view.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;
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

public class Physics7FluorineLessReportPresenterImpl extends BasePresenterImpl<IPhysics7FluorineLessReportContract.View> implements IPhysics7FluorineLessReportContract.Presenter {
    private ResponseData<BlockPhysicsFluorineLess> mData;
    private CellPassBean mBean;
    /**
     * Upper limit taken from the argument named fluorine_less_a. As a field, it keeps its previous
     * value when a later bean has no such argument.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), mBean.getType(), mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading stops before the body is checked, so a failed or empty response ends
                // with no table and no loader.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsFluorineLess.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsFluorineLess blockPhysicsFluorineLess = mData.getData();
        Integer judge = blockPhysicsFluorineLess.getJudge();
        String result = blockPhysicsFluorineLess.getResult();
        CellTableBean tableBean = new CellTableBean();
        // A missing or empty result is displayed as "-".
        if (TextUtils.isEmpty(result)) {
            tableBean.setResult("-");
        } else {
            tableBean.setResult(blockPhysicsFluorineLess.getResult());
        }
        // Judge codes other than qualified or unqualified show the fixed not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            tableBean.setJudgeStr("不适用");
        }

        // mBean must already hold the bean from getData. Its argument list is scanned without a
        // null check.
        List<CompanyItemArgument> list = mBean.getCompanyItemArguments();
        for (int i = 0; i < list.size(); i++) {
            CompanyItemArgument companyItemArgument = list.get(i);
            // Matches the English name exactly. If several arguments match, the last one wins
            // because each match overwrites mScopeA.
            if ("fluorine_less_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            }
        }
        String remark = !ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList()) ? mBean.getArgumentRemarkList().get(0) : "";
        // BigDecimal is converted with its toString. For example, a value of 0.50 gives "≤0.50",
        // and with a remark list of ["X"] the requirement becomes "≤0.50X".
        String scopeString = "≤" + mScopeA;
        tableBean.setRequestStr(scopeString + remark);


        // The column keys name the CellTableBean fields requestStr, result and judgeStr.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");
        // Green marks the qualified text and red marks the disqualified text. Any other text uses
        // the normal textColor. Each color comes from SkinUtil so it follows the active skin.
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
        // The table has an empty title and a single row.
        TableData<CellTableBean> tableData = new TableData<>("", listBean, column1, column2, column3);
        getView().setData(tableData);
    }

}
