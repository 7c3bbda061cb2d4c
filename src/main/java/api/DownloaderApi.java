package api;

import app.body.ResponseBody;
import app.http.Field;
import app.http.FormUrlEncoded;
import app.http.POST;

public interface DownloaderApi {
    /**
     * Posts url as a form-encoded field to the relative downloader path.
     */
    @FormUrlEncoded
    @POST("downloader")
    Object postDownloader(@Field("url") String url, app.coroutines.Continuation2<? super ResponseBody> continuation);
}
