/*
 * Reads an XML stream with XmlPullParser and turns its start tags into a ComponentConfig made of
 * ActivityEntry, ComponentInfo and MetaDataInfo objects plus excluded values, names and keys. Tag
 * and attribute names come from StringDecoder and XorDecoder constants. Two cursors carry state
 * from tag to tag: the last component created and the last IntentFilter opened. Filter, action,
 * category and data tags therefore apply to whatever came before them in document order. Any
 * exception stops parsing, and the config filled so far is returned.
 */
package com.vivo.unionsdk.check;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only for a null stream. Otherwise it always returns a ComponentConfig, which is
     * empty or partial if parsing fails, and the stream is closed before returning.
     */
    public static ComponentConfig parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ComponentConfig componentConfig = new ComponentConfig();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding name given to the parser is also a decoded constant.
            parser.setInput(inputStream, StringDecoder.decryptString(new byte[]{}, 250));
            // Holds the most recent ActivityEntry, ComponentInfo or MetaDataInfo, so that a
            // following filter tag can attach to it.
            ComponentInfo componentInfo = null;
            // Holds the most recently opened filter, which later action, category and data tags
            // fill in.
            IntentFilter intentFilter = null;
            // Walks the events one by one until END_DOCUMENT. End tags are ignored, so the cursors
            // are not reset when an element closes.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                // This is null for text events, but the equals calls below are made on the decoded
                // constant, so a null name simply matches nothing.
                String name = parser.getName();
                // Only start tags are evaluated
                if (eventType == XmlPullParser.START_TAG) {
                    if (StringDecoder.decryptString(new byte[]{}, 85).equals(name)) {
                        String activityName = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 69));
                        if (!TextUtils.isEmpty(activityName)) {
                            // Each occurrence of a decoded token in the name is replaced with the
                            // host app's package name.
                            activityName = activityName.replace(StringDecoder.decryptString(new byte[]{}, 62), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(activityName);
                        // When Helpers.stringToBoolean reports false for the flag attribute, the
                        // entry is only recorded as excluded. Otherwise it is added and its theme
                        // is resolved.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 94)), true)) {
                            componentConfig.addExcludedActivity(activityEntry);
                        } else {
                            componentConfig.addActivity(activityEntry);
                            String themeValue = parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 143));
                            // Stays 0 when no theme attribute is present or the lookup fails.
                            int themeId = 0;
                            if (!TextUtils.isEmpty(themeValue)) {
                                // Resource name is the part after the last separator
                                String themeName = themeValue.substring(themeValue.lastIndexOf(XorDecoder.decode(new byte[]{}, 164)) + 1, themeValue.length());
                                // If the separator is absent, lastIndexOf gives -1 and the +1
                                // makes it 0, so the whole value is used as the name.
                                if (!TextUtils.isEmpty(themeName)) {
                                    // Resources.getIdentifier returns 0 when no such resource
                                    // exists, so an unknown name leaves the theme at 0.
                                    themeId = context.getResources().getIdentifier(themeName, StringDecoder.decryptString(new byte[]{}, 5), StringDecoder.decryptString(new byte[]{}, 136));
                                }
                            }
                            activityEntry.setTheme(themeId);
                        }
                        // Excluded and included entries both become the current component, so
                        // filters that follow still attach to them.
                        componentInfo = activityEntry;
                    } else if (StringDecoder.decryptString(new byte[]{}, 255).equals(name)) {
                        String entryName = parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 102));
                        ActivityEntry entry = new ActivityEntry(entryName);
                        // Entries under this tag are stored only when excluded. A non-excluded one
                        // is created but reachable only through the cursor.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 196)), true)) {
                            componentConfig.addExcludedEntry(entry);
                        }
                        componentInfo = entry;
                    } else if (StringDecoder.decryptString(new byte[]{}, 210).equals(name)) {
                        String componentName = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 215));
                        ComponentInfo component = new ComponentInfo(componentName);
                        // Unlike the activity branch, a false flag here adds the component to the
                        // main list, and a true flag adds it nowhere.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 43)), true)) {
                            componentConfig.addComponent(component);
                        }
                        componentInfo = component;
                    } else if (XorDecoder.decode(new byte[]{}, 173).equals(name)) {
                        // Replaces the filter cursor, so action, category and data tags from now
                        // on go to this new filter, which is registered on the current component
                        // as an ActivityEntry.
                        intentFilter = new IntentFilter();
                        ((ActivityEntry) componentInfo).addIntentFilter(intentFilter);
                    } else if (XorDecoder.decode(new byte[]{}, 175).equals(name)) {
                        intentFilter.addAction(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 201)));
                    } else if (XorDecoder.decode(new byte[]{}, 156).equals(name)) {
                        intentFilter.addCategory(parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 227)));
                    } else if (XorDecoder.decode(new byte[]{}, 55).equals(name)) {
                        String scheme = parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 80));
                        if (!TextUtils.isEmpty(scheme)) {
                            // The scheme gets the same package-name substitution as the activity
                            // name.
                            intentFilter.addDataScheme(scheme.replace(StringDecoder.decryptString(new byte[]{}, 58), context.getPackageName()));
                        }
                        String host = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 34));
                        if (!TextUtils.isEmpty(host)) {
                            // A null port makes the authority match any port.
                            intentFilter.addDataAuthority(host, null);
                        }
                        String path = parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 190));
                        if (!TextUtils.isEmpty(path)) {
                            // PATTERN_LITERAL requires an exact path match, with no wildcards.
                            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 222).equals(name)) {
                        String trackedName = parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 245));
                        ComponentInfo trackedComponent = new ComponentInfo(trackedName);
                        // Tracked components are recorded unconditionally, with no flag attribute
                        // consulted.
                        componentConfig.addTrackedComponent(trackedComponent);
                        componentInfo = trackedComponent;
                    } else if (XorDecoder.decode(new byte[]{}, 189).equals(name)) {
                        String metaName = parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 83));
                        String metaValue = parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 67));
                        // For one specific decoded name, the value read from the tag is discarded
                        // and replaced by a fixed decoded value.
                        if (StringDecoder.decryptString(new byte[]{}, 225).equals(metaName)) {
                            metaValue = StringDecoder.decryptString(new byte[]{}, 107);
                        }
                        MetaDataInfo metaDataInfo = new MetaDataInfo(metaName, metaValue);
                        // The metadata also becomes the current component.
                        componentInfo = metaDataInfo;
                        componentConfig.addMetaData(metaDataInfo);
                    } else if (XorDecoder.decode(new byte[]{}, 165).equals(name)) {
                        // The value, name and key tags below record their attribute only when the
                        // flag evaluates false, and keep nothing otherwise.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 194)), true)) {
                            componentConfig.addExcludedValue(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 170)));
                        }
                    } else if (StringDecoder.decryptString(new byte[]{}, 114).equals(name)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 248)), true)) {
                            componentConfig.addExcludedName(parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 27)));
                        }
                    } else if (StringDecoder.decryptString(new byte[]{}, 36).equals(name)
                            && !Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 179)), true)) {
                        componentConfig.addExcludedKey(parser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 80)));
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions of every kind, including XML syntax errors and failures while building
            // filters, end the loop here. The config is still returned with whatever was added
            // before the failure.
            LOG.d(StringDecoder.decryptString(new byte[]{}, 34), XorDecoder.decode(new byte[]{}, 148), e);
        } finally {
            // Closing happens in finally, so the stream is released on both success and failure.
            // Errors from close are swallowed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return componentConfig;
    }
}
