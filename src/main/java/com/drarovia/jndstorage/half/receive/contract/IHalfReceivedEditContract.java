/*
 * Declares the MVP contract for editing a half-product receive record. The presenter loads rows by
 * id, records text edits by row position, and saves, while the view shows the rows and opens the
 * half-storage detail screen.
 */
package com.drarovia.jndstorage.half.receive.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;

import java.util.List;

public interface IHalfReceivedEditContract {

    interface View extends BaseView {
        void setList(List<GetHalfReceiveDetailByIdOut> list);
        void jumpHalfStorageDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(Long id);

        void setText(Integer position, String text);

        void save();

        android.view.View.OnClickListener onCodeClick(Long id);
    }
}
