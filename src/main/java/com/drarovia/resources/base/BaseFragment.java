/*
 * Base for screens that share a loading dialog, bind an MVP presenter and react to EventBus
 * events. onCreate requires a nonzero layout id, registers with EventBus and passes any arguments
 * to getBundleExtras; onCreateView inflates that layout, builds a fresh LoadingDialog, creates and
 * attaches the presenter, then hands the view to onView; onActivityCreated then calls getData.
 * Opening the dialog happens at once, while closing is posted on a Handler after delay
 * milliseconds, and a start that arrives before that cancels the pending close, so the dialog
 * stays on screen. onDestroyView detaches the presenter, and onDestroy dismisses the dialog and
 * unregisters from EventBus.
 */
package com.drarovia.resources.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.tools.LogUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.AutoSizeEvent;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.event.RemoveCurrentFragmentEvent;
import com.raltelin.asenbase.event.ShowLoadingEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.raltelin.asenbase.view.LoadingDialog;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Replaced on every onCreateView, with any showing instance dismissed first;
     * startProgress(boolean) also creates one if it is still null.
     */
    protected LoadingDialog mDialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the dismiss runnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Checks for null and for showing, so running it twice, or before any dialog exists, does
     * nothing.
     */
    private Runnable dismissDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if(mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };
    /**
     * Milliseconds between closeProgress and the actual dismiss; with 300 the dialog hides about
     * 0.3 s after the call.
     */
    private int delay = 300;


    /**
     * 默认300ms消失，传0或者负数则会立刻消失，不需要delay
     * @param time
     */
    public void setDialogDelayDismissTimeMilliSecond(int time) {
        // Only later closeProgress calls use the new value; a dismiss already posted keeps its old
        // delay. Zero or negative is still posted, so it runs on the next pass of the message
        // queue rather than inside the call.
        delay = time;
    }

    /**
     * 获取传递的数据
     * @param bundle
     */
    protected abstract void getBundleExtras(Bundle bundle);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String className = getClass().getSimpleName();
        // Checked before any inflation, so a subclass returning 0 fails at creation with
        // IllegalArgumentException.
        if(onLayout() == 0) {
            Log.e(className, "You must return a right contentView layout resource Id");
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        // The isRegistered check keeps a second onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle args = getArguments();
        // When no arguments were set, getBundleExtras is not called at all.
        if(args != null) {
            getBundleExtras(args);
        }
        // Installs a VM policy built from a fresh builder, replacing any policy set earlier in the
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        LogUtil.d(getClass().getSimpleName(), " onCreate");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoading(ShowLoadingEvent loadingEvent) {
        // Runs on the main thread; every registered fragment instance receives the event and opens
        // or schedules the close of its own dialog.
        showLoading(loadingEvent.isShowLoading());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(onLayout(), container, false);
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new LoadingDialog(getContext());
        // initPresenter must create the presenter before getPresenter is read; the presenter gets
        // the application context rather than the activity.
        initPresenter();
        if(getPresenter() != null) {
            getPresenter().attachUi(this);
            getPresenter().setContext(getActivity().getApplicationContext());
        }
        // onView runs after the presenter is attached, so subclasses can already use it there.
        onView(v);
        LogUtil.d(getClass().getSimpleName(), " onCreateView");
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(getClass().getSimpleName(), " onViewCreated");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtil.d(getClass().getSimpleName(), " onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(getClass().getSimpleName(), " onDetach");
    }


    @Override
    public void showLoading(boolean pullDown) {
        // true opens the dialog with outside touches not cancelling it; false schedules the
        // delayed close.
        if(pullDown) {
            startProgress(false);
        } else {
            closeProgress();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(getClass().getSimpleName(), " setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(getClass().getSimpleName(), " onActivityCreated");
        // Called after onCreateView and onView, so views and presenter exist when data loading
        // starts.
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(getClass().getSimpleName(), " onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(getClass().getSimpleName(), " onResume");
    }

    @Override
    public void showMessage(String message) {
        BaseApp.getInstance().toast(message);
    }

    @Override
    public void showMessage(String message, long duration) {
        BaseApp.getInstance().toastOnDelay(message, duration);
    }

    protected abstract int onLayout();

    protected abstract void getData();

    protected abstract void onView(View view);

    protected abstract void initTitleBar(TitleBarView titleBarView);

    @Override
    public void onDestroy() {
        LogUtil.d(getClass().getSimpleName(), " onDestroy");
        // The dialog is dismissed at once, before the fragment is destroyed.
        handler.removeCallbacks(dismissDialogRunnable);
        dismissDialogRunnable.run();
        super.onDestroy();
        // Unregistering happens after the dialog is dismissed and super.onDestroy has run.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView so the presenter drops this view before its views
        // are released.
        if(getPresenter() != null) {
            getPresenter().detachUi();
        }
        super.onDestroyView();
    }

    public abstract void initPresenter();

    public abstract BasePresenter getPresenter();

    public boolean isLoading() {
        // Only valid once mDialog exists, that is after onCreateView or startProgress(boolean) has
        // created it.
        return mDialog.isShowing();
    }

    //向前退回物理返回键是否拦截
    public boolean handleBackPhysics() {
        // JndBaseActivity.onKeyDown returns this value for the fragment classes it lists by name,
        // in place of the activity's default back-key handling.
        return false;
    }

    public Fragment getFragment(String name) {
        // Returns null for an empty name, an unknown class or a class without an accessible
        // no-argument constructor.
        if(!TextUtils.isEmpty(name)) {
            try {
                Class<?> clazz = Class.forName(name);
                Fragment fragment = (Fragment) clazz.newInstance();
                return fragment;
            } catch (ClassNotFoundException | IllegalAccessException | java.lang.InstantiationException e) {
                return null;
            }
        }
        return null;
    }

    public void startProgress(String msg) {
        // This call does nothing while the fragment is hidden. While the dialog is already showing
        // it only cancels a pending delayed dismiss, so a visible dialog keeps its old text.
        if(isHidden()) {
            return;
        }
        if(null != mDialog &&  !mDialog.isShowing()) {
            mDialog.show();
            mDialog.setLoadingText(msg);
        } else {
            handler.removeCallbacks(dismissDialogRunnable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when a hidden fragment is shown again, for example when
        // JndBaseActivity.removeFragment shows the one below, so the menu width is recomputed.
        if(!hidden) {
            EventBus.getDefault().post(new AutoSizeEvent());
        }
    }

    public void startProgress() {
        startProgress(false);
    }

    @Override
    public void startProgress(boolean touchCancel) {
        // Hidden fragments never open the dialog, even when a ShowLoadingEvent asks for it.
        if(isHidden()) {
            return;
        }
        // The outside-touch flag is applied on every call, even when the dialog is already
        // showing; removeCallbacksAndMessages(null) clears every pending message on this handler,
        // not only the dismiss.
        if(null != mDialog) {
            mDialog.setCanceledOnTouchOutside(touchCancel);
            if(!mDialog.isShowing()) {
                mDialog.show();
            } else {
                handler .removeCallbacksAndMessages(null);
            }
        } else {
            // Creates the dialog lazily when this runs before onCreateView has built one.
            mDialog = new LoadingDialog(getContext());
            mDialog.setCanceledOnTouchOutside(touchCancel);
            if(!mDialog.isShowing()) {
                mDialog.show();
            } else {
                handler .removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void closeProgress() {
        // Each call posts another dismiss without removing earlier ones. Example with delay 300:
        // closeProgress at 0 ms, then startProgress at 100 ms, removes the pending dismiss and the
        // dialog stays open.
        handler.postDelayed(dismissDialogRunnable, delay);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsonNull(NullJsonEvent nullJsonEvent) {
        // Fragments whose full class name JsonNullMustFilter contains ignore the event; every
        // other registered instance shows a tip dialog whose callback posts
        // RemoveCurrentFragmentEvent.
        if(JsonNullMustFilter.containKey(getClass().getName())) {
            return;
        }

        JNDDialogUtils.showSingleTipsDialog(getContext(), "数据失效", new Action0<Dialog>() {
            @Override
            public void call(Dialog param) {
                EventBus.getDefault().post(new RemoveCurrentFragmentEvent());
            }
        });
    }
}
