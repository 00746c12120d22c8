/*
 * Reads a whole GIF stream into memory, decodes it frame by frame and keeps each frame with its
 * delay. setIn must come before run. After parseOk(true, -1), getFrameCount, getDelay and next
 * walk the stored frames.
 */
package com.landeno.bucketdiagram.util.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF (run it on a worker thread) through Glide's GIF decoder, then
 * tells the GifAction: parseOk(true, -1) when all frames are read, parseOk(false, 0) when the data
 * is no GIF.
 */
public class GifDecoder implements Runnable {
    private final GifAction action;
    private InputStream in;
    private final List<GifFrame> frames = new ArrayList<>();
    /**
     * Starts at -1, so the first next() returns frame 0.
     */
    private int current = -1;

    public GifDecoder(GifAction action) {
        this.action = action;
    }

    public void setIn(InputStream in) {
        this.in = in;
    }

    @Override
    public void run() {
        // Reset first, so the same decoder can run again after a new setIn.
        frames.clear();
        current = -1;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
            if (decoder.read(out.toByteArray()) == StandardGifDecoder.STATUS_OK) {
                for (int i = 0; i < decoder.getFrameCount(); i++) {
                    // advance comes before each read, so the first pass reads the first frame;
                    // getNextDelay then gives that frame's delay.
                    decoder.advance();
                    Bitmap frame = decoder.getNextFrame();
                    if (frame != null) {
                        // A null frame is skipped, so the stored count can be below the file's.
                        // The copy is a mutable ARGB_8888 bitmap.
                        frames.add(new GifFrame(frame.copy(Bitmap.Config.ARGB_8888, true), decoder.getNextDelay()));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any stored frame counts as success. An IOException or a status other than STATUS_OK
        // leaves frames empty and gives parseOk(false, 0).
        action.parseOk(!frames.isEmpty(), frames.isEmpty() ? 0 : -1);
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * How long frame n shows, in milliseconds.
     */
    public int getDelay(int n) {
        return frames.get(n).delay;
    }

    /**
     * The next frame, starting again at the first after the last.
     */
    public GifFrame next() {
        // With 3 frames current runs 0, 1, 2, 0; call only when getFrameCount() is above zero.
        current = (current + 1) % frames.size();
        return frames.get(current);
    }
}
