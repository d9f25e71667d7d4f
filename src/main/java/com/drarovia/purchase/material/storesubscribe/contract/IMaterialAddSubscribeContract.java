/*
 * Defines the view and presenter pair for building a material subscription list. The presenter
 * loads a detail, adds, updates and removes rows, and records a signature path. The view shows the
 * rows as a TableData of PlantrawApplyDetail, controls signing and the apply button, and opens the
 * other screens with a Bundle.
 */
package com.drarovia.purchase.material.storesubscribe.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.in.AddPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;

public interface IMaterialAddSubscribeContract {
	interface View extends BaseView {

		void showTable(TableData<PlantrawApplyDetail> data);

		void onRemoveItemClick(Long id);

		void showDetail(String date, Long endDate);

		void initSignatureView();

		void setSignatureEnable(boolean enable);

		void onEnableApply();

		void onSelectPlanDate(PlantrawApplyDetail planDate);

		void jumpDetail(Bundle bundle);

		void showButton();

		void showEdit();

		void back();

		void setInputText(String infoText);

		void AddSubscribeFragment(Bundle bundle);

		void jumpPlantrawStorageDetailFragment(Bundle bundle);
	}

	interface Presenter extends BasePresenter<IMaterialAddSubscribeContract.View> {
		void getDetail(long id);

		void addSub();

		void onDelete();

		/**
		 * The outcome arrives asynchronously through the Action0 callback, so callers finish their
		 * own work, such as closing a dialog, there.
		 */
		void onRemoveItem(Long id, Action0<Boolean> action1);

		void saveInfo(String info);

		void addPurchase(AddPlantrawApplyDetailJoin detailJoin);

		/**
		 * planned and planDate are boxed Longs, and planDate is passed as a number rather than a
		 * date object.
		 */
		void upPlantrawApplyDetailById(Long id, Long planned, Long planDate);

		void signatureSuccess(String path);

		/**
		 * Returns Object, so the caller must cast the result to the type it expects for the given
		 * name.
		 */
		Object getJoin(String name);
	}

}
