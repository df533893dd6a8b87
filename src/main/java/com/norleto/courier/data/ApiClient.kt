/*
 * Builds the Retrofit client for CourierApi. On every request, an OkHttp interceptor reads the
 * session's base URL and token, rewrites the URL, and adds the JSON and bearer headers before
 * logging runs. SessionStore is read per request, so later changes to its values redirect or
 * reauthenticate calls without rebuilding the client.
 */
package com.norleto.courier.data

import android.content.Context
import com.norleto.courier.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    fun create(context: Context): CourierApi {
        val sessionStore = SessionStore(context)
        val logging = HttpLoggingInterceptor().apply {
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
        }
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val original = chain.request()
                // Redirect requests to the base URL configured in the session, keeping path and query.
                val base = sessionStore.apiBaseUrl.toHttpUrlOrNull()
                val currentUrl = original.url
                val newUrl = base?.resolve(currentUrl.encodedPath.removePrefix("/api/v1/"))
                    ?.newBuilder()
                    ?.encodedQuery(currentUrl.encodedQuery)
                    ?.build()
                val builder = original.newBuilder()
                // If the session URL cannot be parsed, the fixed Retrofit base stays in place.
                if (newUrl != null) {
                    builder.url(newUrl)
                }
                builder.addHeader("Accept", "application/json")
                sessionStore.token?.takeIf { it.isNotBlank() }?.let { token ->
                    builder.addHeader("Authorization", "Bearer $token")
                }
                chain.proceed(builder.build())
            }
            .addInterceptor(logging)
            .build()

        return Retrofit.Builder()
            .baseUrl("https://api.courier.example/api/v1/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CourierApi::class.java)
    }
}
