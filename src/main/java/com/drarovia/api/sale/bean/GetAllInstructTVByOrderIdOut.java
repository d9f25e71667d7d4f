/*
 * Wraps a list of Instruct entries for one response, with no count field.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.exploit.out.Instruct;

import java.util.List;

public class GetAllInstructTVByOrderIdOut {
    private List<Instruct> instructs;

    public List<Instruct> getInstructs() {
        return instructs;
    }

    public void setInstructs(List<Instruct> instructs) {
        this.instructs = instructs;
    }
}
