/*
 * One page of a user listing: an int total and the list of users the page carries.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class UserPageBean {
    private int total;
    private List<User> users;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
