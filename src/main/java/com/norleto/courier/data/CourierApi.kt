package com.norleto.courier.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface CourierApi {
    @POST("courier/login")
    suspend fun login(@Body request: CourierLoginRequest): Response<CourierAuthResponse>

    @GET("courier/me")
    suspend fun me(): Response<CourierMeResponse>

    @POST("courier/logout")
    suspend fun logout(): Response<Unit>

    @GET("courier/deliveries/available")
    suspend fun available(): Response<OffersResponse>

    @GET("courier/deliveries/mine")
    suspend fun mine(): Response<OffersResponse>

    @GET("courier/wallet")
    suspend fun wallet(): Response<WalletResponse>

    /**
     * offerId fills the {offer} segment; for example, 42 becomes courier/deliveries/42/accept.
     */
    @POST("courier/deliveries/{offer}/accept")
    suspend fun accept(@Path("offer") offerId: Long): Response<OfferResponse>

    @POST("courier/deliveries/{offer}/complete")
    suspend fun complete(
        @Path("offer") offerId: Long,
        @Body request: DeliveryCompleteRequest,
    ): Response<OfferResponse>

    @POST("company/login")
    suspend fun internalLogin(@Body request: CourierLoginRequest): Response<InternalCourierLoginResponse>

    @GET("company/me")
    suspend fun internalMe(): Response<InternalCourierMeResponse>

    @POST("company/logout")
    suspend fun internalLogout(): Response<Unit>

    @GET("company/orders")
    suspend fun internalOrders(): Response<InternalOrdersResponse>

    /**
     * The reply body is parsed into an untyped map.
     */
    @PATCH("company/orders/{order}/status")
    suspend fun updateInternalOrder(
        @Path("order") orderId: Long,
        @Body request: InternalStatusRequest,
    ): Response<Map<String, Any>>
}
