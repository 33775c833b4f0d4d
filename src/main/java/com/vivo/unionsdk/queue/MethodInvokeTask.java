/*
 * Stores a reflective Method with its arguments so the call can be replayed later against a client
 * object. invoke catches every Throwable, including the InvocationTargetException that wraps
 * exceptions thrown by the target. The failure is passed to the proxy client's onCrash unless the
 * method's name equals one decoded name.
 */
package com.vivo.unionsdk.queue;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodInvokeTask {


    private Method method;
    private Object[] args;

    public MethodInvokeTask(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object client) {
        try {
            method.invoke(client, args);
            LOG.d(XorDecoder.decode(new byte[]{}, 102), XorDecoder.decode(new byte[]{}, 212)+method.getName());
        } catch (Throwable e) {
            LOG.d(XorDecoder.decode(new byte[]{}, 217), StringDecoder.decryptString(new byte[]{}, 201) + method.getName());
            if (!StringDecoder.decryptString(new byte[]{}, 80).equals(method.getName())){
                SdkClientManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }
}
