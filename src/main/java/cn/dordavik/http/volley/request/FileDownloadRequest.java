/*
 * Writes the body in one write to the local path, replacing any file already there. The network
 * layer has already read the whole body into memory, and the result value is null.
 */
package cn.dordavik.http.volley.request;

import cn.dordavik.http.volley.Listener;
import cn.dordavik.http.volley.NetworkResponse;
import cn.dordavik.http.volley.ParseError;
import cn.dordavik.http.volley.Request;
import cn.dordavik.http.volley.Response;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A GET request that writes the response body to a local file.
 */
public class FileDownloadRequest extends Request<Void> {
    private final String mLocalPath;

    public FileDownloadRequest(String url, String localPath, Listener<Void> listener) {
        super(Method.GET, url, listener);
        mLocalPath = localPath;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            FileOutputStream out = new FileOutputStream(mLocalPath);
            try {
                out.write(response.data);
            } finally {
                out.close();
            }
            return Response.success(null, response);
        } catch (IOException e) {
            // A file that cannot be opened or written becomes a ParseError that carries the
            // response; onError receives it wrapped in a NetworkError.
            return Response.error(new ParseError(response));
        }
    }
}
