/*
 * A VolleyError subtype with no fields or constructors of its own.
 */
package cn.dordavik.http.volley;

public class TimeoutError extends VolleyError {}
