/*
 * Exercises the home tab through the UI. Each test starts from a HomeActivity whose feed already
 * holds its first page, then clicks, scrolls or sends touch events. When a click starts another
 * activity, the test reads the queued intent through Robolectric's shadow and builds that activity
 * itself from the intent. Steps wrapped in Current.offline are expected to fail to load, and later
 * steps check that the screen recovers. The small helpers read row titles, find rows by text and
 * sample one pixel of an image file.
 */
package com.syvodor.chaojibiaoqing.ui.home;

import static com.syvodor.chaojibiaoqing.Current.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvodor.chaojibiaoqing.Current;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.db.CollectDao;
import com.syvodor.chaojibiaoqing.ui.home.activity.HomeActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.SearchActivity;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.ui.user.ContainerActivity;
import com.syvodor.chaojibiaoqing.ui.user.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The home tab's jobs, from HomeActivity against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Both fields are set anew by launch before every test.
     */
    private HomeActivity home;
    private RecyclerView feed;

    @Before
    public void launch() throws Exception {
        Current.server();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        feed = home.findViewById(R.id.emoji_list);
        // Waiting for a laid-out child as well as ten items matters because findViewByPosition,
        // used by firstRow and title, returns null until rows are laid out.
        waitFor(() -> feed.getAdapter().getItemCount() == 10 && feed.getChildCount() > 0);
    }

    @Test
    public void feedLoadsMoreAndRefreshes() {
        assertEquals("猫咪表情包1", title(feed, 0));
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // Scrolling far past the end reaches the bottom, which triggers the next page, taking the
        // count from 10 to 20.
        feed.scrollBy(0, 100000);
        waitFor(() -> feed.getAdapter().getItemCount() == 20 && !refresh.isLoading());
        // The failed load must not add rows, which the loop below proves by expecting 30, not 40,
        // on its first pass.
        Current.offline(() -> {
            feed.scrollBy(0, 100000);
            waitFor(() -> !refresh.isLoading());
        });
        // Moving a little up leaves the bottom, so the next large scroll reaches it again.
        feed.scrollBy(0, -100);
        // Pages of ten give 30 and 40, then a last page of five gives 45. The repeated 45 shows
        // that a further scroll to the bottom adds nothing.
        for (int count : new int[]{30, 40, 45, 45}) {
            feed.scrollBy(0, 100000);
            waitFor(() -> feed.getAdapter().getItemCount() == count && !refresh.isLoading());
        }
        // Pull-to-refresh is only tried once the list can no longer scroll up, meaning it is truly
        // at the top.
        feed.scrollToPosition(0);
        waitFor(() -> !feed.canScrollVertically(-1));
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position, with x fixed at 100. The gesture presses at
        // y=10, drags to 200 and then 500, and releases at 500, a pull of 490 px. All events share
        // the time t.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        // A refresh replaces the 45 rows with only the first page of 10.
        waitFor(() -> feed.getAdapter().getItemCount() == 10);
        assertEquals("猫咪表情包1", title(feed, 0));
    }

    @Test
    public void aRecreatedHomeHoldsEachTabOnce() {
        // The activity is recreated once before reading, and the frame must then hold exactly
        // three tab views, not six.
        ViewGroup frame = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get().findViewById(R.id.home_frame);
        waitFor(() -> frame.getChildCount() > 0);
        assertEquals(3, frame.getChildCount());
    }

    @Test
    public void functionsAndBannerGoWhereTheirJumpTypeSays() {
        RecyclerView functions = home.findViewById(R.id.function_list);
        // item returns null until the function list has loaded, so it serves directly as the wait
        // condition.
        waitFor(() -> item(functions, "表情活动") != null);
        item(functions, "表情活动").performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // activity started.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("bundle").getString("url").endsWith("/files/page.html"));
        item(functions, "每日任务").performClick();
        // This function starts LoginActivity rather than the task screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.sign_img).performClick();
        // The banner's target is checked only by the title in its bundle.
        assertEquals("热门表情", shadowOf(home).getNextStartedActivity().getBundleExtra("bundle").getString("title"));
    }

    @Test
    public void aTapOnTheBannerBeforeTheHomePageAnswersIsIgnored() {
        // The test passes if tapping the banner before the home page has loaded throws nothing.
        Current.offline(() -> Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.sign_img).performClick());
    }

    @Test
    public void searchShowsMatchesANewKeywordReplacesThemAndAFailedPageIsAskedAgain() {
        home.findViewById(R.id.tv_search_content).performClick();
        // The search screen is built from the intent the click queued, so it receives whatever
        // extras home put there.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.search_list);
        for (String word : new String[]{"猫咪", "狗狗"}) {
            ((EditText) search.findViewById(R.id.et_search_content)).setText(word);
            search.findViewById(R.id.search_btn).performClick();
            // Waiting for the new word in the first title proves the second search replaced the
            // old rows, not appended to them. title returns an empty string for a missing row, so
            // contains cannot fail on null.
            waitFor(() -> results.getChildCount() > 0 && title(results, 0).contains(word));
            // The five items are four results plus a footer row. The footer is at position 4,
            // which the scroll below brings into view.
            waitFor(() -> results.getAdapter().getItemCount() == 5);
            for (int i = 0; i < 4; i++) {
                assertTrue(title(results, i).startsWith(word));
            }
        }
        results.scrollToPosition(4);
        waitFor(() -> Current.texts(results).contains("点击加载更多"));
        // The footer is the last child, and the same view is clicked while offline.
        View more = results.getChildAt(results.getChildCount() - 1);
        Current.offline(() -> {
            more.performClick();
            // After a failed load the footer offers loading more again, and a second, online click
            // then ends with no more results.
            waitFor(() -> Current.texts(results).contains("点击加载更多"));
        });
        results.getChildAt(results.getChildCount() - 1).performClick();
        waitFor(() -> Current.texts(results).contains("没有更多了"));
    }

    @Test
    public void previewStepsSharesAndSaves() throws Exception {
        // The preview is stepped back and forward before sharing.
        firstRow().findViewById(R.id.item_img_1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.preview_up).performClick();
        preview.findViewById(R.id.preview_next).performClick();
        preview.findViewById(R.id.to_qq).performClick();
        Intent[] share = new Intent[1];
        // Polling drains started intents until a chooser appears. The real share intent is wrapped
        // in its EXTRA_INTENT. A one-slot array is used because the lambda cannot assign a local
        // variable.
        waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                share[0] = next.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            return share[0] != null;
        });
        // The shared file is read from the stream URI's path, and its pixel must match a fixed
        // colour exactly.
        assertEquals(0xFF81C784, pixel(new File(((Uri) share[0].getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
        // Stepping back before saving means the saved file shows a different emoji from the shared
        // one.
        preview.findViewById(R.id.preview_up).performClick();
        preview.findViewById(R.id.to_save).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/超级表情包");
        // The folder must exist and hold exactly one file, so a second save would fail the wait.
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        int saved = pixel(dir.listFiles()[0]);
        // Only red and blue are checked, each within 8 of its target, which allows for small
        // colour changes in the saved image.
        assertTrue(Math.abs(Color.red(saved) - 0xFF) < 8 && Math.abs(Color.blue(saved) - 0x4F) < 8);
    }

    @Test
    public void moreOpensThePackagesEmojisToCollect() {
        Dialog preview = openMoreAndPreview();
        preview.findViewById(R.id.preview_next).performClick();
        // The second emoji in the package is collected, and its id is expected to be 1002.
        Current.tap(preview.findViewById(R.id.to_collect));
        assertEquals("1002", new CollectDao(home).Allquery().get(0).getId());
        Current.userFunction(home, "我的收藏");
        // The collection page is built from the intent that the 我的收藏 entry started.
        RecyclerView collected = Robolectric.buildActivity(ContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get().findViewById(R.id.collect_list);
        waitFor(() -> collected.getChildCount() == 1);
    }

    @Test
    public void collectingTheSameEmojiTwiceKeepsOneEntry() {
        Dialog preview = openMoreAndPreview();
        // Two taps on the same emoji must leave a single stored entry.
        preview.findViewById(R.id.to_collect).performClick();
        preview.findViewById(R.id.to_collect).performClick();
        assertEquals(1, new CollectDao(home).Allquery().size());
    }

    /** From the first package's 更多 to its page (ContainerActivity MORE, recreated once), then the first emoji's preview. */
    private Dialog openMoreAndPreview() {
        firstRow().findViewById(R.id.item_more).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("MORE", intent.getStringExtra("fragmentName"));
        // Recreating before reading checks that the page reloads its package after recreation.
        Activity more = Robolectric.buildActivity(ContainerActivity.class, intent).setup().recreate().get();
        RecyclerView grid = more.findViewById(R.id.more_list);
        // The grid must show four emojis, and the toolbar must name the first package.
        waitFor(() -> grid.getChildCount() == 4 && "猫咪表情包1".equals(((TextView) more.findViewById(R.id.toolbar_title)).getText().toString()));
        grid.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotNull(preview.findViewById(R.id.to_collect));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.to_collect).getVisibility());
        ImageView emoji = preview.findViewById(R.id.preview_emijo);
        // A width above zero and a drawable mean the image has been laid out and loaded, so the
        // dialog's width measured next is final.
        waitFor(() -> emoji.getWidth() > 0 && emoji.getDrawable() != null);
        // The preview dialog must be 300 dp wide.
        assertEquals(300, Current.widthDp(preview));
        return preview;
    }

    private View firstRow() {
        // This returns null if the first row is not laid out.
        return feed.getLayoutManager().findViewByPosition(0);
    }

    private static String title(RecyclerView list, int position) {
        // A missing row or title view yields an empty string, so callers can test it without a
        // null check.
        View row = list.getLayoutManager().findViewByPosition(position);
        TextView title = row == null ? null : row.findViewById(R.id.item_title);
        return title == null ? "" : title.getText().toString();
    }

    /**
     * Only direct children are searched, and a row matches when one of its texts equals the name
     * exactly. The method returns null if no row matches.
     */
    private static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = Current.texts(list.getChildAt(i));
            if (texts.contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int pixel(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Sampling at (2, 2) reads one pixel just inside the corner of the decoded image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(2, 2);
    }
}
