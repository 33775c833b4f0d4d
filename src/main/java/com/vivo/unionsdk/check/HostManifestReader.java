/*
 * Builds a ComponentRegistry of the running app's own declared components by parsing its installed
 * APK through reflection. read finds the APK path and creates a parser whose class name is decoded
 * at run time. It then calls the parse method with the signature the Android version needs and
 * copies activities, receivers, services, names and the meta-data bundle from the result into the
 * registry. Any failure is logged and gives null, so callers must handle a missing registry.
 */
package com.vivo.unionsdk.check;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class HostManifestReader {
    /**
     * Returns null when the app's own ApplicationInfo cannot be found or any reflective step
     * throws; otherwise it returns the filled registry.
     */
    public static ComponentRegistry read(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ComponentRegistry componentRegistry = new ComponentRegistry();
            // Before API 21 the parser takes the APK path in its constructor and has a
            // four-argument parse method; from API 21 on it has a no-argument constructor and a
            // two-argument parse method.
            boolean beforeLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            // 通过反射读取当前 APK 中声明的组件信息
            Object packageParser = createInstance(XorDecoder.decode(new byte[]{}, 153), beforeLollipop ? new Class[]{String.class} : null, beforeLollipop ? new Object[]{applicationInfo.sourceDir} : null);
            Method parseMethod;
            if (beforeLollipop) {
                parseMethod = findMethod(packageParser, XorDecoder.decode(new byte[]{}, 230),
                        File.class, String.class, DisplayMetrics.class, int.class);
            } else {
                parseMethod = findMethod(packageParser, StringDecoder.decryptString(new byte[]{}, 33),
                        File.class, int.class);
            }
            // setToDefaults fills in standard display values, which only the four-argument parse
            // call uses.
            DisplayMetrics defaultDisplayMetrics = new DisplayMetrics();
            defaultDisplayMetrics.setToDefaults();
            Object parsed;
            // The int argument in both calls is Context.MODE_PRIVATE, whose value is 0.
            if (beforeLollipop) {
                parsed = parseMethod.invoke(packageParser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, defaultDisplayMetrics, Context.MODE_PRIVATE);
            } else {
                parsed = parseMethod.invoke(packageParser, new File(applicationInfo.sourceDir), Context.MODE_PRIVATE);
            }
            // The first list is added with secondary false and lands among activities; the next,
            // with secondary true, lands among receivers.
            addActivities(componentRegistry,
                    findDeclaredField(parsed, StringDecoder.decryptString(new byte[]{}, 18)).get(parsed),
                    false);
            addActivities(componentRegistry,
                    findDeclaredField(parsed, XorDecoder.decode(new byte[]{}, 236)).get(parsed), true);
            addServices(componentRegistry,
                    findDeclaredField(parsed, StringDecoder.decryptString(new byte[]{}, 249)).get(parsed));
            // These strings are not ActivityEntry objects, so ComponentRegistry files them as
            // providers.
            addComponentNames(componentRegistry,
                    (ArrayList<String>) findDeclaredField(parsed, XorDecoder.decode(new byte[]{}, 188)).get(parsed));
            addBundle(componentRegistry,
                    (Bundle) findDeclaredField(parsed, XorDecoder.decode(new byte[]{}, 224)).get(parsed));
            return componentRegistry;
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 108), StringDecoder.decryptString(new byte[]{}, 219), e);
        }
        return null;
    }

    /**
     * getField finds only public fields, but it also finds fields inherited from superclasses,
     * unlike findDeclaredField.
     */
    private static Field findField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    /**
     * secondary picks the registry group: false adds to activities and true adds to receivers. A
     * null list adds nothing.
     */
    private static void addActivities(ComponentRegistry componentRegistry, Object o, Boolean secondary) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) o;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Each parsed item holds an ActivityInfo in one of its own fields; that info's name
            // and theme seed the entry.
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, XorDecoder.decode(new byte[]{}, 35)).get(next);
            ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
            activityEntry.setTheme(activityInfo.theme);
            // The intent filters are read through findField, so a public field inherited from a
            // superclass of the item is found.
            ArrayList<IntentFilter> intentFilters = (ArrayList<IntentFilter>) findField(next, XorDecoder.decode(new byte[]{}, 177)).get(next);
            // A null filter list leaves the entry with no filters.
            if (intentFilters != null) {
                Iterator<IntentFilter> filterIterator = intentFilters.iterator();
                while (filterIterator.hasNext()) {
                    activityEntry.addIntentFilter(filterIterator.next());
                }
            }
            if (secondary) {
                componentRegistry.addSecondaryComponent(activityEntry);
            } else {
                componentRegistry.addComponent(activityEntry);
            }
        }
    }

    private static void addServices(ComponentRegistry componentRegistry, Object o) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) o;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Only the ServiceInfo's name is kept; because it is not an ActivityEntry,
            // addSecondaryComponent files it under services.
            ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(next, XorDecoder.decode(new byte[]{}, 74)).get(next);
            componentRegistry.addSecondaryComponent(new ComponentInfo(serviceInfo.name));
        }
    }

    /**
     * A null list adds nothing; each string otherwise becomes a plain ComponentInfo.
     */
    private static void addComponentNames(ComponentRegistry componentRegistry, ArrayList<String> arrayList) {
        if (arrayList == null) {
            return;
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            componentRegistry.addComponent(new ComponentInfo(it.next()));
        }
    }

    private static void addBundle(ComponentRegistry componentRegistry, Bundle bundle) {
        // A null bundle leaves any meta-data already in the registry unchanged.
        if (bundle == null) {
            return;
        }
        componentRegistry.setBundle(bundle);
    }

    /**
     * Loads the class by name and uses its declared constructor, with no arguments when classArr
     * is null; objArr must match classArr, both null or both set.
     */
    private static Object createInstance(String str, Class<?>[] classArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(str);
        Constructor<?> constructor = classArr == null ? cls.getDeclaredConstructor() : cls.getDeclaredConstructor(classArr);
        return objArr == null ? constructor.newInstance() : constructor.newInstance(objArr);
    }

    private static Method findMethod(Object obj, String str, Class<?>... clsArr) throws NoSuchMethodException {
        // getDeclaredMethod searches only the object's own class, not its superclasses;
        // setAccessible allows calling a method that is not public.
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        // getDeclaredField looks only at the object's own class and throws NoSuchFieldException
        // when the field is absent; setAccessible below opens private fields.
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
