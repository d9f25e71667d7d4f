/*
 * Declares the view and presenter pair for adding a pack scrap. The view shows PackGrant rows as a
 * list and as a table, plus department choices, scrolling and navigation. The presenter loads a
 * detail, checks data, fetches departments and takes a signature URL with a remark and the chosen
 * department.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPackScrapContract {

    interface View extends BaseView {

        void setRecyclerList(List<PackGrant> missionBeans);

        void jumpDetail(Bundle bundle);

        void showTable(TableData<PackGrant> table);

        void scrollToPosition(int position);

        void setDepartment(List<ChooseBaseBean> department);

        void back();

        void scrollToTable();

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * A boxed Boolean is accepted, so null compiles; any unboxing of it throws
         * NullPointerException.
         */
        void showLoading(Boolean isShow);

        void getDetail(long id);

        boolean checkData();

        /**
         * The chosen department arrives as a ChooseBaseBean, the same type the view receives in
         * setDepartment.
         */
        void onSignatureSuccess(String signatureUrl, String remark, ChooseBaseBean key);

        void getDepartment(boolean isDepartment);

    }

}
