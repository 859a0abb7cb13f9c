/*
 * Receives the stages of one SMS request from SMSSender, each tagged with the service, request and
 * user ids it was created with.
 */
package com.galtenor.sms;

public interface ISMSSenderCallback {
	public void onSent(int serviceId, String requestId, String appUserID, int resultCode); // 发送的回调
	public void onSend(int serviceId, String requestId, String appUserID, int resultCode); // 提交发送的回调
	public void onDelivered(int serviceId, String requestId, String appUserID); // 送达的回调
 }
