/*
 * An option entry with a resultValue string, an Integer resultType and a check flag, which can be
 * passed by Java serialization or as an Android Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them: resultValue, resultType, then check.
 */
package com.drarovia.api.productstandard.standard.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class CompanyItemOption implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private String resultValue;
    private Integer resultType;
    /**
     * A primitive, so it defaults to false and can never be null, unlike resultType.
     */
    private boolean check;

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public CompanyItemOption() {
    }

    protected CompanyItemOption(Parcel in) {
        resultValue = in.readString();
        resultType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0, so true comes back as
        // 1 and then true.
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultValue);
        // writeValue keeps a null resultType null after it is read back.
        dest.writeValue(resultType);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyItemOption> CREATOR = new Creator<CompanyItemOption>() {
        @Override
        public CompanyItemOption createFromParcel(Parcel in) {
            return new CompanyItemOption(in);
        }

        @Override
        public CompanyItemOption[] newArray(int size) {
            return new CompanyItemOption[size];
        }
    };
}
