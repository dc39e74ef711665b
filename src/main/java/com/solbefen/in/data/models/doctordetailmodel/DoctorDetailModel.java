/*
 * Each DoctorDeail holds a doctor's phone, name, profession, about text and image as strings.
 * There are no setters or constructors, so only reflection, such as Gson's, fills the fields.
 */
package com.solbefen.in.data.models.doctordetailmodel;

import java.util.List;

/**
 * The about_doctor_api answer: a list of doctors under "doctor_deail".
 */
public class DoctorDetailModel {
    /**
     * Stays null if nothing fills it.
     */
    private List<DoctorDeail> doctor_deail;

    public List<DoctorDeail> getDoctor_deail() {
        return doctor_deail;
    }

    public static class DoctorDeail {
        private String d_phone;
        private String d_name;
        private String d_profession;
        private String d_about;
        private String d_image;

        public String getD_phone() {
            return d_phone;
        }

        public String getD_name() {
            return d_name;
        }

        public String getD_profession() {
            return d_profession;
        }

        public String getD_about() {
            return d_about;
        }

        public String getD_image() {
            return d_image;
        }
    }
}
