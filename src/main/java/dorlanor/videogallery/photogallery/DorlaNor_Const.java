/*
 * Holds app-wide constants: share, contact and policy strings, an HTML ad-credit snippet and an ad
 * app id. isActive_Flag is not final, and PreviewEditImageActivity reads it before showing an
 * interstitial ad.
 */
package dorlanor.videogallery.photogallery;

public class DorlaNor_Const {
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
    public static String EMAIL_ADD = "contact@samplestudio.example";
    public static String PRIVACY_POLICY = "https://samplestudio.example/home";
    public static boolean isActive_Flag = true;
    public static String ADS_BY = "<a href='https://samplestudio.example/home'>Ads by Sample Studio</a>";

    public static final String START_APP_ID = "YOUR_START_APP_ID";

}
