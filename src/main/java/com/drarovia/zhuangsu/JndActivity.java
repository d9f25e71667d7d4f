/*
 * Main screen that hosts a stack of fragments in a frame layout, with a left folding menu and a
 * right menu inside one DrawerLayout and a floating notification button. It opens on LoginFragment
 * and hands navigation decisions to JndPresenterImpl, which calls back through the
 * Contract.Navigation methods here to fill the menu, show or hide the floating button and lock the
 * drawers. A menu pick only stores the chosen fragment and closes the drawer; the drawer-closed
 * listener then swaps it in. EventBus subscriptions and two broadcast receivers, registered in
 * onCreate and unregistered in onDestroy, let other modules open screens, show toasts, relay chat
 * dialogs and track low battery.
 */
package com.drarovia.zhuangsu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.base.tools.LogUtil;
import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action2;
import com.base.tools.common.SPUtil;
import com.base.tools.fileselect.FileSelectUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.EventOpenMenu;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FileStartSearchEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.HideEvent;
import com.raltelin.asenbase.event.LockMenuEvent;
import com.raltelin.asenbase.event.RightMenuEvent;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.event.ShowLoadingEvent;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.event.SlideMenuEvent;
import com.raltelin.asenbase.event.ToastActivityEvent;
import com.raltelin.asenbase.event.TvLoginEvent;
import com.drarovia.api.Api;
import com.drarovia.api.SystemApi;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.callback.JndCodeExceptionImpl;
import com.drarovia.api.callback.JndHandlerHttpCodeExceptionCallbackImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;
import com.drarovia.api.system.out.Resource;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.jndhttp.JndHttpHelper;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndpermission.JndPermissionUtil;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.jndpermission.callback.PermissionDeniedCallback;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.login.view.LoginFragment;
import com.drarovia.jndsystem.transactioncenter.util.TimedTaskUtil;
import com.drarovia.jndsystem.transactioncenter.view.TransactionCenterFragment;
import com.drarovia.jndsystem.tvlogin.view.SelectLineFragment;
import com.drarovia.resources.base.JndBaseActivity;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.pdf.PDFActivity;
import com.drarovia.resources.util.scan.DefinedActivity;
import com.drarovia.resources.view.SuspensionView;
import com.drarovia.resources.view.menu.FoldingMenuRightView;
import com.drarovia.resources.view.menu.FoldingMenuView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.ShowCustomLevelDialogEvent;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.listener.OnSubmitOfflineMessageListener;
import com.moor.imkf.utils.MoorUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.rosuh.filepicker.config.FilePickerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.observe.SkinObservable;

/**
 * Acts as the navigation target for the presenter and as the item listener for the left folding
 * menu.
 */
public class JndActivity extends JndBaseActivity implements View.OnClickListener, Contract.Navigation, FoldingMenuView.OnMenuListener {

    public static final String TAG = "JndActivity";

    /**
     * Created in onView and used by many callbacks, so events that reach it before onView has run
     * would find it null.
     */
    private JndPresenterImpl mPresenter;

    private FoldingMenuView mfMenuView;

    private FoldingMenuRightView mfMenuViewRight;

    private SuspensionView mSuspensionView;

    private DrawerLayout drawerLayout;

    /**
     * Pending destination picked from a menu. It is set by closeMenuNeedShowFragment and consumed
     * then cleared by replaceClickFragment once the drawer has finished closing.
     */
    private Fragment clickFragment;

    private ImageView mIvElc;

    private FrameLayout mFlElc; // 电池的容器
    private FrameLayout mFrameLayout; // fragment容器
    private boolean mNoElc = false; // 当前电量是否过低
    private boolean mShowPage = false; // 当前页面是否显示悬浮球

    /**
     * Cached unread chat count shown on the menus. Null means unknown, which makes the next menu
     * opening fetch it from the service; openCustom resets it to null so the count is fetched
     * again after a chat.
     */
    private Integer mUnreadCount = null;

    @Override
    protected int onLayout() {
        return R.layout.activity_jnd;
    }

    private boolean isStartRightMove = false; // 开始向右移动
    /**
     * Ensures each swipe gesture triggers at most one drawer action; cleared when the gesture
     * ends.
     */
    private boolean isPostEvent = false;
    /**
     * Accumulated movement, computed as previous minus current position, so a finger moving left
     * makes totalSpaceX positive.
     */
    private float totalSpaceX = 0;
    private float lastSpaceX = 0;
    private float lastSpaceY = 0;
    private float totalSpaceY = 0;

    /**
     * Turned on or off by SlideMenuEvent; when false, swipes never open drawers.
     */
    private boolean canSlide = true;

    /**
     * Swipe threshold in pixels, set in onCreate to 12% of the screen width.
     */
    private int currentDisplayDistance = 0;

    // 登录后横向滑动超过阈值时，左滑打开右侧菜单，右滑打开左侧菜单
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SystemInfo.getLoginBean() != null && SystemInfo.getLoginBean().getUserInfo() != null) {
            if (!canSlide) {
                return super.dispatchTouchEvent(ev);
            }
            // A new touch arms tracking and records the starting point; the totals are already
            // zero from the reset at the end of the previous gesture.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                float spaceX = ev.getRawX();
                isStartRightMove = true;
                lastSpaceX = spaceX;
                lastSpaceY = ev.getRawY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isStartRightMove) {
                // Example: down at x=900 and a move to x=700 adds 200 to totalSpaceX, which counts
                // as a leftward swipe.
                totalSpaceX += (lastSpaceX - ev.getRawX());
                lastSpaceX = ev.getRawX();
                totalSpaceY += (lastSpaceY - ev.getRawY());
                lastSpaceY = ev.getRawY();
                // The horizontal distance must exceed the vertical distance by the threshold. With
                // a 1080 px wide screen the threshold is 129, so X=200 and Y=50 gives 150 and
                // passes, while Y=100 gives 100 and is ignored.
                if (Math.abs(totalSpaceX) - Math.abs(totalSpaceY) < currentDisplayDistance) {
                    return super.dispatchTouchEvent(ev);
                }
                // A leftward swipe opens the right drawer and closes the left one.
                if (totalSpaceX > currentDisplayDistance && !isPostEvent) {
                    drawerLayout.openDrawer(mfMenuViewRight);
                    closeMenu();
                    isPostEvent = true;
                } else if (totalSpaceX < 0 && Math.abs(totalSpaceX) > currentDisplayDistance && !isPostEvent) {
                    EventBus.getDefault().post(new EventOpenMenu());
                    drawerLayout.closeDrawer(mfMenuViewRight);
                    isPostEvent = true;
                }

            } else {
                // Up, cancel or any other action ends the gesture and clears all tracking values.
                // Events are always passed on to super, so swipes never consume touches.
                isPostEvent = false;
                isStartRightMove = false;
                totalSpaceX = 0;
                lastSpaceX = 0;
                totalSpaceY = 0;
                lastSpaceY = 0;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a width of 1080 gives 129.6, which is truncated to 129.
        currentDisplayDistance = (int) (ScreenShotUtil.getScreenWidth(this) * 0.12);
        // If the reported width is zero, the threshold falls back to Constant.HUNDRED.
        if (currentDisplayDistance <= 0) {
            currentDisplayDistance = Constant.HUNDRED;
        }
        JndHttpHelper.getInstance().setHandlerCodeExceptionCallback(new JndHandlerHttpCodeExceptionCallbackImpl()); // 关于http请求错误处理的回调
        JndHttpHelper.getInstance().setExceptionHelper(new JndCodeExceptionImpl()); // 关于接口后台返回错误码的处理
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // battery state when it registers and the low-battery flag is set right away.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Relays a chat request to show the message dialog; see mCustomReceiver.
        registerReceiver(mCustomReceiver, new IntentFilter("com.drarovia.jndCustom.show_level_dialog"));
    }

    @Override
    protected void onView(Bundle savedInstanceState) {
        // Keeps an existing presenter if onView runs again.
        if (mPresenter == null) {
            mPresenter = new JndPresenterImpl();
        }
        mfMenuView = (FoldingMenuView) findViewById(R.id.f_menu_view);
        mfMenuViewRight = (FoldingMenuRightView) findViewById(R.id.f_menu_view2);
        mSuspensionView = (SuspensionView) findViewById(R.id.main_voice_image);
        mIvElc = (ImageView) findViewById(R.id.iv_elc);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mFrameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        mFlElc = (FrameLayout) findViewById(R.id.fl_elc);
        mfMenuView.setOnItemChildClick(this);
        mSuspensionView.setOnClickListener(this);
        // This listener completes menu navigation: the fragment picked in the menu is shown only
        // after the drawer is fully closed.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                replaceClickFragment();
            }
        });
        // The presenter gets its navigation callback before the first fragment is added, so
        // fragment-change notifications can reach it.
        mPresenter.setNavigation(this);

        // LoginFragment is the root of the stack; it is never popped by back because at least one
        // fragment must remain.
        addFragmentWithAnimation(new LoginFragment());
        setSuspensionViewBackground();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void setMenuInfo(UserLogging loginBean) {
        // A null login bean leaves the current menu content unchanged.
        if (loginBean != null) {
            mfMenuView.setData(loginBean.getMenuResource());
            mfMenuView.setHeaderData(loginBean.getUserInfo());
        }
    }

    @Override
    public void onBackPressed() {
        // Back has three priorities: close the open left drawer, then pop a fragment if more than
        // one is stacked, otherwise ask whether to exit. Only the left drawer is checked here.
        if (isMenuOpen()) {
            closeMenu();
        } else {
            if (getFragmentsSize() > 1) {
                removeCurrentFragment();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timed task and unregisters both receivers registered in onCreate.
        TimedTaskUtil.getInstance().stopTimedTask();
        unregisterReceiver(mReceiver);
        unregisterReceiver(mCustomReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_voice_image:
                // Confirmation dialog; the right button marks the transaction center entry in the
                // left menu by its simple class name and replaces the current fragment with it.
                new JndDialog.Builder(this).setTitleText("提示").setMessage("是否马上前往事务中心?")
                        .setLeftButtonText("取消").setLeftButtonBackgroundColor(ContextCompat.getColor(this, SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.dialogCancelColor))).setRightButtonText("确定")
                        .setButtonClick(new JndDialog.ButtonClick() {
                            @Override
                            public void onRightButtonClick(JndDialog dialog) {
                                mfMenuView.selectOne(TransactionCenterFragment.class.getSimpleName());
                                replaceFragment(new TransactionCenterFragment());
                            }
                        }).create().show();

                break;
        }
    }


    @Override
    protected int getFragmentLayout() {
        return R.id.frame_layout;
    }

    @Override
    public void selectTwo(String parentCode) {
        mfMenuView.selectTwo(parentCode);
    }

    @Override
    public void setHeaderImage(String imageUrl) {
        mfMenuView.setHeaderImage(imageUrl);
    }

    @Override
    public void clearMenu() {
        mfMenuView.clearData();
    }

    @Override
    public void displayLogoutDialog() {
        new JndDialog.Builder(this).setTitleText("提示").setMessage("确定要退出登录吗?")
                .setLeftButtonText("取消").setLeftButtonBackgroundColor(ContextCompat.getColor(this, SkinUtil.getInstance().getColorResourceName(this, R.color.dialogCancelColor))).setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        mPresenter.userLogout();
                    }
                }).create().show();
    }

    @Override
    protected void onCurrentFragmentChange() {
        super.onCurrentFragmentChange();
        Fragment fragment = getLastFragment();
        if (fragment != null) {
            // Reports stack depth and the top fragment's simple class name so the presenter can
            // update menu and button state for the new page.
            mPresenter.onCurrentFragmentChange(getFragmentsSize(), fragment.getClass().getSimpleName());
        }
    }

    @Override
    public void closeMenuNeedShowFragment(Resource resource) {
        // The resource's Android path is resolved to a fragment. If none is found, nothing happens
        // and the menu stays open.
        clickFragment = getFragment(resource.getAndroidPath());
        if (clickFragment != null) {
            closeMenu(); // 其中有个回调，在回调里会告诉展示Fragment
        }
    }

    @Override
    public void closeMenu() {
        // Closing the left drawer fires the drawer-closed listener, which shows any pending
        // clickFragment.
        drawerLayout.closeDrawer(mfMenuView);
    }

    @Override
    public void closeRightMenu() {
        // Closes both drawers, not only the right one.
        drawerLayout.closeDrawer(mfMenuViewRight);
        drawerLayout.closeDrawer(mfMenuView);
    }

    @Override
    public void showSuspensionButton() {
        // mShowPage must be set before showElcIcon, which checks it.
        mShowPage = true;
        mSuspensionView.setVisibility(View.VISIBLE);
        showElcIcon();
    }

    private void showElcIcon() {
        // The battery icon needs both low battery and a page that shows the floating button.
        if (!mNoElc || !mShowPage) {
            return;
        }
        mFlElc.setVisibility(View.VISIBLE);
        test(mIvElc);
    }

    private void hideElcIcon() {
        // INVISIBLE keeps the battery container's space in the layout, unlike the GONE used for
        // the floating button.
        mFlElc.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideSuspensionButton() {
        mSuspensionView.setVisibility(View.GONE);
        mShowPage = false;
        hideElcIcon();
    }

    private void test(ImageView v) {
        // The two fades hand over to each other: animation2 goes from full to 10% opacity in one
        // second, and its end starts animation1, which fades back in one second and restarts
        // animation2, so the icon keeps blinking on a two-second cycle.
        AlphaAnimation animation1 = new AlphaAnimation(0.1f, 1.0f);
        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.1f);

        animation1.setDuration(1000);
        animation2.setDuration(1000);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation2);
    }



    @Override
    public void lockMenu() {
        // Without a gravity argument the lock applies to both drawers.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void unLockMenu() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void openMenu() {
        drawerLayout.openDrawer(mfMenuView);
        // The unread badge is updated only when the chat SDK reports it is ready for unread
        // queries.
        if(MoorUtils.isInitForUnread(getApplicationContext())){
            if (mUnreadCount != null) {
                // The cached count is reused and no request is made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mfMenuView.setUnReadCount(mUnreadCount);
                    }
                });
            } else {
                // The count is fetched, cached for later openings and applied on the UI thread,
                // because the listener is not guaranteed to run there.
                IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
                    @Override
                    public void getUnRead(int unReadCount) {
                        mUnreadCount = unReadCount;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mfMenuView.setUnReadCount(unReadCount);
                            }
                        });

                    }
                });
            }
        }
    }

    @Override
    public void onItemChildClick(Resource resource, Integer itemPosition, Resource childResource, Integer childPosition) {
        // A submenu pick navigates to the child resource; the parent resource and positions are
        // ignored.
        closeMenuNeedShowFragment(childResource);
    }

    @Override
    public void onItemClick(Resource resource, Integer resultInteger) {
        LogUtil.d(TAG, resource.getAndroidPath());
        // The logout entry is recognized by its display name. It is unchecked and the menu
        // refreshed so it does not stay highlighted, and the logout confirmation appears instead
        // of navigation.
        if (resource.getName().equals("退出登录")) {
            closeMenu();
            resource.isCheck = false;
            mfMenuView.notifyDataSetChanged();
            displayLogoutDialog();
        } else {
            closeMenuNeedShowFragment(resource);
        }
    }

    @Override
    public void onBack() {
        closeMenu();
    }

    private boolean isMenuOpen() {
        return drawerLayout.isDrawerOpen(mfMenuView);
    }

    private void showExitDialog() {
        new JndDialog.Builder(this).setTitleText("提示").setMessage("确定要退出App吗?")
                .setLeftButtonText("取消").setLeftButtonBackgroundColor(ContextCompat.getColor(this,  SkinUtil.getInstance().getColorResourceName(this, R.color.dialogCancelColor))).setRightButtonText("确定")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        // Confirming exit stops the timed task and ends the whole process with
                        // System.exit(0) rather than finishing the activity.
                        dialog.dismiss();
                        TimedTaskUtil.getInstance().stopTimedTask();
                        System.exit(0);
                    }
                }).create().show();

    }

    @Override
    public void updateUnDisposeCount(Long newValue) {
        // A null count is ignored. The long is narrowed with intValue both for the badge and for
        // the presenter's decision on showing the button.
        if (newValue == null) {
            return;
        }
        mSuspensionView.setUnReadCount(newValue.intValue());
        mPresenter.confirmShowSuspensionButton(newValue.intValue());
    }

    @Override
    public void openScan(ScanCodeEvent scanCodeEvent) {
        Intent intent = new Intent(this, DefinedActivity.class);
        // Passes the event's page flag to the scanner activity under "is_page".
        intent.putExtra("is_page", scanCodeEvent.isPage);
        startActivity(intent);
    }

    @Override
    public void lockRightMenu() {
        // Unlike lockMenu, this lock targets only the right drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mfMenuViewRight);
    }

    @Override
    public void unLockRightMenu() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mfMenuViewRight);
    }

    @Override
    public void showDialog(String msg) {
        // Shows a single-button tip dialog with the given message.
        JNDDialogUtils.showSingleTipsDialog(JndActivity.this, msg);
    }

    @Override
    public Fragment getLastFragment() {
        return super.getLastFragment();
    }

    private void replaceClickFragment() {
        if (clickFragment != null) {
            // A fragment without arguments is given an empty Bundle through the two-argument
            // replaceFragment overload.
            if (clickFragment.getArguments() != null) {
                replaceFragment(clickFragment);
            } else {
                replaceFragment(clickFragment, new Bundle());
            }
            // Clearing the field means a later drawer close without a new menu pick does not show
            // the fragment again.
            clickFragment = null; // 置空Fragment对象
        }
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        super.updateSkin(observable, o);
        // Reloads the floating button icon so it matches the new skin.
        setSuspensionViewBackground();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies AutoSize density scaling for a 1200 dp design width before the base class
        // handles the new configuration.
        AutoSize.autoConvertDensityBaseOnWidth(this, 1200.0F);
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchFile(FileStartSearchEvent event) {
        // Starts the file picker; the chosen file returns through onActivityResult.
        FileSelectUtil.startSearch(JndActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMenu(ShowPdfEvent event) {
        Intent intent = new Intent(JndActivity.this, PDFActivity.class);
        // Opens the PDF viewer with the event's path under "filePath".
        intent.putExtra("filePath", event.path);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSus(HideEvent event) {
        hideSuspensionButton();
    }

    private void setSuspensionViewBackground() {
        // BaseApp.skin_2 == 1 selects the white icon variant; any other value uses the default
        // icon.
        if (BaseApp.skin_2 == 1) {
            Glide.with(this).load(R.drawable.ic_notifications_white).into(mSuspensionView);
        } else {
            Glide.with(this).load(R.drawable.ic_notifications).into(mSuspensionView);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 获取当前电量
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // 电量的总刻度
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // 把它转成百分比
                int cur_level = level * 100 / scale;
                LogUtil.e("jimmy ", "电池剩余电量为:" + cur_level + "%");

                // Below 10% the icon is flagged and shown if the current page allows it; at 10% or
                // more it is cleared and hidden.
                if (cur_level < 10) {
                    mNoElc = true;
                    showElcIcon();
                } else {
                    mNoElc = false;
                    hideElcIcon();
                }

            }
        }
    };

    private final BroadcastReceiver mCustomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { // 收到显示留言弹窗的广播
            // The peer id extra is forwarded in an EventBus event, which onOpenCustomService in
            // this class receives.
            if ("com.drarovia.jndCustom.show_level_dialog".equals(intent.getAction())) {
                EventBus.getDefault().post(new ShowCustomLevelDialogEvent(intent.getStringExtra("peer_id")));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's cached selection is read for any result, but it is forwarded and cleared
        // only for the picker's own request code with at least one file.
        List<String> fileData = FilePickerManager.INSTANCE.obtainData();
        if (fileData.size() > 0 && requestCode == FileSelectUtil.REQUEST_CODE) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("file_select_result", new FileResult(fileData.get(0)));
            // Only the first selected path is sent, wrapped in a FileResult under
            // "file_select_result" with result code 666, to whichever fragment subscribes to
            // FragmentResult.
            FragmentResult fragmentResult = new FragmentResult(666, bundle);
            // 发广播传文件路径给当前Fragment
            EventBus.getDefault().post(fragmentResult);
            // Clearing the picker cache stops the next result from delivering the same file again.
            FilePickerManager.INSTANCE.saveData$filepicker_release(new ArrayList<>()); // 清空缓存数据
        }
    }

    @Override
    public void setRightMenu(boolean is) {
        mfMenuViewRight.showSkin(is); // 显示皮肤切换按钮
    }

    @Override
    public void openRightMenu() {
        drawerLayout.openDrawer(mfMenuViewRight);
        if(MoorUtils.isInitForUnread(getApplicationContext())){
            if (mUnreadCount != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same unread-count logic as openMenu, applied to the right menu's badge.
                        mfMenuViewRight.setUnReadCount(mUnreadCount);
                    }
                });
            } else {
                IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
                    @Override
                    public void getUnRead(int unReadCount) {
                        mUnreadCount = unReadCount;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mfMenuViewRight.setUnReadCount(unReadCount);
                            }
                        });

                    }
                });
            }
        }
    }

    @Override
    public void openCustom(String partnerId, String partnerCode, String headUrl, String identity) {
        KfStartHelper kfStartHelper = new KfStartHelper(this);
        // 显示自己头像
        if (!TextUtils.isEmpty(headUrl)) {
            // Empty values are written instead of skipping the write, so details stored for an
            // earlier user are not reused.
            SPUtil.setString(this, "headUrl", headUrl);
        } else {
            SPUtil.setString(this, "headUrl", "");
        }
        // 身份
        if (!TextUtils.isEmpty(identity)) {
            SPUtil.setString(this, "custom_expand_info", identity);
        } else {
            SPUtil.setString(this, "custom_expand_info", "");
        }
        if (mfMenuView != null) {
            // Resetting the cache makes the next menu opening fetch a fresh unread count after the
            // chat.
            mUnreadCount = null;
            mfMenuView.hideCustomIcon(); // 隐藏客服的小红点
        }
        kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", partnerId, partnerCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCustomService(ShowCustomLevelDialogEvent event) {
        UserLogging logging = SystemInfo.getLoginBean();
        // The dialog's phone field is prefilled with the logged-in user's mobile, or left empty
        // when nobody is logged in.
        String mobile = "";
        if (logging != null && logging.getUserInfo() != null) {
            mobile = logging.getUserInfo().getMobile();
        }
        // The dialog is shown on the chat screen's context; if that screen is not open, the
        // request is dropped.
        Context context = ChatActivity.getActivityContext();
        if (context == null) {
            return;
        }
        JNDDialogUtils.showLevelMessage(context, mobile, new Action2<String, String, Dialog>() {
            @Override
            public void call(String rank, String phone, Dialog dialog) {
                // 先关闭自定义的页面
                if (dialog == null) {
                    // When the callback gets no dialog, the close broadcast goes out before
                    // submitting, and the submit callbacks below return early without a toast.
                    Intent close = new Intent("com.drarovia.jndCustom.im_chat_close");
                    sendBroadcast(close);
                }
                // The message is submitted for the peer id carried by the event, with the chosen
                // rank and phone.
                IMChatManager.getInstance().submitOfflineMessage(event.peerId, rank, String.valueOf(phone), "暂无", new OnSubmitOfflineMessageListener() {
                    @Override
                    public void onSuccess() {
                        if (dialog == null) {
                            return;
                        }
                        BaseApp.getInstance().toastAlways("提交留言成功");
                        dialog.dismiss();
                        //再关闭自定义页面
                        Intent close = new Intent("com.drarovia.jndCustom.im_chat_close");
                        // On success, with a dialog, the dialog is dismissed first and then the
                        // chat screen is asked to close.
                        sendBroadcast(close);

                    }

                    @Override
                    public void onFailed() {
                        if (dialog == null) {
                            return;
                        }
                        BaseApp.getInstance().toastAlways("提交留言失败");
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private String lastCodeId = ""; // 上一个二维码ID

    @Subscribe(threadMode = ThreadMode.MAIN) // Tv端登录
    public void onTvLogin(TvLoginEvent event) {
        // Repeats are filtered: the first event only records its identity, and any later event
        // with the same identity as the previous one is ignored. Because lastCodeId is never
        // cleared, scanning the same code twice in a row does nothing the second time.
        if (TextUtils.isEmpty(lastCodeId)) {
            lastCodeId = event.getIdentity(); // 第一次访问
        } else {
            if (lastCodeId.equals(event.getIdentity())) { // 当前二维码和上次二维码相同
                return;
            } else {
                lastCodeId = event.getIdentity();
            }
        }
        // The loading page is shown before the request and hidden in onSuccess.
        EventBus.getDefault().post(new ShowLoadingEvent(true)); // 开启加载页面
        Map<String, String> map = new ArrayMap<>();
        map.put("key", event.getIdentity());
        // Posts {"key": identity} as JSON to the scan endpoint. The returned Disposable is handed
        // to the presenter so the request can be disposed with it.
        Disposable disposable = OkGoUtil.postJson(Api.URL + "/user/scanQRCode", new Gson().toJson(map), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EventBus.getDefault().post(new ShowLoadingEvent(false)); // 关闭加载页面
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    ScanQrCodeLoginJoin loginJoin = new ScanQrCodeLoginJoin();
                    loginJoin.setKey(event.getIdentity());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("scan_code", loginJoin);
                    bundle.putString("code", event.getViewCode());

                    // The view code decides the next step: v1, v9 and v10 log in to the TV
                    // directly; v2, v3, v5 and v7 open SelectLineFragment; v4 adds select_boiler
                    // and v6 and v8 add select_flow before opening it; other codes do nothing.
                    switch (event.getViewCode()) {
                        case "v1":
                        case "v9":
                        case "v10":
                            loginTv(loginJoin);
                            break;
                        case "v2":
                        case "v3":
                        case "v5":
                        case "v7": {
                            addFragment(new SelectLineFragment(), bundle);
                            break;
                        }
                        case "v4":
                            bundle.putBoolean("select_boiler", true);
                            addFragment(new SelectLineFragment(), bundle);
                            break;
                        case "v6":
                        case "v8":
                            bundle.putBoolean("select_flow", true);
                            addFragment(new SelectLineFragment(), bundle);
                            break;
                        default: break;
                    }
                } else {
                    Map<String, String> tipsMsg = new ArrayMap<>();
                    tipsMsg.put("12165", "二维码已过期");
                    tipsMsg.put("12166", "您不是业务总监/总经理/生产经理，请业务总监/总经理/生产经理登录后扫码");
                    tipsMsg.put("12167", "您不是产线管理，请产线管理登录后扫码");
                    tipsMsg.put("12168", "您不是配制员，请配制员登录后扫码");
                    tipsMsg.put("12169", "您不是灌装员，请灌装员登录后扫码");
                    tipsMsg.put("12170", "您不是包装员，请包装员登录后扫码");
                    tipsMsg.put("12171", "您不是检验员/品质管理，请检验员/品质管理登录后扫码");
                    tipsMsg.put("12172", "您不是研发员/研发主管，请研发员/研发主管登录后扫码");
                    tipsMsg.put("12173", "二维码已扫描");
                    tipsMsg.put("12174", "二维码未扫码");

                    // A dialog appears only when the code is one of the listed keys, and it shows
                    // the server's message, not the local text. For example, code 12165 shows the
                    // message returned by the server, while an unlisted code such as 500 shows
                    // nothing.
                    if (tipsMsg.containsKey(responseData.getCode() + "")) {
                        showDialog(responseData.getMessage());
                    }
                }
            }
        });
        mPresenter.addDisposable(disposable);
    }

    /**
     * The toast view and its text view are inflated once on first use and reused afterwards.
     */
    private TextView toastTextView;

    private View view;

    // TV端扫码登录
    private void loginTv(ScanQrCodeLoginJoin scanCodeLoginJoin) {
        EventBus.getDefault().post(new ShowLoadingEvent(true)); // 开启加载页面
        // Second step of TV login through SystemApi; success is confirmed only with a toast.
        Disposable disposable = SystemApi.scanQRCodeLogin(scanCodeLoginJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EventBus.getDefault().post(new ShowLoadingEvent(false));// 结束加载页面
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    BaseApp.getInstance().toast("TV端登录成功");
                }
            }
        });
        mPresenter.addDisposable(disposable);
    }

    /**
     * True while the toast view is attached, so it is not added to the window manager twice.
     */
    private boolean isShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showActivityToast(ToastActivityEvent event) {
        boolean isShow = event.isShow();
        String text = event.getMessage();
        if (toastTextView == null) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
            toastTextView = view.findViewById(R.id.tv_toast);
        }
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.BOTTOM;
        // Bottom-aligned 70 px up; the not-focusable and not-touchable flags let input pass
        // through to the screen below.
        mParams.y = 70;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.format = PixelFormat.TRANSPARENT;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        if (BaseApp.skin_2 == 1) {
            toastTextView.setTextColor(ContextCompat.getColor(this, R.color.toastTextColor_white));
            toastTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_black_r20_white));
        } else {
            toastTextView.setTextColor(ContextCompat.getColor(this, R.color.toastTextColor));
            toastTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_black_r20));
        }
        toastTextView.setTextSize(18);

        WindowManager mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Showing while already shown is ignored, so the text is not updated until the toast is
        // hidden.
        if (isShow && !isShowing) {
            isShowing = true;
            toastTextView.setText(text);
            mWm.addView(view, mParams);
        } else {
            if (!isShow) {
                // Removal only happens when the view is attached, so a hide without a prior show
                // is harmless.
                if (view.isAttachedToWindow()) {
                    mWm.removeView(view);
                }
                isShowing = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRightMenu(RightMenuEvent event) {
        // A null open flag changes only the skin button and leaves the right drawer's lock state
        // as it is.
        if (event.open == null) {
            setRightMenu(event.showSkin);
            return;
        }
        if (event.open) {// 开
            unLockRightMenu();
        } else {
            lockRightMenu();
        }

        setRightMenu(event.showSkin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlideMenu(SlideMenuEvent event) {
        // Controls whether dispatchTouchEvent turns swipes into drawer actions.
        canSlide = event.canSlide;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockMenu(LockMenuEvent event) {
        if (event.isLockMenu()) {
            lockMenu();
        } else {
            unLockMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPermission(RequestPermissionEvent event) {
        // The requested permissions are checked and applied for; if any are denied, the message
        // given to the denial callback is shown in a tip dialog.
        JndPermissionUtil.checkPermissionAndApply(this, event.getCallback(), new PermissionDeniedCallback() {
            @Override
            public void callback(String msg, List<String> deniedPermissions) {
                JNDDialogUtils.showSingleTipsDialog(JndActivity.this, msg);
            }
        }, event.getPermissionList().toArray(new String[]{}));
    }
}
