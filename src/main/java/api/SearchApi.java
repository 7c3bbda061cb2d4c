package api;

import app.body.ResponseBody;
import app.call.Response;
import app.http.GET;
import app.http.Query;

public interface SearchApi {
    /**
     * The output and hl parameters are fixed in the path; q is added.
     */
    @GET("complete/search?output=toolbar&hl=en")
    Object searchSuggestions(
        @Query("q") String query,
        app.coroutines.Continuation2<? super Response<ResponseBody>> continuation);
}
