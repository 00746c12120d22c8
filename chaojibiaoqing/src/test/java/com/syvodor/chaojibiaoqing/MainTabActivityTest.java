package com.syvodor.chaojibiaoqing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.activity.FlowActivity;
import com.syvodor.chaojibiaoqing.activity.SearchActivity;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.dao.EmojiInfoDBDao;
import com.syvodor.chaojibiaoqing.dao.MakeEmojiDBDao;
import com.syvodor.chaojibiaoqing.dao.PackageEmojiDBDao;
import com.syvodor.chaojibiaoqing.fragment.BillboardFragment;
import com.syvodor.chaojibiaoqing.fragment.CollectionDIYFragment;
import com.syvodor.chaojibiaoqing.fragment.CollectionEmoticonFragment;
import com.syvodor.chaojibiaoqing.fragment.CollectionLookFragment;
import com.syvodor.chaojibiaoqing.fragment.EmotionFragment;
import com.syvodor.chaojibiaoqing.fragment.LookFragment;
import com.syvodor.chaojibiaoqing.fragment.MakeFragment;
import com.syvodor.chaojibiaoqing.model.AllTemplate;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.chaojibiaoqing.model.PackageObjectDB;
import com.syvodor.chaojibiaoqing.view.AlertUpdateDialog;
import com.syvodor.jslibrary.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.syvodor.chaojibiaoqing.Current.texts;
import static com.syvodor.chaojibiaoqing.Current.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older program from its launcher, MainTabActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity activity;

    @Before
    public void server() {
        Current.server();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        activity = controller.get();
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            F found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of a fragment's list (lvBaseList), its head left out. */
    private static int rows(Fragment fragment) {
        AbsListView list = fragment.getView().findViewById(R.id.lvBaseList);
        return list.getCount() - (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
    }

    @Test
    public void squareShowsBannerEmojisAndPackagesAndLoadsTheNextPage() {
        launch();
        waitFor(() -> fragment(activity, LookFragment.class) != null && rows(fragment(activity, LookFragment.class)) == 2
                && fragment(activity, EmotionFragment.class) != null && rows(fragment(activity, EmotionFragment.class)) == 40);
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertNull(ShadowDialog.getLatestDialog()); // the server's version is this one

        ListView emojis = fragment(activity, LookFragment.class).getView().findViewById(R.id.lvBaseList);
        emojis.setSelection(1);
        waitFor(() -> rows(fragment(activity, LookFragment.class)) == 4);

        banner.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmojiDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P001", details.getStringExtra("packageId"));

        activity.findViewById(R.id.rlBottomTabTopbar).performClick();
        assertEquals(FlowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void makeTabShowsHotAndNewTemplatesAndRefreshesWithoutPilingUp() {
        launch();
        tab(R.id.llBottomTabTab1);
        MakeFragment make = fragment(activity, MakeFragment.class);
        waitFor(() -> rows(make) == 4);
        ListView sections = make.getView().findViewById(R.id.lvBaseList);
        String[] types = {"HOT", "end", "NEW", "end"};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], ((AllTemplate) sections.getItemAtPosition(i)).getType());
        }
        assertEquals(12, ((AllTemplate) sections.getItemAtPosition(2)).getList().size());
        assertTrue(texts(sections).contains("热门模板"));
        assertEquals(80, MyApplication.getInstance().getAllTemplateObjectBeans().size());

        SmartRefreshLayout refresh = make.getView().findViewById(R.id.srlBaseHttp);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(80, MyApplication.getInstance().getAllTemplateObjectBeans().size());
        assertEquals(4, rows(make));
    }

    @Test
    public void billboardShowsHotWordsTopEmojisAndTopPackages() {
        launch();
        tab(R.id.llBottomTabTab2);
        waitFor(() -> fragment(activity, BillboardFragment.class) != null && rows(fragment(activity, BillboardFragment.class)) > 0);
        ListView list = fragment(activity, BillboardFragment.class).getView().findViewById(R.id.lvBaseList);
        assertEquals(2 + 40, rows(fragment(activity, BillboardFragment.class))); // 40 emojis in two rows, 40 packages
        assertEquals("content", ((EmojiInfoAdBean) list.getItemAtPosition(1)).getType());
        assertEquals("contentTwo", ((EmojiInfoAdBean) list.getItemAtPosition(3)).getType());
        assertTrue(texts(list).containsAll(List.of("热门搜索", "猫咪", "狗狗", "表情排行榜")));

        View hotWord = ((ViewGroup) list.findViewById(R.id.flowLayout)).getChildAt(0);
        hotWord.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("猫咪", search.getStringExtra(SearchActivity.SEARCH_NAME));

        // rows scrolled into reuse show only their own section
        list.setSelection(30);
        waitFor(() -> list.getFirstVisiblePosition() == 30);
        list.setSelection(35);
        waitFor(() -> list.getFirstVisiblePosition() == 35);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View emojiSection = row.findViewById(R.id.llBaseNewView);
            assertTrue(emojiSection == null || !(emojiSection.isShown() && row.findViewById(R.id.llBaseTopView).isShown()));
        }
    }

    @Test
    public void collectTabShowsItsThreePagesEmptyThenFilled() {
        launch();
        tab(R.id.llBottomTabTab3);
        waitFor(() -> fragment(activity, CollectionDIYFragment.class) != null);
        for (Class<? extends Fragment> page : List.of(CollectionLookFragment.class, CollectionEmoticonFragment.class, CollectionDIYFragment.class)) {
            assertEquals(View.VISIBLE, fragment(activity, page).getView().findViewById(R.id.rvBaseImageView).getVisibility());
        }

        EmojiInfoDB emoji = new EmojiInfoDB();
        emoji.setEmojiId("1001");
        emoji.setThirdImgUrl(Current.server().store.url("e1.png"));
        new EmojiInfoDBDao(activity).addEmojiInfoDB(emoji);
        PackageObjectDB pkg = new PackageObjectDB();
        pkg.setPackageId("P001");
        pkg.setTitle("猫咪表情包1");
        pkg.setPackageDetails("[{\"emojiId\":\"1001\",\"packageId\":\"P001\",\"thirdImgUrl\":\"" + emoji.getThirdImgUrl() + "\"}]");
        new PackageEmojiDBDao(activity).addEmojiInfoDB(pkg);
        MakeEmojiDB made = new MakeEmojiDB();
        made.setTemplateId("2001");
        made.setOutImgUrl(Current.server().store.url("t1.png"));
        new MakeEmojiDBDao(activity).addEmojiInfoDB(made);

        launch();
        tab(R.id.llBottomTabTab3);
        waitFor(() -> fragment(activity, CollectionDIYFragment.class) != null);
        assertEquals(1, rows(fragment(activity, CollectionLookFragment.class)));
        assertEquals(1, rows(fragment(activity, CollectionDIYFragment.class)));
        ((ViewPager) activity.findViewById(R.id.vp_collection)).setCurrentItem(1, false);
        waitFor(() -> true);
        View packages = fragment(activity, CollectionEmoticonFragment.class).getView();
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) packages.findViewById(R.id.make_rev)).getAdapter().getItemCount());
        assertTrue(texts(packages).contains("猫咪表情包1"));
        for (Class<? extends Fragment> page : List.of(CollectionLookFragment.class, CollectionEmoticonFragment.class, CollectionDIYFragment.class)) {
            assertEquals(View.GONE, fragment(activity, page).getView().findViewById(R.id.rvBaseImageView).getVisibility());
        }

        // an emptied table empties its page when the screen comes back
        EmojiInfoDBDao emojis = new EmojiInfoDBDao(activity);
        emojis.delete(emojis.getEmojiInfomojiId("1001"));
        controller.pause().resume();
        assertEquals(0, rows(fragment(activity, CollectionLookFragment.class)));
    }

    @Test
    public void aNewerServerVersionPromptsAnUpdateThatOpensItsPage() {
        Current.server().store.family("older").getAsJsonObject("versionInfoVo").addProperty("version", "1.1.0");
        try {
            launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertUpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("版本号:1.1.0"));

            dialog.findViewById(R.id.btn_goto).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(Current.server().store.url("older.html"), page.getStringExtra("INTENT_URL"));
            assertFalse(dialog.isShowing());
        } finally {
            Current.server().store.family("older").getAsJsonObject("versionInfoVo").addProperty("version", "1.0.0");
        }
    }

    @Test
    public void updateComparesVersionsPartByPart() {
        launch();
        assertTrue(activity.updateApp("1.0.0", "1.1.0"));
        assertTrue(activity.updateApp("1.2", "1.2.1"));
        assertTrue(activity.updateApp("1.9", "1.10"));
        assertFalse(activity.updateApp("1.0.0", "1.0.0"));
        assertFalse(activity.updateApp("1.2.1", "1.2"));
    }

    @Test
    public void aSingleBackPressOnlyWarns() {
        launch();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
