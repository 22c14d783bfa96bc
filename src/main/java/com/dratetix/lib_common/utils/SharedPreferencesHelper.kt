/*
 * Stores and clears login details and display hints under fixed keys in a single store, opening it
 * through SharedPrefUtil.open(name) on every call. Each setter or clear method touches exactly one
 * key. removeAll and clearAllExceptToken chain the individual clear methods to wipe groups of
 * keys.
 */
package com.dratetix.lib_common.utils

object SharedPreferencesHelper {
    /**
     * Every method opens the store by this name, so changing it detaches all previously saved
     * values.
     */
    private val name = "SharedPreferences_yszk"
    /**
     * These strings are the stored keys; renaming one leaves existing data under the old key
     * unreachable.
     */
    private val TOKEN = "token"
    private val SHOW_REFERNECE = "refernece"
    private val SHOW_DAYHINT = "day_hint"
    /**
     * The two shown flags have setters but no clear method, while the rule, reference and record
     * point keys only have clear methods here.
     */
    private val AREADY_SHOW = "areadyshow"
    private val HOME_GUIED_IS_SHOW = "homeGuide"
    private val SHOW_RULE15_10 = "15_10"
    private val SHOW_RULE30_15 = "30_15"
    private val SHOW_RECORD_POINT = "showRecordPoint"
    private val USER_PHONE = "userPhone"
    private val USER_Email = "userEmail"
    private val ACCOUNT = "account"
    private val PASSWORD = "pwsd"
    fun setToken(token: String) {
        SharedPrefUtil.open(name).putString(TOKEN, token)
    }

    fun clearToken() {
        SharedPrefUtil.open(name).remove(TOKEN)
    }

    fun setAccount(account: String) {
        SharedPrefUtil.open(name).putString(ACCOUNT, account)
    }

    fun getAccount(): String? {
        return SharedPrefUtil.open(name).getString(ACCOUNT)
    }

    fun setPassword(pwsd: String) {
        SharedPrefUtil.open(name).putString(PASSWORD, pwsd)
    }

    fun setDayHint(time: String) {
        SharedPrefUtil.open(name).putString(SHOW_DAYHINT, time)
    }

    fun clearDayHint() {
        SharedPrefUtil.open(name).remove(SHOW_DAYHINT)
    }

    fun setAlreadyShown(isShow: Boolean) {
        SharedPrefUtil.open(name).putBoolean(AREADY_SHOW, isShow)
    }

    fun setHomeGuideShown(isShow: Boolean) {
        SharedPrefUtil.open(name).putBoolean(HOME_GUIED_IS_SHOW, isShow)
    }

    fun clearRule15_10() {
        SharedPrefUtil.open(name).remove(SHOW_RULE15_10)
    }

    fun clearRule30_15() {
        SharedPrefUtil.open(name).remove(SHOW_RULE30_15)
    }

    fun clearReference() {
        SharedPrefUtil.open(name).remove(SHOW_REFERNECE)
    }

    fun clearShowRecordPoint() {
        SharedPrefUtil.open(name).remove(SHOW_RECORD_POINT)
    }

    fun clearUserPhone() {
        SharedPrefUtil.open(name).remove(USER_PHONE)
    }

    fun setUserPhone(phone: String) {
        SharedPrefUtil.open(name).putString(USER_PHONE, phone)
    }

    fun setUserEmail(email: String) {
        SharedPrefUtil.open(name).putString(USER_Email, email)
    }

    fun clearUserEmail() {
        SharedPrefUtil.open(name).remove(USER_Email)
    }

    /**
     * Clears the token, the hint keys and the contact details, but keeps ACCOUNT, PASSWORD and the
     * two shown flags, so those survive a removeAll.
     */
    fun removeAll() {
        clearToken()
        clearRule30_15()
        clearRule15_10()
        clearDayHint()
        clearReference()
        clearShowRecordPoint()
        clearUserPhone()
        clearUserEmail()
    }

    /**
     * Removes the same keys as removeAll except TOKEN. The order of removals has no effect,
     * because each call touches a different key.
     */
    fun clearAllExceptToken() {
        clearRule30_15()
        clearRule15_10()
        clearDayHint()
        clearReference()
        clearShowRecordPoint()
        clearUserPhone()
        clearUserEmail()
    }
}
