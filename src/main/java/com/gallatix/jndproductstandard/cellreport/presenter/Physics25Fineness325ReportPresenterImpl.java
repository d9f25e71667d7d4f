/*
 * Loads one half-cell fineness record and turns it into a one-row table of requirement, measured
 * result and verdict. getData keeps the bean and sends the request; its callback parses the reply
 * as BlockPhysicsFineness125 into mData, then hands off to handleData when data is present. The
 * requirement line combines the "fineness325_a" limit from the bean's arguments with the bean's
 * remark. The result text and the verdict string come from the response. The view receives the
 * built TableData through setData.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics25Fineness325ReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics25Fineness325ReportPresenterImpl extends BasePresenterImpl<IPhysics25Fineness325ReportContract.View> implements IPhysics25Fineness325ReportContract.Presenter {

	/**
	 * Kept so that handleData, which runs later in the callback, can read this request's argument
	 * list and remark.
	 */
	private CellPassBean mBean;
	/**
	 * Reset on each response. If a later argument list lacks "fineness325_a", it stays null rather
	 * than keeping the earlier limit.
	 */
	private BigDecimal mScopeA;
	/**
	 * Parsed reply of the latest successful request, read by handleData.
	 */
	private ResponseData<BlockPhysicsFineness125> mData;


	@Override
	public void getData(CellPassBean bean) {
		this.mBean = bean;
		int type = bean.getType();
		getView().showLoading(true);
		// The item id, type and data id from the bean select the record, and addDisposable hands
		// the request to the base presenter.
		addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				mData = new ResponseData<BlockPhysicsFineness125>(response.body(), BlockPhysicsFineness125.class);
				// The table is built only for a success response with a non-null data object;
				// otherwise the loader is simply hidden.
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
		// Null and empty results both display as "-".
		if(TextUtils.isEmpty(result)){
			cellTableBean.setResult("-");
		}else{
			cellTableBean.setResult(data.getResult());
		}
		// Two known codes map to the qualified and disqualified strings; every other code maps to
		// "不适用". The cell color below depends on these exact strings.
		if(judge == JudgeResultStatus.QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
		}else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
		}else{
			cellTableBean.setJudgeStr("不适用");
		}

		List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
		mScopeA = null;
		// Every entry is checked, so with a repeated "fineness325_a" the last value is used.
		for (int i = 0; i < companyItemArguments.size(); i++) {
			CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
			if ("fineness325_a".equals(companyItemArgument.getEnglishName())) {
				//≥A
				mScopeA = companyItemArgument.getValue();
			}
		}
		// The line reads "≥ ", then the formatted limit, then the remark appended directly. For
		// example, "45" and "%" give "≥ 45%".
		StringBuilder requestStr = new StringBuilder();
		requestStr.append("≥ ")
				.append(MathUtil.stripTrailingToString(mScopeA));
		if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
			requestStr.append(mBean.getArgumentRemark());
		}
		cellTableBean.setRequestStr(requestStr.toString());

		// The second argument of each column is the CellTableBean field it displays.
		Column requestStrColumn = new Column<>("指标要求", "requestStr");
		Column colResult = new Column<>("检测结果", "result");
		Column judgeStrColumn = new Column<>("单项评价", "judgeStr");
		judgeStrColumn.setDrawFormat(new TextColorDrawFormat() {
			@Override
			public int getColor(Object o, String value, int position) {
				// Green for the qualified string, red for the disqualified string, and the normal
				// text color otherwise. The color id is resolved through SkinUtil from the base
				// resource.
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
		// One-row table with an empty title, and the columns in the order given.
		TableData tableData = new TableData<CellTableBean>("", dataList, requestStrColumn, colResult, judgeStrColumn);

		getView().setData(tableData);
	}
}
