/*
 * Loads one turbidity test record and shows it as a one-row table of requirement, result and
 * verdict. getData saves the pass bean and requests the record. The callback keeps the parsed
 * response in mData and calls handleData only when the response succeeded and has data. handleData
 * reads the turbid_a limit, takes only the first entry of the remark list, builds the requirement
 * from String.valueOf of the limit, and passes the coloured table to the view.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics2TurbidReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics2TurbidReportPresenterImpl extends BasePresenterImpl<IPhysics2TurbidReportContract.View> implements IPhysics2TurbidReportContract.Presenter {
    /**
     * Assigned on each successful callback and read by handleData right after the data check
     * passes.
     */
    private ResponseData<BlockPhysicsTurbid> mData;
    /**
     * The bean from the latest getData; handleData reads both the argument list and the remark
     * list from it.
     */
    private CellPassBean mBean;

    /**
     * Set from the argument named turbid_a. Without such an argument it keeps its previous value.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = mBean.getType();
        // The success callback clears this indicator before checking whether the response is
        // usable.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), type, mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsTurbid.class);
                // No table is sent when the response failed or its data is null.
                if (!mData.isSuccess() || mData.getData() == null) {
                    return;
                }
                handleData();
            }
        }));
    }

    private void handleData() {
        BlockPhysicsTurbid data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result is shown as "-".
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Only the two JudgeResultStatus codes get resource strings; every other code gets the
        // literal fallback.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> cArguments = mBean.getCompanyItemArguments();
        // When turbid_a appears more than once, the last one read is kept.
        for (int i = 0; i < cArguments.size(); i++) {
            CompanyItemArgument argument = cArguments.get(i);
            if ("turbid_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            }
        }

        String remark = "";
        // Only the first remark in the list is used; any further entries are ignored, and an empty
        // or null list leaves the remark as "".
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            remark = mBean.getArgumentRemarkList().get(0);
        }

        // Unlike the "≤" reports, the limit goes through String.valueOf, so BigDecimal's own
        // toString controls the digits. For example, 40 with remark "x" gives "40℃水质清晰，不浑浊x".
        cellTableBean.setRequestStr(
                String.valueOf(mScopeA) + "℃水质清晰，不浑浊" + remark);

        // Each Column pairs a header with the CellTableBean field it displays.
        Column<String> columnRequest = new Column<>("指标要求", "requestStr");

        Column<String> columnResult = new Column<>("检测结果", "result");

        Column<String> columnJudge = new Column<>("单项评价", "judgeStr");
        // The colour is chosen by matching the verdict text against the qualified and disqualified
        // strings, then resolved through SkinUtil for the current skin.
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

        // The result is a single-row table with an empty title, in requirement, result, verdict
        // order.
        TableData<CellTableBean> tableData = new TableData<>("",
                beanList, columnRequest, columnResult, columnJudge);

        getView().setData(tableData);
    }
}
