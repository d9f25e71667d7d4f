/*
 * Drives a paged pack receive table. The keyword and two status filters feed getPackReceivePage,
 * and LoadMoreHelper accumulates the pages into one list that setTableData turns into a ten-column
 * TableData. Changing the status filters or submitting a search calls getPackReceivePage(false,
 * false). Clicking the operation column opens a detail screen and records the row's index and id.
 * On return, getListByChange re-fetches only the page holding that row and replaces it in place.
 * If the total or the id no longer matches, it posts a FragmentTableRefreshEvent so a full reload
 * happens instead.
 */
package com.drarovia.jndstorage.pack.receive.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackBeyondStatus;
import com.drarovia.api.annotate.storage.PackReceiveStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackReceivePageOut;
import com.drarovia.api.storage.out.PackReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceiveManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 领料单管理界面presenter
 */
public class PackReceiveManagePresenterImpl extends BasePresenterImpl<IPackReceiveManageContract.View> implements IPackReceiveManageContract.Presenter {
    /**
     * Updated by both search and text change, but only search and the filter listeners start a
     * request.
     */
    private String mKeyword = "";
    /**
     * The list starts filtered to NO_RECEIVED rather than ALL.
     */
    private int mStatus = PackReceiveStatus.NO_RECEIVED.status;
    private int mMoreStatus = PackBeyondStatus.ALL.status;
    /**
     * Holds the accumulated rows, the current page number and the last total. getListByChange
     * compares against that total.
     */
    private final LoadMoreHelper<PackReceive> loadMoreHelper = new LoadMoreHelper<>();

    // 最近一次点击的行位置及其id，返回时用于局部刷新
    private int targetIndex = -1;
    /**
     * A targetIndex of -1 means no row has been clicked. getListByChange tests only targetIndex,
     * not targetId.
     */
    private Long targetId = -1L;

    @Override
    public void getPackReceivePage(Boolean isRefresh, Boolean isSilent) {
        if (!isRefresh && !isSilent) {
            // 静默加载的话，也不需要显示进度条。
            getView().startProgress(false);
        }

        // The helper decides whether any request is sent at all. When it returns false, nothing
        // further happens here.
        boolean next = loadMoreHelper.next(isRefresh);
        if (next) {
            addDisposable(JndStorageApi.getPackReceivePage(mMoreStatus, mStatus, mKeyword, loadMoreHelper.getPageNumber(), new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetPackReceivePageOut> receivePageOutResponseData = new ResponseData<>(response.body(), GetPackReceivePageOut.class);
                    // A non-200 code or a missing body only ends the refresh/load-more state. The
                    // table is left unchanged.
                    if (receivePageOutResponseData.getCode() == 200 && receivePageOutResponseData.getData() != null) {
                        GetPackReceivePageOut out = receivePageOutResponseData.getData();
                        getView().setTotalCount(out.getTotal());
                        // A null row list leaves the table as it was. Load status 3 is set only
                        // when this was page 1.
                        if(out.getPackReceives()!=null) {
                            loadMoreHelper.addData(out.getPackReceives(), receivePageOutResponseData.getData().getTotal(), mKeyword);
                            setTableData(loadMoreHelper.getList());
                            getView().noMoreData(loadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            if (loadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // The lambda parameter shadows the field of the same name, so the outer instance has to be
        // qualified explicitly to store it.
        return mKeyword -> {
            PackReceiveManagePresenterImpl.this.mKeyword = mKeyword;
            getPackReceivePage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange onTextChange() {
        return mKeyword -> {
            PackReceiveManagePresenterImpl.this.mKeyword = mKeyword;
        };
    }

    @Override
    public Action0<Integer> onReceiveStatusClickListener() {
        return (selected) -> {
            // Maps the selector index to a status value. An index outside 0–4 keeps the previous
            // status but still triggers a reload.
            switch (selected) {
                case 0:
                    mStatus = PackReceiveStatus.ALL.status;
                    break;
                case 1:
                    mStatus = PackReceiveStatus.NO_RECEIVED.status;
                    break;
                case 2:
                    mStatus = PackReceiveStatus.RECEIVED.status;
                    break;
                case 3:
                    mStatus = PackReceiveStatus.GETED.status;
                    break;
                case 4:
                    mStatus = PackReceiveStatus.EXPIRED.status;
                    break;
            }
            getPackReceivePage(false, false);
        };
    }

    @Override
    public Action0<Integer> onIsMoreStatusClickListener() {
        return (selected) -> {
            // Indices 0–2 map to ALL, HAVE_BEYOND and NO_BEYOND. Any other index keeps the current
            // value but still reloads.
            switch (selected) {
                case 0:
                    mMoreStatus = PackBeyondStatus.ALL.status;
                    break;
                case 1:
                    mMoreStatus = PackBeyondStatus.HAVE_BEYOND.status;
                    break;
                case 2:
                    mMoreStatus = PackBeyondStatus.NO_BEYOND.status;
                    break;
            }
            getPackReceivePage(false, false);
        };
    }

    private void setTableData(List<PackReceive> list) {
        // For an empty list, showTableData is not called, so the view keeps whatever table it
        // showed before.
        if (list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Numbering runs across the whole accumulated list, not per page. For example, the
            // first row of page two, at index 20, gets sort 21. init() is called before the table
            // is built, and the columns read fields such as editDateStr by name.
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }

        Column<Integer> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("领料单号", "code");
        Column<String> column3 = new Column<>("订单号", "orderCode");
        Column<String> column4 = new Column<>("订单名", "orderName");
        Column<String> column5 = new Column<>("领料时间", "editDateStr");
        Column<String> column6 = new Column<>("领料类型", "typeStr");
        Column<String> column7 = new Column<>("状态", "checkStatusStr");
        Column<String> column8 = new Column<>("是否多发料", "beyondStr");
        Column<String> column9 = new Column<>("是否剩余", "residueStatusStr");

        // The second argument of each Column must match a field name on PackReceive. The sequence
        // column keeps its default width.
        column2.setWidth(133);
        column3.setWidth(136);
        column4.setWidth(247);
        column5.setWidth(125);
        column6.setWidth(88);
        column7.setWidth(81);
        column8.setWidth(73);
        column9.setWidth(71);

        int buttonBgColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        ButtonColorDrawFormat<String> format = new ButtonColorDrawFormat<String>(5, 80, buttonBgColor) {
            @Override
            protected int getColor(String s, int position) {
                // Rows default to the button background color. NO_RECEIVED rows become yellow, or
                // the disabled color when the user lacks authorization for the addPackGrant path.
                int colorResid = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));

                if (list.get(position).getCheckStatus() == PackReceiveStatus.NO_RECEIVED.status) {
                    colorResid = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                    if (!SystemInfo.isAuthorization("/storage-server/packGrant/addPackGrant")) {
                        colorResid = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                }

                return colorResid;
            }
        };

        Column<String> column10 = new Column<>("操作", "operation", format);
        // Routing mirrors the color logic. NO_RECEIVED rows open jumpDetail, or show a
        // no-permission message when unauthorized. Every other status opens jumpReceivedDetail.
        column10.setOnColumnItemClickListener((column, value, o, position1) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position1).getId());
            if (list.get(position1).getCheckStatus() == PackReceiveStatus.NO_RECEIVED.status) {
                if (!SystemInfo.isAuthorization("/storage-server/packGrant/addPackGrant")) {
                    getView().showMessage("暂无权限");
                } else {
                    getView().jumpDetail(bundle);
                }
            } else {
                getView().jumpReceivedDetail(bundle);
            }

            // The index and id are recorded even when only the no-permission message was shown.
            this.targetIndex = position1;
            targetId = list.get(position1).getId();

        });

        // The array order is the on-screen column order.
        Column[] columns = new Column[]{column1, column2, column3, column4, column5, column6, column7, column8, column9, column10};
        TableData tableData = new TableData("", list, columns);
        getView().showTableData(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
        } else {
            // Assumes 20 rows per page. For example, targetIndex 45 gives page 45 / 20 + 1 = 3,
            // and within that page position 45 − 40 = 5.
            int pageNumber = targetIndex / 20 + 1;
            addDisposable(JndStorageApi.getPackReceivePage(mMoreStatus, mStatus, mKeyword, pageNumber, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetPackReceivePageOut> receivePageOutResponseData = new ResponseData<>(response.body(), GetPackReceivePageOut.class);
                    if (receivePageOutResponseData.getCode() == 200 && receivePageOutResponseData.getData() != null) {

                        int total = receivePageOutResponseData.getData().getTotal();
                        List<PackReceive> packReceives = receivePageOutResponseData.getData().getPackReceives();

                        // A changed total means rows may have shifted between pages, so a full
                        // refresh is requested instead of a local patch.
                        if (total == loadMoreHelper.getTotal()) {
                            int position = targetIndex - (pageNumber - 1) * 20;
                            // The row at the computed position must still carry the clicked id.
                            // This guards against reordering that leaves the total unchanged.
                            if (packReceives != null && packReceives.size() > position && packReceives.get(position).getId().compareTo(targetId) == 0) {
                                PackReceive packReceive = packReceives.get(position);
                                // Only one entry in the helper's list is swapped, but setTableData
                                // then rebuilds the whole table from that list.
                                loadMoreHelper.replace(packReceive, targetIndex);
                                setTableData(loadMoreHelper.getList());
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }));
        }
    }


}
