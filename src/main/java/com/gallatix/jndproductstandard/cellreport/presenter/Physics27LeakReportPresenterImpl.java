/*
 * Fetches one half-cell leak record and shows it as a one-row table of requirement, result and
 * verdict. getData stores the bean and sends the request; the success callback parses the reply as
 * BlockPhysicsLeak and calls handleData when data is present. Unlike a single-limit report, the
 * requirement here uses two arguments. "leak_a" is the upper bound after "≤", and "leak_b" is
 * placed in the bracketed water-bath condition. The bean's remark follows these in the requirement
 * text. The result and verdict come from the response.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsLeak;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics27LeakReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics27LeakReportPresenterImpl extends BasePresenterImpl<IPhysics27LeakReportContract.View> implements IPhysics27LeakReportContract.Presenter {

	/**
	 * Set before the request so handleData can read this bean's arguments and remark.
	 */
	private CellPassBean mBean;
	/**
	 * Value of "leak_a", shown after "≤".
	 */
	private BigDecimal mScopeA;
	/**
	 * Value of "leak_b", written inside the bracket just before "±2℃".
	 */
	private BigDecimal mScopeB;
	private ResponseData<BlockPhysicsLeak> mData;


	@Override
	public void getData(CellPassBean bean) {
		this.mBean = bean;
		int type = bean.getType();
		getView().showLoading(true);
		// The record is chosen by the bean's url, item id, type and data id, and the request is
		// registered through addDisposable.
		addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				mData = new ResponseData<BlockPhysicsLeak>(response.body(), BlockPhysicsLeak.class);
				// Only a success response with data reaches handleData.
				if(mData.isSuccess() && mData.getData() != null){
					handleData();
				}
			}
		}));
	}

	private void handleData() {
		BlockPhysicsLeak data = mData.getData();
		Integer judge = data.getJudge();
		String result = data.getResult();
		CellTableBean cellTableBean = new CellTableBean();
		// "-" replaces a null or empty result.
		if(TextUtils.isEmpty(result)){
			cellTableBean.setResult("-");
		}else{
			cellTableBean.setResult(data.getResult());
		}
		// Codes other than the qualified and disqualified statuses show "不适用"; the color below
		// follows these strings.
		if(judge == JudgeResultStatus.QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
		}else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
		}else{
			cellTableBean.setJudgeStr("不适用");
		}

		List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
		// "leak_a" is tested first, so each entry fills at most one field. A repeated name lets
		// the later entry win.
		for (int i = 0; i < companyItemArguments.size(); i++) {
			CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
			if ("leak_a".equals(companyItemArgument.getEnglishName())) {
				//≤A
				mScopeA = companyItemArgument.getValue();
			}else if("leak_b".equals(companyItemArgument.getEnglishName())){
				mScopeB = companyItemArgument.getValue();
			}
		}
		StringBuilder requestStr = new StringBuilder();
		// For example, formatted values "0" and "20" give "≤ 0(在20±2℃恒温水浴中试验不得有泄漏现象（冒泡数）)", and
		// any remark follows the closing bracket.
		requestStr.append("≤ ")
				.append(MathUtil.stripTrailingToString(mScopeA))
				.append("(在")
				.append(MathUtil.stripTrailingToString(mScopeB))
				.append("±2℃恒温水浴中试验不得有泄漏现象（冒泡数）")
				.append(")");
		if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
			requestStr.append(mBean.getArgumentRemark());
		}
		cellTableBean.setRequestStr(requestStr.toString());

		// Each column displays the CellTableBean field named in its second argument.
		Column requestStrColumn = new Column<>("指标要求", "requestStr");
		Column colResult = new Column<>("检测结果", "result");
		Column judgeStrColumn = new Column<>("单项评价", "judgeStr");
		judgeStrColumn.setDrawFormat(new TextColorDrawFormat() {
			@Override
			public int getColor(Object o, String value, int position) {
				// Green for qualified, red for disqualified, the text color for anything else,
				// each resolved through SkinUtil.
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
		// One row, empty title, and columns in the order given.
		TableData tableData = new TableData<CellTableBean>("", dataList, requestStrColumn, colResult, judgeStrColumn);

		getView().setData(tableData);
	}
}
