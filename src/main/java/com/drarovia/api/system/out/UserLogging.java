/*
 * Carries a login result: the session token, the logged-in user, the previous login time, the
 * interface addresses the user may call and the menu tree. Each field is a plain holder that a
 * setter fills and a getter returns unchanged.
 */
package com.drarovia.api.system.out;

import java.util.List;

/**
 * 登录返回：token、用户信息、上次登录时间、权限地址和侧边菜单
 */
public class UserLogging {
    private String token;
    private User userInfo;//登录用户
    private Long lastTime;//上次登录时间
    /**
     * Neither list is initialized here, so each is null until set and must be checked before
     * iterating.
     */
    private List<String> urls;//有权限的接口地址
    private List<Resource> menuResource;//菜单树

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<Resource> getMenuResource() {
        return menuResource;
    }

    public void setMenuResource(List<Resource> menuResource) {
        this.menuResource = menuResource;
    }
}
