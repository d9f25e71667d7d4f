/*
 * Loads finished scrap records page by page from JndStorageApi with a keyword and status, keeps
 * every loaded row in a LoadMoreHelper, and rebuilds the whole table from that list after each
 * reply. Clicking a row's detail button records the row's position and id and hands the view a
 * Bundle with the id. getListByChange then refetches only the page holding that row and swaps it
 * in place, or posts a FragmentTableRefreshEvent when it cannot.
 */
package com.drarovia.jndstorage.scraplist.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedStorScrap;
import com.drarovia.api.storage.finish.out.GetFinishedStorScrapPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.scraplist.contract.IFinishedScrapContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinishedScrapPresenterImpl extends BasePresenterImpl<IFinishedScrapContract.View> implements IFinishedScrapContract.Presenter {

    /**
     * Keyword and status from the last getScrapList call. getListByChange reuses both and reads
     * scrapStatus.status, so getScrapList must have run first.
     */
    private String keyWord;
    private AnnotateBean scrapStatus;
    /**
     * Accumulated-list position and id of the row whose detail button was last clicked. A value of
     * -1 means no row yet, and getListByChange then only posts a refresh event.
     */
    private int targetIndex = -1;
    private Long targetId =-1L;
    /**
     * Holds the rows of all loaded pages, the current page number and the server total; every
     * table built here comes from its list.
     */
    private LoadMoreHelper<FinishedStorScrap> mLoadMoreHelper = new LoadMoreHelper<>();



    @Override
    public void getScrapList(boolean isRefresh, boolean isShowLoading,String keyWord,AnnotateBean scrapStatus) {
        // Stored before the page check, so a later getListByChange uses these values even when no
        // further page is requested.
        this.keyWord = keyWord;
        this.scrapStatus = scrapStatus;
        if (!mLoadMoreHelper.next(isRefresh)){
            //没有下一页了
            return;
        }
        if (isShowLoading){
            getView().showLoading(true);
        }

        addDisposable( JndStorageApi.getFinishedStorScrapPage(keyWord,  mLoadMoreHelper.getPageNumber(), scrapStatus.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading){
                    getView().showLoading(false);
                }

                ResponseData data = new ResponseData(response.body(), GetFinishedStorScrapPageOut.class);


                // On page 1 the held rows are cleared so the reply replaces the list; on later
                // pages the rows are appended.
                if (mLoadMoreHelper.getPageNumber() ==1){
                    mLoadMoreHelper.getList().clear();
                }

                if (data.getCode()==200 && data.getData()!=null){
                    // A null row list on page 1 shows load status 3 with total 0; on later pages
                    // the view is left unchanged.
                    if (((GetFinishedStorScrapPageOut) data.getData()).getFinishedStorScraps()!=null){
                        int total = ((GetFinishedStorScrapPageOut) data.getData()).getTotal();
                        mLoadMoreHelper.addData(((GetFinishedStorScrapPageOut) data.getData()).getFinishedStorScraps(),total,keyWord);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    }else{
                        //最后一页
                        if (mLoadMoreHelper.getPageNumber()==1){
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                }else {
                    // On a non-200 code or a missing body, the rows already held are redrawn and
                    // the total falls back to their count.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * Numbers rows from 1 in list order, so numbering continues across pages, labels each row's
     * button, and builds a nine-column table. An empty or null list only sets load status 3, and
     * no table is sent.
     */
    private void handleTableData(List<FinishedStorScrap> list) {
        if (ListUtils.isNullOrEmpty(list)){
            getView().setLoadStatus(3);
            return;
        }

        for (int i = 0;i< list.size();i++){
            FinishedStorScrap finishedStorScrap = list.get(i);
            finishedStorScrap.init();
            finishedStorScrap.setSort(i+1);
            finishedStorScrap.setOperation("详情");
        }

        Column sort = new Column<>("序号","sort");
        Column code = new Column<>("报废单号","code");
        Column orderCode = new Column<>("订单号","orderCode");
        Column orderName = new Column<>("订单名","orderName");
        Column type = new Column<>("订单类型","typeStr");
        Column date = new Column<>("报废日期","scrapDateStr");
        Column num = new Column<>("报废数量","scrapQuantity");
        Column status = new Column<>("状态","checkStatusStr");
        Column operation= new Column<>("操作","operation");
        code.setWidth(178);
        orderCode.setWidth(178);
        orderName.setWidth(171);
        type.setWidth(126);
        date.setWidth(107);
        num.setWidth(107);
        status.setWidth(92);
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE,73.0F) {
            @Override
            protected int getColor(String value, int position) {

                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the same list this table was built from. It is kept
                // together with the id so getListByChange can later reload just this row.
                bundle.putLong("id",list.get(position).getId());
                targetIndex = position;
                targetId = list.get(position).getId();
                getView().jumpScrapDetail(bundle);
            }
        });
        TableData<FinishedStorScrap> tableData = new TableData<>("",  list,sort,code,orderCode,orderName,type,date,num,status,operation);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 20 items per page
        int pageNumber = targetIndex / 20 + 1;
        // For targetIndex 45 this requests page 45 / 20 + 1 = 3, and the row sits at offset 45 -
        // 40 = 5 within that page.
        addDisposable( JndStorageApi.getFinishedStorScrapPage(keyWord,  pageNumber, scrapStatus.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData data = new ResponseData(response.body(), GetFinishedStorScrapPageOut.class);
                if (data.getCode()==200 && data.getData()!=null){
                    int total = ((GetFinishedStorScrapPageOut) data.getData()).getTotal();
                    List<FinishedStorScrap> list = ((GetFinishedStorScrapPageOut) data.getData()).getFinishedStorScraps();
                    // The row is patched only if the server total still equals the helper's total
                    // and the row at that offset still has the remembered id. Otherwise
                    // FragmentTableRefreshEvent(false) is posted, and a non-200 reply does
                    // nothing.
                    if (total == mLoadMoreHelper.getTotal() ){
                        int index = targetIndex - (pageNumber-1)* 20;
                        if (list!=null && list.size()>index && list.get(index).getId().compareTo(targetId) == 0){
                            FinishedStorScrap bean = list.get(index);
                            mLoadMoreHelper.replace(bean,targetIndex);
                            handleTableData(mLoadMoreHelper.getList());
                        }else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }else{
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }
}
