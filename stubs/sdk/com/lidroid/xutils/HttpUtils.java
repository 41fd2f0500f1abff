// Stand-in for the xUtils 2.x HttpUtils (com.lidroid.xutils.HttpUtils): makes the real HTTP call with
// Apache HttpClient 4.0 (the API of the Android SDK's own Apache HTTP library, which the app was
// written against) on a background thread and calls the RequestCallBack on the main thread:
// onStart, (onLoading while a download is written,) then onSuccess or onFailure. No response cache
// is kept.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    /** xUtils' defaults: 3 request threads, 15 s timeouts, UTF-8 bodies. */
    private static final int THREAD_POOL_SIZE = 3;
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final String DEFAULT_CHARSET = "UTF-8";
    /** onLoading is called at most once a second while a download runs, and once at its end. */
    private static final long LOADING_RATE_MS = 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils #" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DefaultHttpClient httpClient;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /** @param connTimeout the connect timeout in milliseconds */
    public HttpUtils(int connTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connTimeout);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_TIMEOUT);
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
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                postStart(callBack);
                try {
                    HttpRequest request = newRequest(method, url, params);
                    HttpResponse response = httpClient.execute(request);
                    {
                        int status = response.getStatusLine().getStatusCode();
                        if (status < 300) {
                            HttpEntity entity = response.getEntity();
                            String body = entity == null ? null : EntityUtils.toString(entity, DEFAULT_CHARSET);
                            postSuccess(callBack, new ResponseInfo<String>(response, body));
                        } else {
                            consume(response.getEntity());
                            postStatusFailure(callBack, response.getStatusLine().getStatusCode(),
                                    response.getStatusLine().getReasonPhrase());
                        }
                    }
                } catch (IOException e) {
                    postFailure(callBack, e);
                }
            }
        });
    }

    /**
     * Downloads url into the file target with a GET.
     *
     * @param autoResume when the file already holds data, asks only for the rest (Range) and
     *                   appends it if the server answers 206
     * @param autoRename renames the file to the name the server gives in Content-Disposition, unless
     *                   a file of that name exists
     */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                postStart(callBack);
                try {
                    File file = new File(target);
                    long existing = autoResume && file.isFile() ? file.length() : 0;
                    HttpRequest request = newRequest(HttpRequest.HttpMethod.GET, url, new RequestParams());
                    if (existing > 0) {
                        request.addHeader("Range", "bytes=" + existing + "-");
                    }
                    HttpResponse response = httpClient.execute(request);
                    {
                        int status = response.getStatusLine().getStatusCode();
                        if (status >= 300) {
                            consume(response.getEntity());
                            postStatusFailure(callBack, status, response.getStatusLine().getReasonPhrase());
                            return;
                        }
                        boolean append = existing > 0 && status == 206;
                        writeEntity(response.getEntity(), file, append ? existing : 0, callBack);
                        if (autoRename) {
                            file = renameFromResponse(file, response);
                        }
                        postSuccess(callBack, new ResponseInfo<File>(response, file));
                    }
                } catch (IOException e) {
                    postFailure(callBack, e);
                }
            }
        });
    }

    private HttpRequest newRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        if (!params.getQueryStringParams().isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params.getQueryStringParams(), DEFAULT_CHARSET);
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

    private static void consume(HttpEntity entity) throws IOException {
        if (entity != null) {
            entity.consumeContent();
        }
    }

    private void writeEntity(HttpEntity entity, File file, long offset, RequestCallBack<File> callBack)
            throws IOException {
        long length = entity == null ? 0 : entity.getContentLength();
        long total = length < 0 ? -1 : offset + length;
        long current = offset;
        OutputStream out = new FileOutputStream(file, offset > 0);
        try {
            postLoading(callBack, total, current);
            long lastReport = System.currentTimeMillis();
            if (entity != null) {
                InputStream in = entity.getContent();
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= LOADING_RATE_MS) {
                            lastReport = now;
                            postLoading(callBack, total, current);
                        }
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
        postLoading(callBack, total < 0 ? current : total, current);
    }

    private static File renameFromResponse(File file, HttpResponse response) {
        Header disposition = response.getFirstHeader("Content-Disposition");
        if (disposition == null) {
            return file;
        }
        String value = disposition.getValue();
        int at = value.toLowerCase().indexOf("filename=");
        if (at < 0) {
            return file;
        }
        String name = value.substring(at + "filename=".length());
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.trim().replace("\"", "");
        name = new File(name).getName();
        if (name.length() == 0) {
            return file;
        }
        File renamed = new File(file.getParentFile(), name);
        if (renamed.exists() || !file.renameTo(renamed)) {
            return file;
        }
        return renamed;
    }

    private void postStart(final RequestCallBack<?> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private void postLoading(final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void postStatusFailure(RequestCallBack<?> callBack, int status, String reason) {
        post(callBack, new HttpException(status, reason), reason);
    }

    private void postFailure(RequestCallBack<?> callBack, Exception cause) {
        post(callBack, new HttpException(cause), cause.getMessage());
    }

    private void post(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
