/*
 * Holds compile-time constants in nested namespaces: base URLs under UrlPath, endpoint records
 * under ApiFlags, and one string under Secrets. Every ApiFlags class keeps the same four const
 * vals in its companion object. These are url, a relative path; id, a number from 0 to 25 that
 * differs for each record; userName; and password. Nothing is computed or mutable, so callers read
 * values statically, for example AppConstants.ApiFlags.Login.url, and each value is inlined where
 * it is read.
 */
package com.solbefen.`in`.util

/**
 * The outer class has no members of its own and serves only as a namespace, so it never needs an
 * instance.
 */
class AppConstants {
    /**
     * An interface is used only so that its companion can hold constants, which are read as
     * AppConstants.UrlPath.DEV_BASE_URL.
     */
    interface UrlPath {
        companion object {
            const val LIVE_BASE_URL = ""
            const val TEST_BASE_URL = ""

            /**
             * The trailing slash lets a url value such as login_check_api be appended with no
             * separator.
             */
            const val DEV_BASE_URL = "https://backend.example/"
        }
    }

    /**
     * Ids follow declaration order from 0 for SignUpPrefill to 25 for ResendOtp, with no gaps or
     * repeats, so the next free id is 26.
     */
    class ApiFlags {

        class SignUpPrefill {
            companion object {
                const val url = "get_select_api"
                const val id = 0
                /**
                 * Every userName shares one prefix and the _user suffix and differs only in the
                 * middle segment, so a slip there is easy to miss.
                 */
                const val userName = "carehomeo-cntry_user"
                /**
                 * Because these are const vals, a changed password reaches a reader only when that
                 * reader's code is recompiled.
                 */
                const val password = "SIGNUP_PREFILL_PASSWORD"
            }
        }

        class Login {
            companion object {
                const val url = "login_check_api"
                const val id = 1
                const val userName = "carehomeo-lgnck_user"
                const val password = "LOGIN_PASSWORD"
            }
        }

        class SignUp {
            companion object {
                const val url = "signup_api"
                const val id = 2
                const val userName = "carehomeo-sgnup_user"
                const val password = "SIGNUP_PASSWORD"
            }
        }

        class OtpVerify {
            companion object {
                const val url = "otp_verification_api"
                const val id = 3
                const val userName = "carehomeo-otpvrf_user"
                const val password = "OTP_VERIFY_PASSWORD"
            }
        }

        class GetProfile {
            companion object {
                const val url = "profile_api"
                const val id = 4
                const val userName = "carehomeo-prof_user"
                const val password = "GET_PROFILE_PASSWORD"
            }
        }

        class EditProfile {
            companion object {
                const val url = "edit_profile_api"
                const val id = 5
                const val userName = "carehomeo-edtprof_user"
                const val password = "EDIT_PROFILE_PASSWORD"
            }
        }

        
        class GetSlots {
            companion object {
                const val url = "get_time_slot_api"
                const val id = 6
                const val userName = "carehomeo-gttmsch_user"
                const val password = "GET_SLOTS_PASSWORD"
            }
        }

        /**
         * This is not the same endpoint as DoctorDetail: this record points at get_doctor_api,
         * while DoctorDetail uses about_doctor_api.
         */
        class GetSlotDetail {
            companion object {
                const val url = "get_doctor_api"
                const val id = 7
                const val userName = "carehomeo-gtdctr_user"
                const val password = "GET_SLOT_DETAIL_PASSWORD"
            }
        }

        /**
         * These three class names and their url values share the Appoinment spelling, and renaming
         * a class leaves its url string unchanged.
         */
        class AppoinmentConfirm {
            companion object {
                const val url = "appoinment_api"
                const val id = 8
                const val userName = "carehomeo-apntpat_user"
                const val password = "APPOINTMENT_CONFIRM_PASSWORD"
            }
        }

        class AppoinmentList {
            companion object {
                const val url = "appoinment_list_api"
                const val id = 9
                const val userName = "carehomeo-apntlstpat_user"
                const val password = "APPOINTMENT_LIST_PASSWORD"
            }
        }

        class AppoinmentDetail {
            companion object {
                const val url = "appoinment_detail_api"
                const val id = 10
                const val userName = "carehomeo-apntdetpat_user"
                const val password = "APPOINTMENT_DETAIL_PASSWORD"
            }
        }

        
        class DoctorDetail {
            companion object {
                const val url = "about_doctor_api"
                const val id = 11
                const val userName = "carehomeo-abtdoc_user"
                const val password = "DOCTOR_DETAIL_PASSWORD"
            }
        }

        class Faq {
            companion object {
                const val url = "faq_api"
                const val id = 12
                const val userName = "carehomeo-faqusr_user"
                const val password = "FAQ_PASSWORD"
            }
        }

        class BlogList {
            companion object {
                const val url = "all_blog_api"
                const val id = 13
                const val userName = "carehomeo-allblgdd_user"
                const val password = "BLOG_LIST_PASSWORD"
            }
        }

        
        class BlogDetail {
            companion object {
                const val url = "blog_detail_api"
                const val id = 14
                const val userName = "carehomeo-blgdet_user"
                const val password = "BLOG_DETAIL_PASSWORD"
            }
        }

        /**
         * This is one of two records for push_notification_api; Notification repeats every field
         * except id.
         */
        class GetNotifications {
            companion object {
                const val url = "push_notification_api"
                const val id = 15
                const val userName = "carehomeo-pushnot_user"
                const val password = "PUSH_NOTIFICATION_PASSWORD"
            }
        }

        
        class HowItWorks {
            companion object {
                const val url = "how_it_works_api"
                const val id = 16
                const val userName = "carehomeo-hwitwrk_user"
                const val password = "HOW_IT_WORKS_PASSWORD"
            }
        }

        class ContactForm {
            companion object {
                const val url = "contact_submit_api"
                const val id = 17
                const val userName = "carehomeo-cntctsbmt_user"
                const val password = "CONTACT_FORM_PASSWORD"
            }
        }

        class ContactPrefill {
            companion object {
                const val url = "set_contact_us_api"
                const val id = 18
                const val userName = "carehomeo-setcontdet_user"
                const val password = "CONTACT_PREFILL_PASSWORD"
            }
        }

        /**
         * This record has the same url, userName and password as GetNotifications, and only the id
         * differs, 19 here against 15 there, so the two records can be told apart only by id.
         */
        class Notification {
            companion object {
                const val url = "push_notification_api"
                const val id = 19
                const val userName = "carehomeo-pushnot_user"
                const val password = "PUSH_NOTIFICATION_PASSWORD"
            }
        }

        class Prescription {
            companion object {
                const val url = "get_prescription_api"
                const val id = 20
                const val userName = "carehomeo-gtpres_user"
                const val password = "PRESCRIPTION_PASSWORD"
            }
        }

        
        /**
         * Home points at slider_api, not at a path named after home.
         */
        class Home {
            companion object {
                const val url = "slider_api"
                const val id = 21
                const val userName = "carehomeo-slider_user"
                const val password = "HOME_PASSWORD"
            }
        }
        
        
        /**
         * Unlike every other url here, this one has no _api suffix.
         */
        class CheckPaymentDetails {
            companion object {
                const val url = "generate_razorpay_order_id"
                const val id = 22
                const val userName = "carehomeo-pymtfee_user"
                const val password = "CHECK_PAYMENT_DETAILS_PASSWORD"
            }
        }

        /**
         * This record is paired with RejectCall below: they have adjacent ids 23 and 24, and each
         * has its own path, user name and password.
         */
        class CreateRoom {
            companion object {
                const val url = "create_room_api"
                const val id = 23
                const val userName = "carehomeo-vdmrm_user"
                const val password = "CREATE_ROOM_PASSWORD"
            }
        }

        class RejectCall {
            companion object {
                const val url = "call_reject_api"
                const val id = 24
                const val userName = "carehomeo-vdcll_user"
                const val password = "REJECT_CALL_PASSWORD"
            }
        }

        /**
         * ResendOtp holds the highest id, 25, and a new record placed after it keeps declaration
         * order and id order aligned.
         */
        class ResendOtp {
            companion object {
                const val url = "resend_otp_api"
                const val id = 25
                const val userName = "carehomeo-rsndotp_user"
                const val password = "RESEND_OTP_PASSWORD"
            }
        }



        
    }


    /**
     * Secrets holds no endpoint record, and its single const is read as
     * AppConstants.Secrets.sharedPref.
     */
    class Secrets {
        companion object {
            const val sharedPref = "oemoherac"
        }

    }

}
