/*
 * Serializable bean for updating one plantraw check report by id: the taken weight, a specimen
 * image reference, a report status code, a remark and a list of PlantrawCheckReportDetailJoin
 * entries. Only getters and setters are present, so none of the values are validated here.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class UpPlantrawCheckReportByIdJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	  private Long id;
	    private BigDecimal takeWeight;
	    private String specimenImg;
	    private Integer checkReportStatus;
	    private String remark;
	    /**
	     * The detail list is stored by reference, so changes to the passed list show through the
	     * getter; replacing the list needs the setter.
	     */
	    private List<PlantrawCheckReportDetailJoin> plantrawCheckReportDetails;
		public Long getId() {
			return id;
		}
		public void setId(Long id) {
			this.id = id;
		}

		
		public BigDecimal getTakeWeight() {
			return takeWeight;
		}
		public void setTakeWeight(BigDecimal takeWeight) {
			this.takeWeight = takeWeight;
		}
		public String getSpecimenImg() {
			return specimenImg;
		}
		public void setSpecimenImg(String specimenImg) {
			this.specimenImg = specimenImg;
		}
		public Integer getCheckReportStatus() {
			return checkReportStatus;
		}
		public void setCheckReportStatus(Integer checkReportStatus) {
			this.checkReportStatus = checkReportStatus;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		/**
		 * Static accessor for the serialization constant, not an instance property.
		 */
		public static long getSerialVersionUid() {
			return serialVersionUID;
		}
		public List<PlantrawCheckReportDetailJoin> getPlantrawCheckReportDetails() {
			return plantrawCheckReportDetails;
		}
		public void setPlantrawCheckReportDetails(
				List<PlantrawCheckReportDetailJoin> plantrawCheckReportDetails) {
			this.plantrawCheckReportDetails = plantrawCheckReportDetails;
		}

		
}
