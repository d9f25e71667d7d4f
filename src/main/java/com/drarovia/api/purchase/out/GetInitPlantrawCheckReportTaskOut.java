/*
 * Serializable type with only a serial version constant and no data fields.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;

/**
 * 检测进度
 */
public class GetInitPlantrawCheckReportTaskOut implements Serializable{

    private static final long serialVersionUID = 1L;
}
