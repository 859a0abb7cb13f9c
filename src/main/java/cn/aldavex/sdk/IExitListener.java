/*
 * Callbacks for a channel's exit request; IChannelPolicy's default exit calls only
 * onNo3rdExiterProvide.
 */
package cn.aldavex.sdk;

public interface IExitListener {
	void onExit();
	void onNo3rdExiterProvide();
}
