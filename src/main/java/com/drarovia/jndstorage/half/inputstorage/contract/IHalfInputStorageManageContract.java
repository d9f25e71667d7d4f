/*
 * Declares the presenter and view for the paged put-storage list screen. The presenter supplies
 * the listeners that the search bar, single-choose view and status control attach. It loads pages
 * with refresh and load-more flags, reloads on a filter change, and fetches organizations for the
 * choose view. The view shows the table and total, ends the refresh state and opens detail or edit
 * screens.
 */
package com.drarovia.jndstorage.half.inputstorage.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IHalfInputStorageManageContract {

    interface Presenter extends BasePresenter<View> {

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener onSearch();

        Action1<Integer, ChooseBaseBean> onChooseViewListener();

        SingleChooseView.OnNoDataListener onChooseViewNoDataListener();

        Action0<Integer> onReceiveStatusClickListener();

        void getHalfPutStoragePage(Boolean isRefresh, Boolean isLoadMore);

        void getListByChange();

        void getAllCompanyOrganizationByTokenAndRoleType();
    }

    interface View extends BaseView {

        //加载分页数据
        void showTable(TableData tableData);

        void setTotal(int count);

        //刷新完成之后，关闭控件
        void finishLoadMoreAndRefresh();

        void jumpDetail(Bundle bundle);

        void jumpEdit(Bundle bundle);

        void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> list);
    }
}
