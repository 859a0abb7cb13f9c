package cn.dordavik.http.volley;

/**
 * Cache metadata of a response; no cache store is kept.
 */
public class Cache {

    /** Data and charset of one response. */
    public static class Entry {
        public final byte[] data;
        public final String charset;

        public Entry(byte[] data, String charset) {
            this.data = data;
            this.charset = charset;
        }
    }
}
