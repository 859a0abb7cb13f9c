/*
 * Decodes a response body as text in the response's charset and returns it as a successful
 * Response. Any exception while decoding becomes a ParseError that carries the raw response.
 */
package cn.aldavex.util;

import cn.dordavik.http.volley.Listener;
import cn.dordavik.http.volley.NetworkResponse;
import cn.dordavik.http.volley.ParseError;
import cn.dordavik.http.volley.Response;

public class StringAdRequest extends AbstractRequest<String> {
    public StringAdRequest(int method, String url, Listener<String> listener) {
        super(method, url, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String value = new String(response.data, response.charset);
            // Every successfully decoded body is also printed to standard output.
            System.out.println(value);
            return Response.success(value, response);
        } catch (Exception e) {
            return Response.error(new ParseError(response));
        }
    }
}
