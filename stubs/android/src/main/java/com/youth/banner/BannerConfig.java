/* Stand-in for the youth Banner 1.x, which no registry serves: the banner's indicator styles. */
package com.youth.banner;

/**
 * Keeps only CIRCLE_INDICATOR of the library's many settings.
 */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
