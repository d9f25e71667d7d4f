/*
 * Drives an edit screen for a half-product check. getData loads the record by ID, builds the
 * labelled summary rows, fills any existing base info and sets the weight input. uploadBaseInfo
 * posts the ID, check location and weight, and after a successful save it calls getData again so
 * the screen shows the stored record. Both callbacks write mData, which checkBaseInfo and
 * setBaseInfo read, so a request must succeed before checkBaseInfo is called.
 */
package com.gallatix.jndproductstandard.half.record.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOrigianlEditBaseContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HalfOrigianlEditBasePresenterImpl extends BasePresenterImpl<IHalfOrigianlEditBaseContract.View> implements IHalfOrigianlEditBaseContract.Presenter {

	private boolean isRefresh = false;
	/**
	 * Holds the last successful response from either request and stays null until one succeeds.
	 */
	private ResponseData<HalfCheck> mData;
	private List<KeyValueBean> mRemarkList;

	@Override
	public void getData(String ID) {
		getView().showLoading(true);
		addDisposable(HalfApi.goGetHalfCheckById(ID, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				ResponseData<HalfCheck> data = new ResponseData<HalfCheck>(response.body(), HalfCheck.class);
				if (data.isSuccess()) {
					mData = data;
					getView().showButton();
					if (data.getData() != null) {
						if (data.getData().getCheckStatus() == 1) {
							Bundle bundle = new Bundle();
							bundle.putString(Constant.ID, data.getData().getId().toString());
						}
						setKeyRemark(data.getData());

						// setBaseInfo reads mData, so it has to run after the assignment above.
						setBaseInfo();
						getView().setInputWeight(data.getData().getRealityExistWeight());
					}
				}
			}
		}));
	}

	@Override
	public void uploadBaseInfo(String ID, String Weight, String checkLocation) {
		getView().showLoading(true);
		// Weight is parsed before the request is built: an empty or non-numeric string throws
		// NumberFormatException while the loading indicator stays on.
		addDisposable(HalfApi.addHalfCheck(ID,checkLocation, new BigDecimal(Weight), new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				ResponseData<HalfCheck> data = new ResponseData<HalfCheck>(response.body(), HalfCheck.class);
				if (data.isSuccess()) {
					mData = data;
					// The reload fetches the record again and overwrites mData with the fresh
					// response.
					getData(ID);
				}
			}
		}));
	}

	@Override
	public boolean checkBaseInfo() {
		// This throws a NullPointerException if no request has succeeded yet, because mData is
		// still null.
		HalfCheck data = mData.getData();
		if (data == null) {
			return false;
		} else {
			BigDecimal takeWeight = data.getTakeWeight();
			// A take weight of 0 or -1.5 returns false, while 0.01 passes the check.
			if (takeWeight == null || takeWeight.compareTo(new BigDecimal(0)) <= 0) {
				return false;
			}
		}
		return true;
	}

	private void setBaseInfo() {
		HalfCheck data = mData.getData();
		// Base info is pushed only when both a take weight and a non-empty take site are present;
		// otherwise the view's fields are left unchanged.
		if (data.getTakeWeight() != null && !TextUtils.isEmpty(data.getTakeSite())) {
			getView().setBaseInfo(data.getTakeWeight(), data.getTakeSite());
		}
	}

	private void setKeyRemark(HalfCheck check) {
		mRemarkList = new ArrayList<>();
		mRemarkList.clear();
		check.init();
		// Rows are appended in a fixed order, with two blank pairs after the product name row. The
		// whole list then goes to the view in one call.
		mRemarkList.add(new KeyValueBean("产品名：", check.getOrderNameList()));
		mRemarkList.add(new KeyValueBean("", ""));
		mRemarkList.add(new KeyValueBean("", ""));
		mRemarkList.add(new KeyValueBean("生产批号：", check.getConfectInfoCode()));
		mRemarkList.add(new KeyValueBean("检验标准号：", check.getStandardCode()));
		mRemarkList.add(new KeyValueBean("检验标准名：", check.getStandardName()));
		mRemarkList.add(new KeyValueBean("总配制量：", check.getRealityExistWeightStr()));
		mRemarkList.add(new KeyValueBean("配制完成日期：", check.getConfectFinishDateStr()));
		getView().setKeyRemark(mRemarkList);
	}


}
