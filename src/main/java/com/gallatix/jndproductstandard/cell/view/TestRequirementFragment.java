/*
 * Shows the test requirements of one module as swipeable tabs. getBundleExtras stores the module
 * id from the arguments, and onView binds the TabLayout and ViewPager, styles the tab strip by
 * skin and asks the presenter to load that id. The presenter answers through onTestTitleContents
 * with parallel lists of web views and titles. onView relies on mPresenter and id_2 having been
 * set first, by initPresenter and getBundleExtras.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.adapter.TestRequirementFragmentAdapter;
import com.gallatix.jndproductstandard.cell.contract.ITestRequirementContract;
import com.gallatix.jndproductstandard.cell.presenter.TestRequirementPresenterImpl;

import java.util.List;

/**
 * 试验要求
 */
public class TestRequirementFragment extends JndFragment implements ITestRequirementContract.View {
    private TabLayout mTabLayout;//标题选项卡
    private ViewPager mViewPager;//表内容
    private WebView webView;
    private ITestRequirementContract.Presenter mPresenter;

    /**
     * Stays 0 until getBundleExtras runs, and is also 0 when the bundle holds no long under
     * Constant.ID.
     */
    private long id_2;//具体一个模块的id


    /**
     * initPresenter
     */
    @Override
    public void initPresenter() {
        // Must run before onView, which calls mPresenter without a null check.
        mPresenter = new TestRequirementPresenterImpl();
    }

    /**
     * getPresenter
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("试验要求");
        // The back button on the title bar removes this fragment itself.
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    /**
     * Left empty, because the load request goes out from onView instead.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_test_requirement;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        id_2 = bundle.getLong(Constant.ID);
    }

    @Override
    protected void onView(View mRootView) {
        mTabLayout = mRootView.findViewById(R.id.tablayout);
        mViewPager = mRootView.findViewById(R.id.viewPager);
        // A skin value of 1 picks the white title background, and any other value falls back to
        // the default one.
        if (BaseApp.skin_2 == 1) {
            mTabLayout.setBackgroundResource(R.drawable.background_round_container_title_white);
        } else {
            mTabLayout.setBackgroundResource(R.drawable.background_round_container_title);
        }
        //根据id查找具体信息
        mPresenter.getCompanyItemTestRequireById(id_2);
    }

    /**
     * 试验要求
     */
    @Override
    public void onTestTitleContents(List<WebView> webViewList, List<String> mTitleList) {
        TestRequirementFragmentAdapter adapter = new TestRequirementFragmentAdapter(webViewList, mTitleList);
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter so that the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);

    }
}
