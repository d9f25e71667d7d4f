/*
 * Carries a list of instrument calibration pictures as one bean, so the list can travel as a
 * single value.
 */
package com.drarovia.api.qualityrelate.bean;

import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;

import java.util.List;

public class InstrumentCalibrationPictureListBean {

    /**
     * The getter returns the same list reference the setter stored, or null if none was set.
     */
    private List<InstrumentCalibrationPicture> instrumentCalibrationPictures;

    public List<InstrumentCalibrationPicture> getInstrumentCalibrationPictures() {
        return instrumentCalibrationPictures;
    }

    public void setInstrumentCalibrationPictures(List<InstrumentCalibrationPicture> instrumentCalibrationPictures) {
        this.instrumentCalibrationPictures = instrumentCalibrationPictures;
    }
}
