/*
 * Loads one internal-pressure test record for the cell described by a CellPassBean and shows it as
 * a one-row table with requirement, result and verdict columns. getData saves the bean and sends
 * the request. The success callback parses the body into mData and calls handleData only when the
 * parse succeeded and carried data. handleData reads both mData and mBean and fills the three
 * scope fields from the company arguments. It then builds the requirement sentence and the verdict
 * label, and hands the finished TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsInternalpressure;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics28InternalpressureReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics28InternalpressureReportPresenterImpl extends BasePresenterImpl<IPhysics28InternalpressureReportContract.View> implements IPhysics28InternalpressureReportContract.Presenter {
    /**
     * Set in the success callback before handleData runs, so handleData always sees the record
     * from the latest successful response.
     */
    private ResponseData<BlockPhysicsInternalpressure> mData;
    /**
     * Saved by getData and read later by handleData for the company arguments and the remark, so
     * the callback works against the bean from the most recent request.
     */
    private CellPassBean mBean;

    /**
     * Each scope field is assigned only when an argument with its matching English name is found.
     * Without a match it stays null, or keeps the value from an earlier call on this presenter.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private BigDecimal mScopeC;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = mBean.getType();
        // The loading indicator is turned off at the very start of onSuccess, before the body is
        // checked, so it is also cleared when the response carries no usable data.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), type, mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsInternalpressure.class);
                // A failed or empty response returns before setData, so the view keeps whatever
                // table it already had.
                if (!mData.isSuccess() || mData.getData() == null) {
                    return;
                }
                handleData();
            }
        }));
    }

    private void handleData() {
        BlockPhysicsInternalpressure data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // TextUtils.isEmpty is true for both null and "", so either case shows a dash in the
        // result column.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Only the two JudgeResultStatus codes map to the qualified and disqualified string
        // resources. Any other code falls through to the fixed literal label.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> cArguments = mBean.getCompanyItemArguments();
        // The arguments are scanned in order, so if a name appears twice the later entry wins.
        for (int i = 0; i < cArguments.size(); i++) {
            CompanyItemArgument argument = cArguments.get(i);
            if ("internalpressure_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else if ("internalpressure_b".equals(argument.getEnglishName())) {
                mScopeB = argument.getValue();
            } else if ("internalpressure_c".equals(argument.getEnglishName())) {
                mScopeC = argument.getValue();
            }
        }
        // The sentence is assembled as a fixed prefix, then A, then B before the ℃ water-bath
        // text, then C followed by min. For example, A=0.1, B=25 and C=30 place those three values
        // in that order. Each value passes through MathUtil.stripTrailingToString first.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("应小于等于")
                .append(MathUtil.stripTrailingToString(mScopeA))
                .append("(在")
                .append(MathUtil.stripTrailingToString(mScopeB))
                .append("℃恒温水浴中试验,")
                .append(MathUtil.stripTrailingToString(mScopeC))
                .append("min)");
        // The remark is appended with no separator, directly after the closing bracket.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            stringBuilder.append(mBean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(stringBuilder.toString());

        // The second Column argument is the CellTableBean field name that the SmartTable library
        // reads to fill each cell.
        Column<String> columnRequest = new Column<>("指标要求", "requestStr");

        Column<String> columnResult = new Column<>("检测结果", "result");

        Column<String> columnJudge = new Column<>("单项评价", "judgeStr");
        // The colour is chosen by comparing the cell text with the same string resources that set
        // judgeStr above: green for qualified, red for disqualified, the normal text colour for
        // anything else. Each colour name goes through SkinUtil, so the current skin decides the
        // actual colour.
        columnJudge.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }

                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        List<CellTableBean> beanList = new ArrayList<>();
        beanList.add(cellTableBean);

        // The table has an empty title and exactly one row, holding the single CellTableBean built
        // above.
        TableData<CellTableBean> tableData = new TableData<>("",
                beanList, columnRequest, columnResult, columnJudge);

        getView().setData(tableData);
    }
}
