/*
 * Carries DataLoadTask's failure code (0 request error, 1 parse error, 2 bad status) and, only for
 * code 0, a fixed message; other codes leave it null.
 */
package com.vivo.unionsdk.net;

import stringcipher.runtime.core.decode.impl.TextDecoder;

public class LoadError {
    private int code = -1;
    private String message;

    public LoadError(int type) {
        code = type;
        if (type == 0) {
            message = TextDecoder.decode(new byte[]{}, 152);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
