/*
 * Presenter for a client edit screen. It keeps one client and three working lists (brands,
 * linkmen, business scopes), which setClient seeds from the client; it turns them into view calls
 * and tables and sends edits and deletes to JndSaleApi. Screens that add or edit an entry return
 * it in a Bundle to setBrand, setLinkMan or setBusiness, which insert or replace it by id and
 * redraw. Every server change runs between startProgress and closeProgress, and changes the local
 * lists only on response code 200. Successful changes post FragmentResult events on the default
 * EventBus.
 */
package com.drarovia.jndsale.client.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Business;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientEditContract;
import com.drarovia.resources.view.ContainerLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientEditPresenterImpl extends BasePresenterImpl<IClientEditContract.View> implements IClientEditContract.Presenter{

    /**
     * Row positions from the tables index straight into these lists, so list order is table order.
     * The delete methods look entries up and remove them by position.
     */
    private List<Brand> mClientBrandsBeanList = new ArrayList<>();
    private List<Linkman> mClientLinkmensBeanList = new ArrayList<>();
    private List<Business> mClientBusinesssBeanList = new ArrayList<>();
    /**
     * Null until setClient runs. The add-button listeners guard against that, and upClientById's
     * success path writes into it.
     */
    private Client mClientBean;

    @Override
    public View.OnClickListener onClick(String url) {
        // Captures url when the listener is built. The view gets a one-item picture list with
        // position 0, so that picture is the one opened.
        return (view)->{
            Bundle bundle = new Bundle();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(url);
            bundle.putStringArrayList("picture_list", arrayList);
            bundle.putInt("picture_pos",0);
            getView().showPic(bundle);
        };
    }

    @Override
    public void upClientById(Long id, String label, String name, String remark) {

        // TextUtils.isEmpty is true for both null and "", so either one stops here with a message
        // and sends no request.
        if (TextUtils.isEmpty(name)){
            getView().showError(getContext().getString(R.string.sale_pls_input_client_name));
            return;
        }

        // closeProgress is called only inside onSuccess, which is the only callback overridden
        // here.
        getView().startProgress(false);

        addDisposable(JndSaleApi.upClientById(id, label, name, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().closeProgress();

                ResponseData<Client> responseData = new ResponseData<>(response.body(),Client.class);

                // Any other code leaves mClientBean and the shown info as they were.
                if(responseData.getCode() == 200){

                    getView().unLockUi();

                    // The local client is updated from the submitted arguments, not from the
                    // parsed response body.
                    mClientBean.setName(name);
                    mClientBean.setLabel(label);
                    mClientBean.setRemark(remark);

                    // Rebuilds the same three label rows that setClientData builds, so the info
                    // panel matches a fresh load.
                    List<KeyValueBean> mKeyValueBeanList = new ArrayList<>();
                    mKeyValueBeanList.add(new KeyValueBean("客户名：",mClientBean.getName()));
                    mKeyValueBeanList.add(new KeyValueBean("客户类型：",mClientBean.getLabel()));
                    mKeyValueBeanList.add(new KeyValueBean("备注：",mClientBean.getRemark()));

                    getView().onInfoChange(mKeyValueBeanList);

                    // Posts the same two codes as a linkman delete; brand and business deletes
                    // post only 789.
                    EventBus.getDefault().post(new FragmentResult(789));
                    EventBus.getDefault().post(new FragmentResult(787));
                }
            }
        }));
    }

    @Override
    public ContainerLayout.ButtonClickListener onAddBrandRightButtonClick() {

        // mClientBean is read when the button is clicked, not when the listener is built, so a
        // listener made before setClient works once the client is set. Clicks before that do
        // nothing.
        return (position)->{

            if (mClientBean == null)
                return;

            Bundle bundle = new Bundle();
            bundle.putLong("id",mClientBean.getId());

            getView().jumpAddBrand(bundle);
        };
    }

    @Override
    public ContainerLayout.ButtonClickListener onAddContactsRightButtonClick() {

        return (position)->{

            if (mClientBean == null)
                return;

            Bundle bundle = new Bundle();
            bundle.putLong("id",mClientBean.getId());

            getView().jumpAddLinkMan(bundle);
        };
    }

    @Override
    public ContainerLayout.ButtonClickListener onAddBusinessScopeRightButtonClick() {

        return (position)->{

            if (mClientBean == null)
                return;

            Bundle bundle = new Bundle();
            bundle.putLong("id",mClientBean.getId());

            getView().jumpAddBusiness(bundle);
        };
    }

    @Override
    public void onBrandDelect(Integer pos) {

        getView().startProgress(false);
        // The brand id is read from the row at pos when the request is sent, and the same index is
        // removed when the response arrives.
        addDisposable(JndSaleApi.delBrandById(mClientBrandsBeanList.get(pos).getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().closeProgress();

                ResponseData<String> responseData = new ResponseData<>(response.body(),null);

                if(responseData.getCode() == 200){
                    // intValue() selects List.remove(int). Passing the Integer itself would call
                    // remove(Object) and search for an Integer element, which removes nothing.
                    mClientBrandsBeanList.remove(pos.intValue());

                    EventBus.getDefault().post(new FragmentResult(789));

                    setBrandListTable();
                }
            }
        }));
    }

    @Override
    public void onLinkManDelect(Integer pos) {
        getView().startProgress(false);
        // The linkman delete sends both the owning client id from the row and the linkman's own
        // id.
        long id = mClientLinkmensBeanList.get(pos).getId();
        addDisposable(JndSaleApi.delLinkmanById(mClientLinkmensBeanList.get(pos).getClientId(),id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData<String> responseData = new ResponseData<>(response.body(),null);

                if(responseData.getCode() == 200){
                    mClientLinkmensBeanList.remove(pos.intValue());
                    setLinkManListTable();
                    EventBus.getDefault().post(new FragmentResult(789));
                    EventBus.getDefault().post(new FragmentResult(787));
                }
            }
        }));
    }

    @Override
    public void onBusinessDelect(Integer pos) {

        getView().startProgress(false);
        addDisposable(JndSaleApi.delBusinessById(mClientBusinesssBeanList.get(pos).getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().closeProgress();

                ResponseData<String> responseData = new ResponseData<>(response.body(),null);

                if(responseData.getCode() == 200){
                    mClientBusinesssBeanList.remove(pos.intValue());

                    EventBus.getDefault().post(new FragmentResult(789));

                    setBusinessListTable();
                }
            }
        }));
    }

    @Override
    public void setBrand(Bundle bundle) {

        // An upsert keyed on id. Example: with ids [3,7,9], an incoming 7 replaces index 1 and an
        // incoming 5 is appended at index 3.
        Brand mBrand = bundle.getParcelable("brand_bean");
        boolean isHave = false;
        int pos = -1;
        for (int i = 0;i < mClientBrandsBeanList.size(); i ++){
            // Ids are compared with equals, so boxed values are compared by value rather than by
            // reference. The loop scans the whole list, so pos ends at the last match.
            if (mClientBrandsBeanList.get(i).getId().equals(mBrand.getId())){
                isHave = true;
                pos = i;
            }
        }
        if (isHave == false){
            mClientBrandsBeanList.add(mBrand);
        }else {
            // Removing and then adding at the same index keeps the replaced row in place.
            mClientBrandsBeanList.remove(pos);
            mClientBrandsBeanList.add(pos,mBrand);
        }
        setBrandListTable();

    }

    private void setBrandListTable() {
        // An empty list is sent to the view as null rather than as an empty list.
        if (mClientBrandsBeanList.size() == 0){
            getView().showBrandList(null);
            return;
        }
        getView().showBrandList(mClientBrandsBeanList);
    }

    @Override
    public void setLinkMan(Bundle bundle) {

        Linkman mLinkman = bundle.getParcelable("linkman_bean");
        boolean isHave = false;
        int pos = -1;
        for (int i = 0;i < mClientLinkmensBeanList.size(); i ++){
            // only one linkman can be the default one
            if (mLinkman.get_default() == 1 && !mClientLinkmensBeanList.get(i).getId().equals(mLinkman.getId())){
                mClientLinkmensBeanList.get(i).set_default(0);
            }
            if (mClientLinkmensBeanList.get(i).getId().equals(mLinkman.getId())){
                isHave = true;
                pos = i;
            }
        }
        if (isHave == false){
            mClientLinkmensBeanList.add(mLinkman);
        }else {
            mClientLinkmensBeanList.remove(pos);
            mClientLinkmensBeanList.add(pos,mLinkman);
        }
        setLinkManListTable();

    }

    private void setLinkManListTable() {
        if (mClientLinkmensBeanList.size() == 0){
            getView().showLinkManTableData(null);
            return;
        }
        // Sort numbers are reassigned from 1 on every redraw. After row 2 of 4 is deleted, the
        // rows read 1, 2, 3. init() is called on every row before the table is built from it.
        for (int i = 0;i < mClientLinkmensBeanList.size();i ++){
            mClientLinkmensBeanList.get(i).setSort(i + 1);
            mClientLinkmensBeanList.get(i).init();
        }
        // The second argument names the Linkman field each column reads. The sort column keeps the
        // table's default width.
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> linkman = new Column<>("联系人", "linkman");
        Column<String> linkmanPhone = new Column<>("手机号", "linkmanphone");
        Column<String> email = new Column<>("邮箱", "email");
        Column<String> address = new Column<>("地址", "totalAddress");
        Column<String> defaultLinkMan = new Column<>("主要联系人", "defaultStr");
        linkman.setWidth(146);
        linkmanPhone.setWidth(146);
        email.setWidth(182);
        address.setWidth(296);
        defaultLinkMan.setWidth(124);

        // Label text uses the skin's textColor. getColor is called with each cell's value and
        // position and returns the skin's buttonBgColor, resolved through SkinUtil on each call.
        Column<String> edit = new Column<>("", "operation", new ButtonColorDrawFormat<String>(5, 63, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))) {

            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonBgColor));
            }
        });
        // The row's Linkman goes out under "linkman_bean", the key setLinkMan reads, so an edited
        // entry comes back and replaces its row by id.
        edit.setOnColumnItemClickListener((column, value, o, position) -> {

            Bundle bundle = new Bundle();
            bundle.putParcelable("linkman_bean", mClientLinkmensBeanList.get(position));

            getView().onLinkManItemEditClick(bundle);

        });

        Column<String> delete = new Column<>("", "delete", new ButtonColorDrawFormat<String>(5, 63, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))) {

            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonDangerousColor));
            }
        });
        // The click only hands the position and name to the view. The actual deletion happens when
        // onLinkManDelect is called with that position.
        delete.setOnColumnItemClickListener((column, value, o, position) -> getView().onLinkManItemDelectClick(position,mClientLinkmensBeanList.get(position).getLinkman()));

        // Groups the edit and delete buttons under one shared header column.
        Column<String> operationColumns = new Column<>("操作", edit, delete);
        TableData<Linkman> td = new TableData<>("联系人信息", mClientLinkmensBeanList, sort, linkman, linkmanPhone, email, address,defaultLinkMan,operationColumns);
        getView().showLinkManTableData(td);
    }

    @Override
    public void setBusiness(Bundle bundle) {

        Business mBusiness = bundle.getParcelable("business_bean");
        boolean isHave = false;
        int pos = -1;
        for (int i = 0;i < mClientBusinesssBeanList.size(); i ++){
            if (mClientBusinesssBeanList.get(i).getId().equals(mBusiness.getId())){
                isHave = true;
                pos = i;
            }
        }
        if (isHave == false){
            mClientBusinesssBeanList.add(mBusiness);
        }else {
            mClientBusinesssBeanList.remove(pos);
            mClientBusinesssBeanList.add(pos,mBusiness);
        }
        setBusinessListTable();

    }

    private void setBusinessListTable() {
        if (mClientBusinesssBeanList.size() == 0){
            getView().showBusinessTableData(null);
            return;
        }

        // Same 1-based renumbering and init() pass as the linkman table, so sort numbers close up
        // after deletes.
        for (int i = 0;i < mClientBusinesssBeanList.size();i++){
            mClientBusinesssBeanList.get(i).setSort(i+1);
            mClientBusinesssBeanList.get(i).init();
        }

        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> name = new Column<>("业务名称", "name");
        Column<String> remark = new Column<>("业务描述", "remark");
        name.setWidth(245);
        remark.setWidth(690);

        // Same button scheme as the linkman table: the edit button uses buttonBgColor and the
        // delete button uses buttonDangerousColor.
        Column<String> edit = new Column<>("", "operation", new ButtonColorDrawFormat<String>(5, 63, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))) {

            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonBgColor));
            }
        });
        edit.setOnColumnItemClickListener((column, value, o, position) -> {

            Bundle bundle = new Bundle();
            // Uses the "business_bean" key that setBusiness reads, so an edited business replaces
            // its row by id.
            bundle.putParcelable("business_bean", mClientBusinesssBeanList.get(position));

            getView().onBusinessItemEditClick(bundle);

        });

        Column<String> delete = new Column<>("", "delete", new ButtonColorDrawFormat<String>(5, 63, ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))) {

            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonDangerousColor));
            }
        });
        // The view gets the position and business name. Deletion waits until onBusinessDelect is
        // called.
        delete.setOnColumnItemClickListener((column, value, o, position) -> getView().onBusinessItemDelectClick(position,mClientBusinesssBeanList.get(position).getName()));

        Column<String> operationColumns = new Column<>("操作", edit, delete);
        TableData<Business> td = new TableData<>("客户业务范围", mClientBusinesssBeanList, sort, name, remark, operationColumns);
        getView().showBusinessTableData(td);
    }

    @Override
    public void setClient(Client mClientBean) {
        this.mClientBean = mClientBean;

        // The lists are not cleared first, so each call appends the client's entries to whatever
        // the lists already hold.
        mClientBrandsBeanList.addAll(mClientBean.getBrands());
        mClientLinkmensBeanList.addAll(mClientBean.getLinkmens());
        mClientBusinesssBeanList.addAll(mClientBean.getBusinesss());

        // The info panel is filled first, then the brand, linkman and business tables, each from
        // the lists just filled.
        setClientData(this.mClientBean);
        setBrandListTable();
        setLinkManListTable();
        setBusinessListTable();

    }

    private void setClientData(Client mClientBean) {

        String status = "";

        // Only codes 0, 1 and 2 get a label. Any other value leaves status as the empty string.
        switch (mClientBean.getStatus()){
            case 0:
                status = "未下单";
                break;
            case 1:
                status = "活跃";
                break;
            case 2:
                status = "非活跃";
                break;
        }

        String perfectStatus = "";

        // Only 0 and 1 are mapped. Other values pass an empty perfectStatus.
        switch (mClientBean.getPerfectStatus()){
            case 0:
                perfectStatus = "未完善";
                break;
            case 1:
                perfectStatus = "完善";
                break;
        }

        List<KeyValueBean> mBeanList = new ArrayList<>();

        mBeanList.add(new KeyValueBean("客户名：",mClientBean.getName()));
        mBeanList.add(new KeyValueBean("客户类型：",mClientBean.getLabel()));
        mBeanList.add(new KeyValueBean("备注：",mClientBean.getRemark()));

        // The view gets the raw code, status, name, label and remark along with the label rows, so
        // it can fill both the header fields and the key/value list.
        getView().showClientInfo(mClientBean.getCode(),status,perfectStatus,mClientBean.getName(),mClientBean.getLabel(),mClientBean.getRemark(), mBeanList);
    }
}
