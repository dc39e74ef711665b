/*
 * Carries one appointment's date, time, booking id, title and fee as strings between screens as a
 * Parcelable. The fields are named after the JSON keys, so Gson fills them by name, and they are
 * read back only through getters.
 */
package com.solbefen.in.data.models.confirmappoinment2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The booked appointment that the payment answer carries, handed to AppoinmentConfirmed.
 */
public class AppointmentDetail implements Parcelable {
    private String a_appoinment_date;
    private String a_appointment_time;
    private String a_bookingid;
    private String ty_title;
    private String a_consultation_amount;

    protected AppointmentDetail(Parcel in) {
        // Reads must match writeToParcel's order.
        a_appoinment_date = in.readString();
        a_appointment_time = in.readString();
        a_bookingid = in.readString();
        ty_title = in.readString();
        a_consultation_amount = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild the object from a Parcel, for example from the Intent extra
     * HomeActivity puts under data; newArray only allocates.
     */
    public static final Creator<AppointmentDetail> CREATOR = new Creator<AppointmentDetail>() {
        @Override
        public AppointmentDetail createFromParcel(Parcel in) {
            return new AppointmentDetail(in);
        }

        @Override
        public AppointmentDetail[] newArray(int size) {
            return new AppointmentDetail[size];
        }
    };

    /**
     * A null field is written as a null string and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a_appoinment_date);
        dest.writeString(a_appointment_time);
        dest.writeString(a_bookingid);
        dest.writeString(ty_title);
        dest.writeString(a_consultation_amount);
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getA_appoinment_date() {
        return a_appoinment_date;
    }

    public String getA_appointment_time() {
        return a_appointment_time;
    }

    public String getA_bookingid() {
        return a_bookingid;
    }

    public String getTy_title() {
        return ty_title;
    }

    public String getA_consultation_amount() {
        return a_consultation_amount;
    }
}
