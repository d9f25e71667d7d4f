/*
 * Edits an instrument that is already in use, offering only its position, calibration period and
 * owning organization, while the instrument code is shown read-only with a note that its main
 * details cannot change. The instrument id comes in through getBundleExtras, getData asks the
 * presenter to load that instrument, and the presenter answers through setBaseInfo. The
 * organization list is fetched only when its chooser reports it has no data, and
 * setCompanyOrganization then reselects the organization cached from the loaded instrument. Period
 * and organization picks go to the presenter as they happen, Save sends the position text, and
 * upEquipmentSucceed closes the page.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IModifyInstrumentUsedContract;
import com.drarovia.jndqualityrelate.instrument.presenter.ModifyInstrumentUsedPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModifyInstrumentUsedFragment extends JndFragment implements IModifyInstrumentUsedContract.View {
    private IModifyInstrumentUsedContract.Presenter mPresenter;
    /**
     * Read from the "id" argument; Bundle.getLong gives 0 when the key is absent, and that value
     * is what getData sends to the presenter.
     */
    private long instrumentId;

    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtPosition;
    private SingleChooseView<ChooseBaseBean> mCtPeriod;
    private SingleChooseView<ChooseBaseBean> mCtOrganization;

    /**
     * Cached in setBaseInfo so that setCompanyOrganization, which receives the organization list
     * separately, can preselect the instrument's current organization.
     */
    private String organizationName = ""; //所属单位 名称
    private long organizationId; //所属单位 ID

    /**
     * 获取关联控制器
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 初始化控制器
     */
    @Override
    public void initPresenter() {
        mPresenter = new ModifyInstrumentUsedPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mJndTitleBar) {
        mJndTitleBar.setTitle(getString(R.string.qualityrelate_modify_instrument));
        mJndTitleBar.setRightButton(TitleBarRightView.getBlueButton(mJndTitleBar.getContext(),
                                                                    getString(R.string.qualityrelate_save)));
        mJndTitleBar.setOnLeftClickListener(() -> removeFragment(ModifyInstrumentUsedFragment.this));

        mJndTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Only the position text is passed here, because the period and organization choices were
     * already handed to the presenter by the chooser callbacks.
     */
    private void onTitleBarRightClick(String s, int i) {
        mPresenter.upInstrumentById(mEtPosition.getText());
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentById(instrumentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_instrument_used;
    }

    @Override
    protected void onView(View view) {
        // The page is a single form, so pull-to-refresh and load-more are turned off before the
        // views are bound.
        setRefreshAndLoadMoreEnable(false);
        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtPosition = view.findViewById(R.id.et_position);
        mCtPeriod = view.findViewById(R.id.ct_period);
        mCtOrganization = view.findViewById(R.id.ct_organization);
        initView();
    }

    private void initView() {
        // The period options come from the presenter's string array, and the chosen option's
        // display name, not its index, is passed back to setPeriod.
        mCtPeriod.setData(Arrays.asList(mPresenter.getCalibratingPeriodStr()),
                          (integer, bean) -> {
                              mPresenter.setPeriod(bean.getSingleChooseName());
                          });
        // 无组织机构数据时再去加载
        mCtOrganization.setOnNoDataListener((() -> mPresenter.getAllCompanyOrganizationAndChildOut()));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        instrumentId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(Instrument mInstrument,
                            List<KeyValueBean> list) {
        // Stored before any drawing so that the organization chooser can reselect this
        // organization once its list is loaded.
        organizationName = mInstrument.getOrganizationName();
        organizationId = mInstrument.getOrganizationId();

        mKeyText.setKeyText("仪器编号：");
        // The key row shows two texts after the label: the instrument code, then the read-only
        // notice tinted with the skin's fillColor.
        List<TextView> viewList = new ArrayList<>();
        viewList.add(mKeyText.getTextView(mInstrument.getCode()));
        viewList.add(mKeyText.getTextView("(仪器已被使用不允许修改主体信息)",
                                          SkinUtil.getInstance().getColorResourceName(mKeyText.getContext(),
                                                                                      R.color.fillColor)));
        mKeyText.addTextView(viewList.toArray(new TextView[viewList.size()]));

        mKeyRemark.setData(list);
        mCtOrganization.setText(mInstrument.getOrganizationName());
        mEtPosition.setText(mInstrument.getPosition());
        // The current period is shown as a bean whose name is its string form and whose value is
        // its int form, for example a period of 12 becomes name "12" and value 12.
        mCtPeriod.setSelectItem(new ChooseBaseBean(String.valueOf(mInstrument.getPeriod()),
                                                   mInstrument.getPeriod().intValue()));
    }

    @Override
    public void setCompanyOrganization(List<ChooseBaseBean> list) {
        // The callback forwards its first argument (the integer), not the bean, to
        // setOrganization.
        mCtOrganization.setData(list,
                                (integer, bean) -> mPresenter.setOrganization(integer));
        // Reselects the organization taken from the loaded instrument, using the cached name and
        // id.
        mCtOrganization.setSelectItem(new ChooseBaseBean(organizationName, organizationId));
    }

    @Override
    public void onOrganizationError(String msg) {
        mCtOrganization.setErrorHint(msg);
    }

    @Override
    public void upEquipmentSucceed() {
        // Called after the presenter reports a successful update; the page closes without
        // returning a result.
        removeFragment(ModifyInstrumentUsedFragment.this);
    }
}
