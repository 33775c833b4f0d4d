package com.vivo.unionsdk.check;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    public static ComponentConfig parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ComponentConfig componentConfig = new ComponentConfig();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder.decryptString(new byte[]{}, 250));
            ComponentInfo componentInfo = null;
            IntentFilter intentFilter = null;
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                String name = newPullParser.getName();
                // Only start tags are evaluated
                if (eventType == 2) {
                    if (StringDecoder.decryptString(new byte[]{}, 85).equals(name)) {
                        String attributeValue = newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 69));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            attributeValue = attributeValue.replace(StringDecoder.decryptString(new byte[]{}, 62), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 94)), true)) {
                            componentConfig.addExcludedActivity(activityEntry);
                        } else {
                            componentConfig.addActivity(activityEntry);
                            String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 143));
                            int i = 0;
                            if (!TextUtils.isEmpty(attributeValue2)) {
                                // Resource name is the part after the last separator
                                String substring = attributeValue2.substring(attributeValue2.lastIndexOf(XorDecoder.decode(new byte[]{}, 164)) + 1, attributeValue2.length());
                                if (!TextUtils.isEmpty(substring)) {
                                    i = context.getResources().getIdentifier(substring, StringDecoder.decryptString(new byte[]{}, 5), StringDecoder.decryptString(new byte[]{}, 136));
                                }
                            }
                            activityEntry.setTheme(i);
                        }
                        componentInfo = activityEntry;
                    } else if (StringDecoder.decryptString(new byte[]{}, 255).equals(name)) {
                        String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 102));
                        ActivityEntry activityEntry2 = new ActivityEntry(attributeValue3);
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 196)), true)) {
                            componentConfig.addExcludedEntry(activityEntry2);
                        }
                        componentInfo = activityEntry2;
                    } else if (StringDecoder.decryptString(new byte[]{}, 210).equals(name)) {
                        String attributeValue7 = newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 215));
                        ComponentInfo componentInfo2 = new ComponentInfo(attributeValue7);
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 43)), true)) {
                            componentConfig.addComponent(componentInfo2);
                        }
                        componentInfo = componentInfo2;
                    } else if (XorDecoder.decode(new byte[]{}, 173).equals(name)) {
                        intentFilter = new IntentFilter();
                        ((ActivityEntry) componentInfo).addIntentFilter(intentFilter);
                    } else if (XorDecoder.decode(new byte[]{}, 175).equals(name)) {
                        intentFilter.addAction(newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 201)));
                    } else if (XorDecoder.decode(new byte[]{}, 156).equals(name)) {
                        intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 227)));
                    } else if (XorDecoder.decode(new byte[]{}, 55).equals(name)) {
                        String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 80));
                        if (!TextUtils.isEmpty(attributeValue4)) {
                            intentFilter.addDataScheme(attributeValue4.replace(StringDecoder.decryptString(new byte[]{}, 58), context.getPackageName()));
                        }
                        String attributeValue5 = newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 34));
                        if (!TextUtils.isEmpty(attributeValue5)) {
                            intentFilter.addDataAuthority(attributeValue5, null);
                        }
                        String attributeValue6 = newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 190));
                        if (!TextUtils.isEmpty(attributeValue6)) {
                            intentFilter.addDataPath(attributeValue6, 0);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 222).equals(name)) {
                        String attributeValue10 = newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 245));
                        ComponentInfo componentInfo3 = new ComponentInfo(attributeValue10);
                        componentConfig.addTrackedComponent(componentInfo3);
                        componentInfo = componentInfo3;
                    } else if (XorDecoder.decode(new byte[]{}, 189).equals(name)) {
                        String attributeValue8 = newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 83));
                        String attributeValue9 = newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 67));
                        if (StringDecoder.decryptString(new byte[]{}, 225).equals(attributeValue8)) {
                            attributeValue9 = StringDecoder.decryptString(new byte[]{}, 107);
                        }
                        MetaDataInfo metaDataInfo = new MetaDataInfo(attributeValue8, attributeValue9);
                        componentInfo = metaDataInfo;
                        componentConfig.addMetaData(metaDataInfo);
                    } else if (XorDecoder.decode(new byte[]{}, 165).equals(name)) {
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 194)), true)) {
                            componentConfig.addExcludedValue(newPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 170)));
                        }
                    } else if (StringDecoder.decryptString(new byte[]{}, 114).equals(name)) {
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 248)), true)) {
                            componentConfig.addExcludedName(newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 27)));
                        }
                    } else if (StringDecoder.decryptString(new byte[]{}, 36).equals(name)
                            && !Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 179)), true)) {
                        componentConfig.addExcludedKey(newPullParser.getAttributeValue(null, StringDecoder.decryptString(new byte[]{}, 80)));
                    }
                }
            }
        } catch (Exception e3) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 34), XorDecoder.decode(new byte[]{}, 148), e3);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
        }
        return componentConfig;
    }
}
