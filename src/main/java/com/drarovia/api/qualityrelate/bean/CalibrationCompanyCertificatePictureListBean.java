/*
 * Wraps a list of calibration company certificate pictures in one bean, so a whole list can be
 * passed or returned as a single object through its getter and setter.
 */
package com.drarovia.api.qualityrelate.bean;

import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificatePicture;

import java.util.List;

public class CalibrationCompanyCertificatePictureListBean {

    /**
     * Holds whatever list the setter was given, unchanged; it stays null until the setter is
     * called.
     */
    private List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures;

    public List<CalibrationCompanyCertificatePicture> getCalibrationCompanyCertificatePictures() {
        return calibrationCompanyCertificatePictures;
    }

    public void setCalibrationCompanyCertificatePictures(List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures) {
        this.calibrationCompanyCertificatePictures = calibrationCompanyCertificatePictures;
    }
}
