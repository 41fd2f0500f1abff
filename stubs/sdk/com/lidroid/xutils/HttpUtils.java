// Stand-in for the xUtils 2.x HttpUtils (com.lidroid.xutils.HttpUtils): makes the real HTTP call with
// Apache HttpClient 4.5 on a background thread and calls the RequestCallBack on the main thread:
// onStart, (onLoading while a download is written,) then onSuccess or onFailure. No response cache
// is kept.
//
// The client is built with its own socket factories: under Robolectric the android-all jar's old
// org.apache.http.conn.ssl / ConnectTimeoutException classes shadow httpclient's, so
// HttpClients.createDefault() (SSLConnectionSocketFactory) and HttpClient's own connect-timeout
// report cannot be used there.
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
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtils {

    /** xUtils' defaults: 3 request threads, 10 pooled connections, 15 s timeouts, UTF-8 bodies. */
    private static final int THREAD_POOL_SIZE = 3;
    private static final int MAX_CONNECTIONS = 10;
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
    private final CloseableHttpClient httpClient;
    private int connTimeout;
    private int soTimeout = DEFAULT_TIMEOUT;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /** @param connTimeout the connect timeout in milliseconds */
    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
        Registry<ConnectionSocketFactory> socketFactories = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", new PlainSocketFactory())
                .register("https", new TlsSocketFactory())
                .build();
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(socketFactories);
        connectionManager.setMaxTotal(MAX_CONNECTIONS);
        connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
        httpClient = HttpClients.custom().setConnectionManager(connectionManager).build();
    }

    /** @param soTimeout the socket read timeout in milliseconds */
    public HttpUtils configSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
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
                    CloseableHttpResponse response = httpClient.execute(request);
                    try {
                        int status = response.getStatusLine().getStatusCode();
                        if (status < 300) {
                            HttpEntity entity = response.getEntity();
                            String body = entity == null ? null : EntityUtils.toString(entity, DEFAULT_CHARSET);
                            postSuccess(callBack, new ResponseInfo<String>(response, body));
                        } else {
                            EntityUtils.consume(response.getEntity());
                            postStatusFailure(callBack, response.getStatusLine().getStatusCode(),
                                    response.getStatusLine().getReasonPhrase());
                        }
                    } finally {
                        response.close();
                    }
                } catch (IOException e) {
                    postFailure(callBack, e);
                } catch (URISyntaxException e) {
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
                    CloseableHttpResponse response = httpClient.execute(request);
                    try {
                        int status = response.getStatusLine().getStatusCode();
                        if (status >= 300) {
                            EntityUtils.consume(response.getEntity());
                            postStatusFailure(callBack, status, response.getStatusLine().getReasonPhrase());
                            return;
                        }
                        boolean append = existing > 0 && status == 206;
                        writeEntity(response.getEntity(), file, append ? existing : 0, callBack);
                        if (autoRename) {
                            file = renameFromResponse(file, response);
                        }
                        postSuccess(callBack, new ResponseInfo<File>(response, file));
                    } finally {
                        response.close();
                    }
                } catch (IOException e) {
                    postFailure(callBack, e);
                } catch (URISyntaxException e) {
                    postFailure(callBack, e);
                }
            }
        });
    }

    private HttpRequest newRequest(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws URISyntaxException {
        URIBuilder uri = new URIBuilder(url);
        for (NameValuePair pair : params.getQueryStringParams()) {
            uri.addParameter(pair.getName(), pair.getValue());
        }
        HttpRequest request = new HttpRequest(method, uri.build());
        for (BasicHeader header : params.getHeaders()) {
            request.addHeader(header);
        }
        if (params.getEntity() != null) {
            request.setEntity(params.getEntity());
        }
        request.setConfig(RequestConfig.custom()
                .setConnectTimeout(connTimeout)
                .setSocketTimeout(soTimeout)
                .build());
        return request;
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

    private static File renameFromResponse(File file, CloseableHttpResponse response) {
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

    /** Connects plain sockets; a connect timeout is reported as an InterruptedIOException. */
    private static class PlainSocketFactory implements ConnectionSocketFactory {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            try {
                sock.connect(remoteAddress, connectTimeout);
            } catch (SocketTimeoutException e) {
                sock.close();
                InterruptedIOException timeout = new InterruptedIOException("Connect to " + host + " timed out");
                timeout.initCause(e);
                throw timeout;
            }
            return sock;
        }
    }

    /** TLS over the platform's default SSLSocketFactory, with httpclient's hostname check. */
    private static class TlsSocketFactory extends PlainSocketFactory implements LayeredConnectionSocketFactory {
        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            ssl.startHandshake();
            if (!new DefaultHostnameVerifier().verify(target, ssl.getSession())) {
                ssl.close();
                throw new SSLPeerUnverifiedException("Certificate for <" + target + "> doesn't match its subject");
            }
            return ssl;
        }
    }
}
