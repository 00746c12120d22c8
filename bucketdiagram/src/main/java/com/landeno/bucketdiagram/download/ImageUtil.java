/*
 * Detects a picture's format from the leading bytes of an already open stream.
 */
package com.landeno.bucketdiagram.download;

import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * The picture type read from the file's first bytes: "jpg", "png", "gif" or "bmp"; "" for
     * anything else.
     */
    public static String getPicType(FileInputStream fis) {
        byte[] head = new byte[4];
        try {
            // Consumes up to four bytes, moving the caller's stream past them; a short read or an
            // IOException returns the empty string.
            if (fis.read(head) < 4) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        // The 0xff mask maps signed bytes to 0 to 255, so a byte read as -1 matches 0xff.
        int b0 = head[0] & 0xff, b1 = head[1] & 0xff, b2 = head[2] & 0xff, b3 = head[3] & 0xff;
        if (b0 == 0xff && b1 == 0xd8) {
            return "jpg";
        } else if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return "png";
        } else if (b0 == 'G' && b1 == 'I' && b2 == 'F') {
            return "gif";
        } else if (b0 == 'B' && b1 == 'M') {
            return "bmp";
        }
        return "";
    }
}
