/*
 * Event carrying a user's id and name, with an optional head image address and extra info text.
 * These two stay null unless a longer constructor supplies them.
 */
package com.raltelin.asenbase.event;

public class EventOpenCustom {
    //用户id
    private String userId;
    //用户名称
    private String userName;

    private String headUrl;

    private String expandInfo;

    /**
     * Arguments come name first, then id, the reverse of the field order; swapping them at a call
     * site still compiles, since both are strings.
     */
    public EventOpenCustom(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }

    public EventOpenCustom(String userName, String userId,String headUrl) {
        this.userName = userName;
        this.userId = userId;
        this.headUrl = headUrl;
    }

    public EventOpenCustom(String userName, String userId,String headUrl,String expandInfo) {
        this.userName = userName;
        this.userId = userId;
        this.headUrl = headUrl;
        this.expandInfo = expandInfo;
    }

    public String getExpandInfo() {
        return expandInfo;
    }

    public void setExpandInfo(String expandInfo) {
        this.expandInfo = expandInfo;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
