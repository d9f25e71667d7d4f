/*
 * Serializable result that pairs one default Aql with a list of Aql entries. The two fields are
 * set independently, so nothing here ties the default to a member of the list.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

public class GetAllAqlByPutQuantityOut implements Serializable{

    private Aql defaultAql;
    private List<Aql> aqls;

    public Aql getDefaultAql() {
        return defaultAql;
    }

    public void setDefaultAql(Aql defaultAql) {
        this.defaultAql = defaultAql;
    }

    public List<Aql> getAqls() {
        return aqls;
    }

    public void setAqls(List<Aql> aqls) {
        this.aqls = aqls;
    }
}
