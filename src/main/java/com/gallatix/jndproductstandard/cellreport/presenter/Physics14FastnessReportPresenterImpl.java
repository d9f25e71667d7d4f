/*
 * Fetches one fastness test record and turns it into a one-row, three-column table for the view.
 * getData stores the CellPassBean in mBean, shows loading and sends the detail request. The
 * success callback parses the body into mData and calls handleData only when the response reports
 * success and carries data. handleData reads both mData and mBean, builds the requirement, result
 * and evaluation cells, and hands the finished TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFastness;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics14FastnessReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics14FastnessReportPresenterImpl extends BasePresenterImpl<IPhysics14FastnessReportContract.View> implements IPhysics14FastnessReportContract.Presenter {
    /**
     * Kept from getData because handleData later appends its argument remark to the requirement
     * text.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsFastness> mData;

    @Override
    public void getData(final CellPassBean bean) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(),
                bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading ends before parsing, so it also ends when the response fails its
                        // success check or has no data; in those cases the view receives no table.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsFastness.class);
                        if (mData.isSuccess()) {
                            if (mData.getData() != null) {
                                handleData();
                            }
                        }
                    }
                }));
    }

    private void handleData() {
        BlockPhysicsFastness data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result is shown as a dash.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Qualified and unqualified codes map to localized strings; every other code gets the
        // fixed not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder requestStr = new StringBuilder();
        requestStr.append("实验后无脱落");
        // The remark is appended right after the fixed sentence with no separator.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) { // 指标要求不为空 拼接
            requestStr.append(mBean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(requestStr.toString());


        // The second argument names the CellTableBean field each column reads, so it must match
        // the setters used above.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

        column3.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Matches the cell text against the same string resources used for judgeStr:
                // qualified is green, unqualified red, anything else the normal text color, each
                // resolved through SkinUtil for the current skin.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> dataList = new ArrayList<>();
        dataList.add(cellTableBean);
        // One row under an empty title, delivered to the view in a single call.
        TableData<CellTableBean> beanTableData = new TableData<>("", dataList, column1, column2, column3);
        getView().setData(beanTableData);
    }
}
