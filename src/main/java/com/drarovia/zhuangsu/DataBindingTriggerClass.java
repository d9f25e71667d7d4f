package com.drarovia.zhuangsu;

/**
 * Dummy class that is used internally to ensure that DataBinding compiler does not prune
 * dependencies.
 */
public class DataBindingTriggerClass {
}
