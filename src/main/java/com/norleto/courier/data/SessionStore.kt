/*
 * Keeps the session in private SharedPreferences and reads each value fresh on every property
 * access; the setters write with apply(), which saves to disk asynchronously.
 */
package com.norleto.courier.data

import android.content.Context
import android.content.SharedPreferences

class SessionStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("courier_session", Context.MODE_PRIVATE)

    var token: String?
        get() = preferences.getString("access_token", null)
        set(value) {
            preferences.edit().apply {
                // A null or blank value removes the key instead of storing an empty token.
                if (value.isNullOrBlank()) remove("access_token") else putString("access_token", value)
            }.apply()
        }

    /**
     * The setter stores the value as given. Reads normalize it and fall back to the built-in
     * default URL when normalization returns null.
     */
    var apiBaseUrl: String
        get() = ServerUrl.normalize(
            preferences.getString("api_base_url", "https://api.courier.example/api/v1/").orEmpty()
        ) ?: "https://api.courier.example/api/v1/"
        set(value) {
            preferences.edit().putString("api_base_url", value).apply()
        }

    /**
     * An unset account type reads as external.
     */
    var accountType: String
        get() = preferences.getString("account_type", "external") ?: "external"
        set(value) {
            preferences.edit().putString("account_type", value).apply()
        }
}
