/*
 * Holds a list of calibration company pictures as a single bean, read and written only through its
 * getter and setter.
 */
package com.drarovia.api.qualityrelate.bean;

import com.drarovia.api.qualityrelate.out.CalibrationCompanyPicture;

import java.util.List;

public class CalibrationCompanyPictureListBean {
	/**
	 * Null until set; the setter stores the caller's list reference as passed.
	 */
	private List<CalibrationCompanyPicture> calibrationCompanyPictures;

	public List<CalibrationCompanyPicture> getCalibrationCompanyPictures() {
		return calibrationCompanyPictures;
	}

	public void setCalibrationCompanyPictures(List<CalibrationCompanyPicture> calibrationCompanyPictures) {
		this.calibrationCompanyPictures = calibrationCompanyPictures;
	}
}
