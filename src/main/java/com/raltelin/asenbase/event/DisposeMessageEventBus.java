/*
 * Generic event holding a total count and a list of messages. The count is stored apart from the
 * list, so it need not equal the list size.
 */
package com.raltelin.asenbase.event;

import java.util.List;

/**
 * 用于发布消息，total为总条数，userMessages为消息
 */

public class DisposeMessageEventBus<T> {
    private int total;   //总条数
    private List<T> userMessages;    //当前列表的消息

    public DisposeMessageEventBus(int total, List<T> userMessages) {
        this.total = total;
        this.userMessages = userMessages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getUserMessages() {
        return userMessages;
    }

    public void setUserMessages(List<T> userMessages) {
        this.userMessages = userMessages;
    }
}
