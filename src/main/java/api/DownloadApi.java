package api;

import app.body.ResponseBody;
import app.http.Field;
import app.http.FormUrlEncoded;
import app.http.POST;

public interface DownloadApi {
    /**
     * The form field is named URLz; the exact spelling is part of the request.
     */
    @FormUrlEncoded
    @POST("download.php")
    Object postDownload(
        @Field("URLz") String url,
        app.coroutines.Continuation2<? super ResponseBody> continuation);
}
