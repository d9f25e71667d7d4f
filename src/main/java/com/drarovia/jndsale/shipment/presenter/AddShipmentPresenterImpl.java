/*
 * Backs a screen that creates or edits a finished-goods shipment: it fills the linkman chooser
 * from the chosen client, saves the header, reloads the shipment, and shows its header rows and
 * detail table in the view. Every request shows the loading state first and hides it when the
 * response arrives, and only code 200 changes any state. mId stays null until the first save
 * returns a key, and later saves then go through the update request. mData holds the last shipment
 * that loaded, and checkSendOut and checkData read it, so they depend on a getDetail call having
 * succeeded first.
 */
package com.drarovia.jndsale.shipment.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddBaseFinishedDeliverJoin;
import com.drarovia.api.storage.out.AddBaseFinishedDeliverOut;
import com.drarovia.api.storage.out.GetFinishedDeliverByIdOut;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IAddShipmentContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.LinkmanChooseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddShipmentPresenterImpl
        extends BasePresenterImpl<IAddShipmentContract.View> implements IAddShipmentContract.Presenter {

    /**
     * Key of the shipment being edited; it is set only by a successful create in saveInfo and used
     * by every later reload, update, delete and jump.
     */
    private Long mId;
    /**
     * Last successful shipment response; getDetail replaces it, and handleKeyRemark, checkSendOut
     * and checkData read it.
     */
    private ResponseData<GetFinishedDeliverByIdOut> mData;

    /**
     * 处理获取的数据
     */
    private void handleTableData(List<GetFinishedDeliveryDetailByIdOut> list) {
        //列表
        if (ListUtils.isNullOrEmpty(list)) {
            // A null or empty detail list passes null, so the view can clear or hide its table
            // instead of showing stale rows.
            getView().showTable(null);
            return;
        }

        // The list is held in a final local so the click listener below can use it and index it by
        // the clicked row position.
        final List<GetFinishedDeliveryDetailByIdOut> tempList = list;
        int i = 0;
        while (i < tempList.size()) {
            GetFinishedDeliveryDetailByIdOut obj = tempList.get(i);
            obj.init();
            // The counter is raised before setSort, so row numbers start at 1; a list of three
            // rows gets 1, 2 and 3.
            i++;
            obj.setSort(i);
        }
        Column sort = new Column("序号", "sort");
        Column orderCode = new Column("订单号", "orderCode");
        Column orderType = new Column("订单类型", "orderTypeStr");
        Column orderName = new Column("订单名", "orderName");
        Column brandName = new Column("品牌", "brandName");
        Column quantity = new Column("发货数量", "quantity");
        Column operation = new Column("操作", "operation");

        // 设置列宽
        orderCode.setWidth(191);
        // sort and operation get no explicit width.
        orderType.setWidth(130);
        orderName.setWidth(296);
        brandName.setWidth(222);
        quantity.setWidth(106);

        // 设置操作列删除按钮颜色
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE,
                (float) 80) {
            @Override
            protected int getColor(String value, int position) {
                // Every row's button gets the same danger color, whatever the value or position.
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDangerousColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Long id = tempList.get(position).getId();
                // The view gets the detail id and asks for confirmation; the delete request only
                // goes out once the view calls onDelete.
                getView().displayDialog(id);
            }
        });
        TableData<GetFinishedDeliveryDetailByIdOut> item = new TableData<>("", tempList, sort, orderCode, orderType, orderName,
                brandName, quantity, operation);
        getView().showTable(item);
    }

    /**
     * Deletes one detail row of shipment mainId; on code 200 it shows a message and reloads the
     * whole shipment so the table and header match the server.
     */
    private void onDeleteItem(final Long mainId, Long id) {

        getView().showLoading(true);
        addDisposable(JndSaleApi.delFinishedDeliverDetailById(id, mainId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> commonOut = new ResponseData<>(response.body(), null);
                switch (commonOut.getCode()) {
                    case 200:
                        //成功则重新获取数据
                        getView().showMessage("删除成功");
                        getDetail(mainId);
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    /**
     * 点击客户获取联系人
     *
     * @param clientId
     */
    @Override
    public void getClientLinkman(Long clientId, final boolean isMore) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getClientById(clientId,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Client> data = new ResponseData<>(response.body(), Client.class);
                switch (data.getCode()) {
                    case 200:
                        if (data.getData() != null) {
                            // handleLinkman runs even when the list is empty, so the chooser is
                            // cleared in that case too.
                            handleLinkman(data);
                            if (isMore) {
                                if (ListUtils.isNullOrEmpty(data.getData().getLinkmens())) {
                                    getView().showMessage("暂无数据");
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    /**
     * 处理联系人数据，回显到页面
     *
     * @param data
     */
    private void handleLinkman(ResponseData<Client> data) {
        List<Linkman> arrayList = data.getData().getLinkmens();
        List<LinkmanChooseBean> list = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(arrayList)) {
            for (Linkman bean : arrayList) {
                // Each chooser entry uses the linkman's name and id as its display name and key,
                // plus address parts and phone for later use in buildJoin.
                LinkmanChooseBean chooseBean = new LinkmanChooseBean(bean.getLinkman(), bean.getId());
                chooseBean.setAddress(bean.getAddress());
                chooseBean.setPhone(bean.getLinkmanphone());
                chooseBean.setProvince(bean.getProvince());
                chooseBean.setCity(bean.getCity());
                chooseBean.setArea(bean.getArea());
                list.add(chooseBean);
            }
        }
        // A client without linkmen passes an empty list, so the previous client's linkmen are not
        // kept.
        getView().setLinkman(list);
    }

    /**
     * 点击保存按钮
     *
     * @param mainId
     */
    @Override
    public void saveInfo(Long mainId, ChooseBaseBean clientBean, LinkmanChooseBean linkmanBean) {

        AddBaseFinishedDeliverJoin out = buildJoin(mainId, clientBean, linkmanBean);

        if (mId != null) {
            //更新
            out.setId(mId);
            updateInfo(out);
        } else {
            //新增
            getView().showLoading(true);
            addDisposable(JndSaleApi.addBaseFinishedDeliver(out, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    getView().showLoading(false);

                    ResponseData<AddBaseFinishedDeliverOut> addData =
                            new ResponseData<>(response.body(), AddBaseFinishedDeliverOut.class);
                    switch (addData.getCode()) {
                        case 200:
                            if (addData.getData() != null) {
                                //set添加的成功后返回的主键id
                                mId = addData.getData().getId();
                                getDetail(mId);
                                // Posts a FragmentResult with code 2512 on the default EventBus
                                // after a successful create; the update path posts the same code.
                                EventBus.getDefault().post(new FragmentResult(2512));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }));
        }
    }

    /**
     * 跳转订单选择
     */
    @Override
    public void jumpOrderSelect() {
        Bundle bundle = new Bundle();
        // putLong takes a primitive long, so mId is unboxed here.
        bundle.putLong("id", mId);
        getView().jumpOrderSelect(bundle);
    }

    /**
     * 发货检测
     */
    @Override
    public boolean checkSendOut() {
        // True only when the loaded shipment has at least one detail row; unlike checkData it
        // shows no message.
        return !ListUtils.isNullOrEmpty(mData.getData().getGetFinishedDeliveryDetailByIdOuts());
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpDetail(bundle);
    }

    @Override
    public boolean checkData() {
        //检查发货明细
        if (ListUtils.isNullOrEmpty(mData.getData().getGetFinishedDeliveryDetailByIdOuts())) {
            getView().showMessage("请先添加发货明细");
            return false;
        }
        return true;
    }

    @Override
    public void getDetail() {
        // Reloads the shipment using the key stored by the last successful create.
        getDetail(mId);
    }

    @Override
    public void onDelete(Long detailId) {
        onDeleteItem(mId,detailId);
    }

    /**
     * 更新成品发货单信息
     */
    private void updateInfo(AddBaseFinishedDeliverJoin out) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upFinishedDeliverById(out,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);
                ResponseData<Object> data =
                        new ResponseData<>(response.body(), null);
                switch (data.getCode()) {
                    case 200:
                        getDetail(mId);
                        EventBus.getDefault().post(new FragmentResult(2512));
                        break;
                    default:
                        break;
                }

            }
        }));

    }

    /**
     * 获取成品发货单信息
     */
    private void getDetail(Long id) {

        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedDeliverById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);
                ResponseData<GetFinishedDeliverByIdOut> data =
                        new ResponseData<>(response.body(), GetFinishedDeliverByIdOut.class);
                switch (data.getCode()) {
                    case 200:

                        if (data.getData() != null) {
                            // mData has to be set before handleKeyRemark, which reads it instead
                            // of taking a parameter.
                            mData = data;

                            getView().showDetail();

                            /**
                             * 头部基本信息
                             */
                            handleKeyRemark();

                            /**
                             * 列表
                             */
                            handleTableData(mData.getData().getGetFinishedDeliveryDetailByIdOuts());

                            // The id the request was made with is passed to the view, not the id
                            // read from the response.
                            getView().setDataId(id);
                        }

                        break;
                    default:
                        break;
                }
            }
        }));
    }

    /**
     * 处理基本信息
     */
    private void handleKeyRemark() {

        //列表
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // Turns the loaded header into label/value rows; only the shipment code row sets a column
        // value, 3.
        GetFinishedDeliverByIdOut bean = mData.getData();

        keyValueBeans.add(new KeyValueBean.Builder()
                .setKey("发货单号：")
                .setValue(bean.getCode())
                .setColumn(3)
                .build());

        // The shipment date is formatted by DateUtil as a year-month-day string.
        keyValueBeans.add(new KeyValueBean("发货日期：", DateUtil.getDateYYYYMMDD_java(bean.getShipmentDate())));

        keyValueBeans.add(new KeyValueBean("客户名：", bean.getClientName()));

        keyValueBeans.add(new KeyValueBean("联系人姓名：", bean.getLinkman()));

        keyValueBeans.add(new KeyValueBean("联系人号码：", bean.getLinkmanphone()));

        // The address is built from province, city, area and street joined with no separator.
        keyValueBeans.add(new KeyValueBean("收货地址：",
                bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress()));

        getView().showKeyRemark(keyValueBeans);
    }

    /**
     * 构造保存参数
     *
     * @param mainId
     * @return
     */
    private AddBaseFinishedDeliverJoin buildJoin(Long mainId,
                                                 ChooseBaseBean clientBean,
                                                 LinkmanChooseBean linkmanBean) {
        // Copies the chosen client's id and name, and the linkman's name, phone and address parts,
        // into the request; the id is left unset here and saveInfo adds it on update.
        AddBaseFinishedDeliverJoin out = new AddBaseFinishedDeliverJoin();
        out.setAddress(linkmanBean.getAddress());
        out.setArea(linkmanBean.getArea());
        out.setCity(linkmanBean.getCity());
        out.setClientId(clientBean.getSingleChooseId());
        out.setClientName(clientBean.getSingleChooseName());
        out.setLinkman(linkmanBean.getSingleChooseName());
        out.setLinkmanphone(linkmanBean.getPhone());
        out.setProvince(linkmanBean.getProvince());
        // The mainId argument is what is written as the shipment date.
        out.setShipmentDate(mainId);
        return out;
    }

}
