/*
 * Loads a class by name at runtime, creates an instance through its no-argument constructor, and
 * calls a one-argument method that takes a Context to get the identifier string. Any failure in
 * lookup, construction, invocation or the cast gives an empty string.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectionIdentifierReader extends IdentifierReader {
    private Context context;

    public ReflectionIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        try {
            Class clazz = Class.forName(StringDecoder.decryptString(new byte[]{}, 208));
            // Needs an accessible no-argument constructor, otherwise newInstance throws and the
            // catch returns an empty string.
            Object object = clazz.newInstance();
            Method method = clazz.getMethod(XorDecoder.decode(new byte[]{}, 138), Context.class);
            // A non-String result raises ClassCastException, which is an Exception and is caught
            // below.
            return (String) method.invoke(object, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
