package cn.dordavik.http.volley;

/**
 * Data and headers returned from {@link Network#performRequest(Request)}.
 * 网络返回的原始数据
 */
public class NetworkResponse {
    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Charset of the body, from the Content-Type header, ISO-8859-1 when none is given. */
    public final String charset;

    public NetworkResponse(int statusCode, byte[] data, String charset) {
        this.statusCode = statusCode;
        this.data = data;
        this.charset = charset;
    }
}
