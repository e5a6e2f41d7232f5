package com.dralatec.traceback.integrations.hyprmx;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity;
import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController;
import com.hyprmx.android.sdk.api.data.OfferCacheEntity;
import com.hyprmx.android.sdk.api.data.WebTrafficObject;
import com.hyprmx.android.sdk.graphics.HyprMXLearnMoreController;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.DralatecConnector;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HyprMXIntegration extends HyprMXListenerBase {
    private static long stringKey = 7680372473251192763L;
    private static char[] stringData = {};

    private static char[] webTrafficTable = {};
    private static boolean webTrafficUsesBytes = true;
    private static boolean webTrafficUsesChars = true;
    private static int webTrafficShift = 139;

    private static char[] learnMoreTable = {};
    private static boolean learnMoreUsesBytes = true;
    private static boolean learnMoreUsesChars = true;
    private static int learnMoreShift = 63;

    private static char[] videoTable = {};
    private static char videoGridSize = '\u0006';

    private boolean impressionSent;
    Advertising.AdType adType;
    Advertising.CreativeType creativeType;
    private JSONObject sharedJson;
    JSONObject currentExtras;

    @Override
    public void setupListeners() {
        setupActivityListener(createEventJson(HyprMXOfferViewerActivity.class.getName(), decryptString('\udfd3', 0, 11).intern()));
    }

    public HyprMXIntegration(DralatecConnector connector) {
        super(connector);
    }

    @Override
    final JSONObject addAdEventData(JSONObject data, Advertising.AdType adType, Advertising.CreativeType creativeType) {
        getAgent().copyJSONEntries(data, getOfferJson());
        return super.addAdEventData(data, adType, creativeType);
    }

    protected abstract JSONObject buildActivityJson(Activity activity);

    protected abstract Advertising.AdType getAdType();

    protected abstract Advertising.CreativeType getCreativeType(Activity activity);

    protected abstract JSONObject getOfferJson();

    public void register() {
        String firstSuffix = decryptString('\u0000', 11, 1).intern();
        String secondSuffix = decryptString('\udfd3', 0, 11).intern();
        registerForEvent(EVENT_INTG_AD_DISPLAYED + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject jsonData, Object... additionalData) {
                handleAdDisplayed(jsonData, (Activity) getParam(1, additionalData));
            }
        });
        registerForEvent(EVENT_INTG_AD_DISPLAYED_EXTRA + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject jsonData, Object... additionalData) {
                trySendImpression(jsonData);
            }
        });
        registerForEvent(EVENT_INTG_AD_CLICKED + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject jsonData, Object... additionalData) {
                String event = EVENT_AD_CLICKED;
                if (creativeType == Advertising.CreativeType.WEBPAGE) {
                    event = EVENT_CLICK_EXTRA;
                }
                if (event.equals(EVENT_AD_CLICKED) && currentExtras != null) {
                    getAgent().copyJSONEntries(jsonData, currentExtras);
                }
                sendEvent(event, addAdEventData(jsonData, adType, creativeType));
            }
        });
        registerForEvent(EVENT_CUSTOM + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject jsonData, Object... additionalData) {
                String event = (String) jsonData.remove(decryptString('\u0000', 12, 5).intern());
                if (event.equals(EVENT_AD_REWARDED)) {
                    sendRewardEvent(jsonData, null);
                } else if (event.equals(EVENT_VIDEO_SKIPPED)) {
                    getAgent().copyJSONEntries(jsonData, sharedJson);
                    sendEvent(EVENT_VIDEO_SKIPPED, addAdEventData(jsonData, adType, creativeType));
                } else if (event.equals(EVENT_VIDEO_COMPLETED)) {
                    handleVideoCompleted(jsonData);
                }
            }
        });
        registerForEvent(EVENT_INTG_AD_CLOSED + firstSuffix + secondSuffix, new LocalEvent() {
            @Override
            public final void onEvent(JSONObject jsonData, Object... additionalData) {
                if (currentExtras != null) {
                    getAgent().copyJSONEntries(jsonData, currentExtras);
                }
                sendEvent(EVENT_AD_CLOSED, addAdEventData(jsonData, adType, creativeType));
            }
        });
    }

    @Override
    public void destroy() {
        removeActivityListener(createEventJson(HyprMXOfferViewerActivity.class.getName(), decryptString('\udfd3', 0, 11).intern()));
    }

    protected void handleAdDisplayed(JSONObject jsonData, Activity activity) {
        this.impressionSent = false;
        this.currentExtras = null;
        this.adType = getAdType();
        this.creativeType = getCreativeType(activity);
        this.sharedJson = buildActivityJson(activity);
        setCurrentJson(jsonData);
        try {
            HyprMXBaseViewController baseViewController = findViewController(activity);
            if (baseViewController != null) {
                if ((Object) baseViewController instanceof HyprMXWebTrafficViewController) {
                    try {
                        Button learnMoreButton = (Button) getAgent().getFirstFieldOfType(HyprMXWebTrafficViewController.class, Button.class).get(baseViewController);
                        if (learnMoreButton != null) {
                            replaceOnClickListener(learnMoreButton, new View.OnClickListener() {

                                @Override
                                public final void onClick(View view) {
                                    try {
                                        String text = ((Button) view).getText().toString();
                                        if (text.equals(decryptWebTrafficString(null, 127, null, "").intern())
                                                || (!text.equals(decryptWebTrafficString(null, 127, null, "").intern())
                                                && !text.equals(decryptWebTrafficString(null, 127, null, "").intern()))) {
                                            HyprMXOfferViewerActivity activity = (HyprMXOfferViewerActivity) view.getContext();
                                            HyprMXBaseViewController viewController = findViewController(activity);
                                            Integer urlCount = null;
                                            if (viewController != null) {
                                                try {
                                                    WebTrafficObject webTrafficObject = (WebTrafficObject) getAgent().getFirstFieldOfType(HyprMXWebTrafficViewController.class, WebTrafficObject.class).get(viewController);
                                                    if (webTrafficObject != null
                                                            && webTrafficObject.urls != null) {
                                                        urlCount = webTrafficObject.urls.size();
                                                    }
                                                } catch (Exception e) {
                                                    getAgent().sendErrorForIntegration(decryptString('\u0000', 22, 26).intern(), decryptString('\u0000', 48, 69).intern(), getConnector().getConnectorDisplayName(), e);
                                                }
                                            }
                                            sendRewardEvent(getCurrentJson(), urlCount);
                                        }
                                    } catch (Exception e) {
                                        getAgent().sendErrorForIntegration(decryptWebTrafficString(null, 127, null, "").intern(), decryptWebTrafficString(null, 127, null, "").intern(), getConnector().getConnectorDisplayName(), e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        getAgent().sendErrorForIntegration(decryptString('\u0000', 22, 26).intern(), decryptString('\ubfe3', 178, 41).intern(), getConnector().getConnectorDisplayName(), e);
                    }
                } else {
                    if (baseViewController instanceof HyprMXVastViewController) {
                        try {
                            VideoView videoView = (VideoView) getAgent().getFirstFieldOfType(HyprMXVastViewController.class, VideoView.class).get(baseViewController);
                            if (videoView != null) {
                                replaceOnMediaCompletionListener(videoView, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public final void onCompletion(MediaPlayer mp) {
                                        try {
                                            handleVideoCompleted(getCurrentJson());
                                        } catch (Exception e) {
                                            getAgent().sendErrorForIntegration(decryptVideoString("", (byte) 125, 26).intern(), decryptVideoString("", (byte) 103, 34).intern(), getConnector().getConnectorDisplayName(), e);
                                        }
                                        try {
                                            sendRewardEvent(getCurrentJson(), null);
                                        } catch (Exception e) {
                                            getAgent().sendErrorForIntegration(decryptVideoString("", (byte) 125, 26).intern(), decryptVideoString("", (byte) 115, 30).intern(), getConnector().getConnectorDisplayName(), e);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            getAgent().sendErrorForIntegration(decryptString('\u0000', 22, 26).intern(), decryptString('\ud212', 142, 36).intern(), getConnector().getConnectorDisplayName(), e);
                        }
                        try {
                            HyprMXLearnMoreController learnMoreController = (HyprMXLearnMoreController) getAgent().getFirstFieldOfType(HyprMXVastViewController.class, HyprMXLearnMoreController.class).get(baseViewController);
                            if (learnMoreController != null) {
                                replaceOnClickListener(learnMoreController, new View.OnClickListener() {

                                    @Override
                                    public final void onClick(View v) {
                                        try {
                                            JSONObject jsonData = getCurrentJson();
                                            String event = EVENT_AD_CLICKED;
                                            if (creativeType == Advertising.CreativeType.WEBPAGE) {
                                                event = EVENT_CLICK_EXTRA;
                                            }
                                            if (event.equals(EVENT_AD_CLICKED) && currentExtras != null) {
                                                getAgent().copyJSONEntries(jsonData, currentExtras);
                                            }
                                            sendEvent(event, addAdEventData(jsonData, adType, creativeType));
                                        } catch (Exception e) {
                                            getAgent().sendErrorForIntegration(decryptLearnMoreString(null, 127, null, "").intern(), decryptLearnMoreString(null, 127, null, "").intern(), getConnector().getConnectorDisplayName(), e);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            getAgent().sendErrorForIntegration(decryptString('\u0000', 22, 26).intern(), decryptString('\u39b5', 219, 44).intern(), getConnector().getConnectorDisplayName(), e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decryptString('\u0000', 22, 26).intern(), decryptString('\u0000', 117, 25).intern(), getConnector().getConnectorDisplayName(), e);
        }
        sendEvent(EVENT_AD_DISPLAYED, addAdEventData(jsonData, this.adType, this.creativeType));
        HyprMXBaseViewController baseViewController = findViewController(activity);
        if (baseViewController instanceof HyprMXVastViewController) {
            JSONObject currentJson = getCurrentJson();
            getAgent().copyJSONEntries(currentJson, buildDestinationJson(baseViewController));
            trySendImpression(currentJson);
        }
    }

    // Sends the impression once, as soon as any of the url or advertiser fields is known.
    private void trySendImpression(JSONObject jsonData) {
        if (TextUtils.isEmpty(jsonData.optString(EVENT_KEY_FINAL_URL))) {
            if (TextUtils.isEmpty(jsonData.optString(EVENT_KEY_ADVERTISER_ID))) {
                if (TextUtils.isEmpty(jsonData.optString(EVENT_KEY_DESTINATION_URL))) {
                    if (TextUtils.isEmpty(jsonData.optString(EVENT_KEY_SOURCE_URL))) {
                        return;
                    }
                }
            }
        }
        if (!this.impressionSent) {
            this.impressionSent = true;
            this.currentExtras = getAgent().copyJSONObject(jsonData, true);
            sendEvent(EVENT_IMP_EXTRA, addAdEventData(this.currentExtras, this.adType, this.creativeType));
        }
    }

    private JSONObject buildDestinationJson(HyprMXBaseViewController viewController) {
        OfferCacheEntity offer = (OfferCacheEntity) getObject(HyprMXVastViewController.class, viewController, getAgent().createFieldDefBuilder().setTypeToFind(OfferCacheEntity.class).build());
        if (offer == null) {
            return null;
        }
        JSONObject destinationJson = new JSONObject();
        try {
            destinationJson.put(EVENT_KEY_DESTINATION_URL, offer.clickThroughUrl);
            return destinationJson;
        } catch (JSONException e) {
            return destinationJson;
        }
    }

    final void sendRewardEvent(JSONObject jsonData, Integer urlCount) {
        getAgent().copyJSONEntries(jsonData, this.sharedJson);
        if (urlCount != null) {
            try {
                jsonData.put(decryptString('\u0000', 17, 5).intern(), urlCount);
            } catch (JSONException e) {
            }
        }
        if (this.currentExtras != null) {
            getAgent().copyJSONEntries(jsonData, this.currentExtras);
        }
        sendEvent(EVENT_AD_REWARDED, addAdEventData(jsonData, this.adType, this.creativeType));
    }

    private void handleVideoCompleted(JSONObject jsonData) {
        getAgent().copyJSONEntries(jsonData, this.sharedJson);
        if (this.currentExtras != null) {
            getAgent().copyJSONEntries(jsonData, this.currentExtras);
        }
        sendEvent(EVENT_VIDEO_COMPLETED, addAdEventData(jsonData, this.adType, this.creativeType));
    }

    private HyprMXBaseViewController findViewController(Activity activity) {
        HyprMXBaseViewController viewController;
        try {
            viewController = (HyprMXBaseViewController) getAgent().getFirstFieldOfType(HyprMXOfferViewerActivity.class, HyprMXBaseViewController.class).get(activity);
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(decryptString('\u0000', 22, 26).intern(), decryptString('\u0000', 263, 26).intern(), getConnector().getConnectorDisplayName(), e);
            return null;
        }
        return viewController;
    }

    protected static Advertising.CreativeType parseCreativeType(String vastType) {
        if (!(decryptString('\u0000', 310, 5).intern().equals(vastType) || decryptString('\u25c7', 315, 5).intern().equals(vastType))) {
            if (decryptString('\u4596', 320, 10).intern().equals(vastType)) {
                return Advertising.CreativeType.VIDEO;
            }
            if (decryptString('\u0000', 330, 11).intern().equals(vastType)) {
                return Advertising.CreativeType.WEBPAGE;
            }
            return Advertising.CreativeType.UNKNOWN;
        }
        return Advertising.CreativeType.VIDEO;
    }

    protected static Object getIntentExtra(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        return extras.get(decryptString('\uaad7', 289, 21).intern());
    }

    // XOR-decodes a slice of the packed string data.
    static String decryptString(char key, int offset, int length) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (stringData[offset + i] ^ i * stringKey ^ key);
        }
        return new String(result);
    }

    // Maps the reversed input codes through the lookup table; only the first enabled source is used.
    private static String decryptWebTrafficString(String chars, int offset, int[] codes, String bytes) {
        try {
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            char[] table = webTrafficTable;
            int shift = webTrafficShift;
            if (webTrafficUsesBytes) {
                int length = byteData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[byteData[length - 1 - i] + offset] - shift);
                }
                return new String(result);
            }
            if (webTrafficUsesChars) {
                int length = charData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[charData[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Maps the reversed input codes through the lookup table; only the first enabled source is used.
    private static String decryptLearnMoreString(String chars, int offset, int[] codes, String bytes) {
        try {
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            char[] table = learnMoreTable;
            int shift = learnMoreShift;
            if (learnMoreUsesBytes) {
                int length = byteData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[byteData[length - 1 - i] + offset] - shift);
                }
                return new String(result);
            }
            if (learnMoreUsesChars) {
                int length = charData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[charData[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes character pairs over a square grid of the lookup table.
    private static String decryptVideoString(String chars, byte shift, int length) {
        char[] charData = chars != null ? chars.toCharArray() : null;
        char[] table = videoTable;
        char gridSize = videoGridSize;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (charData[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = charData[i];
                char second = charData[i + 1];
                if (first == second) {
                    result[i] = (char) (first - shift);
                    result[i + 1] = (char) (second - shift);
                } else {
                    int firstRow = IntMath.divide(first, gridSize);
                    int firstColumn = IntMath.remainder(first, gridSize);
                    int secondRow = IntMath.divide(second, gridSize);
                    int secondColumn = IntMath.remainder(second, gridSize);
                    if (firstColumn == secondColumn) {
                        int nextFirstRow = IntMath.previousIndex(firstRow, gridSize);
                        int nextSecondRow = IntMath.previousIndex(secondRow, gridSize);
                        result[i] = table[IntMath.multiplyAdd(nextFirstRow, firstColumn, gridSize)];
                        result[i + 1] = table[IntMath.multiplyAdd(nextSecondRow, secondColumn, gridSize)];
                    } else if (firstRow == secondRow) {
                        int nextFirstColumn = IntMath.previousIndex(firstColumn, gridSize);
                        int nextSecondColumn = IntMath.previousIndex(secondColumn, gridSize);
                        result[i] = table[IntMath.multiplyAdd(firstRow, nextFirstColumn, gridSize)];
                        result[i + 1] = table[IntMath.multiplyAdd(secondRow, nextSecondColumn, gridSize)];
                    } else {
                        result[i] = table[IntMath.multiplyAdd(firstRow, secondColumn, gridSize)];
                        result[i + 1] = table[IntMath.multiplyAdd(secondRow, firstColumn, gridSize)];
                    }
                }
            }
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
