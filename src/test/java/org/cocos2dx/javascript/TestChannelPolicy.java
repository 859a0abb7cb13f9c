package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import cn.aldavex.sdk.IChannelPolicy;
import cn.aldavex.sdk.IExitListener;
import cn.aldavex.sdk.PMPayRequest;

/** A test's own channel, loaded from a staged channels file: its payFor fails, its exit is its own. */
public class TestChannelPolicy extends IChannelPolicy {
    @Override
    public boolean initPolicy(Context context, String cfgPath, String payPath) {
        initSuccess = true;
        return true;
    }

    @Override
    public boolean payFor(Activity activity, PMPayRequest req) {
        return false;
    }

    @Override
    public void exit(Activity activity, IExitListener listener) {
        listener.onExit();
    }

    @Override
    public String getPayTitle(Context ctx) {
        return "测试";
    }
}
