/*
 * Serializable carrier for one signature on a filling process: it holds the record id, the filling
 * process id, the signature image as text, the signature date as a Long and the owning company id.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class FillingProcessSignature implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Long fillingProcessId;

	private String signatureImg;

	private Long signatureDate;

	private Long companyId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFillingProcessId() {
		return fillingProcessId;
	}

	public void setFillingProcessId(Long fillingProcessId) {
		this.fillingProcessId = fillingProcessId;
	}

	public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}

	public Long getSignatureDate() {
		return signatureDate;
	}

	public void setSignatureDate(Long signatureDate) {
		this.signatureDate = signatureDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Static accessor for the serialization version constant, so it always returns 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
