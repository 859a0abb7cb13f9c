/*
 * Executes a request into a raw NetworkResponse, or throws VolleyError.
 */
package cn.dordavik.http.volley;

/**
 * network layer
 */
public interface Network {
    public NetworkResponse performRequest(Request<?> request)
            throws VolleyError;

    public void setDelivery(Delivery delivery);
}
