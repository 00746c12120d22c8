/* Stand-in for the GDT (Tencent ads) SDK, which no registry serves: sizes of the older banner. */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
