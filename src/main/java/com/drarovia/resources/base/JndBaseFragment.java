/*
 * Base fragment that forwards navigation calls to its host JndBaseActivity, relays EventBus events
 * to hooks that subclasses override, and checks for app updates. onAttach stores the host activity
 * and onDetach clears it, and the navigation methods delegate only while it is set. An update
 * request starts in onActivityCreated and again each time the fragment is shown. Its callback
 * shows UpdateDialog only when the server version is newer and the fragment is not hidden.
 * onDestroy cancels any pending request and passes the teardown to the dialog.
 */
package com.drarovia.resources.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.base.tools.LogUtil;
import com.base.tools.action.Action0;
import com.base.tools.system.SystemUtils;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.CodeDetailEvent;
import com.raltelin.asenbase.event.EvenBusAddFragment;
import com.raltelin.asenbase.event.EventOpenMenu;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetSysVersionManagementBySystemTypeAndPortTypeOut;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.view.dialog.UpdateDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础Fragment
 */
public abstract class JndBaseFragment extends BaseFragment implements MenuControl, FragmentControl {
    /**
     * Set in onAttach and cleared in onDetach; the delegating navigation methods check it for
     * null, so calls made while detached do nothing.
     */
    private JndBaseActivity baseActivity;
    /**
     * Handle of the latest update request; it is disposed before a new check starts on reshow and
     * in onDestroy.
     */
    private Disposable updateDisposable;
    /**
     * Last value passed to onHiddenChanged; the update callback reads it so that a response
     * arriving while the fragment is hidden shows no dialog.
     */
    private boolean hidden;
    /**
     * Read only when the fragment is shown again in onHiddenChanged, so it never triggers getData
     * on first display.
     */
    private boolean isAutoRefresh = false;//是否自动刷新

    /**
     * 返回BaseActivity
     */
    public JndBaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a JndBaseActivity; any other activity throws
        // ClassCastException here.
        baseActivity = (JndBaseActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Once this is null, the guarded navigation methods become no-ops after detaching.
        baseActivity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recomputes density from a 1200 design width before the view is inflated, so layouts
        // scale to the host screen width.
        AutoSize.autoConvertDensity(getBaseActivity(), 1200, true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Default does nothing; subclasses override it to reload when a FragmentTableRefreshEvent
     * arrives, with showToast taken from that event.
     */
    protected void onFragmentTableRefresh(boolean showToast) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A clickable, focusable root consumes touches on its empty areas, so they do not reach
        // views of fragments stacked beneath it.
        view.setClickable(true);
        view.setFocusableInTouchMode(true);
        view.setEnabled(true);
        view.setFocusable(true);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First update check, made once the activity exists.
        getSysVersionManagementBySystemTypeAndPortType();//应用更新
    }

    /**
     * 设置自动刷新数据，Fragment再次显示时生效
     * @param autoRefresh
     */
    public void setAutoRefresh(boolean autoRefresh) {
        // Takes effect only on a later onHiddenChanged(false), not immediately.
        isAutoRefresh = autoRefresh;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Stored before anything else so that an update callback arriving later sees the current
        // visibility.
        this.hidden = hidden;
        if (!hidden) {
            // Cancelling the previous request first keeps at most one check from this fragment
            // pending, so a stale response cannot open a second dialog.
            if (updateDisposable != null) {
                updateDisposable.dispose();
            }

            getSysVersionManagementBySystemTypeAndPortType();//应用更新
        }

        if (!hidden) {
            // Example: after setAutoRefresh(true), hiding and then showing the fragment runs
            // getData once per reshow.
            if (isAutoRefresh) {
                getData();
            }

            // Re-adds the fullscreen flag on every reshow, which keeps the status bar hidden.
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        }
        LogUtil.d(this+"","onHiddenChanged"+hidden);
    }

    public void openMenu() {
        // Opening the menu is left to whatever handles EventOpenMenu.
        EventBus.getDefault().post(new EventOpenMenu());//打开菜单
    }

    /**
     * 监听全局事件返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResult(FragmentResult fragmentResult) {
        // Delivered on the main thread; the default onResult ignores it.
        onResult(fragmentResult);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentTableRefresh(FragmentTableRefreshEvent fragmentTableRefreshEvent) {
        onFragmentTableRefresh(fragmentTableRefreshEvent.showToast);
    }

    /**
     * 监听全局事件添加Fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusAddFragment(EvenBusAddFragment fragment) {
        // Ignores the event when the top fragment already has the requested class name, so
        // repeated events do not stack duplicates; otherwise the fragment returned by getFragment
        // for that name is added with the event's bundle.
        if (getBaseActivity().getLastFragment().getClass().getName().equals(fragment.fragment)){
            return;
        }
        addFragment(getFragment(fragment.fragment), fragment.bundle);
    }

    protected void onResult(FragmentResult fragmentResult) {

    }

    /**
     * 将显示的View，设置为不可获取焦点，不可获取滚动事件
     * @param views
     */
    public void setNestedScrollingDisEnabled(View... views){
        // Null entries are skipped, and an empty argument list does nothing.
        for (View view : views) {
            if (view != null){
                view.setEnabled(false);
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                view.setNestedScrollingEnabled(false);
            }
        }
    }


    /**
     * 发送全局事件，清除Fragment
     *
     * @param code
     */
    public void removeFragment(Fragment fragment, int code) {

        // Subscribers receive only the code, through onFragmentResult.
        EventBus.getDefault().post(new FragmentResult(code));

        removeFragment(fragment);
    }

    public void removeFragment(Fragment fragment, FragmentResult fragmentResult) {

        EventBus.getDefault().post(fragmentResult);

        removeFragment(fragment);
    }

    @Override
    public boolean containsFragment(String var) {
        // Returns false while detached.
        if (getBaseActivity() != null) {
            return getBaseActivity().containsFragment(var);
        }

        return false;
    }

    @Override
    public void addFragment(Fragment fragment, String var2) {
        if (getBaseActivity() != null) {
            getBaseActivity().addFragment(fragment, var2);
        }
    }

    @Override
    public void removeFragment(Fragment fragment) {
        if (getBaseActivity() != null) {
            getBaseActivity().removeFragment(fragment);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        if (getBaseActivity() != null) {
            getBaseActivity().replaceFragment(fragment);
        }
    }

    @Override
    public Fragment getLastFragment() {
        // Returns null instead of delegating; onEvenBusAddFragment reads the top fragment from
        // getBaseActivity().getLastFragment() directly.
        return null;
    }

    @Override
    public void removeLastTwoFragment() {
        if (getBaseActivity() != null) {
            getBaseActivity().removeLastTwoFragment();
        }
    }

    @Override
    public void removeTwoFragment() {
        if (getBaseActivity() != null) {
            getBaseActivity().removeTwoFragment();
        }
    }

    @Override
    public void addFragmentWithAnimation(Fragment fragment) {
        if (getBaseActivity() != null) {
            getBaseActivity().addFragmentWithAnimation(fragment);
        }
    }

    @Override
    public void addFragment(Fragment fragment, Bundle bundle) {
        if (getBaseActivity() != null) {
            getBaseActivity().addFragment(fragment, bundle);
        }
    }

    @Override
    public void addFragment(Fragment fragment) {
        if (getBaseActivity() != null) {
            getBaseActivity().addFragment(fragment);
        }
    }

    @Override
    public void removeCurrentFragment() {
        if (getBaseActivity() != null) {
            getBaseActivity().removeCurrentFragment();
        }
    }

    @Override
    public void replaceFragmentAndSelect(Fragment fragment, Bundle bundle) {
        if (getBaseActivity() != null) {
            getBaseActivity().replaceFragmentAndSelect(fragment, bundle);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, Bundle bundle) {
        if (getBaseActivity() != null) {
            getBaseActivity().replaceFragment(fragment, bundle);
        }
    }

    @Override
    public void replaceFragmentAndAddFragment(Fragment fragment, Fragment newFragment, Bundle fragmentBundle, Bundle newFragmentBundle) {
        if (getBaseActivity() != null) {
            getBaseActivity().replaceFragmentAndAddFragment(fragment, newFragment, fragmentBundle, newFragmentBundle);
        }
    }

    @Override
    public void removeFragmentAndAddFragment(Fragment removeFragment, Fragment newFragment, Bundle fragmentBundle) {
        if (getBaseActivity() != null) {
            getBaseActivity().removeFragmentAndAddFragment(removeFragment, newFragment, fragmentBundle);
        }
    }

    @Override
    public void selectTwo(String tag) {
        if (getBaseActivity() != null) {
            getBaseActivity().selectTwo(tag);
        }
    }

    @Override
    public void setHeaderImage(String url) {
        if (getBaseActivity() != null) {
            getBaseActivity().setHeaderImage(url);
        }
    }

    @Override
    public void setMenuInfo(UserLogging userLogging) {
        if (getBaseActivity() != null) {
            getBaseActivity().setMenuInfo(userLogging);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending update request so its callback cannot run after destruction.
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }

        // Runs after the request is disposed, so this fragment's callback cannot show the dialog
        // after this teardown.
        UpdateDialog.get(getActivity()).onDestroy();//应用更新

        super.onDestroy();
    }

    @Override
    public void goBack(Intent intent) {
        // The intent is ignored; going back only removes this fragment through the host.
        removeFragment(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanCode(CodeDetailEvent codeDetailEvent) {
        // Passes the event to onScanCodeBack, whose default does nothing.
        onScanCodeBack(codeDetailEvent);
    }

    /**
     * 物理返回键处理，处理返回true，未处理返回false
     * @param backAction0
     */
    protected void setPhysicalBack(Action0<Boolean> backAction0){

    }

    public void onScanCodeBack(CodeDetailEvent codeDetailEvent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the update dialog obtained for this activity.
        UpdateDialog.get(getActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);//应用更新
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the update dialog as well.
        UpdateDialog.get(getActivity()).onActivityResult(requestCode,resultCode,data);//应用更新
    }

    /**
     * 根据系统版本获取信息
     */
    private void getSysVersionManagementBySystemTypeAndPortType() {
        // Returns early unless UpdateFragmentFactory approves this class name, so only listed
        // fragments check for updates.
        if (!UpdateFragmentFactory.getFragment(this.getClass().getName()))
            return;

        // The returned disposable is stored so that reshow and onDestroy can cancel this request.
        this.updateDisposable = JndSystemApi.getSysVersionManagementBySystemTypeAndPortType(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetSysVersionManagementBySystemTypeAndPortTypeOut> responseData = new ResponseData<>(response.body(), GetSysVersionManagementBySystemTypeAndPortTypeOut.class);
                // Acts only on code 200 with non-null data; any other response is ignored without
                // notice.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetSysVersionManagementBySystemTypeAndPortTypeOut data = responseData.getData();
                    // Example: installed version 41 and server version 42 open the dialog, while
                    // 42 against 42 does nothing.
                    int versionCode = SystemUtils.getVerCode(BaseApp.getInstance().getApplicationContext());
                    //判断APP版本号
                    if (versionCode < data.getVersionCode()) {
                        boolean isForce = false;//是否强制更新
                        // Only an isForce value of 1 makes the update forced; any other value
                        // gives an optional update.
                        if (data.getIsForce() == 1) {
                            isForce = true;
                        }
                        // This check comes after the version comparison, so a hidden fragment
                        // skips the dialog until its next reshow makes a new request.
                        if (hidden) {
                            return;
                        }

                        // Passes the message, download URL, force flag and version name to the
                        // dialog.
                        UpdateDialog.get(getActivity()).show(data.getMessage(), data.getUrl(), isForce, data.getVersionName());
                    }
                }
            }
        });
    }

    @Override
    public void noMoreData(boolean show) {

    }
}
