/*
 * Defines the MVP pair for a screen that adds a calibration record to an instrument. The presenter
 * looks up a calibration company by instrument id, uploads a certificate path or image files,
 * removes either of them, and submits the record. The view receives key-value base info, the
 * company, picture URLs with their picture objects, and the certificate PDF path.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;

import java.io.File;
import java.util.List;

public interface IAddCalibrationRecordContract {
    interface View extends BaseView {

        void setBaseInfo(List<KeyValueBean> currentBaseInfo);

        void setCalibrationCompany(CalibrationCompany calibrationCompany);

        //设置多张校准照片信息
        void setLinearImageData(List<String> calibrationPictureUrl, List<InstrumentCalibrationPicture> calibrationPictures);
        //设置校准证书
        void setQdViewPdfPath(String calibrationCertificatePdfUrl);
    }

    interface Presenter extends BasePresenter<View> {
        //获取校准公司
        void getCalibrationCompanyByLately(long instrumentId);

        /**
         * Takes no argument, so which certificate is removed depends on state held by the
         * implementing presenter.
         */
        void delInstrumentCalibrationCertificatePdfById();

        /**
         * Pictures are removed by an int id, while instrument and company ids in this contract are
         * long.
         */
        void delInstrumentCalibrationPictureById(int id);

        void uploadFile(String path);

        void uploadImage(List<File> files);

        /**
         * The images are submitted as one String, although uploadImage takes a list of files.
         */
        void addInstrumentCalibration(long instrumentId,String imagePath,long companyId,long time);
    }
}
