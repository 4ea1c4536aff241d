// A stand-in for the EZVIZ EZOpenSDK (camera device and cloud SDK): hands out EZPlayer stand-ins; the key, token and P2P setting reach no service.
package com.videogo.openapi;

import android.app.Application;

public class EZOpenSDK {

    private static EZOpenSDK instance;

    private EZOpenSDK() {
    }

    public static void enableP2P(boolean enable) {
    }

    /**
     * The app key is ignored and true is always returned, unlike the real SDK, which initialises
     * with that key.
     */
    public static boolean initLib(Application application, String appKey) {
        instance = new EZOpenSDK();
        return true;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer();
    }
}
