/*
 * Fetches one BlockPhysicsStability record and shows it to the view as a one-row, three-column
 * table. getData stores the CellPassBean in mBean, turns loading on and calls
 * CellApi.getHalfCellDetail with the bean's URL, item id, type and data id. The success callback
 * parses the body into mData. Only when the response reports success and carries non-null data
 * does it call handleData. handleData builds a CellTableBean from the record's result and judge
 * code plus the bean's first argument remark, then passes a TableData to the view through setData.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsStability;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics5StabilityReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics5StabilityReportPresenterImpl extends BasePresenterImpl<IPhysics5StabilityReportContract.View> implements IPhysics5StabilityReportContract.Presenter {
    /**
     * Parsed response from the latest success callback; handleData reads it, so it must be
     * assigned before that call.
     */
    private ResponseData<BlockPhysicsStability> mData;
    /**
     * Bean from the most recent getData call; handleData later reads its argument remark list when
     * building the requirement text.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), mBean.getType(), mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is switched off before parsing, so the loader also hides when the
                // response is unsuccessful or carries no data; in that case setData is never
                // called.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsStability.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsStability blockPhysicsStability = mData.getData();
        Integer judge = blockPhysicsStability.getJudge();
        String result = blockPhysicsStability.getResult();
        CellTableBean tableBean = new CellTableBean();
        // A null or empty result is shown as a dash, so the result cell is never blank.
        if (TextUtils.isEmpty(result)) {
            tableBean.setResult("-");
        } else {
            tableBean.setResult(blockPhysicsStability.getResult());
        }
        // Any judge code other than the qualified or unqualified status falls through to the fixed
        // not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            tableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            tableBean.setJudgeStr("不适用");
        }
        // The fixed requirement text is followed directly by only the first argument remark, with
        // no separator. For example, a remark list of ["X", "Y"] yields the base text followed by
        // X. A null or empty list appends nothing.
        tableBean.setRequestStr("膏体不溢出管口，不分离出液体，香味色泽正常" + (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList()) ? mBean.getArgumentRemarkList().get(0) : ""));

        // The second constructor argument names the CellTableBean field each column reads:
        // requestStr, result and judgeStr.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");
        // Colors each evaluation cell by comparing its text with the same localized strings set
        // above. Qualified text shows baseGreen and unqualified text shows baseRed. Anything else,
        // including the not-applicable text, uses textColor. Each color is resolved through
        // SkinUtil for the current skin.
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
        // The table has an empty title and a single row holding the bean built above.
        TableData<CellTableBean> tableData = new TableData<>("", list, column1, column2, column3);
        getView().setData(tableData);
    }
}
