package com.norleto.courier.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ServerUrlTest {
    @Test
    fun normalizeRules() {
        assertEquals("http://127.0.0.1:8080/api/v1/", ServerUrl.normalize(" 127.0.0.1:8080/ "))
        assertEquals("http://localhost/api/v1/", ServerUrl.normalize("localhost"))
        assertEquals("https://server.example/api/v1/", ServerUrl.normalize("server.example"))
        assertEquals("https://server.example/api/v1/", ServerUrl.normalize("https://server.example/api/v1?x=1#top"))
        assertEquals("https://server.example/api/v1/", ServerUrl.normalize("https://server.example/api"))
        assertEquals("https://server.example/courier/api/v1/", ServerUrl.normalize("server.example/courier"))
        assertNull(ServerUrl.normalize("   "))
        assertNull(ServerUrl.normalize("ftp://server.example"))
    }
}
