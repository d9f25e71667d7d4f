/*
 * Lets the user pick stock batches for one required pack item, set how much to issue from each,
 * and send the picks back to the caller. setData stores the item, its list position and unit, and
 * shows its basic info. getDetail fetches the item's batches and builds a table with a checkbox
 * column. Toggling a checkbox rebuilds mPackStorageDetails from the checked rows, and setText
 * edits quantities in that checked list by index; each change recomputes totalQuantity. The
 * listener from clickSure checks the picks against mData's need quantity, so setData must run
 * before it fires.
 */
package com.drarovia.jndstorage.pack.receive.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut;
import com.drarovia.api.storage.out.GetAllPackStorageDetailByBasicPackIdOut;
import com.drarovia.api.storage.out.PackStorageDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.pack.receive.contract.IPackCustomizeContract;
import com.drarovia.resources.view.TitleBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackCustomizePresenterImpl extends BasePresenterImpl<IPackCustomizeContract.View> implements IPackCustomizeContract.Presenter {
    /**
     * Checked batches in table order, rebuilt on each checkbox toggle; setText positions index
     * this list, not the full table.
     */
    private final List<PackStorageDetail> mPackStorageDetails = new ArrayList<>();
    private TableData tableData;
    private GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut mData;
    /**
     * Sum of issue quantities over checked rows, recomputed by setTotalQuantity and compared with
     * the need quantity in clickSure.
     */
    private Integer totalQuantity = 0;
    /**
     * Unit shown beside the total; set by setData, not by the fetched batches.
     */
    private String unitName = "";
    /**
     * List position of the item passed to setData, returned unchanged in the result bundle.
     */
    private int mPosition;

    @Override
    public void getDetail(Long basicPackId) {
        addDisposable(JndStorageApi.getAllPackStorageDetailByBasicPackId(basicPackId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllPackStorageDetailByBasicPackIdOut> responseDetail = new ResponseData<>(response.body(), GetAllPackStorageDetailByBasicPackIdOut.class);
                // A non-200 code or missing data returns without touching the table.
                if (responseDetail.getCode() != 200 || null == responseDetail.getData()) return;
                GetAllPackStorageDetailByBasicPackIdOut detailOut = responseDetail.getData();
                setTableData(detailOut.getPackStorageDetails());
            }
        }));
    }

    private void setTableData(List<PackStorageDetail> list) {
        // An empty list returns before any table is built, so the view keeps its previous table;
        // this also guarantees list.get(0) below exists.
        if (list.isEmpty()) return;
        String unitName = "";
        for (int i = 0; i < list.size(); i++) {
            // The local unitName comes from the first batch and shadows the field; it only feeds
            // the quantity column header. Sort is 1-based, so three batches get 1, 2 and 3.
            unitName = list.get(0).getUnitName();
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }

        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> BatchColumn = new Column<>("回料批号", "batchCode");
        Column<String> supplierCodeColumn = new Column<>("供应商编号", "supplierCode");
        Column<String> supplierColumn = new Column<>("供应商", "supplierName");
        Column<String> dateColumn = new Column<>("有效日期", "expirationDateStr");
        Column<Integer> QuantityColumn = new Column<>(String.format("库存数量(%s)", unitName), "residueQuantity");
        sortColumn.setWidth(50);
        BatchColumn.setWidth(191);
        supplierCodeColumn.setWidth(173);
        supplierColumn.setWidth(337);
        dateColumn.setWidth(129);
        QuantityColumn.setWidth(137);
        // The checkbox column reads and flips isCheck on the same list the table shows, matched by
        // row position.
        Column<Boolean> checkBoxColumn = new Column<>("操作", "isCheck");
        checkBoxColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object obj, String tag, int position) {
                return list.get(position).isCheck();
            }
        });
        checkBoxColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            list.get(position).setCheck(!list.get(position).isCheck());
            // Rebuilding keeps table order, so checking a row above an existing pick shifts that
            // pick's index in mPackStorageDetails by one.
            resetList(list);
        });
        tableData = new TableData<>("", list, sortColumn, BatchColumn, supplierCodeColumn, supplierColumn, dateColumn, QuantityColumn, checkBoxColumn);
        getView().showTableData(tableData);
    }

    private void resetList(List<PackStorageDetail> list) {
        // Holds the same objects as the table list, so quantities set earlier stay on a row across
        // rebuilds.
        mPackStorageDetails.clear();
        for (PackStorageDetail packStorageDetail : list) {
            if (packStorageDetail.isCheck()) {
                mPackStorageDetails.add(packStorageDetail);
            }
        }
        getView().setList(mPackStorageDetails);
        setTotalQuantity();
    }

    @Override
    public void setText(Integer position, String text) {
        // position indexes the checked subset. An out-of-range position skips the update but still
        // refreshes the total.
        if (position < mPackStorageDetails.size()) {
            mPackStorageDetails.get(position).setIssueQuantityStr(text);
            // Non-empty text is parsed with Integer.valueOf, so "12" sets 12. Empty text stores 0,
            // and the raw string is stored as is.
            if (!TextUtils.isEmpty(text)) {
                mPackStorageDetails.get(position).setIssueQuantity(Integer.valueOf(text));
            } else {
                mPackStorageDetails.get(position).setIssueQuantity(0);
            }
        }
        setTotalQuantity();
    }

    private void setTotalQuantity() {
        totalQuantity = 0;
        for (PackStorageDetail packStorageDetail : mPackStorageDetails) {
            // Only checked rows with a quantity count; with picks of 3 and 5 the total is 8.
            if (packStorageDetail.isCheck() && packStorageDetail.getIssueQuantity() != null) {
                totalQuantity = totalQuantity + packStorageDetail.getIssueQuantity();
            }
        }
        getView().setTotalQuantity(totalQuantity, unitName);
    }

    @Override
    public TitleBarView.OnRightClickListener clickSure() {
        return (text, position) -> {
            // Checks run in order and stop at the first failure with a message: nothing picked, a
            // null quantity, a zero quantity, then a total below mData's need quantity, e.g. 8
            // against a need of 10.
            if (mPackStorageDetails.size() == 0) {
                getView().showMessage("请选择需要发料的批次");
                return;
            }
            for (PackStorageDetail packStorageDetail : mPackStorageDetails) {
                if (packStorageDetail.getIssueQuantity() == null) {
                    getView().showMessage("发料数量不能为空");
                    return;
                }
                if (packStorageDetail.getIssueQuantity() == 0) {
                    getView().showMessage("发料数量不能为0");
                    return;
                }
            }
            if (totalQuantity < mData.getNeedQuantity()) {
                getView().showMessage("总发料数量必须大于等于需求数量");
                return;
            }
            Bundle bundle = new Bundle();
            // The cast relies on ArrayList being Serializable. The caller gets the picked list and
            // the original position under result code 1517.
            bundle.putSerializable("Pack_Storage_Detail", ((Serializable) mPackStorageDetails));
            bundle.putInt("position", mPosition);
            FragmentResult result = new FragmentResult(1517, bundle);
            getView().goBack(result);
        };
    }

    @Override
    public void setData(GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut aData, Integer position) {
        // Also sets the unitName field that setTotalQuantity passes to the view with each total.
        mPosition = position;
        mData = aData;
        String code = aData.getBasicPackCode();
        String name = aData.getBasicPackName();
        String specification = aData.getSpecification();
        String quantity = String.valueOf(aData.getNeedQuantity());
        unitName = aData.getUnitName();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("包材编号：", code));
        list.add(new KeyValueBean("包材名称：", name));
        list.add(new KeyValueBean("规格：", specification));
        list.add(new KeyValueBean(String.format("需求数量(%s)：", unitName), quantity));
        getView().setBasicInfo(list, unitName);
    }
}
