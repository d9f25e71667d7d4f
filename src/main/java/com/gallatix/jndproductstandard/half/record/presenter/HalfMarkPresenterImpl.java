/*
 * Loads one half-product check record by ID and hands its display fields to the view. getData
 * turns the loading indicator on before the request and off when a response arrives. On a
 * successful response it keeps the response, shows the button, calls init on the record and passes
 * the record's order names, weights, codes, dates and status strings to the view.
 */
package com.gallatix.jndproductstandard.half.record.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.half.record.contract.IHalfMarkContract;

public class HalfMarkPresenterImpl extends BasePresenterImpl<IHalfMarkContract.View> implements IHalfMarkContract.Presenter {

	private ResponseData<HalfCheck> mData;

	@Override
	public void getData(String ID) {
		// The indicator is switched off only inside onSuccess below.
		getView().showLoading(true);
		addDisposable(HalfApi.goGetHalfCheckById(ID, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				ResponseData<HalfCheck> data = new ResponseData<HalfCheck>(response.body(), HalfCheck.class);
				if (data.isSuccess()) {
					mData = data;
					getView().showButton();
					HalfCheck check = data.getData();
					// If the payload is null, the button is still shown but the view receives no
					// field values.
					if (check != null) {
						check.init();
						getView().setData(check.getOrderNameList(), check.getRealityExistWeightStr(),
								check.getConfectInfoCode(), check.getConfectFinishDateStr(),
								check.getFinishDateStr(), check.getCheckStatusStr());
					}
				}
			}
		}));
	}
}
