/*
 * Defines the view and presenter pair for picking a material from a paged, searchable and tabbed
 * table. The presenter provides the tab, search and text listeners that the view attaches, and it
 * fetches pages on refresh or load-more. The view shows each page, the total count and the
 * selected Plantraw.
 */
package com.drarovia.purchase.material.storesubscribe.contract;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.exploit.out.Plantraw;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.List;

public interface ISelectPlantMaterialContract {
	interface View extends BaseView {
		void jumpSelectMaterialSettingFragment(Long id);

		void selectMaterial(Plantraw data);

		void showTableData(TableData tableData);

		void setTotalCount(int totalCount);

	}



	interface Presenter extends BasePresenter<View> {
		void getPlantrawPageByBusiness();

		/**
		 * The presenter builds and returns this listener, so tab clicks run presenter logic
		 * without the view handling them itself.
		 */
		BaseTableFragment.OnTabClickListener onTabClickListener();

		/**
		 * This overload takes the handled state, the handled ids and whether this is the first
		 * call; the other overload takes no arguments.
		 */
		void getPlantrawPageByBusiness(boolean handle, List<Long> isHandle, boolean firstCall);

		Action1<SegmentTabLayout, Integer> onTabSelectPosition();


		SearchBarView.SearchClickListener searchClick();

		SearchBarView.TextChange getTextChange();

		void onTableLoadMore();

		void onTableRefresh();
	}
}
