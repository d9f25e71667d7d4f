/*
 * Defines the view and presenter pair for one material subscription. The presenter loads the
 * subscription by id and voids it with a signature. The view shows its rows and key remarks, and
 * chooses its buttons from status and applyType.
 */
package com.drarovia.purchase.material.storesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;

import java.util.List;

public interface IMaterialSubscribeDetailContract {
	interface View extends BaseView {

		void showTable(TableData<PlantrawApplyDetail> data);

		void jumpSupplier(Bundle bundle);

		void setKeyRemark(List<KeyValueBean> list);

		/**
		 * applyType is a boxed Integer and can be null, while status is always a primitive int.
		 */
		void showButton(int status, final Integer applyType);

		void initSignatureView(Long id, String account, Integer status);

		void jumpOrderDetail(Bundle bundle);

		void jumpPurchaseDetail(Bundle bundle);

		void jumpMaterialPurchaseOrderDetail(Bundle bundle);

		void back(Bundle bundle);
	}

	interface Presenter extends BasePresenter<IMaterialSubscribeDetailContract.View> {
		void getMaterialSubscribeDetail(long mId);

		void jumpOrderDetail();

		//作废
		void onInvalid(String signature);
	}
}
