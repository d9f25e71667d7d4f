/*
 * Shows one finished-product retention record: a key/value remark grid and a table of its
 * observations. The record id comes from the bundle, or from a QR-code jump event when one is
 * passed, and onView asks the presenter to load it. The presenter answers through setKeyRemark,
 * showTable, showButton, onFail and the navigation callbacks. The title's right button asks the
 * presenter for label-print data, which leads to RawFinishLabelPrintFragment, and a
 * "sample_detail_refresh" result reloads the same id.
 */
package com.gallatix.jndproductstandard.finished.sample.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.standard.FinishedReservedObserve;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleDetailContract;
import com.gallatix.jndproductstandard.finished.sample.presenter.SampleDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.TableWidthUtil;

import java.util.List;

/**
 * 成品留样记录-详情
 */
public class SampleDetailFragment extends JndFragment implements ISampleDetailContract.View {

    private ContainerLayout mObserverContainer;
    private JndGridLayout mKeyRemark;
    private TableView mObserverTable;
    private ISampleDetailContract.Presenter mPresenter;

    private TitleBarView mTitleBar;
    /**
     * Read from the bundle; a value of 1 means showButton offers no add-observation action.
     */
    private int mEndStatus;
    private String mId;
    private CodeJumpEvent event;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SampleDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("成品留样记录详情");
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(SampleDetailFragment.this);
            }

            @Override
            public void onRightClick(int position) {
                // The presenter builds the print bundle from this id and answers through
                // toSampleMark.
                mPresenter.toSampleMark(mId);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_sample_detail;
    }

    private void initTitleBar() {
    }

    @Override
    protected void onView(View view) {
        mObserverContainer = view.findViewById(R.id.observer_container);
        mObserverTable = view.findViewById(R.id.observer_table);
        mKeyRemark = view.findViewById(R.id.key_remark);
        initTitleBar();
        // Loading starts here because getData is empty; it relies on mId having been set from the
        // extras.
        mPresenter.getData(mId);
        TableWidthUtil.setTableWidth(mObserverTable);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getString(Constant.ID);
        mEndStatus = extras.getInt("sample_end_status");

        // A QR-code jump event, when present, overrides the plain id. Its dataId is converted with
        // toString, so a null dataId would throw.
        event = extras.getParcelable("qrcode_pass");
        if (event != null) {
            mId = event.dataId.toString();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onFail() {
        // On failure the table is handed null data.
        showTable(null);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> valueBeans) {
        mKeyRemark.setData(valueBeans);
    }

    @Override
    public void showTable(TableData<FinishedReservedObserve> object) {
        mObserverTable.showTable(object);
    }

    @Override
    public void toDetail(Bundle bd) {
        addFragment(new SampleObserverDetailFragment(), bd);
    }

    @Override
    public void showButton() {
        // Records with status 1 get no add action. Otherwise the add button is added only when the
        // user holds the add-observation permission. The click listener is set either way and
        // opens the add screen for this record's id.
        if (mEndStatus != 1) {
            TitleBarRightView detailsEdit = new TitleBarRightView(mObserverContainer.getContext());
            detailsEdit.setText("添加");
            //添加未添加留样权限校验
            if (SystemInfo.isAuthorization("/standard-server/finishedReservedObserve/addFinishedReservedObserve")) {
                mObserverContainer.addButton(detailsEdit);
            }
            mObserverContainer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
                @Override
                public void OnClick(int index) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID, mId);
                    addFragment(new SampleObserverAddFragment(), bundle);
                }
            });
        }
        // The print-label button is set on every call, whatever the end status.
        getTitleBar().setRightButton(new String[]{"打印标签"});
    }

    @Override
    public void toSampleMark(Bundle bundle) {
        addFragment(new RawFinishLabelPrintFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult data) {
        // Only this operation triggers a reload; every other result is ignored.
        if ("sample_detail_refresh".equals(data.operation)) {
            mPresenter.getData(mId);
        }
    }
}
