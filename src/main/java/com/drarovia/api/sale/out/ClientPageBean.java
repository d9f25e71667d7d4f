/*
 * One page of clients; total is set on its own and is not computed from the size of the clients
 * list.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class ClientPageBean {
    private int total;
    private List<Client> clients;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Client> getClients() {
        return clients;
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }
}
