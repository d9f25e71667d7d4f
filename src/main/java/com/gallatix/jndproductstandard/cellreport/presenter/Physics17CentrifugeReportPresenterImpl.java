/*
 * Fetches one centrifuge test record for a cell and turns it into a one-row, three-column table
 * for the view. getData stores the pass bean, shows loading and starts the request through
 * CellApi. The success callback parses the body and calls handleData only when the response
 * succeeds and carries data. handleData builds the row's requirement, result and judgement text
 * and hands the finished TableData to the view. mBean is assigned before the request starts, so
 * handleData can always read it.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics17CentrifugeReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics17CentrifugeReportPresenterImpl extends BasePresenterImpl<IPhysics17CentrifugeReportContract.View>
        implements IPhysics17CentrifugeReportContract.Presenter {

    /**
     * Parsed response from the latest successful callback; it is written just before handleData
     * runs, and handleData reads its payload.
     */
    private ResponseData<BlockPhysicsFastness> mData;
    /**
     * Request parameters kept from getData; handleData reads the argument remark from them once
     * the response arrives.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;
        String url = bean.getGetUrl();
        int type = bean.getType();
        // onSuccess turns loading off before it checks the parse result, so a failed or empty
        // response still clears the indicator but sets no table.
        getView().showLoading(true);
        // The disposable returned by the request is passed to addDisposable from the base
        // presenter.
        addDisposable(CellApi.getHalfCellDetail(url, bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsFastness.class);
                // A failed response or a null payload skips handleData and leaves the view's
                // current content in place.
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    /**
     * Builds the single CellTableBean row and the three columns that read it, then passes the
     * table to the view.
     */
    private void handleData() {
        BlockPhysicsFastness blockPhysicsFastness = mData.getData();
        Integer judge = blockPhysicsFastness.getJudge();
        String resultStr = blockPhysicsFastness.getResult();

        CellTableBean testTableBean = new CellTableBean();
        // A null or empty result is shown as "-" so the result cell is never blank.
        if (TextUtils.isEmpty(resultStr)) {
            testTableBean.setResult("-");
        } else {
            testTableBean.setResult(blockPhysicsFastness.getResult());
        }

        //单项评判
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            // Only the qualified and unqualified codes get localized text. Every other judge code
            // gets the fixed "不适用" text. The judgement column's colour is chosen by matching these
            // same strings.
            testTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            testTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            testTableBean.setJudgeStr("不适用");
        }

        StringBuilder standardRequestString = new StringBuilder();
        // This item has a fixed requirement text. Any argument remark is appended right after it
        // with no separator.
        standardRequestString.append("试验后不分层（添加不溶颗粒或不溶粉末的除外）");
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            standardRequestString.append(mBean.getArgumentRemark());
        }
        testTableBean.setRequestStr(standardRequestString.toString());
        // The second argument of each Column names the CellTableBean field the table reads, so
        // "requestStr", "result" and "judgeStr" must match that bean.
        Column requestColumn = new Column("指标要求", "requestStr");
        Column resultColumn = new Column("检测结果", "result");
        Column singleJudgeColumn = new Column("单项评价", "judgeStr");
        // Colours the judgement cell by comparing its text with the same string resources used
        // above: green for qualified, red for unqualified, the normal text colour otherwise.
        // SkinUtil maps each colour resource before it is resolved.
        singleJudgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        List<CellTableBean> testTableList = new ArrayList<>();
        testTableList.add(testTableBean);
        // An empty title and a list holding exactly one row.
        TableData table = new TableData<>("", testTableList, requestColumn, resultColumn, singleJudgeColumn);
        getView().setData(table);
    }
}
