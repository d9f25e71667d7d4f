/*
 * Staff health-record contract covering two tables: the Presenter loads health certificates and
 * illness records for one user id, and each kind has its own TableData callback. The View
 * navigates with a Bundle to illness edit, illness detail or certificate detail.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 健康证明
 */
public interface IStaffHealthRecordContract {

  interface View extends BaseView {

    void jumpIllnessEdit(Bundle bundle);

    void jumpIllnessDetail(Bundle bundle);

    void jumpHealthCertificateDetail(Bundle bundle);


    void showHealthCertificateTableData(TableData tableData);

    void showIllnessTableData(TableData tableData);
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * 获取健康证明列表
     */
    void getUserHealthByUserId(Long userId);

    /**
     * 获取患病记录列表
     */
    void getUserIllByUserId(Long userId);
  }
}
