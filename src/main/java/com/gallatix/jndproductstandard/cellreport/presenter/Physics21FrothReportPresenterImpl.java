/*
 * Fetches one test record and presents it as a one-row requirement, result and evaluation table.
 * getData saves the bean and starts the request. The success callback parses the body into
 * BlockPhysicsFroth and invokes handleData only for a successful response with data. handleData
 * builds the row from the response's result and judgement, plus a "≥" limit taken from the bean's
 * froth argument and remark.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics21FrothReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics21FrothReportPresenterImpl extends BasePresenterImpl<IPhysics21FrothReportContract.View> implements IPhysics21FrothReportContract.Presenter {

    /**
     * Holds the latest parsed response, written in the callback right before handleData uses it.
     */
    private ResponseData<BlockPhysicsFroth> mData;
    /**
     * Saved by getData so the later callback can read the argument list and remark.
     */
    private CellPassBean mBean;
    /**
     * The lower limit; because it is a field, it retains an earlier call's value if a later bean
     * lacks the argument.
     */
    private BigDecimal mScopeA;

    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;

        getView().showLoading(true);
        // The bean's URL, item id, type and data id select the record to load.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is hidden on any successful response, even one that fails
                // the data check below.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsFroth.class);
                // A failed or empty response leaves the view without a new table.
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }


    private void handleData() {
        BlockPhysicsFroth data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean td1 = new CellTableBean();
        //检测结果及单项评价
        if (TextUtils.isEmpty(result)) {
            // A null or empty result is displayed as "-".
            td1.setResult("-");
        } else {
            td1.setResult(data.getResult());
        }
        // Qualified and unqualified map to string resources; all other judgement values show the
        // literal "not applicable" text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            td1.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            td1.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            td1.setJudgeStr("不适用");
        }

        List<CompanyItemArgument> ciaList = mBean.getCompanyItemArguments();
        // Only the "froth_a" argument matters here; the last matching entry wins.
        for (int i = 0; i < ciaList.size(); i++) {
            CompanyItemArgument argument = ciaList.get(i);
            String englishName = argument.getEnglishName();
            if ("froth_a".equals(englishName)) {
                mScopeA = argument.getValue();
            }
        }

        StringBuilder sb = new StringBuilder();
        // The requirement is "≥ " followed by the limit as formatted by
        // MathUtil.stripTrailingToString, plus the remark when it is non-empty. A limit formatted
        // as "5" with remark "mm" gives "≥ 5mm".
        sb.append("≥ ").append(MathUtil.stripTrailingToString(mScopeA));
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            sb.append(mBean.getArgumentRemark());
        }
        //初始化数据
        td1.setRequestStr(sb.toString());

        Column<String> requestStr = new Column<>("指标要求", "requestStr");
        Column<String> result7 = new Column<>("检测结果", "result");
        Column<String> judgeStr = new Column<>("单项评价", "judgeStr");
        // Colour follows the evaluation text: qualified in the skin's green, unqualified in red,
        // and anything else in the normal text colour, all looked up through SkinUtil.
        judgeStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String fieldValue, int position) {
                if (getContext().getString(R.string.qualification).equals(fieldValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(fieldValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> ctbList = new ArrayList<>();
        ctbList.add(td1);
        // Builds an untitled table holding the single row.
        TableData<CellTableBean> tableData = new TableData<>("", ctbList, requestStr, result7, judgeStr);
        getView().setData(tableData);
    }
}
