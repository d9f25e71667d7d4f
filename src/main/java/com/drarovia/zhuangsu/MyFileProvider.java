/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package com.drarovia.zhuangsu;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
