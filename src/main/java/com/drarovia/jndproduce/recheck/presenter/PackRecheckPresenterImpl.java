/*
 * Loads the packaging recheck list page by page, builds a seven-column table from all loaded rows
 * and hands it to the view. getRecheckList fills mLoadMoreHelper, handleTableData numbers the
 * rows, and setTableForm styles and wires the operation button by its text, recording the clicked
 * row in targetIndex and targetId. getListByChange uses that row to patch one entry from a fresh
 * page, or posts FragmentTableRefreshEvent(false) so the list reloads. Both requests share mJoin,
 * so keyword and type from getRecheckList carry over.
 */
package com.drarovia.jndproduce.recheck.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingInfo;
import com.drarovia.api.produce.pack.in.GetPackagingInfoCheckPageJoin;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.recheck.contract.IPackRecheckContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 生产管理--->包装管理--->包装复核
 */
public class PackRecheckPresenterImpl extends BasePresenterImpl<IPackRecheckContract.View> implements IPackRecheckContract.Presenter {

    // 列表中最后一次点击行的索引
    private int targetIndex = -1;
    // 列表中最后一次点击行对应的主键
    private Long targetId = -1L;

    /**
     * Holds every row loaded so far plus paging state; getListByChange compares its total with the
     * server's and replaces a row by absolute index.
     */
    private final LoadMoreHelper<PackagingInfo> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Reused for every request; getListByChange overwrites only the page number.
     */
    private final GetPackagingInfoCheckPageJoin mJoin = new GetPackagingInfoCheckPageJoin();

    @Override
    public void getRecheckList(boolean isRefresh, boolean isShowLoading, String keyword,int type) {
        // When next returns false nothing is shown and no request is sent.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }

        mJoin.setKeyword(keyword);
        mJoin.setType(type);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(JndProduceApi.getPackagingInfoCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData data = new ResponseData<>(response.body(), GetPackagingInfoAffirmPageOut.class);
                // Page 1 drops old rows before the code is checked, so a failed first page ends as
                // load status 3 with total 0 in the else branch.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (((GetPackagingInfoAffirmPageOut) data.getData()).getPackagingInfos() != null) {
                        int total = ((GetPackagingInfoAffirmPageOut) data.getData()).getTotal();

                        mLoadMoreHelper.addData(((GetPackagingInfoAffirmPageOut) data.getData()).getPackagingInfos(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().setLoadStatus(3);

                        getView().noMoreData(true);
                        getView().setTotal(0);
                    }
                } else {
                    // On failure the loaded rows are redrawn and the total shown is their count,
                    // not the server total.
                    handleTableData(mLoadMoreHelper.getList());

                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * Rebuilds the table from every loaded row, numbering them 1..n; this method sets no operation
     * text, it relies on initByRechcek, and an empty list only sets load status 3.
     */
    private void handleTableData(List<PackagingInfo> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        int index = 0;
        for (PackagingInfo packagingInfo : list) {
            packagingInfo.initByRechcek();
            packagingInfo.setSort(++index);
        }

        Column<Object> tableKey = new Column<>("序号", "sort");
        Column<Object> code = new Column<>("包装编号", "code");
        Column<Object> orderCode = new Column<>("订单号", "orderCode");
        Column<Object> orderName = new Column<>("订单名", "orderName");
        Column<Object> createUserName = new Column<>("创建人姓名", "createUserName");
        Column<Object> time = new Column<>("开始包装时间", "mCreateDateStr");
        Column<Object> operation = new Column<>("操作", "operation");

        // Only five columns get a fixed width; the index and operation columns are left without
        // one.
        code.setWidth(183);
        orderCode.setWidth(162);
        orderName.setWidth(292);
        createUserName.setWidth(133);
        time.setWidth(178);

        setTableForm(list, operation);
        TableData<PackagingInfo> tableData = new TableData<>("", list, tableKey, code, orderCode, orderName,
                createUserName,
                time,
                operation);
        getView().showTable(tableData);
    }

    /**
     * Unlike the status checks used for filling rows, both branches here compare the button text.
     */
    private void setTableForm(final List<PackagingInfo> list, Column<Object> column) {
        column.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String key, int position) {
                PackagingInfo packagingInfo = list.get(position);
                // The detail text always gets the regular background; any other label is grey
                // without the signature permission and fill color with it.
                if ("详   情".equals(key)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                            getColorResourceName(BaseApp.getInstance(),
                                    R.color.buttonBgColor));
                }
                if (!SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoCheckUserSignatureImgById")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }

            }
        });
        column.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                // Both keys carry the same row id for the receiving page.
                bundle.putLong("packaging_info_if", list.get(position).getId());
                // The row is recorded before the permission check, so a refused click still
                // becomes the row getListByChange refetches.
                targetIndex = position;
                targetId = list.get(position).getId();
                // Only the recheck label needs the permission; any other text opens the detail
                // page.
                if ("去复核".equals(value)) {
                    if (!SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoCheckUserSignatureImgById")) {
                        getView().showMessage("暂无权限");
                        return;
                    }
                    getView().jumpEdit(bundle);
                } else {
                    getView().jumpDetail(bundle);
                }
            }
        });
    }

    /**
     * Refetches only the page holding the last clicked row; with no click, a changed total, or
     * another id at that spot it posts a full reload. A non-200 reply or missing data changes
     * nothing.
     */
    @Override
    public void getListByChange() {
        // 如果页面被移除后发生了新数据的添加，列表顺序发生变化，需要对列表进行刷新
        // 判断当前列表中最后一次操作的数据对应的索引
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 计算对应的页码
        final int finalPageNum = (targetIndex / 20) + 1;
        // Pages are taken as 20 rows: targetIndex 27 gives page 27/20+1 = 2 and in-page index 27 -
        // 20 = 7.
        mJoin.setPageNumber(finalPageNum);
        addDisposable(JndProduceApi.getPackagingInfoCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData data = new ResponseData<>(response.body(), GetPackagingInfoAffirmPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = ((GetPackagingInfoAffirmPageOut) data.getData()).getTotal();
                    List<PackagingInfo> fillingInfos = ((GetPackagingInfoAffirmPageOut) data.getData()).getPackagingInfos();
                    // 判断当前数据总条数是否发生变化
                    if (total != mLoadMoreHelper.getTotal()) {
                        // 如果发生了变化，直接对列表进行刷新
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // 计算对应页码中的索引是多少
                        int modNum = targetIndex - (finalPageNum - 1) * 20;
                        // 如果修改完后数据排序没发生变化，当前行的主键应该是相同的，即内容是相同的
                        // The row is replaced in place only when the total is unchanged and the
                        // same id is still at that position.
                        if (fillingInfos != null && fillingInfos.size() > modNum && fillingInfos.get(modNum).getId().compareTo(targetId) == 0) {
                            PackagingInfo mNewData = fillingInfos.get(modNum);
                            // 替换新的数据，并刷新列表
                            mLoadMoreHelper.replace(mNewData, targetIndex);
                            // Redraws the full table so the replaced row is renumbered with the
                            // rest.
                            handleTableData(mLoadMoreHelper.getList());
                        } else {
                            // 如果发生了变化，直接对列表进行刷新
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }
}
