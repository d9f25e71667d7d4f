/*
 * Shows one packaging record and lets the user pick the pack, coding and production-line equipment
 * used for it. The organization, record and order ids come from the arguments; the presenter is
 * built with the organization id and asked for the detail by record id, then pushes code, remarks,
 * table, buttons and equipment lists back through the view methods. Equipment choices are kept in
 * fields and mirrored into mMachineList, whose entries 0, 1 and 2 hold the pack, coding and line
 * values, so setMachineKeyMark must supply at least three entries before any choice arrives.
 * Picker screens return their selection through onResult, and saving hands the kept choices to the
 * presenter.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.PackEditStatus;
import com.drarovia.api.produce.bean.ProduceStepBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.view.SelectFillingLineEquipmentFragment;
import com.drarovia.jndproduce.pack.contract.IPackRecordContract;
import com.drarovia.jndproduce.pack.presenter.PackRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

/**
 * 包装记录
 */
public class PackRecordFragment extends JndFragment implements IPackRecordContract.View {
    private IPackRecordContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    /**
     * Record, organization and order ids read in getBundleExtras; mOrId must be read before
     * initPresenter, which passes it to the presenter.
     */
    private long mId;
    private long mOrId;
    private long mOrderId;
    private TableView mTable;
    private boolean mTableEnable;
    private ContainerLayout mClMachine;
    private SingleChooseView<ChooseBaseBean> mScLineMachine;
    private SingleChooseView<ChooseBaseBean> mScMarkMachine;
    private SingleChooseView<ChooseBaseBean> mScPackMachine;
    private JndGridLayout mMachineKeyRemark;

    /**
     * Comma-joined values of the chosen pack equipment, filled by setPackSelectData or onResult
     * and sent by saveMachineInfo and jumpSelectPack.
     */
    private String instrumentNames;
    private String instrumentCodes;

    /**
     * Current coding and line choices; the coding choice must be non-null to save, while the line
     * choice may stay null.
     */
    private ChooseBaseBean mSelectMark;
    private ChooseBaseBean mSelectLine;
    /**
     * Target handed to EditRecheckFragment; cleared after the first jump so that screen opens at
     * most once.
     */
    private String pageLocation;
    /**
     * Created anew by each showButton call; lockChoose and unLockChoose relabel it, so showButton
     * must have run before either of them.
     */
    private TitleBarRightView saveMachine;
    private List<KeyValueBean> mMachineList;
    /**
     * Becomes true once setMarkSelectData restores a saved coding machine, which stops setMarkData
     * from replacing it with the first list item.
     */
    private boolean isSetMark = false;
    private boolean isSetLine = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Uses mOrId, so the arguments must already have been read.
        mPresenter = new PackRecordPresenterImpl(mOrId);
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包装记录");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(PackRecordFragment.this);
            }

            @Override
            public void onRightClick(int position) {

            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_pack_recode;
    }

    @Override
    protected void onView(View v) {
        mKlCode = v.findViewById(R.id.kl_code);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mClMachine = v.findViewById(R.id.cl_machine);
        mScPackMachine = v.findViewById(R.id.sc_pack_machine);
        mScMarkMachine = v.findViewById(R.id.sc_mark_machine);
        mScLineMachine = v.findViewById(R.id.sc_line_machine);
        mMachineKeyRemark = v.findViewById(R.id.machine_key_remark);
        mTable = v.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();

        setAutoRefresh(true);
        mScPackMachine.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                // Auto refresh is switched off before the pack picker opens and switched back on
                // in onResume, jumpFragment and the cleared-pack result.
                setAutoRefresh(false);
                mPresenter.onPack();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        mOrId = extras.getLong("organization_id");
        mOrderId = extras.getLong("order_id");
        pageLocation = extras.getString("page_location");
    }

    @Override
    public void showButton(int status, boolean created, Boolean fullQrCode) {
        TitleBarRightView deletePack = TitleBarRightView.getRedButton(getContext(), getString(R.string.produce_delete_pack));
        TitleBarRightView checkRecord = TitleBarRightView.getBlueButton(getContext(), getString(R.string.produce_check_record));

        // Sets at most one title button: check-record when the record is in the after-cleaning
        // state and fullQrCode is true, otherwise delete while the status is below storage-in and
        // the user holds the delete permission, otherwise none.
        if (status == PackEditStatus.CLEAN_AFTER.status && fullQrCode) {
            getTitleBar().setRightButton(new TitleBarRightView[]{checkRecord});
        } else if (status < PackEditStatus.STORAGE_IN.status
                && SystemInfo.isAuthorization("/production-server/packagingInfo/delPackagingInfoById")) {
            getTitleBar().setRightButton(new TitleBarRightView[]{deletePack});
        } else {
            getTitleBar().removeButton();
        }
        saveMachine = TitleBarRightView.getBlueButton(getContext(), "保存使用设备");

        // Equipment can be saved only for a record that has not begun and has been created; in
        // every other case the container button is removed.
        if (status == PackEditStatus.UN_BEGIN.status && created) {
            mClMachine.addButton(saveMachine);
            mClMachine.setButtonClickListener(this::saveMachineInfo);
        } else {
            mClMachine.removerButton();
        }

        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String value, int position) {
                // Buttons are told apart by their label text, so these strings must match the ones
                // used to build the buttons above.
                if (value.equals(getString(R.string.produce_delete_pack))) {
                    JNDDialogUtils.showCloseDialog(getContext(), "删除包装记录不可恢复，是否删除?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog dialog) {
                            // Deletion runs only after the user confirms the dialog warning that
                            // it cannot be undone.
                            mPresenter.deletePack();
                        }
                    });

                } else if (value.equals(getString(R.string.produce_check_record))) {
                    mPresenter.jumpRecordDetail();
                }
            }
        });
    }

    /**
     * 保存 按钮
     */
    private void saveMachineInfo(int position) {
        if (checkData()) {
            mPresenter.saveMachine(mSelectLine, mSelectMark, instrumentCodes, instrumentNames);
        }
    }

    /**
     * Only the coding machine is required; pack and line equipment may be empty. On failure the
     * coding chooser shows an error hint and nothing is saved.
     */
    private boolean checkData() {
        boolean isTrue = true;
        if (mSelectMark == null) {
            mScMarkMachine.setErrorHint("喷码设备不能为空");
            isTrue = false;
        }
        return isTrue;
    }

    @Override
    public void setCode(String code) {
        mKlCode.addTextView(mKlCode.getTextView(code));
    }

    @Override
    public void showTable(TableData<ProduceStepBean> produceStepBeanTableData) {
        mTable.showTable(produceStepBeanTableData);
    }

    @Override
    public void showRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int position, int row, int column) {
                //跳转订单详情
                if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())) {
                    // Only the order-code entry reacts, opening the order detail with the order id
                    // from the arguments; clicks on other values do nothing.
                    setAutoRefresh(false);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mOrderId);
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
                }
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }


    @Override
    public void jumpFragment(String clazzName, Bundle bundle) {
        // Unlike the picker jumps, generic jumps keep auto refresh on.
        setAutoRefresh(true);
        addFragment(getFragment(clazzName), bundle);
    }

    @Override
    public void setMarkData(List<ChooseBaseBean> markList) {
        mScMarkMachine.setData(markList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                // Entry 1 of mMachineList holds the coding machine shown in the summary grid.
                mSelectMark = chooseBaseBean;
                //保存选择的使用喷码数据
                mMachineList.get(1).setValue(mSelectMark.getSingleChooseCode());
                setMachineKeyMark(mMachineList);
            }
        });
        // Picks the first coding machine by default only when the list has items and no saved
        // choice was restored; with list [X, Y] and nothing restored, X is selected and its choose
        // code fills entry 1.
        if (!ListUtils.isNullOrEmpty(markList) && !isSetMark) {
            mScMarkMachine.setSelectItem(markList.get(0));
            mSelectMark = markList.get(0);
            mMachineList.get(1).setValue(markList.get(0).getSingleChooseCode());
            setMachineKeyMark(mMachineList);
        }

        //无数据时重新获取设备数据
        mScMarkMachine.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // Fired when the coding chooser has nothing to show.
                mPresenter.getMachineDetail(true);
            }
        });
    }

    @Override
    public void setLineData(List<ChooseBaseBean> markList) {
        //选择生产线设备
        mScLineMachine.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                setAutoRefresh(false);
                Bundle bundle = new Bundle();
                bundle.putLong("organization_id", mOrId);
                bundle.putInt("useType", 5);
                // When a line is already chosen its values go along in the bundle; with none
                // chosen the picker gets only the organization id and use type.
                if (mSelectLine != null) {
                    bundle.putString("instrumentName", mSelectLine.getSingleChooseCode());
                    bundle.putString("instrumentCode", mSelectLine.getSingleChooseName());
                }
                mPresenter.jumpSelectLineEquipment(bundle);
            }
        });
    }

    @Override
    public void jumpSelectLineEquipment(Bundle bundle) {
        addFragment(new SelectFillingLineEquipmentFragment(), bundle);
    }

    @Override
    public void setLineSelectData(ChooseBaseBean mLine) {
        mScLineMachine.setSelectItem(mLine);
        mSelectLine = mLine;
        isSetLine = true;
    }

    @Override
    public void setPackSelectData(ChooseBaseBean data) {
        instrumentCodes = data.getSingleChooseName();
        instrumentNames = data.getSingleChooseCode();
        mScPackMachine.setSelectItem(data);
    }

    @Override
    public void setMarkSelectData(ChooseBaseBean mMark) {
        mScMarkMachine.setSelectItem(mMark);
        mSelectMark = mMark;
        isSetMark = true;
    }

    @Override
    public void jumpSelectPack(Bundle bundle) {
        // Adds the current pack choice and the organization id so the picker opens with them.
        bundle.putString("instrumentName", instrumentNames);
        bundle.putString("instrumentCode", instrumentCodes);
        bundle.putLong("organization_id", mOrId);
        addFragment(new SelectPackInstrumentFragment(), bundle);
    }

    @Override
    public void setTableEnable(boolean enable) {
        mTable.setButtonEnable(enable);
        mTableEnable = enable;
    }

    @Override
    public void setStepEnable(boolean enable) {
        // Unlike setTableEnable, leaves mTableEnable unchanged.
        mTable.setButtonEnable(enable);

    }

    @Override
    public void setMachineKeyMark(List<KeyValueBean> list) {
        // Keeps the list itself, so onResult and setMarkData can change an entry and call this
        // again to redraw the grid.
        mMachineList = list;
        mMachineKeyRemark.setData(list);
    }

    @Override
    public void jumpRecordDetail(Bundle bundle) {
        addFragment(getFragment("com.gallatix.jndproductstandard.finished.record.view.OriginalDetailFragment"), bundle);
    }

    @Override
    public void jumpRecordList(Bundle bundle) {
        bundle.putBoolean("is_pack", true);
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.storage.view.FinishedCheckRecordFragment"), bundle);
    }

    @Override
    public void lockChoose() {
        // Locks all three choosers and turns the save button into a modify button whose click only
        // unlocks them; unLockChoose restores the save action.
        mScPackMachine.disEnable();
        mScLineMachine.disEnable();
        mScMarkMachine.disEnable();
        saveMachine.setText("修改使用设备");
        mClMachine.setButtonClickListener(this::updateMachineInfo);
    }

    @Override
    public void unLockChoose() {
        mScPackMachine.enable();
        mScLineMachine.enable();
        mScMarkMachine.enable();
        saveMachine.setText("保存使用设备");
        mClMachine.setButtonClickListener(this::saveMachineInfo);
    }

    @Override
    public void jumpEditRecheckOrNot() {
        // Does nothing without a page location, including the literal text "null"; after one jump
        // the location is cleared, so later calls return here.
        if (TextUtils.isEmpty(pageLocation) || "null".equals(pageLocation)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putString("page_location", pageLocation);
        bundle.putLong("order_id", mOrderId);
        addFragment(new EditRecheckFragment(), bundle);
        pageLocation = "";
    }

    private void updateMachineInfo(int position) {
        unLockChoose();
    }

    @Override
    protected void onResult(FragmentResult noticeMsg) {
        //包装设备选择结果
        if (noticeMsg.code == 1507) {
            // The picker returns its list under the Equipment class's simple name.
            List<Equipment> machineList = (List<Equipment>) noticeMsg.mBundle.getSerializable(Equipment.class.getSimpleName());
            // A null list clears the pack chooser text, both saved strings and summary entry 0,
            // then turns auto refresh back on.
            if (machineList == null) {
                mScPackMachine.setText("");
                instrumentCodes = "";
                instrumentNames = "";
                mMachineList.get(0).setValue("");
                setMachineKeyMark(mMachineList);
                setAutoRefresh(true);
                return;
            }
            StringBuilder machineCodeStr = new StringBuilder();
            StringBuilder machineNameStr = new StringBuilder();
            // Joins names and codes with commas in list order; for items named A and B with codes
            // 1 and 2, machineCodeStr becomes "A,B" and machineNameStr "1,2".
            int temp = machineList.size();
            for (int i = 0; i < temp; i++) {
                Equipment machine = machineList.get(i);
                machineCodeStr.append(machine.getName());
                machineNameStr.append(machine.getCode());
                if (i != temp - 1) {
                    machineCodeStr.append(",");
                    machineNameStr.append(",");
                }
            }

            // With that example instrumentCodes gets "1,2", which the chooser shows, and
            // instrumentNames gets "A,B", which fills summary entry 2's neighbour entry 0.
            instrumentCodes = machineNameStr.toString();
            instrumentNames = machineCodeStr.toString();
            mScPackMachine.setText(instrumentCodes);
            mMachineList.get(0).setValue(instrumentNames);
            setMachineKeyMark(mMachineList);

        }

        //生产线设备选择结果
        if (noticeMsg.code == 820) {
            List<Equipment> marks = (List<Equipment>) noticeMsg.mBundle.getSerializable(Equipment.class.getSimpleName());
            // Null and empty lists are treated alike: the line choice becomes an empty bean rather
            // than null, and summary entry 2 is cleared.
            if (marks == null || marks.size() == 0) {
                mScLineMachine.setText("");
                ChooseBaseBean chooseBaseBean = new ChooseBaseBean("", "");
                chooseBaseBean.setSingleChooseCode("");
                mSelectLine = chooseBaseBean;
                mMachineList.get(2).setValue("");
                setMachineKeyMark(mMachineList);
                return;
            }
            StringBuilder markCodeStr = new StringBuilder();
            StringBuilder markNameStr = new StringBuilder();
            StringBuilder markStringStr = new StringBuilder();

            int temp = marks.size();
            // Same joining as for pack equipment: names go to markCodeStr and codes to
            // markNameStr; the chooser shows the codes, while summary entry 2 and the bean's
            // choose code get the names.
            for (int i = 0; i < temp; i++) {
                Equipment mark = marks.get(i);
                markCodeStr.append(mark.getName());
                markNameStr.append(mark.getCode());
                if (i != temp - 1) {
                    markCodeStr.append(",");
                    markNameStr.append(",");
                    markStringStr.append(",");
                }
            }
            ChooseBaseBean chooseBaseBean = new ChooseBaseBean(markNameStr.toString(), markStringStr.toString());
            chooseBaseBean.setSingleChooseCode(markCodeStr.toString());
            mSelectLine = chooseBaseBean;
            mScLineMachine.setText(markNameStr.toString());
            mMachineList.get(2).setValue(markCodeStr.toString());
            setMachineKeyMark(mMachineList);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns auto refresh back on when returning, for example from a picker that switched it
        // off.
        setAutoRefresh(true);
    }
}
