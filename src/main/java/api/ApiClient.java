/*
 * Lazily builds one shared Retrofit instance with Gson conversion, taking its base URL from the
 * restaurant.api.url system property or a fixed default.
 */
package api;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("restaurant.api.url", "https://api.delivery-service.example/api/restaurant/v1/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
