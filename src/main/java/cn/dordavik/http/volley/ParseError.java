package cn.dordavik.http.volley;

/**
 * Indicates that the server's response could not be parsed.
 * 表示返回的数据无法解析
 */
public class ParseError extends VolleyError {
    public ParseError(NetworkResponse response) {
        super(response);
    }
}
