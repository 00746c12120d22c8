/*
 * Callback through which GifDecoder reports how decoding went.
 */
package com.landeno.bucketdiagram.util.gif;

public interface GifAction {
    /**
     * Called as the decoder goes: frameIndex -1 once every frame is decoded.
     */
    void parseOk(boolean parseStatus, int frameIndex);
}
