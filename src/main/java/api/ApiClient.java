package api;

import retrofit2.Retrofit;

import network.NetworkConfig;

public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // Built on the first call and reused after; Retrofit rejects a base URL not ending in "/".
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.delivery-service.example/api/restaurant/v1/")
                    .a(NetworkConfig.createFactory())
                    .build();
        }
        return retrofit;
    }
}
