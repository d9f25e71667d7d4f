/*
 * Defines the two sides of the main screen's view and presenter pair. Navigation is what the
 * presenter calls to change fragments, menus, dialogs and the suspension button. Presenter is what
 * the view calls back with screen changes, logout and counts. JndPresenterImpl implements
 * Presenter and holds its Navigation only weakly, so each Navigation call it makes depends on a
 * view having been passed in first.
 */
package com.drarovia.zhuangsu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.Resource;
import com.drarovia.api.system.out.UserLogging;

public interface Contract {
    interface Navigation {

        void addFragmentWithAnimation(Fragment fragment);

        void addFragment(Fragment fragment);

        void addFragment(Fragment fragment, Bundle bundle);

        void addFragment(Fragment fragment, String tag);

        void replaceFragment(Fragment fragment);

        void replaceFragment(Fragment fragment, Bundle bundle);

        void replaceFragmentAndAddFragment(Fragment removeFrgment, Fragment addFrgment, Bundle removeBunble, Bundle addBundle);

        void removeFragment(Fragment fragment);

        /**
         * JndPresenterImpl passes the fragment to remove, then the one to add, then the bundle
         * meant for the added one.
         */
        void removeFragmentAndAddFragment(Fragment fragment0, Fragment fragment1, Bundle b);

        void replaceFragmentAndSelect(Fragment f, Bundle bundle);

        void removeCurrentFragment();

        void openMenu();

        void closeMenu();

        void setMenuInfo(UserLogging menuInfo);

        void updateUnDisposeCount(Long unDisposeCount);

        void setRightMenu(boolean right);

        void lockRightMenu();

        void unLockRightMenu();

        void openRightMenu();

        void closeRightMenu();

        void lockMenu();

        void unLockMenu();

        void clearMenu();

        boolean containsFragment(String fragment);

        void displayLogoutDialog();

        void showDialog(String idNum);

        void openScan(ScanCodeEvent scanCodeEvent);

        void openCustom(String userName, String headUrl, String userId, String expandInfo);

        void showSuspensionButton();

        void hideSuspensionButton();

        /**
         * JndPresenterImpl treats null as an empty stack and then adds the next screen without
         * comparing classes.
         */
        Fragment getLastFragment();

        void closeMenuNeedShowFragment(Resource resource);
    }

    interface Presenter extends BasePresenter {


        void onCurrentFragmentChange(int count, String s);

        void userLogout();

        void confirmShowSuspensionButton(int count);
    }
}
