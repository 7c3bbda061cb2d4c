/*
 * Retrofit service that form-posts a URL to the downloader endpoint and resumes a coroutine with
 * the raw body.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DownloaderApi {
    @FormUrlEncoded
    @POST("downloader")
    Object postDownloader(@Field("url") String url, kotlin.coroutines.Continuation<? super ResponseBody> continuation);
}
