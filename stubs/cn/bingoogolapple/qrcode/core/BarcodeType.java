// Stand-in for BGAQRCode's BarcodeType (served 1.1.9 core lacks it): which codes a scan view decodes.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** every format the decoder knows */
    ALL,
    ONLY_QR_CODE
}
