/*
 * Pairs a view and presenter for editing one disinfect record. The presenter loads the record by
 * id, edits disinfection and clean text by position, adds, updates and deletes man-hour entries,
 * updates detail rows, sets reminders, checks data and signs. The view mirrors these with rows, a
 * man-hour list, time visibility, a remind dialog, refresh and hide.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.in.AddPackDisinfectManhourJoin;
import com.drarovia.api.storage.in.AddRemindtaskByPackDisinfectIdJoin;
import com.drarovia.api.storage.in.UpPackDisinfectDetailByIdJoin;
import com.drarovia.api.storage.out.GetPackDisinfectByIdPackDisinfectDetailOut;
import com.drarovia.api.storage.out.PackDisinfectManhour;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IDisinfectRecordEditContract {

    interface View extends BaseView {

        void setCode(String code);
        void initSignatureView(List<SigningMessagesBean> signaturebeans);
        void setKeyRemark(List<KeyValueBean> keyValueBeans);
        void showWorkerTable(TableData data);
        void setList(List<GetPackDisinfectByIdPackDisinfectDetailOut> beans);
        void setRecyclerList(List<PackDisinfectManhour> packDisinfectManhours);
        void setTimeVisiable(Boolean showStartTime);
        /**
         * Both halves expose deletion by man-hour id under the same name and signature.
         */
        void delPackDisinfectManhourById(Long id);
        void setSignClick();
        void jumpDisinfectRecordDetail(Bundle bundle);
        /**
         * Its four arguments line up in order with Presenter.remind(id, type, userId, code).
         */
        void showRemindDialog(Long packDisinfectManhourId, Integer type, Long userId, String qRTaskNumber);
        void refresh(Integer type);
        void hide();
    }

    interface Presenter extends BasePresenter<View> {

        void getPackDisinfectById(Long id);
        void setDisinfection(Integer position, String text);
        void setClean(Integer position, String text);
        void delPackDisinfectManhourById(Long id);
        void upPackDisinfectManhourById(AddPackDisinfectManhourJoin join);
        void addPackDisinfectManhour(AddPackDisinfectManhourJoin join);
        void onEnter();
        Boolean checkData();
        void onSignatureSuccess(String code);
        /**
         * Unlike remind, this takes a remind task object id and a prepared join.
         */
        void addRemindTaskByPackDisinfectId(Integer remindTaskObjectId, AddRemindtaskByPackDisinfectIdJoin join);
        void remind(Long id,Integer type,Long userId,String code);
        void upPackDisinfectDetailById(UpPackDisinfectDetailByIdJoin join,Boolean isSignature);
        void onOneKeyHandle();
    }
}
