/*
 * Builds a non-cancelable kongzue CustomDialog in which position is the shared index that the
 * arrow buttons move and every action reads. showDialog wires all the buttons once. Share and save
 * fetch the current image again through Glide. Saved files go to DCIM/超级表情包 on external storage
 * and are then announced to the media scanner. GIFs are copied byte for byte on a worker thread,
 * and other images are decoded to a Bitmap and written as JPEG.
 */
package com.syvodor.chaojibiaoqing.widget.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.collect.CollectBean;
import com.syvodor.chaojibiaoqing.db.CollectDao;
import com.syvodor.chaojibiaoqing.ui.user.ContainerActivity;
import com.syvodor.chaojibiaoqing.util.ShareUtil;
import com.kongzue.dialog.v2.CustomDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Full-screen preview of one image in a list, with previous/next, share, save, collect and "more".
 * showMore selects the source. true uses urls (URL strings, first constructor) and false uses
 * collects (CollectBean, second constructor). Only the matching list is set; the other stays null.
 */
public class PreviewDialog {
    private List<String> urls;
    private List<CollectBean> collects;
    /**
     * Index into whichever list is active; only the up and next buttons change it, and their
     * checks keep it between 0 and size-1 as long as it starts in range.
     */
    private int position;
    private boolean showMore;
    private AppCompatActivity context;
    private CustomDialog customDialog;
    /**
     * Passed unchanged to ContainerActivity.launch by the more button.
     */
    private String pid;
    private CollectDao dao;
    /**
     * Read only when showMore is false: 0 shows the collect button and any other value hides it.
     */
    private int type;
    /**
     * Name of the last JPEG written by saveImg: a millisecond timestamp followed by .jpg.
     */
    private String fileName;

    public PreviewDialog(AppCompatActivity context, List<String> urls, int position, boolean showMore, String pid) {
        this.context = context;
        this.urls = urls;
        this.position = position;
        this.showMore = showMore;
        this.pid = pid;
    }

    public PreviewDialog(AppCompatActivity context, List<CollectBean> collects, int position, boolean showMore, String pid, int type) {
        this.context = context;
        this.collects = collects;
        this.position = position;
        this.showMore = showMore;
        this.pid = pid;
        this.type = type;
    }

    public void showDialog() {
        // setCanCancel(false) on the result means back and outside taps do not close it; only the
        // back arrow and the more button call doDismiss.
        customDialog = CustomDialog.show(context, R.layout.layout_dialog_preview, (dialog, view) -> {
            ImageView back = (ImageView) view.findViewById(R.id.preview_cancel);
            ImageView up = (ImageView) view.findViewById(R.id.preview_up);
            ImageView next = (ImageView) view.findViewById(R.id.preview_next);
            ImageView image = view.findViewById(R.id.preview_emijo);
            TextView wechat = view.findViewById(R.id.to_wechat);
            TextView qq = view.findViewById(R.id.to_qq);
            TextView collect = view.findViewById(R.id.to_collect);
            TextView save = view.findViewById(R.id.to_save);
            TextView more = view.findViewById(R.id.to_more);
            // Sets which of collect and more is visible, so each can only be tapped in the mode
            // whose list its handler reads.
            initShowEmoji(collect, more);
            // Both share handlers read position at click time, so they share whatever image is on
            // screen after navigating.
            qq.setOnClickListener(v -> {
                if (showMore) {
                    share(urls.get(position), false);
                } else {
                    share(collects.get(position).getUrl(), false);
                }
            });
            wechat.setOnClickListener(v -> {
                if (showMore) {
                    share(urls.get(position), true);
                } else {
                    share(collects.get(position).getUrl(), true);
                }
            });
            // The preview is dismissed before ContainerActivity is launched.
            more.setOnClickListener(v -> {
                dialog.doDismiss();
                ContainerActivity.launch(context, ContainerActivity.MORE, pid);
            });
            // Reachable only when showMore is false and type is 0, so collects is set here. The dao
            // is created on first use and reused. Items already collected are skipped with no
            // message.
            collect.setOnClickListener(v -> {
                if (dao == null) {
                    dao = new CollectDao(context);
                }
                CollectBean bean = collects.get(position);
                if (!dao.Onequery(bean.getId())) {
                    if (dao.InsertCollect(bean.getId(), bean.getUrl())) {
                        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "收藏失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            back.setOnClickListener(v -> {
                dialog.doDismiss();
            });
            // Loads the starting image once; after that only the arrow handlers reload it.
            glideImg(image);
            up.setOnClickListener(v -> {
                // At index 0 the tap is ignored; nothing wraps around to the last item.
                if (position > 0) {
                    position--;
                    glideImg(image);
                }
            });
            // Example: with 3 urls at position 2, 2 < 2 is false and nothing happens; at position
            // 1 the index moves to 2 and the image reloads.
            next.setOnClickListener(v -> {
                if (showMore) {
                    if (position < urls.size() - 1) {
                        position++;
                        glideImg(image);
                    }
                } else {
                    if (position < collects.size() - 1) {
                        position++;
                        glideImg(image);
                    }
                }
            });
            save.setOnClickListener(v -> {
                if (showMore) {
                    // A URL counts as a GIF when the substring gif appears anywhere in it; those
                    // are copied raw so the animation is kept, while others go through a Bitmap
                    // and are saved as a still JPEG.
                    if (urls.get(position).contains("gif")) {
                        saveGif(urls.get(position));
                    } else {
                        // Glide delivers the decoded bitmap asynchronously on the main thread, and
                        // saveImg writes it there.
                        Glide.with(context).asBitmap().load(urls.get(position)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                saveImg(resource);
                            }
                        });
                    }

                } else {
                    if (collects.get(position).getUrl().contains("gif")) {
                        saveGif(collects.get(position).getUrl());
                    } else {
                        Glide.with(context).asBitmap().load(collects.get(position).getUrl()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                saveImg(resource);
                            }
                        });
                    }
                }

            });
        }).setCanCancel(false);
    }

    private void share(String url, boolean isWX) {
        // The image is downloaded and decoded first, so both the QQ and WeChat paths are handed a
        // still Bitmap, not the original file.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (isWX) {
                    ShareUtil.share2WeChatWithEmoji(context, resource);
                } else {
                    ShareUtil.share2QQ(context, resource);
                }
            }
        });
    }

    /**
     * Loading without asBitmap lets Glide keep GIFs animated in the preview.
     */
    private void glideImg(ImageView image) {
        if (showMore) {
            Glide.with(context).load(urls.get(position)).into(image);
        } else {
            Glide.with(context).load(collects.get(position).getUrl()).into(image);
        }
    }

    private void initShowEmoji(TextView collect, TextView more) {
        if (showMore) {
            more.setVisibility(View.VISIBLE);
            collect.setVisibility(View.GONE);
        } else {
            more.setVisibility(View.GONE);
            if (type == 0) {
                collect.setVisibility(View.VISIBLE);
            } else {
                collect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the PreviewDialog,
     * and saveGif's worker thread posts its success toast through it.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        }
    };


    //保存图片到本地
    final void saveImg(Bitmap bitmap) {
        try {
            // Only the storage root is checked here; the target folder is created below by mkdirs,
            // which also creates any missing parents.
            File directory = new File(Environment.getExternalStorageDirectory().getPath());
            FileOutputStream fos = null;
            if (!directory.exists()) {
                directory.mkdir();
            }
            // Timestamp names keep earlier saves from being overwritten unless two saves fall in
            // the same millisecond.
            fileName = System.currentTimeMillis() + ".jpg";
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/超级表情包/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/超级表情包/" + fileName);
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Quality 100 is the highest JPEG setting; any transparency is lost because JPEG has
            // no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // Closing bos also closes the underlying fos.
            bos.flush();
            bos.close();
            refreshMedia(file);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    //保存gif
    public void saveGif(String durl) {
        // Android forbids network access on the main thread, so the copy runs on a new thread; its
        // failures are only logged, with no toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(durl);
                    URLConnection connection = url.openConnection();
                    InputStream in = connection.getInputStream();//请求文件流
                    File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/超级表情包/");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/超级表情包/" + System.currentTimeMillis() + ".gif";
                    File fileGIF = new File(filePath);
                    // Copies in 10 KB chunks; read returns -1 at the end of the stream, and only
                    // len bytes are written because the last read may fill the buffer only partly.
                    byte[] b = new byte[1024 * 10];
                    int len = 0;
                    OutputStream out = null;
                    out = new FileOutputStream(filePath);//图片保存路径
                    while ((len = in.read(b)) != -1) {
                        out.write(b, 0, len);
                    }
                    out.close();
                    in.close();
                    // Queues the success toast onto the handler's thread.
                    messageHandler.sendMessage(messageHandler.obtainMessage());
                    refreshMedia(fileGIF);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //刷新系统媒体库
    private void refreshMedia(File file) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index this one file so that
        // gallery apps list it.
        Intent refreshAlbumIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        refreshAlbumIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(refreshAlbumIntent);
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }

}
