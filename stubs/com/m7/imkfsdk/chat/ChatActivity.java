// Stand-in for the 7moor chat screen (not served). No chat screen is ever open.
package com.m7.imkfsdk.chat;

import android.content.Context;

public class ChatActivity {
    public static Context getActivityContext() {
        return null;
    }
}
