/*
 * Rewrites every outgoing OkHttp request so its scheme, host and port come from a configurable
 * base URL, leaving the path and query alone. setBaseUrl parses the string into the volatile url
 * field, and intercept reads that field on each call. A null url leaves requests unchanged. A
 * failure to extract the host is reported to Crashlytics, and the request then goes ahead with its
 * original address.
 */
package app.endpoint;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.net.URISyntaxException;

public final class EndpointInterceptor implements Interceptor, EndpointProvider, HostSettings {
    /**
     * Volatile so that a URL set on one thread is seen by the threads running requests; null
     * disables rewriting.
     */
    public volatile HttpUrl url;

    public String baseUrl;

    public String tag;

    public EndpointInterceptor() {
        // The default already carries a scheme, so the first parse succeeds.
        setBaseUrl("https://backend.example");
        this.tag = "tose";
    }

    // Parses the base URL, retrying with an https:// prefix when it has no scheme.
    public final void setBaseUrl(String baseUrl) {
        HttpUrl httpUrl;
        this.baseUrl = baseUrl;
        try {
            HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
            // Parsing with a null base needs an absolute URL, so input without a scheme, such as
            // "backend.example", throws IllegalArgumentException.
            httpUrlBuilder.parse$okhttp(null, baseUrl);
            httpUrl = httpUrlBuilder.build();
        } catch (IllegalArgumentException unused) {
            httpUrl = null;
        }
        if (httpUrl == null) {
            // baseUrl keeps the prefixed form even if this second parse also fails, and url is
            // then left null.
            this.baseUrl = "https://" + this.baseUrl;
            HttpUrl httpUrl2 = null;
            try {
                HttpUrl.Builder httpUrlBuilder2 = new HttpUrl.Builder();
                httpUrlBuilder2.parse$okhttp(null, this.baseUrl);
                httpUrl2 = httpUrlBuilder2.build();
            } catch (IllegalArgumentException unused2) {
            }
            this.url = httpUrl2;
        } else {
            this.url = httpUrl;
        }
    }

    // Sends each request to the host of the configured base URL.
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        if (this.url != null) {
            HttpUrl newUrl;
            try {
                HttpUrl.Builder builder = request.url().newBuilder();
                builder.scheme(this.url.scheme());
                // The scheme, host and port are replaced here; the request's path and query are kept.
                builder.host(this.url.url().toURI().getHost());
                builder.port(this.url.port());
                newUrl = builder.build();
            } catch (URISyntaxException e) {
                // If the Crashlytics component is absent, a NullPointerException escapes intercept
                // instead of the request proceeding.
                FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
                if (crashlytics == null) {
                    throw new NullPointerException("FirebaseCrashlytics component is not present.");
                }
                crashlytics.recordException(e);
                newUrl = null;
            }
            if (newUrl != null) {
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.url(newUrl);
                request = requestBuilder.build();
            }
        }
        return realChain.proceed(request);
    }
}
