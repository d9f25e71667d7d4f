/*
 * Loads filling records for a production batch and shows them as a table, decides whether an add
 * button appears, and opens or creates a filling record on demand.
 * getAllFillingInfoByProductProductionId feeds each response through loadMoreHelper into
 * setTableData. setTableData numbers the rows and picks the button state, then setTable builds the
 * columns. The operation column's color and click callbacks read mProductionStatus and the login
 * permission only when they run. setProductionStatus should be called before the table is shown,
 * because those callbacks compare against the stored status.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.AddFillingInfoOut;
import com.drarovia.api.produce.out.FillingInfo;
import com.drarovia.api.produce.out.GetAllFillingInfoByProductProductionIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingRecordListContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FillingRecordListPresenterImpl extends BasePresenterImpl<IFillingRecordListContract.View>
        implements IFillingRecordListContract.Presenter {

    /**
     * Collects fetched records across responses; setTableData is always given its full getList(),
     * not just the latest response.
     */
    private final LoadMoreHelper<FillingInfo> loadMoreHelper;
    /**
     * Only read inside the table's color and click callbacks, so a new value applies to the next
     * redraw or click without rebuilding the table.
     */
    private Integer mProductionStatus;

    public FillingRecordListPresenterImpl() {
        loadMoreHelper = new LoadMoreHelper<>();
    }

    /**
     * Gives each row a 1-based sort number and calls init() on it, then shows the add button only
     * if every row is in COUNTING_TIME status and the user holds the add permission.
     */
    private void setTableData(List<FillingInfo> list) {
        String unitName = "";
        for (int i = 0; i < list.size(); i++) {
            // The unit always comes from the first row, so an empty list keeps "" and the quantity
            // header reads "灌装数量()".
            unitName = list.get(0).getUnitName();
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }
        boolean state = true;

        // An empty list never enters the loop, so state stays true; for statuses [COUNTING_TIME,
        // other] the second row sets it false.
        for (FillingInfo data : list) {
            if (data.getStatus() != FillingInfoStatus.COUNTING_TIME.status) {
                state = false;
                break;
            }
        }

        boolean isShowBtn = state;
        // The permission check can only turn the button off, never on.
        if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
            isShowBtn = false;
        }
        getView().showBtn(isShowBtn);
        setTable(unitName, list);
    }

    private void setTable(final String unitName, List<FillingInfo> list) {
        //序号
        Column sort = new Column<>("序号", "sort");
        //灌装编号
        Column code = new Column<>("灌装编号", "code");
        //生产批号
        Column confectInfoCode = new Column<>("生产批号", "confectInfoCode");
        //灌装数量
        Column fillingQuantity = new Column<>(String.format("灌装数量(%s)", unitName), "fillingQuantity");
        //创建人
        Column createUserName = new Column<>("创建人姓名", "createUserName");
        //创建时间
        Column createDateStr = new Column<>("创建时间", "createDateStr");
        //完成时间
        Column finishDateStr = new Column<>("完成时间", "finishDateStr");
        //备注
        Column remark = new Column<>("备注", "remark");
        // The sort column keeps its default width.
        code.setWidth(156);
        confectInfoCode.setWidth(153);
        fillingQuantity.setWidth(119);
        createUserName.setWidth(108);
        createDateStr.setWidth(144);
        finishDateStr.setWidth(136);
        remark.setWidth(148);

        int textColor = ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        // The checks run in order: a COUNTING_TIME row always gets the button color, even if
        // production is stopped or the user lacks permission. Otherwise, a stopped production or a
        // missing permission gives the disabled color, and any other row gets the fill color.
        ButtonColorDrawFormat colorDrawFormat =
                new ButtonColorDrawFormat(5, 67.0F, textColor) {
                    @Override
                    protected int getColor(String value, int position) {
                        // The position indexes the same list handed to TableData below, so rows
                        // and callbacks stay aligned.
                        if (list.get(position).getStatus() == FillingInfoStatus.COUNTING_TIME.status) {
                            return ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                        } else if (mProductionStatus == ProductionStatus.STOP.status) {
                            return ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                        } else if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                            return ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                        } else {
                            return ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                        }
                    }
                };

        Column operation = new Column<>("操作", "operation", colorDrawFormat);
        operation.setOnColumnItemClickListener(
                new Column.OnColumnItemClickListener() {
                    @Override
                    public void onClick(Column column, String value, Object o, int position) {
                        // Rows in COUNTING_TIME skip every check and open the detail directly,
                        // whatever the permission or production status.
                        if (list.get(position).getStatus() != FillingInfoStatus.COUNTING_TIME.status) {
                            if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                                getView().showMessage("暂无权限");
                                return;
                            }
                            // The permission check comes first, so a user without permission gets
                            // the message even when production is stopped; a stopped production
                            // ignores the click silently.
                            if (mProductionStatus == ProductionStatus.STOP.status) {
                                return;
                            }
                            Long userId = SystemInfo.getLoginBean().getUserInfo().getId();
                            // Only the record's creator opens it directly; anyone else gets
                            // showTips with the status, the creator's name and the same id bundle.
                            if (list.get(position).getCreateUserId().equals(userId)) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", list.get(position).getId());
                                getView().jumpDetail(bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", list.get(position).getId());
                                getView().showTips(list.get(position).getStatus(), list.get(position).getCreateUserName(), bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", list.get(position).getId());
                            getView().jumpDetail(bundle);
                        }
                    }
                }
        );
        Column[] columnList = {sort, code, confectInfoCode, fillingQuantity, createUserName,
                createDateStr, finishDateStr, remark, operation};
        // The table is built with an empty title.
        TableData tableData = new TableData("", list, columnList);
        getView().showTableData(tableData);
    }

    @Override
    public void getAllFillingInfoByProductProductionId(Long productId, Long confectInfoId, Boolean isRefresh) {
        // A refresh passes true and shows no progress here; a first load shows it with false.
        if (!isRefresh) getView().startProgress(false);
        addDisposable(JndProduceApi.getAllFillingInfoByProductProductionId(productId, confectInfoId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().closeProgress();
                        ResponseData<GetAllFillingInfoByProductProductionIdOut> responseData = new ResponseData<>(response.body(), GetAllFillingInfoByProductProductionIdOut.class);
                        // Any non-200 code, or a missing data body, only ends the load-more and
                        // refresh state; the table stays as it was.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            List<FillingInfo> list = responseData.getData().getFillingInfos();
                            // This is called on every successful response, so one request is
                            // treated as returning all records.
                            getView().noMoreData(true);
                            if (list != null) {
                                // The response's own size is passed as the count, together with an
                                // empty string.
                                loadMoreHelper.addData(list, list.size(), "");

                                setTableData(loadMoreHelper.getList());
                                getView().setLoadStatus(1);
                            } else {
                                // A null list changes the load status only when the helper reports
                                // page 1.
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

    @Override
    public void addFillingInfo(String code, Long confectInfoId) {
        // The progress is started with true here, while a list load passes false.
        getView().startProgress(true);
        addDisposable(JndProduceApi.addFillingInfo(code, confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddFillingInfoOut> responseData = new ResponseData<>(response.body(), AddFillingInfoOut.class);
                // On any other response the progress just closes; on success the new record's id
                // opens its detail.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    AddFillingInfoOut fillingInfoOut = responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", fillingInfoOut.getId());
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    @Override
    public void setProductionStatus(Integer status) {
        // Only stores the value and triggers no redraw.
        mProductionStatus = status;
    }
}
