/*
 * Builds an exception report for the anti-fraud module and returns it as a JSON string. A
 * ReportPayload is filled with fixed category, code and label strings, the OS release, the device
 * model, the sub-channel and OAID from the option held by the reporter, three device identifiers
 * from DeviceIdCollector, and a stack trace capped at 4096 characters. That payload is turned into
 * JSON, encoded by ByteEncoder and placed inside an outer JSONObject, whose text goes back to the
 * caller. One shared instance comes from the holder class, so the option reference is read once,
 * when that holder is first initialized.
 */
package com.vivo.mobilead.antifraud.report;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdCollector;
import com.vivo.mobilead.antifraud.deviceid.ReportPayload;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class AntiFraudReporter {

    // 成员变量，反欺诈相关信息
    private VivoAntiFraud.VivoOption vivoOption = null;

    private AntiFraudReporter() {
        // Copies the current option reference, which may be null; every read of sub-channel or
        // OAID below checks for null first.
        vivoOption = VivoAntiFraud.option;
    }

    /**
     * Delegates to the private constructor and ignores its byte argument; the holder uses it to
     * create the single instance.
     */
    public AntiFraudReporter(byte b) {
        this();
    }

    public static AntiFraudReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fills the same fields as reportException, in the same order, but sets no stack trace.
     */
    private ReportPayload buildReport() {
        ReportPayload payload = new ReportPayload();
        payload.setCategory(XorDecoder.decode(new byte[]{}, 201));
        payload.setCode(XorDecoder.decode(new byte[]{}, 227));
        payload.setLabel(StringDecoder.decryptString(new byte[]{}, 30));
        // os version
        payload.setOsVersion(Build.VERSION.RELEASE);
        // 机器的型号
        payload.setModel(Build.MODEL);
        if (vivoOption != null) {
            payload.setSubChannel(vivoOption.getSubChannel());
            payload.setOaid(vivoOption.getOaid());
        }
        // 加密后的设备号
        payload.setHashedSourceId(DeviceIdCollector.getInstance().getHashedSourceId());
        // 确认的明文设备号
        payload.setWriteSourceId(DeviceIdCollector.getInstance().getWriteSourceId());
        // 第一个可用的设备号
        payload.setFirstAvailableId(DeviceIdCollector.getInstance().getFirstAvailableId());
        return payload;
    }

    /**
     * 拼接异常及其 cause 链的堆栈，最多保留 4096 个字符。
     */
    private static String stackTraceOf(Throwable throwable) {
        // A null throwable gives an empty trace rather than an exception, so the report still gets
        // a value.
        if (throwable == null) {
            return "";
        }
        try {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            Throwable t = throwable;
            // Prints the throwable and then each cause reached through getCause into one writer,
            // until getCause returns null.
            do {
                t.printStackTrace(pw);
                t = t.getCause();
            } while (t != null);
            pw.close();
            final String raw = sw.toString();
            // Example: a 5000-character trace keeps only its first 4096 characters, so the
            // innermost causes at the end are dropped.
            if (raw.length() > 4096) {
                return raw.substring(0, 4096);
            }
            return raw;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any Throwable raised while building the report is caught, and its toString() is returned
     * instead of JSON, so this method never throws.
     */
    public final String reportException(Throwable throwable) {
        try {
            final ReportPayload report = new ReportPayload();
            report.setCategory(StringDecoder.decryptString(new byte[]{}, 151));
            report.setCode(StringDecoder.decryptString(new byte[]{},
                    244));
            report.setLabel(XorDecoder.decode(new byte[]{}, 120));
            // os version
            report.setOsVersion(Build.VERSION.RELEASE);
            // 机器的型号
            report.setModel(Build.MODEL);
            if (vivoOption != null) {
                report.setSubChannel(vivoOption.getSubChannel());
                report.setOaid(vivoOption.getOaid());
            }
            // 加密后的设备号
            report.setHashedSourceId(DeviceIdCollector.getInstance().getHashedSourceId());
            // 确认的明文设备号
            report.setWriteSourceId(DeviceIdCollector.getInstance().getWriteSourceId());
            // 第一个可用的设备号
            report.setFirstAvailableId(DeviceIdCollector.getInstance().getFirstAvailableId());
            report.setStackTrace(stackTraceOf(throwable));

            // The payload's JSON text is turned into bytes with the platform default charset
            // before ByteEncoder encodes it into a string.
            final String data = ByteEncoder
                    .encode(ByteEncoder.toJson(report).toString().getBytes());

            // The outer object holds the device id from the payload, a fixed pair, the optional
            // OAID, the encoded payload and two empty fields.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 134), report.getDeviceId());
            jsonObject.put(XorDecoder.decode(new byte[]{}, 73), XorDecoder
                    .decode(new byte[]{}, 181));
            // The OAID key is added only when an option was captured, so it can be missing from
            // the output.
            if (vivoOption != null) {
                jsonObject.put(XorDecoder.decode(new byte[]{}, 29),
                        vivoOption.getOaid());
            }
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 247), 1);
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 247),
                    data);
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 143), "");
            jsonObject.put(StringDecoder.decryptString(new byte[]{},
                    34), "");
            return jsonObject.toString();
        } catch (Throwable e) {
            return e.toString();
        }
    }

    /**
     * The holder idiom: INSTANCE is created when this class is initialized on the first
     * getInstance call, and the JVM's class initialization makes that happen once, even across
     * threads.
     */
    public static final class InstanceHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter((byte) 0);

        private InstanceHolder() {}

        public static AntiFraudReporter getInstance() {
            return INSTANCE;
        }
    }
}
