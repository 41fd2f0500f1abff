// Stand-in for org.apache.http.entity.StringEntity as the Android SDK's legacy Apache HTTP library
// (org.apache.http.legacy, which the app was written against) declares it: new StringEntity(text,
// charsetName) throws the checked UnsupportedEncodingException for an unknown charset, and the app
// catches it. httpcore 4.4's class throws an unchecked exception there instead, so the app's catch
// blocks would not compile against it. Everything else is httpcore 4.4's StringEntity API, so
// httpclient 4.5's own subclasses (UrlEncodedFormEntity) and users (EntityBuilder) keep working; this
// class, compiled with the app, is found before the httpcore jar's.
package org.apache.http.entity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class StringEntity extends AbstractHttpEntity implements Cloneable {

    private static final String PLAIN_TEXT_TYPE = "text/plain";
    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    protected final byte[] content;

    /** The text encoded in the content type's charset (ISO-8859-1 if it names none). */
    public StringEntity(String string, ContentType contentType) throws UnsupportedCharsetException {
        if (string == null) {
            throw new IllegalArgumentException("Source string may not be null");
        }
        Charset charset = contentType != null ? contentType.getCharset() : null;
        if (charset == null) {
            charset = Charset.forName(DEFAULT_CHARSET);
        }
        this.content = string.getBytes(charset);
        if (contentType != null) {
            setContentType(contentType.toString());
        }
    }

    /** Content type "mimeType; charset=charset" (text/plain and ISO-8859-1 when null). */
    public StringEntity(String string, String mimeType, String charset) throws UnsupportedEncodingException {
        if (string == null) {
            throw new IllegalArgumentException("Source string may not be null");
        }
        String type = mimeType != null ? mimeType : PLAIN_TEXT_TYPE;
        String charsetName = charset != null ? charset : DEFAULT_CHARSET;
        this.content = string.getBytes(charsetName);
        setContentType(type + "; charset=" + charsetName);
    }

    /** The legacy signature: text/plain in the named charset, e.g. new StringEntity(json, "utf-8"). */
    public StringEntity(String string, String charset) throws UnsupportedEncodingException {
        this(string, PLAIN_TEXT_TYPE, charset);
    }

    public StringEntity(String string, Charset charset) {
        this(string, ContentType.create(PLAIN_TEXT_TYPE, charset));
    }

    public StringEntity(String string) throws UnsupportedEncodingException {
        this(string, ContentType.DEFAULT_TEXT);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(content);
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        if (outStream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        outStream.write(content);
        outStream.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
