/*
 * Wraps a list of inner packaging detail lines so the whole result can be sent as one Parcelable.
 * writeToParcel hands the list to Parcel.writeList, which writes each element together with its
 * class. The Parcel constructor reads the list back into a fresh ArrayList using the element
 * class's loader, so each element is rebuilt through that class's CREATOR.
 */
package com.drarovia.api.storage.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetInnerPackReceiveDetailByOrderIdAndProductIdsOut implements Parcelable {

   /**
    * Null until the setter runs; only the Parcel constructor guarantees a non-null list.
    */
   private List<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> packReceiveDetails;

   public List<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> getPackReceiveDetails() {
      return packReceiveDetails;
   }

   public void setPackReceiveDetails(List<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> packReceiveDetails) {
      this.packReceiveDetails = packReceiveDetails;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // This single writeList call is the whole wire format for the object, so the constructor
      // below must read exactly one list back.
      dest.writeList(this.packReceiveDetails);
   }

   public GetInnerPackReceiveDetailByOrderIdAndProductIdsOut() {
   }

   protected GetInnerPackReceiveDetailByOrderIdAndProductIdsOut(Parcel in) {
      // Creating the list first means the field is non-null after unparceling, even when the
      // parcel holds no elements.
      this.packReceiveDetails = new ArrayList<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut>();
      // The element class loader lets the parcel find each element's class when reading it back.
      in.readList(this.packReceiveDetails, GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut.class.getClassLoader());
   }

   /**
    * The framework uses this public static field to rebuild the wrapper; newArray returns an array
    * of nulls of the requested size.
    */
   public static final Parcelable.Creator<GetInnerPackReceiveDetailByOrderIdAndProductIdsOut> CREATOR = new Parcelable.Creator<GetInnerPackReceiveDetailByOrderIdAndProductIdsOut>() {
                                                                                                           @Override
                                                                                                           public GetInnerPackReceiveDetailByOrderIdAndProductIdsOut createFromParcel(Parcel source) {
                                                                                                              return new GetInnerPackReceiveDetailByOrderIdAndProductIdsOut(source);
                                                                                                           }

                                                                                                           @Override
                                                                                                           public GetInnerPackReceiveDetailByOrderIdAndProductIdsOut[] newArray(int size) {
                                                                                                              return new GetInnerPackReceiveDetailByOrderIdAndProductIdsOut[size];
                                                                                                           }
                                                                                                        };
}
