/*
 * Runs HomepageActivity under Robolectric against a local server and checks each tab through its
 * real views. setUp starts the server and clears a static flag before every test, and tearDown
 * stops the server. Each test launches the activity itself, so it can change the server's data or
 * the API setting first. The helpers tab and squareFeed find pages through the activity's and the
 * square tab's fragment managers. tap clicks a bottom button and calls Screen.idle.
 */
package com.landeno.bucketdiagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.application.App;
import com.landeno.bucketdiagram.bucketdiagram.view.list.DiagramFragment;
import com.landeno.bucketdiagram.collect.view.CollectDiyFragment;
import com.landeno.bucketdiagram.collect.view.CollectEmojiFragment;
import com.landeno.bucketdiagram.collect.view.CollectEmojiPkgFragment;
import com.landeno.bucketdiagram.collect.view.CollectFragment;
import com.landeno.bucketdiagram.custom.MyConstant;
import com.landeno.bucketdiagram.dao.DaoSession;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteam;
import com.landeno.bucketdiagram.diy.view.DiyFragment;
import com.landeno.bucketdiagram.diy.view.ListTempActivity;
import com.landeno.bucketdiagram.homepage.HomepageActivity;
import com.landeno.bucketdiagram.list.view.ListFragment;
import com.landeno.bucketdiagram.square.view.SquareControllerFragment;
import com.landeno.bucketdiagram.square.view.SquareFrag1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import server.Http;
import server.Main;

/** The home screen as the app starts it, with the replacement server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomepageTest {
    private Main server;
    private HomepageActivity activity;

    @Before
    public void setUp() throws IOException {
        server = Screen.startServer();
        // A static flag outlives a test, and one test sets it to true, so every test starts from
        // false.
        MyConstant.needRefreshNativeEmojis = false;
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server never outlives its test.
        server.stop();
    }

    private void launch() {
        // setup() creates, starts and resumes the activity and makes it visible.
        activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        return Screen.fragment(activity.getSupportFragmentManager(), type);
    }

    private SquareFrag1 squareFeed() {
        // The square feed is a child of the square tab, not of the activity, so it is found in
        // that tab's child manager.
        return Screen.fragment(tab(SquareControllerFragment.class).getChildFragmentManager(), SquareFrag1.class);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        Screen.idle(100);
    }

    @Test
    public void eachTabShowsTheServersItems() {
        launch();
        SquareFrag1 square = squareFeed();
        // The first page holds 20 packages; getChildCount > 0 makes sure rows are laid out before
        // their texts are read.
        Screen.await(() -> square.rv.getAdapter().getItemCount() == 20 && square.rv.getChildCount() > 0);
        assertTrue(Screen.texts(square.getView()).containsAll(Arrays.asList("猫咪表情包1", "狗狗表情包2")));

        SquareControllerFragment squareTab = tab(SquareControllerFragment.class);
        // The second tab switches the square tab to the diagram page through
        // SquareControllerFragment.onClick.
        squareTab.getView().findViewById(R.id.tab_second).performClick();
        DiagramFragment diagram = Screen.fragment(squareTab.getChildFragmentManager(), DiagramFragment.class);
        Screen.await(() -> diagram.grid_view.getCount() == 20 && diagram.grid_view.isShown());

        tap(R.id.diy_button);
        RecyclerView templates = tab(DiyFragment.class).getView().findViewById(R.id.rv);
        // 1 + 20 + 1 + 40 = 62 rows: two single rows around a page of 20 and a page of 40.
        Screen.await(() -> templates.getAdapter().getItemCount() == 1 + 20 + 1 + 40 && templates.getChildCount() > 0);
        assertTrue(Screen.texts(templates).contains("热门模板"));
        tap(R.id.diy_hot_template_layout);
        assertEquals(ListTempActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(R.id.list_button);
        View hot = tab(ListFragment.class).getView();
        // Waits for 8 keywords, 20 hot emojis and 20 package rows before reading any text.
        Screen.await(() -> ((ViewGroup) hot.findViewById(R.id.keywords_layout)).getChildCount() == 8
                && ((GridView) hot.findViewById(R.id.hot_emoji_grid_view)).getCount() == 20
                && ((ViewGroup) hot.findViewById(R.id.hot_emoji_pkg_list_view)).getChildCount() == 20);
        assertTrue(Screen.texts(hot).containsAll(Arrays.asList("猫咪", "哈哈", "热门表情")));
        ViewGroup packages = hot.findViewById(R.id.hot_emoji_pkg_list_view);
        // Scrolls to the package list so its first row is laid out; that row's first text must be
        // a title ending in a number.
        hot.scrollTo(0, packages.getTop());
        Screen.idle(100);
        assertTrue(Screen.texts(packages.getChildAt(0)).get(0).matches(".+表情包\\d+"));
    }

    @Test
    public void squareFeedLoadsPageTwoAtItsEndAndStartsOverOnPull() {
        launch();
        SquareFrag1 square = squareFeed();
        Screen.await(() -> square.rv.getAdapter().getItemCount() == 20 && square.rv.getChildCount() > 0);
        // Scrolls in steps of 40 until the end, so the feed asks for page two.
        while (square.rv.canScrollVertically(1)) {
            square.rv.scrollBy(0, 40);
        }
        Screen.await(() -> square.rv.getAdapter().getItemCount() == 40);
        SquareFrag1.SquareAdapter feed = (SquareFrag1.SquareAdapter) square.rv.getAdapter();
        // Index 20 is the first item of page two, the 21st package.
        assertEquals("生气表情包21", ((EmojiPkgItemResult) feed.getList().get(20)).title);

        square.rv.scrollToPosition(0);
        Screen.await(() -> !square.rv.canScrollVertically(-1));
        // A pull from the top must replace both pages with page one, not append to them.
        Screen.pullDown(square.getView());
        Screen.await(() -> feed.getItemCount() == 20);
        assertEquals("猫咪表情包1", ((EmojiPkgItemResult) feed.getList().get(0)).title);
    }

    @Test
    public void homeRecreatedAfterARotationKeepsOneOfEachTab() {
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class).setup();
        // recreate() rebuilds the activity from saved state, the path where
        // SquareControllerFragment reuses its restored pages.
        controller.recreate();
        activity = controller.get();
        Screen.idle(300);
        int tabs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            tabs += f instanceof BaseFragment ? 1 : 0;
        }
        // Pages added again on restore would raise these counts above 4 tabs, 2 square pages and 3
        // collect pages.
        assertEquals(4, tabs);
        assertEquals(2, tab(SquareControllerFragment.class).getChildFragmentManager().getFragments().size());
        assertEquals(3, tab(CollectFragment.class).getChildFragmentManager().getFragments().size());
        SquareFrag1 square = squareFeed();
        Screen.await(() -> square.rv.getAdapter().getItemCount() == 20 && square.rv.getChildCount() > 0);
    }

    @Test
    public void squareRowOfAPackageWithoutEmojisKeepsNoOtherRowsGridOrTap() {
        // P020 is emptied before launch, so the first page already carries it without emojis.
        server.store.packageById.get("P020").emojis.clear();
        launch();
        SquareFrag1 square = squareFeed();
        Screen.await(() -> square.rv.getAdapter().getItemCount() == 20 && square.rv.getChildCount() > 0);
        // P020 is the 20th package, adapter position 19; the loop scrolls until its row is bound.
        while (square.rv.findViewHolderForAdapterPosition(19) == null) {
            square.rv.scrollBy(0, 40);
        }
        View row = square.rv.findViewHolderForAdapterPosition(19).itemView;
        assertEquals(0, ((GridView) row.findViewById(R.id.preview_grid_view)).getCount());
        Shadows.shadowOf(activity).clearNextStartedActivities();
        row.findViewById(R.id.content_title_layout).performClick();
        // Tapping the title of a package with no emojis must start no activity.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void collectTabShowsStoredRowsAndItsEmptyText() {
        launch();
        tap(R.id.collect_button);
        CollectFragment collect = tab(CollectFragment.class);
        CollectEmojiFragment emojis = Screen.fragment(collect.getChildFragmentManager(), CollectEmojiFragment.class);
        // With nothing stored, the emoji page shows its empty text and no cells.
        Screen.await(() -> emojis.getView() != null && emojis.getView().findViewById(R.id.no_view_text).isShown());
        GridView grid = emojis.getView().findViewById(R.id.grid_view);
        assertEquals(0, grid.getCount());

        DaoSession db = App.getInstances().getDaoSession();
        EmojiDetailItemResult emoji = new EmojiDetailItemResult();
        emoji.id = 1001L;
        emoji.imageUrl = server.store.url("e1.png");
        emoji.pkgCode = "P001";
        emoji.isSingleEmoji = true;
        // A row written straight into the database shows only after a pull reloads the page.
        db.getEmojiDetailItemResultDao().insert(emoji);
        Screen.pullDown(emojis.getView().findViewById(R.id.pull_to_refresh));
        Screen.await(() -> grid.getCount() == 1 && !emojis.getView().findViewById(R.id.no_view_text).isShown());

        EmojiPkgItemResult pkg = new EmojiPkgItemResult();
        pkg.title = "猫咪表情包1";
        pkg.pkgCode = "P001";
        db.getEmojiPkgItemResultDao().insert(pkg);
        // Set to true before the tab is left and entered again; the assertFalse below expects that
        // round trip to have reset it.
        MyConstant.needRefreshNativeEmojis = true;
        tap(R.id.square_button);
        tap(R.id.collect_button);
        collect.getView().findViewById(R.id.tab_second).performClick();
        View pkgPage = Screen.fragment(collect.getChildFragmentManager(), CollectEmojiPkgFragment.class).getView();
        ListView rows = pkgPage.findViewById(R.id.list_view);
        Screen.await(() -> rows.getCount() == 1 && rows.getChildCount() == 1);
        assertTrue(Screen.texts(pkgPage).contains("猫咪表情包1"));
        assertFalse(MyConstant.needRefreshNativeEmojis);

        // the last stored row removed, a pull empties the page too
        TemplateDetailIteam template = new TemplateDetailIteam();
        template.setId(7L);
        template.setGifUrl(server.store.url("t1.png"));
        db.getTemplateDetailIteamDao().insert(template);
        collect.getView().findViewById(R.id.tab_third).performClick();
        View diyPage = Screen.fragment(collect.getChildFragmentManager(), CollectDiyFragment.class).getView();
        GridView templates = diyPage.findViewById(R.id.grid_view);
        Screen.pullDown(diyPage.findViewById(R.id.pull_to_refresh));
        Screen.await(() -> templates.getCount() == 1);
        db.getTemplateDetailIteamDao().deleteAll();
        db.getEmojiDetailItemResultDao().deleteAll();
        Screen.pullDown(diyPage.findViewById(R.id.pull_to_refresh));
        collect.getView().findViewById(R.id.tab_first).performClick();
        Screen.pullDown(emojis.getView().findViewById(R.id.pull_to_refresh));
        Screen.await(() -> grid.getCount() == 0 && templates.getCount() == 0);
        // Back at zero rows, the emoji page shows its empty text again.
        assertTrue(emojis.getView().findViewById(R.id.no_view_text).isShown());
    }

    @Test
    public void collectTabRebuiltWhileItsPageLoads() {
        launch();
        tap(R.id.collect_button);
        CollectFragment collect = tab(CollectFragment.class);
        CollectEmojiFragment emojis = Screen.fragment(collect.getChildFragmentManager(), CollectEmojiFragment.class);
        // The pull starts a load, and the second tap on the already chosen collect button comes
        // while its answer may still be pending.
        Screen.pullDown(emojis.getView().findViewById(R.id.pull_to_refresh));
        activity.findViewById(R.id.collect_button).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        Screen.idle(300);
        View page = Screen.fragment(tab(CollectFragment.class).getChildFragmentManager(), CollectEmojiFragment.class).getView();
        // The page found after the rebuild must show its empty text instead of staying blank.
        assertTrue(page.findViewById(R.id.no_view_text).isShown());
    }

    @Test
    public void failingAnswersLeaveTheScreenUsable() {
        AtomicInteger calls = new AtomicInteger();
        server.http.createContext("/fail", ex -> {
            calls.incrementAndGet();
            // Every request here gets a code other than E00000000 and is counted.
            Http.json(ex, Collections.singletonMap("code", "E00000001"));
        });
        // Points all requests at /fail; the setting goes back to server.base() before the last
        // steps.
        System.setProperty(HttpManager.API_SETTING, server.base() + "/fail");
        launch();
        // float ad, square, doutu, hot then latest templates, keywords, hot emojis, hot packages
        Screen.await(() -> calls.get() == 8);
        Screen.idle(300);
        for (int id : new int[]{R.id.diy_button, R.id.list_button, R.id.collect_button, R.id.square_button}) {
            tap(id);
            // Each bottom button must still switch tabs and mark itself selected.
            assertTrue(activity.findViewById(id).isSelected());
        }
        SquareFrag1 square = squareFeed();
        assertEquals(0, square.rv.getAdapter().getItemCount());

        // a pull answered with a failure code, or not answered, closes its indicator
        SquareControllerFragment squareTab = tab(SquareControllerFragment.class);
        squareTab.getView().findViewById(R.id.tab_second).performClick();
        // Child 0 of a PullToRefreshView is its header line, added at index 0 in onFinishInflate.
        View header = Screen.fragment(squareTab.getChildFragmentManager(), DiagramFragment.class).pull_to_refresh.getChildAt(0);
        Screen.pullDown((View) header.getParent());
        // The header is visible right after the pull, then hidden once the failing answer has come
        // back.
        assertEquals(View.VISIBLE, header.getVisibility());
        Screen.await(() -> header.getVisibility() == View.GONE);
        squareTab.getView().findViewById(R.id.tab_first).performClick();
        // With requests sent to /none, the DIY pull must still end its refresh.
        System.setProperty(HttpManager.API_SETTING, server.base() + "/none");
        tap(R.id.diy_button);
        SmartRefreshLayout diyRefresh = tab(DiyFragment.class).getView().findViewById(R.id.refresh);
        Screen.pullDown(diyRefresh);
        assertTrue(diyRefresh.isRefreshing());
        Screen.await(() -> !diyRefresh.isRefreshing());
        tap(R.id.square_button);

        System.setProperty(HttpManager.API_SETTING, server.base());
        // With the real base restored, a pull refills the empty feed with 20 packages.
        Screen.pullDown(square.getView());
        Screen.await(() -> square.rv.getAdapter().getItemCount() == 20);

        tap(R.id.diy_button);
        RecyclerView templates = tab(DiyFragment.class).getView().findViewById(R.id.rv);
        Screen.pullDown(diyRefresh);
        Screen.await(() -> templates.getAdapter().getItemCount() >= 1 + 20 + 1 + 40);
        Screen.idle(500);
        // the first latest page once, not again from the scroll that the rebuilt list fires
        assertEquals(62, templates.getAdapter().getItemCount());
    }
}
