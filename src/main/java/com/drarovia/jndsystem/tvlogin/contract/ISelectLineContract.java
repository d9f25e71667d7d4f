/*
 * MVP contract for choosing a production line. The presenter loads CompanyOrganization entries for
 * a category and sends the scan login. The view receives a list, a single entry, or closes through
 * back().
 */
package com.drarovia.jndsystem.tvlogin.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;
import com.drarovia.api.system.out.CompanyOrganization;

import java.util.List;

public interface ISelectLineContract {
    interface View extends BaseView{
        void setRecyclerList(List<CompanyOrganization> data);

        void back();

        void setData(CompanyOrganization t);
    }

    interface Presenter extends BasePresenter<View>{
        void getLineData(int type);

        void login(ScanQrCodeLoginJoin joinParam);
    }
}
