/*
 * Fetches one test record for a cell item and shows it to the view as a one-row, three-column
 * table whose requirement is a range. getData keeps the bean and starts the request. The success
 * callback parses the body and calls handleData only when the response reports success with
 * non-null data. handleData builds the row from the record's result and judge, the two bounds read
 * from the bean's arguments and the remark, then passes the TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics19HydrogenScopeReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics19HydrogenScopeReportPresenterImpl
        extends BasePresenterImpl<IPhysics19HydrogenScopeReportContract.View>
        implements IPhysics19HydrogenScopeReportContract.Presenter {

    private CellPassBean mBean;
    private ResponseData<BlockPhysicsHydrogenScope> mData;
    /**
     * The bounds are fields, so a bound absent from a later bean's arguments keeps the value from
     * the previous call, or stays null on the first call.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;

    @Override
    public void getData(CellPassBean bean) {
        // Stored because handleData, run later from the callback, reads this bean's arguments and
        // remark.
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden before parsing, so loading stops even when the response fails or carries
                // no data and the view keeps its old table.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHydrogenScope.class);
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsHydrogenScope d = mData.getData();
        Integer judge = d.getJudge();
        String result = d.getResult();

        CellTableBean bean = new CellTableBean();
        // An empty or null result becomes a dash so the cell is not blank.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(d.getResult());
        }
        // Codes other than the two statuses fall through to the fixed fallback text, which is
        // coloured with the default text colour below.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        // The "_a" argument is the lower bound, any other argument the upper bound
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // A later entry overwrites an earlier one, so among several arguments not named "_a" the
        // last in list order is the upper bound.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("hydrogen_scope_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else {
                mScopeB = companyItemArgument.getValue();
            }
        }
        // The range reads lower, then a tilde, then upper, each formatted by
        // MathUtil.stripTrailingToString; bounds a and b with remark r give "a~br", with no
        // separator before the remark.
        StringBuilder sbRequest = new StringBuilder();
        sbRequest.append(MathUtil.stripTrailingToString(mScopeA));
        sbRequest.append("~");
        sbRequest.append(MathUtil.stripTrailingToString(mScopeB));
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            sbRequest.append(mBean.getArgumentRemark());
        }
        bean.setRequestStr(sbRequest.toString());

        // Each column's second argument names the CellTableBean field it reads, matching the
        // setters used above.
        Column<String> column0 = new Column<>("指标要求", "requestStr");
        Column<String> column1 = new Column<>("检测结果", "result");
        Column<String> column2 = new Column<>("单项评价", "judgeStr");
        // Matches the drawn text against the same localized strings put into judgeStr: a pass is
        // green, a fail is red, and anything else uses the skin's text colour.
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

        // The table always has exactly one row and an empty title.
        List<CellTableBean> datas = new ArrayList<>();
        datas.add(bean);

        TableData<CellTableBean> table = new TableData<>("", datas, column0, column1, column2);
        getView().setData(table);
    }

}
