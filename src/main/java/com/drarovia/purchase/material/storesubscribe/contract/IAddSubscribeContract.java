/*
 * Defines the view and presenter pair for the add-subscribe screen. The presenter loads a detail
 * by id, stores the chosen Plantraw and saves. Through the view it reports field errors for input,
 * material and date, fills key remarks, and opens the other screens by passing a Bundle.
 */
package com.drarovia.purchase.material.storesubscribe.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.exploit.out.Plantraw;

import java.util.List;

public interface IAddSubscribeContract {
	interface View extends BaseView {
		void setKeyRemark(List<KeyValueBean> list);

		void setInputError(String msg);

		void setMaterialError(String msg);

		void setDateError(String msg);

		void jumpUnBack(Bundle bundle);

		void jumpUnStorage(Bundle bundle);

		void jumpUnPurchaseDetail(Bundle bundle);

		//跳转存放地点
		void jumpStorageDetail(Bundle bundle);

		//跳转完工要求
		void jumpUnFinishOrderRequireFragment(Bundle bundle);

		void back(Bundle bundle);

		void showChooseName(String source);

		void showButton();


	}

	interface Presenter extends BasePresenter<IAddSubscribeContract.View> {
		void jumpUnBackDetail();

		void jumpUnStorage();

		void jumpStorageDetail();

		void jumpUnPurchaseDetail();

		void jumpUnFinishOrderRequireFragment();

		void getDetail(long id);

		void setPlantraw(Plantraw plantraw);

		/**
		 * unbackId is a boxed Long, so unlike count it can be passed as null.
		 */
		void savePurchase(String remark, long count, Long unbackId, String date

		);
	}
}
