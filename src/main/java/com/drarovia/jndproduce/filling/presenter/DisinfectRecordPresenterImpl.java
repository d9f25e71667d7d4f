/*
 * Presenter for the material-receipt disinfection record screen. It loads the disinfection records
 * for one pack receive id, numbers them and shows them in a four-column table whose last column is
 * a coloured operation button, and it sends taps to edit or detail screens. The load call stores
 * the receive id, and the title-bar disinfect action reuses it, so a load must happen before that
 * action is used. setProductionStatus should run before the table is drawn or tapped, because the
 * button colour and the click handling both read the stored status.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllPackDisinfectByPackReceiveIdOut;
import com.drarovia.api.storage.out.GetNoCheckSignatureImgPackDisinfectByPackReceiveIdOut;
import com.drarovia.api.storage.out.PackDisinfect;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IDisinfectRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TitleBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * @description 领料消毒记录
 */

public class DisinfectRecordPresenterImpl extends BasePresenterImpl<IDisinfectRecordContract.View> implements IDisinfectRecordContract.Presenter {

    /**
     * Set on each load and read later by the title-bar listener; it stays 0 until the first load.
     */
    private long mPackReceiveId;
    /**
     * Status supplied by the view; when it equals the STOP status, unchecked records are greyed
     * out and cannot be opened for editing.
     */
    private Integer mProductionStatus;

    /**
     * Accumulates records across loads; getList feeds the table and isNoMore drives the view's
     * no-more-data state.
     */
    private final LoadMoreHelper<PackDisinfect> loadMoreHelper ;

    {
        loadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getAllPackDisinfectByPackReceiveId(Long packReceiveId, Boolean hideProgress) {
        // Stored before the request, so the disinfect title action targets the same receive id
        // even if this request fails.
        mPackReceiveId = packReceiveId;
        // When hideProgress is true the progress indicator is not started, but closeProgress is
        // still called on success.
        if (!hideProgress) {
            getView().startProgress(false);
        }
        addDisposable(JndStorageApi.getAllPackDisinfectByPackReceiveId(packReceiveId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllPackDisinfectByPackReceiveIdOut> responseData = new ResponseData<>(response.body(), GetAllPackDisinfectByPackReceiveIdOut.class);
                // Success requires both code 200 and a data body; any other response only finishes
                // the view's load-more and refresh indicators.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetAllPackDisinfectByPackReceiveIdOut data = responseData.getData();
                    if (!ListUtils.isNullOrEmpty(data.getPackDisinfects())) {
                        // The count passed is the size of the returned list itself.
                        loadMoreHelper.addData(data.getPackDisinfects(), data.getPackDisinfects().size(), "");
                        setTableData(loadMoreHelper.getList());
                        getView().noMoreData(loadMoreHelper.isNoMore());
                        // Load status 1 is used when rows exist; an empty or null list sets status
                        // 3 and clears the table by passing null.
                        getView().setLoadStatus(1);
                    } else {
                        getView().setLoadStatus(3);
                        getView().showTableData(null);
                    }
                } else {
                    getView().finishLoadMoreAndRefresh();
                }
            }
        }));
    }

    @Override
    public TitleBarView.OnRightClickListener onDisinfectClickListener() {
        // Uses the id stored by the last load, not an id from the click.
        return (title, rightTxt) -> getNoCheckSignatureImgPackDisinfectByPackReceiveId(mPackReceiveId);
    }

    @Override
    public void getNoCheckSignatureImgPackDisinfectByPackReceiveId(Long packReceiveId) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getNoCheckSignatureImgPackDisinfectByPackReceiveId(packReceiveId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetNoCheckSignatureImgPackDisinfectByPackReceiveIdOut> responseData = new ResponseData<>(response.body(), GetNoCheckSignatureImgPackDisinfectByPackReceiveIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetNoCheckSignatureImgPackDisinfectByPackReceiveIdOut data = responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getId());
                    // A record without an operator signature goes to the edit-and-select-staff
                    // screen, which also gets the same id under a second key; a signed record
                    // opens the detail screen. Both screens get the id under "id".
                    if (TextUtils.isEmpty(data.getOperatorSignatureImg())) {
                        bundle.putLong(" disinfect_id", data.getId());
                        getView().jumpDisinfectRecordEditAndSelectStaff(bundle);
                    } else {
                        getView().jumpDisinfectRecordDetail(bundle);
                    }
                }
            }
        }));
    }

    private void setTableData(List<PackDisinfect> list) {
        // Sort numbers are 1-based positions in the current list, so the third record gets 3; init
        // runs on each record before display.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }
        Column sort = new Column("序号", "sort");
        Column packReceiveCode = new Column("领料单", "packReceiveCode");
        Column createDateStr = new Column("消毒日期", "createDateStr");
        // Only the code and date columns get fixed widths; the index and operation columns keep
        // their defaults.
        packReceiveCode.setWidth(503);
        createDateStr.setWidth(442);
        // The button format is built with the skin's text colour, so each button's text colour
        // follows the active skin.
        Column col0 = new Column<String>("操作", "operation", new ButtonColorDrawFormat(5, 81f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String t, int position) {
                // Records without a check signature use the fill colour, or the disabled colour
                // while production is stopped; checked records use the button background colour.
                if (TextUtils.isEmpty(list.get(position).getCheckSignatureImg())) {
                    if (mProductionStatus == ProductionStatus.STOP.status) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });
        // The click handling mirrors the colour logic: an unchecked record opens the edit screen,
        // unless production is stopped, in which case the tap does nothing; a checked record opens
        // the detail screen.
        col0.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            if (TextUtils.isEmpty(list.get(position).getCheckSignatureImg())) {
                if (mProductionStatus == ProductionStatus.STOP.status) {
                    return;
                }
                getView().jumpDisinfectRecordEdit(bundle);
            } else {
                getView().jumpDetail(bundle);
            }
        });
        // The table is built with an empty title and the four columns in display order.
        TableData<PackDisinfect> tableData = new TableData<>("", list, sort, packReceiveCode, createDateStr, col0);
        getView().showTableData(tableData);
    }

    @Override
    public void setProductionStatus(Integer productionStatus) {
        mProductionStatus = productionStatus;
    }
}
