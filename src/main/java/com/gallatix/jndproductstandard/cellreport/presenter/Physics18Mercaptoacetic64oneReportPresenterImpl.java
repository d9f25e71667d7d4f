/*
 * Fetches one test record for a cell item and shows it to the view as a one-row, three-column
 * table. getData keeps the passed bean and starts the request. The success callback parses the
 * body and calls handleData only when the response reports success with non-null data. handleData
 * fills one CellTableBean from the record's result and judge, plus a lower and an upper bound
 * taken from the bean's arguments, and passes the finished TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic64one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic64oneReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics18Mercaptoacetic64oneReportPresenterImpl
        extends BasePresenterImpl<IPhysics18Mercaptoacetic64oneReportContract.View>
        implements IPhysics18Mercaptoacetic64oneReportContract.Presenter {

    private CellPassBean mBean;
    private ResponseData<BlockPhysicsMercaptoacetic64one> mData;
    /**
     * Both bounds are fields, not locals, so a bound missing from a later bean's arguments keeps
     * the value from an earlier call, or stays null on the first call.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;

    @Override
    public void getData(CellPassBean bean) {
        // Kept because handleData runs later from the callback and reads this bean's arguments and
        // remark.
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is turned off before parsing, so it ends even when the response is
                // unsuccessful or has no data and no table is set.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic64one.class);
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsMercaptoacetic64one d = mData.getData();
        Integer judge = d.getJudge();
        String result = d.getResult();

        CellTableBean bean = new CellTableBean();
        // An empty or null result is shown as a dash so the cell is never blank.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(d.getResult());
        }
        // Any judge that matches neither status gets the fixed fallback text, which the colour
        // formatter below draws in the default text colour.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        // The "_a" argument is the lower bound, any other argument the upper bound
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Each later match overwrites an earlier one, so with several arguments not named "_a" the
        // last one in list order becomes the upper bound.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("mercaptoacetic_64one_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else {
                mScopeB = companyItemArgument.getValue();
            }
        }

        // The requirement is lower bound, a tilde, then upper bound, each formatted by
        // MathUtil.stripTrailingToString; bounds a and b with remark r give "a~br", with the
        // remark joined and no separator.
        StringBuilder sbRequest = new StringBuilder();
        sbRequest.append(MathUtil.stripTrailingToString(mScopeA));
        sbRequest.append("~");
        sbRequest.append(MathUtil.stripTrailingToString(mScopeB));
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            sbRequest.append(mBean.getArgumentRemark());
        }
        bean.setRequestStr(sbRequest.toString());

        // The second argument of each column names the CellTableBean field it reads, so
        // requestStr, result and judgeStr must all be set above.
        Column<String> column0 = new Column<>("指标要求", "requestStr");
        Column<String> column1 = new Column<>("检测结果", "result");
        Column<String> column2 = new Column<>("单项评价", "judgeStr");
        // Compares the drawn text with the same localized strings written into judgeStr, so a pass
        // is green, a fail is red and any other text uses the skin's text colour.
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

        // The table holds exactly one row, for this single record, under an empty title.
        List<CellTableBean> datas = new ArrayList<>();
        datas.add(bean);

        TableData<CellTableBean> table = new TableData<>("", datas, column0, column1, column2);
        getView().setData(table);
    }

}
