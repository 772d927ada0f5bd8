/*
 * Builds an OkHttp client around the interceptor, runs one blocking call and prints
 * BuildInfo.buildId, the URL the call actually reached, the status code and the body.
 */
import app.endpoint.BuildInfo;
import app.endpoint.EndpointInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Sends a GET for args[1] through an EndpointInterceptor set to the base URL args[0].
public class Example {
    public static void main(String[] args) throws Exception {
        EndpointInterceptor interceptor = new EndpointInterceptor();
        // Both arguments are required, or array indexing throws.
        interceptor.setBaseUrl(args[0]);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        try (Response response = client.newCall(new Request.Builder().url(args[1]).build()).execute()) {
            System.out.println(BuildInfo.buildId);
            // This is the request after interception, so it shows the rewritten host rather than
            // args[1].
            System.out.println(response.request().url());
            System.out.println(response.code());
            System.out.println(response.body().string());
        }
    }
}
