/*
 * Fetches one BlockPhysicsHardParticle record and renders it as a one-row, three-column table.
 * getData keeps the CellPassBean in mBean, shows loading and requests the detail through
 * CellApi.getHalfCellDetail using the bean's URL, item id, type and data id. The success callback
 * parses the body into mData and calls handleData only for a successful response with non-null
 * data. handleData converts the result and judge code into display text, adds a fixed requirement
 * plus the bean's first argument remark, and hands the resulting TableData to the view.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics6HardReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics6HardReportPresenterImpl extends BasePresenterImpl<IPhysics6HardReportContract.View> implements IPhysics6HardReportContract.Presenter {
    /**
     * Stored by getData before the request starts; handleData reads its argument remark list.
     */
    private CellPassBean mBean;
    /**
     * Parsed response of the latest success callback; this is the only source handleData reads the
     * record from.
     */
    private ResponseData<BlockPhysicsHardParticle> mData;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), mBean.getType(), mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden before parsing, so an unsuccessful or empty response stops the loader but
                // sets no table.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHardParticle.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsHardParticle blockPhysicsHardParticle = mData.getData();
        Integer judge = blockPhysicsHardParticle.getJudge();
        String result = blockPhysicsHardParticle.getResult();
        CellTableBean tableBean = new CellTableBean();
        // An empty or null result becomes "-" rather than an empty cell.
        if (TextUtils.isEmpty(result)) {
            tableBean.setResult("-");
        } else {
            tableBean.setResult(blockPhysicsHardParticle.getResult());
        }
        // Only the qualified and unqualified status codes map to localized strings. Every other
        // code shows the fixed not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            tableBean.setJudgeStr("不适用");
        }
        // Only the first remark is used, and it is appended with no separator. For example, ["X"]
        // gives the base text followed directly by X. A null or empty list adds nothing.
        tableBean.setRequestStr("玻片无划痕" + (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList()) ? mBean.getArgumentRemarkList().get(0) : ""));

        // Column field names must match the CellTableBean properties requestStr, result and
        // judgeStr for the values to appear.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");
        // The cell color follows the evaluation text: the qualified string gives baseGreen and the
        // disqualified string gives baseRed. Any other value, such as not-applicable, gives
        // textColor. All three are looked up through SkinUtil.
        column3.setDrawFormat(new TextColorDrawFormat<String>() {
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
        List<CellTableBean> list = new ArrayList<>();
        list.add(tableBean);
        // The table has an empty title and exactly one data row.
        TableData<CellTableBean> tableData = new TableData<>("", list, column1, column2, column3);
        getView().setData(tableData);
    }

}
