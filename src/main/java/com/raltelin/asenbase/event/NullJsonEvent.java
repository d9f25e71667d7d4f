package com.raltelin.asenbase.event;

/**
 * 当前描述：将当前的string转换成json，失败消费事件
 **/
public class NullJsonEvent {
}
