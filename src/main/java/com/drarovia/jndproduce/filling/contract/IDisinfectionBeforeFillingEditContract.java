/*
 * Matches the after-filling edit contract method for method. The presenter handles data by filling
 * info id, takes equipment and work station text, checks data and takes a signature code, while
 * the view shows two tables, signer rows and a navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IDisinfectionBeforeFillingEditContract {

    interface View extends BaseView {

        void showTableDisinfect(TableData data);
        void showTableClear(TableData data);
        void initSignatureView(List<SigningMessagesBean> signatureBeans);
        void jumpDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void handleData(Long fillingInfoId);
        void setEquipment(String text);
        void setWorkStation(String text);
        Boolean checkData();
        void onSignatureSuccess(String code);
    }
}
