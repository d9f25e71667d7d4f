/*
 * Defines the view and presenter pair for the store subscription list. The presenter fetches pages
 * by keyword and state. The view shows them as a table with a total count and opens either the
 * edit screen or the detail screen.
 */
package com.drarovia.purchase.material.storesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawApply;

public interface IStoreSubscribeManagerContract {
	interface View extends BaseView {
		void showTable(TableData<PlantrawApply> data);


		void setTotal(int totalCount);

		void jumpEdit(Bundle bundle);

		void jumpDetail(Bundle bundle);
	}

	interface Presenter extends BasePresenter<View> {
		/**
		 * pageNo and pageSize choose the page, and isRefresh separates a refresh from a load-more.
		 */
		void getStoreSubscribeList(String keyWord,int state, int pageNo, int pageSize, boolean is, boolean isRefresh);

		void getListByChange();
	}
}
