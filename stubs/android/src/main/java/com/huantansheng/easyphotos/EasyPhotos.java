/*
 * Stand-in for EasyPhotos, which no registry serves. The album is Android's own picker
 * (ACTION_GET_CONTENT for images, several at once when the count allows): each chosen image is
 * copied to a file in the app's cache, and the files' paths go to the callback. Cropping and the
 * puzzle menu are not rebuilt; a cancelled pick calls nothing.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyPhotos {
    private final FragmentActivity activity;
    private int count = 1;

    private EasyPhotos(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The camera flag and the image engine are ignored, where EasyPhotos' own album uses them for
     * a camera entry and for loading thumbnails.
     */
    public static EasyPhotos createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new EasyPhotos(activity);
    }

    public EasyPhotos setCount(int count) {
        this.count = count;
        return this;
    }

    public EasyPhotos setPuzzleMenu(boolean shown) {
        return this;
    }

    public EasyPhotos isCrop(boolean crop) {
        return this;
    }

    public EasyPhotos setFreeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public void start(SelectCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.count = count;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "easyphotos").commitAllowingStateLoss();
    }

    public static class PickFragment extends Fragment {
        int count;
        SelectCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (callback != null && getArguments() == null) {
                setArguments(new android.os.Bundle());
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
                startActivityForResult(Intent.createChooser(pick, null), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Images picked past the count are dropped without notice, where EasyPhotos' album
                // stops selection at the count.
                for (int i = 0; i < clip.getItemCount() && uris.size() < count; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<Photo> photos = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            File dir = new File(requireContext().getCacheDir(), "easyphotos");
            dir.mkdirs();
            for (Uri uri : uris) {
                File file = new File(dir, System.nanoTime() + ".img");
                try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException | NullPointerException e) {
                    continue;
                }
                photos.add(new Photo(file.getPath()));
                paths.add(file.getPath());
            }
            if (!paths.isEmpty()) {
                // The paths point to cache copies rather than to the images' own files as
                // EasyPhotos gives, and the last argument is always false, where EasyPhotos
                // reports whether the original-image option was ticked.
                callback.onResult(photos, paths, false);
            }
        }
    }
}
