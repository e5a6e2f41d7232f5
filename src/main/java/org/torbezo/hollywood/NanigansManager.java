/*
 * Forwards app-launch, tutorial and purchase events to the Nanigans SDK and tags launch and
 * tutorial events with a user id kept in a static field. The Activity constructor stores the
 * application context that init passes to the SDK, so it has to come before init, and init has to
 * come before any tracking call that reads USER_ID.
 */
package org.torbezo.hollywood;

import android.content.Context;

import com.nanigans.android.sdk.NanigansEventManager;
import com.nanigans.android.sdk.NanigansEventParameter;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NanigansManager {

  private static final Integer NAN_APP_ID = 367946;
  private static final String FB_ID = "YOUR_FACEBOOK_APP_ID";
  private static final String TAG = "NanigansManager";
  /**
   * Static so that the static trackTutorial can read the id that init stored.
   */
  private static String USER_ID;
  private static Cocos2dxActivity mActivity = null;

  private Context mContext = null;

  /**
   * Initializes the Nanigans SDK and sets the user id.
   */
  public void init(String userId) {
    USER_ID = userId;

    NanigansEventManager
        .getInstance().onActivityCreate(mContext, FB_ID, NAN_APP_ID);

    NanigansEventManager
        .getInstance().setUserId(USER_ID);

    NanigansEventManager
        .getInstance().setDebug(false);
  }

  public NanigansManager() {
  }

  public static void trackPurchase(String currencyCode, String price) {
    // Convert price to cents
    Float value = Float.parseFloat(price) * 100;
    // The price string is turned into cents and rounded, since float multiplication is inexact:
    // "4.99" times 100 is close to but not exactly 499, and rounding gives 499; the quantity is
    // always 1.
    NanigansEventManager
        .getInstance().trackPurchase(Float.valueOf(Math.round(value)), currencyCode, Double.valueOf(1));
  }

  public static void trackTutorial() {
    NanigansEventManager
        .getInstance().trackNanigansEvent(NanigansEventManager.TYPE.USER, "tutorial",
        new NanigansEventParameter("userId", USER_ID));
  }

  public NanigansManager (Cocos2dxActivity activity) {
    // Keeps the application context rather than the activity itself for the SDK's onActivityCreate
    // call in init.
    mContext = activity.getApplicationContext();
    mActivity = activity;
  }

  public void trackAppLaunch() {
    NanigansEventManager.getInstance().trackAppLaunch(
        new NanigansEventParameter("userId", USER_ID)
    );
  }
}
