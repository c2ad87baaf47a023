/*
 * Holds one user's account, organisation, location, contact and rights data in public mutable
 * fields, and passes it between Android components either as a Parcelable or as a Serializable
 * object. Parcel writing and reading are a matched pair: writeToParcel emits eleven values, and
 * CREATOR reads them back in the same sequence. Any other field therefore comes back as null or 0
 * after a Parcel round trip, but it survives Java serialization.
 */
package com.valtevio.jobmanage.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserBean implements Parcelable, Serializable {
    public String account;// 用户id及工号
    public String name;
    public String password;
    public String accountValidity;
    public String pwdValidity;
    public String status;
    public int staffId;
    public int deptId;
    public String deptNo;
    public String deptName;
    public String deptLev;
    public String province;
    public String city;
    public String county;
    public String email;
    public String mobilePhone;
    public int userType;
    public String userIp;
    public String accountType;
    public int companyId;
    public String companyNo;
    public String companyName;
    public String deptids;
    public String functionRight;
    public String faceRecognition;

    public String fname;
    public String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    // Only a subset of the fields is carried through a Parcel
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        // Reads in exactly the order writeToParcel writes: account, name, password, staffId,
        // deptId, province, city, email, mobilePhone, companyId, fname. If one side is reordered,
        // or a String is swapped for an int, later values land in the wrong fields or the Parcel
        // is misread.
        public UserBean createFromParcel(Parcel in) {
            UserBean u = new UserBean();
            u.account = in.readString();
            u.name = in.readString();
            u.password = in.readString();
            u.staffId = in.readInt();
            u.deptId = in.readInt();
            u.province = in.readString();
            u.city = in.readString();
            u.email = in.readString();
            u.mobilePhone = in.readString();
            u.companyId = in.readInt();
            u.fname = in.readString();
            return u;
        }

        // Returns an array of nulls of the requested size, which the Parcelable framework fills
        // itself.
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
    /**
     * These three fields are never written to a Parcel or shown by toString, so only Java
     * serialization or direct field access carries them.
     */
    public int userMode;
    public String token;
    public String roleids;

    public static Creator<UserBean> getCreator() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Lists most fields, but leaves out faceRecognition, filePath, userMode, token and
        // roleids; fields that were never set print as null or 0.
        return "UserBean [account=" + account + ", name=" + name + ", password=" + password + ", accountValidity="
                + accountValidity + ", pwdValidity=" + pwdValidity + ", status=" + status + ", staffId=" + staffId
                + ", deptId=" + deptId + ", deptNo=" + deptNo + ", deptName=" + deptName + ", deptLev=" + deptLev
                + ", province=" + province + ", city=" + city + ", county=" + county + ", email=" + email
                + ", mobilePhone=" + mobilePhone + ", userType=" + userType + ", userIp=" + userIp + ", accountType="
                + accountType + ", companyId=" + companyId + ", companyNo=" + companyNo + ", companyName=" + companyName
                + ", deptids=" + deptids + ", functionRight=" + functionRight + ", fname=" + fname + "]";
    }

    public int describeContents() {
        // Returns 0 because writeToParcel writes only strings and ints, with no file descriptors.
        return 0;
    }

    /**
     * The flags argument is ignored, so the output is the same whether or not the value is being
     * returned from a call.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(password);
        dest.writeInt(staffId);
        dest.writeInt(deptId);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(email);
        dest.writeString(mobilePhone);
        dest.writeInt(companyId);
        dest.writeString(fname);
    }

}
