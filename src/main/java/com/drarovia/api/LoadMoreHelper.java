/*
 * Holds the accumulated rows and paging counters for a list that loads page by page. Callers
 * invoke next before each request, which records whether it is a refresh or a load-more and sets
 * pageNumber. They then pass the server reply to addData. On a load-more reply whose total differs
 * from the stored one, no rows are appended; an EventBus FragmentTableRefreshEvent is posted
 * instead.
 */
package com.drarovia.api;

import com.raltelin.asenbase.event.FragmentTableRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class LoadMoreHelper<T> {

    private final List<T> list = new ArrayList<>();

    private int pageNumber = 1;
    private int total = 0;
    private int current = 0;
    private boolean isLoadMore;
    private String mKeyword = "";

    public LoadMoreHelper() {
        super();
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }


    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<T> getList() {
        return list;
    }


    public void addData(List<T> list, int total, String keyword) {
        // Example: the stored total is 50 and a load-more reply has total 52, so only the total is
        // updated. The event carries no argument when the keyword is unchanged. It carries false
        // when the keyword changed, and the new keyword is then stored; null counts as "".
        if (isLoadMore && this.total != total) {
            if (keyword == null) {
                keyword = "";
            }
            if (mKeyword.equals(keyword)) {
                EventBus.getDefault().post(new FragmentTableRefreshEvent());
            } else {
                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                mKeyword = keyword;
            }
            setTotal(total);
            return;
        } else {
            if (!isLoadMore) {
                mKeyword = keyword == null ? "" : keyword;
            }
        }
        // A refresh replaces the list, while a load-more appends to it; either way current then
        // matches the list size.
        if (!isLoadMore) {
            this.list.clear();
        }
        this.list.addAll(list);
        setCurrent(this.list.size());
        setTotal(total);
    }

    public boolean next(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // A load-more advances the page only while current < total. With 20 of 50 it moves to the
        // next page and returns true; with 50 of 50 it returns false. A refresh resets to page 1.
        if (isLoadMore) {
            if (current < total) {
                pageNumber++;
                return true;
            } else {
                return false;
            }

        } else {
            pageNumber = 1;
            return true;
        }

    }

    public boolean isNoMore() {
        return total == this.list.size();
    }

    /**
     * 替换已存在的值
     *
     * @param data  新数据
     * @param index 原始对象的载集合中的下标
     */
    public void replace(T data, int index) {
        // index must lie within the list, otherwise remove throws IndexOutOfBoundsException. The
        // list size stays the same.
        list.remove(index);
        list.add(index, data);
    }

}
