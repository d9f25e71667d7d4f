// Stand-in for the 7moor SDK's chat manager (not served). There is no chat service: no unread
// messages, and a left message fails.
package com.moor.imkf;

import com.moor.imkf.listener.OnSubmitOfflineMessageListener;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void getMsgUnReadCountFromService(HttpUnReadListen listen) {
        listen.getUnRead(0);
    }

    public void submitOfflineMessage(String peerId, String content, String phone, String email,
                                     OnSubmitOfflineMessageListener listener) {
        listener.onFailed();
    }

    public interface HttpUnReadListen {
        void getUnRead(int unReadCount);
    }
}
