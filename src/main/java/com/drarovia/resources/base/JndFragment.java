/*
 * Hosts a subclass's own layout inside a shared frame that adds a title bar, a pull-to-refresh and
 * load-more wrapper, and error and empty views inflated only when needed. onCreateView builds this
 * frame, inflates onLayout() into it, recreates the loading dialog, attaches the presenter, and
 * then calls onView followed by initTitleBar. setLoadStatus maps status codes to the loading,
 * success, error and empty states and stops any refresh or load-more animation, and tapping the
 * error view calls getData again. Refresh and load-more start disabled, and setOnlyRefresh or
 * setRefreshAndLoadMoreEnable(true) turns them on.
 */
package com.drarovia.resources.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.view.LoadingDialog;
import com.drarovia.resources.R;
import com.drarovia.resources.view.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 含标题栏、Loading、刷新控件等封装的Fragment
 * 支持刷新，加载更多控件，错误、空数据自动处理
 */
public abstract class JndFragment extends JndBaseFragment {
    private TitleBarView mTitleBar;

    private View root;
    private FrameLayout frame;

    //根据onLayout布局生成
    private View mRootView;
    /**
     * The ViewStubs stay in place until they are first needed; error and empty hold the views they
     * inflated, so each stub is inflated at most once.
     */
    private ViewStub errorViewStub;
    private ViewStub emptyViewStub;
    private View error;
    private View empty;
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsHeader classicsHeader;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_jnd_base, container, false);
        frame = root.findViewById(R.id.frame);
        errorViewStub = root.findViewById(R.id.error);
        emptyViewStub = root.findViewById(R.id.empty);
        mTitleBar = root.findViewById(R.id.titleBar);
        classicsHeader = root.findViewById(R.id.classicsHeader);
        classicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);

        // Inflated against frame so its layout_ attributes apply, but not attached here, because
        // addView attaches it next.
        mRootView = inflater.inflate(onLayout(), frame,false);
        frame.addView(mRootView);

        // skin_2 == 1 picks the white text color; this overrides the color set just after the
        // header was found.
        if (BaseApp.skin_2 == 1){
            classicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
        }else {
            classicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        }

        //初始化Loading与Presenter
        if (mDialog != null && mDialog.isShowing()) {
            // A loading dialog left over from an earlier view creation is closed before a new one
            // replaces it.
            mDialog.dismiss();
        }
        mDialog = new LoadingDialog(inflater.getContext());
        // initPresenter runs before getPresenter, so the presenter exists before it is attached to
        // this fragment and given the application context.
        initPresenter();
        if (getPresenter() != null) {
            getPresenter().attachUi(this);
            getPresenter().setContext(getActivity().getApplicationContext());
        }

        // Refresh and load-more start off; subclasses turn them on in onView or later.
        setRefreshAndLoadMoreEnable(false);

        // onView receives the subclass layout, not the shared root, and runs before the title bar
        // is set up.
        onView(mRootView);
        initTitleBar(mTitleBar);
        return root;
    }

    @Override
    public void setLoadStatus(int status) {
        // 0 is loading, 1 success, 2 error and 3 empty; any other value changes nothing, and each
        // non-loading state stops both the refresh and the load-more animations.
        if (status == 0) {
            showLoading(true);
        } else if (status == 1) {//成功
            showLoading(false);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }
            showSuccess();
        } else if (status == 2) {//加载失败
            showError();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }
            showLoading(false);
        } else if (status == 3) {//数据为空
            showEmpty();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }
            showLoading(false);
        }
    }

    /**
     * 显示加载失败
     */
    public void showError() {
        if (error == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused.
            error = errorViewStub.inflate();
        }

        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
        mRootView.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // Tapping the error view retries through getData; each call sets the listener again,
        // replacing the previous one.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     * 显示空数据
     */
    public void showEmpty() {
        if (empty == null) {
            empty = emptyViewStub.inflate();
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        // The subclass layout is hidden rather than removed, so showSuccess can bring it back
        // unchanged.
        mRootView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    /**
     * 显示正常数据
     */
    public void showSuccess() {
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }

        mRootView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置下拉刷新控件
     * 刷新回调中调用getData获取数据
     */
    public void setOnlyRefresh() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(false);
        // Only the header gets height and drag room; the footer is sized to zero, so no load-more
        // area can be pulled up.
        smartRefreshLayout.setHeaderHeight(100);
        smartRefreshLayout.setHeaderMaxDragRate(1f);
        smartRefreshLayout.setFooterHeight(0);
        smartRefreshLayout.setFooterMaxDragRate(0);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * 设置下拉刷新和上拉加载控件
     *
     * @param showRefreshAndLoadMore
     */
    public void setRefreshAndLoadMoreEnable(boolean showRefreshAndLoadMore) {
        if (showRefreshAndLoadMore) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.setFooterHeight(100);
            smartRefreshLayout.setFooterMaxDragRate(1f);
            smartRefreshLayout.setHeaderHeight(100);
            smartRefreshLayout.setHeaderMaxDragRate(1f);
        } else {
            // Besides disabling both features, this sets every size and drag rate to zero, so
            // neither the header nor the footer can be dragged out.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadmore(false);
            smartRefreshLayout.setFooterHeight(0);
            smartRefreshLayout.setHeaderHeight(0);
            smartRefreshLayout.setFooterMaxDragRate(0);
            smartRefreshLayout.setHeaderMaxDragRate(0);
        }
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * 获取标题栏，可进行标题的设置
     *
     * @return
     */
    protected TitleBarView getTitleBar() {
        return mTitleBar;
    }

    public View getRoot() {
        return root;
    }
}
