/*
 * Shows the detail of one product standard whose id arrives in the bundle. A two-segment tab in
 * the title bar sets type to 0 or 1, and each selection asks the presenter for data again using
 * the id and that type. The presenter answers through setTitle, setBaseInfo, showTestTable and
 * jumpEdit, which fill views bound in onView. getBundleExtras must set mId before getData runs, or
 * the presenter receives a null id.
 */
package com.gallatix.jndproductstandard.standard.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;
import com.gallatix.jndproductstandard.standard.contract.IStanderViewDetailContract;
import com.gallatix.jndproductstandard.standard.presenter.StanderViewDetailPresenterImpl;

import java.util.List;

public class StanderViewDetailFragment extends JndFragment implements IStanderViewDetailContract.View {
    private IStanderViewDetailContract.Presenter mPresenter;

    private TableView mTable;
    /**
     * This is filled from the "id" bundle entry that the list screen supplies.
     */
    private Long mId;

    private ContainerLayout mClBase;
    private ContainerLayout mClBaseInfo;
    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mKlCode;
    /**
     * The value is the selected tab position. Its start value of 0 matches the first segment, so
     * the first load uses the first type.
     */
    private int type = 0;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StanderViewDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("产品标准一览");
        // The tab is inflated with no parent, so its layout parameters are set explicitly below.
        SegmentTabLayout segmentTabLayout = (SegmentTabLayout) getLayoutInflater().inflate(R.layout.view_tab85, null);
        segmentTabLayout.setDividerColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        segmentTabLayout.setmBarColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
        segmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        segmentTabLayout.setTabData(new String[]{"半成品", "成品"});
        // The 40 dp height is converted to pixels for the layout parameters.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenShotUtil.dip2px(getContext(), 40));
        layoutParams.setMarginEnd(10);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        segmentTabLayout.setLayoutParams(layoutParams);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a change of tab reloads the data; reselecting the current tab does nothing.
                type = position;
                getData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        titleBar.setRightButton(new View[]{segmentTabLayout});

        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The back action closes only this fragment, returning to whatever screen added
                // it.
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData(mId, type);
    }

    @Override
    protected int onLayout() {
        return com.gallatix.jndproductstandard.R.layout.fragment_stander_view_detail;
    }

    @Override
    protected void onView(View view) {
        mClBaseInfo = (ContainerLayout) view.findViewById(com.gallatix.jndproductstandard.R.id.cl_base_info);
        mKlCode = (KeyLinerLayoutTextView) view.findViewById(com.gallatix.jndproductstandard.R.id.kl_code);
        mKeyRemark = (JndGridLayout) view.findViewById(com.gallatix.jndproductstandard.R.id.key_remark);
        mClBase = (ContainerLayout) view.findViewById(com.gallatix.jndproductstandard.R.id.cl_base);
        mTable = (TableView) view.findViewById(com.gallatix.jndproductstandard.R.id.table);
        // The table is set up here, before any presenter callback can hand it data.
        mTable.setMinTableWidth10dp();
        mTable.getSmartTable().setNullInterceptListener();
    }


    @Override
    public void jumpEdit(JndBaseFragment fragment, Bundle bundle) {
        addFragment(fragment, bundle);
    }

    @Override
    public void showTestTable(TableData<CellRecyclerBean> data) {
        mTable.showTable(data);
    }

    @Override
    public void setTitle(String name) {
        // The format call adds a fixed suffix after the name supplied by the presenter.
        mClBase.setTitleText(String.format("%s产品标准", name));
    }

    @Override
    public void setBaseInfo(String code, List<KeyValueBean> list) {
        // The code is wrapped in a text view created by the same widget, and that view is then
        // added to it.
        mKlCode.addTextView(mKlCode.getTextView(code));
        mKeyRemark.setData(list);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is absent.
        mId = extras.getLong("id");
    }
}
