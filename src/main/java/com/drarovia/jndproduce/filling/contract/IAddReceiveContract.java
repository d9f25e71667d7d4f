/*
 * Pairs a view and presenter for picking AddReceiveBean rows. The presenter loads rows by receive,
 * order and receive detail ids, edits them by position, and hands out button listeners for
 * select-all and generate. The view shows the table, a warning, the select button state and a
 * navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.jndproduce.filling.bean.AddReceiveBean;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;

import java.util.List;

public interface IAddReceiveContract {

    interface View extends BaseView {
        void showTableData(TableData data);
        void setList(List<AddReceiveBean> beans);
        void jumpEditReceiveDetail(Bundle bundle);
        void setSelectBtn(Boolean selectAll);
        void setWarning();
    }

    interface Presenter extends BasePresenter<View> {

        void getAllNoBroughtInnerPackProductByDataId(Long receiveId, Long orderId, Long receiveDetailId);
        void setText(Integer position, String s);
        ContainerLayout.ButtonClickListener selectAll();
        ContainerHeadLayout.ButtonClickListener generate();
    }
}
