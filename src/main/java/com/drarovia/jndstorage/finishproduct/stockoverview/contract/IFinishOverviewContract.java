/*
 * Defines the MVP pair for the finished-goods stock overview: the presenter loads pages filtered
 * by a keyword and three status beans, and the view gets the row total, the built table, and a
 * request to open the detail screen with an id bundle.
 */
package com.drarovia.jndstorage.finishproduct.stockoverview.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.storage.finish.bean.FinishedStorage;

public interface IFinishOverviewContract {

  interface View extends BaseView{
    void setTotal(int total);
    /**
     * 显示数据表格
     */
    void showTable(TableData<FinishedStorage> tableData);

    /**
     * 跳转至  --成品出入库明细单据--
     * @param bundle 需要携带id参数
     */
    void jumpStorageDetail(Bundle bundle);
  }

  interface Presenter extends BasePresenter<View>{

    /**
     * 获取数据
     * @param isLoadMore
     * @param isShowLoading
     */
    void getOverview(boolean isLoadMore, boolean isShowLoading,String keyword,AnnotateBean isFinished,AnnotateBean inStorageStatus,AnnotateBean isExpire);

    /**
     * Meant to be called after returning from the detail screen, so only the page holding the last
     * opened row is re-fetched.
     */
    void getListByChange();
  }
}
