/*
 * Retrofit service that fetches search suggestions, sending the query as q alongside fixed output
 * and language parameters.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    @GET("complete/search?output=toolbar&hl=en")
    Object searchSuggestions(
        @Query("q") String query,
        kotlin.coroutines.Continuation<? super Response<ResponseBody>> continuation);
}
