/*
 * Base ViewModel giving subclasses Boolean LiveData channels for loading, load-more, no-more-data
 * and back signals, and owning their cleanup. Subclasses register Rx subscriptions through
 * addDisposable and MediatorLiveData links through addSource. Both stay held until onCleared,
 * which detaches every recorded source, disposes every subscription, then runs the parent cleanup.
 * Views read the channels through the getters.
 */
package com.raltelin.asenbase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.base.tools.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewModel extends ViewModel {

    //加载更多结束
    protected final EventLiveData<Boolean> finishLoadMoreAndRef = new EventLiveData<>();
    //显示
    protected final EventLiveData<Boolean> showLoading = new EventLiveData<>();
    //子页面显示
    protected final EventLiveData<Boolean> showLoadingInSub = new EventLiveData<>();
    //立即隐藏子页面
    protected final EventLiveData<Boolean> hideLoadingSubNow = new EventLiveData<>();
    //返回
    protected final EventLiveData<Boolean> goback = new EventLiveData<>();
    //无更多数据
    protected final EventLiveData<Boolean> noMoreData = new EventLiveData<>();
    /**
     * Holds one Entry per addSource call, in call order; onCleared walks this list to undo each
     * mediator link.
     */
    private final List<Entry> entries = new ArrayList<>();

    /**
     * Once onCleared disposes this, RxJava disposes anything added afterwards straight away.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected final void addDisposable(Disposable disposable){
        compositeDisposable.add(disposable);
    }

    private void dispose(){
        compositeDisposable.dispose();
    }

    /**
     * The link is made inside the Entry constructor, so it exists as soon as this returns and is
     * removed in onCleared.
     */
    protected <M, L> void addSource(MediatorLiveData<M> mediatorLiveData, LiveData<L> source, Observer<L> observer) {
        entries.add(new Entry<>(mediatorLiveData, source, observer));
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void showLoading(boolean show){
        showLoading.setValue(show);
    }

    public LiveData<Boolean> getNoMoreData() {
        return noMoreData;
    }

    public LiveData<Boolean> getGoback() {
        return goback;
    }

    public LiveData<Boolean> getShowLoading() {
        return showLoading;
    }

    public LiveData<Boolean> getFinishLoadMoreAndRef() {
        return finishLoadMoreAndRef;
    }

    private static class Entry<M, L> {

        private final MediatorLiveData<M> mediatorLiveData;
        private final LiveData<L> source;

        Entry(MediatorLiveData<M> mediatorLiveData, LiveData<L> source, Observer<L> observer) {
            this.mediatorLiveData = mediatorLiveData;
            this.source = source;

            mediatorLiveData.addSource(source, observer);
        }

        void removeSource() {
            mediatorLiveData.removeSource(source);
        }

    }

    @Override
    protected void onCleared() {
        LogUtil.d(getClass(), "onClear");
        // Removing each source first means mediators stop observing sources that may outlive this
        // ViewModel.
        for (Entry entry : entries) {
            entry.removeSource();
        }
        entries.clear();
        dispose();
        super.onCleared();
    }

    public LiveData<Boolean> getShowLoadingInSub() {
        return showLoadingInSub;
    }

    /**
     * Unlike the other getters, this returns the writable type, so callers can set the value
     * directly.
     */
    public EventLiveData<Boolean> getHideLoadingSubNow() {
        return hideLoadingSubNow;
    }
}
