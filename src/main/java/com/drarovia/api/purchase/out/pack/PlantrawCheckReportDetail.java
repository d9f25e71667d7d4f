/*
 * Holds one property result in a PlantrawCheckReport. It keeps the property id and name, the
 * measured value and the result as text, the method, and the instrument used with its status code.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PlantrawCheckReportDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long plantrawCheckReportId;

    private Long plantrawPropertyId;

    private String plantrawPropertyName;

    private String value;

    private String result;

    private String method; //检验方法

    private String instrumentCode;

    private String instrumentName;

    private Integer instrumentStatus;

    private Long companyId;
}
