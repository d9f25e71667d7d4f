/*
 * Holds one contract image for a PlantrawOrder, which keeps a list of these in
 * plantrawOrderPictures.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PlantrawOrderPicture implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long plantrawOrderId; //订单ID

    private String contractImg;//合同图片

    private Long companyId;
}
