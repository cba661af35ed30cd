package com.bl.twd.aiui.activity.personal;

/**
 * Set by SplashActivity once the user has agreed to the privacy statement of this version.
 */
public class PrivacyUtil {
    public static boolean isAgreePrivacy;
}
