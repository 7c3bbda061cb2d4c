package api;

import app.call.Response;
import app.http.GET;
import app.http.Header;
import app.http.Query;
import app.model.InfoResponse;

public interface InfoApi {
    /**
     * Sends url as a query parameter and key as a request header.
     */
    @GET("/api/info")
    Object getInfo(
        @Query("url") String url,
        @Header("key") String key,
        app.coroutines.Continuation2<? super Response<InfoResponse>> continuation);
}
