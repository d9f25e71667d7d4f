/*
 * Runs the screen for one delivery record, which is created or updated from a chosen date, client
 * and linkman, and whose detail rows are listed in a table. saveInfo calls the add API when there
 * is no record id yet and the update API when there is, then reloads the record through getDetail.
 * mId and mData hold the record id and the last loaded detail, and they are shared by every
 * method. jumpOrderSelect, jumpDetail and checkSendOut read this state, so a save or getDetail
 * must finish before they are called. The first detail load fills the editable choose fields;
 * later loads show a read-only summary, and every successful load rebuilds the table and buttons.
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
import com.drarovia.api.produce.JndProduceApi;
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
import com.drarovia.jndsale.shipment.contract.IUpdateShipmentContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.LinkmanChooseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateShipmentPresenterImpl extends BasePresenterImpl<IUpdateShipmentContract.View> implements IUpdateShipmentContract.Presenter {

    //true标识第一次请求详情
    private boolean isFirst = true;
    private boolean isClientFirst = true;
    /**
     * Last successful detail response; it stays null until getDetail succeeds, so checkSendOut and
     * the handle methods depend on an earlier load.
     */
    private ResponseData<GetFinishedDeliverByIdOut> mData;
    /**
     * Id of the delivery record; null means it has not been created, which sends saveInfo down the
     * add path. It is set from the add response and by getDetail.
     */
    private Long mId;

    @Override
    public void getClientLinkman(Long clientId, boolean isClientClear, boolean needClear) {
        getView().showLoading(true);
        if (needClear) {
            getView().clearLinkMan();
        }
        addDisposable(JndSaleApi.getClientById(clientId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Client> data = new ResponseData<>(response.body(), Client.class);
                // Only a 200 code with a body replaces the linkman list; any other reply keeps the
                // view's list and just hides the loading indicator.
                if (data.getCode() == 200 && data.getData() != null) {
                    handleLinkman(data);
                    if (isClientClear && ListUtils.isNullOrEmpty(data.getData().getLinkmens())) {
                        getView().showMessage("暂无数据");
                    }
                }
            }
        }));
    }

    @Override
    public void saveInfo(Long shipmentDate, ChooseBaseBean chooseBaseBean, LinkmanChooseBean linkmanChooseBean) {
        // The same join is built for both paths; only the update path gets an id.
        AddBaseFinishedDeliverJoin join = buildJoin(shipmentDate, chooseBaseBean, linkmanChooseBean);
        if (mId != null) {
            join.setId(mId);
            updateInfo(join);
        } else {
            getView().showLoading(true);
            addDisposable(JndSaleApi.addBaseFinishedDeliver(join, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<AddBaseFinishedDeliverOut> data = new ResponseData<>(response.body(), AddBaseFinishedDeliverOut.class);
                    if (data.getCode() == 200 && data.getData() != null) {
                        // Keeping the new id makes the next save an update instead of a second
                        // add, and the reload then shows the stored values.
                        mId = data.getData().getId();
                        getDetail(mId);
                    }
                }
            }));
        }
    }

    @Override
    public void jumpOrderSelect() {
        Bundle bundle =new Bundle();
        // mId must already be set by a save or getDetail, because Bundle.putLong takes a primitive
        // long.
        bundle.putLong("id", mId);
        getView().jumpOrderSelect(bundle);
    }

    @Override
    public boolean checkSendOut() {
        // Works on the cached detail, so it needs a completed getDetail; a null or empty detail
        // list blocks sending and shows a prompt.
        if (ListUtils.isNullOrEmpty(mData.getData().getGetFinishedDeliveryDetailByIdOuts())) {
            getView().showMessage("请先添加发货明细");
            return false;
        }
        return true;
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpDetail(bundle);
    }

    @Override
    public void getDetail(long id) {
        // The id is stored before the request, so later update and delete calls use it even if
        // this load fails.
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedDeliverById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetFinishedDeliverByIdOut> data = new ResponseData<>(response.body(), GetFinishedDeliverByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data;
                    // The first successful load seeds the editable fields; each later load shows
                    // the read-only detail and the key/value summary instead.
                    if (isFirst) {
                        handleChooseData();
                        isFirst = false;
                    } else {
                        getView().showDetail();
                        handleKeyRemark();
                    }
                    // The table and buttons refresh on every load, whichever branch ran; the check
                    // status lets the view choose which buttons to show.
                    handleTableData(mData.getData().getGetFinishedDeliveryDetailByIdOuts());
                    getView().showButton(mData.getData().getCheckStatus());
                }
            }
        }));
    }

    @Override
    public void deleteOrder(long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.delFinishedDeliverById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw type with a null class is used because only the response code is read.
                ResponseData<Object> data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    // Posts a FragmentResult with code 2512 on the default EventBus before
                    // closing, so subscribers of that event receive it.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showMessage("删除成功");
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void onDelete(Long id) {
        // Passes the record id first and the detail row id second, which is the parameter order
        // onDeleteItem expects.
        onDeleteItem(mId, id);
    }

    private void handleChooseData() {
        GetFinishedDeliverByIdOut out = mData.getData();
        ChooseBaseBean chooseBaseBean = new ChooseBaseBean(out.getClientName(), out.getClientId());
        // The linkman bean gets the constant 1L as its id, and address and phone come from the
        // record's own fields.
        LinkmanChooseBean linkmobBean = new LinkmanChooseBean(out.getLinkman(), 1L);
        linkmobBean.setCity(out.getCity());
        linkmobBean.setProvince(out.getProvince());
        linkmobBean.setArea(out.getArea());
        linkmobBean.setAddress(out.getAddress());
        linkmobBean.setPhone(out.getLinkmanphone());
        Long time = out.getShipmentDate();
        getView().setChooseData(time, chooseBaseBean, linkmobBean, out.getCode());
        // Loads the client's linkmen with both flags false, so the preselected linkman is kept and
        // no empty-list message appears.
        getClientLinkman(out.getClientId(), false, false);
    }

    private void onDeleteItem(Long id, Long id1) {
        getView().showLoading(true);
        // The API receives the row id first and the record id second, the reverse of this method's
        // parameters; on success the record is reloaded so the table drops the row.
        addDisposable(JndSaleApi.delFinishedDeliverDetailById(id1, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("删除成功");
                    getDetail(id);
                }
            }
        }));
    }

    private void updateInfo(AddBaseFinishedDeliverJoin join) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upFinishedDeliverById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Reloads with mId, which saveInfo copied into the join before calling this
                    // method.
                    getDetail(mId);
                }
            }
        }));
    }

    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        GetFinishedDeliverByIdOut out = mData.getData();
        // Only the first entry uses the builder, to span three columns; the other entries use the
        // constructor defaults.
        list.add(new KeyValueBean.Builder().setKey("发货单号：").setValue(out.getCode()).setColumn(3).build());
        list.add(new KeyValueBean("发货日期：", DateUtil.getDateYYYYMMDD_java(out.getShipmentDate())));
        list.add(new KeyValueBean("客户名：", out.getClientName()));
        list.add(new KeyValueBean("联系人姓名：", out.getLinkman()));
        list.add(new KeyValueBean("联系人号码：", out.getLinkmanphone()));
        // The four address parts are joined directly, with no separator between them.
        list.add(new KeyValueBean("收货地址：", out.getProvince() + out.getCity() + out.getArea() + out.getAddress()));
        getView().showKeyRemark(list);
    }

    /**
     * 构建提交参数
     */
    private AddBaseFinishedDeliverJoin buildJoin(Long time, ChooseBaseBean chooseBaseBean, LinkmanChooseBean linkmanChooseBean) {
        // No id is set here; saveInfo adds it when updating. Both beans must be non-null, since
        // each field is read from them.
        AddBaseFinishedDeliverJoin join = new AddBaseFinishedDeliverJoin();
        join.setAddress(linkmanChooseBean.getAddress());
        join.setArea(linkmanChooseBean.getArea());
        join.setCity(linkmanChooseBean.getCity());
        join.setClientId(chooseBaseBean.getSingleChooseId());
        join.setClientName(chooseBaseBean.getSingleChooseName());
        join.setLinkman(linkmanChooseBean.getSingleChooseName());
        join.setLinkmanphone(linkmanChooseBean.getPhone());
        join.setProvince(linkmanChooseBean.getProvince());
        join.setShipmentDate(time);
        return join;
    }

    private void handleLinkman(ResponseData<Client> data) {
        List<Linkman> list = data.getData().getLinkmens();
        List<LinkmanChooseBean> newLinkman = new ArrayList<>();
        // An empty or null list passes an empty list, so the previous client's linkmen are not
        // kept.
        if (!ListUtils.isNullOrEmpty(list)) {
            for (Linkman linkman : list) {
                LinkmanChooseBean linkmanChooseBean = new LinkmanChooseBean(linkman.getLinkman(), linkman.getId());
                linkmanChooseBean.setAddress(linkman.getAddress());
                linkmanChooseBean.setPhone(linkman.getLinkmanphone());
                linkmanChooseBean.setProvince(linkman.getProvince());
                linkmanChooseBean.setCity(linkman.getCity());
                linkmanChooseBean.setArea(linkman.getArea());
                newLinkman.add(linkmanChooseBean);
            }
        }
        getView().setLinkman(newLinkman);
    }

    private void handleTableData(final List<GetFinishedDeliveryDetailByIdOut> data) {
        // A null or empty list sends a null table, which clears any rows shown before.
        if (ListUtils.isNullOrEmpty(data)) {
            getView().showTable(null);
            return;
        }

        int size = data.size();
        // Each row is initialised and then given a 1-based sort number, so the third row gets 3 in
        // the first column.
        for (int i = 0 ; i < size ; i++) {
            GetFinishedDeliveryDetailByIdOut out = data.get(i);
            out.init();
            out.setSort(i + 1);
        }

        // The second constructor argument names the row field that the column reads.
        Column<GetFinishedDeliveryDetailByIdOut> number = new Column<>("序号", "sort");
        Column<GetFinishedDeliveryDetailByIdOut> orderCode = new Column<>("订单号", "orderCode");
        Column<GetFinishedDeliveryDetailByIdOut> orderType = new Column<>("订单类型", "orderTypeStr");
        Column<GetFinishedDeliveryDetailByIdOut> orderName = new Column<>("订单名", "orderName");
        Column<GetFinishedDeliveryDetailByIdOut> brandName = new Column<>("品牌", "brandName");
        Column<GetFinishedDeliveryDetailByIdOut> quantify = new Column<>("发货数量", "quantity");
        Column<GetFinishedDeliveryDetailByIdOut> operation = new Column<>("操作", "operation");
        // Fixed widths are set for five columns; the number and operation columns keep the
        // library's sizing.
        orderCode.setWidth(179);
        orderType.setWidth(142);
        orderName.setWidth(296);
        brandName.setWidth(222);
        quantify.setWidth(106);
        // The operation cells are drawn as round buttons. Their color comes from the current
        // skin's dangerous-button color and ignores the cell value and position.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String v, int pos) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDangerousColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // position indexes the same list that is given to TableData, so it picks the
                // clicked row, and that row's id is handed to the view's dialog.
                Long id = data.get(position).getId();
                getView().displayDialog(id);
            }
        });

        // Builds the table with an empty title and the columns in display order, starting with the
        // sequence number and ending with the operation buttons.
        TableData<GetFinishedDeliveryDetailByIdOut> tableData = new TableData<>("", data, number, orderCode, orderType, orderName, brandName, quantify, operation);
        getView().showTable(tableData);
    }
}
