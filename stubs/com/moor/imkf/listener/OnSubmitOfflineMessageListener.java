// Stand-in for the 7moor SDK's leave-message callback (not served).
package com.moor.imkf.listener;

public interface OnSubmitOfflineMessageListener {
    void onSuccess();

    void onFailed();
}
