package com.dralatec.traceback.integrations.fyber;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.Fyber;
import com.fyber.ads.interstitials.InterstitialActivity;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.mediation.MediationUserActivityListener;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class FyberAdEventListener extends ConnectorAdListener {

    private static long xorKey = 7374123210970400545L;
    private static char[] encodedChars = {};

    private int displayCount = 0;
    private boolean adDisplayed;
    JSONObject pendingJson;
    long lastClickTime;
    private String sdkVersion;

    FyberAdEventListener(DralatecConnector connector) {
        super(connector);
    }

    // Set integration version data for events.
    final JSONObject buildEventData(JSONObject event, Advertising.AdType adType) {
        final JSONObject copiedEvent = getAgent().copyJSONObject(event);

        // Set version data for all events.
        try {
            String versionKey = decryptString(8, '\u961e', 275).intern();
            copiedEvent.put(versionKey, sdkVersion);
            copiedEvent.put(EVENT_KEY_AD_TYPE, adType != null ? adType.getValue() : null);
            copiedEvent.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            String integrationVersion = decryptString(5, (char) 0, 283).intern();
            copiedEvent.put(EVENT_KEY_IV, integrationVersion);
            copiedEvent.put(EVENT_KEY_SIV, getConnector().getSdkVersion());
        } catch (JSONException e) {
            String tag = decryptString(22, (char) 0, 124).intern();
            String message = decryptString(27, '\u7b8e', 288).intern();
            LogUtils.LogError(tag, message + e.getLocalizedMessage());
        }

        return copiedEvent;
    }

    static Advertising.AdType getAdType(Activity activity) {
        Advertising.AdType adType;
        if (RewardedVideoActivity.class.isAssignableFrom(activity.getClass())) {
            adType = Advertising.AdType.REWARDED_VIDEO;
        } else if (OfferWallActivity.class.isAssignableFrom(activity.getClass())) {
            adType = Advertising.AdType.OFFER_WALL;
        } else {
            adType = Advertising.AdType.INTERSTITIAL;
        }
        return adType;
    }

    // Reads the version from the fields of the instance returned by Fyber's
    // public static no-argument getter.
    private void resolveSdkVersion() {
        if (sdkVersion!=null)
            return;

        try {
            Method instanceGetter = null;
            for (Method method : Fyber.class.getDeclaredMethods()) {
                if ((method.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC)) == (Modifier.PUBLIC | Modifier.STATIC) && method.getReturnType().equals(Fyber.class) && method.getParameterTypes().length==0) {
                    instanceGetter = method;
                    break;
                }
            }

            Object instance = instanceGetter.invoke(null);
            for (Field field : instance.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object fieldObject = field.get(instance);
                String searchText = decryptString(1, (char) 0, 315).intern();
                String replacementText = decryptString(1, (char) 0, 316).intern();
                if (fieldObject!=null) {
                    String vString = fieldObject.toString().replace(searchText, replacementText);
                    String versionPattern = decryptString(18, '\u7116', 317).intern();
                    Matcher matcher = Pattern.compile(versionPattern).matcher(vString);

                    if (matcher.matches()) {
                        sdkVersion = matcher.group(1);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            String tag = decryptString(22, (char) 0, 124).intern();
            String message = decryptString(20, '\ue808', 335).intern();
            String errorType = decryptString(5, '\u0eef', 270).intern();
            getAgent().sendErrorForIntegration(tag, message, errorType, e);
        }
    }

    private void sendImpressionEvent(JSONObject json, Activity activity) {
        // Only the first impression after a display is sent
        if (pendingJson != null) {
            return;
        }

        if (!(json.has(EVENT_KEY_FINAL_URL) || json.has(EVENT_KEY_DESTINATION_URL) || json.has(EVENT_KEY_ADVERTISER_ID))) {
            return;
        }

        // Remove timestamp
        json.remove(EVENT_KEY_TIMESTAMP);

        // Impression extra
        pendingJson = getAgent().copyJSONObject(json);
        sendEvent(EVENT_IMP_EXTRA, buildEventData(json, getAdType(activity)));
    }

    private static String decryptString(int length, char iv, int offset) {
        char[] target = new char[length];
        for (int index=0; index<length; ++index) {
            target[index] = (char)(encodedChars[offset + index] ^ (index * xorKey) ^ iv);
        }
        return new String(target);
    }

    private JSONObject extractRedirectUrls(Activity activity) {
        JSONObject urls = new JSONObject();

        String clickUrl, finalUrl;
        try {
            Field redirectionOperatorField = getAgent().getFirstFieldOfType(activity, MediationUserActivityListener.class);
            if (redirectionOperatorField == null) {
                return null;
            }

            redirectionOperatorField.setAccessible(true);
            Object redirectionOperatorObject = redirectionOperatorField.get(activity);
            if (redirectionOperatorObject == null) {
                return null;
            }


            Field redirectionUrlField = getAgent().getFirstFieldOfType(redirectionOperatorObject, String.class);
            if (redirectionUrlField == null) {
                return null;
            }

            String redirectionUrl;

            redirectionUrlField.setAccessible(true);
            redirectionUrl =  (String)redirectionUrlField.get(redirectionOperatorObject);
            if (redirectionUrl.contains(decryptString(17, '\u0000', 188).intern())) {
                redirectionUrl =  redirectionUrl.substring(redirectionUrl.indexOf(decryptString(17, '\u0000', 188).intern()));
                redirectionUrl = redirectionUrl.split(decryptString(4, '\u0000', 205).intern())[0];

                finalUrl = redirectionUrl.contains(decryptString(4, '\u0000', 209).intern()) ?
                        redirectionUrl.substring(redirectionUrl.indexOf(decryptString(4, '\u0000', 209).intern()) + 4) : null;

                clickUrl = redirectionUrl;
            } else {

                if (redirectionUrl.contains(decryptString(20, '\u858d', 213).intern())) {
                    redirectionUrl = redirectionUrl.substring(redirectionUrl.indexOf(decryptString(20, '\u858d', 213).intern()));
                    redirectionUrl = redirectionUrl.split(decryptString(4, '\u0000', 205).intern())[0];
                    clickUrl = redirectionUrl;
                    finalUrl = null;
                } else {
                    clickUrl = null;
                    finalUrl = null;
                }
            }

            if (clickUrl == null) {
                return null;
            }
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decryptString(22, '\u0000', 124).intern(), decryptString(37, (char) 9378, 233).intern(), decryptString(5, '\u0eef', 270).intern(), e);
            return null;
        }

        try {
            urls.put(EVENT_KEY_DESTINATION_URL, clickUrl);
            urls.put(EVENT_KEY_FINAL_URL, finalUrl);

            return urls;
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decryptString(22, '\u0000', 124).intern(), decryptString(37, (char) 9378, 233).intern(), decryptString(5, '\u0eef', 270).intern(), e);
            return null;
        }
    }

    private JSONObject createBrowserParams(String activityClassName) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put(decryptString(14, '\u0000', 18).intern(), activityClassName);
            eventParams.put(decryptString(14, 'f', 32).intern(), decryptString(17, (char) 35724, 1).intern());
            eventParams.put(decryptString(10, '\u0000', 46).intern(), getWebViewJs());
            eventParams.put(decryptString(16, '\u0000', 56).intern(), true);
            eventParams.put(decryptString(9, (char) 30177, 72).intern(), decryptString(43, '\u0000', 81).intern());
        } catch (JSONException e) {
            String tag = decryptString(22, '\u0000', 124).intern();
            String message = decryptString(29, '\u0000', 146).intern();
            String separator = decryptString(3, (char) 60418, 175).intern();
            LogUtils.LogError(tag, message + e + separator + e.getLocalizedMessage());
        }

        return eventParams;
    }

    void sendBrowserClosed(JSONObject json) {
        sendEvent(EVENT_BROWSER_CLOSED, buildEventData(json, null));
    }

    void sendBrowserDisplayed(JSONObject json) {
        sendEvent(EVENT_BROWSER_DISPLAYED, buildEventData(json, null));
    }

    // Sends a click, ignoring clicks within 500 ms of the previous one.
    void sendAdClicked(JSONObject json, Activity activity) {
        final long curClickTime = getAgent().currentTimeInMilis();
        if (curClickTime - lastClickTime > 500) {
            lastClickTime = curClickTime;
            if (pendingJson != null) {
                getAgent().copyJSONEntries(json, pendingJson);
            }
            json.remove(EVENT_KEY_IS_REDIRECT);
            sendEvent(EVENT_AD_CLICKED, buildEventData(json, getAdType(activity)));
        }
    }

    public final void register() {
        // Impressions
        registerForEvent(EVENT_INTG_AD_DISPLAYED_EXTRA + decryptString(1, '\uA7C8', 0).intern() + decryptString(17, (char) 35724, 1).intern(), new LocalEvent() {
            @Override
            public final void onEvent(JSONObject json, Object... userData) {
                Activity activity = (Activity) getParam(1, userData);

                sendImpressionEvent(json, activity);
            }
        });

        // Life Cycle events
        registerForEvent(EVENT_CUSTOM + decryptString(1, '\uA7C8', 0).intern() + decryptString(17, (char) 35724, 1).intern(), new LocalEvent() {
            @Override
            public final void onEvent(JSONObject json, Object... userData) {
                Activity activity = (Activity) getParam(1, userData);
                String customEvent = json.optString(decryptString(5, '\u0000', 183).intern());

                json.remove(decryptString(5, '\u0000', 183).intern());

                if (customEvent.equals(EVENT_AD_DISPLAYED)) {
                    adDisplayed = true;
                    pendingJson = null;

                    final boolean isOfferWall = getAdType(activity) == Advertising.AdType.OFFER_WALL;
                    if (isOfferWall) {
                        // Offer walls count their displays and keep the data as the current json
                        ++displayCount;
                        if (displayCount > 1) {
                            try {
                                json.put(decryptString(5, '\u0000', 178).intern(), displayCount);
                                json.put(EVENT_KEY_FORCE_SEND_EVENT, true);
                            } catch (JSONException e) {
                                // The event is sent without the display count
                            }
                        }

                        setCurrentJson(json);
                    } else {
                        WeakReference activityRef = new WeakReference<>(activity);

                        // Watch the layout of the Activity's content view for the
                        // video view and the browser controls
                        View rootViewGroup = activity.findViewById(android.R.id.content);
                        if (rootViewGroup instanceof ViewGroup) {
                            ((ViewGroup) rootViewGroup).addOnLayoutChangeListener(new LayoutListener(FyberAdEventListener.this, activityRef));
                        }
                    }

                    resolveSdkVersion();
                    sendEvent(EVENT_AD_DISPLAYED, buildEventData(getAgent().copyJSONObject(json), getAdType(activity)));
                    // Impressions
                    // Extract redirect URLs
                    JSONObject urls = extractRedirectUrls(activity);

                    if (urls != null) {
                        final JSONObject completeJson = getAgent().copyJSONObject(json);
                        getAgent().copyJSONEntries(completeJson, urls);
                        sendImpressionEvent(completeJson, activity);
                    }
                } else if (!TextUtils.isEmpty(customEvent)) {
                    if (customEvent.equals(EVENT_VIDEO_COMPLETED)) {
                        // Copy last Impression information
                        if (pendingJson != null) {
                            getAgent().copyJSONEntries(json, pendingJson);
                        }
                    }

                    sendEvent(customEvent, buildEventData(json, getAdType(activity)));
                }
            }
        });

        // Click
        registerForEvent(EVENT_INTG_AD_CLICKED + decryptString(1, '\uA7C8', 0).intern() + decryptString(17, (char) 35724, 1).intern(), new LocalEvent() {
            @Override
            public final void onEvent(JSONObject json, Object... userData) {
                Activity activity = (Activity) getParam(2, userData);

                sendAdClicked(json, activity);
            }
        });

        // Hide
        registerForEvent(EVENT_INTG_AD_CLOSED + decryptString(1, '\uA7C8', 0).intern() + decryptString(17, (char) 35724, 1).intern(), new LocalEvent() {
            @Override
            public final void onEvent(JSONObject json, Object... userData) {
                Activity activity = (Activity) getParam(1, userData);

                // A close is only sent after a display
                if (adDisplayed) {
                    adDisplayed = false;
                    displayCount = 0;
                    if (pendingJson != null) {
                        getAgent().copyJSONEntries(json, pendingJson);
                    }
                    sendEvent(EVENT_AD_CLOSED, buildEventData(json, getAdType(activity)));
                }
            }
        });
    }

    @Override
    public final void destroy() {
        removeActivityListener(createBrowserParams(RewardedVideoActivity.class.getName()));
        removeActivityListener(createBrowserParams(OfferWallActivity.class.getName()));
        removeActivityListener(createBrowserParams(InterstitialActivity.class.getName()));
    }

    @Override
    public final void setupListeners() {
        setupActivityListener(createBrowserParams(RewardedVideoActivity.class.getName()));
        setupActivityListener(createBrowserParams(OfferWallActivity.class.getName()));
        setupActivityListener(createBrowserParams(InterstitialActivity.class.getName()));
    }
}
