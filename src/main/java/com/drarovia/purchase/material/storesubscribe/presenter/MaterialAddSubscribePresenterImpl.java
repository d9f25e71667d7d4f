/*
 * Presenter for an extra raw-material purchase request screen. It loads a request by id, shows its
 * detail rows in a clickable table, and sends create, update, delete, row-removal, plan-date and
 * signed-submit calls through JndPurchaseApi. getDetail is the hub: it stores the request in mData
 * and its rows in mList, and most successful writes call it again to refresh. mSubscribeId decides
 * whether saveInfo creates or updates, and onRemoveItem, onDelete and signatureSuccess read mData,
 * so they need a successful getDetail first. Several successful writes post FragmentResult(2512)
 * on EventBus.
 */
package com.drarovia.purchase.material.storesubscribe.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddExtraPlantrawApplyJoin;
import com.drarovia.api.purchase.in.AddPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.out.GetPlantrawApplyByIdOut;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.IMaterialAddSubscribeContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialAddSubscribePresenterImpl extends BasePresenterImpl<IMaterialAddSubscribeContract.View> implements IMaterialAddSubscribeContract.Presenter {

    /**
     * Detail rows of the last loaded request. getDetail replaces the whole list, and addPurchase
     * and addSub read it. It starts empty, so addPurchase before any load shows no table.
     */
    private List<PlantrawApplyDetail> mList = new ArrayList<>();
    /**
     * Stays true until the first successful load or create. The first render is edit mode and
     * later ones are detail mode.
     */
    private boolean isFirst = true;
    /**
     * Id of the current request. Null or 0 means it has not been created yet, so saveInfo creates
     * instead of updating. getDetail sets it when the call is made, before any response arrives.
     */
    private Long mSubscribeId;
    /**
     * Null until a getDetail response with code 200 and non-null data.
     */
    private GetPlantrawApplyByIdOut mData;
    /**
     * One payload object shared by getJoin and signatureSuccess, so the cause set in getJoin is
     * still on it when the signed request is sent.
     */
    private AddExtraPlantrawApplyJoin mJoin;

    public MaterialAddSubscribePresenterImpl() {
        mJoin = new AddExtraPlantrawApplyJoin();
    }

    /**
     * 显示表格，无数据时清空
     */
    private void handleTableData(List<PlantrawApplyDetail> data) {
        // An empty list shows no table and disables signing, so a request with no rows cannot be
        // signed.
        if (data.size() == 0) {
            getView().showTable(null);
            getView().setSignatureEnable(false);
            return;
        }
        getView().setSignatureEnable(true);
        // Each row is prepared, numbered from 1 and labelled before the columns read it. For
        // example, the third row gets sort 3.
        for (int i = 0; i < data.size(); i++) {
            PlantrawApplyDetail item = data.get(i);
            item.init();
            item.setSort(i + 1);
            item.setOperation("移除");
        }
        // The second constructor argument names the bean field that each column reads.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> orderNum = new Column<>("工厂原料编号", "plantrawCode");
        Column<String> materialName = new Column<>("商品名", "goodsName");
        Column<String> chineseName = new Column<>("标准中文名", "chineseName");
        Column<String> num = new Column<>("申购重量(kg)", "purchaseWeightStr");
        Column<String> timeNode = new Column<>("计划回料日期", "planDateStr");
        Column<String> operation = new Column<>("操作", "operation");
        materialName.setWidth(219);//设置列宽
        chineseName.setWidth(339);
        num.setWidth(115);
        // The plant code is drawn in the skin's clickable text color. A tap uses the row position
        // to index the same data list given to TableData and opens storage detail for that row's
        // plantrawId.
        orderNum.setDrawFormat(new TextColorDrawFormat(161) {
            @Override
            public int getColor(Object t, String value, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor));
            }
        });
        orderNum.setOnColumnItemClickListener((column, value, bean, position) -> {
            Bundle args = new Bundle();
            args.putLong("plantrawId", data.get(position).getPlantrawId());
            getView().jumpPlantrawStorageDetailFragment(args);
        });
        // The plan date is drawn as a round button, and a tap hands the whole row to the view for
        // date selection.
        timeNode.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 120) {

            @Override
            protected int getColor(String t, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        timeNode.setOnColumnItemClickListener((column, value, bean, position) -> {
            getView().onSelectPlanDate(data.get(position));
        });
        // The remove button takes the dangerous color only when the delete permission path is
        // authorized, otherwise the disabled color. The click listener checks the same path, so a
        // tap without permission does nothing.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {

            @Override
            protected int getColor(String t, int position) {
                if (SystemInfo.isAuthorization("/purchase-server/plantrawApplyDetail/delPlantrawApplyDetailById")) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDangerousColor));
                }
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
            }
        });
        operation.setOnColumnItemClickListener((column, value, bean, position) -> {
            if (SystemInfo.isAuthorization("/purchase-server/plantrawApplyDetail/delPlantrawApplyDetailById")) {
                getView().onRemoveItemClick(data.get(position).getId());
            }
        });
        TableData tableData = new TableData<>("", data
                , sort
                , orderNum
                , materialName
                , chineseName
                , num
                , timeNode
                , operation);
        getView().showTable(tableData);
    }

    @Override
    public void onRemoveItem(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawApplyDetailById(id, mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    callBack.call(true);
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    getDetail(mData.getId());//重新获取详情
                }
            }
        }));
    }

    @Override
    public void addPurchase(AddPlantrawApplyDetailJoin addPlantrawApplyDetailJoin) {
        handleTableData(mList);
    }

    @Override
    public void upPlantrawApplyDetailById(Long applyId, Long storageId, Long planDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPlantrawApplyDetailById(applyId, storageId, planDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("修改成功");
                    getDetail(applyId);
                }
            }
        }));
    }

    @Override
    public Object getJoin(String cause) {
        mJoin.setCause(cause);
        return mJoin;
    }

    @Override
    public void signatureSuccess(String url) {
        mJoin.setSignatureImg(url);
        mJoin.setDataId(mData.getId());
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addExtraPlantrawApply(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData<>(response.body(), GetPlantrawApplyByIdOut.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage("添加成功");
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle args = new Bundle();
                    args.putLong("id", mData.getId());
                    getView().jumpDetail(args);
                }
            }
        }));
    }

    @Override
    public void addSub() {
        Bundle args = new Bundle();
        List<Long> ids = new ArrayList<>();
        for (PlantrawApplyDetail item : mList) {
            ids.add(item.getPlantrawId());
        }
        args.putSerializable("ids", (Serializable) ids);
        getView().AddSubscribeFragment(args);
    }

    @Override
    public void getDetail(long id) {
        // Set before the request, so a later saveInfo updates this id even if the load fails.
        mSubscribeId = id;
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawApplyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw data member is read first. A code-200 response whose data is JSON null
                // (its toString is "null") posts FragmentResult and NullJsonEvent and returns
                // without touching mData or the table.
                JsonElement dataStr = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && dataStr != null && "null".equals(dataStr.toString())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData<GetPlantrawApplyByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawApplyByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mData = responseData.getData();
                    // mList is replaced even when the next check jumps away.
                    mList = responseData.getData().getPlantrawApplyDetails();
                    //审核状态大于0时跳转详情
                    if (mData != null && mData.getCheckStatus() > 0) {
                        Bundle args = new Bundle();
                        args.putLong("id", mData.getId());
                        getView().jumpDetail(args);
                        return;
                    }
                    handleTableData(mData.getPlantrawApplyDetails());
                    getView().showButton();
                    getView().setInputText(mData.getCause());
                    if (isFirst) {//第一次开启fragment初始化都是编辑状态
                        isFirst = false;
                        getView().showEdit();
                    } else {
                        // Every load after the first shows detail mode with the request's cause
                        // and id.
                        getView().showDetail(mData.getCause(), mData.getId());
                    }
                }
            }
        }));
    }

    @Override
    public void onDelete() {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawApplyById(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void saveInfo(String json) {
        getView().showLoading(true);
        // For example, an unsaved screen with mSubscribeId null takes the create path, and after
        // that the stored id sends later saves to updateInfo.
        if (mSubscribeId == null || mSubscribeId == 0) {
            addDisposable(JndPurchaseApi.addExtraPlantrawApply(json, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetPlantrawApplyByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawApplyByIdOut.class);
                    if (responseData.getCode() == 200) {
                        // isFirst is cleared before the reload, so the new request renders in
                        // detail mode, not edit mode.
                        isFirst = false;
                        // The new id from the response is stored so the next save updates instead
                        // of creating a duplicate.
                        mSubscribeId = responseData.getData().getId();
                        getView().onEnableApply();
                        getDetail(mSubscribeId);
                        EventBus.getDefault().post(new FragmentResult(2512));
                    }
                }
            }));
        } else {
            updateInfo(json, mSubscribeId);
        }


    }

    /**
     * Relies on saveInfo having shown loading, which the callback hides. On 200 it enables the
     * apply action and reloads the same id.
     */
    private void updateInfo(String json, Long id) {
        addDisposable(JndPurchaseApi.updatePlantrawApplyById(json, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().onEnableApply();
                    getDetail(id);
                }
            }
        }));
    }
}
