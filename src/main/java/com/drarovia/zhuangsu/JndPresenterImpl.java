/*
 * Turns events posted on the default EventBus into calls on a Contract.Navigation view, and
 * answers the view's own calls about fragment changes, logout and the suspension button. The
 * constructor registers for events and detachUi unregisters, so the presenter only reacts between
 * those two calls. setNavigation must also have been called, since the handlers act on the view it
 * holds. Two fields carry state between calls: onCurrentFragmentChange records whether the shown
 * screen wants the suspension button, and confirmShowSuspensionButton records the latest count.
 * Each of those two methods reads what the other stored before showing or hiding the button.
 */
package com.drarovia.zhuangsu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.CloseDialogEvent;
import com.raltelin.asenbase.event.CloseMenuEvent;
import com.raltelin.asenbase.event.CodeDetailEvent;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.DisposeCountEventBus;
import com.raltelin.asenbase.event.EventOpenCustom;
import com.raltelin.asenbase.event.EventOpenMenu;
import com.raltelin.asenbase.event.JumpEvent;
import com.raltelin.asenbase.event.LoginEventBus;
import com.raltelin.asenbase.event.OpenRightEvent;
import com.raltelin.asenbase.event.RemoveCurrentFragmentEvent;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.event.ToastEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.SystemApi;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddAndroidLogJoin;
import com.drarovia.api.system.out.User;
import com.drarovia.jndproduce.compound.view.EditFeedingFragment;
import com.drarovia.jndproduce.compound.view.EditScaleMaterialFragment;
import com.drarovia.jndproduce.filling.view.ProductFillingDetailFragment;
import com.drarovia.jndsale.shipment.view.EditSendFragment;
import com.drarovia.jndsystem.appeal.view.AppealFragment;
import com.drarovia.jndsystem.login.view.LoginFragment;
import com.drarovia.jndsystem.resetpasswords.view.ResetPasswordFragment;
import com.drarovia.jndsystem.resgister.view.AgreementAndPrivacyPolicyFragment;
import com.drarovia.jndsystem.resgister.view.RegisterFragment;
import com.drarovia.jndsystem.transactioncenter.util.TimedTaskUtil;
import com.drarovia.jndsystem.transactioncenter.view.TransactionCenterFragment;
import com.drarovia.purchase.material.ordersubscribe.view.DateDialogFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JndPresenterImpl extends BasePresenterImpl implements Contract.Presenter {

    /**
     * Held weakly so that this presenter does not keep the view reachable. getNavigation yields
     * null before setNavigation is called and once the view has been collected.
     */
    private WeakReference<Contract.Navigation> navigation;
    /**
     * Written only by onCurrentFragmentChange when its type is above zero, and read by
     * confirmShowSuspensionButton. It starts false, so a non-zero count leaves the button hidden
     * until a qualifying screen is reported.
     */
    private boolean currentFragmentNeedShowSuspensionButton;
    /**
     * Holds the last count given to confirmShowSuspensionButton. While it is 0,
     * onCurrentFragmentChange unlocks the menu for ordinary screens but leaves the button hidden.
     */
    private int count = 0;


    public JndPresenterImpl() {
        // EventBus rejects a second registration of the same subscriber with an exception, so this
        // check keeps construction from failing when the instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private boolean isCurrentFragmentNeedShowSuspensionButton() {
        return currentFragmentNeedShowSuspensionButton;
    }

    void setNavigation(Contract.Navigation navigation) {
        this.navigation = new WeakReference<>(navigation);
    }

    private Contract.Navigation getNavigation() {
        if (navigation != null) {
            return navigation.get();
        }
        return null;
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver each of these handlers on the Android main thread, so
     * they can touch the view whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMenu(EventOpenMenu eventOpenMenu) {
        if (getNavigation() != null) {
            getNavigation().openMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeCurrentFragment(RemoveCurrentFragmentEvent event) {
        if (getNavigation() != null) {
            getNavigation().removeCurrentFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCustomService(EventOpenCustom eventOpenCustom) {
        if (getNavigation() != null) {
            getNavigation().openCustom(eventOpenCustom.getUserName()
                    , eventOpenCustom.getUserId()
                    , eventOpenCustom.getHeadUrl()
                    , eventOpenCustom.getExpandInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenRightMenu(OpenRightEvent event) {
        getNavigation().openRightMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanCode(ScanCodeEvent scanCodeEvent) {
        getNavigation().openScan(scanCodeEvent);
        getNavigation().closeRightMenu();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMenu(CloseMenuEvent event) {
        getNavigation().closeRightMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replaceLoginFragment(LoginEventBus loginEventBus) {
        // An event that carries a URL is first reported to the server through uploadException. A
        // null or empty URL skips the report.
        if (!TextUtils.isEmpty(loginEventBus.getUrl())) {
            uploadException(loginEventBus);
        }
        // Posted even when no view is attached.
        EventBus.getDefault().post(new CloseDialogEvent());
        if (getNavigation() != null) {
            // The timed task is stopped and the event's message is shown before a new
            // LoginFragment replaces the current screen.
            TimedTaskUtil.getInstance().stopTimedTask();
            if (loginEventBus != null) {
                BaseApp.getInstance().toast(loginEventBus.getMessage());
            }
            getNavigation().replaceFragment(new LoginFragment());
        }

    }

    private void uploadException(LoginEventBus loginEventBus) {
        // Builds a type-0 log record describing the app, the device and the signed-in user, then
        // sends it with SystemApi.addAndroidLog.
        AddAndroidLogJoin addAndroidLogJoin = new AddAndroidLogJoin();
        addAndroidLogJoin.setType(0);
        PackageManager packageManager = BaseApp.getInstance().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(BaseApp.getInstance().getPackageName(), 1);
            // Each value gets a leading space. With versionName 2.0.83 and versionCode 141 the
            // version reads " 2.0.83_141", and Android 10 on SDK 29 gives " 10_29".
            addAndroidLogJoin.setAppVersion(String.format(" %s_%s", packageInfo.versionName, packageInfo.versionCode));
            addAndroidLogJoin.setRemark(Api.IP_NAME);
            addAndroidLogJoin.setOsVersion(String.format(" %s_%s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
            addAndroidLogJoin.setVendor(String.format(" %s", Build.MANUFACTURER));
            addAndroidLogJoin.setModel(String.format(" %s", Build.MODEL));
            addAndroidLogJoin.setCpu(String.format(" %s", Build.CPU_ABI));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, every device field becomes the text error, with a
            // leading space on all but the CPU field. The remark still carries Api.IP_NAME.
            addAndroidLogJoin.setAppVersion(String.format(" error"));
            addAndroidLogJoin.setRemark(Api.IP_NAME);
            addAndroidLogJoin.setOsVersion(String.format(" error"));
            addAndroidLogJoin.setVendor(String.format(" error"));
            addAndroidLogJoin.setModel(String.format(" error"));
            addAndroidLogJoin.setCpu(String.format("error"));
        }
        // The stack text holds the event URL. When a login bean exists it adds the bean's user
        // info and URL list; otherwise the URL is followed directly by a note that the bean is
        // null.
        if (SystemInfo.getLoginBean() != null) {
            User userInfo = SystemInfo.getLoginBean().getUserInfo();
            List<String> urls = SystemInfo.getLoginBean().getUrls();
            addAndroidLogJoin.setStack(String.format("url：%s\nuserInfo：%s,urls:%s", loginEventBus.getUrl(), userInfo, urls));
        } else {
            addAndroidLogJoin.setStack(String.format("url：%sSystemInfo LoginBean is null", loginEventBus.getUrl()));
        }
        // The success reply is not read, and nothing in this presenter waits for the upload.
        SystemApi.addAndroidLog(addAndroidLogJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showToast(ToastEvent event) {
        // Toasts are skipped while no view is attached.
        if (getNavigation() == null) return;
        if (event != null) {
            BaseApp.getInstance().toast(event.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(JumpEvent event) {

        // TransactionFragmentFactory picks the screen from the event flag. An unknown flag or a
        // missing view drops the event.
        Fragment fragment = TransactionFragmentFactory.getFragment(event.flag);
        if (getNavigation() == null || fragment == null) return;
        Bundle bundle = new Bundle();
        // The id is stored twice: as a long under id and as text under Constant.ID. For example,
        // dataId 42 yields 42L and "42".
        bundle.putLong("id", event.dataId);
        bundle.putString(Constant.ID, String.valueOf(event.dataId));
        bundle.putString("page_location", event.pageLocation);

        // The two purchase flags mark the bundle with is_purchase, and the one standard flag marks
        // it with is_print. Every other flag adds neither key.
        if ("PURCHASE_001_WORKTASK_PAGE".equals(event.flag)
                || "PURCHASE_007_WORKTASK_PAGE".equals(event.flag)) {
            bundle.putBoolean("is_purchase", true);
        } else if ("STANDARD_005_WORKTASK_PAGE".equals(event.flag)) {
            bundle.putBoolean("is_print", true);
        }

        getNavigation().addFragment(fragment, bundle);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(CodeJumpEvent event) {
        // QrCodeFragmentFactory picks the screen from the flag. The event itself travels in the
        // bundle as a Parcelable, next to its id stored as a long and as text.
        Fragment fragment = QrCodeFragmentFactory.getFragment(event.flag);
        if (getNavigation() == null || fragment == null) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("qrcode_pass", event);
        bundle.putLong("qrcode_scan_id", event.dataId);
        bundle.putString(Constant.ID, String.valueOf(event.dataId));
        Fragment lastFragment = getNavigation().getLastFragment();
        if (lastFragment != null) {
            String lastSimpleName = lastFragment.getClass().getSimpleName();
            String nextSimpleName = fragment.getClass().getSimpleName();
            int dataType = event.type;

            // Screens are compared by simple class name. A scan result never replaces one of the
            // four editing screens listed here, even when its class matches.
            boolean canReplace = true;
            if (lastSimpleName.equals(EditSendFragment.class.getSimpleName()) ||
                    lastSimpleName.equals(EditFeedingFragment.class.getSimpleName()) ||
                    lastSimpleName.equals(EditScaleMaterialFragment.class.getSimpleName()) ||
                    lastSimpleName.equals(ProductFillingDetailFragment.class.getSimpleName())
            ) {
                canReplace = false;
            }

            // When the top screen has the same class, it is swapped for a fresh instance. After
            // the swap, a CodeDetailEvent copying the event's data, id, flag, location and type is
            // posted.
            if (lastSimpleName.equals(nextSimpleName) && canReplace) {
                CodeDetailEvent eventNext = new CodeDetailEvent();
                eventNext.data = event.d;
                eventNext.dataId = event.dataId;
                eventNext.flag = event.flag;
                eventNext.pageLocation = event.pageLocation;
                eventNext.type = event.type;
                getNavigation().removeFragmentAndAddFragment(lastFragment, fragment, bundle);
                EventBus.getDefault().post(eventNext);
            } else {
                // Otherwise a screen is added only for scanType 0 with a type of 2 or above 3. For
                // example, type 3, type 1 or any non-zero scanType leaves the stack untouched.
                if (event.scanType == 0 && dataType > 3) {
                    getNavigation().addFragment(fragment, bundle);
                } else if (dataType == 2 && event.scanType == 0) {
                    getNavigation().addFragment(fragment, bundle);
                }
            }
        } else {
            // With no fragment on screen, the new one is simply added.
            getNavigation().addFragment(fragment, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisposeCount(DisposeCountEventBus disposeCountEventBus) {
        if (getNavigation() != null && disposeCountEventBus != null) {
            // The total passes through its string form into a long: a total of 5 becomes "5" and
            // then 5L.
            getNavigation().updateUnDisposeCount(Long.parseLong(disposeCountEventBus.getTotal() + ""));
        }
    }

    @Override
    public void onCurrentFragmentChange(int type, String fragmentName) {
        // Only a positive type updates the left menu, the timed task and the suspension button.
        // The right-menu lock further down is applied for every type.
        if (type > 0) {

            // Sign-in related screens hide the button, lock the left menu and stop the timed task.
            if (fragmentName.equals(LoginFragment.class.getSimpleName()) ||
                    fragmentName.equals(RegisterFragment.class.getSimpleName()) ||
                    fragmentName.equals(AppealFragment.class.getSimpleName()) ||
                    fragmentName.equals(AgreementAndPrivacyPolicyFragment.class.getSimpleName()) ||
                    fragmentName.equals(ResetPasswordFragment.class.getSimpleName())) {
                currentFragmentNeedShowSuspensionButton = false;
                if (getNavigation() != null) {
                    getNavigation().hideSuspensionButton();
                    getNavigation().lockMenu();
                }
                TimedTaskUtil.getInstance().stopTimedTask();
            } else if (fragmentName.equals(TransactionCenterFragment.class.getSimpleName())
                    || fragmentName.equals(DateDialogFragment.class.getSimpleName())) {
                // The transaction center and the date dialog unlock the menu but never show the
                // button.
                currentFragmentNeedShowSuspensionButton = false;
                if (getNavigation() != null) {
                    getNavigation().unLockMenu();
                    getNavigation().hideSuspensionButton();
                }
            } else {
                // Any other screen wants the button, but it appears only once
                // confirmShowSuspensionButton has stored a non-zero count.
                currentFragmentNeedShowSuspensionButton = true;
                if (getNavigation() != null) {
                    getNavigation().unLockMenu();
                    if (count != 0) {
                        getNavigation().showSuspensionButton();
                    }
                }
            }

        }

        // The right menu is locked on the sign-in screens and on the same four editing screens
        // that jump(CodeJumpEvent) refuses to replace. It is unlocked everywhere else.
        if (fragmentName.equals(EditSendFragment.class.getSimpleName())
                || fragmentName.equals(LoginFragment.class.getSimpleName())
                || fragmentName.equals(RegisterFragment.class.getSimpleName())
                || fragmentName.equals(AppealFragment.class.getSimpleName())
                || fragmentName.equals(AgreementAndPrivacyPolicyFragment.class.getSimpleName())
                || fragmentName.equals(ResetPasswordFragment.class.getSimpleName())
                || fragmentName.equals(EditFeedingFragment.class.getSimpleName())
                || fragmentName.equals(EditScaleMaterialFragment.class.getSimpleName())
                || fragmentName.equals(ProductFillingDetailFragment.class.getSimpleName())
        ) {
            if (getNavigation() != null) {
                getNavigation().lockRightMenu();
            }
        } else {
            if (getNavigation() != null) {
                getNavigation().unLockRightMenu();
            }
        }
    }

    @Override
    public void userLogout() {

        // Local sign-out happens only in the success callback: the timed task stops, the stored
        // login bean is cleared, and the login screen replaces the current one.
        JndSystemApi.userLogout(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                TimedTaskUtil.getInstance().stopTimedTask();
                SystemInfo.setLoginBean(null);
                if (navigation.get() != null) {
                    navigation.get().replaceFragment(new LoginFragment());
                }
            }
        });
    }

    @Override
    public void confirmShowSuspensionButton(int count) {
        // The count is stored first so that a later onCurrentFragmentChange can show the button.
        // For example, count 3 on a login screen keeps the button hidden, and a later move to an
        // ordinary screen with a positive type then shows it.
        this.count = count;
        if (count == 0) {
            if (getNavigation() != null) {
                getNavigation().hideSuspensionButton();
            }
        } else {
            if (isCurrentFragmentNeedShowSuspensionButton()) {
                if (getNavigation() != null) {
                    getNavigation().showSuspensionButton();
                }
            } else {
                if (getNavigation() != null) {
                    getNavigation().hideSuspensionButton();
                }
            }
        }
    }


    @Override
    public void detachUi() {
        // Unregistered before the base detach, so no event handler runs against this presenter
        // afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachUi();
    }
}
