/*
 * Checks at run time that the host app's declared components and resources agree with a component
 * configuration stored in the app's assets. doTask reads that asset into memory, parses it with
 * ManifestParser into a ComponentConfig, reads the host's own declarations through
 * HostManifestReader, then runs each check in a fixed order. Every check appends a text message to
 * the shared problems list instead of stopping, so one run reports every mismatch it can find. The
 * finally block in doTask always calls reportResult, which logs the collected messages and throws
 * IllegalArgumentException when any exist, so a misconfiguration surfaces as an exception out of
 * doTask.
 */
package com.vivo.unionsdk.check;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigChecker extends SafetyTask {
    private Context context;
    /**
     * One entry per finding, usually a fixed message prefix followed by the component or resource
     * name; nothing in this class clears it, so entries last as long as the instance.
     */
    private ArrayList<String> problems = new ArrayList<>();

    /**
     * 组件配置检测
     */
    public ConfigChecker(Context context) {
        // The application context is kept rather than the caller's context; it supplies the
        // assets, resources and package name used by every check.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins every message with a fixed separator, substitutes a fixed text when the list is empty
     * so the log line is never blank, and wraps the result in a prefix and suffix before logging.
     * Because doTask calls this from finally, the exception thrown here for a non-empty list
     * replaces any exception escaping the try block.
     */
    private void reportResult() {
        StringBuilder sb = new StringBuilder();
        for (String string : problems) {
            sb.append(string + StringDecoder.decryptString(new byte[]{}, 124));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(XorDecoder.decode(new byte[]{}, 90));
        }
        String message = XorDecoder.decode(new byte[]{}, 216) + sb.toString()
                + XorDecoder.decode(new byte[]{}, 225);
        LOG.i(StringDecoder.decryptString(new byte[]{}, 142), message);
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decryptString(new byte[]{}, 119)
                    + sb.toString() + XorDecoder.decode(new byte[]{}, 55));
        }
    }

    private void checkMetaData(ComponentConfig config, ComponentRegistry registry) {
        ArrayList<MetaDataInfo> configMetaDatas = config.getMetaDataInfos();
        Bundle hostMetaData = registry.getMetaData();
        // An empty meta-data list needs nothing from the host, so a missing host bundle is not
        // reported in that case.
        if (configMetaDatas.isEmpty()) {
            return;
        }
        // With no host meta-data bundle at all, every configured name is reported as missing.
        if (hostMetaData == null) {
            for (MetaDataInfo metaDataInfo : configMetaDatas) {
                String name = metaDataInfo.getName();
                problems.add(StringDecoder.decryptString(new byte[]{}, 248) + name);
            }
            return;
        }
        for (MetaDataInfo metaDataInfo : configMetaDatas) {
            String name = metaDataInfo.getName();
            String value = metaDataInfo.getValue();
            // Bundle.getString yields null when the key is absent or holds a non-String value, so
            // a numeric meta-data value counts as missing here.
            String metaDataValue = hostMetaData.getString(name);
            if (TextUtils.isEmpty(metaDataValue)) {
                problems.add(XorDecoder.decode(new byte[]{}, 219) + name);
                continue;
            }
            // An empty configured value only requires the key to be present; a non-empty one must
            // match exactly, e.g. configured "abc" passes against host "abc" but is reported
            // against "abd".
            if (!TextUtils.isEmpty(value) && !value.equals(metaDataValue)) {
                problems.add(StringDecoder.decryptString(new byte[]{}, 114) + name);
            }
        }
    }

    private void checkRequiredComponents(ComponentConfig config, ComponentRegistry registry) {
        // Required components are matched by name only; no attribute of the host's entry is
        // compared.
        Map<String, ComponentInfo> hostComponentsSet = registry.getProviders();

        ArrayList<ComponentInfo> sdkComponents = config.getComponents();
        for (ComponentInfo providerInfo : sdkComponents) {
            String name = providerInfo.getName();
            ComponentInfo hostComponent = hostComponentsSet.get(name);
            if (hostComponent == null) {
                // 缺少sdk需要的 Provider
                problems.add(StringDecoder.decryptString(new byte[]{}, 65) + name);
            }
        }
    }

    /**
     * The opposite of a required check: the excluded list names receivers that must not appear,
     * and each one found in the host's map by name is reported.
     */
    private void checkExcludedReceivers(ComponentConfig config, ComponentRegistry registry) {
        Map<String, ActivityEntry> hostReceivers = registry.getReceivers();
        ArrayList<ActivityEntry> excludedComponents = config.getExcludedReceivers();
        for (ActivityEntry componentInfo : excludedComponents) {
            String name = componentInfo.getName();
            ActivityEntry hostReceiver = hostReceivers.get(name);
            if (hostReceiver != null) {
                // 宿主存在sdk排除的BroadcastReceiver
                problems.add(XorDecoder.decode(new byte[]{}, 18) + name);
            }
        }
    }

    /**
     * Same rule as for receivers: each excluded service found in the host's services by name is
     * reported.
     */
    private void checkExcludedServices(ComponentConfig config, ComponentRegistry registry) {
        Map<String, ComponentInfo> hostServices = registry.getServices();
        ArrayList<ComponentInfo> excludedComponents = config.getExcludedServices();
        for (ComponentInfo componentInfo : excludedComponents) {
            String name = componentInfo.getName();
            ComponentInfo hostService = hostServices.get(name);
            if (hostService != null) {
                // 宿主存在sdk排除的Service
                problems.add(XorDecoder.decode(new byte[]{}, 184) + name);
            }
        }
    }

    @Override
    public void doTask() {
        InputStream inSdk = null;
        try {
            // The open failure is only logged here; inSdk stays null and the check below turns
            // that into a reported problem.
            try {
                inSdk = context.getAssets().open(
                        StringDecoder.decryptString(new byte[]{}, 76));
            } catch (IOException e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 59),
                        XorDecoder.decode(new byte[]{}, 175), e);
            }
            if (inSdk == null) {
                // assets中不存在sdk的配置文件
                problems.add(XorDecoder.decode(new byte[]{}, 64));
                return;
            }
            // A read failure is logged but adds no problem, so reportResult sees nothing for this
            // case.
            byte[] configFileData = null;
            try {
                configFileData = readStream(inSdk);
            } catch (IOException e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 225),
                        StringDecoder.decryptString(new byte[]{}, 49), e);
            }
            if (configFileData == null) {
                LOG.e(XorDecoder.decode(new byte[]{}, 218),
                        XorDecoder.decode(new byte[]{}, 138));
                return;
            }
            // The config is parsed from the in-memory copy, not from the asset stream, which is
            // closed in finally.
            ComponentConfig sdkConfig = ManifestParser.parse(context,
                    new ByteArrayInputStream(configFileData));
            if (sdkConfig == null) {
                // 无法获取sdk的配置信息
                problems.add(XorDecoder.decode(new byte[]{}, 112));
                return;
            }
            ComponentRegistry hostRegistry = HostManifestReader.read(context);
            // Without the host's declarations no comparison is possible, so the run ends with this
            // single problem.
            if (hostRegistry == null) {
                problems.add(StringDecoder.decryptString(new byte[]{}, 190));
                return;
            }
            // The checks run in this order and each only appends to problems, so this order is the
            // order of messages in the report.
            checkEntries(sdkConfig, hostRegistry);
            checkExcludedServices(sdkConfig, hostRegistry);
            checkExcludedReceivers(sdkConfig, hostRegistry);
            checkRequiredComponents(sdkConfig, hostRegistry);
            checkMetaData(sdkConfig, hostRegistry);
            checkOutwardConfig();
            checkResources(sdkConfig);
        } finally {
            FileUtils.closeQuietly(inSdk);
            reportResult();
        }
    }

    /**
     * For each required activity the first failing test wins: missing by name, then a different
     * theme, then intent filters; continue skips the remaining tests for that activity.
     */
    private void checkEntries(ComponentConfig sdkConfig, ComponentRegistry hostRegistry) {
        ArrayList<ActivityEntry> sdkActivities = sdkConfig.getActivities();
        ArrayList<ActivityEntry> excludedActivities = sdkConfig.getExcludedActivities();

        Map<String, ActivityEntry> hostActivities = hostRegistry.getActivities();
        for (ActivityEntry componentInfo : sdkActivities) {
            String name = componentInfo.getName();
            ActivityEntry hostActivityEntry = hostActivities.get(name);
            if (hostActivityEntry == null) {
                // sdk需要的Activity在宿主中没找到
                problems.add(XorDecoder.decode(new byte[]{}, 233) + name);
                continue;
            }

            int sdkTheme = componentInfo.getTheme();
            int hostTheme = hostActivityEntry.getTheme();
            // Themes are compared as plain resource ids, so two entries that both declare no theme
            // (both 0) pass.
            if (sdkTheme != hostTheme) {
                problems.add(StringDecoder
                        .decryptString(new byte[]{}, 243) + name);
                continue;
            }

            ArrayList<IntentFilter> sdkIntentFilters = componentInfo.getIntentFilters();
            ArrayList<IntentFilter> hostIntentFilters = hostActivityEntry.getIntentFilters();

            checkIntentFilters(sdkIntentFilters, hostIntentFilters, name);
        }

        // Excluded activities must be absent from the host; each one present by name is reported.
        for (ActivityEntry componentInfo : excludedActivities) {
            String name = componentInfo.getName();
            ActivityEntry hostActivity = hostActivities.get(name);
            if (hostActivity != null) {
                problems.add(XorDecoder.decode(new byte[]{}, 56)
                        + name);
            }
        }
    }

    private void checkOutwardConfig() {
        // The whole check is skipped unless MiitHelper.isOutward() is true.
        if (!MiitHelper.isOutward()) {
            return;
        }
        String configStr = "";
        InputStream in = null;
        try {
            in = context.getAssets().open(
                    StringDecoder.decryptString(new byte[]{}, 255));
            if (in == null) {
                problems.add(XorDecoder.decode(new byte[]{}, 5));
                return;
            }
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(in));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are appended without line breaks, which leaves the JSON text parseable.
            while((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            configStr = stringBuilder.toString();
            JSONObject jsonObject = new JSONObject(configStr);
            // The top-level value is read as a string and parsed again as JSON, and the same
            // happens one level down, so the target field sits three objects deep.
            String sectionJson = JsonParser.getString(jsonObject, StringDecoder.decryptString(new byte[]{}, 47));
            if (!TextUtils.isEmpty(sectionJson)) {
                jsonObject = new JSONObject(sectionJson);
                String subSectionJson = JsonParser.getString(jsonObject, XorDecoder.decode(new byte[]{}, 163));
                if (!TextUtils.isEmpty(subSectionJson)) {
                    jsonObject = new JSONObject(subSectionJson);
                    String fieldValue = JsonParser.getString(jsonObject, XorDecoder.decode(new byte[]{}, 129));
                    // The check passes only when all three levels exist and the final value is
                    // non-empty and differs from a fixed string; any other path falls through to
                    // the problem added below.
                    if (!TextUtils.isEmpty(fieldValue)
                            && !fieldValue.equals(XorDecoder.decode(new byte[]{}, 64))) {
                        return;
                    }
                }
            }
            problems.add(StringDecoder.decryptString(new byte[]{}, 148));
        } catch (IOException e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 40),
                    StringDecoder.decryptString(new byte[]{}, 148), e);
            // Only a failure to open the asset is reported; an IOException while reading an opened
            // stream is only logged.
            if (null == in) {
                problems.add(StringDecoder.decryptString(new byte[]{}, 240));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged but adds no problem.
            LOG.e(StringDecoder.decryptString(new byte[]{}, 54),
                    XorDecoder.decode(new byte[]{}, 83), e);
        } finally {
            if (null != in) {
                try {
                    // A failure while closing is ignored, so it cannot mask the outcome of the
                    // check.
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void checkIntentFilters(ArrayList<IntentFilter> sdkIntentFilters,
                                      ArrayList<IntentFilter> hostIntentFilters,
                                      String componentName) {
        // sdk与宿主的intent-filter需一一对应，剩余未匹配的即为配置错误
        ArrayList<IntentFilter> unmatchedHostFilters = new ArrayList<>();
        // Both lists start as copies and shrink as matches are found; whatever remains on either
        // side means the two sets of filters do not correspond.
        ArrayList<IntentFilter> unmatchedSdkFilters = new ArrayList<>();

        int sdkFilters = sdkIntentFilters.size();
        int hostFilters = hostIntentFilters.size();
        // If only one side has filters, all of them stay unmatched and the component is reported;
        // if both are empty nothing is reported.
        if (sdkFilters == 0) {
            unmatchedHostFilters.addAll(hostIntentFilters);
        } else if (hostFilters == 0) {
            unmatchedSdkFilters.addAll(sdkIntentFilters);
        } else {
            unmatchedSdkFilters.addAll(sdkIntentFilters);
            unmatchedHostFilters.addAll(hostIntentFilters);
            for (int i = 0; i < sdkFilters; i++) {
                IntentFilter sdkIntentFilter = sdkIntentFilters.get(i);
                boolean matched = false;

                for (int j = 0; j < hostFilters; j++) {
                    IntentFilter hostIntentFilter = hostIntentFilters.get(j);

                    // One SDK filter can consume several host filters, and a host filter can be
                    // matched by several SDK filters. Example: SDK [A] against host [A', B] with A
                    // equal to A' leaves B unmatched, so the component is reported.
                    if (filtersOverlap(sdkIntentFilter, hostIntentFilter)) {
                        matched = true;
                        // IntentFilter does not override equals, so remove drops the very object
                        // taken from the list.
                        unmatchedHostFilters.remove(hostIntentFilter);
                    }
                }

                if (matched) {
                    unmatchedSdkFilters.remove(sdkIntentFilter);
                }
            }
        }
        // At most one message is added per component, however many filters are left over.
        if (unmatchedHostFilters.size() > 0 || unmatchedSdkFilters.size() > 0) {
            problems.add(StringDecoder.decryptString(new byte[]{}, 130) + componentName);
        }
    }

    private boolean filtersOverlap(IntentFilter sdkFilter, IntentFilter hostFilter) {
        // Actions, categories, schemes, authorities and paths are tested in that order and the
        // first mismatch stops the comparison; all five must match.
        if (!matchFilterField(sdkFilter, hostFilter, 0)) {
            return false;
        }
        if (!matchFilterField(sdkFilter, hostFilter, 1)) {
            return false;
        }
        if (!matchFilterField(sdkFilter, hostFilter, 2)) {
            return false;
        }
        if (!matchFilterField(sdkFilter, hostFilter, 3)) {
            return false;
        }
        if (!matchFilterField(sdkFilter, hostFilter, 4)) {
            return false;
        }
        return true;
    }

    /**
     * @param type    0-action, 1-category, 2-dataScheme, 3-dataAuthority, 4-dataPath
     */
    private boolean matchFilterField(IntentFilter sdkFilter, IntentFilter hostFilter, int type) {
        String curField;
        String settingField;
        int sdkCount = 0;
        int hostCount = 0;

        // Any type outside 0 to 4 leaves both counts at 0, so that field is treated as matching.
        if (type == 0) {
            sdkCount = sdkFilter.countActions();
            hostCount = hostFilter.countActions();
        } else if (type == 1) {
            sdkCount = sdkFilter.countCategories();
            hostCount = hostFilter.countCategories();
        } else if (type == 2) {
            sdkCount = sdkFilter.countDataSchemes();
            hostCount = hostFilter.countDataSchemes();
        } else if (type == 3) {
            sdkCount = sdkFilter.countDataAuthorities();
            hostCount = hostFilter.countDataAuthorities();
        } else if (type == 4) {
            sdkCount = sdkFilter.countDataPaths();
            hostCount = hostFilter.countDataPaths();
        }
        // Different counts fail at once; with equal counts every SDK value must be found somewhere
        // among the host values, so order does not matter. Example: SDK actions [VIEW, MAIN]
        // against host [MAIN, VIEW] gives 2 equals 2, and both are found, so the field matches.
        if (sdkCount != hostCount) {
            return false;
        }
        for (int j = 0; j < sdkCount; j++) {
            curField = null;
            settingField = null;
            /**
             * 当前的action，category和scheme build的时候不允许为空的
             * 所以直接使用equals比较
             */
            if (type == 0) {
                curField = sdkFilter.getAction(j);
            } else if (type == 1) {
                curField = sdkFilter.getCategory(j);
            } else if (type == 2) {
                curField = sdkFilter.getDataScheme(j);
            } else if (type == 3) {
                // Authorities are compared by host name only, so a differing port does not count
                // as a mismatch.
                curField = sdkFilter.getDataAuthority(j).getHost();
            } else if (type == 4) {
                // Paths are compared by their path string only; the pattern type of each path is
                // not compared.
                curField = sdkFilter.getDataPath(j).getPath();
            }

            boolean match = false;
            for (int i = 0; i < hostCount; i++) {
                if (type == 0) {
                    settingField = hostFilter.getAction(i);
                } else if (type == 1) {
                    settingField = hostFilter.getCategory(i);
                } else if (type == 2) {
                    settingField = hostFilter.getDataScheme(i);
                } else if (type == 3) {
                    settingField = hostFilter.getDataAuthority(i).getHost();
                } else if (type == 4) {
                    settingField = hostFilter.getDataPath(i).getPath();
                }
                // A linear search over the host values; the first equal value ends it for this SDK
                // value.
                if (curField.equals(settingField)) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1; an empty stream gives an empty
     * array, never null, so doTask's null check only catches the exception path.
     */
    private static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int len = 0;
        byte[] buf = new byte[0x1000];
        do {
            if ((len = stream.read(buf)) == -1)
                break;
            buffer.write(buf, 0, len);
        } while (true);

        return buffer.toByteArray();
    }


    /**
     * Each of the three lists holds names the app itself must not define, each looked up under its
     * own resource type in the app's package.
     */
    private void checkResources(ComponentConfig sdkConfig) {
        ArrayList<String> firstReservedNames = sdkConfig.getFirstReservedNames();
        ArrayList<String> secondReservedNames = sdkConfig.getSecondReservedNames();
        ArrayList<String> thirdReservedNames = sdkConfig.getThirdReservedNames();
        for (String resourceName : firstReservedNames) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int id = resources.getIdentifier(resourceName,
                    StringDecoder.decryptString(new byte[]{}, 84),
                    packageName);
            // getIdentifier returns 0 when no such resource exists, so any positive id means the
            // app defines a resource with a reserved name, which is reported.
            if (id > 0) {
                problems.add(
                        StringDecoder.decryptString(new byte[]{}, 52)
                                + resourceName);
            }
        }
        for (String resourceName : secondReservedNames) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // Same test as above, for the second resource type.
            int id = resources.getIdentifier(resourceName,
                    StringDecoder.decryptString(new byte[]{}, 254),
                    packageName);
            if (id > 0) {
                problems.add(
                        StringDecoder.decryptString(new byte[]{}, 78)
                                + resourceName);
            }
        }
        for (String resourceName : thirdReservedNames) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // Same test again, for the third resource type.
            int id = resources.getIdentifier(resourceName,
                    StringDecoder.decryptString(new byte[]{}, 196),
                    packageName);
            if (id > 0) {
                problems.add(
                        XorDecoder.decode(new byte[]{}, 247)
                                + resourceName);
            }
        }
    }
}
