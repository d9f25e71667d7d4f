/*
 * Drives a packaging-record screen: it loads one packaging record by id, fills the header rows,
 * builds a step table whose operation buttons open step fragments, and fills the spray-equipment
 * and assembly-line choosers. getDetail is the entry point and must succeed before anything else,
 * because it sets mId and mData and every later handler, click and jump reads from them. After a
 * record loads, the organization id used for the equipment queries is taken from the record.
 * saveMachine writes the chosen equipment and then calls getDetail again, which redraws the
 * header, table, buttons and selections. Every request is registered with addDisposable, and
 * loading is hidden only inside onSuccess.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.PackEditStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.ProduceStepBean;
import com.drarovia.api.produce.bean.ProduceStepListBean;
import com.drarovia.api.produce.pack.in.UpPackagingInfoUseEquipmentByIdJoin;
import com.drarovia.api.produce.pack.out.GetPackagingClearByPackagingInfoIdAndTypeOut;
import com.drarovia.api.produce.pack.out.GetPackagingInfoByIdOut;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productstandard.finished.out.GetCheckPageOut;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackRecordPresenterImpl extends BasePresenterImpl<IPackRecordContract.View> implements IPackRecordContract.Presenter {
    /**
     * Last successful record response. It is null until getDetail gets a 200 response with data,
     * and jumpFragment, onRecheck, onConfirm, handleButton and handleMachineData all dereference
     * it.
     */
    private ResponseData<GetPackagingInfoByIdOut> mData;
    /**
     * Assembly-line code currently in use. It is set from the record and again after a successful
     * save, and it is passed to the line chooser as "code".
     */
    private String mAssemblyEquipmentCode;
    private List<ProduceStepBean> mList;
    /**
     * True when the loaded record has a spray equipment code. handleButton reads it in its
     * fallback branch to decide whether the choosers stay locked.
     */
    private boolean hasMachine = false;
    /**
     * Cached equipment response for use type 3. It is only written here; the chooser itself gets
     * its data through handleMarkData.
     */
    private ResponseData<EquipmentListBean> mMarkData;
    /**
     * Cached equipment response for use type 4, fed to handleLineData.
     */
    private ResponseData<EquipmentListBean> mLineData;
    /**
     * Makes the equipment lists load only on the first successful getDetail. Reloads after
     * saveMachine keep the lists already in the view.
     */
    private boolean isFirst = true;
    /**
     * Starts as the constructor argument and is replaced by the record's organization id on each
     * successful load. It is used for the equipment queries and the fragment bundle.
     */
    private long organizationId;
    /**
     * Packaging record id set at the start of getDetail. The clean-record, save, delete and
     * finished-check requests all use it.
     */
    private long mId;

    /**
     * The argument is the organization id, which is used only until a record loads and replaces
     * it.
     */
    public PackRecordPresenterImpl(long id) {
        this.organizationId = id;
    }

    /**
     * Rebuilds mList from a fresh ProduceStepListBean and calls init(state) on each step, so the
     * enable flags and button labels follow the record status. The color format and the click
     * handler both look up mList by row position, so mList must match the rows handed to the view.
     */
    private void handleTableData(int state) {
        ProduceStepListBean produceStepListBean = new ProduceStepListBean();
        produceStepListBean.init();
        mList = produceStepListBean.getList();
        for (ProduceStepBean produceStepBean : mList) {
            produceStepBean.init(state);
        }

        //创建要显示的列
        Column sort = new Column<>("序号", "sort");
        Column name = new Column<>("步骤名", "name");
        Column operation = new Column<>("操作", "operation");

        // Only the sort and name columns get fixed widths; the operation column keeps its default
        // width.
        sort.setWidth(77);
        name.setWidth(861);

        //将 DrawFormat设置给对应的column

        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String value, int position) {
                if ("去完成".equals(value)) {
                    if (mList.get(position).isEnable()) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });
        //设置点击事件
        operation.setOnColumnItemClickListener(this::onItemClick);
        //设置表格数据
        TableData<ProduceStepBean> mTableData = new TableData<>("", mList, sort, name, operation);
        getView().showTable(mTableData);
    }


    /**
     * Disabled steps ignore clicks. Enabled steps are routed by sort: 1 checks the before-clean
     * record (type 0), 3 checks the confirm signature, 4 checks the recheck signature, 6 checks
     * the after-clean record (type 1), and 5 and all other values jump straight to the step's
     * current target. For example, sort 4 with a non-empty check signature opens the detail
     * fragment.
     */
    private void onItemClick(Column column, String value, Object detail, int position) {
        ProduceStepBean bean = mList.get(position);
        boolean enable = bean.isEnable();
        int sort = bean.getSort();
        if (enable) {
            if (sort == 1) {
                getBeforeCleanDetail(bean);
            } else if (sort == 3) {
                onConfirm(bean);
            } else if (sort == 4) {
                onRecheck(bean);
            } else if (sort == 5) {
                jumpFragment(bean);
            } else if (sort == 6) {
                getAfterCleanDetail(bean);
            } else {
                jumpFragment(bean);
            }
        }
    }

    /**
     * When a check signature image exists, the target becomes the detail fragment. Otherwise the
     * bean keeps whatever target it already holds.
     */
    private void onRecheck(ProduceStepBean produceStepBean) {
        String sign = mData.getData().getCheckUserSignatureImg();
        if (!TextUtils.isEmpty(sign)) {
            produceStepBean.setTargetFragment(produceStepBean.getDetailFragment());
        }
        jumpFragment(produceStepBean);
    }

    /**
     * Same rule as onRecheck, but it tests the affirm signature instead of the check signature.
     */
    private void onConfirm(ProduceStepBean produceStepBean) {
        String sign = mData.getData().getAffirmUserSignatureImg();
        if (!TextUtils.isEmpty(sign)) {
            produceStepBean.setTargetFragment(produceStepBean.getDetailFragment());
        }
        jumpFragment(produceStepBean);
    }

    /**
     * Looks up the before-clean record (type 0). A signed record opens the detail fragment. An
     * unsigned record, a non-200 code or null data opens the edit fragment, so the jump happens
     * whatever the response.
     */
    private void getBeforeCleanDetail(ProduceStepBean produceStepBean) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingClearByPackagingInfoIdAndType(mId, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> result = new ResponseData<>(response.body(), GetPackagingClearByPackagingInfoIdAndTypeOut.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    if (TextUtils.isEmpty(result.getData().getOperateSignatureImg())) {
                        produceStepBean.setTargetFragment(produceStepBean.getFragment());
                    } else {
                        produceStepBean.setTargetFragment(produceStepBean.getDetailFragment());
                    }
                    jumpFragment(produceStepBean);
                } else {
                    produceStepBean.setTargetFragment(produceStepBean.getFragment());
                    jumpFragment(produceStepBean);
                }
            }
        }));
    }

    /**
     * Same flow as getBeforeCleanDetail, but it queries the after-clean record with type 1.
     */
    private void getAfterCleanDetail(ProduceStepBean produceStepBean) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingClearByPackagingInfoIdAndType(mId, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> result = new ResponseData<>(response.body(), GetPackagingClearByPackagingInfoIdAndTypeOut.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    if (TextUtils.isEmpty(result.getData().getOperateSignatureImg())) {
                        produceStepBean.setTargetFragment(produceStepBean.getFragment());
                    } else {
                        produceStepBean.setTargetFragment(produceStepBean.getDetailFragment());
                    }
                    jumpFragment(produceStepBean);
                } else {
                    produceStepBean.setTargetFragment(produceStepBean.getFragment());
                    jumpFragment(produceStepBean);
                }
            }
        }));
    }

    /**
     * Needs mData to be loaded. Every bundle carries the organization id, record id, packaging
     * info id and status. Sort 5 adds order_id, and packing_finished is true only when the status
     * equals REAL_NUMBER. Sort 7 adds the record code and the order packaging id under
     * "package_id".
     */
    private void jumpFragment(ProduceStepBean bean) {
        String target = bean.getTargetFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("organization_id", organizationId);
        bundle.putLong("id", mId);
        bundle.putLong("packaging_info_if", mData.getData().getId());
        bundle.putInt("packaging_status", mData.getData().getStatus());

        if (bean.getSort() == 5) {
            bundle.putLong("order_id", mData.getData().getOrderPackagingId());
            if (mData.getData().getStatus() == PackEditStatus.REAL_NUMBER.status) {
                bundle.putBoolean("packing_finished", true);
            } else {
                bundle.putBoolean("packing_finished", false);
            }
        }else if (bean.getSort() == 7){
            bundle.putString("code", mData.getData().getCode());
            bundle.putLong("package_id",mData.getData().getOrderPackagingId());
        }
        getView().jumpFragment(target, bundle);
    }

    /**
     * mId is assigned before the request, so later calls use this id even if the load fails.
     */
    @Override
    public void getDetail(long packId) {
        mId = packId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoById(packId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // The body is first parsed as raw JSON so that a 200 response whose "data" is null
                // can be told apart from a real record. The typed parse is used only afterwards.
                JsonParser parser = new JsonParser();
                JsonObject asJsonObject = parser.parse(response.body()).getAsJsonObject();
                JsonElement data = asJsonObject.get("data");
                int anInt = OkGoJsonUtil.getIntToJson(response.body(), "code");
                // A JSON null prints as "null". This branch sets load status 3 and posts
                // NullJsonEvent, and it leaves mData and the table as they were.
                if (anInt == 200 && "null".equals(data.toString())) {
                    getView().setLoadStatus(3);
                    EventBus.getDefault().post(new NullJsonEvent());
                } else {
                    ResponseData<GetPackagingInfoByIdOut> result = new ResponseData<>(response.body(), GetPackagingInfoByIdOut.class);
                    if (result.getCode() == 200) {

                        mData = result;
                        getView().setLoadStatus(1);
                        // From here on, the equipment queries and bundles use the record's
                        // organization rather than the constructor's.
                        Long organizationId = mData.getData().getOrganizationId();
                        PackRecordPresenterImpl.this.organizationId = organizationId;
                        // Header, table and buttons are built from the new mData before the
                        // equipment selections are applied.
                        handleKeyRemark();
                        handleTableData(mData.getData().getStatus());
                        handleButton();
                        // Runs only on the first successful load. isUser is false here, so an
                        // empty equipment list shows no message.
                        if (isFirst) {
                            getMachineDetail(false);
                            getLineMachineDetail(false);
                        }
                        isFirst = false;
                        handleMachineData();
                        // Whether a spray equipment code is present decides both the step enable
                        // flag and hasMachine.
                        String equipmentCode = mData.getData().getSprayEquipmentCode();
                        if (TextUtils.isEmpty(equipmentCode)) {
                            getView().setStepEnable(false);
                            hasMachine = false;
                        } else {
                            getView().setStepEnable(true);
                            hasMachine = true;
                        }
                        getView().jumpEditRecheckOrNot();
                    } else {
                        getView().setLoadStatus(3);
                    }
                }
            }
        }));

    }

    /**
     * Only UN_BEGIN needs the network. For that status it fetches the before-clean record: if a
     * record exists, the button flag is true when unsigned and false when signed, and the choosers
     * are locked. With no record or a non-200 code, the flag is true and the choosers are locked
     * only if hasMachine is set. Any other status shows the flag false and locks the choosers.
     */
    private void handleButton() {
        Integer status = mData.getData().getStatus();
        if (status == PackEditStatus.UN_BEGIN.status) {
            getView().showLoading(true);
            addDisposable(JndProduceApi.getPackagingClearByPackagingInfoIdAndType(mId, 0, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> result = new ResponseData<>(response.body(), GetPackagingClearByPackagingInfoIdAndTypeOut.class);
                    if (result.getCode() == 200 && result.getData() != null) {
                        if (TextUtils.isEmpty(result.getData().getOperateSignatureImg())) {
                            getView().showButton(status, true, mData.getData().getCheck());
                        } else {
                            getView().showButton(status, false, mData.getData().getCheck());
                        }
                        getView().lockChoose();
                    } else {
                        getView().showButton(status, true, mData.getData().getCheck());
                        // hasMachine is read inside the callback, after getDetail's success
                        // handler has finished assigning it for the current record.
                        if (hasMachine) {
                            getView().lockChoose();
                        } else {
                            getView().unLockChoose();
                        }
                    }
                }
            }));
        } else {
            getView().showButton(mData.getData().getStatus(), false, mData.getData().getCheck());
            getView().lockChoose();
        }
    }

    /**
     * Pre-selects the choosers from the record. The line chooser is set only when the assembly
     * name is non-empty. The mark chooser is set only when the spray id is non-null and non-zero.
     * The pack chooser is set whenever the name is non-null, even if empty, and always with id 1L.
     */
    private void handleMachineData() {
        GetPackagingInfoByIdOut data = mData.getData();
        String assNames = data.getAssemblyEquipmentName();
        String assCode = data.getAssemblyEquipmentCode();
        mAssemblyEquipmentCode = data.getAssemblyEquipmentCode();
        if (!TextUtils.isEmpty(assNames)) {
            ChooseBaseBean assBean = new ChooseBaseBean(assCode, assNames);
            assBean.setSingleChooseCode(assNames);
            getView().setLineSelectData(assBean);
        }
        Long sprayEquipmentId = data.getSprayEquipmentId();
        String markName = data.getSprayEquipmentName();
        String markCode = data.getSprayEquipmentCode();
        if (sprayEquipmentId != null && sprayEquipmentId != 0) {
            ChooseBaseBean markBean = new ChooseBaseBean(markCode, sprayEquipmentId);
            markBean.setSingleChooseCode(markName);
            getView().setMarkSelectData(markBean);
        }

        String packName = data.getPackagingEquipmentNameList();
        String packCode = data.getPackagingEquipmentCodeList();
        if (packName != null) {
            ChooseBaseBean packBean = new ChooseBaseBean(packCode, 1L);
            packBean.setSingleChooseCode(packName);
            getView().setPackSelectData(packBean);
        }

        // The table check treats a spray id of 0 as present. For example, an id of 0 with assembly
        // name "A" enables the table but pre-selects no mark equipment.
        if (sprayEquipmentId != null && !TextUtils.isEmpty(assNames)) {
            getView().setTableEnable(true);
        } else {
            getView().setTableEnable(false);
        }
        // These rows are always added, even when a name is null.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("包装设备名：", data.getPackagingEquipmentNameList()));
        list.add(new KeyValueBean("喷码设备名：", data.getSprayEquipmentName()));
        list.add(new KeyValueBean("流水线设备名：", data.getAssemblyEquipmentName()));
        getView().setMachineKeyMark(list);
    }

    /**
     * Loads use-type-3 equipment into the mark chooser. isUser only decides whether an empty list
     * shows "暂无数据". A non-200 code or null data changes nothing apart from hiding loading.
     */
    @Override
    public void getMachineDetail(boolean isUser) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationId(organizationId, 3, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<EquipmentListBean> result = new ResponseData<>(response.body(), EquipmentListBean.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    mMarkData = result;
                    handleMarkData(mMarkData.getData().getEquipments());
                    if (ListUtils.isNullOrEmpty(mMarkData.getData().getEquipments())) {
                        if (isUser) {
                            getView().showMessage("暂无数据");
                        }
                    }
                }
            }
        }));
    }

    /**
     * Same as getMachineDetail, but it loads use type 4 into the line chooser.
     */
    @Override
    public void getLineMachineDetail(boolean isUser) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationId(organizationId, 4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<EquipmentListBean> result = new ResponseData<>(response.body(), EquipmentListBean.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    mLineData = result;
                    handleLineData(mLineData.getData().getEquipments());
                    if (ListUtils.isNullOrEmpty(mLineData.getData().getEquipments())) {
                        if (isUser) {
                            getView().showMessage("暂无数据");
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void jumpOrderDetail() {
    }

    @Override
    public void onPack() {
        // The bundle passed on is empty.
        Bundle bundle = new Bundle();
        getView().jumpSelectPack(bundle);
    }

    /**
     * assBean may be null and is then skipped. markBean is dereferenced unconditionally, so
     * callers must pass one.
     */
    @Override
    public void saveMachine(ChooseBaseBean assBean, ChooseBaseBean markBean, String packCode, String packName) {
        getView().showLoading(true);
        UpPackagingInfoUseEquipmentByIdJoin join = new UpPackagingInfoUseEquipmentByIdJoin();
        if (assBean != null) {
            // In these beans the display name is stored through setSingleChooseCode (see
            // handleLineData), so the name fields read getSingleChooseCode.
            join.setAssemblyEquipmentCode(assBean.getSingleChooseName());
            join.setAssemblyEquipmentName(assBean.getSingleChooseCode());
        }
        join.setSprayEquipmentCode(markBean.getSingleChooseName());
        join.setSprayEquipmentId(markBean.getSingleChooseId());
        join.setSprayEquipmentName(markBean.getSingleChooseCode());
        // Empty or null pack values are normalized to "" so the request always carries strings.
        if (TextUtils.isEmpty(packCode)) {
            packCode = "";
        }
        if (TextUtils.isEmpty(packName)) {
            packName = "";
        }
        join.setPackagingEquipmentCodeList(packCode);
        join.setPackagingEquipmentNameList(packName);
        join.setId(mId);
        addDisposable(JndProduceApi.upPackagingInfoUseEquipmentById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<Object> result = new ResponseData<>(response.body(), null);
                // On 200 it remembers the saved assembly code and reloads through getDetail.
                // isFirst is already false by then, so the equipment lists are not fetched again.
                if (result.getCode() == 200) {
                    mAssemblyEquipmentCode = join.getAssemblyEquipmentCode();
                    getView().showMessage("保存设备成功");
                    getDetail(mId);
                }
            }
        }));
    }

    /**
     * Exactly one finished check opens its detail, with the id as a string under Constant.ID. Zero
     * or several open the list keyed by mId. A non-200 code or null data does nothing.
     */
    @Override
    public void jumpRecordDetail() {
        addDisposable(JndStorageApi.getAllFinishedCheckByPackagingInfoId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<GetCheckPageOut> result = new ResponseData<>(response.body(), GetCheckPageOut.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    List<FinishedCheck> products = result.getData().getFinishedChecks();
                    if (!ListUtils.isNullOrEmpty(products) && products.size() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.ID, products.get(0).getId().toString());
                        getView().jumpRecordDetail(bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", mId);
                        getView().jumpRecordList(bundle);
                    }
                }
            }
        }));
    }

    /**
     * Each equipment becomes a ChooseBaseBean built from its code and id, with the name set
     * through setSingleChooseCode. A null or empty input sends an empty list, which clears the
     * chooser instead of leaving stale items.
     */
    private void handleLineData(List<Equipment> equipments) {
        if (ListUtils.isNullOrEmpty(equipments)) {
            getView().setLineData(new ArrayList<>());
        } else {
            List<ChooseBaseBean> lineDevices = new ArrayList<>();
            for (int i = 0; i < equipments.size(); i++) {
                Equipment equipment = equipments.get(i);
                String equipmentCode = equipment.getCode();
                Long id = equipment.getId();
                ChooseBaseBean chooseBaseBean = new ChooseBaseBean(equipmentCode, id);
                String equipmentName = equipment.getName();
                chooseBaseBean.setSingleChooseCode(equipmentName);
                lineDevices.add(chooseBaseBean);
            }
            getView().setLineData(lineDevices);
        }
    }

    /**
     * Same mapping as handleLineData, but the result goes to the mark chooser.
     */
    private void handleMarkData(List<Equipment> equipments) {
        if (ListUtils.isNullOrEmpty(equipments)) {
            getView().setMarkData(new ArrayList<>());
        } else {
            List<ChooseBaseBean> lineDevices = new ArrayList<>();
            for (int i = 0; i < equipments.size(); i++) {
                Equipment equipment = equipments.get(i);
                String equipmentCode = equipment.getCode();
                ChooseBaseBean chooseBaseBean = new ChooseBaseBean(equipmentCode, equipment.getId());
                String equipmentName = equipment.getName();
                chooseBaseBean.setSingleChooseCode(equipmentName);
                lineDevices.add(chooseBaseBean);
            }
            getView().setMarkData(lineDevices);
        }
    }

    /**
     * Only a 200 response shows the success message and closes the screen. Other codes leave the
     * screen open with loading hidden.
     */
    @Override
    public void deletePack() {
        getView().showLoading(true);
        addDisposable(JndProduceApi.delPackagingInfoById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<Object> result = new ResponseData<>(response.body(), null);
                if (result.getCode() == 200) {
                    getView().showMessage("包装记录删除成功");
                    getView().back();
                }
            }
        }));
    }

    /**
     * Builds the header rows. The order code row uses the clickable text color, both dates are
     * formatted by DateUtil, and the packaging quantity is shown through intValue, which drops any
     * fraction. The record code is then passed to the view.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        GetPackagingInfoByIdOut data = mData.getData();
        list.add(new KeyValueBean("订单号：", data.getOrderCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("订单名：", data.getOrderName()));
        list.add(new KeyValueBean("创建人：", data.getCreateUserName()));
        list.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDD_java(data.getCreateDate())));
        list.add(new KeyValueBean("包装数量：", data.getPackagingQuantity().intValue()));
        list.add(new KeyValueBean("完成时间：", DateUtil.getDateYYYYMMDD_java(data.getFinishDate())));
        getView().showRemark(list);
        getView().setCode(data.getCode());
    }

    /**
     * Passes the current assembly code under "code". It is null until a record load or a save
     * assigns it.
     */
    @Override
    public void jumpSelectLineEquipment(Bundle bundle) {
        bundle.putString("code", mAssemblyEquipmentCode);
        getView().jumpSelectLineEquipment(bundle);
    }
}
