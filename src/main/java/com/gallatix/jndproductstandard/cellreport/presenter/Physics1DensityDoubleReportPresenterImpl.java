/*
 * Fetches one density-double test record for a cell, turns its oil and water results into two
 * table rows, and passes a three-column TableData to the view. getData stores the CellPassBean in
 * mBean and starts the request. Only a parse that succeeds with non-null data reaches handleData,
 * which reads mBean's arguments and remarks to build the requirement text. The one judge value is
 * written to both rows, so the auto-merged judge column can show a single evaluation for the pair.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics1DensityDoubleReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics1DensityDoubleReportPresenterImpl extends BasePresenterImpl<IPhysics1DensityDoubleReportContract.View> implements IPhysics1DensityDoubleReportContract.Presenter {
    /**
     * Kept from getData so that handleData, which runs later in the network callback, can read the
     * item arguments and the remark list.
     */
    private CellPassBean mBean;
    /**
     * Limits read from the item arguments: A and B bound the first row's range, and C and D bound
     * the second row's range.
     */
    private BigDecimal mScopeA, mScopeB, mScopeC, mScopeD;
    private ResponseData<BlockPhysicsDensityDouble> mData;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        // The returned request is registered with addDisposable, which ties it to the presenter's
        // lifecycle in the base class.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is turned off before parsing, so it also ends when the body fails the
                // success check and no table is set.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityDouble.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsDensityDouble object = mData.getData();
        Integer judge = object.getJudge();
        String oilResult = object.getOilResult();
        String waterResult = object.getWaterResult();
        CellTableBean bean = new CellTableBean();
        CellTableBean bean2 = new CellTableBean();
        // A null or empty result shows as "-" instead of a blank cell, and the water row below
        // follows the same rule.
        if (TextUtils.isEmpty(oilResult)) {
            bean.setResult("-");
        } else {
            bean.setResult(oilResult);
        }
        if (TextUtils.isEmpty(waterResult)) {
            bean2.setResult("-");
        } else {
            bean2.setResult(waterResult);
        }
        // One judge code covers both rows, and any code other than qualified or unqualified falls
        // to the fixed literal.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
            bean2.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
            bean2.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
            bean2.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> args = mBean.getCompanyItemArguments();
        // Each argument is matched by its English name, and any name that is not one of the three
        // listed goes into mScopeD; a later match overwrites an earlier one.
        for (int i = 0; i < args.size(); i++) {
            CompanyItemArgument argum = args.get(i);
            if ("density_double_a".equals(argum.getEnglishName())) {
                mScopeA = argum.getValue();
            } else if ("density_double_b".equals(argum.getEnglishName())) {
                mScopeB = argum.getValue();
            } else if ("density_double_c".equals(argum.getEnglishName())) {
                mScopeC = argum.getValue();
            } else {
                mScopeD = argum.getValue();
            }
        }
        List<String> mRemark = mBean.getArgumentRemarkList();
        StringBuilder builder = new StringBuilder();
        // Builds "A~B" plus the first remark, so A=1.20, B=1.50 and remark "x" give "1.20~1.50x";
        // a limit that was never set appends as "null".
        builder.append(mScopeA).append("~").append(mScopeB);
        if (mRemark != null && mRemark.size() > 0) {
            builder.append(mRemark.get(0));
        }
        StringBuilder builder2 = new StringBuilder();
        builder2.append(mScopeC).append("~").append(mScopeD);
        // The second remark is used only when at least two exist, so a list with one remark leaves
        // the second row without a suffix.
        if (mRemark != null && mRemark.size() > 1) {
            builder2.append(mRemark.get(1));
        }
        bean.setRequestStr(builder.toString());
        bean2.setRequestStr(builder2.toString());
        // Each column binds to a CellTableBean field by its name string: requestStr, result and
        // judgeStr.
        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        // Picks the text colour by comparing the cell text with the localized qualified and
        // unqualified strings: green or red for those, and the skin's default text colour for
        // anything else.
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
        // Both rows carry the same judgeStr, so merging equal adjacent cells shows one evaluation
        // across the two rows.
        judgeColumn.setAutoMerge(true);
        List<CellTableBean> datas = new ArrayList<>();
        datas.add(bean);
        datas.add(bean2);
        TableData<CellTableBean> tableData = new TableData<>("", datas, requestColumn, resultColumn, judgeColumn);
        getView().setData(tableData);
    }
}
