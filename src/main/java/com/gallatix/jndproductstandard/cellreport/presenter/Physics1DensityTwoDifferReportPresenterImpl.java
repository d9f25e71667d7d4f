/*
 * Fetches a density two-differ test record and shows it as a one-row table whose requirement reads
 * as a specified value plus or minus a tolerance. getData saves the CellPassBean and starts the
 * request. On a successful, non-empty parse, handleData takes the result and judge code from the
 * record, the tolerance from mBean's arguments and the first remark from mBean. It then passes the
 * finished TableData to the view.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDiffer;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics7FluorineLessReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics1DensityTwoDifferReportPresenterImpl extends BasePresenterImpl<IPhysics7FluorineLessReportContract.View> implements IPhysics7FluorineLessReportContract.Presenter {
    private CellPassBean mBean;
    /**
     * Tolerance read from the "density_two_differ_a" argument; when no argument has that name it
     * keeps its previous value, which is null at first.
     */
    private BigDecimal mScopeA;
    private ResponseData<BlockPhysicsDensityTwoDiffer> mData;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        // Passes the bean's URL, item id, type and data id straight to the API, and addDisposable
        // tracks the request.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is cleared before parsing, so it ends even when the response does not
                // report success.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoDiffer.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsDensityTwoDiffer object = mData.getData();
        Integer judge = object.getJudge();
        String result = object.getResult();
        CellTableBean bean = new CellTableBean();
        // A null or empty result shows as "-".
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(object.getResult());
        }
        // Any code other than qualified and unqualified shows the fixed literal.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        List<CompanyItemArgument> args = mBean.getCompanyItemArguments();
        // Unlike the scope variant, arguments that do not match are ignored; when a name appears
        // twice, the last match is kept.
        for (int i = 0; i < args.size(); i++) {
            CompanyItemArgument argum = args.get(i);
            if ("density_two_differ_a".equals(argum.getEnglishName())) {
                mScopeA = argum.getValue();
            }
        }
        String mRemark = "";
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            mRemark = mBean.getArgumentRemarkList().get(0);
        }
        // The specified value comes from the fetched record and the tolerance from the item
        // arguments, so a value formatted as 2.5 and a tolerance of 0.05 give "规定值:2.5±0.05", and
        // then the first remark is appended.
        String a = "规定值:" + MathUtil.stripTrailingToString(object.getValue()) + "±" + String.valueOf(mScopeA);
        bean.setRequestStr(a + mRemark);

        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        // Same colouring as the other density tables: green for qualified, red for unqualified,
        // and the default skin text colour otherwise.
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String text, int position) {
                if (getContext().getString(R.string.qualification).equals(text)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(text)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        List<CellTableBean> datas = new ArrayList<>();
        datas.add(bean);

        // The title is empty, and the columns are laid out in requirement, result and evaluation
        // order.
        TableData<CellTableBean> tableData = new TableData<>("", datas, requestColumn, resultColumn, judgeColumn);
        getView().setData(tableData);
    }
}
