/*
 * Fetches one use-property test record and shows it as a one-row table of requirement, result and
 * evaluation. The response body is parsed with the same BlockPhysicsFastness type as the fastness
 * report, and only its judge and result are read. getData stores the CellPassBean in mBean before
 * requesting. handleData runs only for a successful response that carries data, then hands the
 * TableData to the view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics16UsePropertyReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics16UsePropertyReportPresenterImpl extends BasePresenterImpl<IPhysics16UsePropertyReportContract.View> implements IPhysics16UsePropertyReportContract.Presenter {
    /**
     * Stored in getData because handleData appends its argument remark.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsFastness> mData;

    @Override
    public void getData(final CellPassBean bean) {
        this.mBean = bean;
        getView().showLoading(true);
        // The request parameters all come from the bean, and the returned handle is registered
        // with addDisposable.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(),
                bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is hidden before the success check, so an unsuccessful or empty
                        // response ends loading without producing a table.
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
        // A null or empty result is displayed as a dash.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Any code other than qualified or unqualified shows the fixed not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        // The requirement is two fixed clauses separated by a semicolon, with any non-empty remark
        // appended directly after the second.
        StringBuilder requestStr = new StringBuilder();
        requestStr.append("输芯性能良好;");
        requestStr.append("笔芯涂抹效果良好");
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) { // 指标要求不为空 拼接
            requestStr.append(mBean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(requestStr.toString());


        // The second argument is the CellTableBean field each column reads, so it must match the
        // setters used above.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

        column3.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Matches the cell text with the resources used for judgeStr, coloring it green
                // for qualified, red for unqualified and the skin's text color otherwise.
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
        // A single row with an empty title, sent to the view in one call.
        TableData<CellTableBean> beanTableData = new TableData<>("", dataList, column1, column2, column3);
        getView().setData(beanTableData);
    }
}
