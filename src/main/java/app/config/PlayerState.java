/*
 * Holds process-wide mutable state in static fields that any class reads and writes directly, so
 * no instance is ever needed. PlayerLauncher and CategoryLoadTask use the playlist, currentIndex
 * and baseUrl here, so their behaviour depends on what was stored before they run. Implementing
 * Serializable has no effect on these fields, since static fields are not part of a serialized
 * object.
 */
package app.config;

import java.io.Serializable;
import java.util.ArrayList;

import app.tv.core.common.item.BannerItem;
import app.tv.core.common.item.Channel;

public class PlayerState implements Serializable {

    public static String baseUrl = "";
    /**
     * Index into playlist, 0 by default; PlayerLauncher sets it without checking it against the
     * list size.
     */
    public static int currentIndex;
    public static String sourceName = "";
    public static String sourceLabel = "";
    public static String lastUrl = "";
    public static String lastTitle = "";
    /**
     * Unlike the other strings here, this one starts as null rather than empty.
     */
    public static String extraText;
    public static ArrayList<Channel> playlist = new ArrayList<>();

    public static int pageIndex = 0;
    public static int pageSize = 0;
    public static boolean autoPlay = true;
    /**
     * Boxed Booleans like this can hold null, and unboxing null in a condition throws
     * NullPointerException.
     */
    public static Boolean adsEnabled = true;
    public static Boolean rememberLogin = false;

    public static String userId = "";
    public static String userName = "";
    public static String admobNativeUnitId = "";
    public static String userPhone = "";
    public static String userAvatar = "";
    public static String facebookNativePlacementId = "";

    public static String paymentKey = "";
    public static String paymentSecret = "";
    public static String paymentCurrency = "";
    public static String paymentMode = "";

    public static int retryCount = 6;
    public static int timeoutSeconds = 6;

    public static Boolean isSubscribed = true;
    public static String subscriptionIdKey = "SUBSCRIPTION_ID";
    public static String merchantKeyName = "MERCHANT_KEY";
    public static int cacheDays = 30;
    public static Boolean isTrial = false;

    public static ArrayList<BannerItem> categories = new ArrayList<>();
    public static Boolean isRefreshing = false;
    public static ArrayList<Channel> channels = new ArrayList<>();
    public static ArrayList<Channel> favorites = new ArrayList<>();
    public static ArrayList<BannerItem> movies = new ArrayList<>();
    public static int sortOrder = 1;

    public static String appVersion = "1.0.0";
    public static String packageLabel = "";
    public static String privacyUrl = "";
}
