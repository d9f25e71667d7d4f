/*
 * Label text paired with a color-type code; the LABEL_ constants are the named codes, and gray is
 * the default.
 */
package com.raltelin.asenbase;

public class KeyValueLabelBean {
    private String label;
    private int colorType = LABEL_GRAY;
    public static final int LABEL_RED = 4001;
    public static final int LABEL_GREEN = 4002;
    public static final int LABEL_GRAY = 4003;
    public static final int LABEL_YELLOW = 4004;
    public static final int LABEL_BULE = 4005;

    public KeyValueLabelBean(String label) {
        this.label = label;
    }

    /**
     * Any int is stored as is; nothing checks it against the LABEL_ constants.
     */
    public KeyValueLabelBean(String label,int colorType) {
        this.label = label;
        this.colorType = colorType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }
}
