/*
 * Fetches one double pH test record for a cell and turns it into a two-row table of requirement
 * range, measured result and evaluation for the view. getData stores the pass bean and starts the
 * request. The success callback parses the body into mData and, only when the response reports
 * success and carries data, calls handleData. handleData reads both mData and mBean, so mBean must
 * be set before the response arrives. Row one pairs the A result with the A and B bounds, and row
 * two pairs the B result with the C and D bounds.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhDouble;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics4PHDoubleReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics4PhDoubleReportPresenterImpl extends BasePresenterImpl<IPhysics4PHDoubleReportContract.View>
        implements IPhysics4PHDoubleReportContract.Presenter {
    /**
     * Range bounds filled from the pass bean's company arguments in handleData. They live in
     * fields, so on a later call a bound whose argument name is absent keeps its previous value.
     */
    private BigDecimal mScopeA, mScopeB, mScopeC, mScopeD;
    /**
     * Latest parsed response, written by the request callback and read by handleData.
     */
    private ResponseData<BlockPhysicsPhDouble> mData;
    /**
     * Pass bean from the latest getData call; handleData reads its arguments and remarks from
     * here.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        // The loader is hidden only in onSuccess, the one callback overridden here.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new
                StringCallback
                        () {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData(response.body(), BlockPhysicsPhDouble.class);
                        // Both checks guard handleData, which dereferences the payload without
                        // checking it for null.
                        if (mData.isSuccess() && mData.getData() != null)
                            handleData();
                    }
                }));
    }

    private void handleData() {
        BlockPhysicsPhDouble reportBean = mData.getData();
        Integer judge = reportBean.getJudge();
        String a = reportBean.getaResult();
        String b = reportBean.getbResult();
        CellTableBean a_bean = new CellTableBean();
        CellTableBean b_bean = new CellTableBean();
        //设置检测结果
        if (TextUtils.isEmpty(a)) {
            a_bean.setResult("-");
        } else {
            a_bean.setResult(a);
        }
        if (TextUtils.isEmpty(b)) {
            b_bean.setResult("-");
        } else {
            b_bean.setResult(b);
        }
        //判断是否合格
        if (judge == JudgeResultStatus.QUALIFIED.status) {//合格
            a_bean.setJudgeStr(getContext().getString(R.string.qualification));
            b_bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {//不合格
            a_bean.setJudgeStr(getContext().getString(R.string.disqualification));
            b_bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            a_bean.setJudgeStr("不适用");
            b_bean.setJudgeStr("不适用");
        }
        //获取范围值
        List<CompanyItemArgument> beans = mBean.getCompanyItemArguments();
        // Arguments are sorted by English name. Any name other than the three checked goes to
        // mScopeD, so if several such arguments exist, the last one in the list wins.
        for (int i = 0; i < beans.size(); i++) {
            CompanyItemArgument bean = beans.get(i);
            if ("ph_double_a".equals(bean.getEnglishName())) {
                mScopeA = bean.getValue();
            } else if ("ph_double_b".equals(bean.getEnglishName())) {
                mScopeB = bean.getValue();
            } else if ("ph_double_c".equals(bean.getEnglishName())) {
                mScopeC = bean.getValue();
            } else {
                mScopeD = bean.getValue();
            }
        }
        List<String> remarks = mBean.getArgumentRemarkList();
        //设置范围值
        StringBuilder a_builder = new StringBuilder();
        // Example: bounds 6.5 and 8.0 with a first remark r give "6.5~8.0r". BigDecimal is
        // appended through its toString, so its scale is shown unchanged.
        a_builder.append(mScopeA).append("~").append(mScopeB);
        // The first remark belongs to row A and the second to row B; if a remark is missing, that
        // row's range is left bare.
        if (remarks != null && remarks.size() > 0)
            a_builder.append(remarks.get(0));
        StringBuilder b_builder = new StringBuilder();
        b_builder.append(mScopeC).append("~").append(mScopeD);
        if (remarks != null && remarks.size() > 1)
            b_builder.append(remarks.get(1));
        a_bean.setRequestStr(a_builder.toString());
        b_bean.setRequestStr(b_builder.toString());

        // The second constructor argument names the CellTableBean field whose value fills the
        // column.
        Column<String> columnItem = new Column<>("指标要求", "requestStr");
        Column<String> columnResult = new Column<>("检测结果", "result");
        Column<String> columnJudgeStr = new Column<>("单项评价", "judgeStr");
        // Color is chosen by comparing the drawn text with the localized qualified and unqualified
        // strings: green, red, or the skin's default text color for anything else.
        columnJudgeStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String textValue, int position) {//设置单项评价的颜色
                if (getContext().getString(R.string.qualification).equals(textValue))
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                else if (getContext().getString(R.string.disqualification).equals(textValue))
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        // Both rows always carry the same evaluation text, so the table can merge them into one
        // cell.
        columnJudgeStr.setAutoMerge(true);
        List<CellTableBean> list = new ArrayList<>();
        list.add(a_bean);
        list.add(b_bean);
        // Rows are drawn in list order, A above B, and the table title is empty.
        TableData<CellTableBean> tableData = new TableData<>("", list, columnItem, columnResult, columnJudgeStr);
        getView().setData(tableData);
    }

}
