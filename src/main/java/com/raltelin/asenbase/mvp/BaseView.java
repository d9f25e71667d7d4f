/*
 * Callbacks a presenter uses to drive its screen: messages, loading and progress indicators, the
 * end of paged data, and going back with result data.
 */
package com.raltelin.asenbase.mvp;

import android.content.Intent;

/**
 * Description:MVP基类接口
 * view必须要继承此类
 */
public interface BaseView {

    void showMessage(String message);
    void showMessage(String message,long delay);
    void showLoading(boolean show);

    void setLoadStatus(int visibility);

    void goBack(Intent data);

    void noMoreData(boolean isEnd);

    void closeProgress();

    void startProgress(boolean canBack);

}
