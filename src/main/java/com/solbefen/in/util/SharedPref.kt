/*
 * Persists the signed-in user's profile fields and a last-saved value as strings in the default
 * SharedPreferences, with one key per field. Each save writes through apply(), which updates
 * memory at once and writes to disk in the background. Each getter reads on demand, so a read
 * right after a save sees the new value. Unset profile fields read as an empty string, while the
 * last-saved value reads as null.
 */
package com.solbefen.`in`.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

private const val KEY_SAVED_AT = "oemoherac"

class SharedPref(context: Context) {
    /**
     * Holds only the application context, so a SharedPref instance does not keep an Activity
     * alive.
     */
    private val appContext = context.applicationContext

    /**
     * Resolved on every access rather than stored in a field.
     */
    private val preference : SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(appContext)

    /**
     * Stored exactly as given; this class enforces no format on savedAt.
     */
    fun savelastSavedAt(savedAt: String) {
        preference.edit().putString(KEY_SAVED_AT, savedAt).apply()

    }

    /**
     * Returns null, not an empty string, when nothing has been saved, unlike the profile getters
     * below.
     */
    fun getLastSavedAt(): String? {
        return preference.getString(KEY_SAVED_AT, null)

    }

    fun saveLoginid(string: String) {
        preference.edit().putString("loginid", string).apply()

    }

    /**
     * Defaults to an empty string when unset, so a missing login id reads the same as one saved as
     * an empty string.
     */
    val loginid: String? get() {
        return preference.getString("loginid", "")
    }

    fun saveName(string: String) {
        preference.edit().putString("name", string).apply()

    }

    val name: String? get() {
        return preference.getString("name", "")
    }
    fun saveCountryName(string: String) {
        preference.edit().putString("country", string).apply()

    }

    val countryName: String? get() {
        return preference.getString("country", "")
    }
    fun saveLanguageName(string: String) {
        preference.edit().putString("language", string).apply()

    }

    val languageName: String? get() {
        return preference.getString("language", "")
    }
    fun saveEmail(string: String) {
        preference.edit().putString("email", string).apply()

    }

    val email: String? get() {
        return preference.getString("email", "")
    }
    fun savePhone(string: String) {
        preference.edit().putString("phone", string).apply()

    }

    val phone: String? get() {
        return preference.getString("phone", "")
    }
    fun saveDob(string: String) {
        preference.edit().putString("dob", string).apply()

    }

    val dob: String? get() {
        return preference.getString("dob", "")
    }
    fun saveGender(string: String) {
        preference.edit().putString("gender", string).apply()

    }

    val gender: String? get() {
        return preference.getString("gender", "")
    }
    /**
     * The gender id and gender name sit under separate keys, and this class does not keep them in
     * sync.
     */
    fun saveGenderId(string: String) {
        preference.edit().putString("genderid", string).apply()

    }

    val genderId: String? get() {
        return preference.getString("genderid", "")
    }
    fun saveLangId(string: String) {
        preference.edit().putString("langid", string).apply()

    }

    val langId: String? get() {
        return preference.getString("langid", "")
    }
    fun saveImg(string: String) {
        preference.edit().putString("userimage", string).apply()

    }

    val img: String? get() {
        return preference.getString("userimage", "")
    }
    fun saveCountryId(string: String) {
        preference.edit().putString("countryid", string).apply()

    }

    val countryId: String? get() {
        return preference.getString("countryid", "")
    }

}
