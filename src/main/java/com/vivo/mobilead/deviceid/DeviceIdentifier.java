/*
 * Resolves and caches the advertising identifiers OAID and VAID, plus a device type code, through
 * one lazily created shared instance. When the device's manufacturer matches one of two decoded
 * strings, each getter reads the value straight from DeviceInfoUtil. Otherwise the getters fall
 * back to init, which tries a vendor reader, then the MIIT MDID SDK through a reflective listener,
 * then DeviceIdRegistry. Those later paths fill the fields asynchronously through setOaid and
 * setVaid, so a getter can return null until a callback arrives. setContext must run before any
 * getter, because every lookup uses the stored context.
 */
package com.vivo.mobilead.deviceid;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.DeviceIdRegistry;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.provider.DeviceInfoUtil;
import com.vivo.mobilead.identity.vendor.VendorIdReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdentifier {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile DeviceIdentifier instance = null;
    private String oaid;
    private String vaid;
    private Context context;
    /**
     * -1 means not yet resolved; queryDeviceType only ever yields 0, 1 or 2.
     */
    private int deviceType = -1;
    /**
     * Set once and never cleared, so init runs at most once per process even when every lookup
     * fails.
     */
    private volatile boolean initStarted = false;
    private boolean initSuccess;
    /**
     * Fallback listener for DeviceIdRegistry; it sets only the OAID, never the VAID.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String id) {
            setInitSuccess(true);
            setOaid(id);
        }

        @Override
        public void onFail(Exception e) {
            setInitSuccess(false);
        }
    };
    private boolean setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
        return initSuccess;
    }

    private String setOaid(String oaid) {
        this.oaid = oaid;
        return oaid;
    }

    private String setVaid(String vaid) {
        this.vaid = vaid;
        return vaid;
    }

    /**
     * Compares the whole Build.BRAND string with a decoded name, ignoring case.
     */
    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        String expectedBrand = XorDecoder.decode(new byte[]{}, 52);
        return expectedBrand.equalsIgnoreCase(brand);
    }

    /**
     * Lower-cases the manufacturer first, so the contains and startsWith checks ignore case; an
     * empty or null manufacturer never matches.
     */
    private static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        String lowerManufacturer = manufacturer.toLowerCase();
        return lowerManufacturer.contains(XorDecoder.decode(new byte[]{}, 37))
                || lowerManufacturer.startsWith(StringDecoder.decode(new byte[]{}, 235));
    }

    private DeviceIdentifier() {
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists.
     */
    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentifier.class) {
                if (instance == null) {
                    instance = new DeviceIdentifier();
                }
            }
        }
        return instance;
    }

    /**
     * Rejects a null context and one whose application context is null, keeping the previous
     * value; otherwise stores the context exactly as passed.
     */
    public void setContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;

    }

    /**
     * A non-empty cached value returns at once; the manufacturer path is synchronous, while init
     * may fill the field later, so the first call can still return null.
     */
    public String getOaid() {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }

        if (isTargetManufacturer()) {
            oaid = DeviceInfoUtil.getOaid(context);
        } else {
            init(context);
        }
        return oaid;
    }

    /**
     * Caches only on the manufacturer path; other devices keep getting -1 without any lookup.
     */
    public int getDeviceType() {
        if (deviceType == -1 && isTargetManufacturer()) {
            deviceType = queryDeviceType(context);
        }
        return deviceType;
    }

    /**
     * Same flow as getOaid; the VAID is set only by the MDID supplier, so when only
     * DeviceIdRegistry answers it stays empty.
     */
    public String getVaid() {
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        }

        if (isTargetManufacturer()) {
            vaid = DeviceInfoUtil.getVaid(context);
        } else {
            init(context);
        }
        return vaid;
    }

    public void init(Context context) {
        if (initStarted) {
            return;
        }
        try {
            // Marked before any work, so a second caller returning early cannot start a parallel
            // lookup.
            initStarted = true;

            //6.0系统不支持
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return;
            }
            // The Class.forName probe throws when the vendor class is absent, which skips
            // readOaid; the error is swallowed.
            if (isTargetBrand()) {
                try {
                    Class.forName(StringDecoder.decode(new byte[]{}, 18));
                    oaid = VendorIdReader.readOaid(context);
                } catch (Throwable e) {
                    //不处理
                }
                if (!TextUtils.isEmpty(oaid)) {
                    //已经有OAID直接返回
                    return;
                }
            }

                // Each probe throws if the SDK class is missing, which jumps to the report below
                // instead of failing at InitSdk.
                try {
                    Class.forName(XorDecoder.decode(new byte[]{}, 173));

                    Class.forName(StringDecoder.decode(new byte[]{}, 221));

                    Class.forName(StringDecoder.decode(new byte[]{}, 227));

                    // The listener interface is implemented through a proxy, and the supplier is
                    // taken from the argument list, whose shape is one or two arguments.
                    InvocationHandler handler = new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (args != null) {
                                if (args.length == 1) {
                                    Object idSupplier = args[0];
                                    handleSupplier(idSupplier);
                                } else if (args.length == 2) {
                                    // With two arguments the supplier is the second.
                                    Object idSupplier = args[1];
                                    handleSupplier(idSupplier);
                                }
                            }
                            return null;
                        }

                        // Anything that is not an IdSupplier is ignored; a throwing getter leaves
                        // earlier fields as they were.
                        private void handleSupplier(Object idSupplier) {
                            if (idSupplier instanceof IdSupplier) {
                                IdSupplier supplier = (IdSupplier) idSupplier;
                                try {
                                    setOaid(supplier.getOAID());
                                    setVaid(supplier.getVAID());
                                } catch (Throwable e) {
                                    //不处理
                                }
                            }
                        }
                    };
                    Object idProxy = Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, handler);
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) idProxy);
                } catch (Throwable e) {
                    // Reports that the SDK is missing or failed, then continues to the registry
                    // fallback.
                    diag.report.Reporter.report(StringDecoder.decode(new byte[]{}, 125),
                            StringDecoder.decode(new byte[]{}, 229));
                }


            // Reached whether or not the MDID path worked, but not when the vendor reader already
            // gave an OAID or on API 23.
            DeviceIdRegistry.requestId(context, callback);
        } catch (Exception e) {
            //不处理
        }

    }

    /**
     * Maps the tag to 1 or 0 when it equals one of two decoded strings; any other value, including
     * null, gives 2.
     */
    private int queryDeviceType(Context context) {
        try {
            String value = DeviceInfoUtil.getDeviceTypeTag(context);
            if (StringDecoder.decode(new byte[]{}, 227).equals(value)) {
                return 1;
            }
            if (XorDecoder.decode(new byte[]{}, 72).equals(value)) {
                return 0;
            }
        } catch (Exception e) {
            // A failed lookup is treated like an unknown tag, so getDeviceType caches 2 rather
            // than retrying.
            return 2;
        }
        return 2;
    }
}
