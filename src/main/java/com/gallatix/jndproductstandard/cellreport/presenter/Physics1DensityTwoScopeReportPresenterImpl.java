/*
 * Fetches one test record for a cell report and turns it into a single-row table of requirement,
 * result and evaluation for the view. getData stores the bean and starts the request. The success
 * callback parses the body into BlockPhysicsDensityTwoScope and runs handleData only when parsing
 * succeeded and data is present. handleData combines the response's result and judgement with a
 * range built from two bean arguments and the first remark.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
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

public class Physics1DensityTwoScopeReportPresenterImpl extends BasePresenterImpl<IPhysics7FluorineLessReportContract.View> implements IPhysics7FluorineLessReportContract.Presenter {

    /**
     * Parsed response, set in the success callback just before handleData reads it.
     */
    private ResponseData<BlockPhysicsDensityTwoScope> mData;
    /**
     * Stored by getData so that handleData, running later in the callback, can read the bean's
     * arguments and remarks.
     */
    private CellPassBean mBean;
    /**
     * Lower and upper bounds of the range. As fields they keep values from an earlier call when a
     * later bean lacks the matching argument.
     */
    private BigDecimal mScopeA, mScopeB;

    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;

        // Loading is turned off as soon as a successful response arrives, before the body is
        // checked.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoScope.class);
                // An unsuccessful response, or one without data, leaves the view's table
                // unchanged.
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsDensityTwoScope data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean td1 = new CellTableBean();
        //检测结果及单项评价
        if (TextUtils.isEmpty(result)) {
            // An empty or null result is shown as "-".
            td1.setResult("-");
        } else {
            td1.setResult(data.getResult());
        }
        // Qualified and unqualified judgements map to string resources; any other value shows the
        // literal "not applicable" text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            td1.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            td1.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            td1.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> ciaList = mBean.getCompanyItemArguments();
        // Only the two named arguments are read and all others are ignored; with duplicates the
        // last match wins.
        for (int i = 0; i < ciaList.size(); i++) {
            CompanyItemArgument argument = ciaList.get(i);
            String englishName = argument.getEnglishName();
            if ("density_two_scope_a".equals(englishName)) {
                mScopeA = argument.getValue();
            } else if ("density_two_scope_b".equals(englishName)) {
                mScopeB = argument.getValue();
            }
        }

        // Only the first remark is used, and a null or empty list leaves the suffix empty.
        String argumentRemark = "";
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            argumentRemark = mBean.getArgumentRemarkList().get(0);
        }
        // A bound that was never found is concatenated as "null". For A=0.5, B=1.2 and remark "%",
        // the requirement reads "0.5~1.2%".
        String str = mScopeA + "~" + mScopeB;
        //初始化数据
        td1.setRequestStr(str + argumentRemark);

        Column<String> requestStr = new Column<>("指标要求", "requestStr");
        Column<String> result7 = new Column<>("检测结果", "result");
        Column<String> judgeStr = new Column<>("单项评价", "judgeStr");
        // The evaluation colour is the skin's green for the qualified string, red for the
        // unqualified string and the normal text colour otherwise. Each colour is looked up
        // through SkinUtil.
        judgeStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String fieldValue, int position) {
                if (getContext().getString(R.string.qualification).equals(fieldValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(fieldValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> ctbList = new ArrayList<>();
        ctbList.add(td1);
        // The keys "requestStr", "result" and "judgeStr" given to the columns name the
        // CellTableBean fields they display; the table title is empty.
        TableData<CellTableBean> tableData = new TableData<>("", ctbList, requestStr, result7, judgeStr);
        getView().setData(tableData);
    }
}
