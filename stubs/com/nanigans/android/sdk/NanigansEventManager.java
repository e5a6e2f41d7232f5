// Stand-in for the Nanigans SDK's NanigansEventManager (com.nanigans.android.sdk), an ad
// tracking service. A plain stand-in: each tracked event goes to the log (tag "Nanigans") with
// its values and the user id; nothing is sent.
package com.nanigans.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class NanigansEventManager {

  public enum TYPE { USER }

  private static final String TAG = "Nanigans";
  private static NanigansEventManager instance;

  private String userId;

  public static NanigansEventManager getInstance() {
    if (instance == null) {
      instance = new NanigansEventManager();
    }
    return instance;
  }

  public void onActivityCreate(Context context, String fbAppId, Integer nanAppId) {
    Log.d(TAG, "app " + nanAppId + " (Facebook app " + fbAppId + ")");
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setDebug(boolean debug) {
  }

  public void trackPurchase(Float value, String currencyCode, Double quantity) {
    Log.d(TAG, "purchase value=" + value + " currency=" + currencyCode + " quantity=" + quantity
        + " user=" + userId);
  }

  public void trackNanigansEvent(TYPE type, String name, NanigansEventParameter... parameters) {
    Log.d(TAG, type + " " + name + " " + Arrays.toString(parameters) + " user=" + userId);
  }

  public void trackAppLaunch(NanigansEventParameter... parameters) {
    Log.d(TAG, "launch " + Arrays.toString(parameters) + " user=" + userId);
  }
}
