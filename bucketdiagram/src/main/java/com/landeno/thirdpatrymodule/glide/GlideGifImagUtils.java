/*
 * Builds GIF bytes entirely in memory and writes them to a file in a separate step. getGifbyte
 * writes the header, a global palette and a loop block. For each bitmap it then writes a delay
 * block, an image descriptor and its compressed pixels, turning every pixel into a palette index
 * through index. lzw, BitWriter and writeBlocks turn those indices into the length-prefixed
 * sub-blocks the format needs.
 */
package com.landeno.thirdpatrymodule.glide;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encodes frames into an animated GIF (GIF89a, looping, a fixed palette of 6 x 6 x 6 colours plus
 * one transparent entry, LZW-compressed) and writes GIF bytes to a file.
 */
public class GlideGifImagUtils {
    /**
     * Palette index for pixels under half alpha, and the transparent index each frame declares.
     */
    private static final int TRANSPARENT = 216;

    /**
     * @param delay how long each frame shows, in milliseconds
     */
    public static byte[] getGifbyte(List<Bitmap> bitmaps, int delay) throws IOException {
        if (bitmaps == null || bitmaps.isEmpty()) {
            throw new IOException("no frames");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap first = bitmaps.get(0);
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, first.getWidth());
        writeShort(out, first.getHeight());
        // 0xF7 declares a global colour table of 256 entries; background index and aspect are 0.
        out.write(new byte[]{(byte) 0xF7, 0, 0});
        for (int i = 0; i < 256; i++) {
            // The index splits into base-6 digits scaled by 51: 215 gives 255,255,255 and 43 gives
            // 51,51,51. Entries from 216 on are black.
            int r = i < TRANSPARENT ? i / 36 * 51 : 0, g = i < TRANSPARENT ? i / 6 % 6 * 51 : 0, b = i < TRANSPARENT ? i % 6 * 51 : 0;
            out.write(new byte[]{(byte) r, (byte) g, (byte) b});
        }
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
        for (Bitmap frame : bitmaps) {
            int w = frame.getWidth(), h = frame.getHeight();
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0x09});
            // GIF counts delay in hundredths of a second: 100 ms becomes 10, and a negative delay
            // becomes 0.
            writeShort(out, Math.max(0, delay) / 10);
            out.write(new byte[]{(byte) TRANSPARENT, 0, 0x2C, 0, 0, 0, 0});
            writeShort(out, w);
            writeShort(out, h);
            out.write(new byte[]{0, 8});
            int[] pixels = new int[w * h];
            frame.getPixels(pixels, 0, w, 0, 0, w, h);
            writeBlocks(out, lzw(pixels));
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    public static void downloadGif(byte[] gif, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(gif);
        }
    }

    private static int index(int argb) {
        if ((argb >>> 24) < 128) {
            return TRANSPARENT;
        }
        // Each channel rounds to the nearest of 0, 51, …, 255, so the pixel 200,0,255 maps to 4*36
        // + 0 + 5 = 149.
        int r = ((argb >> 16 & 0xff) + 25) / 51, g = ((argb >> 8 & 0xff) + 25) / 51, b = ((argb & 0xff) + 25) / 51;
        return r * 36 + g * 6 + b;
    }

    /**
     * LZW with 8-bit minimum code size: codes start 9 bits wide and grow to 12, then the table
     * starts over after a clear code.
     */
    private static byte[] lzw(int[] pixels) {
        // For minimum code size 8, clear and end are 256 and 257, and new codes start at 258.
        final int clear = 256, end = 257;
        BitWriter bits = new BitWriter();
        Map<Integer, Integer> table = new HashMap<>();
        int size = 9, next = end + 1;
        bits.write(clear, size);
        int prefix = index(pixels[0]);
        for (int i = 1; i < pixels.length; i++) {
            int k = index(pixels[i]);
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, size);
            // The width grows after an emit: entry 512 is added right after a 9-bit code, and
            // every later code is 10 bits.
            if (next > (1 << size) - 1 && size < 12) {
                size++;
            }
            if (next < 4096) {
                table.put(prefix << 8 | k, next++);
            } else {
                bits.write(clear, size);
                table.clear();
                size = 9;
                next = end + 1;
            }
            prefix = k;
        }
        bits.write(prefix, size);
        bits.write(end, size);
        return bits.toByteArray();
    }

    private static void writeBlocks(ByteArrayOutputStream out, byte[] data) {
        // 600 bytes become blocks of 255, 255 and 90, each after its length byte; the final 0
        // closes the data.
        for (int off = 0; off < data.length; off += 255) {
            int n = Math.min(255, data.length - off);
            out.write(n);
            out.write(data, off, n);
        }
        out.write(0);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write(value >> 8 & 0xff);
    }

    private static class BitWriter {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int acc, count;

        void write(int code, int size) {
            // Codes are packed from the least significant bit, and acc never holds more than 7 +
            // 12 bits. write(256, 9) emits 0x00 and keeps 1 bit.
            acc |= code << count;
            count += size;
            while (count >= 8) {
                out.write(acc & 0xff);
                acc >>>= 8;
                count -= 8;
            }
        }

        byte[] toByteArray() {
            if (count > 0) {
                out.write(acc & 0xff);
                acc = 0;
                count = 0;
            }
            return out.toByteArray();
        }
    }
}
