/*
 * Retrofit service that GETs /api/info with the URL as a query and a key header, and returns a
 * wrapped InfoResponse.
 */
package api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import app.model.InfoResponse;

public interface InfoApi {
    @GET("/api/info")
    Object getInfo(
        @Query("url") String url,
        @Header("key") String key,
        kotlin.coroutines.Continuation<? super Response<InfoResponse>> continuation);
}
