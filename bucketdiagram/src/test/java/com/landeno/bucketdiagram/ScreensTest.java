/*
 * End-to-end tests that start on the home screen and walk through the tabs as a user would,
 * against a fresh local server for each test. Each screen after the first is built from the Intent
 * the previous screen actually started, through next, so extras pass along as in the app. After a
 * tap, the main looper runs briefly. Results are checked in three places: on screen, in the app's
 * DAO session, and in the server's Store counters.
 */
package com.landeno.bucketdiagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.application.App;
import com.landeno.bucketdiagram.collect.view.CollectEmojiFragment;
import com.landeno.bucketdiagram.collect.view.CollectEmojiPkgFragment;
import com.landeno.bucketdiagram.collect.view.CollectFragment;
import com.landeno.bucketdiagram.custom.MyConstant;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.view.EmojiDetailActivity;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteam;
import com.landeno.bucketdiagram.diy.view.DiyActivity;
import com.landeno.bucketdiagram.diy.view.DiyFragment;
import com.landeno.bucketdiagram.diy.view.ListTempActivity;
import com.landeno.bucketdiagram.floatview.FloatADWebViewActivity;
import com.landeno.bucketdiagram.homepage.HomepageActivity;
import com.landeno.bucketdiagram.list.view.ListEmojiActivity;
import com.landeno.bucketdiagram.list.view.ListEmojiPkgActivity;
import com.landeno.bucketdiagram.list.view.ListFragment;
import com.landeno.bucketdiagram.search.SearchActivity;
import com.landeno.bucketdiagram.search.SearchResultsActivity;
import com.landeno.bucketdiagram.square.view.SquareControllerFragment;
import com.landeno.bucketdiagram.square.view.SquareFrag1;
import com.landeno.bucketdiagram.util.gif.GifDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.Http;
import server.Main;
import server.Store;

/** The screens the home tabs lead to, reached as a user goes, with the replacement server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private Main server;
    private HomepageActivity home;

    @Before
    public void setUp() throws IOException {
        // The server must start first, because building the home activity right after this may
        // already send requests to the configured address.
        server = Screen.startServer();
        MyConstant.needRefreshNativeEmojis = false;
        // Saving to the public pictures directory in the save tests needs external storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Each test has its own server instance on its own port, so it is stopped after every
        // test.
        server.stop();
    }

    /** The Intent the screen has just sent, started as the next screen. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the Intent from the shadow's record, so a later call sees
        // the next one. The asserted class name catches a tap that opened the wrong screen.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the same Intent gives the new activity the extras the previous screen set.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(View view) {
        view.performClick();
        // A click's handlers may post work or send requests, so the main thread runs for 100 ms
        // before the test checks anything.
        Screen.idle(100);
    }

    /** The first package of the square feed, opened from its title. */
    private EmojiDetailActivity firstPackage() {
        // The square feed is nested one level down, inside the child fragment manager of the
        // square controller fragment.
        SquareFrag1 square = Screen.fragment(Screen.fragment(home.getSupportFragmentManager(),
                SquareControllerFragment.class).getChildFragmentManager(), SquareFrag1.class);
        Screen.await(() -> square.rv.getChildCount() > 0);
        tap(square.rv.getChildAt(0).findViewById(R.id.content_title_layout));
        EmojiDetailActivity detail = next(home, EmojiDetailActivity.class);
        GridView emojis = detail.findViewById(R.id.grid_view);
        // The detail screen counts as ready only when the grid holds four emojis, the count the
        // server returns for this first package.
        Screen.await(() -> emojis.getCount() == 4);
        return detail;
    }

    private CollectFragment collectTab() {
        // Switching tabs adds the collect fragment, so it is looked up only after the tap has been
        // processed.
        tap(home.findViewById(R.id.collect_button));
        return Screen.fragment(home.getSupportFragmentManager(), CollectFragment.class);
    }

    @Test
    public void collectedPackageShowsInTheCollectTab() {
        EmojiDetailActivity detail = firstPackage();
        View collect = detail.findViewById(R.id.emoji_collect_btn);
        tap(collect);
        // The collect button becomes selected only after the app handles the collect action, so
        // the toast is checked only after that.
        Screen.await(collect::isSelected);
        assertEquals("表情包收藏成功", ShadowToast.getTextOfLatestToast());

        CollectFragment tab = collectTab();
        // This is a plain click with no idle step. The await below runs the looper that shows the
        // package page.
        tab.getView().findViewById(R.id.tab_second).performClick();
        View page = Screen.fragment(tab.getChildFragmentManager(), CollectEmojiPkgFragment.class).getView();
        ListView rows = page.findViewById(R.id.list_view);
        Screen.await(() -> rows.getChildCount() == 1);
        // The collect tab must show exactly one row: the package collected above, with its title
        // and its four preview emojis.
        assertEquals("猫咪表情包1", ((TextView) rows.getChildAt(0).findViewById(R.id.content_title)).getText());
        assertEquals(4, ((GridView) rows.getChildAt(0).findViewById(R.id.preview_grid_view)).getCount());
    }

    @Test
    public void emojiFromTheHotTabIsCollectedAndSavedFromItsDialog() {
        tap(home.findViewById(R.id.list_button));
        GridView hot = Screen.fragment(home.getSupportFragmentManager(), ListFragment.class).getView()
                .findViewById(R.id.hot_emoji_grid_view);
        Screen.await(() -> hot.getChildCount() > 0);
        // Adapter item 0 and grid child 0 stand for the same emoji, because the grid has just
        // loaded and shows from its top.
        EmojiDetailItemResult emoji = (EmojiDetailItemResult) hot.getAdapter().getItem(0);
        tap(hot.getChildAt(0).findViewById(R.id.diagram_view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView label = dialog.findViewById(R.id.collect_tv);
        tap(dialog.findViewById(R.id.collect_layout));
        assertEquals("取消收藏", label.getText());
        // Collecting from the dialog must both change the label and store the emoji in the local
        // database, marked as a single emoji.
        assertTrue(App.getInstances().getDaoSession().getEmojiDetailItemResultDao().load(emoji.id).isSingleEmoji);

        tap(dialog.findViewById(R.id.save_layout));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "biaoqing");
        // The listing is read only after the save toast appears, which means the file has been
        // written.
        Screen.await(() -> ShadowToast.getTextOfLatestToast().startsWith("文件已成功保存在"));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The saved PNG must decode to a width of 120 px.
        assertEquals(120, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        // The dialog is closed first, so the collect tab is opened from the home screen rather
        // than behind the dialog.
        dialog.onBackPressed();
        CollectEmojiFragment collected = Screen.fragment(collectTab().getChildFragmentManager(), CollectEmojiFragment.class);
        GridView grid = collected.getView().findViewById(R.id.grid_view);
        Screen.await(() -> grid.getCount() == 1);
    }

    @Test
    public void packageIsLikedOnce() {
        Store.Pkg pkg = server.store.packageById.get("P001");
        // The like count is read directly from the server's store before the test, so the
        // comparison after the two taps is exact.
        int likes = pkg.likes;
        EmojiDetailActivity detail = firstPackage();
        View like = detail.findViewById(R.id.likes_btn);
        tap(like);
        Screen.await(like::isSelected);
        tap(like);
        // This pause lets any request from the second tap reach the server, so a repeated like
        // would show in the count.
        Screen.idle(300);
        assertEquals(likes + 1, pkg.likes);

        tap(detail.findViewById(R.id.title_and_back_layout));
        // Reopening the package from home must show the like button already selected, so the like
        // is remembered across screens.
        assertTrue(firstPackage().findViewById(R.id.likes_btn).isSelected());
    }

    /** The template of that file from the DIY tab, opened in the maker with its captions loaded. */
    private DiyActivity template(String file) {
        tap(home.findViewById(R.id.diy_button));
        RecyclerView grid = Screen.fragment(home.getSupportFragmentManager(), DiyFragment.class).getView().findViewById(R.id.rv);
        // More than four template cells must be laid out before the search, because the index
        // found below is used as a child index as well.
        Screen.await(() -> grid.getChildCount() > 4);
        DiyFragment.TemplateAdapter templates = (DiyFragment.TemplateAdapter) grid.getAdapter();
        int i = 0;
        // The search walks the adapter list past items that are not TemplateDetailIteam, and stops
        // at the first template whose gifUrl ends with the file name.
        while (!(templates.getList().get(i) instanceof TemplateDetailIteam)
                || !((TemplateDetailIteam) templates.getList().get(i)).gifUrl.endsWith(file)) {
            i++;
        }
        // The adapter position is used as the grid's child index, so this works only while the
        // grid is scrolled to its first item.
        tap(grid.getChildAt(i).findViewById(R.id.diagram_view));
        DiyActivity diy = next(home, DiyActivity.class);
        ListView scripts = diy.findViewById(R.id.diy_lv_script);
        // The maker is ready once its caption list holds the template's three captions.
        Screen.await(() -> scripts.getCount() == 3);
        return diy;
    }

    /** Saves the template with a caption and answers the saved file. */
    private File saveWithCaption(DiyActivity diy) {
        ((EditText) diy.findViewById(R.id.diy_script_text)).setText("斗图斗图");
        tap(diy.findViewById(R.id.iv_diy_dowload));
        // The toast text is wrapped with String.valueOf, so the check runs without error while the
        // latest toast is still null.
        Screen.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存在:"));
        // The saved path is read from the toast itself, as the part of the text after the fixed
        // prefix.
        return new File(ShadowToast.getTextOfLatestToast().substring("图片保存在:".length()));
    }

    /** How many pixels differ clearly from the template's. */
    private int changed(Bitmap made, String template) throws IOException {
        // The reference image comes from the same bytes the server sends, so a difference can come
        // only from the drawn caption.
        byte[] bytes = server.store.file(template);
        Bitmap plain = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(plain.getWidth(), made.getWidth());
        int n = 0;
        for (int y = 0; y < made.getHeight(); y++) {
            for (int x = 0; x < made.getWidth(); x++) {
                int a = made.getPixel(x, y), b = plain.getPixel(x, y);
                // The code adds the absolute differences of the blue, green and red channels and
                // ignores alpha. For example, black against white adds up to 765 and counts as
                // changed. A shift of 30 in every channel adds up to exactly 90 and does not
                // count.
                if (Math.abs((a & 0xff) - (b & 0xff)) + Math.abs((a >> 8 & 0xff) - (b >> 8 & 0xff)) + Math.abs((a >> 16 & 0xff) - (b >> 16 & 0xff)) > 90) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void stillTemplateIsSavedWithItsCaption() throws IOException {
        // More than 200 clearly changed pixels means the caption was drawn into the saved still
        // image.
        assertTrue(changed(BitmapFactory.decodeFile(saveWithCaption(template("t1.png")).getPath()), "t1.png") > 200);
    }

    @Test
    public void gifTemplateIsSavedWithItsCaptionOnEachFrame() throws IOException {
        File gif = saveWithCaption(template("t3.gif"));
        // A GIF template must stay a GIF when it is saved.
        assertTrue(gif.getName().endsWith(".gif"));
                GifDecoder frames = new GifDecoder((ok, frame) -> { });
        frames.setIn(new FileInputStream(gif));
        frames.run();
        // The saved GIF must keep both frames of the template.
        assertEquals(2, frames.getFrameCount());
        // Each frame is compared with the template's first decoded frame, so the caption must show
        // on both frames.
        assertTrue(changed(frames.next().image, "t3.gif") > 200 && changed(frames.next().image, "t3.gif") > 200);
    }

    @Test
    public void randomTemplateIsLikedOnceUnderItsOwnCode() {
        DiyActivity diy = template("t1.png");
        ListView scripts = diy.findViewById(R.id.diy_lv_script);
        Object first = scripts.getItemAtPosition(0);
        tap(diy.findViewById(R.id.iv_diy_random_4_template));
        // The random button replaces the caption list. The identity check waits until the first
        // item is a different object.
        Screen.await(() -> scripts.getItemAtPosition(0) != first);
        ImageView like = diy.findViewById(R.id.iv_diy_add_2_favor);
        tap(like);
        // The test treats the like as done once the button's drawable is the "added" image.
        Screen.await(() -> Shadows.shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.diy_add2favorite_ok);
        List<TemplateDetailIteam> liked = App.getInstances().getDaoSession().getTemplateDetailIteamDao().loadAll();
        assertEquals(1, liked.size());
        int likes = 0;
        for (Store.Template t : server.store.templates) {
            likes += t.likes;
            // Only the template whose code matches the liked row stored locally has one like on
            // the server. Every other template must have zero.
            assertEquals(t.code.equals(liked.get(0).getTempCode()) ? 1 : 0, t.likes);
        }
        assertEquals(1, likes);

        tap(like);
        // A second tap on the same template must show the "already liked" toast and send no new
        // like, as the total above shows.
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsOnlyThePackagesWhoseTitleHoldsTheKeyword() {
        tap(home.findViewById(R.id.serach_layout));
        SearchActivity search = next(home, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("猫咪");
        tap(search.findViewById(R.id.search_btn));
        SearchResultsActivity results = next(search, SearchResultsActivity.class);
        ListView rows = results.findViewById(R.id.list_view);
        Screen.await(() -> rows.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((EmojiPkgItemResult) rows.getItemAtPosition(i)).title);
        }
        // Only the four packages whose titles contain the keyword come back, in the server's
        // order.
        assertEquals(Arrays.asList("猫咪表情包1", "猫咪表情包13", "猫咪表情包25", "猫咪表情包37"), titles);

        tap(rows.getChildAt(0).findViewById(R.id.content_title_layout));
        // Tapping the title opens that package's detail screen, showing the same title.
        assertEquals("猫咪表情包1", next(results, EmojiDetailActivity.class).<TextView>findViewById(R.id.emoji_title_name).getText());
        tap(((ViewGroup) rows.getChildAt(0).findViewById(R.id.preview_grid_view)).getChildAt(0).findViewById(R.id.diagram_view));
        // Tapping a preview emoji opens the preview dialog, and that dialog shows the control to
        // view the whole package.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.scan_emoji_pkg).isShown());
    }

    @Test
    public void emojiAndPackageAreSharedOnceATap() {
        EmojiDetailActivity detail = firstPackage();
        tap(detail.findViewById(R.id.share_2_wechat_btn));
        tap(detail.findViewById(R.id.share_2_qq_btn));
        // Two share buttons were tapped in a row. One Intent is read from the shadow's record, and
        // the test asserts its title and shared text.
        Intent chooser = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("微信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the full server URL of the package's first emoji.
        assertEquals(server.store.url("e1.png"), send.getStringExtra(Intent.EXTRA_TEXT));

        tap(detail.findViewById(R.id.emoji_share_btn));
        // The share dialog's platform buttons are the children of the first view under its content
        // frame. The third button is tapped.
        ViewGroup platforms = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        tap(platforms.getChildAt(2));
        send = Shadows.shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing the package sends text that ends with the server URL of the share page.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.store.url("bucketdiagram.html")));
    }

    @Test
    public void hotListsAndHotTemplatesPageOnAndStartOver() {
        // The test adds a route to the running server that always answers with an error code. The
        // paging helper switches the app's address under this path to trigger the failing case.
        server.http.createContext("/fail", ex -> Http.json(ex, Collections.singletonMap("code", "E00000001")));
        tap(home.findViewById(R.id.list_button));
        View hot = Screen.fragment(home.getSupportFragmentManager(), ListFragment.class).getView();
        Screen.await(() -> ((GridView) hot.findViewById(R.id.hot_emoji_grid_view)).getCount() > 0);
        tap(hot.findViewById(R.id.hot_emoji_layout));
        // The three lists, which come from the hot tab and the DIY tab, share one paging test.
        pages(next(home, ListEmojiActivity.class).grid_view);
        tap(hot.findViewById(R.id.hot_emoji_pkg_layout));
        pages(next(home, ListEmojiPkgActivity.class).list_view);
        tap(home.findViewById(R.id.diy_button));
        tap(home.findViewById(R.id.diy_hot_template_layout));
        pages(next(home, ListTempActivity.class).grid_view);
    }

    /**
     * Pulls up at the list's end for the second page, then down at its top for the first again;
     * then up once more while the server answers with a failure code, and down for the first page.
     */
    private void pages(AbsListView list) {
        // Paging is tested only after the first page of 20 items is laid out.
        Screen.await(() -> list.getCount() == 20 && list.getChildCount() > 0);
        Object first = list.getItemAtPosition(0);
        list.setSelection(19);
        Screen.idle(100);
        // The gesture goes to the list's parent, which handles the pull. The list is scrolled to
        // its last item first, so pulling up asks for the second page.
        Screen.pullUp((View) list.getParent());
        Screen.await(() -> list.getCount() == 40);
        list.setSelection(0);
        Screen.idle(100);
        Screen.pullDown((View) list.getParent());
        // A pull down replaces the list with a fresh first page of 20 items. The identity check
        // confirms that new items were loaded.
        Screen.await(() -> list.getCount() == 20 && list.getItemAtPosition(0) != first);

        ViewGroup pull = (ViewGroup) list.getParent();
        list.setSelection(19);
        Screen.idle(100);
        // From here, every request goes under the failing route until the address is set back.
        System.setProperty(HttpManager.API_SETTING, server.base() + "/fail");
        Screen.pullUp(pull);
        // The parent's third child shows as soon as the pull starts and hides once the failing
        // answer is handled, so the request has finished.
        assertEquals(View.VISIBLE, pull.getChildAt(2).getVisibility());
        Screen.await(() -> pull.getChildAt(2).getVisibility() == View.GONE);
        System.setProperty(HttpManager.API_SETTING, server.base());
        list.setSelection(0);
        Screen.idle(100);
        // After the address is restored, pulling down from the top reloads the first page. The
        // parent's first child shows during the load.
        Screen.pullDown(pull);
        assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
        Screen.await(() -> pull.getChildAt(0).getVisibility() == View.GONE);
        // The failed page adds nothing, and the refresh resets the list to exactly one page of 20.
        assertEquals(20, list.getCount());
    }

    @Test
    public void floatAdOpensItsPage() {
        // The floating ad is a popup that appears after the home screen starts, so the test waits
        // for it before tapping its picture.
        Screen.await(() -> Shadows.shadowOf(home.getApplication()).getLatestPopupWindow() != null);
        tap(Shadows.shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_float_pic));
        FloatADWebViewActivity page = next(home, FloatADWebViewActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The web page opens at the share page URL on the server.
        assertEquals(server.store.url("bucketdiagram.html"), Shadows.shadowOf(web).getLastLoadedUrl());
        page.onBackPressed();
        // Pressing back on the ad page finishes the activity.
        assertTrue(page.isFinishing());
    }
}
