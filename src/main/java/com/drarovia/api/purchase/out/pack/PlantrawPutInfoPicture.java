/*
 * Holds one image for a PlantrawPutInfo, which lists these in plantrawPutInfoPictures.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PlantrawPutInfoPicture implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long plantrawPutInfoId;

    private String contractImg;//合同图片

    private Long companyId;
}
