/*
 * Shows a paged, searchable table of pack storage detail rows for one pack id and keeps it in step
 * after a row's detail page returns. LoadMoreHelper holds every page already loaded, and each
 * table is built from its full list, so a row's position is also its index across pages. Clicking
 * a row's button records that position and the row id. getListByChange later re-fetches only the
 * page holding that row and replaces it in place. It posts a FragmentTableRefreshEvent for a full
 * reload instead when the total changed, the row moved, or no row was clicked. All requests share
 * the search bar's keyword.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetRunOutOfPackStorageDetailPageByBasicPackIdOut;
import com.drarovia.api.storage.out.PackStorageDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackBatchRecordContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 包材用空批号记录
 */
public class PackBatchRecordPresenterImpl extends BasePresenterImpl<IPackBatchRecordContract.View> implements IPackBatchRecordContract.Presenter {

    /**
     * Accumulates loaded pages and tracks the page number and total. Its replace and getList calls
     * support in-place row updates.
     */
    private final LoadMoreHelper<PackStorageDetail> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Empty by default, so the first load searches with no keyword.
     */
    private String mKeyword = "";
    //缓存基本信息
    private Long mBasicPackId;
    //targetIndex  -1:取消操作，执行添加不用刷新列表。-1以外的值:新增编辑之后对列表最后操作
    private int targetIndex = -1;
    //最后点击操作的记录id
    private Long targetId = -1L;

    /**
     * 通过包材Id获取详情
     *
     * @param basicPackId 包材相关id
     * @param isRefresh   是否加载刷新
     * @param isLoadMore  是否加载更多
     */
    @Override
    public void getRunOutOfPackStorageDetailPageByPackId(final Long basicPackId, Boolean isRefresh, Boolean isLoadMore) {
        // Cached so search and getListByChange can repeat the query for the same pack.
        mBasicPackId = basicPackId;
        //是显示中间页面加载dialog isRefresh下拉刷新
        if (!isRefresh && !isLoadMore)
            getView().startProgress(false);
        // A request is sent only when the helper agrees to advance. Its page number then selects
        // the page to fetch.
        if (mLoadMoreHelper.next(isRefresh)) {
            addDisposable(JndStorageApi.getRunOutOfPackStorageDetailPageByPackId(basicPackId, mKeyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetRunOutOfPackStorageDetailPageByBasicPackIdOut> responseData = new ResponseData<>(response.body(), GetRunOutOfPackStorageDetailPageByBasicPackIdOut.class);
                    if (responseData.getCode() == 200 && responseData.getData() != null) { // 获取成功
                        GetRunOutOfPackStorageDetailPageByBasicPackIdOut data = responseData.getData();
                        getView().setTotalCount(data.getTotal().intValue());
                        List<PackStorageDetail> packStorageDetailsList = responseData.getData().getPackStorageDetails();
                        if (packStorageDetailsList != null) {
                            // The keyword is passed with the page so the helper can tell a new
                            // search's results from further pages.
                            mLoadMoreHelper.addData(responseData.getData().getPackStorageDetails(), responseData.getData().getTotal().intValue(), mKeyword);
                            setPackStorageTable(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());//提示加载更多图片显示
                            getView().setLoadStatus(1);
                        } else {
                            // Status 3 is set only when the first page returns no list. A missing
                            // list on a later page changes nothing.
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        // Any other response redraws the table from the rows already held.
                        setPackStorageTable(mLoadMoreHelper.getList());
                    }
                }
            }));
        }
    }
    /**
     * 包材用空批号记录表格赋值
     *
     * @param packStorageDetailslist 包材用空批号的记录列表
     */
    private void setPackStorageTable(List<PackStorageDetail> packStorageDetailslist) {
        // An empty or null list clears the table with null instead of building columns.
        if (packStorageDetailslist == null || packStorageDetailslist.size() == 0) { //防空处理
            getView().showTable(null);
            return;
        }
        //设置排序值
        for (int i = 0; i < packStorageDetailslist.size(); i++) {
            PackStorageDetail packStorageDetail = packStorageDetailslist.get(i);
            // Sort is 1-based over the whole loaded list. With 20 rows per page, the first row of
            // page two gets 21.
            packStorageDetail.setSort(i + 1);
             //界面显示 data封装转换
            packStorageDetail.init();
        }
        //序号
        Column<String> indexColumn = new Column<>("序号", "sort");
        //回料批号
        Column<String> batchCodeColumn = new Column<>("回料批号", "batchCode");
        //包材编号
        Column<String> packCodeColumn = new Column<>("包材编号", "basicPackCode");
        //包材名称
        Column<String> packNameColumn = new Column<>("包材名称", "basicPackName");
        //规格
        Column<String> introColumn = new Column<>("规格", "specification");
        //库存数量
        Column<String> residueQuantity = new Column<>("库存数量", "residueQuantityStr");
        //供应商
        Column<String> supplierName = new Column<>("供应商", "supplierName");
        //操作按钮
        Column<Object> buttonColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(66) {
            @Override
            protected int getColor(String value, int position) {
                // The button color is resolved through SkinUtil on each draw, so it follows the
                // current skin.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // Fixed widths are set for these six columns. The index and button columns keep their
        // default width.
        batchCodeColumn.setWidth(154);
        packCodeColumn.setWidth(143);
        packNameColumn.setWidth(185);
        introColumn.setWidth(226);
        residueQuantity.setWidth(92);
        supplierName.setWidth(165);
        //操作按钮赋值
        buttonColumn.setOnColumnItemClickListener((column, value, packStorageDetail, position) -> {
            Bundle bundle = new Bundle();
            // position indexes the full loaded list, so it is the row's index across all pages.
            // For example, the sixth row of page three is 45.
            bundle.putLong("id", packStorageDetailslist.get(position).getId());
            getView().jumpDetail(bundle);
            // Recorded after the jump so getListByChange can find this row when the detail page
            // returns.
            targetIndex = position;
            targetId = packStorageDetailslist.get(position).getId();
        });
        TableData<PackStorageDetail> table = new TableData<>("",
                packStorageDetailslist,
                indexColumn,
                batchCodeColumn,
                packCodeColumn,
                packNameColumn,
                introColumn,
                residueQuantity,
                supplierName,
                buttonColumn);
        getView().showTable(table);
    }
    /**
     * 搜索 点击事件
     * @return SearchClickListener
     */
    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search replaces the keyword and reloads as a plain load with the centered progress.
        return keyWord -> {
            mKeyword = keyWord;
            getRunOutOfPackStorageDetailPageByPackId(mBasicPackId, false, false);
        };
    }
    /**
     * 关键字变更事件
     * @return TextChange
     */
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword. Nothing is requested until a search, refresh or load
        // more.
        return keyWord -> {//监听关键字
            mKeyword = keyWord;
        };
    }
    @Override
    public void getListByChange() {
        //targetIndex  -1:取消操作，执行添加不用刷新列表。-1以外的值:新增编辑之后对列表最后操作
        if (targetIndex == -1) {
            // No row was clicked, so a full table refresh is requested instead.
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page: targetIndex 45 gives page 45/20+1 = 3.
        int pageNumber = targetIndex / 20 + 1;//根据公式计算出PageNumber，keyword使用mkeyword
        addDisposable(JndStorageApi.getRunOutOfPackStorageDetailPageByPackId(mBasicPackId, mKeyword, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetRunOutOfPackStorageDetailPageByBasicPackIdOut> responseData = new ResponseData<>(response.body(), GetRunOutOfPackStorageDetailPageByBasicPackIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal().intValue();//记录总数
                    List<PackStorageDetail> packStorageDetailslist = responseData.getData().getPackStorageDetails();//最新记录保存
                    // A changed total means rows were added or removed and positions may have
                    // shifted, so a full refresh is posted.
                    if (total != mLoadMoreHelper.getTotal()) {//total不相等，执行刷新
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // The offset within the fetched page: 45 - (3-1)*20 = 5.
                    int mod = targetIndex - (pageNumber - 1) * 20;//取余数
                    //通过取余数获取id，先确认该页有此下标
                    if (packStorageDetailslist != null && packStorageDetailslist.size() > mod
                            && packStorageDetailslist.get(mod).getId().compareTo(targetId) == 0) {
                        // The row at that offset is used only when it still carries the clicked
                        // id. Otherwise a full refresh is posted.
                        PackStorageDetail pack = packStorageDetailslist.get(mod);
                        // Replaces only that position in the cached list, then redraws from the
                        // whole list so earlier pages stay loaded.
                        mLoadMoreHelper.replace(pack, targetIndex);
                        setPackStorageTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }
}
