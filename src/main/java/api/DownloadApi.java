/*
 * Retrofit service that form-posts a URL as field URLz to download.php and resumes a coroutine
 * with the raw body.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DownloadApi {
    @FormUrlEncoded
    @POST("download.php")
    Object postDownload(
        @Field("URLz") String url,
        kotlin.coroutines.Continuation<? super ResponseBody> continuation);
}
