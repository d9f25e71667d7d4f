/*
 * MVP contract for choosing boiler equipment. The presenter loads the equipment of an organization
 * id and sends the scan login. The view then gets a full list, a single Equipment, or back() to
 * close.
 */
package com.drarovia.jndsystem.tvlogin.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;

import java.util.List;

public interface ISelectBoilerContract {
    interface View extends BaseView{
        void setRecyclerList(List<Equipment> data);

        void back();

        void setData(Equipment equipment);
    }

    interface Presenter extends BasePresenter<View>{
        void getBoilerData(Long companyOrganizationId);

        void login(ScanQrCodeLoginJoin joinParam);
    }
}
