package com.raltelin.asenbase.event;

/**
 * 判断扫描类型
 */

public class CodeDetailEvent {

    public CodeDetailEvent() {

    }
    //定义flag
    public String flag;
    //扫描的标识码
    public String code;
    //存入的标识码
    public String pageLocation;
    //扫描结果的id
    public Long id;

    // 1:借用归还  2:入库出库、移库、工序上下料 3:单件参数
    public int type;

    /**
     * id and dataId are boxed Longs, so either may be null when unboxed.
     */
    public Long dataId;

    public Object data;

}
