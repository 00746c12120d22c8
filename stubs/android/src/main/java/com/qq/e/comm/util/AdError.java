/* Stand-in for the GDT (Tencent ads) SDK, which no registry serves: the error an ad request reports. */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** What every stand-in ad request answers: this build delivers no ads. */
    public static void deliverNoAd(Runnable callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(callback);
    }

    public static AdError noAd() {
        return new AdError(5004, "no ad in this build");
    }
}
