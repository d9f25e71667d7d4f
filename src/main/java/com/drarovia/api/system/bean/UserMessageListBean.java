/*
 * Pairs a list of UserMessage objects with an int total that is set on its own. The total
 * therefore need not equal the list's size, and it reads 0 until it is set.
 */
package com.drarovia.api.system.bean;

import com.drarovia.api.system.out.UserMessage;

import java.util.List;

public class UserMessageListBean {
    private List<UserMessage> userMessages;
    private int total;

    public List<UserMessage> getUserMessages() {
        return userMessages;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through this
     * bean.
     */
    public void setUserMessages(List<UserMessage> userMessages) {
        this.userMessages = userMessages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
