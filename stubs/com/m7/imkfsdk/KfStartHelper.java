// Stand-in for the 7moor chat UI's start helper (not served). The chat service can't be had, so
// starting a chat opens nothing.
package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;

public class KfStartHelper {
    public KfStartHelper(Activity activity) {
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Log.w("KfStartHelper", "customer-service chat is not available");
    }
}
