/*
 * Turns a typed server address into a canonical API base URL ending in /api/v1/. It returns null
 * when the input is blank, does not parse, or uses a scheme other than http or https.
 */
package com.norleto.courier.data

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ServerUrl {
    fun normalize(input: String): String? {
        val trimmed = input.trim().trimEnd('/')
        if (trimmed.isBlank()) return null
        val withScheme = if (trimmed.contains("://")) {
            trimmed
        } else {
            val lower = trimmed.lowercase()
            // Local network addresses are reached over plain http
            val localHttp = lower.startsWith("localhost")
                || lower.startsWith("127.")
                || lower.startsWith("10.")
                || lower.startsWith("192.168.")
                || Regex("""^172\.(1[6-9]|2\d|3[01])\.""").containsMatchIn(lower)
            val scheme = if (localHttp) "http" else "https"
            "$scheme://$trimmed"
        }
        val parsed = withScheme.toHttpUrlOrNull() ?: return null
        if (parsed.scheme !in setOf("http", "https")) return null
        val path = parsed.encodedPath.trimEnd('/')
        // /api becomes /api/v1, a bare host gets /api/v1, and /foo becomes /foo/api/v1.
        val targetPath = when {
            path.endsWith("/api/v1") -> path
            path.endsWith("/api") -> "$path/v1"
            path.isBlank() || path == "/" -> "/api/v1"
            else -> "$path/api/v1"
        }
        // The query and fragment are dropped and a trailing slash is added.
        return parsed.newBuilder()
            .encodedPath("$targetPath/")
            .query(null)
            .fragment(null)
            .build()
            .toString()
    }
}
