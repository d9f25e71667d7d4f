/*
 * Shows one filling record and lets the user choose the equipment used for it. The presenter loads
 * the record by `mId` and calls back into this view to fill a key/value grid of basic info, an
 * equipment grid, three single-choose pickers and a table. Each picker's no-data listener opens a
 * selection screen. Selections return through `onResult` as lists, which are joined into
 * comma-separated codes and names, pushed to the presenter and written into `mMachineList` at
 * fixed positions 0, 1 and 2. Step screens are chosen by a status number from 1 to 7 in
 * `jumpGoComplete` and `jumpDetail`.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.filling.contract.IFillingRecordContract;
import com.drarovia.jndproduce.filling.presenter.FillingRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public class FillingRecordFragment extends JndFragment implements IFillingRecordContract.View {

    /**
     * Created in `initPresenter`; `onView` calls `mPresenter.onSaveEquipment()`, so the presenter
     * must already exist when the view is built.
     */
    private IFillingRecordContract.Presenter mPresenter;
    //灌装记录 ID
    private long mId;
    private JndGridLayout mKeyRemark, mMachineKeyRemark;
    private ContainerLayout mClMachine;
    private TableView mTable;
    private TitleBarRightView mBtn,mBtnDelete;
    private SingleChooseView mScPackMachine, mScMarkMachine, mScLineMachine;
    /**
     * Set only by `setEquipment`; index 0 holds the filling device, 1 the electronic scale and 2
     * the auxiliary line. `onResult` indexes it directly, so `setEquipment` must have run before
     * any selection result arrives.
     */
    private List<KeyValueBean> mMachineList;
    /**
     * Read from the bundle; when it is non-empty and not the literal text "null", the first layout
     * after `setBasicInfo` opens the recheck edit screen once.
     */
    private String mPageLocation;
    private long mOrganizationId;
    /**
     * Names and codes are comma-joined strings, kept so they can be handed back to the selection
     * screens as the "instrumentName"/"instrumentCode" extras.
     */
    private String mInstrumentNames;
    private String mElectronicScaleNames;
    private String mInstrumentCodes;
    private String mElectronicScaleCodes;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("灌装记录");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // `mId` comes from the "id" extra; `getLong` yields 0 when the extra is absent.
        mPresenter.getFillingInfoById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_recode;
    }

    @Override
    protected void onView(View view) {
        // Pull refresh and load-more are off; auto refresh is on here and is switched off before
        // each picker screen opens.
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        mClMachine = (ContainerLayout) view.findViewById(R.id.cl_machine);
        mScPackMachine = (SingleChooseView) view.findViewById(R.id.sc_pack_machine);
        mScMarkMachine = (SingleChooseView) view.findViewById(R.id.sc_mark_machine);
        mScLineMachine = (SingleChooseView) view.findViewById(R.id.sc_line_machine);
        mMachineKeyRemark = (JndGridLayout) view.findViewById(R.id.machine_key_remark);
        mTable = (TableView) view.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();

        // The save/edit button's click behaviour is owned by the presenter, not by this view.
        mClMachine.setButtonClickListener(mPresenter.onSaveEquipment());
        mScPackMachine.setOnNoDataListener(() -> {
            // Auto refresh is turned off before a picker screen opens; `jumpGoComplete` and
            // `jumpDetail` turn it back on.
            setAutoRefresh(false);
            Bundle bundle = new Bundle();
            bundle.putLong("organization_id", mOrganizationId);
            bundle.putString("instrumentName", mInstrumentNames);
            bundle.putString("instrumentCode", mInstrumentCodes);
            addFragment(new SelectFillingInstrumentFragment(), bundle);
        });
        mScMarkMachine.setOnNoDataListener(() -> {
            setAutoRefresh(false);
            Bundle bundle = new Bundle();
            bundle.putLong("organization_id", mOrganizationId);
            bundle.putString("instrumentName", mElectronicScaleNames);
            bundle.putString("instrumentCode", mElectronicScaleCodes);
            addFragment(new SelectFillingElectronicScaleFragment(), bundle);
        });
        // The line picker sends its bundle (with `useType` 4) through the presenter instead of
        // opening the screen itself; `jumpSelectLineEquipment` below is the view method that adds
        // that screen.
        mScLineMachine.setOnNoDataListener(() -> {
            setAutoRefresh(false);
            Bundle bundle = new Bundle();
            bundle.putLong("organization_id", mOrganizationId);
            bundle.putInt("useType", 4);
            mPresenter.jumpSelectLineEquipment(bundle);
        });
    }

    @Override
    public void jumpSelectLineEquipment(Bundle bundle) {
        addFragment(new SelectFillingLineEquipmentFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        mOrganizationId = extras.getLong("organization_id");
        mPageLocation = extras.getString("page_location");
    }

    @Override
    public void showDeleteButton(Boolean flag) {
        // The delete button is created in every case, but it is put in the title bar only when the
        // user holds the delete permission. The click listener is installed in either case.
        if (flag) {
            mBtnDelete = TitleBarRightView.getRedButton(getContext(), "删除灌装记录");
            if (SystemInfo.isAuthorization("/production-server/fillingInfo/delFillingInfoById")) {
                getTitleBar().setRightButton(new TitleBarRightView[]{mBtnDelete});
            }
            getTitleBar().setOnItemClickListener(new TitleBarView.OnItemClickListener() {
                @Override
                public void onRightClick(int position) {
                    // Deletion runs only after the close dialog's callback fires.
                    JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                        mPresenter.delFillingInfoById(mId);
                    });
                }

                @Override
                public void onLeftClick() {
                    removeFragment(FillingRecordFragment.this);
                }
            });
        } else {
            // Hiding checks for null because the buttons exist only after an earlier
            // `showDeleteButton(true)` or `showSelect` call.
            if (mBtnDelete != null) {
                mBtnDelete.setVisibility(View.GONE);
            }
            if (mBtn != null) {
                mBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> kvs) {
        // A one-shot layout listener: it removes itself after its first call. Clearing
        // `mPageLocation` means later `setBasicInfo` calls never open the recheck screen again.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!TextUtils.isEmpty(mPageLocation) && !"null".equals(mPageLocation)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    bundle.putString("page_location", mPageLocation);
                    addFragment(new FillingEditRecheckFragment(), bundle);
                    mPageLocation = null;
                }

                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mKeyRemark.setData(kvs);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int position, int childPosition, int parentPosition) {
                // Only the value under the production-batch key reacts to a tap; other grid cells
                // are ignored.
                if (getContext().getString(R.string.produce_key_production_batch).equals(keyValueBean.getKey())) {
                    mPresenter.jumpProductBatchDetail();
                }
            }
        });
    }

    @Override
    public void showTable(TableData data) {
        mTable.showTable(data);
    }

    @Override
    public void jumpGoComplete(Bundle bundle, Integer fillingStatus) {
        setAutoRefresh(true);
        // Maps the step number to its edit screen. Cases 4, 6 and 7 add "organization_id" to the
        // bundle. For example, 6 adds the id and opens `FillingCheckOutPutFragment`. A value
        // outside 1–7 opens nothing.
        switch (fillingStatus) {
            case 1:  //清洗消毒前确认
                addFragment(new DisinfectionBeforeFillingEditFragment(), bundle);
                break;
            case 2: //灌装段前确认
                addFragment(new FillingEditStepOperationFragment(), bundle);
                break;
            case 3: //前确认
                addFragment(new FillingEditFirstConfirmFragment(), bundle);
                break;
            case 4: //过程复核
                bundle.putLong("organization_id", mOrganizationId);
                addFragment(new FillingEditRecheckFragment(), bundle);
                break;
            case 5: //清洗消毒后确认
                addFragment(new DisinfectionAfterFillingEditFragment(), bundle);
                break;
            case 6: //灌装计量
                bundle.putLong("organization_id", mOrganizationId);
                addFragment(new FillingCheckOutPutFragment(), bundle);
                break;
            case 7: //灌装工时
                bundle.putLong("organization_id", mOrganizationId);
                addFragment(new FillingWarkingHourFragment(), bundle);
                break;
        }
    }

    @Override
    public void jumpDetail(Bundle bundle, Integer status, int fillingStatus) {
        setAutoRefresh(true);
        // Chooses the detail screen by `status`. `fillingStatus` is used only for step 2, where it
        // is passed on as "filling_status".
        switch (status.intValue()) {
            case 1: //清洗消毒前确认
                addFragment(new DisinfectionBeforeFillingDetailFragment(), bundle);
                break;
            case 2: //灌装段前确认
                bundle.putInt("filling_status", fillingStatus);
                addFragment(new FillingStepOperationDetailFragment(), bundle);
                break;
            case 3: //前确认
                addFragment(new FillingFirstConfirmDetailFragment(), bundle);
                break;
            case 4: //过程复核
                addFragment(new FillingProcessRecheckDetailFragment(), bundle);
                break;
            case 5: //清洗消毒后确认
                addFragment(new DisinfectionAfterFillingDetailFragment(), bundle);
                break;
            case 6: //灌装计量
                addFragment(new FillingActualOutputDetailFragment(), bundle);
                break;
            case 7: //灌装工时
                addFragment(new FillingWarkingHourDetailFragment(), bundle);
                break;
        }
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Result 1507 is the filling-device selection. The list is stored under the `Instrument`
        // class's simple name but read as `Equipment`.
        if (event.code == 1507) {
            //灌装设备选择上一步回调
            List<Equipment> instruments = (List<Equipment>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
            // A null list clears the picker and the cached strings, then returns without telling
            // the presenter or touching `mMachineList`.
            if (instruments == null) {
                mScPackMachine.setText("");
                mInstrumentCodes = "";
                mInstrumentNames = "";
                return;
            }
            StringBuilder names = new StringBuilder();
            StringBuilder codes = new StringBuilder();
            int size = instruments.size();
            // The separator is added only between items. For example, two devices with codes A and
            // B give "A,B", and a single device gives "A".
            for (int i = 0; i < size; i++) {
                Equipment ins = instruments.get(i);
                names.append(ins.getName());
                codes.append(ins.getCode());
                if (i != size - 1) {
                    names.append(",");
                    codes.append(",");
                }
            }
            mInstrumentCodes = codes.toString();
            mInstrumentNames = names.toString();
            mPresenter.setFillingEquipment(mInstrumentCodes, mInstrumentNames);
            // The picker shows codes, while the equipment grid (index 0) shows names.
            mScPackMachine.setText(mInstrumentCodes);
            mMachineList.get(0).setValue(mInstrumentNames);
            setEquipment(mMachineList);
        }
        // Result 821 is the electronic-scale selection. It is handled like 1507, but writes index
        // 1 and calls `setFillingElectronicScale`.
        if (event.code == 821) {
            //电子秤选择完成回调
            List<Instrument> electronicScale = (List<Instrument>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
            if (electronicScale == null) {
                mScMarkMachine.setText("");
                mElectronicScaleCodes = "";
                mElectronicScaleNames = "";
                return;
            }
            StringBuilder names = new StringBuilder();
            StringBuilder codes = new StringBuilder();
            int size = electronicScale.size();
            for (int i = 0; i < size; i++) {
                Instrument ins = electronicScale.get(i);
                names.append(ins.getName());
                codes.append(ins.getCode());
                if (i != size - 1) {
                    names.append(",");
                    codes.append(",");
                }
            }
            mElectronicScaleCodes = codes.toString();
            mElectronicScaleNames = names.toString();
            mPresenter.setFillingElectronicScale(mElectronicScaleCodes, mElectronicScaleNames);
            mScMarkMachine.setText(mElectronicScaleCodes);
            mMachineList.get(1).setValue(mElectronicScaleNames);
            setEquipment(mMachineList);
        }
        if (event.code == 820) {
            //灌装辅助线体选择完成回调
            List<Equipment> lines = (List<Equipment>) event.mBundle.getSerializable(Equipment.class.getSimpleName());
            // Unlike the other two results, an empty or null line list still clears the
            // presenter's line and index 2 and redraws the grid. Line codes and names are not
            // cached in fields.
            if (lines == null || lines.size() == 0) {
                mScLineMachine.setText("");
                mPresenter.setFillingLine("", "");
                mMachineList.get(2).setValue("");
                setEquipment(mMachineList);
                return;
            }
            StringBuilder names = new StringBuilder();
            StringBuilder codes = new StringBuilder();
            int size = lines.size();
            for (int i = 0; i < size; i++) {
                Equipment line = lines.get(i);
                names.append(line.getName());
                codes.append(line.getCode());
                if (i != size - 1) {
                    names.append(",");
                    codes.append(",");
                }
            }
            mPresenter.setFillingLine(codes.toString(), names.toString());
            mScLineMachine.setText(codes.toString());
            mMachineList.get(2).setValue(names.toString());
            setEquipment(mMachineList);
        }
    }

    @Override
    public void setEquipment(List<KeyValueBean> kvs) {
        // Requires at least two entries. The cached names are replaced only by non-empty values,
        // so an empty value at index 0 or 1 keeps the previous name.
        mMachineList = kvs;
        mMachineKeyRemark.setData(kvs);
        KeyValueBean pack = kvs.get(0);
        KeyValueBean mark = kvs.get(1);
        if (!TextUtils.isEmpty(pack.getValue())) {
            mInstrumentNames = pack.getValue();
        }
        if (!TextUtils.isEmpty(mark.getValue())) {
            mElectronicScaleNames = mark.getValue();
        }
    }

    @Override
    public void setChooseDefault(String instruments, String electronicScale, String lines) {
        // Only device and scale codes are cached; the line codes are just displayed.
        mInstrumentCodes = instruments;
        mElectronicScaleCodes = electronicScale;
        mScPackMachine.setText(mInstrumentCodes);
        mScMarkMachine.setText(mElectronicScaleCodes);
        mScLineMachine.setText(lines);
    }

    @Override
    public void removeButton() {
        mClMachine.removerButton();
    }

    @Override
    public void showSelect(Boolean isChoose) {
        // The old button is removed first, so repeated calls never stack buttons. `isChoose`
        // chooses both the button label and whether the pickers are enabled.
        mClMachine.removerButton();
        if (isChoose) {//可编辑
            mBtn = TitleBarRightView.getBlueButton(getContext(), "保存使用设备");
        } else {//不可编辑
            mBtn = TitleBarRightView.getBlueButton(getContext(), "编辑使用设备");
        }
        mClMachine.addButton(mBtn);
        setChooseEnable(isChoose);
    }

    @Override
    public void jumpProductBatchDetail(Bundle bundle) {
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    @Override
    public void setChooseEnable(Boolean isEnable) {
        if (isEnable) {
            mScPackMachine.enable();
            mScMarkMachine.enable();
            mScLineMachine.enable();
        } else {
            mScPackMachine.disEnable();
            mScMarkMachine.disEnable();
            mScLineMachine.disEnable();
        }
    }

    @Override
    public void displayNullDataDialog() {
        // Closing the tip dialog also closes this screen, because the record no longer exists.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "该数据已失效", dialog -> {
            this.removeCurrentFragment();
        });
    }

    @Override
    public void showError(List<Integer> errors) {
        // Only the device and scale picker ids get an error hint; any other id in the list is
        // ignored.
        for (Integer i : errors) {
            if (i == R.id.sc_pack_machine) {
                mScPackMachine.setErrorHint("请选择灌装设备");
            } else if (i == R.id.sc_mark_machine) {
                mScMarkMachine.setErrorHint("请选择电子秤");
            }
        }
    }
}
