/*
 * Declares the view and presenter that show several receive orders together. The presenter fetches
 * them by a list of ids, such as the list ReceiveDetailAdapter puts in its Bundle under the key
 * ids. The view renders them as a table and can jump to one order's detail page.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IMultipleLineReceiveContract {
    interface View extends BaseView {
        /**
         * 显示收料单表格
         */
        void showPlantrawReceiveTable(TableData tableData);

        /**
         * 跳转到收料单详情
         */
        void jumpPlantrawReceiveDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 根据多个收料单id获取收料单
         */
        void getAllPlantrawReceiveByIds(List<Long> plantrawReceiveIds);
    }
}
