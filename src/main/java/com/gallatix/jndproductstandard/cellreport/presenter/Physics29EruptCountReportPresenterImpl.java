/*
 * Retrieves one burst-count test record and presents it as a one-row table listing requirement,
 * test result and verdict. getData keeps the pass bean and issues the request. Its callback stores
 * the parsed response in mData, and only a successful response with data leads to handleData.
 * handleData reads one limit from the company arguments into mScopeA, builds the "≤" requirement
 * text and the verdict label, and sends the table to the view with a colour rule on the verdict
 * column.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCount;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics29EruptCountReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics29EruptCountReportPresenterImpl extends BasePresenterImpl<IPhysics29EruptCountReportContract.View> implements IPhysics29EruptCountReportContract.Presenter {
    /**
     * Written by the success callback just before handleData, which reads the parsed record from
     * it.
     */
    private ResponseData<BlockPhysicsEruptCount> mData;
    /**
     * Kept from getData so that the callback, which runs later, can reach the arguments and the
     * remark of the same request.
     */
    private CellPassBean mBean;

    /**
     * Assigned from the argument whose English name is erupt_count_a. It stays as it was if no
     * argument matches.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = mBean.getType();
        // Hidden again as soon as onSuccess runs, ahead of the success and data checks.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), type, mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsEruptCount.class);
                // Returning here leaves the view's current table untouched; only handleData calls
                // setData.
                if (!mData.isSuccess() || mData.getData() == null) {
                    return;
                }
                handleData();
            }
        }));
    }

    private void handleData() {
        BlockPhysicsEruptCount data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A missing or blank result appears as "-" instead of an empty cell.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // The verdict text comes from string resources for the two known codes and from a fixed
        // literal for every other code. The colour format relies on that text to pick a colour.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> cArguments = mBean.getCompanyItemArguments();
        // The loop does not stop at the first match, so a later duplicate name overrides an
        // earlier one.
        for (int i = 0; i < cArguments.size(); i++) {
            CompanyItemArgument argument = cArguments.get(i);
            if ("erupt_count_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Gives "≤ " plus the limit with trailing formatting handled by
        // MathUtil.stripTrailingToString; a limit of 5 yields "≤ 5".
        stringBuilder.append("≤ ").append(MathUtil.stripTrailingToString(mScopeA));
        // The remark, when present, is glued directly onto the limit text.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            stringBuilder.append(mBean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(stringBuilder.toString());

        // The header strings are shown as column titles, and requestStr, result and judgeStr name
        // the CellTableBean fields each column reads.
        Column<String> columnRequest = new Column<>("指标要求", "requestStr");

        Column<String> columnResult = new Column<>("检测结果", "result");

        Column<String> columnJudge = new Column<>("单项评价", "judgeStr");
        // Qualified text is drawn green, disqualified text red, and anything else, including the
        // fallback label, in the skin's normal text colour.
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

        // One bean gives one data row under an empty table title.
        TableData<CellTableBean> tableData = new TableData<>("",
                beanList, columnRequest, columnResult, columnJudge);

        getView().setData(tableData);
    }
}
