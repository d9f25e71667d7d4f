/*
 * Fetches one redissolve test record from the server and shows it as a table with a single data
 * row and three columns: requirement, measured result and verdict. The public method switches on
 * loading and requests the record using the data id, item id and type from the CellPassBean. The
 * success callback hides loading, parses the body and passes the record to handleData. handleData
 * fills a CellTableBean, gives the verdict column a coloring format and hands the finished
 * TableData to the view. Here the requirement text is a fixed string.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsRedissolve;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics52RedissolveReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-复溶性检测报告Presenter层
 */
public class Physics52RedissolveReportPresenterImpl extends BasePresenterImpl<IPhysics52RedissolveReportContract.View> implements IPhysics52RedissolveReportContract.Presenter {

    @Override
    public void getBlockPhysicsRedissolveByTypeAndDataId(CellPassBean redissolve) {
        getView().showLoading(true);
        // The data id, item id and type together select which stored record the server returns;
        // the request is passed to addDisposable together with its callback.
        addDisposable(CellApi.getBlockPhysicsRedissolveByTypeAndDataId(redissolve.getDataId(), redissolve.getItemId(), redissolve.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsRedissolve> responseData = new ResponseData(response.body(), BlockPhysicsRedissolve.class);
                        // Only a 200 code with non-null data reaches handleData; any other reply
                        // leaves the view's current table as it is, although loading has already
                        // been switched off.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            handleData(responseData.getData(), redissolve);
                        }
                    }
                }));
    }

    /**
     * 处理返回的数据bean
     *
     * @param redissolve
     */

    private void handleData(BlockPhysicsRedissolve redissolve, CellPassBean cellPassBean) {
        Integer judge = redissolve.getJudge();//判定结果
        String result = redissolve.getResult();//检测结果
        //获取数据填充到表格
        CellTableBean cellTableBean = new CellTableBean();
        // TextUtils.isEmpty is true for both null and "", so a missing result shows as "-" instead
        // of a blank cell.
        if(TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else{
            cellTableBean.setResult(redissolve.getResult());
        }
        // A judge equal to QUALIFIED.status gets the localized qualification text and one equal to
        // UN_QUALIFIED.status gets the disqualification text; any other value falls through to
        // "不适用" (not applicable).
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        cellTableBean.setRequestStr("澄清或均匀无固状物的液体");
        //设置首行数据
        Column<String> request = new Column<>("指标要求", "requestStr");
        Column<String> compareColumn = new Column<>("检测结果", "result");
        Column<String> niddingColumn = new Column<>("单项评价", "judgeStr");
        //设置评的列样式
        niddingColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // The color is picked by comparing the drawn text with the same string resources
                // used to set judgeStr; if the two sides stop matching, every verdict falls back
                // to the default text color.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        //设置数据
        List<CellTableBean> tableBeans = new ArrayList<>();
        // The list holds exactly one bean, so the table always shows one data row under its
        // header.
        tableBeans.add(cellTableBean);
        TableData tableData = new TableData("", tableBeans, request, compareColumn, niddingColumn);
        getView().setData(tableData);
    }
}
