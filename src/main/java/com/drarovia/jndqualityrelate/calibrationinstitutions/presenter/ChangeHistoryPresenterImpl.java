/*
 * Loads the change history of one calibration institution and shows it as a table of editor, date
 * and reason, with a details button in each row. A single request hides the loading indicator on
 * success, and only a 200 reply builds the table. Clicking a row passes that record's id to the
 * detail screen.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyListBean;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IChangeHistoryContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 类的作用及解释：变更历史MVP实现
 */
public class ChangeHistoryPresenterImpl extends BasePresenterImpl<IChangeHistoryContract.View> implements IChangeHistoryContract.Presenter {
    @Override
    public void getChangeCalibrationCompanyHistory(String calibrationId) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getChangeCalibrationCompanyHistory(calibrationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompanyListBean> res = new ResponseData<>(response.body(),CalibrationCompanyListBean.class);
                // Only the code is checked before the company list is read from the reply data.
                if (res.getCode() == 200){
                    setCalibrationInstitutionTable(res.getData().getCalibrationCompanys());
                }
            }
        }));
    }

    /**
     * A null or empty list shows a null table. Otherwise each record gets its row number, a
     * formatted edit date and a fixed details label written into it, because the columns read them
     * by field name.
     */
    private void setCalibrationInstitutionTable(List<CalibrationCompany> lists) {
        if (lists == null || lists.size() == 0) {
            getView().showCalibrationInstitutionTabl(null);
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            CalibrationCompany calibrationCompany = lists.get(i);
            calibrationCompany.setSort(i+1);
            // The date column reads editDateStr, so the raw editDate is formatted here through
            // DateUtil.
            calibrationCompany.setEditDateStr(DateUtil.getDateYYYYMMDD_java(calibrationCompany.getEditDate()));
            calibrationCompany.setOperation("详情");
        }

        Column sortColumn = new Column("序号", "sort");
        Column editUserColumn = new Column("操作人", "editUserName");
        Column editDateColumn = new Column("操作日期", "editDateStr");
        Column reasonColumn = new Column("变更原因", "fallcause");
        Column operationDeviceListColumn = new Column(" 操作", "operation", new ButtonColorDrawFormat<CalibrationCompany>(80f) {
            @Override
            protected int getColor(String value, int position) {
                // Returns 0 when drawing happens without a context, so the colour lookup is never
                // given a null context.
                if (getContext() == null) return 0;
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        editUserColumn.setWidth(148);
        editDateColumn.setWidth(161);
        // The reason column takes most of the width: 583, against 148 for the operator and 161 for
        // the date.
        reasonColumn.setWidth(583);
        operationDeviceListColumn.setOnColumnItemClickListener((column, s, o, position) -> {
            Bundle bundle = new Bundle();
            // Every button opens the detail screen with the id of the record in the clicked row.
            bundle.putLong("id",lists.get(position).getId());
            getView().jumpCalibrationInstitutionDetailFragment(bundle);
        });

        TableData<CalibrationCompany> tableData = new TableData<>("", lists, sortColumn,
                editUserColumn,
                editDateColumn,
                reasonColumn,
                operationDeviceListColumn);

        getView().showCalibrationInstitutionTabl(tableData);
    }
}
