/*
 * Loads the filling recheck list page by page, builds an eight-column table from all loaded rows
 * and hands it to the view. getRecheckList fills mLoadMoreHelper, handleTableData numbers and
 * labels the rows, and setTableForm wires the operation button, recording the clicked row in
 * targetIndex and targetId. getListByChange uses that recorded row to patch one entry from a fresh
 * page, or posts FragmentTableRefreshEvent(false) so the list reloads. Both requests share mJoin,
 * so the keyword and type last set by getRecheckList carry over.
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
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingInfo;
import com.drarovia.api.produce.out.GetFillingInfoCheckPageOut;
import com.drarovia.api.produce.pack.in.GetFillingInfoCheckPageJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.recheck.contract.IFillingRecheckContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 生产管理--->灌装管理--->灌装复核
 */
public class FillingRecheckPresenterImpl extends BasePresenterImpl<IFillingRecheckContract.View> implements IFillingRecheckContract.Presenter {

    // 列表中最后一次点击行的索引
    private int targetIndex = -1;
    // 列表中最后一次点击行对应的主键
    private Long targetId = -1L;

    /**
     * Holds every row loaded so far plus paging state; getListByChange compares its total with the
     * server's and replaces a row by its absolute index.
     */
    private final LoadMoreHelper<FillingInfo> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Reused for every request; getListByChange overwrites only the page number, keeping keyword
     * and type.
     */
    private final GetFillingInfoCheckPageJoin mJoin = new GetFillingInfoCheckPageJoin();

    @Override
    public void getRecheckList(boolean isRefresh, boolean isShowLoading, String keyword,int type) {
        // When next returns false the call ends here, with no spinner and no request.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }
        mJoin.setType(type);
        mJoin.setKeyword(keyword);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(JndProduceApi.getFillingInfoCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData data = new ResponseData<>(response.body(), GetFillingInfoCheckPageOut.class);
                // Page 1 drops old rows before the code is checked, so a failed first page leaves
                // an empty list that the else branch shows as load status 3 with total 0.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (((GetFillingInfoCheckPageOut) data.getData()).getFillingInfos() != null) {
                        int total = ((GetFillingInfoCheckPageOut) data.getData()).getTotal();

                        mLoadMoreHelper.addData(((GetFillingInfoCheckPageOut) data.getData()).getFillingInfos(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().setLoadStatus(3);

                        getView().noMoreData(true);
                        getView().setTotal(0);
                    }
                } else {
                    // On a non-200 code or missing data the loaded rows are redrawn and the total
                    // shown is their count, e.g. 37 if 37 rows are loaded, not the server total.
                    handleTableData(mLoadMoreHelper.getList());

                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * Rebuilds the table from every loaded row, so sort numbers run 1..n across pages; an empty
     * list only sets load status 3 and builds no table.
     */
    private void handleTableData(List<FillingInfo> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        int index = 0;
        for (FillingInfo fillingInfo : list) {
            fillingInfo.init();
            fillingInfo.setSort(++index);
            // Only CONFIRM rows get the recheck label; every other status gets the detail label.
            if (fillingInfo.getStatus() == FillingInfoStatus.CONFIRM.status) {
                fillingInfo.setOperation("去复核");
            }else{
                fillingInfo.setOperation("详\t\t\t\t\u60c5");
            }
        }

        Column<Object> tableKey = new Column<>("序号", "sort");
        Column<Object> code = new Column<>("灌装编号", "code");
        Column<Object> orderCode = new Column<>("订单号", "orderCode");
        Column<Object> productName = new Column<>("产品名", "productName");
        Column<Object> confectInfoCode = new Column<>("生产批号", "confectInfoCode");
        Column<Object> createUserName = new Column<>("创建人姓名", "createUserName");
        Column<Object> time = new Column<>("开始灌装时间", "createDateStr");
        Column<Object> operation = new Column<>("操作", "operation");

        // Only six columns get a fixed width; the index and operation columns are left without
        // one.
        code.setWidth(156);
        orderCode.setWidth(138);
        productName.setWidth(149);
        confectInfoCode.setWidth(153);
        createUserName.setWidth(108);
        time.setWidth(144);

        setTableForm(list,operation);
        TableData<FillingInfo> tableData = new TableData<>("", list, tableKey, code, orderCode, productName, confectInfoCode,
                createUserName,
                time,
                operation);
        getView().showTable(tableData);
    }

    /**
     * Color and click both branch on CONFIRM status and the signature permission, so a grey button
     * is one whose click only shows the no-permission message.
     */
    private void setTableForm(final List<FillingInfo> list,Column<Object> column) {
        column.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 82.0F) {
            @Override
            protected int getColor(String key, int position) {
                if (list.get(position).getStatus() == FillingInfoStatus.CONFIRM.status) {
                    if (!SystemInfo.isAuthorization("/production-server/fillingInfo/upFillingInfoCheckUserSignatureImgById")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                                .getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                                .getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),
                            R.color.buttonBgColor));
                }
            }
        });
        column.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id",list.get(position).getId());
                // The row is recorded before the permission check, so even a refused click becomes
                // the row getListByChange later refetches.
                targetIndex = position;
                targetId = list.get(position).getId();
                if (list.get(position).getStatus() == FillingInfoStatus.CONFIRM.status) {
                    if (!SystemInfo.isAuthorization("/production-server/fillingInfo/upFillingInfoCheckUserSignatureImgById")) {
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
     * Refetches only the page holding the last clicked row; if nothing was clicked, the total
     * changed, or a different id now sits there, it posts a full reload instead. A non-200 reply
     * or missing data changes nothing.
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
        // Every page is treated as 20 rows: targetIndex 45 gives page 45/20+1 = 3, and the row
        // sits at 45 - 2*20 = 5 inside it.
        mJoin.setPageNumber(finalPageNum);
        addDisposable(JndProduceApi.getFillingInfoCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData data = new ResponseData<>(response.body(), GetFillingInfoCheckPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = ((GetFillingInfoCheckPageOut) data.getData()).getTotal();
                    List<FillingInfo> fillingInfos = ((GetFillingInfoCheckPageOut) data.getData()).getFillingInfos();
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
                            FillingInfo mNewData = fillingInfos.get(modNum);
                            // 替换新的数据，并刷新列表
                            mLoadMoreHelper.replace(mNewData, targetIndex);
                            // Redraws the whole table so the new row gets its sort number and
                            // label again.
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
