package app.image.decode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    public static byte[] gunzip(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] readBuffer = new byte[1024];
        byte[] result = null;
        GZIPInputStream gzipInputStream = null;
        try {
            try {
                gzipInputStream = new GZIPInputStream(inputStream);
                while (true) {
                    int n = gzipInputStream.read(readBuffer);
                    if (n == -1) {
                        break;
                    }
                    outputStream.write(readBuffer, 0, n);
                }
                outputStream.flush();
                result = outputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            // Errors close every stream before being rethrown
            try {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                inputStream.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            throw throwable;
        }
        try {
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
