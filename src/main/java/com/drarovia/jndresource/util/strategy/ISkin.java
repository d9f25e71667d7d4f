/*
 * Strategy that supplies the suffix appended to resource names for one skin.
 */
package com.drarovia.jndresource.util.strategy;

/**
 * Description :换肤策略接口
 */
public interface ISkin{
    String getSuffixString();
}
