package com.dralatec.traceback.integrations.facebook;

import android.text.TextUtils;
import android.view.ViewParent;
import android.webkit.WebView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookBannerTracker extends AdIntegrationBase {
    private static long xorKey = 276668075314466147L;
    private static char[] decodeTable = {};

    static int mangleStateHigh = 0;
    static int mangleStateLow = 1;

    // Decodes an obfuscated string stored in decodeTable.
    private static String decodeString(char c, int offset, int len) {
        mangleStateHigh = (mangleStateLow + 15) % 128;
        char[] d = new char[len];
        int idx;
        if ((mangleStateLow + 15) % 2 != 0) {
            idx = 1;
        } else {
            idx = 0;
        }
        mangleStateHigh = (mangleStateLow + 103) % 128;
        while (idx < len) {
            d[idx] = (char) (c ^ xorKey * idx ^ (int) (decodeTable[idx + offset]));
            idx++;
        }
        return new String(d);
    }

    final class AdListenerWrapper implements AdListener {
        private WeakReference<WebView> webViewRef;
        private AdListener delegate;

        AdListenerWrapper(AdListener delegate, WebView webView) {
            this.delegate = delegate;
            this.webViewRef = new WeakReference<>(webView);
        }

        @Override
        public final void onAdLoaded(Ad ad) {
            if (delegate != null) {
                delegate.onAdLoaded(ad);
            }
        }

        @Override
        public final void onError(Ad ad, AdError adError) {
            if (delegate != null) {
                delegate.onError(ad, adError);
            }
        }

        @Override
        public final void onAdClicked(Ad ad) {
            onCallbackReceived(new CallbackSafeRunnable() {
                private static int mangleStateHigh = 0;
                private static int mangleStateLow = 1;
                private static long xorKey = 5621661579193118535L;
                private static char[] decodeTable = { '\u6b08', '\u0442' };

                private static String decodeString(char c, int offset, int len) {
                    mangleStateLow = (mangleStateHigh + 125) % 128;
                    if ((mangleStateHigh + 125) % 2 == 0) {
                    } else {
                    }
                    char[] d = new char[len];
                    int i = 0;
                    while (i < len) {
                        mangleStateHigh = (mangleStateLow + 19) % 128;
                        if ((mangleStateLow + 19) % 2 == 0) {
                            d[i] = (char) (c ^ xorKey * i ^ (int) (decodeTable[i + offset]));
                            i++;
                        } else {
                            d[i] = (char) ((decodeTable[offset % i] ^ i * xorKey) - c);
                            i += 119;
                        }
                    }
                    return new String(d);
                }

                @Override
                public final void safeRun() {
                    WebView webView = webViewRef.get();
                    if (webView == null) {
                        return;
                    }

                    String hash;
                    mangleStateHigh = (mangleStateLow + 111) % 128;
                    if ((mangleStateLow + 111) % 2 == 0) {
                        hash = Integer.toHexString(webView.hashCode());
                        if (clickedHashes.contains(hash)) {
                            return;
                        }
                    } else {
                        hash = Integer.toHexString(webView.hashCode());
                        boolean contains = clickedHashes.contains(hash);
                        int length = ((Object[]) null).length;
                        if (contains) {
                            return;
                        }
                    }

                    switch (isUrlValid(clickUrls.get(hash)) ? 0 : 1) {
                        case 0:
                            final JSONObject displayed = getAgent().copyJSONObject(copiedEvents.get(hash));

                            // We add click related params to the displayed event
                            try {
                                displayed.put(EVENT_KEY_CLICK_SOURCE, decodeString('\u6b69', 0, 2).intern());
                                displayed.put(EVENT_KEY_CLICK_URL, clickUrls.get(hash));
                            } catch (final JSONException ignored) { }

                            if (adEvents.get(displayed.optString(EVENT_KEY_AD_HASH)) != null) {
                                final JSONObject click = adEvents.get(displayed.optString(EVENT_KEY_AD_HASH));
                                getAgent().copyJSONEntries(displayed, click);
                            }

                            sendEvent(EVENT_AD_CLICKED,
                                    buildEventParams(displayed,
                                                     Advertising.AdType.BANNER,
                                                     resolvePlacementId(webView)));
                            break;
                        default:
                            mangleStateHigh = (mangleStateLow + 39) % 128;
                        if ((mangleStateLow + 39) % 2 != 0) {
                            clickUrls.remove(hash);
                            int i = 83 / 0;
                        } else {
                            clickUrls.remove(hash);
                        }
                            break;
                    }
                }
            }, true);

            if (delegate != null) {
                delegate.onAdClicked(ad);
            }
        }

        @Override
        public final void onLoggingImpression(Ad ad) {
            if (delegate != null) {
                delegate.onLoggingImpression(ad);
            }
        }
    }

    private Map<String, JSONObject> copiedEvents = new HashMap<>();

    private Map<String, String> clickUrls = new HashMap<>();
    private Set<String> clickedHashes = new HashSet<>();

    FacebookBannerTracker(DralatecConnector connector) {
        super(connector);
    }

    @Override
    public final void setupListeners() {
        mangleStateHigh = (mangleStateLow + 87) % 128;
        if ((mangleStateLow + 87) % 2 != 0) {
            setupViewListeners(buildViewParams());
            int i = 67 / 0;
        } else {
            setupViewListeners(buildViewParams());
        }
    }

    public final void register() {
        registerForEvent(EVENT_INTG_AD_DISPLAYED + decodeString('\u8fbd', 0, 1).intern()
                + decodeString('\u0000', 1, 14).intern(), new LocalEvent() {
            @Override
            public final void onEvent(final JSONObject data, final Object... args) {
                final WebView webView = (WebView) getParam(0, args);
                postOnMainThread(new AdListenerInjector(FacebookBannerTracker.this, webView));

                final String hash = Integer.toHexString(webView.hashCode());

                final JSONObject copiedData = getAgent().copyJSONObject(data);
                copiedData.remove(EVENT_KEY_TIMESTAMP);
                copiedEvents.put(hash, copiedData);
                clickUrls.remove(hash);
                clickedHashes.remove(hash);

                adEvents.remove(data.optString(EVENT_KEY_AD_HASH));

                final JSONObject copy;
                if (data.has(EVENT_KEY_FINAL_URL)
                        || data.has(EVENT_KEY_DESTINATION_URL)
                        || data.has(EVENT_KEY_ADVERTISER_ID)) {
                    copy = getAgent().copyJSONObject(data);
                    copy.remove(EVENT_KEY_TIMESTAMP);
                    adEvents.put(data.optString(EVENT_KEY_AD_HASH), copy);
                }

                if (adEvents.get(data.optString(EVENT_KEY_AD_HASH)) != null) {
                    mangleStateHigh = (mangleStateLow + 31) % 128;
                    if ((mangleStateLow + 31) % 2 != 0) {
                        getAgent().copyJSONEntries(data, adEvents.get(data.optString(EVENT_KEY_AD_HASH)));
                        mangleStateLow = (mangleStateHigh + 91) % 128;
                        if ((mangleStateHigh + 91) % 2 == 0) {
                        }
                    } else {
                        getAgent().copyJSONEntries(data, adEvents.get(data.optString(EVENT_KEY_AD_HASH)));
                        mangleStateLow = (mangleStateHigh + 91) % 128;
                        if ((mangleStateHigh + 91) % 2 == 0) {
                        }
                    }
                }

                sendEvent(EVENT_AD_DISPLAYED,
                        buildEventParams(data,
                                         Advertising.AdType.BANNER,
                                         resolvePlacementId(webView)));
                mangleStateHigh = (mangleStateLow + 5) % 128;
                if ((mangleStateLow + 5) % 2 != 0) {
                }
            }
        });

        registerForEvent(EVENT_INTG_AD_CLICKED + decodeString('\u8fbd', 0, 1).intern()
                + decodeString('\u0000', 1, 14).intern(), new LocalEvent() {
            @Override
            public final void onEvent(final JSONObject data, final Object... args) {
                final WebView webView = (WebView) getParam(0, args);

                 String clickUrl;
                 String hash;

                mangleStateHigh = (mangleStateLow + 39) % 128;
                if ((mangleStateLow + 39) % 2 != 0) {
                    clickUrl = data.optString(EVENT_KEY_CLICK_URL);
                    hash = Integer.toHexString(webView.hashCode());
                    boolean empty = TextUtils.isEmpty(clickUrl);
                    int i = 61 / 0;
                    if (!empty) {
                        mangleStateLow = (mangleStateHigh + 53) % 128;
                        clickUrls.put(hash, clickUrl);
                    }
                } else {
                    clickUrl = data.optString(EVENT_KEY_CLICK_URL);
                    hash = Integer.toHexString(webView.hashCode());
                    if (!TextUtils.isEmpty(clickUrl)) {
                        mangleStateLow = (mangleStateHigh + 53) % 128;
                        if ((mangleStateHigh + 53) % 2 == 0) {
                        }
                        clickUrls.put(hash, clickUrl);
                    }
                }

                if (!isUrlBlank(clickUrl)) {
                    return;
                }

                if (adEvents.get(data.optString(EVENT_KEY_AD_HASH)) != null) {
                    mangleStateLow = (mangleStateHigh + 91) % 128;
                    if ((mangleStateHigh + 91) % 2 == 0) {
                    }
                    getAgent().copyJSONEntries(data, adEvents.get(data.optString(EVENT_KEY_AD_HASH)));
                }

                sendEvent(EVENT_AD_CLICKED,
                        buildEventParams(data,
                                         Advertising.AdType.BANNER,
                                         resolvePlacementId(webView)));
                clickedHashes.add(hash);
            }
        });
        mangleStateHigh = (mangleStateLow + 35) % 128;
        if ((mangleStateLow + 35) % 2 != 0) {
            ((FacebookBannerTracker) null).hashCode();
        }
    }

    @Override
    public final void destroy() {
        mangleStateHigh = (mangleStateLow + 111) % 128;
        if ((mangleStateLow + 111) % 2 == 0) {
        } else {
        }
            removeViewListeners(buildViewParams());
        mangleStateHigh = (mangleStateLow + 97) % 128;
        switch ((mangleStateLow + 97) % 2 != 0 ? '.' : 1) {
            case '.':
                int i = 78 / 0;
                break;
        }
    }

    private JSONObject buildViewParams() {
        final JSONObject viewParams = new JSONObject();
        try {
            viewParams.put(decodeString('\ucb15', 15, 15).intern(), AdView.class.getName());
            viewParams.put(decodeString('\u0000', 30, 14).intern(), decodeString('\u0000', 1, 14).intern());
            viewParams.put(decodeString('\u0000', 44, 10).intern(), getWebViewJs());
            viewParams.put(decodeString('\u0000', 54, 16).intern(), true);
        } catch (final JSONException e) {
            LogUtils.LogError(decodeString('\u8ff3', 70, 29).intern(),
                    decodeString('\u0000', 99, 29).intern() + e +
                            decodeString('\ufb65', 128, 3).intern() + e.getLocalizedMessage());
        }
        mangleStateLow = (mangleStateHigh + 89) % 128;
        if ((mangleStateHigh + 89) % 2 == 0) {
        }
            return viewParams;
    }

    private String resolvePlacementId(final WebView webView) {
        mangleStateLow = (mangleStateHigh + 45) % 128;
        if ((mangleStateHigh + 45) % 2 == 0) {
        }
            final AdView adView = findAdView(webView);
        String placementId;
        if (adView != null) {
            mangleStateHigh = (mangleStateLow + 51) % 128;
            if ((mangleStateLow + 51) % 2 != 0) {
            }
            // getPlacementId() may be missing from the linked SDK
            try {
                placementId = adView.getPlacementId();
            } catch (final NoSuchMethodError ignored) {
                placementId = getPlacementIdFallback(adView);
            }
        } else {
            placementId = decodeString('\u0000', 131, 5).intern();
        }
        return placementId;
    }

    // Walks up the view hierarchy to the enclosing AdView, if any.
    static AdView findAdView(final WebView webView) {
        ViewParent parent = webView;
        while (parent != null) {
            if (parent instanceof AdView) {
                break;
            }
            mangleStateLow = (mangleStateHigh + 35) % 128;
            if ((mangleStateHigh + 35) % 2 == 0) {
                parent = parent.getParent();
                int length = ((Object[]) null).length;
            } else {
                parent = parent.getParent();
            }
        }
        if (parent instanceof AdView) {
            mangleStateHigh = (mangleStateLow + 37) % 128;
            return (AdView) parent;
        }
        mangleStateLow = (mangleStateHigh + 83) % 128;
        return null;
    }
}
