/*
 * Shows the filling records of a production plan in a table for the packaging screen and decides
 * what tapping a row's operation button does. getAllFillingInfoPackagingByProductProductionId
 * fetches the records and passes them to loadMoreHelper. setTableData then builds the table from
 * the helper's list. The button colour depends on the record's status compared with
 * FillingInfoStatus.COUNTING_TIME and on the addFillingInfo permission. The click action checks
 * the same two things and also whether the logged-in user created the record.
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
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingInfo;
import com.drarovia.api.produce.out.GetAllFillingInfoByProductProductionIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingRecordListForPackContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * <p>
 * Description 灌装记录列表(包装查看)
 */
public class FillingRecordListForPackPresenterImpl extends BasePresenterImpl<IFillingRecordListForPackContract.View> implements IFillingRecordListForPackContract.Presenter {

    /**
     * 分页帮助类
     */
    private final LoadMoreHelper<FillingInfo> loadMoreHelper = new LoadMoreHelper<>();

    /**
     * 表格赋值
     */
    private void setTableData(final List<FillingInfo> list) {
        // The unit in the quantity header is taken from the first record. With an empty list the
        // loop never runs and the header reads 灌装数量().
        String unitName = "";
        for (int i = 0; i < list.size(); i++) {
            unitName = list.get(0).getUnitName();
            // Rows are numbered from 1 in list order and initialised before the table is built,
            // because the sort column reads this number.
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }
        // 序号
        Column sort = new Column<>("序号", "sort");
        // 灌装编号
        Column code = new Column<>("灌装编号", "code");
        // 生产批号
        Column confectInfoCode = new Column<>("生产批号", "confectInfoCode");
        // 灌装数量
        Column fillingQuantity = new Column<>(String.format("灌装数量(%s)", unitName), "fillingQuantity");
        // 创建人姓名
        Column createUserName = new Column<>("创建人姓名", "createUserName");
        // 创建时间
        Column createDateStr = new Column<>("创建时间", "createDateStr");
        // 完成时间
        Column finishDateStr = new Column<>("完成时间", "finishDateStr");
        // 备注
        Column remark = new Column<>("备注", "remark");

        // The sort column keeps its default width, while every other column gets a fixed width.
        code.setWidth(139);
        confectInfoCode.setWidth(149);
        fillingQuantity.setWidth(120);
        createUserName.setWidth(98);
        createDateStr.setWidth(149);
        finishDateStr.setWidth(141);
        remark.setWidth(171);


        ButtonColorDrawFormat<String> colorDrawFormat = new ButtonColorDrawFormat<String>(5,
                67, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, final int position) {
                // Records in COUNTING_TIME status always get the button background colour. Other
                // records get the disable colour without the addFillingInfo permission, and the
                // fill colour with it.
                if (list.get(position).getStatus().intValue() == FillingInfoStatus.COUNTING_TIME.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                } else {
                    if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                        //是否禁用
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    }
                }
            }
        };
        Column operation = new Column<>("操作", "operation", colorDrawFormat);
        //单击事件触发
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            // A COUNTING_TIME record opens its detail directly, with no permission or creator
            // check.
            if (list.get(position).getStatus().intValue() == FillingInfoStatus.COUNTING_TIME.status) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpDetail(bundle);
            } else {
                // Any other status needs the addFillingInfo permission. Without it, only the 暂无权限
                // message is shown.
                if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                    getView().showMessage("暂无权限");
                    return;
                }
                Long userId = SystemInfo.getLoginBean().getUserInfo().getId();
                // If createUserId equals the logged-in user's id, the detail opens directly.
                // Anyone else gets showTips with the record's status, its creator's name and the
                // same id bundle.
                if (list.get(position).getCreateUserId().equals(userId)) {
                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", list.get(position).getId());
                    getView().jumpDetail(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", list.get(position).getId());
                    getView().showTips(list.get(position).getStatus(), list.get(position).getCreateUserName(), bundle);
                }
            }
        });
        TableData tableData = new TableData<>("", list, sort, code, confectInfoCode, fillingQuantity, createUserName, createDateStr, finishDateStr, remark, operation);
        getView().showTableData(tableData);
    }

    /**
     * 通过生产计划id获取灌装记录(包装)
     */
    @Override
    public void getAllFillingInfoPackagingByProductProductionId(Long productProductionId, Boolean isSilent) {
        // A silent call skips startProgress, but closeProgress is still called on success.
        if (!isSilent) {
            getView().startProgress(false);
        }
        addDisposable(JndProduceApi.getAllFillingInfoPackagingByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllFillingInfoByProductProductionIdOut> data = new ResponseData(response.body(), GetAllFillingInfoByProductProductionIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    List<FillingInfo> fillingInfos = data.getData().getFillingInfos();
                    if (fillingInfos != null) {
                        // The whole list arrives in one response. Its own size is passed as the
                        // count, the table is rebuilt from loadMoreHelper.getList(), and
                        // noMoreData(true) is set right after.
                        loadMoreHelper.addData(fillingInfos, fillingInfos.size(), "");
                        setTableData(loadMoreHelper.getList());
                        getView().noMoreData(true);
                        getView().setLoadStatus(1);
                    } else {
                        // A null record list changes the load status only when the helper is on
                        // page 1. On any other page nothing is updated.
                        if (loadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                        }
                    }
                } else {
                    // A non-200 code or null data only ends the load-more and refresh indicators.
                    getView().finishLoadMoreAndRefresh();
                }
            }
        }));
    }
}
