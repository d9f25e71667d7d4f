/*
 * Requests one performance test record for a cell and shows it as a one-row table of requirement,
 * result and judgement. getBlockPhysicsPerformanceByTypeAndDataId turns on the loading state and
 * calls the API with the pass bean's data id, type and item id. On a 200 reply, it forwards the
 * parsed record to handleData. The requirement here is a fixed text rather than values from the
 * pass bean, while the result and judgement come from the record. The finished TableData is handed
 * to the view with the judgement column coloured by its text.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPerformance;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics44PerformanceReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName Physics44PerformanceReportPresenterImpl
 * @Describe 性能报告
 */
public class Physics44PerformanceReportPresenterImpl extends BasePresenterImpl<IPhysics44PerformanceReportContract.View> implements IPhysics44PerformanceReportContract.Presenter {


    @Override
    public void getBlockPhysicsPerformanceByTypeAndDataId(CellPassBean cellPassBean) {
        // The loading state is cleared only in onSuccess, after a reply arrives.
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsPerformanceByTypeAndDataId( cellPassBean.getDataId(),cellPassBean.getType(),cellPassBean.getItemId() , new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsPerformance> responseData=new ResponseData<>(response.body(), BlockPhysicsPerformance.class);
                // Only the response code is checked before handleData runs; a non-200 code leaves
                // the displayed table unchanged.
                if (responseData.getCode()==200){
                  handleData(responseData.getData(),cellPassBean);
                }

            }
        }));
    }

    private void handleData(BlockPhysicsPerformance blockPhysicsPerformance, CellPassBean cellPassBean) {
        Integer judge = blockPhysicsPerformance.getJudge();
        String result = blockPhysicsPerformance.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A missing or empty result is displayed as a dash.
        if (TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(blockPhysicsPerformance.getResult());
        }
        // Qualified and unqualified map to string resources; every other judge value shows the
        // not-applicable text.
        if (judge== JudgeResultStatus.QUALIFIED.status) {//合格
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge== JudgeResultStatus.UN_QUALIFIED.status) {//不合格
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {//不适用
            cellTableBean.setJudgeStr("不适用");
        }
        // The requirement is a fixed text and is the same for every record, since the pass bean's
        // arguments are not read here.
        cellTableBean.setRequestStr("擦试10次后能去除");
        // Each Column reads the CellTableBean field named by its second argument, so these names
        // must match the setters called above.
        Column<String> titleColumn = new Column<>("指标要求", "requestStr");
        Column<String> mesrColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Matching the drawn text against the qualification and disqualification resources
                // picks green or red. Any other text, such as the not-applicable label, uses the
                // skin's normal text colour.
                if (getContext().getString(R.string.qualification).equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseGreen));
                }
                if (getContext().getString(R.string.disqualification).equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor));
            }
        });
        List<CellTableBean> list=new ArrayList<>();
        list.add(cellTableBean);
        // One row under three headers with an empty table title.
        TableData<CellTableBean> tableData = new TableData<>("", list, titleColumn, mesrColumn, judgeColumn);
        getView().setData(tableData);

    }
}
