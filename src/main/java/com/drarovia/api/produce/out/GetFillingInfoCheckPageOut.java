package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

/**
 * One page of filling records together with a total. Total is set independently of fillingInfos,
 * so it need not equal the list's size.
 */
public class GetFillingInfoCheckPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * @return fillingInfos 返回 fillingInfos
     */
    private List<FillingInfo> fillingInfos;

    /**
     * @return fillingInfos 返回 fillingInfos
     */
    public List<FillingInfo> getFillingInfos() {
        return fillingInfos;
    }

    /**
     * @param fillingInfos 要设置的 fillingInfos
     */
    public void setFillingInfos(List<FillingInfo> fillingInfos) {
        this.fillingInfos = fillingInfos;
    }

    /**
     * @return total 返回 total
     */
    private Integer total;

    /**
     * @return total 返回 total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * @param total 要设置的 total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }
}
