/* Stand-in for the Bianxianmao ad SDK, which no registry serves: a feed ad (none is ever delivered). */
package com.bxm.sdk.ad.advance.feed;

public interface BxmFeedAd {
}
