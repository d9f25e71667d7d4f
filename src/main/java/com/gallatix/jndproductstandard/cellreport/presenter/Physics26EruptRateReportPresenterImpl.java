/*
 * Requests one half-cell erupt-rate record and presents it as a single-row table of requirement,
 * test result and verdict. getData saves the bean and fires the CellApi request; the callback
 * parses the reply as BlockPhysicsEruptRate and calls handleData when it succeeds with data.
 * handleData builds the "≥" requirement from the "erupt_rate_a" argument and the bean's remark. It
 * fills the result and verdict from the response and passes the TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptRate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics26EruptRateReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics26EruptRateReportPresenterImpl extends BasePresenterImpl<IPhysics26EruptRateReportContract.View> implements IPhysics26EruptRateReportContract.Presenter {

	/**
	 * Saved before the request so the callback can read this bean's arguments and remark.
	 */
	private CellPassBean mBean;
	/**
	 * Limit taken from the "erupt_rate_a" argument and shown after "≥" in the requirement text.
	 */
	private BigDecimal mScopeA;
	/**
	 * Most recent successful response, read by handleData.
	 */
	private ResponseData<BlockPhysicsEruptRate> mData;


	@Override
	public void getData(CellPassBean bean) {
		this.mBean = bean;
		int type = bean.getType();
		getView().showLoading(true);
		// The bean's url, item id, type and data id pick the record; addDisposable registers the
		// request with the base presenter.
		addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				mData = new ResponseData<BlockPhysicsEruptRate>(response.body(), BlockPhysicsEruptRate.class);
				// Nothing is set on the view unless the reply is a success carrying data.
				if(mData.isSuccess() && mData.getData() != null){
					handleData();
				}
			}
		}));
	}

	private void handleData() {
		BlockPhysicsEruptRate data = mData.getData();
		Integer judge = data.getJudge();
		String result = data.getResult();
		CellTableBean cellTableBean = new CellTableBean();
		// A missing or empty result becomes "-".
		if(TextUtils.isEmpty(result)){
			cellTableBean.setResult("-");
		}else{
			cellTableBean.setResult(data.getResult());
		}
		// Only the two known codes get their verdict strings; every other code shows "不适用". The
		// color formatter reads the same strings.
		if(judge == JudgeResultStatus.QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
		}else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
			cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
		}else{
			cellTableBean.setJudgeStr("不适用");
		}

		List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
		// With repeated "erupt_rate_a" entries, the last one found sets the limit.
		for (int i = 0; i < companyItemArguments.size(); i++) {
			CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
			if ("erupt_rate_a".equals(companyItemArgument.getEnglishName())) {
				//≥A
				mScopeA = companyItemArgument.getValue();
			}
		}
		// "≥ " plus the formatted limit, followed directly by the remark. For example, "30" and
		// "%" give "≥ 30%".
		StringBuilder requestStr = new StringBuilder();
		requestStr.append("≥ ")
				.append(MathUtil.stripTrailingToString(mScopeA));
		if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
			requestStr.append(mBean.getArgumentRemark());
		}
		cellTableBean.setRequestStr(requestStr.toString());

		// Columns read the CellTableBean fields named by their second argument.
		Column requestStrColumn = new Column<>("指标要求", "requestStr");
		Column colResult = new Column<>("检测结果", "result");
		Column judgeStrColumn = new Column<>("单项评价", "judgeStr");
		judgeStrColumn.setDrawFormat(new TextColorDrawFormat() {
			@Override
			public int getColor(Object o, String value, int position) {
				// The qualified text is green and the disqualified text is red; all other values
				// use the text color. The colors are picked through SkinUtil.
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
		// A single row under an empty title, with the columns in the order listed.
		TableData tableData = new TableData<CellTableBean>("", dataList, requestStrColumn, colResult, judgeStrColumn);

		getView().setData(tableData);
	}
}
