/*
 * Field-less event class built by a no-argument constructor.
 */
package com.raltelin.asenbase.event;

/**
 * 文件搜索事件
 */

public class FileStartSearchEvent {
    public FileStartSearchEvent() {
    }
}
