/*
 * Holds the app's ad and analytics settings as public static fields: one banner entry, six
 * interstitial entries and seven rewarded-video entries. Each entry pairs an ad network type from
 * the helper library with a unit or placement string. No logic runs here; values are only declared
 * for reading.
 */
package com.ixvelor.Trivia;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;

public class Var {
    public static final String FLURRY_ID = "FLURRY_API_KEY";

    /**
     * Unlike the other fields this one is not final, so any code can reassign it at runtime.
     */
    public static String base64EncodedPublicKey = "XXXXXXXXXXXXXX";

    /**
     * The array reference is final but its slots are not, so entries can still be replaced after
     * class load.
     */
    public static final BannerConfig[] bannerConfigs = new BannerConfig[]{
            //AdMob
            new BannerConfig(AdsType.Admob,
                    "ADMOB_BANNER_UNIT_ID", true, BannerSize.BANNER),
    };

    /**
     * Entries alternate Facebook then AdMob, three of each, in this declared order.
     */
    public static final DAdsConfig[] interstitialConfigs = new DAdsConfig[]{
            //Facebook
            new DAdsConfig(AdsType.Facebook,
                    "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1"),

            //AdMob
            new DAdsConfig(AdsType.Admob,
                    "ADMOB_INTERSTITIAL_UNIT_ID_1"),

            //Facebook
            new DAdsConfig(AdsType.Facebook,
                    "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2"),

            //AdMob
            new DAdsConfig(AdsType.Admob,
                    "ADMOB_INTERSTITIAL_UNIT_ID_2"),

            //Facebook
            new DAdsConfig(AdsType.Facebook,
                    "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3"),

            //AdMob
            new DAdsConfig(AdsType.Admob,
                    "ADMOB_INTERSTITIAL_UNIT_ID_3"),
    };

    /**
     * Follows the same Facebook and AdMob alternation as the interstitial list, then adds a
     * seventh UnityAds entry built with the three-argument constructor.
     */
    public static final DAdsConfig[] videoConfigs = new DAdsConfig[]{
            //Facebook
            new DAdsConfig(AdsType.Facebook,
                    "FACEBOOK_VIDEO_PLACEMENT_ID_1"),

            //AdMob
            new DAdsConfig(AdsType.Admob,
                    "ADMOB_VIDEO_UNIT_ID_1"),

            //Facebook
            new DAdsConfig(AdsType.Facebook,
                    "FACEBOOK_VIDEO_PLACEMENT_ID_2"),

            //AdMob
            new DAdsConfig(AdsType.Admob,
                    "ADMOB_VIDEO_UNIT_ID_2"),

            //Facebook
            new DAdsConfig(AdsType.Facebook,
                    "FACEBOOK_VIDEO_PLACEMENT_ID_3"),

            //AdMob
            new DAdsConfig(AdsType.Admob,
                    "ADMOB_VIDEO_UNIT_ID_3"),

            //UnityAds
            new DAdsConfig(AdsType.UnityAds,
                    "UNITY_ADS_GAME_ID", "rewardedVideo"),
    };
}
