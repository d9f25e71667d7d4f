/*
 * User-list contract: the Presenter loads pages of users and supplies search and filter listeners.
 * The View shows a TableData page and a total count, opens the detail screen with a title, and
 * ends refresh and load-more.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

/**
 * 用户管理首页
 */
public interface IUserManageContract {

  interface View extends BaseView {

    void jumpDetail(Bundle arguments, String title);

    void showTableData(TableData data);

    void setTotalCount(Integer totalSize);

    void finishLoadMoreAndRefresh();
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * The two Boolean flags, refresh and more, choose the loading mode.
     */
    void getUsers(Boolean refresh, Boolean more);

    void getListByChange();

    SearchBarView.TextChange getTextChange();

    SearchBarView.SearchClickListener searchClick();

    Action0<Integer> onStatusClick();

    Action0<Integer> onJobClick();
  }
}
