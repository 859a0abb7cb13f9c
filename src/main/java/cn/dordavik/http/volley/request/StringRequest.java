/*
 * Decodes with NetworkResponse.charset, which is ISO-8859-1 when the Content-Type header names no
 * charset.
 */
package cn.dordavik.http.volley.request;

import cn.dordavik.http.volley.Listener;
import cn.dordavik.http.volley.NetworkResponse;
import cn.dordavik.http.volley.ParseError;
import cn.dordavik.http.volley.Request;
import cn.dordavik.http.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A GET request whose result is the response body decoded with the response's charset.
 */
public class StringRequest extends Request<String> {
    public StringRequest(String url, Listener<String> listener) {
        super(Method.GET, url, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new String(response.data, response.charset), response);
        } catch (UnsupportedEncodingException e) {
            // A charset name from the header that the platform does not support ends here as a
            // ParseError instead of a result.
            return Response.error(new ParseError(response));
        }
    }
}
