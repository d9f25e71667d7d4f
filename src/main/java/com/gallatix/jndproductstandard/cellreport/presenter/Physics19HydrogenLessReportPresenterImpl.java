/*
 * Fetches one test record for a cell item and shows it as a one-row, three-column table whose
 * requirement is an upper limit. getData keeps the passed bean and starts the request. The success
 * callback parses the body and calls handleData only when the response reports success with
 * non-null data. handleData fills one CellTableBean from the record's result and judge, the
 * "hydrogen_less_a" argument and the remark, then passes the TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenLess;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics19HydrogenLessReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics19HydrogenLessReportPresenterImpl
        extends BasePresenterImpl<IPhysics19HydrogenLessReportContract.View>
        implements IPhysics19HydrogenLessReportContract.Presenter {

    private CellPassBean mBean;
    private ResponseData<BlockPhysicsHydrogenLess> mData;
    /**
     * This is the only bound used. Because it is a field, a later bean that lacks the argument
     * keeps the value from an earlier call, or null on the first call.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        // Kept for handleData, which runs later from the callback.
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before parsing, so it ends even when nothing is displayed.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHydrogenLess.class);
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsHydrogenLess d = mData.getData();
        Integer judge = d.getJudge();
        String result = d.getResult();

        CellTableBean bean = new CellTableBean();
        // An empty or null result is shown as a dash.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(d.getResult());
        }
        // Any judge other than the two statuses gets the fixed fallback text, which is drawn in
        // the default colour below.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Arguments with any other name are ignored. If several match, the last one in list order
        // wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("hydrogen_less_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            }
        }
        // The text is "≤ " followed by the limit: a limit text x with remark r gives "≤ xr", with
        // the remark attached and no space.
        StringBuilder sbRequest = new StringBuilder();
        sbRequest.append("≤ ");
        sbRequest.append(MathUtil.stripTrailingToString(mScopeA));
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            sbRequest.append(mBean.getArgumentRemark());
        }
        bean.setRequestStr(sbRequest.toString());

        // The second argument of each column names the CellTableBean field it draws from.
        Column<String> column0 = new Column<>("指标要求", "requestStr");
        Column<String> column1 = new Column<>("检测结果", "result");
        Column<String> column2 = new Column<>("单项评价", "judgeStr");
        // The colour follows the judge text: the qualified string is green, the unqualified string
        // red, and anything else uses the skin's text colour.
        column2.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String values, int position) {
                if (getContext().getString(R.string.qualification).equals(values)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(values)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        // One row only, for this record.
        List<CellTableBean> datas = new ArrayList<>();
        datas.add(bean);

        TableData<CellTableBean> table = new TableData<>("", datas, column0, column1, column2);
        getView().setData(table);
    }

}
