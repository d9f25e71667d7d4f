/*
 * Lists the production workflow steps in a fixed order, each with a sort key from 1 to 19, a step
 * label and the role that performs it. getRoleName(int) maps a sort key back to its role by
 * scanning values(). Two constants, PLANTRAW_ALL_PUT and PACK_ALL_PUT, share the same step label
 * and differ only in role.
 */
package com.drarovia.api.sale.bean;

public enum InstructDetailEnum {
    ORDER(1,"下单","业务员"),
    ORDER_RECIPE(2,"订单配方","研发员"),
    INSTRUCT(3,"指令单","研发员"),
    PLANTRAW_APPLY(4,"原料申购","原料仓管员"),
    PACK_APPLY(5,"包材申购","包材仓管员"),
    PLANTRAW_PURCHASE(6,"原料采购","原料采购员"),
    PACK_PURCHASE(7,"包材采购","包材采购员"),
    PLANTRAW_ALL_PUT(8,"回齐验收","原料采购员"),
    PACK_ALL_PUT(9,"回齐验收","包材采购员"),
    PLANTRAW_PICKING(10,"原料领料","配制员"),
    ALLOCATION(11,"配制","配制员"),
    CHECKOUT(12,"检验","检验员"),
    INNER_PACKAGE_PICKING(13,"内包材领料","灌装员"),
    INNER_PACKAG_DISINFECT(14,"清洗消毒","灌装员"),
    FILLING(15,"灌装","灌装员"),
    BOX(16,"包装","包装员"),
    FINISHED_PRODUCT_STORAGE(17,"入库","成品仓管员"),
    FINISHED_CHECK_AND_ACCEPT(18,"成品验收","成品仓管员"),
    DELIVER(19,"出货","成品仓管员")
    ;
    private Integer sort;
    private String step;
    private String roleName;

    InstructDetailEnum(Integer sort, String step,String roleName) {
        this.sort = sort;
        this.step = step;
        this.roleName = roleName;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * Enum constants are single shared instances, so this setter and the other setters change the
     * value for every caller in the JVM.
     */
    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getRoleName() {
        return roleName;
    }
    /**
     * Returns the role of the first constant whose sort equals i, or null if none does. For
     * example, 12 gives CHECKOUT's role, while 0 or 20 gives null. getSort() is unboxed for the ==
     * comparison.
     */
    public static String getRoleName(int i){
        for(InstructDetailEnum ide:InstructDetailEnum.values()){
            if(ide.getSort()==i){
              return  ide.getRoleName();
            }
        }
        return  null;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
