/*
 * Instrument condition codes from 0 to 2, where only 0 means normal.
 */
package com.drarovia.api.annotate.qualityrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 质量相关模块，仪器状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InstrumentStaus {

    /**
     * Minus one falls outside the condition codes.
     */
    int ALL = -1;

    /**
     * 正常
     */
    int NORMAL = 0;
    /**
     * 待校准
     */
    int CALIBRATION = 1;

    /**
     * 待报废
     */
    int SCRAP = 2;

}
