/* Stand-in for EasyPhotos, which no registry serves: one picked image, as the file it was copied to. */
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public final String path;

    public Photo(String path) {
        this.path = path;
    }
}
