/* Stand-in for EasyPhotos, which no registry serves: the image loader handed to the album (the system picker shows its own thumbnails). */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
