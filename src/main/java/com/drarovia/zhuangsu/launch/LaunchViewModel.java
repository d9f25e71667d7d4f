/*
 * Holds the launch screen's navigation callback and forwards start requests to it, always choosing
 * the login route.
 */
package com.drarovia.zhuangsu.launch;

import androidx.lifecycle.LiveData;

import com.raltelin.asenbase.BaseViewModel;
import com.raltelin.asenbase.EventLiveData;
import com.drarovia.api.system.out.UserLogging;

public class LaunchViewModel extends BaseViewModel {

    private LaunchNavigation navigation;

    private final EventLiveData<UserLogging> setMenuInfo = new EventLiveData<>();

    public void setNavigation(LaunchNavigation navigation) {
        this.navigation = navigation;
    }

    public void start() {
        // A start before setNavigation has been called just returns.
        if (null != navigation) {
            navigation.onGoLogin();
        }
    }

    public LiveData<UserLogging> getSetMenuInfo() {
        return setMenuInfo;
    }

}
