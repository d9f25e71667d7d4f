/*
 * Lists return records as a paged table with a total count, a keyword search bar, a row of
 * check-status tabs and a dispose-status chooser. The presenter supplies all the listeners and
 * loads pages. It calls back showTableData, setTotalCount, jumpDetail and setAutoCheckVisible. The
 * right title-bar buttons open the auto-check screen or the record-selection screen, and each also
 * resets the presenter.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IReturnRecordManageContract;
import com.drarovia.purchase.pack.returnrecord.presenter.ReturnRecordManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReturnRecordManageFragment extends BaseTableFragment implements IReturnRecordManageContract.View {

    private IReturnRecordManageContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_rerurn_record_manage_title));
        titleBar.setOnLeftClickListener(()->{
            openMenu();
        });
        // Buttons are matched by their label text, which must equal the strings used in
        // setAutoCheckVisible. Each one pushes its screen first and then resets the presenter.
        titleBar.setOnRightClickListener((text, position)->{
            if (text.equals(getString(R.string.purchase_auto_check))) {
                addFragment(new AutoCheckFragment());
                mPresenter.reset();
            }
            if (text.equals(getString(R.string.purchase_rerurn_record_add))) {
                addFragment(new SeleteReturnRecordFragment());
                mPresenter.reset();
            }
        });
        // 设置菜单按钮
        titleBar.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        // The initial load passes false for both flags. Refresh sets only the second flag and
        // load-more sets only the first.
        mPresenter.getPackPutInfoPage(false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReturnRecordManagePresenterImpl();
    }

    @Override
    public void showTableData(TableData data) {
        showTable(data);
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getPackPutInfoPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getPackPutInfoPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search and text-change listeners come from the presenter, so filtering state lives
        // there.
        addSearchBar(getString(R.string.purchase_pack_rerurn_record_search_keyword), mPresenter.onSearch(), mPresenter.textChange());
        // A single tab row is built from one string array, with the check-status click listener
        // supplied by the presenter.
        addTabView(mPresenter.onCheckStatusClickListener(), null, new String[][]{getResources().getStringArray(R.array.purchase_check_status_arr_a)});
        initChooseTextView();
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // Result code 793 from a child screen makes the presenter reload the list through
            // getListByChange rather than through getData.
            case 793:
                mPresenter.getListByChange();
                break;
            default :
                break;
        }
    }

    @Override
    public void setTotalCount(Integer countTotal) {
        // The method only forwards to the base class and exists so the presenter can reach it
        // through the View contract.
        super.setTotalCount(countTotal);
    }

    @Override
    public void jumpDetail(Bundle data) {
        addFragment(new ReturnRecordDetailFragment(), data);
    }

    private void initChooseTextView() {
        // Each chooser option's id is its index in the string array, so the third entry gets id 2,
        // and the presenter's listener receives these ids.
        SingleChooseView setType = addChooseTextView(getString(R.string.purchase_rerurn_record_dispose_status), getString(R.string.purchase_rerurn_record_total));
        List<String> typeList = new ArrayList<>();
        Collections.addAll(typeList, getResources().getStringArray(R.array.purchase_dispose_status_arr));
        List<ChooseBaseBean> typeBeans = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            typeBeans.add(new ChooseBaseBean(typeList.get(i), i));
        }
        setType.setData(typeBeans, mPresenter.onChooseViewListener());
    }

    @Override
    public void setAutoCheckVisible(Boolean visible) {
        List<TitleBarRightView> btnList = new ArrayList<>();
        // The auto-check button needs both the visible flag and its permission. The add button
        // depends only on its own permission, so the title bar can end up with zero, one or two
        // buttons.
        if (visible && SystemInfo.isAuthorization("/purchase-server/packCheckReport/addPackCheckReports")) {
            btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_auto_check)));
        }
        if (SystemInfo.isAuthorization("/purchase-server/packPutInfo/addPackPutInfo")) {
            btnList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_rerurn_record_add)));
        }
        getTitleBarView().setRightButton(btnList.toArray(new TitleBarRightView[btnList.size()]));
    }
}
