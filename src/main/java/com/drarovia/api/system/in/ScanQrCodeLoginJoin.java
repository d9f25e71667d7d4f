/*
 * Carries a QR-code login request between Android components as a Parcelable: a key plus the
 * organization and equipment it refers to. writeToParcel and the Parcel constructor must write and
 * read the fields in exactly the same order, and CREATOR is how the platform rebuilds an instance.
 * Each nullable Long id travels as a presence byte followed by the value.
 */
package com.drarovia.api.system.in;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanQrCodeLoginJoin implements Parcelable {

    private String key;
    private Long companyOrganizationId;
    private String companyOrganizationName;
    private Long equipmentId;
    private String equipmentCode;
    private String equipmentName;

    public ScanQrCodeLoginJoin() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so adding, removing or reordering a
     * field in one method but not the other shifts every later read.
     */
    protected ScanQrCodeLoginJoin(Parcel in) {
        key = in.readString();
        // A 0 byte marks an id that was null when writeToParcel ran, and any other byte means a
        // long follows; for example, bytes 1 then 42 give companyOrganizationId 42.
        if (in.readByte() == 0) {
            companyOrganizationId = null;
        } else {
            companyOrganizationId = in.readLong();
        }
        companyOrganizationName = in.readString();
        if (in.readByte() == 0) {
            equipmentId = null;
        } else {
            equipmentId = in.readLong();
        }
        equipmentCode = in.readString();
        equipmentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // writeLong takes a primitive, so a null id can't be written directly; the flag byte 0
        // stands in for it and no long follows.
        if (companyOrganizationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(companyOrganizationId);
        }
        dest.writeString(companyOrganizationName);
        if (equipmentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(equipmentId);
        }
        dest.writeString(equipmentCode);
        dest.writeString(equipmentName);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors, which matches these String and
        // Long fields.
        return 0;
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to make typed arrays for
     * Parcelable collections.
     */
    public static final Creator<ScanQrCodeLoginJoin> CREATOR = new Creator<ScanQrCodeLoginJoin>() {
        @Override
        public ScanQrCodeLoginJoin createFromParcel(Parcel in) {
            return new ScanQrCodeLoginJoin(in);
        }

        @Override
        public ScanQrCodeLoginJoin[] newArray(int size) {
            return new ScanQrCodeLoginJoin[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getCompanyOrganizationId() {
        return companyOrganizationId;
    }

    public void setCompanyOrganizationId(Long companyOrganizationId) {
        this.companyOrganizationId = companyOrganizationId;
    }

    public String getCompanyOrganizationName() {
        return companyOrganizationName;
    }

    public void setCompanyOrganizationName(String companyOrganizationName) {
        this.companyOrganizationName = companyOrganizationName;
    }

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }
}
