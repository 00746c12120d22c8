/*
 * Hosts a single fragment screen chosen by the caller. Each launch overload packs a "fragmentName"
 * extra, plus an optional "pid" string or the PNG bytes of a bitmap. initView copies those extras
 * into fields, and initData later reads the fields to pick which fragment replaces the contents of
 * R.id.frame_layout. initData therefore relies on initView having run first. Activity results are
 * also passed on to UMShareAPI.
 */
package com.syvodor.chaojibiaoqing.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentManager;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.ui.home.fragment.CollectFragment;
import com.syvodor.chaojibiaoqing.ui.home.fragment.MakeSuccessFragment;
import com.syvodor.chaojibiaoqing.ui.home.fragment.MoreFragment;
import com.syvodor.chaojibiaoqing.ui.home.fragment.MyWorksFragment;
import com.syvodor.chaojibiaoqing.ui.user.fragment.HelpFragment;
import com.syvodor.chaojibiaoqing.ui.user.fragment.LookFragment;
import com.syvodor.chaojibiaoqing.ui.user.fragment.SetFragment;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;

/**
 * This hosts one fragment in R.id.frame_layout, picked by the "fragmentName" extra. That extra
 * should be one of the constants below.
 */
public class ContainerActivity extends BaseActivity {
    /**
     * 设置
     */
    public static final String SET = "SET";
    /**
     * 我的收藏
     */
    public static final String COLLECT = "COLLECT";
    /**
     * 更多
     */
    public static final String MORE = "MORE";
    /**
     * 帮助与反馈
     */
    public static final String HELP = "HELP";
    /**
     * 造表情完成
     */
    public static final String MAKE_FINISH = "MAKE_FINISH";
    /**
     * 我的浏览
     */
    public static final String LOOK = "LOOK";
    /**
     * 我的作品
     */
    public static final String WORK = "WORK";

    /**
     * Set in initData and used only there to run the single replace transaction.
     */
    private FragmentManager supportFragmentManager;
    /**
     * Read from the "fragmentName" extra in initView; this is the switch key in initData.
     */
    private String fragName;
    /**
     * Non-null only when the launch supplied "image_bitmap" bytes that decode; only the
     * MAKE_FINISH case uses it.
     */
    private Bitmap bitmap;
    /**
     * Only the pid overload of launch sets "pid"; after the other launches it is null, and MORE
     * then receives null.
     */
    private String pId;


    /**
     * Launching MORE here gives MoreFragment a null pId, and launching MAKE_FINISH here gives
     * MakeSuccessFragment a null bitmap.
     */
    public static void launch(Context context, String fragmentName) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        context.startActivity(intent);
    }
    //传过来 pid 用于进到MoreFragment
    public static void launch(Context context, String fragmentName,String pid) {
        // Only the MORE case reads pid, so passing it with other names has no effect.
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("pid",pid);
        context.startActivity(intent);
    }
    /**
     * The bitmap goes through the intent as PNG bytes. PNG ignores the quality value 100, so the
     * decoded copy has the same pixels.
     */
    public static void launch(Context context, String fragmentName, Bitmap bitmap) {
        Intent intent = new Intent(context, ContainerActivity.class);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole image is written into memory and the byte array is carried in the intent
        // extras.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        intent.putExtra("image_bitmap", bytes);
        intent.putExtra("fragmentName", fragmentName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        statusBar(true);
        Intent intent = getIntent();
        fragName = intent.getStringExtra("fragmentName");
        // getStringExtra returns null when the extra is absent, so pId is null for most launches.
        pId = intent.getStringExtra("pid");

        // Without the "image_bitmap" extra, bitmap stays null and MAKE_FINISH would get null.
        byte[] bytes = getIntent().getByteArrayExtra("image_bitmap");
        if (bytes != null) {
            // decodeByteArray returns null for bytes it cannot decode, so bitmap can still be null
            // here.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }


    @Override
    protected void initData() {
        supportFragmentManager = getSupportFragmentManager();
        // Switching on a null String throws NullPointerException, so every launch must set
        // fragmentName. Unknown names leave the frame empty.
        switch (fragName) {
            case COLLECT:
                // replace removes whatever fragment the frame already holds before adding the new
                // one; commit schedules the change instead of running it at once.
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, new CollectFragment())
                        .commit();
                break;
            case SET:
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, new SetFragment())
                        .commit();
                break;
            case HELP:
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, new HelpFragment())
                        .commit();
                break;
            case MORE:
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, new MoreFragment(pId))
                        .commit();
                break;
            case WORK:
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, new MyWorksFragment())
                        .commit();
                break;
            case LOOK:
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, new LookFragment())
                        .commit();
                break;
            case MAKE_FINISH:
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, new MakeSuccessFragment(bitmap))
                        .commit();
                break;
            // Any unrecognised name falls through here and no transaction is started.
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so share or auth flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected int bindLayoutId() {
        // The layout must contain R.id.frame_layout, because every transaction in initData targets
        // it.
        return R.layout.activity_container;
    }


}
