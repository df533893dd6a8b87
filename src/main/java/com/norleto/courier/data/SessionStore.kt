package com.norleto.courier.data

import android.content.Context
import android.content.SharedPreferences

class SessionStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("courier_session", Context.MODE_PRIVATE)

    fun getToken(): String? = preferences.getString("access_token", null)

    fun setToken(value: String?) {
        preferences.edit().apply {
            if (value.isNullOrBlank()) remove("access_token") else putString("access_token", value)
        }.apply()
    }

    fun getApiBaseUrl(): String = ServerUrl.normalize(
        preferences.getString("api_base_url", "https://api.courier.example/api/v1/").orEmpty()
    ) ?: "https://api.courier.example/api/v1/"

    fun setApiBaseUrl(value: String) {
        preferences.edit().putString("api_base_url", value).apply()
    }

    fun getAccountType(): String = preferences.getString("account_type", "external") ?: "external"

    fun setAccountType(value: String) {
        preferences.edit().putString("account_type", value).apply()
    }
}
