/*
 * Groups the return-to-stock detail lines for one order and production unit into a single
 * Serializable result. The setter stores the list reference as given, so the caller and this
 * object share the same list.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfReturnHalfStorageDetailLocationByIdOut implements Serializable {

   private static final long serialVersionUID = 1l;

   // 订单明细id
   private Long              orderId;
   // 生产单位id
   private Long              productionOrganizationId;

   // 退库单信息
   private List<HalfReturnDetail> getHalfReturnDetailByIdOuts;

   public Long getOrderId() {
      return orderId;
   }

   public void setOrderId(Long orderId) {
      this.orderId = orderId;
   }

   public Long getProductionOrganizationId() {
      return productionOrganizationId;
   }

   public void setProductionOrganizationId(Long productionOrganizationId) {
      this.productionOrganizationId = productionOrganizationId;
   }

   /**
    * The getter name repeats "get" because the field name itself starts with get, so bean tools
    * see a property named getHalfReturnDetailByIdOuts.
    */
   public List<HalfReturnDetail> getGetHalfReturnDetailByIdOuts() {
      return getHalfReturnDetailByIdOuts;
   }

   public void setGetHalfReturnDetailByIdOuts(List<HalfReturnDetail> getHalfReturnDetailByIdOuts) {
      this.getHalfReturnDetailByIdOuts = getHalfReturnDetailByIdOuts;
   }

   public static long getSerialVersionUid() {
      return 1L;
   }

}
