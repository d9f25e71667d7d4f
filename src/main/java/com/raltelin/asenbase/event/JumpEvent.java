/*
 * Event with a string flag, a boxed id that may be null, and a page-location string, all public
 * and set by the constructor.
 */
package com.raltelin.asenbase.event;

/**
 * 判断扫描类型
 */

public class JumpEvent {

    public JumpEvent(String flag, Long dataId, String pageLocation) {
        this.flag = flag;
        this.dataId = dataId;
        this.pageLocation = pageLocation;
    }

    //定义flag
    public String flag;
    //扫描结果的id
    public Long dataId;
    //存入的标识码
    public String pageLocation;


}
