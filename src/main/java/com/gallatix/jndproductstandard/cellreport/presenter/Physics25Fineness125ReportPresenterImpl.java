/*
 * Fetches one half-cell fineness record and shows it as a one-row table with three columns:
 * requirement, test result and verdict. getData stores the request bean and starts the request
 * through CellApi. The success callback parses the body into mData and calls handleData only when
 * the response is a success with data. handleData takes the measured result and judge code from
 * mData, and the "fineness125_a" limit and remark from mBean. It builds the requirement text from
 * these and passes the finished TableData to the view through setData.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness125;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics25Fineness125ReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics25Fineness125ReportPresenterImpl extends BasePresenterImpl<IPhysics25Fineness125ReportContract.View> implements IPhysics25Fineness125ReportContract.Presenter {

	/**
	 * Stored by getData before the request starts, so handleData can read the limit arguments and
	 * remark of the same bean when the callback fires.
	 */
	private CellPassBean mBean;
	/**
	 * This is a field, not a local. It is cleared before each lookup, so an argument list with no
	 * "fineness125_a" entry shows no limit.
	 */
	private BigDecimal mScopeA;
	/**
	 * Latest parsed response, replaced on each successful callback; handleData reads it instead of
	 * taking a parameter.
	 */
	private ResponseData<BlockPhysicsFineness125> mData;


	@Override
	public void getData(CellPassBean bean) {
		this.mBean = bean;
		int type = bean.getType();
		getView().showLoading(true);
		// The url, item id, type and data id all come from the bean, and the request is registered
		// with the base presenter through addDisposable.
		addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				mData = new ResponseData<BlockPhysicsFineness125>(response.body(), BlockPhysicsFineness125.class);
				// A failed status or null data ends here with the loader hidden and no table set.
				if(mData.isSuccess() && mData.getData() != null){
					handleData();
				}
			}
		}));
	}

	private void handleData() {
		BlockPhysicsFineness125 data = mData.getData();
		Integer judge = data.getJudge();
		String result = data.getResult();
		CellTableBean cellTableBean = new CellTableBean();
		// A null or empty result shows as "-" in the result cell.
		if(TextUtils.isEmpty(result)){
			cellTableBean.setResult("-");
		}else{
			cellTableBean.setResult(data.getResult());
		}
		// Any judge code other than the two known statuses gets the "不适用" text. The color
		// formatter below compares against these same strings, so changing the text here changes
		// the color too.
		if(judge == JudgeResultStatus.QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
		}else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
		}else{
			cellTableBean.setJudgeStr("不适用");
		}

		List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
		mScopeA = null;
		// Checks every argument; if the name occurs twice, the later value overwrites the earlier
		// one.
		for (int i = 0; i < companyItemArguments.size(); i++) {
			CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
			if ("fineness125_a".equals(companyItemArgument.getEnglishName())) {
				//≥A
				mScopeA = companyItemArgument.getValue();
			}
		}
		// The text is "≥ " plus the formatted limit, then the remark with no separator. For
		// example, a formatted limit of "80" and a remark "%" give "≥ 80%".
		StringBuilder requestStr = new StringBuilder();
		requestStr.append("≥ ")
				.append(MathUtil.stripTrailingToString(mScopeA));
		if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
			requestStr.append(mBean.getArgumentRemark());
		}
		cellTableBean.setRequestStr(requestStr.toString());

		// Each column binds to the CellTableBean field named in its second argument, so these
		// names must match the setters used above.
		Column requestStrColumn = new Column<>("指标要求", "requestStr");
		Column colResult = new Column<>("检测结果", "result");
		Column judgeStrColumn = new Column<>("单项评价", "judgeStr");
		judgeStrColumn.setDrawFormat(new TextColorDrawFormat() {
			@Override
			public int getColor(Object o, String value, int position) {
				// Qualified text draws green, disqualified text draws red, and anything else,
				// "不适用" included, uses the normal text color. Each color id is picked through
				// SkinUtil from the base color resource.
				if(getContext().getString(R.string.qualification).equals(value)){
					return  ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
				}else if(getContext().getString(R.string.disqualification).equals(value)){
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
				}else{
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
				}
			}
		});
		List<CellTableBean> dataList = new ArrayList<>();
		dataList.add(cellTableBean);
		// A single row with an empty title; the columns appear in the order they are passed.
		TableData tableData = new TableData<CellTableBean>("", dataList, requestStrColumn, colResult, judgeStrColumn);

		getView().setData(tableData);
	}
}
