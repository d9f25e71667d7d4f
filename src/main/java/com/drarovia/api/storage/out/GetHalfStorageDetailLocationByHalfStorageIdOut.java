/*
 * Wraps the list of HalfStorageDetailLocation entries for one semi-finished stock lookup; unlike
 * the neighbouring result classes it does not implement Serializable.
 */
package com.drarovia.api.storage.out;

import java.util.List;

public class GetHalfStorageDetailLocationByHalfStorageIdOut {

   private List<HalfStorageDetailLocation> halfStorageDetailLocations;

   public List<HalfStorageDetailLocation> getHalfStorageDetailLocations() {
      return halfStorageDetailLocations;
   }

   public void setHalfStorageDetailLocations(List<HalfStorageDetailLocation> halfStorageDetailLocations) {
      this.halfStorageDetailLocations = halfStorageDetailLocations;
   }

}
