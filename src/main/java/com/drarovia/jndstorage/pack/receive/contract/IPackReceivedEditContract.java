/*
 * Pairs a presenter and view for editing a receive record's detail rows. The presenter loads the
 * rows by id and builds per-row click actions from a row and its position. It also tracks a total
 * quantity and supplies the title-bar save listener. The view shows the edit beans and total,
 * jumps to customize or storage detail, and reports addSuccess.
 */
package com.drarovia.jndstorage.pack.receive.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut;
import com.drarovia.jndstorage.pack.receive.bean.PackReceivedEditBean;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public interface IPackReceivedEditContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(Long packReceiveId);

        Action0<android.view.View> onClick(GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut aData, Integer position);

        void onCodeClick(Long id);

        void setTotalQuantity(Integer totalQuantity);

        TitleBarView.OnRightClickListener onSaveClick();
    }

    interface View extends BaseView {
        void setList(List<PackReceivedEditBean> receivedEditBeanList);

        void setTotalQuantity(Integer totalQuantity);

        void jumpCustomize(Bundle bundle);

        void jumpPackStorageDetail(Bundle bundle);

        void addSuccess();
    }
}
