/*
 * Loads a coliform-group result for one item and shows it in a one-row table with requirement,
 * result and evaluation columns. getData saves the CellPassBean in mBean. After
 * CellApi.getHalfCellDetail returns a successful response with data, it calls handleData, which
 * reads mData and mBean. The result text is shown as received rather than parsed as a number. The
 * requirement is the fixed text "不应检出" plus the first remark.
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
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IGermColiformReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 大肠菌群
 */
public class IGermColiformReportPresenterImpl extends BasePresenterImpl<IGermColiformReportContract.View> implements IGermColiformReportContract.Presenter {

    private CellPassBean mBean;
    private ResponseData<BlockGermColiform> mData;
    private BigDecimal mScopeA;


    /**
     * Loading is shown here and hidden in onSuccess; an unsuccessful or empty response sends
     * nothing to the view.
     */
    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;
        final int type = bean.getType();
        getView().showLoading(true);
        addDisposable(
                CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(),BlockGermColiform.class);
                        if (mData.isSuccess() && mData.getData() != null) {
                            handleData();
                        }
                    }
                })
        );
    }

    private void handleData(){
        BlockGermColiform data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();

        CellTableBean bean = new CellTableBean();
        // An empty or null result is drawn as "-"; any other text is passed through unchanged
        // without parsing.
        if(TextUtils.isEmpty(result)){
            bean.setResult("-");
        }else{
            bean.setResult(data.getResult());
        }

        // Only the qualified and unqualified statuses get resource labels; every other judge,
        // including a not-counted one, becomes "不适用".
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else {
            bean.setJudgeStr("不适用");
        }

        // Uses only the first remark; a null or empty list adds nothing, leaving just "不应检出".
        String remark = "";
        if(!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())){
            remark = mBean.getArgumentRemarkList().get(0);
        }
        bean.setRequestStr("不应检出" + remark);

        // Each column reads the CellTableBean field named by its second argument.
        Column<String> requestColumn = new Column<>("指标要求","requestStr");
        Column<String> resultColumn = new Column<>("检测结果","result");
        Column<String> judgeColumn = new Column<>("单项评价","judgeStr");
        // The qualified label is drawn green, the disqualified one red, and "不适用" or anything else
        // in the skin's text colour. Matching is on the same resource strings used for judgeStr
        // above.
        judgeColumn.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object value, String value2, int position) {
                if (getContext().getString(R.string.qualification).equals(value2)) {
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen)));
                } else if(getContext().getString(R.string.disqualification).equals(value2)){
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed)));
                }else{
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor)));
                }
            }
        });
        List<CellTableBean> items = new ArrayList<>();
        items.add(bean);
        TableData<CellTableBean> tableData = new TableData<>("",items,requestColumn,resultColumn,judgeColumn);
        getView().setData(tableData);
    }


}
