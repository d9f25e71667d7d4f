/*
 * Bundles a list of User objects with an int total. The two are set separately, so the total is
 * not derived from the list's size, and it defaults to 0.
 */
package com.drarovia.api.system.bean;

import com.drarovia.api.system.out.User;

import java.util.List;

public class UserListBean {
    private List<User> users;
    private int total;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
