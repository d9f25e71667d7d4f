/*
 * Backs a client detail screen. getClientById fetches a client, caches it in mClientBean, then
 * turns it into a key/value info list, a brand list and three tables (linkmen, business scope,
 * salesperson transfers), each handed to the view. The edit and delete actions read that cached
 * client, so they depend on a fetch having succeeded first. Deletion calls the API and, on code
 * 200, shows a message, posts a FragmentResult event and tells the view. onClick builds a listener
 * that opens a single picture.
 */
package com.drarovia.jndsale.client.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Business;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.ClientTransfer;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientDetailPresenterImpl extends BasePresenterImpl<IClientDetailContract.View> implements IClientDetailContract.Presenter{

    // 客户信息
    private Client mClientBean;

    @Override
    public void onEditButtonClick() {
        // The client is cached only by a successful getClientById, so edit clicks before that are
        // ignored.
        if (mClientBean == null){
            return;
        }
        Bundle bundle = new Bundle();
        // The whole cached client is passed under "client_bean" for the edit screen to read.
        bundle.putParcelable("client_bean",mClientBean);
        getView().jumpEditFragment(bundle);
    }

    @Override
    public void onDeleteButtonClick() {
        // The name falls back to empty when no client is cached or its name is empty, so the
        // warning string still formats.
        String clientName = "";
        if (mClientBean != null && !TextUtils.isEmpty(mClientBean.getName())){
            clientName = mClientBean.getName();
        }
        String title = getContext().getString(R.string.sale_delete_warning,clientName);
        getView().showDeleteWarningDialog(title);
    }

    @Override
    public void delClientById(Long id) {
        // Progress is closed at the start of onSuccess before the code is checked, so it closes
        // even when the server rejects the delete.
        getView().startProgress(false);
        addDisposable(JndSaleApi.delClientById( id, new StringCallback(){

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // The body is parsed with a null class because only the response code is read.
                ResponseData<?> data = new ResponseData<>(response.body(),null);
                // Any code other than 200 ends the callback silently, with no message and no
                // event.
                if (data.getCode() == 200){
                    ((IClientDetailContract.View) getView()).showMessage(getContext().getString(R.string.sale_delete_success));
                    // 通知客户已删除
                    EventBus.getDefault().post(new FragmentResult(787));
                    ((IClientDetailContract.View) getView()).onDeleteSuccess();

                }
            }
        }));
    }

    @Override
    public void getClientById(Long id) {
        getView().startProgress(false);
        addDisposable(JndSaleApi.getClientById( id, new StringCallback(){

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // The body is parsed into a Client, which getData returns.
                ResponseData<Client> data = new ResponseData<>(response.body(),Client.class);
                // Both a 200 code and a non-null client are required; otherwise the cached client
                // and the shown data stay unchanged.
                if (data.getCode() == 200 && data.getData() != null){
                    // The client is cached before the views are filled, so edit and delete can use
                    // it afterwards.
                    mClientBean = data.getData();
                    setClientData(data.getData());
                    setBrandListTable(data.getData().getBrands());
                    setLinkManListTable(data.getData().getLinkmens());
                    setBusinessListTable(data.getData().getBusinesss());
                    setTransfersListTable(data.getData().getClientTransfers());
                }

            }
        }));

    }

    /**
     * 显示客户基本信息
     * @param clientBean 客户信息数据
     */
    private void setClientData(Client clientBean) {
        // The first row carries the status labels, so both lists are built before any row is
        // added.
        List<KeyValueBean> keyValueList = new ArrayList<>();
        List<KeyValueLabelBean> keyValueLabelList = new ArrayList<>();
        // 获取 客户状态
        switch (clientBean.getStatus()){
            // Status values other than 0, 1 or 2 add no label; perfect status values other than 0
            // or 1 do the same below.
            case 0:{ // 未下单
                keyValueLabelList.add(new KeyValueLabelBean("未下单"));
                break;
            }
            case 1:{ // 活跃
                keyValueLabelList.add(new KeyValueLabelBean("活跃"));
                break;
            }

            case 2:{ // 非活跃
                keyValueLabelList.add(new KeyValueLabelBean("非活跃"));
                break;
            }
        }

        // 是否完善
        switch (clientBean.getPerfectStatus()){
            case 0:{ // 未完善
                keyValueLabelList.add(new KeyValueLabelBean("未完善"));
                break;
            }
            case 1:{ // 完善
                keyValueLabelList.add(new KeyValueLabelBean("完善"));
                break;
            }
        }
        // 编号与客户名称
        keyValueList.add(new KeyValueBean.Builder().setKey("编号：").setValue(clientBean.getCode()).setColumn(3).setLabelList(keyValueLabelList).build());
        // The name is shown as returned, without the "-" fallback used for label and remark.
        keyValueList.add(new KeyValueBean("客户名：",clientBean.getName()));
        // 标签
        String clientLabel = clientBean.getLabel();
        // An empty or null label shows as "-". For example, a label of "" becomes "-" in the
        // "客户类型：" row.
        if (TextUtils.isEmpty(clientLabel)){
            clientLabel = "-";
        }
        keyValueList.add(new KeyValueBean("客户类型：", clientLabel));
        // 业务员
        keyValueList.add(new KeyValueBean("业务员：",clientBean.getUserName()));
        // 备注
        String remark = clientBean.getRemark();
        if (TextUtils.isEmpty(remark)){
            remark = "-";
        }
        keyValueList.add(new KeyValueBean("备注：",remark));
        ((IClientDetailContract.View) getView()).showClientInfo(keyValueList);
    }


    /**
     * 显示品牌表格数据
     * @param data 品牌数据列表
     */
    private void setBrandListTable(List<Brand> data) {
        // A null or empty list is sent to the view as null, so the view gets one empty signal for
        // both cases.
        if (data == null || data.size() == 0){
            ((IClientDetailContract.View) getView()).showBrandList(null);

        }else {
            ((IClientDetailContract.View) getView()).showBrandList(data);
        }

    }

    /**
     * 显示联系人表格数据
     * @param data 联系人数据列表
     */
    private void setLinkManListTable(List<Linkman> data) {
        // A null or empty list is sent as null and no table is built.
        if (data == null || data.size() == 0){
            getView().showLinkManTableData(null);
            return;
        }
        // Each bean is changed in place. sort is 1-based, so the third linkman gets 3.
        for (int i = 0; i < data.size(); i++){
            Linkman bean = data.get(i);
            // 序号
            bean.setSort(i + 1);
            // 总地址
            String totalAddress = bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress();
            // The province, city, area and address are joined with no separator into the one
            // address column.
            bean.setTotalAddress(totalAddress);
            // 主要联系人
            if (bean.get_default() == 0){
                // Only a value of 0 reads as "否"; every other value reads as "是".
                bean.setDefaultStr("否");

            }else {
                bean.setDefaultStr("是");
            }

            // 邮箱
            if (TextUtils.isEmpty(bean.getEmail())){
                bean.setEmail("-");
            }
        }

        // 创建表格数据
        Column<String> noColumn = new Column<>("序号","sort");
        // The second argument names the bean field that the table reads. sort, totalAddress and
        // defaultStr only hold values because the loop above set them.
        Column<String> personColumn = new Column<>("联系人","linkman");
        Column<String> phoneColumn = new Column<>("手机号","linkmanphone");
        Column<String> emailColumn = new Column<>("邮箱","email");
        Column<String> addressColumn = new Column<>("地址","totalAddress");
        Column<String> mainPersonColumn = new Column<>("主要联系人","defaultStr");
        // 设置宽度
        personColumn.setWidth(143);
        phoneColumn.setWidth(144);
        emailColumn.setWidth(183);
        addressColumn.setWidth(431);
        mainPersonColumn.setWidth(115);
        // Columns appear in the order given here; the number column keeps the library's default
        // width.
        TableData<Linkman> tableData = new TableData<>("联系人信息",data,noColumn,personColumn,phoneColumn,emailColumn,addressColumn,mainPersonColumn);
        getView().showLinkManTableData(tableData);
    }

    /**
     * 显示业务范围表格数据
     * @param data 业务范围数据列表
     */
    private void setBusinessListTable(List<Business> data) {
        if (data == null || data.size() == 0){
            getView().showBusinessTableData(null);
            return;
        }
        // Rows are numbered 1 to n in list order before the table is built.
        for (int i = 0; i < data.size(); i++){
            Business bean = data.get(i);
            bean.setSort(i + 1);
            // 判断是否业务描述为空 为空改为 "-"
            if (TextUtils.isEmpty(bean.getRemark())){
                // An empty description is replaced by "-" on the bean itself, so the change stays
                // on the list that goes to the view.
                bean.setRemark("-");
            }
        }

        // 创建表格数据
        Column<String> noColumn = new Column<>("序号","sort");
        Column<String> nameColumn = new Column<>("业务名称","name");
        Column<String> remarkColumn = new Column<>("业务描述","remark");
        // 设置宽度
        nameColumn.setWidth(279);
        // The description column gets most of the width: 733 against 279 for the name.
        remarkColumn.setWidth(733);
        TableData<Business> tableData = new TableData<>("客户业务范围",data,noColumn,nameColumn,remarkColumn);
        getView().showBusinessTableData(tableData);
    }

    /**
     * This builds the transfer history table. An empty or null list is sent as null; otherwise
     * each record is numbered and has init called before its columns are read.
     */
    private void setTransfersListTable(List<ClientTransfer> data) {
        if (data == null || data.size() == 0){
            getView().showMoveTableData(null);
            return;
        }
        for (int i = 0; i < data.size(); i++){
            ClientTransfer bean = data.get(i);
            bean.setSort(i + 1);
            // init runs once per record, after sort is set and before the table reads
            // transferDateStr.
            bean.init();
        }


        Column<String> noColumn = new Column<>("序号","sort");
        Column<String> oldColumn = new Column<>("原业务员","lastUserName");
        Column<String> nowColumn = new Column<>("现业务员","userName");
        Column<String> timeColumn = new Column<>("转移日期","transferDateStr");
        // 设置宽度
        oldColumn.setWidth(280);
        nowColumn.setWidth(286);
        timeColumn.setWidth(449);
        // The four columns show in this order: number, previous salesperson, current salesperson,
        // transfer date.
        TableData<ClientTransfer> tableData = new TableData<>("客户转移业务员记录",data,noColumn,oldColumn,nowColumn,timeColumn);
        getView().showMoveTableData(tableData);

    }

    @Override
    public View.OnClickListener onClick(String pic) {
        // The returned listener captures pic, and a new bundle is built on each click.
        return view -> {

            Bundle bundle = new Bundle();
            ArrayList<String> arrayList = new ArrayList<>();
            // The viewer gets a one-item list and starts at position 0, which is that picture.
            arrayList.add(pic);
            bundle.putStringArrayList("picture_list",arrayList);
            bundle.putInt("picture_pos",0);

            ((IClientDetailContract.View) getView()).showPic(bundle);
        };
    }
}
