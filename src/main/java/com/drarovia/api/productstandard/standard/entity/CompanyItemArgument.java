/*
 * Holds a BigDecimal value, an englishName and a BlockRequireArgument, and can travel by Java
 * serialization or as an Android Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same order (englishName, value, blockRequireArgument), because a Parcel is read
 * back in sequence. CREATOR is the hook Android uses to rebuild instances.
 */
package com.drarovia.api.productstandard.standard.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.drarovia.api.productstandard.standard.BlockRequireArgument;
import java.io.Serializable;
import java.math.BigDecimal;

public class CompanyItemArgument implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private BigDecimal value;
    private String englishName;
    private BlockRequireArgument blockRequireArgument;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public BlockRequireArgument getBlockRequireArgument() {
        return blockRequireArgument;
    }

    public void setBlockRequireArgument(BlockRequireArgument blockRequireArgument) {
        this.blockRequireArgument = blockRequireArgument;
    }

    public CompanyItemArgument() {
    }

    protected CompanyItemArgument(Parcel in) {
        englishName = in.readString();
        // readValue restores the BigDecimal that writeValue stored, and returns null if null was
        // written.
        value = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // Read last to match its write position; reordering either side would misread every later
        // field.
        blockRequireArgument = (BlockRequireArgument) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(englishName);
        // writeValue is used instead of a typed write so that a null value survives the round
        // trip.
        dest.writeValue(value);
        dest.writeSerializable(blockRequireArgument);
    }

    @Override
    public int describeContents() {
        // Zero declares that the written contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks for a public static field with this exact name to recreate instances from a
     * Parcel.
     */
    public static final Creator<CompanyItemArgument> CREATOR = new Creator<CompanyItemArgument>() {
        @Override
        public CompanyItemArgument createFromParcel(Parcel in) {
            return new CompanyItemArgument(in);
        }

        @Override
        public CompanyItemArgument[] newArray(int size) {
            return new CompanyItemArgument[size];
        }
    };
}
