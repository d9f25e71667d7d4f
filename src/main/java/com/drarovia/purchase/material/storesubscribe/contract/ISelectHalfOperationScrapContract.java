/*
 * Defines the view and presenter pair for choosing half-product scrap records. The presenter loads
 * them for the view's table and submits the chosen detail. The view then closes through onBack
 * with a result Bundle.
 */
package com.drarovia.purchase.material.storesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.in.AddHalfScrapPlantrawApplyDetailJoin;

public interface ISelectHalfOperationScrapContract {

	interface View extends BaseView {
		/**
		 * Takes a raw TableData, so no row type is checked at compile time.
		 */
		void showFifteenDaysHalfScrapTable(TableData tableData);

		void onBack(Bundle bundle);
	}

	interface Presenter extends BasePresenter<ISelectHalfOperationScrapContract.View> {
		void getFifteenDaysHalfScrap();

		void addHalfScrapPlantrawApplyDetail(AddHalfScrapPlantrawApplyDetailJoin addHalfScrapPlantrawApplyDetailJoin);
	}
}
