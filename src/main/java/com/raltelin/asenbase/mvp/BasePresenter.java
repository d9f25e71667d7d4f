/*
 * Contract for attaching a view of type T and a Context to a presenter, and for detaching the view
 * later.
 */
package com.raltelin.asenbase.mvp;

import android.content.Context;

/**
 * Description:MVPPlugin接口
 * presenter必须要继承此类
 */
public interface BasePresenter<T extends BaseView> {

    void attachUi(T view);

    void detachUi();

    void setContext(Context context);
}
