/*
 * Edits the selection report of one equipment item. getBundleExtras reads the equipment id and
 * getData asks the presenter to load it. The presenter fills the form through the contract's view
 * callbacks: setBaseInfo, setEquipmentFiltrate and initAuditSignature. A province/city/area picker
 * row is built in code and added to the address field; it keeps the last picked positions in
 * ops1–ops3. Tapping the signature view checks the fields through the presenter, submits the
 * presenter's JSON through the signature dialog, and then hands the same equipment id to the
 * detail screen.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.tools.common.KeyboardUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentFiltrate;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.IEditSelectionReportContract;
import com.drarovia.jndproductionrelate.manage.presenter.EditSelectionReportPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditSelectionReportFragment extends JndFragment implements IEditSelectionReportContract.View {
    /**
     * Created in initPresenter and returned by getPresenter; every data request and validation
     * goes through it.
     */
    private IEditSelectionReportContract.Presenter mPresenter;
    /**
     * Set by getBundleExtras from the "Equipment_id" extra and read by getData and by the
     * post-signature navigation.
     */
    private long equipmentId;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtEquipmentSpecification;
    private JndEditTextView mEtPurpose;
    private JndEditTextView mEtPosition;
    private JndEditTextView mEtFactory;
    private JndEditTextView mEtSupplierName;
    private JndEditTextView mEtLinkman;
    private JndEditTextView mEtLinkmanphone;
    private TableView mTableInvestigateSituation;
    /**
     * These three text views, and tvKey1–tvKey3, live in the picker row inflated in initView, not
     * in the fragment layout. Their text is read back when the signature is validated.
     */
    private TextView mTvProvince;
    private TextView mTvCity;
    private TextView mTvArea;
    private JndEditTextView mEtAddress;
    private JndEditTextView mEtDetailedAddress;
    private JndEditTextView mEtRemark;
    private KeyLinerLayoutTextView mKeyText;
    private MyNestedScrollView mNestedScrollView;
    private JndSignatureNoticeView<Object> mSignatureView;
    /**
     * Last indices chosen in the province/city/area dialog. They start at 0 and are passed back in
     * as the dialog's initial selection, so reopening it shows the previous choice.
     */
    private int ops1, ops2, ops3;
    private TextView tvKey1, tvKey2, tvKey3;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditSelectionReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_edit_selection_report));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.productionrelate_copy_selection_report)));
        titleBarView.setOnLeftClickListener(() -> removeFragment(EditSelectionReportFragment.this));
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String s, int i) {
        // A result with code 1513, handled in onResult, loads the chosen equipment's report into
        // this form.
        addFragment(new SelectEquipmentFragment());
    }

    @Override
    protected void getData() {
        // Depends on getBundleExtras having run first; if the bundle lacked the key,
        // Bundle.getLong returns 0.
        mPresenter.getEquipmentById(equipmentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_selection_report;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtEquipmentSpecification = view.findViewById(R.id.et_equipmentSpecification);
        mEtPurpose = view.findViewById(R.id.et_purpose);
        mEtPosition = view.findViewById(R.id.et_position);
        mEtFactory = view.findViewById(R.id.et_factory);
        mEtSupplierName = view.findViewById(R.id.et_supplierName);
        mEtLinkman = view.findViewById(R.id.et_linkman);
        mEtLinkmanphone = view.findViewById(R.id.et_linkmanphone);
        mEtAddress = view.findViewById(R.id.et_address);
        mEtDetailedAddress = view.findViewById(R.id.et_detailedAddress);
        mTableInvestigateSituation = view.findViewById(R.id.table_investigate_situation);
        mEtRemark = view.findViewById(R.id.et_remark);
        mSignatureView = view.findViewById(R.id.signatureView);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);

        // Must come after the lookups above, because initView uses these fields.
        initView();
    }

    private void initView() {
        mEtLinkmanphone.getInputText().setTelFilter();
        mTableInvestigateSituation.setMinTableWidth10dp();
        TableData mTableData = ProductionrelateTableBean.getCauseInvestigationTable();
        mTableInvestigateSituation.showTable(mTableData);
        ((Column) mTableData.getColumns().get(mTableData.getColumns().size() - 1)).setOnColumnItemClickListener(this::onColumnItemClickListener);
        // Inflated without a parent, so it stays detached until addViews inserts it at index 0 of
        // the address field.
        View rootView = LayoutInflater.from(mEtAddress.getContext()).inflate(R.layout.view_pickcity, null);
        mTvProvince = rootView.findViewById(R.id.tv_sheng);
        mTvCity = rootView.findViewById(R.id.tv_shi);
        mTvArea = rootView.findViewById(R.id.tv_qu);
        tvKey1 = rootView.findViewById(R.id.tv_key1);
        tvKey2 = rootView.findViewById(R.id.tv_key2);
        tvKey3 = rootView.findViewById(R.id.tv_key3);
        mEtAddress.setOnClickListener(v -> {
            // The keyboard is hidden first so it does not cover the picker dialog.
            KeyboardUtil.hideKeyboard(getBaseActivity());
            // The first callback receives the picked names; the second receives their indices,
            // cast to int and stored for the next opening.
            JNDDialogUtils.selectProvinceCityArea(getActivity(), ops1, ops2, ops3,
                    this::setShengShiQu,
                    (pos1, pos2, pos3) -> onShengShiQuPos((int) pos1, (int) pos2, (int) pos3));
        });
        mEtAddress.addViews(rootView, 0);
        // Leaving the detailed-address field while it is empty puts the error on the picker row;
        // any other focus change clears that error.
        mEtDetailedAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && TextUtils.isEmpty(mEtDetailedAddress.getText())) {
                mEtAddress.setErrorHint("供应商地址不能为空");
            } else {
                mEtAddress.setErrorHint("");
            }
        });

    }

    private void onColumnItemClickListener(Column column, String value, Object o, int position) {
        // position indexes the table's item list; the cast assumes every row is a
        // ProductionrelateTableBean.
        ProductionrelateTableBean bean = (ProductionrelateTableBean) mTableInvestigateSituation.getItems().get(position);
        bean.setCheck(!bean.isCheck());
        // Needed so the table redraws with the toggled check state.
        mTableInvestigateSituation.notifyDataChanged();
    }

    private void setShengShiQu(String tvsheng, String tvshi, String tvqu) {
        mTvProvince.setText(tvsheng);
        mTvCity.setText(tvshi);
        mTvArea.setText(tvqu);
        // Once real names are shown, the placeholder key labels are hidden.
        tvKey1.setVisibility(View.GONE);
        tvKey2.setVisibility(View.GONE);
        tvKey3.setVisibility(View.GONE);
        mEtAddress.setErrorHint("");
    }

    private void onShengShiQuPos(int pos1, int pos2, int pos3) {
        this.ops1 = pos1;
        this.ops2 = pos2;
        this.ops3 = pos3;
    }

    @Override
    public void initAuditSignature(Long organizationId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", organizationId);
        // The task is loaded for the organization passed in; showLoading is handed to the view so
        // it can show progress while the task loads.
        mSignatureView.initTask("/productionrelate-server/equipmentFiltrate/getInitEquipmentFiltrateTask", map, this::showLoading);
        mSignatureView.setOnSignatureClickListener(() -> {
            // When isEmpty returns true the click is dropped. The table items are passed along
            // with the text fields, so an unchecked table can also block signing.
            if (mPresenter.isEmpty(mEtEquipmentSpecification.getText(),
                    mEtPurpose.getText(),
                    mEtPosition.getText(),
                    mEtFactory.getText(),
                    mEtSupplierName.getText(),
                    mEtLinkman.getText(),
                    mEtLinkmanphone.getText(),
                    mTvProvince.getText().toString(),
                    mTvCity.getText().toString(),
                    mTvArea.getText().toString(),
                    mEtDetailedAddress.getText(),
                    mEtRemark.getText(),
                    mTableInvestigateSituation.getItems())) {
                return;
            }
            // The callback does something only when b is true. It then posts result code 1512 and
            // replaces this fragment with the detail screen, keyed by the same equipment id. When
            // b is false the form stays open.
            mSignatureView.showDialogGoSignJson(getBaseActivity(), mPresenter.getPublishEquipmentFiltrateTaskJoin(), b ->{
                if (b) {
                    EventBus.getDefault().post(new FragmentResult(1512));
                    Bundle bundle = new Bundle();
                    bundle.putLong("Equipment_id", equipmentId);
                    removeFragmentAndAddFragment(this, new SelectionReportDetailFragment(), bundle);
                }
            });
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong falls back to 0 when the key is absent.
        equipmentId = extras.getLong("Equipment_id");
    }

    @Override
    public void setBaseInfo(Equipment equipment, List<KeyValueBean> list) {
        mKeyText.setKeyText("设备编号：");
        // The equipment code is shown as an added text view after the label.
        mKeyText.addTextView(mKeyText.getTextView(equipment.getCode()));
        mKeyRemark.setData(list);
    }

    @Override
    public void setEquipmentFiltrate(EquipmentFiltrate equipmentFiltrate) {
        mEtEquipmentSpecification.setText(equipmentFiltrate.getEquipmentSpecification());
        mEtPurpose.setText(equipmentFiltrate.getPurpose());
        mEtPosition.setText(equipmentFiltrate.getPosition());
        mEtFactory.setText(equipmentFiltrate.getFactory());
        mEtSupplierName.setText(equipmentFiltrate.getSupplierName());
        mEtLinkman.setText(equipmentFiltrate.getLinkman());
        mEtLinkmanphone.setText(equipmentFiltrate.getLinkmanphone());
        mTvProvince.setText(equipmentFiltrate.getProvince());
        mTvCity.setText(equipmentFiltrate.getCity());
        mTvArea.setText(equipmentFiltrate.getArea());
        // The key labels are emptied here, not hidden as in setShengShiQu, and ops1–ops3 are left
        // unchanged.
        tvKey1.setText("");
        tvKey2.setText("");
        tvKey3.setText("");
        mEtAddress.setErrorHint("");
        // The report's address field fills the detailed-address input; the picker row holds only
        // province, city and area.
        mEtDetailedAddress.setText(equipmentFiltrate.getAddress());
    }

    @Override
    public void setEquipmentSpecificationError(String error, boolean isFirst) {
        // The hint is always set; only when isFirst is false does the form scroll to the field.
        // The error setters below follow the same pattern.
        mEtEquipmentSpecification.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtEquipmentSpecification);
        }
    }

    @Override
    public void setPurposeError(String error, boolean isFirst) {
        mEtPurpose.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtPurpose);
        }
    }

    @Override
    public void setPositionError(String error, boolean isFirst) {
        mEtPosition.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtPosition);
        }
    }

    @Override
    public void setFactoryError(String error, boolean isFirst) {
        mEtFactory.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtFactory);
        }
    }

    @Override
    public void setSupplierNameError(String error, boolean isFirst) {
        mEtSupplierName.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtSupplierName);
        }
    }

    @Override
    public void setLinkmanError(String error, boolean isFirst) {
        mEtLinkman.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtLinkman);
        }
    }

    @Override
    public void setLinkmanphoneError(String error, boolean isFirst) {
        mEtLinkmanphone.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtLinkmanphone);
        }
    }

    @Override
    public void setAddresError(String error, boolean isFirst) {
        // The address error goes on the detailed-address field, while the focus listener in
        // initView puts its error on the picker row.
        mEtDetailedAddress.setErrorHint(error);
        if (!isFirst) {
            mNestedScrollView.setScrollViewscrollTo(mEtDetailedAddress);
        }
    }

    @Override
    public void setInvestigateSituationTableError(String error, boolean isFirst) {
        // With isFirst true this does nothing, since the table has no inline hint; otherwise the
        // error is shown as a message and the table is scrolled into view.
        if (!isFirst) {
            showMessage(error);
            mNestedScrollView.setScrollViewscrollTo(mTableInvestigateSituation);
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // The base handling runs before the code check.
        super.onResult(result);
        if (result.code == 1513) {
            //复制选型报告
            long equipmentId = result.mBundle.getLong("id");
            mPresenter.getEquipmentFiltrateByEquipmentId(equipmentId);
        }
    }
}
