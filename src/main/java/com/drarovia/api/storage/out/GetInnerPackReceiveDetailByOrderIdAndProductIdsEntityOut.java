/*
 * Describes one inner packaging material line of a packing requisition and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor form a pair: fields
 * are written and read by position, with no names, so both must list the same fields in the same
 * order with matching write and read calls. Boxed numbers go through writeValue and readValue,
 * which keep nulls, while Strings use writeString and readString. The CREATOR field is what the
 * platform calls to rebuild instances, including the elements of the list in the wrapper result
 * class.
 */
package com.drarovia.api.storage.out;

import android.os.Parcel;
import android.os.Parcelable;

public class GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut implements Parcelable {
   private Long    id;
   private Long    packReceiveId;
   private Long    basicPackId;
   private String  basicPackCode;
   private String  basicPackName;
   private Long    packtypeId;
   private String  packtypeName;
   private String  specification;
   /**
    * unit is a Long id, while unitName holds its display text; the two are set independently.
    */
   private Long    unit;
   private String  unitName;
   private Integer needQuantity;
   private Long    companyId;
   private Integer totalQuantity;
   private Integer quantity;
   /**
    * Nothing in this class fills quantityStr from quantity, so it must be set separately.
    */
   private String  quantityStr;// 领用的数量
   private Integer receiveQuantity;
   private Integer maxReceiveQuantity; // 最大领用数量
   private Integer residueQuantity; // 剩余数量

   // 内包材类型
   private Integer basicPackType;
   // 复批
   private Integer assortType;

   public Integer getBasicPackType() {
      return basicPackType;
   }

   public void setBasicPackType(Integer basicPackType) {
      this.basicPackType = basicPackType;
   }

   public Integer getAssortType() {
      return assortType;
   }

   public void setAssortType(Integer assortType) {
      this.assortType = assortType;
   }

   public Long getId() {
      return id;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public Long getPackReceiveId() {
      return packReceiveId;
   }

   public void setPackReceiveId(Long packReceiveId) {
      this.packReceiveId = packReceiveId;
   }

   public Long getBasicPackId() {
      return basicPackId;
   }

   public void setBasicPackId(Long basicPackId) {
      this.basicPackId = basicPackId;
   }

   public String getBasicPackCode() {
      return basicPackCode;
   }

   public void setBasicPackCode(String basicPackCode) {
      this.basicPackCode = basicPackCode;
   }

   public String getBasicPackName() {
      return basicPackName;
   }

   public void setBasicPackName(String basicPackName) {
      this.basicPackName = basicPackName;
   }

   public Long getPacktypeId() {
      return packtypeId;
   }

   public void setPacktypeId(Long packtypeId) {
      this.packtypeId = packtypeId;
   }

   public String getPacktypeName() {
      return packtypeName;
   }

   public void setPacktypeName(String packtypeName) {
      this.packtypeName = packtypeName;
   }

   public String getSpecification() {
      return specification;
   }

   public void setSpecification(String specification) {
      this.specification = specification;
   }

   public Long getUnit() {
      return unit;
   }

   public void setUnit(Long unit) {
      this.unit = unit;
   }

   public String getUnitName() {
      return unitName;
   }

   public void setUnitName(String unitName) {
      this.unitName = unitName;
   }

   public Integer getNeedQuantity() {
      return needQuantity;
   }

   public void setNeedQuantity(Integer needQuantity) {
      this.needQuantity = needQuantity;
   }

   public Long getCompanyId() {
      return companyId;
   }

   public void setCompanyId(Long companyId) {
      this.companyId = companyId;
   }

   public Integer getTotalQuantity() {
      return totalQuantity;
   }

   public void setTotalQuantity(Integer totalQuantity) {
      this.totalQuantity = totalQuantity;
   }

   public Integer getReceiveQuantity() {
      return receiveQuantity;
   }

   public void setReceiveQuantity(Integer receiveQuantity) {
      this.receiveQuantity = receiveQuantity;
   }

   public Integer getMaxReceiveQuantity() {
      return maxReceiveQuantity;
   }

   public void setMaxReceiveQuantity(Integer maxReceiveQuantity) {
      this.maxReceiveQuantity = maxReceiveQuantity;
   }

   public Integer getResidueQuantity() {
      return residueQuantity;
   }

   public void setResidueQuantity(Integer residueQuantity) {
      this.residueQuantity = residueQuantity;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // This order is the wire format: id through residueQuantity, then quantity and quantityStr,
      // then basicPackType and assortType. It is not the field declaration order, so reorder
      // nothing here without making the same change in the constructor below.
      dest.writeValue(this.id);
      dest.writeValue(this.packReceiveId);
      dest.writeValue(this.basicPackId);
      dest.writeString(this.basicPackCode);
      dest.writeString(this.basicPackName);
      dest.writeValue(this.packtypeId);
      dest.writeString(this.packtypeName);
      dest.writeString(this.specification);
      dest.writeValue(this.unit);
      dest.writeString(this.unitName);
      // writeValue writes a type tag before the number, so a null needQuantity is written as null
      // and read back as null rather than 0.
      dest.writeValue(this.needQuantity);
      dest.writeValue(this.companyId);
      dest.writeValue(this.totalQuantity);
      dest.writeValue(this.receiveQuantity);
      dest.writeValue(this.maxReceiveQuantity);
      dest.writeValue(this.residueQuantity);
      dest.writeValue(this.quantity);
      // writeString accepts null, and readString returns it as null.
      dest.writeString(this.quantityStr);
      // These two are the last values in the parcel; a new field should be appended after them in
      // both writeToParcel and the Parcel constructor, at the same position in each.
      dest.writeValue(this.basicPackType);
      dest.writeValue(this.assortType);
   }

   /**
    * Leaves every field null, so instances can be built first and then filled with setters.
    */
   public GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut() {
   }

   /**
    * Protected, so instances are built from a parcel through CREATOR, subclasses or same-package
    * code. The reads must mirror writeToParcel exactly, one read per write.
    */
   protected GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut(Parcel in) {
      // Each cast must match the type written in that slot; if the order drifts, this shows up as
      // a ClassCastException or as values landing in the wrong fields.
      this.id = (Long) in.readValue(Long.class.getClassLoader());
      this.packReceiveId = (Long) in.readValue(Long.class.getClassLoader());
      this.basicPackId = (Long) in.readValue(Long.class.getClassLoader());
      this.basicPackCode = in.readString();
      this.basicPackName = in.readString();
      this.packtypeId = (Long) in.readValue(Long.class.getClassLoader());
      this.packtypeName = in.readString();
      this.specification = in.readString();
      this.unit = (Long) in.readValue(Long.class.getClassLoader());
      this.unitName = in.readString();
      this.needQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
      this.companyId = (Long) in.readValue(Long.class.getClassLoader());
      this.totalQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
      this.receiveQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
      this.maxReceiveQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
      this.residueQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
      // quantity and quantityStr come after residueQuantity here, as they do in writeToParcel.
      this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
      this.quantityStr = in.readString();
      this.basicPackType = (Integer) in.readValue(Integer.class.getClassLoader());
      this.assortType = (Integer) in.readValue(Integer.class.getClassLoader());
   }

   /**
    * Android looks up this public static field by the name CREATOR when unparceling, so renaming
    * or removing it breaks reading these objects from a Parcel.
    */
   public static final Parcelable.Creator<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> CREATOR = new Parcelable.Creator<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut>() {
                                                                                                                 @Override
                                                                                                                 public GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut createFromParcel(Parcel source) {
                                                                                                                    return new GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut(source);
                                                                                                                 }

                                                                                                                 @Override
                                                                                                                 public GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut[] newArray(int size) {
                                                                                                                    // Only allocates an array of nulls of the requested
                                                                                                                    // size; the caller fills it.
                                                                                                                    return new GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut[size];
                                                                                                                 }
                                                                                                              };

   /**
    * Static accessor returning the same CREATOR instance.
    */
   public static Parcelable.Creator<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> getCREATOR() {
      return CREATOR;
   }

   /**
    * Separate from needQuantity and receiveQuantity, and no method here relates them.
    */
   public Integer getQuantity() {
      return quantity;
   }

   public void setQuantity(Integer quantity) {
      this.quantity = quantity;
   }

   public String getQuantityStr() {
      return quantityStr;
   }

   public void setQuantityStr(String quantityStr) {
      this.quantityStr = quantityStr;
   }
}
