/*
 * Shows one semi-finished sample record: its key fields, a table of its observation entries, an
 * add button and a print-label button. getBundleExtras picks the record id, onView binds the views
 * and asks the presenter for data by that id, and the presenter answers through setKeyRemark,
 * showTable, showButton, toDetail and toSampleMark. When the add screen posts
 * "sample_detail_refresh", onResult reloads the same id, so the table shows the new entry.
 */
package com.gallatix.jndproductstandard.half.sample.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.standard.HalfReservedObserve;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleDetailContract;
import com.gallatix.jndproductstandard.half.sample.presenter.HalfSampleDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.TableWidthUtil;

import java.util.List;

/**
 * 半成品留样详情
 */
public class HalfSampleDetailFragment extends JndFragment implements IHalfSampleDetailContract.View {

    /**
     * Filled only through showTable; onFail hands it null rather than leaving the call unmade.
     */
    private TableView mObserverTable;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mObserverContainer;
    private IHalfSampleDetailContract.Presenter mPresenter;
    /**
     * Record id used by onView, the print action, the add button and onResult, so getBundleExtras
     * must set it before onView runs, or the presenter is asked for a null id.
     */
    private String mId;
    /**
     * Bundle.getInt returns 0 when "sample_end_status" is absent, so a caller that omits it gets
     * the add button as if the sample were still open.
     */
    private int mEndStatus;
    private CodeJumpEvent event;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfSampleDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("半成品留样记录详情");
        // The right click index is ignored because showButton sets exactly one right button, the
        // print-label one.
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(HalfSampleDetailFragment.this);
            }

            @Override
            public void onRightClick(int i) {
                mPresenter.toSampleMark(mId);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_sample_detail;
    }

    @Override
    protected void onView(View view) {
        mObserverContainer = view.findViewById(R.id.observer_container);
        mObserverTable = view.findViewById(R.id.observer_table);

        mKeyRemark = view.findViewById(R.id.key_remark);
        initObserverContainer();

        // First load; the presenter's callbacks fill the grid and table and decide the buttons.
        mPresenter.getData(mId);
    }

    private void initObserverContainer() {
        // Applies the module's shared column-width setup before any data reaches the table.
        TableWidthUtil.setTableWidth(mObserverTable);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getString(Constant.ID);
        mEndStatus = bundle.getInt("sample_end_status");

        // A scanned-code event takes priority: when present, its dataId replaces the id read from
        // Constant.ID, e.g. an event with dataId 42 makes mId "42".
        event = bundle.getParcelable("qrcode_pass");
        if(event != null){
            mId = event.dataId.toString();
        }
    }

    @Override
    public void onFail() {
        // A failed load goes through the same path as a successful one, with null as the table
        // data.
        showTable(null);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyRemarks) {
        mKeyRemark.setData(keyRemarks);
    }

    @Override
    public void showTable(TableData<HalfReservedObserve> tableData) {
        mObserverTable.showTable(tableData);
    }

    @Override
    public void toDetail(Bundle bundle) {
        // The presenter builds the bundle, so this view only pushes the observation detail screen.
        addFragment(new HalfSampleObserverDetailFragment(), bundle);
    }

    @Override
    public void showButton() {
        // 1 表示留样已结束，不再允许添加观察明细
        if (mEndStatus != 1) {
            // The button is built only for open samples, but it is added to the container only if
            // the user holds the add-observe permission.
            TitleBarRightView barRightView = new TitleBarRightView(mObserverContainer.getContext());
            barRightView.setText("添加");
            boolean add = SystemInfo.isAuthorization("/standard-server/halfReservedObserve/addHalfReservedObserve");
            if (add) {
                mObserverContainer.addButton(barRightView);
            }
            // The listener is set even without the button; with no button added there is nothing
            // to trigger it.
            mObserverContainer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
                @Override
                public void OnClick(int position) {
                    Bundle bundle = new Bundle();
                    // The add screen needs the record id to attach the new observation; after
                    // saving it posts "sample_detail_refresh", which onResult below handles.
                    bundle.putString(Constant.ID, mId);
                    addFragment(new HalfSampleObserverAddFragment(), bundle);
                }
            });
        }

        // The print-label button is set whatever the end status, so ended samples can still be
        // printed.
        getTitleBar().setRightButton(new String[]{"打印标签"});
    }

    @Override
    public void toSampleMark(Bundle bundle) {
        addFragment(new RawHalfLabelPrintFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only this operation triggers a reload; other results are ignored.
        if ("sample_detail_refresh".equals(fragmentResult.operation)) {
            mPresenter.getData(mId);
        }
    }
}
