/*
 * Base presenter that reaches its view and context only through weak references and gathers Rx
 * subscriptions so they can end together. attachUi and setContext store the references, and
 * addDisposable registers work. detachUi clears the subscriptions, drops the view reference and
 * clears the context reference; it dereferences the view reference, so attachUi must have run
 * first.
 */
package com.raltelin.asenbase.mvp;

import android.content.Context;

import com.raltelin.asenbase.BaseApp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenterImpl<T extends BaseView> implements BasePresenter<T> {

    private WeakReference<T> view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private WeakReference<Context> mRefContext;

    public final void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    private void dispose() {
        compositeDisposable.clear();
        compositeDisposable = null;
    }

    @Override
    public void attachUi(T view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Disposes pending subscriptions and releases the view and context references.
     */
    @Override
    public void detachUi() {
        dispose();
        view.clear();
        view = null;
        releaseRefs();
    }

    /**
     * True from attachUi until detachUi, even if the weak referent has been collected, in which
     * case getView returns null.
     */
    public boolean isViewAttached() {
        return view != null;
    }

    public T getView() {
        if (this.view == null) {
            throw new IllegalStateException("view not attached");
        }
        return this.view.get();
    }

    public Context getContext() {
        // Falls back to the application instance when no context was set or the weak referent was
        // collected.
        return mRefContext != null && mRefContext.get() != null ? mRefContext.get() : BaseApp.getInstance();
    }

    @Override
    public void setContext(Context context) {
        mRefContext = new WeakReference<>(context);
    }

    public void releaseRefs() {
        if (mRefContext != null)
            mRefContext.clear();
    }
}
