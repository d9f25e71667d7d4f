/*
 * Fetches a density-scope test record for a cell and shows it as a one-row table of requirement,
 * result and evaluation. getData saves the CellPassBean and issues the request. handleData runs
 * only when the parsed response reports success and has data. It then combines the record's result
 * and judge code with the range limits and the first remark taken from mBean.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics1DensityScopeRepostContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics1DensityScopePresenterReportImpl extends BasePresenterImpl<IPhysics1DensityScopeRepostContract.View> implements IPhysics1DensityScopeRepostContract.Presenter {
    private CellPassBean mBean;
    /**
     * Lower and upper limits of the range text, filled from the item arguments in handleData.
     */
    private BigDecimal mScopeA, mScopeB;

    private ResponseData<BlockPhysicsDensityDiffer> mData;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before the success check, so a failed body ends loading
                // without showing a table.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityDiffer.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }


    private void handleData() {
        BlockPhysicsDensityDiffer object = mData.getData();
        Integer judge = object.getJudge();
        String result = object.getResult();
        CellTableBean bean = new CellTableBean();
        // A null or empty result shows as "-".
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(object.getResult());
        }
        // Codes other than qualified and unqualified fall through to the fixed literal.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> args = mBean.getCompanyItemArguments();
        // Only "density_scope_a" is matched by name, and every other argument is taken as mScopeB
        // whatever its name, so the last such argument wins.
        for (int i = 0; i < args.size(); i++) {
            CompanyItemArgument argum = args.get(i);
            if ("density_scope_a".equals(argum.getEnglishName())) {
                mScopeA = argum.getValue();
            } else {
                mScopeB = argum.getValue();
            }
        }
        // Starts empty so the requirement has no suffix when the remark list is null or empty.
        String mRemark = "";
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            mRemark = mBean.getArgumentRemarkList().get(0);
        }
        // String.valueOf renders an unset limit as "null"; otherwise A=0.80 and B=0.90 with remark
        // "x" give "0.80~0.90x".
        String a = String.valueOf(mScopeA);
        String b = String.valueOf(mScopeB);
        bean.setRequestStr(a + "~" + b + mRemark);

        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        // Uses green for the localized qualified text, red for unqualified, and the skin's text
        // colour for anything else, including the fixed literal.
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String text, int position) {
                if (getContext().getString(R.string.qualification).equals(text)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(text)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        // The table has only one row, and unlike the density-double table no auto-merge is set on
        // the judge column.
        List<CellTableBean> datas = new ArrayList<>();
        datas.add(bean);
        TableData<CellTableBean> tableData = new TableData<>("", datas, requestColumn, resultColumn, judgeColumn);
        getView().setData(tableData);
    }
}
