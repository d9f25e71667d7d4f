/*
 * Event object that carries the number of pending, unhandled items, fixed when it is constructed.
 */
package com.raltelin.asenbase.event;

/**
 * 未处理事务数量
 */
public class DisposeCountEventBus {
    private int total;

    public DisposeCountEventBus(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
