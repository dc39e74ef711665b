package com.solbefen.`in`.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

private const val KEY_SAVED_AT = "oemoherac"

class SharedPref(context: Context) {
    /**
     * Holds the application context, so keeping this object cannot leak an Activity.
     */
    private val appContext = context.applicationContext

    /**
     * Looked up on every access; all keys share the default preferences file.
     */
    private val preference : SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(appContext)

    fun savelastSavedAt(savedAt: String) {
        // apply() writes to disk in the background, but later reads see the new value at once.
        preference.edit().putString(KEY_SAVED_AT, savedAt).apply()

    }

    fun getLastSavedAt(): String? {
        // Returns null when nothing was saved, unlike the other getters, which return an empty
        // string.
        return preference.getString(KEY_SAVED_AT, null)

    }

    fun saveLoginid(string: String) {
        // Each key string is repeated in its save and get pair, so both must change together.
        preference.edit().putString("loginid", string).apply()

    }

    fun getLoginid(): String? {
        return preference.getString("loginid", "")
    }

    fun saveName(string: String) {
        preference.edit().putString("name", string).apply()

    }

    fun getName(): String? {
        return preference.getString("name", "")
    }
    fun saveCountryName(string: String) {
        preference.edit().putString("country", string).apply()

    }

    fun getCountryName(): String? {
        return preference.getString("country", "")
    }
    fun saveLanguageName(string: String) {
        preference.edit().putString("language", string).apply()

    }

    fun getLanguageName(): String? {
        return preference.getString("language", "")
    }
    fun saveEmail(string: String) {
        preference.edit().putString("email", string).apply()

    }

    fun getEmail(): String? {
        return preference.getString("email", "")
    }
    fun savePhone(string: String) {
        preference.edit().putString("phone", string).apply()

    }

    fun getPhone(): String? {
        return preference.getString("phone", "")
    }
    fun saveDob(string: String) {
        preference.edit().putString("dob", string).apply()

    }

    fun getDob(): String? {
        return preference.getString("dob", "")
    }
    fun saveGender(string: String) {
        preference.edit().putString("gender", string).apply()

    }

    fun getGender(): String? {
        return preference.getString("gender", "")
    }
    fun saveGenderId(string: String) {
        preference.edit().putString("genderid", string).apply()

    }

    fun getGenderId(): String? {
        return preference.getString("genderid", "")
    }
    fun saveLangId(string: String) {
        preference.edit().putString("langid", string).apply()

    }

    fun getLangId(): String? {
        return preference.getString("langid", "")
    }
    fun saveImg(string: String) {
        preference.edit().putString("userimage", string).apply()

    }

    fun getImg(): String? {
        return preference.getString("userimage", "")
    }
    fun saveCountryId(string: String) {
        preference.edit().putString("countryid", string).apply()

    }

    fun getCountryId(): String? {
        return preference.getString("countryid", "")
    }

}
