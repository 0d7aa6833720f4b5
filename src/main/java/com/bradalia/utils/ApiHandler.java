/*
 * Sends API requests through one of two lazily built Volley queues backed by OkHttp: one whose
 * client trusts only a bundled CA certificate, and one without that setup. Each entry point adds
 * the request to a queue, attaches the request's future to it, then blocks in callAPISync for up
 * to 30 seconds. callAPISync also rejects null bodies and, when the request asks, bodies without a
 * true success flag. callApi and callNonBradaliaApi wrap this in a deferred observable, so nothing
 * is queued until subscription. They map failures to error observables and post a NetworkError
 * with the request's status code on the EventBus.
 */
package com.bradalia.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.RestrictedSocketFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func0;

/**
 * Builds shared Volley queues and runs API requests through them, turning failures into
 * error observables and NetworkError events.
 */
public class ApiHandler {

    private final static String TAG = "ApiHandler";
    /**
     * Queue used by callApi and callApiSync; it is built on the first call with useSsl true and
     * reused afterwards.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Queue for callNonBradaliaApi, whose client has neither the restricted socket factory nor the
     * custom SSL setup.
     */
    private static RequestQueue mPlainRequestQueue;

    /**
     * Event posted on the default EventBus when callApi or callNonBradaliaApi fails; code holds
     * the request's status code at the moment of failure.
     */
    public static class NetworkError {
        private int code;

        public NetworkError(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Builds a client with a 30-second connect timeout, and gives the restricted socket factory
     * the argument 16384 when enableRestrictedSocket is set.
     */
    public static OkHttpClient getDefaultOkHttpClient(boolean enableRestrictedSocket, Boolean useSSL) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (enableRestrictedSocket) {
            builder.socketFactory(new RestrictedSocketFactory(16384));
        }

        // Custom SSL applies only when both helpers return non-null and useSSL is true. If the
        // certificate cannot be loaded, the client keeps the platform's default TLS settings. Each
        // helper runs twice here, so the certificate resource is read again for the builder call.
        if(getSSLSocketFactory() != null && getTrustManager() != null && useSSL){
            builder.sslSocketFactory(getSSLSocketFactory(), getTrustManager());
        }

        builder.connectTimeout(30, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * Returns the platform's default X509 trust manager, built from the system key store by
     * passing a null KeyStore. It throws IllegalStateException unless exactly one X509 trust
     * manager comes back, and returns null if the algorithm or key store is unavailable.
     */
    private static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a TLS socket factory whose key store holds only the certificate from the raw
     * resource, so server chains not leading to it fail the handshake. Any loading or setup
     * exception is printed and null is returned, which makes getDefaultOkHttpClient skip the
     * custom SSL setup.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca;
            InputStream cert = BradaliaApp.getInstance().getApplicationContext().getResources().openRawResource(R.raw.api_bradalia_co);
            try {
                ca = cf.generateCertificate(cert);
                Log.e("CERT", "ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                // Closing in finally releases the resource stream even when certificate parsing
                // throws.
                cert.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty key store; the store must be loaded before
            // setCertificateEntry can add the entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null random source
            // lets the default SecureRandom be used.
            context.init(null, tmf.getTrustManagers(), null);

            return context.getSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Synchronized so that two threads cannot both see a null field and build two queues for the
     * same flag. useSsl is unboxed, so passing null throws.
     */
    private static synchronized RequestQueue getRequestQueue(Boolean useSsl) {
        // One queue is built once per useSsl value, and later calls reuse the queue for their flag.
        if(!useSsl){
            if(mPlainRequestQueue == null){
                OkHttpClient okHttpClient = getDefaultOkHttpClient(false, false);
                mPlainRequestQueue = Volley.newRequestQueue(BradaliaApp.getInstance().getApplicationContext(), new OkHttp3Stack(okHttpClient));
            }
            return mPlainRequestQueue;
        }
        if(mRequestQueue == null){
            // useSsl is true on this path, so this client asks for the bundled-certificate
            // factory; the restricted socket factory stays off for both queues.
            OkHttpClient okHttpClient = getDefaultOkHttpClient(false, useSsl);
            mRequestQueue = Volley.newRequestQueue(BradaliaApp.getInstance().getApplicationContext(), new OkHttp3Stack(okHttpClient));
        }

        return mRequestQueue;
    }


    /**
     * Deferred, so the request is queued and the subscribing thread blocks for up to 30 seconds
     * only on subscription. Each new subscription adds the same request object to the queue again.
     */
    public static Observable<JSONObject> callApi(@NonNull ELAPIRequest request) {
        return Observable.defer(new Func0<Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call() {
                RequestFuture<JSONObject> future = request.getFuture();
                // setRequest links the request to the future, so cancelling the future can cancel
                // the queued request.
                getRequestQueue(true).add(request);
                future.setRequest(request);

                // Below 10 percent available memory, a garbage collection is requested before
                // blocking; System.gc is only a hint to the runtime.
                float memSize = MemoryUtils.getPercentAvailableMemory();
                if(memSize < 10.0f){
                    AppLog.d(TAG, "Low memory. Call GC: " + memSize);
                    System.gc();
                }


                // Taken just before waiting, so the logged response_time approximates the wait; a
                // timeout after the full wait logs about 30000 ms.
                long startTimeMillis = System.currentTimeMillis();

                try {
                    return callApi(request, future);

                } catch (TimeoutException ex) {
                    long endTimeMillis = System.currentTimeMillis();
                    long responseTimeMillis = (endTimeMillis - startTimeMillis);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("class", this.getClass().getSimpleName());
                        json.put("request_url", request.getUrl());
                        json.put("method_code", request.getMethod());
                        json.put("response_time", responseTimeMillis);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The elapsed time is logged at priority 0 as JSON with the URL and method
                    // code, then turned into an ELAPIThrowable by onApiError.
                    Crashlytics.log(0, this.getClass().getSimpleName(), json.toString());
                    return onApiError(request, ex);
                }

            }
        });
    }


    /**
     * Same flow as callApi, but it uses the plain queue, so the server certificate is checked by
     * the default platform trust rather than against the bundled certificate.
     */
    public static Observable<JSONObject> callNonBradaliaApi(@NonNull ELAPIRequest request) {
        return Observable.defer(new Func0<Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call() {
                RequestFuture<JSONObject> future = request.getFuture();
                // This uses the queue whose client is built without the bundled certificate.
                getRequestQueue(false).add(request);
                future.setRequest(request);

                float memSize = MemoryUtils.getPercentAvailableMemory();
                if(memSize < 10.0f){
                    AppLog.d(TAG, "Low memory. Call GC: " + memSize);
                    System.gc();
                }


                long startTimeMillis = System.currentTimeMillis();

                try {
                    return callApi(request, future);

                } catch (TimeoutException ex) {
                    long endTimeMillis = System.currentTimeMillis();
                    long responseTimeMillis = (endTimeMillis - startTimeMillis);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("class", this.getClass().getSimpleName());
                        json.put("request_url", request.getUrl());
                        json.put("method_code", request.getMethod());
                        json.put("response_time", responseTimeMillis);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Crashlytics.log(0, this.getClass().getSimpleName(), json.toString());
                    return onApiError(request, ex);
                }

            }
        });
    }


    /**
     * Blocking variant that uses the certificate queue and, unlike the observable methods, throws
     * each failure directly without posting a NetworkError.
     */
    public static JSONObject callApiSync(@NonNull ELAPIRequest request) throws InterruptedException, ExecutionException, ELAPIThrowable, JSONException, AuthFailureError, TimeoutException {
        RequestFuture<JSONObject> future = request.getFuture();
        getRequestQueue(true).add(request);
        future.setRequest(request);

        return callAPISync(request, future);
    }

    /**
     * Wraps the blocking result in Observable.just. Auth, execution and interrupt failures go
     * through onApiError, and an ELAPIThrowable from callAPISync is passed through unchanged. JSON
     * failures are converted by createJSONThrowable, and each of these cases posts a NetworkError
     * first. TimeoutException goes to the caller, which logs it.
     */
    private static Observable<JSONObject> callApi(@NonNull ELAPIRequest request, @NonNull RequestFuture<JSONObject> future) throws TimeoutException {
        try {
            return  Observable.just(callAPISync(request, future));
        } catch (AuthFailureError e) {
            return onApiError(request, e);
        } catch (ExecutionException e) {
            return onApiError(request, e);
        } catch (InterruptedException e) {
            return onApiError(request, e);
        } catch (ELAPIThrowable e) {

            EventBus.getDefault().post(new NetworkError(request.getStatusCode()));

            return  Observable.error(e);
        } catch (JSONException e) {

            EventBus.getDefault().post(new NetworkError(request.getStatusCode()));

            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
        }
    }

    /**
     * Posts a network error event and returns an error observable for the request.
     */
    private static Observable<JSONObject> onApiError(@NonNull ELAPIRequest request, Exception e) {
        EventBus.getDefault().post(new NetworkError(request.getStatusCode()));
        String errorDisplayMsg = request.getErrorDisplay();
        // A message set on the request takes precedence over the exception's own, e.g. a timeout
        // with no request message uses the TimeoutException's message, which may be null.
        String errorMsg = request.getErrorMessage() != null ? request.getErrorMessage() : e.getMessage();

        return Observable.error(new ELAPIThrowable(errorMsg, request.getErrorCode(), errorDisplayMsg, e));
    }

    /**
     * Waits at most 30 seconds; running out of time throws TimeoutException, and a Volley error
     * arrives wrapped in ExecutionException.
     */
    private static JSONObject callAPISync(@NonNull ELAPIRequest request, @NonNull RequestFuture<JSONObject> future) throws AuthFailureError, ExecutionException, InterruptedException, ELAPIThrowable, JSONException, TimeoutException {
        // Return the future result.
        JSONObject json = future.get(30, TimeUnit.SECONDS);
        if (json == null) {
            // A null body becomes an ELAPIThrowable with error code 43 instead of being returned.
            throw new ELAPIThrowable("Null Response", 43, new NullPointerException());
        }

        // With success checking on, a missing or false success field fails the call. For example,
        // {"success":false} without a message object gives the default fail-status throwable,
        // while a message object is parsed into a specific error.
        if (request.isCheckForSuccess()) {
            if (!json.optBoolean("success", false)) {
                JSONObject errorObject = json.optJSONObject("message");
                if (errorObject == null) {
                    throw ELAPIThrowable.getDefaultFailStatusThrowable();
                } else {
                    throw ELAPIThrowable.parseError(errorObject);
                }
            }
        }

        return json;
    }

}
