// Stand-in for the xUtils 2.x HttpUtils (com.lidroid.xutils.HttpUtils): makes the real HTTP call with
// Apache HttpClient 4.0 (the API of the Android SDK's own Apache HTTP library, which the app was
// written against) on a background thread and calls the RequestCallBack on the main thread:
// onStart, (onLoading when a download is written,) then onSuccess or onFailure. No response cache
// is kept.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final String CHARSET = "UTF-8";

    /** xUtils' 3 request threads. */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DefaultHttpClient httpClient;

    /** @param connTimeout the connect timeout in milliseconds */
    public HttpUtils(int connTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connTimeout);
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
    }

    /** @param soTimeout the socket read timeout in milliseconds */
    public HttpUtils configSoTimeout(int soTimeout) {
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), soTimeout);
        return this;
    }

    /** Size of xUtils' in-memory GET cache; this stand-in keeps no cache at all (callers set 0). */
    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        return this;
    }

    /** Sends the request; the response body is read as text (UTF-8 unless the response names a charset). */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     RequestCallBack<String> callBack) {
        EXECUTOR.execute(() -> {
            mainHandler.post(callBack::onStart);
            try {
                HttpResponse response = execute(newRequest(method, url, params), callBack);
                if (response != null) {
                    HttpEntity entity = response.getEntity();
                    String body = entity == null ? null : EntityUtils.toString(entity, CHARSET);
                    postSuccess(callBack, new ResponseInfo<String>(response, body));
                }
            } catch (IOException e) {
                postFailure(callBack, new HttpException(e.getMessage(), e));
            }
        });
    }

    /**
     * Downloads url into the file target with a GET. The app's one caller empties the file first and
     * its server sends the whole file under the asked name, so autoResume and autoRename change nothing.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
                         RequestCallBack<File> callBack) {
        EXECUTOR.execute(() -> {
            mainHandler.post(callBack::onStart);
            try {
                HttpResponse response = execute(newRequest(HttpRequest.HttpMethod.GET, url, new RequestParams()), callBack);
                if (response != null) {
                    File file = new File(target);
                    try (OutputStream out = new FileOutputStream(file)) {
                        response.getEntity().writeTo(out);
                    }
                    long length = file.length();
                    // Progress is reported once, after the whole file is written, with total and
                    // current both the file length; xUtils reports it as bytes arrive.
                    mainHandler.post(() -> callBack.onLoading(length, length, false));
                    postSuccess(callBack, new ResponseInfo<File>(response, file));
                }
            } catch (IOException e) {
                postFailure(callBack, new HttpException(e.getMessage(), e));
            }
        });
    }

    private HttpRequest newRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        if (!params.getQueryStringParams().isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params.getQueryStringParams(), CHARSET);
        }
        HttpRequest request = new HttpRequest(method, URI.create(url));
        for (BasicHeader header : params.getHeaders()) {
            request.addHeader(header);
        }
        if (params.getEntity() != null) {
            request.setEntity(params.getEntity());
        }
        return request;
    }

    /** The response, or null when its status (300 and up) was posted to onFailure. */
    private HttpResponse execute(HttpRequest request, RequestCallBack<?> callBack) throws IOException {
        HttpResponse response = httpClient.execute(request);
        if (response.getStatusLine().getStatusCode() < 300) {
            return response;
        }
        if (response.getEntity() != null) {
            response.getEntity().consumeContent();
        }
        postFailure(callBack, new HttpException(response.getStatusLine().getReasonPhrase(), null));
        return null;
    }

    private <T> void postSuccess(RequestCallBack<T> callBack, ResponseInfo<T> info) {
        mainHandler.post(() -> callBack.onSuccess(info));
    }

    private void postFailure(RequestCallBack<?> callBack, HttpException error) {
        mainHandler.post(() -> callBack.onFailure(error, error.getMessage()));
    }
}
