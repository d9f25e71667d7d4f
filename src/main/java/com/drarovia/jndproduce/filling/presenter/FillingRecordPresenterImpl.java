/*
 * Presenter for a filling-record screen: it loads one record by id, fills the view with basic info
 * and equipment, builds a table of filling steps, and saves the chosen equipment back to the
 * server. getFillingInfoById must run first, because it sets mId, mStatus, mCode and
 * mProductBatchId, which the step table, the step jumps and the batch jump all read later. The
 * single mJoin object collects equipment choices from the view's setters and is sent on save.
 * isBtnEdit flips between a saved state, where step buttons can be enabled, and an editing state,
 * where every step button is disabled until a save succeeds.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.FillingStepBean;
import com.drarovia.api.produce.bean.FillingStepListBean;
import com.drarovia.api.produce.in.UpFillingInfoUseEquipmentByIdJoin;
import com.drarovia.api.produce.out.GetFillingDisinfectByFillingInfoIdOut;
import com.drarovia.api.produce.out.GetFillingInfoByIdOut;
import com.drarovia.api.produce.out.GetFillingInfoCheckEditDataByIdOut;
import com.drarovia.api.produce.out.GetFillingInfoFirstConfirmationByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FillingRecordPresenterImpl extends BasePresenterImpl<IFillingRecordContract.View> implements IFillingRecordContract.Presenter {
    /**
     * Record id taken from getFillingInfoById; it is put into every step bundle and into the
     * equipment save request.
     */
    private long mId;
    private long mProductBatchId;
    /**
     * Server status of the record; handleTableData compares it with each step's sort to mark steps
     * as done, next or locked.
     */
    private int mStatus;
    private String mCode;

    /**
     * One request object reused for every edit and save, so each equipment choice stays in it
     * until overwritten.
     */
    private final UpFillingInfoUseEquipmentByIdJoin mJoin = new UpFillingInfoUseEquipmentByIdJoin();
    /**
     * True once equipment is saved; while false, handleTableData disables every step button.
     */
    boolean isBtnEdit = false;

    @Override
    public void getFillingInfoById(Long id) {
        mId = id;
        // The progress indicator is closed only in onSuccess, and only after the response arrives.
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                @SuppressWarnings("unchecked")
                ResponseData<GetFillingInfoByIdOut> result = new ResponseData(response.body(), GetFillingInfoByIdOut.class);
                // A non-200 code leaves the screen unchanged apart from the closed progress
                // indicator.
                if (result.getCode() == 200) {
                    if (result.getData() != null) {
                        GetFillingInfoByIdOut out = (GetFillingInfoByIdOut) result.getData();
                        mProductBatchId = out.getProductBatchId();
                        mStatus = out.getStatus();
                        mCode = out.getCode();

                        handleBasicInfo(out);

                        // Status 0 shows the equipment selectors; any other status removes the
                        // button instead.
                        if (out.getStatus() == 0) {
                            getView().showSelect(true);
                        } else {
                            getView().removeButton();
                        }

                        // Delete is offered only while the status is below COUNTING.
                        getView().showDeleteButton(out.getStatus() < FillingInfoStatus.COUNTING.status);
                        // Equipment counts as already saved only when both the filling equipment
                        // names and the scale name are present; the line equipment is optional.
                        if (!TextUtils.isEmpty(out.getFillingEquipmentNameList()) && !TextUtils.isEmpty(out.getWeighEquipmentName())) {
                            isBtnEdit = true;
                            if (out.getStatus() == 0) {
                                getView().showSelect(false);
                            }

                            // After filling has started (status above 0), the saved equipment can
                            // no longer be changed.
                            if (out.getStatus() > 0) {
                                getView().setChooseEnable(false);
                            }

                            // Seeds mJoin with the stored values so that a later save without new
                            // selections still passes checkData.
                            mJoin.setFillingEquipmentNameList(out.getFillingEquipmentNameList());
                            mJoin.setFillingEquipmentCodeList(out.getFillingEquipmentCodeList());
                            mJoin.setWeighEquipmentName(out.getWeighEquipmentName());
                            mJoin.setWeighEquipmentCode(out.getWeighEquipmentCode());
                            mJoin.setAssemblyEquipmentCode(out.getAssemblyEquipmentCode());
                            mJoin.setAssemblyEquipmentName(out.getAssemblyEquipmentName());

                            getView().setChooseDefault(out.getFillingEquipmentCodeList(), out.getWeighEquipmentCode(), out.getAssemblyEquipmentCode());
                        }

                        List<KeyValueBean> equipments = new ArrayList<>();
                        equipments.add(new KeyValueBean("灌装设备名：", out.getFillingEquipmentNameList()));
                        equipments.add(new KeyValueBean("电子称名：", out.getWeighEquipmentName()));
                        // A missing line equipment name is shown as "-"; the other two names are
                        // passed through as they are.
                        equipments.add(new KeyValueBean("流水线设备名：", TextUtils.isEmpty(out.getAssemblyEquipmentName()) ? "-" : out.getAssemblyEquipmentName()));
                        getView().setEquipment(equipments);

                        // Built last, so that mStatus and isBtnEdit from this response are already
                        // set.
                        handleTableData();
                    } else {
                        getView().displayNullDataDialog();
                    }
                }
            }
        }));
    }

    private void handleBasicInfo(GetFillingInfoByIdOut out) {
        String unitName = out.getUnitName();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("灌装编号：", out.getCode()));
        // Two empty pairs take two slots in the list ahead of the batch code entry.
        list.add(new KeyValueBean("", ""));
        list.add(new KeyValueBean("", ""));
        // The batch code gets the clickable text colour; the tap is handled through
        // jumpProductBatchDetail, which uses mProductBatchId.
        list.add(new KeyValueBean("生产批号：", out.getConfectInfoCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("创建人：", out.getCreateUserName()));
        // getCreateDate and getFillingQuantity must be non-null, because each one is unboxed.
        // A missing finish date is shown as "-".
        list.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmm_java_(out.getCreateDate().longValue())));
        // The unit name goes into the label, for example unitName "kg" gives "灌装数量(kg)："; the
        // quantity is shown as an int.
        list.add(new KeyValueBean(String.format("灌装数量(%s)：", unitName), out.getFillingQuantity().intValue()));
        list.add(new KeyValueBean("完成时间：", out.getFinishDate() == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(out.getFinishDate().longValue())));
        getView().setBasicInfo(list);
    }

    /**
     * Rebuilds the step list from a new FillingStepListBean each time, so the states always come
     * from the current mStatus and isBtnEdit.
     */
    final void handleTableData() {
        FillingStepListBean stepListBean = new FillingStepListBean();
        stepListBean.init();
        List<FillingStepBean> recordList = stepListBean.getList();
        for (FillingStepBean bean : recordList) {
            // With mStatus 2 and isBtnEdit true, steps 1 and 2 are enabled and marked done, step 3
            // is enabled with the go-complete text, and steps 4 and up are disabled; with
            // isBtnEdit false, every step is disabled.
            if (bean.getSort() <= mStatus) {
                bean.setEnable(isBtnEdit);
                bean.setOperation("已完成");
            } else if (bean.getSort() == mStatus + 1) {
                bean.setEnable(isBtnEdit);
                bean.setOperation(getContext().getString(R.string.produce_go_complete));
            } else {
                bean.setEnable(false);
                bean.setOperation(getContext().getString(R.string.produce_go_complete));
            }
        }

        Column id = new Column<>("序号", "sort");
        Column name = new Column<>("步骤名", "name");
        id.setWidth(77);
        name.setWidth(857);

        // The button colour depends on both the label text and the row's enable flag.
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(
                5, 84f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                // Go-complete buttons use the fill colour when enabled; done buttons use the
                // button background colour; any disabled row uses the disabled colour.
                if (getContext().getString(R.string.produce_go_complete).equals(value)) {
                    // position indexes recordList directly, which holds because the table is built
                    // from that same list in the same order.
                    if (recordList.get(position).isEnable()) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    }
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                }

                if (recordList.get(position).isEnable()) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
            }
        });
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            // Taps on disabled rows are ignored, so nothing opens while equipment is being edited
            // or for steps past the next one.
            if (!recordList.get(position).isEnable()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            bundle.putString("code", mCode);
            // The text of the tapped cell decides the route: go-complete runs jump, and a done
            // step opens its detail view with the current status.
            if (getContext().getString(R.string.produce_go_complete).equals(value)) {
                jump(bundle, recordList.get(position).getSort());
            } else {
                getView().jumpDetail(bundle, recordList.get(position).getSort(), mStatus);
            }

        });


        TableData<FillingStepBean> pageData = new TableData<>("", recordList, id, name, operation);
        getView().showTable(pageData);
    }

    /**
     * Sorts 1, 3, 4 and 5 first query the server to choose between the completion screen and the
     * detail screen; sorts 2, 6 and 7 go straight to completion; any other sort does nothing.
     */
    public void jump(Bundle bundle, int sort) {
        switch (sort) {
            case 1:
                getFillingDisinfectByFillingInfoId(mId, bundle, sort);
                break;
            case 2:
            case 6:
            case 7:
                getView().jumpGoComplete(bundle, sort);
                break;
            case 3:
                getFillingInfoFirstConfirmationById(mId, bundle, sort);
                break;
            case 4:
                getFillingInfoEditCheckDataById(mId, bundle, sort);
                break;
            case 5:
                getFillingDisinfectByFillingInfoIdAfter(mId, bundle, sort);
                break;
        }
    }

    @Override
    public void delFillingInfoById(Long id) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.delFillingInfoById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                @SuppressWarnings("unchecked")
                ResponseData<Long> result = new ResponseData(response.body(), null);
                if (result.getCode() == 200) {
                    // A successful delete closes the screen.
                    getView().goBack(null);
                }
            }
        }));
    }

    @Override
    public void setLineEquipment(String instrumentId, String instrumentName, String instrumentCode) {
        // instrumentId is ignored here; the code comes from instrumentCode. setFillingLine writes
        // the same two fields, so whichever runs last wins.
        mJoin.setAssemblyEquipmentCode(instrumentCode);
        mJoin.setAssemblyEquipmentName(instrumentName);
    }

    @Override
    public ContainerLayout.ButtonClickListener onSaveEquipment() {
        // One button does two jobs: in the saved state it switches to editing, and in the editing
        // state it validates and saves.
        return view -> {
            if (isBtnEdit) {
                // Entering edit mode disables every step button, because handleTableData now sees
                // isBtnEdit false.
                isBtnEdit = false;
                getView().showSelect(true);
                handleTableData();
            } else {
                if (!checkData()) {
                    return;
                }

                // The id is set just before sending, so the request always targets the record
                // loaded last.
                mJoin.setId(mId);
                getView().showLoading(true);
                addDisposable(JndProduceApi.upFillingInfoUseEquipmentById(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        @SuppressWarnings("unchecked")
                        ResponseData<Long> result = new ResponseData(response.body(), null);
                        if (result.getCode() == 200) {
                            // Only a successful save hides the selectors and re-enables the steps;
                            // on failure the screen stays in edit mode.
                            getView().showSelect(false);
                            isBtnEdit = true;
                            handleTableData();
                        }
                    }
                }));
            }
        };
    }

    /**
     * Both the filling equipment and the scale need a name and a code; the line equipment is not
     * checked.
     */
    private boolean checkData() {
        boolean isNoErr = true;
        List<Integer> errorId = new ArrayList<>();
        if (TextUtils.isEmpty(mJoin.getFillingEquipmentNameList()) || TextUtils.isEmpty(mJoin.getFillingEquipmentCodeList())) {
            isNoErr = false;
            errorId.add(R.id.sc_pack_machine);
        }

        if (TextUtils.isEmpty(mJoin.getWeighEquipmentCode()) || TextUtils.isEmpty(mJoin.getWeighEquipmentName())) {
            isNoErr = false;
            errorId.add(R.id.sc_mark_machine);
        }
        // Called even when the list is empty, so the view always gets the current set of invalid
        // fields.
        getView().showError(errorId);

        return isNoErr;
    }

    @Override
    public void setFillingEquipment(String instrumentId, String instrumentName) {
        // instrumentId is stored as the code list, paired with the names.
        mJoin.setFillingEquipmentCodeList(instrumentId);
        mJoin.setFillingEquipmentNameList(instrumentName);
    }

    @Override
    public void setFillingElectronicScale(String instrumentId, String instrumentName) {
        mJoin.setWeighEquipmentCode(instrumentId);
        mJoin.setWeighEquipmentName(instrumentName);
    }

    @Override
    public void setFillingLine(String instrumentId, String instrumentName) {
        mJoin.setAssemblyEquipmentCode(instrumentId);
        mJoin.setAssemblyEquipmentName(instrumentName);
    }

    // 根据灌装信息id查询灌装实施前设备消毒登记
    private void getFillingDisinfectByFillingInfoId(long fillingInfoId, Bundle bundle, int sort) {
        // The second argument 0 selects the before-filling record; the after-filling query passes
        // 1.
        addDisposable(JndProduceApi.getFillingDisinfectByFillingInfoId(fillingInfoId, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                @SuppressWarnings("unchecked")
                ResponseData<GetFillingDisinfectByFillingInfoIdOut> result = new ResponseData(response.body(), GetFillingDisinfectByFillingInfoIdOut.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    // An empty operator signature means the step is still open and goes to
                    // completion; a signed record opens the detail view.
                    if (TextUtils.isEmpty(result.getData().getOperateSignatureImg())) {
                        getView().jumpGoComplete(bundle, sort);
                    } else {
                        getView().jumpDetail(bundle, sort, mStatus);
                    }
                } else {
                    // A failed call or missing data still goes to the completion screen.
                    getView().jumpGoComplete(bundle, sort);
                }
            }
        }));
    }

    // 灌装 第一次确认场景查询
    private void getFillingInfoFirstConfirmationById(long fillingInfoId, Bundle bundle, int sort) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoFirstConfirmationById(fillingInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                @SuppressWarnings("unchecked")
                ResponseData<GetFillingInfoFirstConfirmationByIdOut> result = new ResponseData(response.body(), GetFillingInfoFirstConfirmationByIdOut.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    // The confirming user's signature decides the route: empty goes to completion,
                    // present opens the detail view.
                    if (TextUtils.isEmpty(result.getData().getAffirmUserSignatureImg())) {
                        getView().jumpGoComplete(bundle, sort);
                    } else {
                        getView().jumpDetail(bundle, sort, mStatus);
                    }
                } else {
                    getView().jumpGoComplete(bundle, sort);
                }
            }
        }));
    }

    // 灌装中检查数据查询
    private void getFillingInfoEditCheckDataById(long fillingInfoId, Bundle bundle, int sort) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoEditCheckDataById(fillingInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                @SuppressWarnings("unchecked")
                ResponseData<GetFillingInfoCheckEditDataByIdOut> result = new ResponseData(response.body(), GetFillingInfoCheckEditDataByIdOut.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    // An unsigned check record goes to completion; a signed one opens the detail
                    // view.
                    if (TextUtils.isEmpty(result.getData().getFillingCheckUserSignatureImg())) {
                        getView().jumpGoComplete(bundle, sort);
                    } else {
                        getView().jumpDetail(bundle, sort, mStatus);
                    }
                } else {
                    getView().jumpGoComplete(bundle, sort);
                }
            }
        }));
    }

    // 根据灌装信息id查询灌装实施后设备消毒登记
    private void getFillingDisinfectByFillingInfoIdAfter(long fillingInfoId, Bundle bundle, int sort) {
        addDisposable(JndProduceApi.getFillingDisinfectByFillingInfoId(fillingInfoId, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                @SuppressWarnings("unchecked")
                ResponseData<GetFillingDisinfectByFillingInfoIdOut> result = new ResponseData(response.body(), GetFillingDisinfectByFillingInfoIdOut.class);
                // A code other than 200 opens neither screen, unlike the other three step queries.
                if (result.getCode() == 200) {
                    GetFillingDisinfectByFillingInfoIdOut out = result.getData();
                    if (out == null) {
                        getView().jumpGoComplete(bundle, sort);
                    } else {
                        if (TextUtils.isEmpty(result.getData().getOperateSignatureImg())) {
                            getView().jumpGoComplete(bundle, sort);
                        } else {
                            //详情
                            getView().jumpDetail(bundle, sort, mStatus);
                        }
                    }
                }
            }
        }));
    }


    @Override
    public void jumpProductBatchDetail() {
        Bundle bundle = new Bundle();
        // Uses the batch id saved by getFillingInfoById; before that load it is 0.
        bundle.putLong("id", mProductBatchId);
        getView().jumpProductBatchDetail(bundle);
    }

    @Override
    public void jumpSelectLineEquipment(Bundle bundle) {
        // The current line equipment is passed on so the selector receives the present choice;
        // either value may be null if nothing was set.
        bundle.putString("instrumentName", mJoin.getAssemblyEquipmentName());
        bundle.putString("instrumentCode", mJoin.getAssemblyEquipmentCode());
        getView().jumpSelectLineEquipment(bundle);
    }
}
