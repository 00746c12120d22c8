/*
 * Drives MainTabActivity, the launcher, through its tabs against the local test server and its
 * Store data. The tests cover the square's banner and paged lists, the emoji preview dialog,
 * package details and likes, the collect tab's database-backed pages, the make tab and the
 * template editor, the billboard, search with history, the update prompt, the privacy dialog and
 * the back-press rule. Each test starts its own activity with launch, waits for background loads
 * through Current.waitFor, and finds nested fragments by type. Tests that change server data put
 * it back in finally, because the server is shared by every test.
 */
package com.syvodor.chaojibiaoqing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsMoreActivity;
import com.syvodor.chaojibiaoqing.activity.EmojiMakeMoreActivity;
import com.syvodor.chaojibiaoqing.activity.FlowActivity;
import com.syvodor.chaojibiaoqing.activity.MakeEmojiActivity;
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
import com.syvodor.chaojibiaoqing.fragment.SquareFragment;
import com.syvodor.chaojibiaoqing.model.AllTemplate;
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectDB;
import com.syvodor.chaojibiaoqing.util.CommonUtil;
import com.syvodor.chaojibiaoqing.util.ShareUtil;
import com.syvodor.chaojibiaoqing.view.AlertUpdateDialog;
import com.syvodor.chaojibiaoqing.view.AlertUserPassDialog;
import com.syvodor.jslibrary.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import server.Store;

import static com.syvodor.chaojibiaoqing.Current.texts;
import static com.syvodor.chaojibiaoqing.Current.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older program from its launcher, MainTabActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabActivityTest {
    /**
     * Only the activity of the latest launch. Screens started from it are built separately and are
     * not closed by close.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity activity;
    /**
     * Set by maker to the server template that the opened editor shows, so that tests can compare
     * against the server's texts, id and file.
     */
    private Store.Template template;

    /**
     * Runs before every test so that the server exists and the API property points at it before
     * any activity starts.
     */
    @Before
    public void server() {
        Current.server();
    }

    /**
     * Closes the previous activity first, so a test that launches twice has only one main activity
     * alive. setup runs create, start and resume.
     */
    private void launch() {
        close();
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Also called by launch. After the last launch of a test it tears the activity down through
     * pause, stop and destroy.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The always-true condition makes waitFor run exactly one 50 ms looper slice, which lets the
     * tab switch and its fragment transactions finish.
     */
    private void tab(int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * Tabs hold fragments inside fragments, so the search has to descend through child fragment
     * managers.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first over the tree: a fragment of the type wins before its children are searched, and
     * the first match in list order is returned, or null when there is none.
     */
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
        // A GridView has no headers, so only a ListView's header count is subtracted. Example: a
        // ListView with 3 items, one of them a header, gives 2 rows.
        AbsListView list = fragment.getView().findViewById(R.id.lvBaseList);
        return list.getCount() - (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
    }

    /** The list (lvBaseList) of the fragment of that type, once it shows rows. */
    private ListView list(Class<? extends Fragment> type) {
        // The fragment is looked up again on each pass because it may not exist yet when the wait
        // starts.
        waitFor(() -> fragment(activity, type) != null && rows(fragment(activity, type)) > 0);
        return fragment(activity, type).getView().findViewById(R.id.lvBaseList);
    }

    @Test
    public void squareShowsBannerEmojisAndPackagesAndLoadsTheNextPage() {
        // Two rows in the square's emoji list and 40 in the package list mean both first pages
        // have arrived.
        launch();
        waitFor(() -> fragment(activity, LookFragment.class) != null && rows(fragment(activity, LookFragment.class)) == 2
                && fragment(activity, EmotionFragment.class) != null && rows(fragment(activity, EmotionFragment.class)) == 40);
        // The pager is the banner container's first child. Its 3 pages match the banner entries
        // the server sends.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // Checks that no update prompt was shown, since the server reports this same version.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertUpdateDialog); // the server's version is this one

        ListView emojis = fragment(activity, LookFragment.class).getView().findViewById(R.id.lvBaseList);
        // Selecting row 1 brings the end of the list into view, which makes the fragment request
        // page 2. Page 2 adds two more rows, giving 4.
        emojis.setSelection(1);
        waitFor(() -> rows(fragment(activity, LookFragment.class)) == 4);

        // Clicking the first banner page must open package details for that banner's package id.
        banner.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmojiDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P001", details.getStringExtra("packageId"));

        // The top bar opens the search entry screen.
        activity.findViewById(R.id.rlBottomTabTopbar).performClick();
        assertEquals(FlowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSquareBuiltAgainShowsEachBannerOnceAndItsPages() {
        launch();
        list(LookFragment.class);
        SquareFragment square = fragment(activity, SquareFragment.class);
        // Detaching and attaching with commitNow destroys the square's view and builds it again at
        // once, which is the case where banners or pages could be added twice.
        activity.getSupportFragmentManager().beginTransaction().detach(square).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(square).commitNow();
        ViewPager banner = (ViewPager) ((ViewGroup) square.getView().findViewById(R.id.banner)).getChildAt(0);
        // Still 3 banner pages: the rebuilt banner must not append to the ones it already had.
        assertEquals(3, banner.getAdapter().getCount());
        View pages = square.getView().findViewById(R.id.vp_menu_pager);
        // The emoji list fragment must end up inside the newly built page pager rather than the
        // discarded one.
        waitFor(() -> fragment(activity, LookFragment.class).getView() != null && fragment(activity, LookFragment.class).getView().getParent() == pages);
    }

    @Test
    public void previewStepsFromTheTappedEmojiAndCollectsSavesAndOpensTheOneShown() throws Exception {
        launch();
        ListView sections = list(LookFragment.class);
        List<EmojiInfoBean> emojis = ((EmojiInfoAdBean) sections.getItemAtPosition(0)).getEmojiInfoBeanList();
        // The first section row holds a grid of emojis. Its child 1 is the second emoji, so the
        // preview opens on index 1.
        RecyclerView grid = sections.getChildAt(0).findViewById(R.id.baseRecyclerViewAd);
        grid.getChildAt(1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());

        // The right button moves the preview to index 2, so collecting stores emoji 2, which the
        // database check below confirms by its image URL.
        preview.findViewById(R.id.ll_right_btn).performClick();
        preview.findViewById(R.id.ll_collection_emoji).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(emojis.get(2).getThirdImgUrl(), new EmojiInfoDBDao(activity).getEmojiInfomojiId(emojis.get(2).getEmojiId()).getThirdImgUrl());
        File dir = new File(CommonUtil.SD_PATH);
        preview.findViewById(R.id.ll_preservation_emoji).performClick();
        // Saving is asynchronous, so the test waits for the first file to appear in the save
        // folder.
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        // an image the server no longer has is not reported saved
        emojis.get(3).setThirdImgUrl(Current.server().store.url("gone.png"));
        // Moves the preview to index 3, whose image URL now points to a file the server does not
        // have.
        preview.findViewById(R.id.ll_right_btn).performClick();
        preview.findViewById(R.id.ll_preservation_emoji).performClick();
        waitFor(() -> "下载表情失败".equals(ShadowToast.getTextOfLatestToast()));
        // Still one file: the failed download must not leave a file behind.
        assertEquals(1, dir.list().length);
        // Back to index 2, so the detail link below must use emoji 2's ids.
        preview.findViewById(R.id.ll_left_btn).performClick();

        preview.findViewById(R.id.see_emoji_details).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmojiDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The intent carries both the shown emoji's id and its package id, and opening details
        // closes the preview.
        assertEquals(emojis.get(2).getEmojiId(), details.getStringExtra("emojiId"));
        assertEquals(emojis.get(2).getPackageId(), details.getStringExtra("packageId"));
        assertFalse(preview.isShowing());
    }

    /** The package detail screen the intent opens, its grid loaded. */
    private static EmojiDetailsActivity details(Intent intent) {
        // Robolectric builds the screen directly from the intent that would have been started. The
        // wait for 4 grid items means the package's emojis have loaded.
        EmojiDetailsActivity details = Robolectric.buildActivity(EmojiDetailsActivity.class, intent).setup().get();
        waitFor(() -> ((AbsListView) details.findViewById(R.id.lvBaseList)).getCount() == 4);
        return details;
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, which shows which
     * icon state is displayed.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPackageLikedOnceStaysLiked() {
        launch();
        tab(R.id.llBottomTabTab2);
        // Opens the billboard tab and waits for its list to fill.
        ListView list = list(BillboardFragment.class);
        // Item 3 is the first top-package row.
        PackageObjectBean top = ((EmojiInfoAdBean) list.getItemAtPosition(3)).getPackageObjectBean();
        list.setSelection(3);
        // Selection is applied on layout, so the test waits until item 3 is the first visible row
        // and child 0 is that package row.
        waitFor(() -> list.getFirstVisiblePosition() == 3);
        list.getChildAt(0).findViewById(R.id.btn_more_details).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The package's more button opens details without an emoji id, only the package.
        assertNull(intent.getStringExtra("emojiId"));

        EmojiDetailsActivity details = details(intent);
        assertEquals(top.getTitle(), ((TextView) details.findViewById(R.id.topbar_title_name)).getText().toString());
        // The server's record of the package's first emoji. Its likes count is read before and
        // after the tap to check that exactly one like was added.
        Store.Emoji first = Current.server().store.emojiById.get(Long.parseLong(top.getEmojiInfoResults().get(0).getEmojiId()));
        int likes = first.likes;
        details.findViewById(R.id.fabulous_img_iv).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes + 1, first.likes);
        // The icon switches to the liked image straight after success.
        assertEquals(R.mipmap.fabulous, icon(details, R.id.fabulous_img_iv));

        // A fresh detail screen for the same intent must still show the liked icon.
        assertEquals(R.mipmap.fabulous, icon(details(intent), R.id.fabulous_img_iv));
    }

    @Test
    public void whatIsCollectedInPreviewAndDetailShowsWhenTheCollectTabIsChosenAgain() {
        launch();
        tab(R.id.llBottomTabTab3);
        waitFor(() -> fragment(activity, CollectionLookFragment.class) != null);
        // The collect tab starts empty, so the 2 rows checked later come only from this test's
        // actions.
        assertEquals(0, rows(fragment(activity, CollectionLookFragment.class)));
        tab(R.id.llBottomTabTab0);
        ListView sections = list(LookFragment.class);
        LookFragment square = fragment(activity, LookFragment.class);
        // Recorded so that returning to the square later can be checked against it.
        int squareRows = rows(square);
        List<EmojiInfoBean> emojis = ((EmojiInfoAdBean) sections.getItemAtPosition(0)).getEmojiInfoBeanList();
        ((RecyclerView) sections.getChildAt(0).findViewById(R.id.baseRecyclerViewAd)).getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        // Collects emoji 0 in the preview, then steps right so the details open for emoji 1.
        preview.findViewById(R.id.ll_collection_emoji).performClick();
        preview.findViewById(R.id.ll_right_btn).performClick();
        preview.findViewById(R.id.see_emoji_details).performClick();
        EmojiDetailsActivity details = details(shadowOf(activity).getNextStartedActivity());

        details.findViewById(R.id.collection_img_iv).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Collecting inside details stores emoji 1, and the database holds its image URL.
        assertEquals(emojis.get(1).getThirdImgUrl(), new EmojiInfoDBDao(details).getEmojiInfomojiId(emojis.get(1).getEmojiId()).getThirdImgUrl());
        details.findViewById(R.id.collection_image_page).performClick();
        assertEquals("收藏表情包成功", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.share_wx_qq_p).performClick();
        // Sharing starts a chooser whose wrapped intent carries the text. The text must start with
        // the package name and a newline and end with the share link.
        String shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith(emojis.get(1).getPackageName() + "\n") && shared.endsWith("\n" + ShareUtil.defaultUrl));
        details.finish();

        tab(R.id.llBottomTabTab3);
        // Both collected emojis, 0 from the preview and 1 from details, appear once the tab is
        // chosen again.
        waitFor(() -> fragment(activity, CollectionLookFragment.class) != null && rows(fragment(activity, CollectionLookFragment.class)) == 2);
        ((ViewPager) activity.findViewById(R.id.vp_collection)).setCurrentItem(1, false);
        // One looper slice lets the pager move to the package page.
        waitFor(() -> true);
        assertTrue(texts(fragment(activity, CollectionEmoticonFragment.class).getView()).contains(emojis.get(1).getPackageName()));
        tab(R.id.llBottomTabTab0);
        // Returning to the square reuses the same fragment instance, and its row count does not
        // change, so the list is not reloaded or appended to.
        assertTrue(square == fragment(activity, LookFragment.class) && square.isVisible());
        assertEquals(squareRows, rows(square));
    }

    @Test
    public void makeTabShowsHotAndNewTemplatesAndRefreshesWithoutPilingUp() {
        launch();
        tab(R.id.llBottomTabTab1);
        MakeFragment make = fragment(activity, MakeFragment.class);
        // Four sections, two types, each followed by an end row, as the loop below checks.
        waitFor(() -> rows(make) == 4);
        ListView sections = make.getView().findViewById(R.id.lvBaseList);
        String[] types = {"HOT", "end", "NEW", "end"};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], ((AllTemplate) sections.getItemAtPosition(i)).getType());
        }
        // Section 2, the NEW section, holds 12 templates.
        assertEquals(12, ((AllTemplate) sections.getItemAtPosition(2)).getList().size());
        assertTrue(texts(sections).contains("热门模板"));
        // Every template from the server, 80 in all, is kept in the application.
        assertEquals(80, MyApplication.getInstance().getAllTemplateObjectBeans().size());

        SmartRefreshLayout refresh = make.getView().findViewById(R.id.srlBaseHttp);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // After a pull-to-refresh the cache and the rows stay at 80 and 4, so the refresh replaced
        // them rather than adding to them.
        assertEquals(80, MyApplication.getInstance().getAllTemplateObjectBeans().size());
        assertEquals(4, rows(make));
    }

    @Test
    public void aMakeTabWithNoTemplatesEndsItsRefreshOnThePlaceholder() {
        // The server's templates are copied and cleared for this test, then put back in finally so
        // later tests still get them.
        List<Store.Template> templates = new ArrayList<>(Current.server().store.templates);
        Current.server().store.templates.clear();
        try {
            launch();
            tab(R.id.llBottomTabTab1);
            MakeFragment make = fragment(activity, MakeFragment.class);
            SmartRefreshLayout refresh = make.getView().findViewById(R.id.srlBaseHttp);
            // The refresh must end even with nothing to show, and then the placeholder is shown.
            waitFor(() -> !refresh.isRefreshing());
            assertTrue(make.getView().findViewById(R.id.rvBaseImageView).isShown());
        } finally {
            Current.server().store.templates.addAll(templates);
        }
    }

    /** The first hot template whose file ends with suffix, opened from the make tab and loaded. */
    private MakeEmojiActivity maker(String suffix) {
        // Opens the make tab and waits until its 4 section rows are present.
        tab(R.id.llBottomTabTab1);
        MakeFragment make = fragment(activity, MakeFragment.class);
        waitFor(() -> rows(make) == 4);
        ListView sections = make.getView().findViewById(R.id.lvBaseList);
        List<AllTemplateObjectBean> hot = ((AllTemplate) sections.getItemAtPosition(0)).getList();
        int i = 0;
        // Finds the index of the first hot template whose output file ends with the suffix. The
        // grid child at that index is then tapped, so it must be on screen.
        while (!hot.get(i).getOutImgUrl().endsWith(suffix)) {
            i++;
        }
        ((RecyclerView) sections.getChildAt(0).findViewById(R.id.emotion_rev_gr)).getChildAt(i).findViewById(R.id.emg_img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Matches the started intent's templateId to the server's template and stores it in the
        // field for the calling test.
        template = Current.server().store.templates.stream()
                .filter(t -> String.valueOf(t.id).equals(intent.getStringExtra("templateId"))).findFirst().get();
        MakeEmojiActivity maker = Robolectric.buildActivity(MakeEmojiActivity.class, intent).setup().get();
        ListView texts = maker.findViewById(R.id.lv_item);
        // Loaded means the template image is shown and the text list has one row per template
        // text.
        waitFor(() -> ((ImageView) maker.findViewById(R.id.diy_temp_gif)).getDrawable() != null && texts.getCount() == template.texts.size());
        return maker;
    }

    @Test
    public void aTemplateWithATypedTextInBlueDraggedUpIsSavedWithTheTextDrawn() {
        launch();
        MakeEmojiActivity maker = maker(".png");
        EditText text = maker.findViewById(R.id.emoji_text_et);
        // The text box starts with the template's first text. Clicking text row 1 loads the second
        // one.
        assertEquals(template.texts.get(0), text.getText().toString());
        ((ListView) maker.findViewById(R.id.lv_item)).performItemClick(null, 1, 1);
        assertEquals(template.texts.get(1), text.getText().toString());

        text.setText("加油");
        maker.findViewById(R.id.iv_btn_color).performClick();
        GridView colours = maker.findViewById(R.id.ll_grid_view);
        waitFor(() -> colours.getChildCount() > 10);
        // Grid cell 3 has a red background.
        assertEquals(Color.parseColor("#FF1414"), ((GradientDrawable) colours.getChildAt(3).findViewById(R.id.color_ll).getBackground()).getColor().getDefaultColor()); // 红色
        // Cell 10 is the blue one, so the saved text should come out blue.
        colours.getChildAt(10).findViewById(R.id.color_ll).performClick(); // 蓝色
        View drag = maker.findViewById(R.id.diy_dg_view);
        // Dragging from y 300 up to y 80 moves the text into the top half of the picture.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 80, 0));
        maker.findViewById(R.id.download_diy_iv).performClick();
        assertEquals("表情已保存成功", ShadowToast.getTextOfLatestToast());

        // Saving adds exactly one made-emoji row, for this template's id.
        List<MakeEmojiDB> made = new MakeEmojiDBDao(maker).query();
        assertEquals(List.of(String.valueOf(template.id)), made.stream().map(MakeEmojiDB::getTemplateId).collect(Collectors.toList()));
        Bitmap saved = BitmapFactory.decodeFile(made.get(0).getDownloadUrl());
        int top = 0, bottom = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                // Counts strongly blue pixels (blue above 200, red below 80) in each half. More
                // than 50 in the top half and none in the bottom half means the text was drawn
                // blue where it was dragged.
                if (Color.blue(p) > 200 && Color.red(p) < 80) {
                    if (y < saved.getHeight() / 2) top++; else bottom++;
                }
            }
        }
        assertTrue(top > 50 && bottom == 0);

        // another template, a GIF one, is shared as itself, not as the picture rendered before
        MyApplication.getInstance().getAllTemplateObjectBeans().removeIf(t -> !t.getOutImgUrl().endsWith(".gif"));
        // The current text adapter is kept so the wait below can detect when another template has
        // been loaded.
        Object texts = ((ListView) maker.findViewById(R.id.lv_item)).getAdapter();
        // With only GIF templates left in the cache, this control switches the editor to a GIF
        // template, and the wait checks that its texts were reloaded.
        maker.findViewById(R.id.collection_image_page).performClick();
        waitFor(() -> ((ListView) maker.findViewById(R.id.lv_item)).getAdapter() != texts);
        maker.findViewById(R.id.share_wx).performClick();
        Intent shared = shadowOf(maker).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The shared text ends with .gif, so the GIF file is shared rather than the PNG drawn
        // before.
        assertTrue(String.valueOf(shared.getStringExtra(Intent.EXTRA_TEXT)).endsWith(".gif"));
    }

    @Test
    public void aGifTemplateIsSavedFavouredAndUnfavoured() throws Exception {
        launch();
        MakeEmojiActivity maker = maker(".gif");
        maker.findViewById(R.id.download_diy_iv).performClick();
        // Saving a GIF template also adds exactly one made-emoji row for its id.
        List<MakeEmojiDB> made = new MakeEmojiDBDao(maker).query();
        assertEquals(List.of(String.valueOf(template.id)), made.stream().map(MakeEmojiDB::getTemplateId).collect(Collectors.toList()));
        File gif = new File(made.get(0).getDownloadUrl());
        long size = Current.server().store.file(template.file).length;
        // The GIF is downloaded in the background, so the test waits until the local file is as
        // large as the server's file.
        waitFor(() -> gif.length() == size);

        EmojiInfoDBDao favourites = new EmojiInfoDBDao(maker);
        maker.findViewById(R.id.collection_img_iv).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The first tap on collect adds one favourite and the second removes it, toggling between
        // 1 and 0 rows.
        assertEquals(1, favourites.query().size());
        maker.findViewById(R.id.collection_img_iv).performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites.query().size());
    }

    @Test
    public void billboardShowsHotWordsTopEmojisAndTopPackages() {
        launch();
        tab(R.id.llBottomTabTab2);
        waitFor(() -> fragment(activity, BillboardFragment.class) != null && rows(fragment(activity, BillboardFragment.class)) > 0);
        ListView list = fragment(activity, BillboardFragment.class).getView().findViewById(R.id.lvBaseList);
        // 2 rows hold the 40 top emojis, followed by 40 package rows.
        assertEquals(2 + 40, rows(fragment(activity, BillboardFragment.class))); // 40 emojis in two rows, 40 packages
        // Item 1 is the emoji section and item 3 the first package section.
        assertEquals("content", ((EmojiInfoAdBean) list.getItemAtPosition(1)).getType());
        assertEquals("contentTwo", ((EmojiInfoAdBean) list.getItemAtPosition(3)).getType());
        assertTrue(texts(list).containsAll(List.of("热门搜索", "猫咪", "狗狗", "表情排行榜")));

        // The first hot word in the flow layout opens search for that word.
        View hotWord = ((ViewGroup) list.findViewById(R.id.flowLayout)).getChildAt(0);
        hotWord.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("猫咪", search.getStringExtra(SearchActivity.SEARCH_NAME));

        // rows scrolled into reuse show only their own section
        list.setSelection(30);
        // Scrolling to 30 and then 35 makes the list reuse row views that showed other sections.
        waitFor(() -> list.getFirstVisiblePosition() == 30);
        list.setSelection(35);
        waitFor(() -> list.getFirstVisiblePosition() == 35);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View emojiSection = row.findViewById(R.id.llBaseNewView);
            // A reused row must never show both the emoji section and the top section at once.
            assertTrue(emojiSection == null || !(emojiSection.isShown() && row.findViewById(R.id.llBaseTopView).isShown()));
        }
    }

    /** Types the word into the box and presses the keyboard's action. */
    private static void enter(Activity screen, int box, String word) throws InterruptedException {
        // A real one-second sleep, because a looper wait would not move the wall clock that the
        // guard checks.
        Thread.sleep(1000); // past the search's guard against repeated submits
        EditText edit = screen.findViewById(box);
        edit.setText(word);
        // Masks imeOptions down to its action bits and sends that action, as pressing the
        // keyboard's action key does.
        edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    /** The search shows the packages holding the word, one header, its emojis and a footer each. */
    private static void assertFound(RecyclerView results, String word) {
        // Counts the server's packages whose titles hold the word. Example: 3 packages give 18
        // result rows.
        long packages = Current.server().store.packages.stream().filter(p -> p.title.contains(word)).count();
        // the count alone may already hold for the last word's results, so wait for the rows to show this word
        waitFor(() -> results.getAdapter().getItemCount() == packages * 6 && !texts(results).isEmpty()
                && texts(results).stream().allMatch(title -> title.contains(word) || title.equals("更多")));
        // Every shown title must hold the word or be the footer text.
        List<String> titles = texts(results);
        assertFalse(titles.isEmpty());
        for (String title : titles) {
            assertTrue(title, title.contains(word) || title.equals("更多"));
        }
    }

    @Test
    public void searchShowsOnlyMatchingPackagesAndANewWordReplacesThem() throws Exception {
        launch();
        activity.findViewById(R.id.rlBottomTabTopbar).performClick();
        FlowActivity flow = Robolectric.buildActivity(FlowActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // No history is shown before any search has been made.
        assertEquals(View.GONE, flow.findViewById(R.id.ll_flow_history).getVisibility());
        assertTrue(texts(flow.findViewById(R.id.flow_hot)).containsAll(Current.server().store.keywords));
        // A blank word only shows a toast and starts no screen.
        enter(flow, R.id.et_flow_search, " ");
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(flow).getNextStartedActivity());
        ((ViewGroup) flow.findViewById(R.id.flow_hot)).getChildAt(0).performClick(); // 猫咪

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_view);
        // The first hot word's search must list only packages matching it.
        assertFound(results, "猫咪");
        // Child 4 is the last emoji of the first package, as laid out in assertFound's rows.
        results.getChildAt(4).performClick(); // the first package's last emoji
        Dialog preview = ShadowDialog.getLatestDialog();
        // Stepping right from a package's last emoji moves into the second matching package, whose
        // id the details intent must carry.
        preview.findViewById(R.id.ll_right_btn).performClick();
        preview.findViewById(R.id.see_emoji_details).performClick();
        assertEquals(Current.server().store.packages.stream().filter(p -> p.title.contains("猫咪")).skip(1).findFirst().get().id,
                shadowOf(search).getNextStartedActivity().getStringExtra("packageId"));

        // A new word replaces the earlier results instead of adding to them.
        enter(search, R.id.et_search_content, "熊猫");
        assertFound(results, "熊猫");
        enter(search, R.id.et_search_content, "没有这个");
        // A word with no match shows the placeholder, and the adapter is empty.
        waitFor(() -> search.findViewById(R.id.rvBaseImageView).isShown());
        assertEquals(0, results.getAdapter().getItemCount());

        // A new search entry screen lists the three words in the order they were searched, and
        // clearing hides the history section.
        flow = Robolectric.buildActivity(FlowActivity.class).setup().get();
        assertEquals(List.of("猫咪", "熊猫", "没有这个"), texts(flow.findViewById(R.id.flow_history)));
        flow.findViewById(R.id.tv_flow_clear).performClick();
        assertEquals(View.GONE, flow.findViewById(R.id.ll_flow_history).getVisibility());
    }

    @Test
    public void theMoreScreensListAllTopEmojisAndAllTemplatesOfTheType() {
        launch();
        tab(R.id.llBottomTabTab2);
        list(BillboardFragment.class).findViewById(R.id.btn_more_details_emj).performClick();
        EmojiDetailsMoreActivity emojis = Robolectric.buildActivity(EmojiDetailsMoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        GridView grid = emojis.findViewById(R.id.lvBaseList);
        // The more screen lists every top emoji on the server, and tapping one opens the preview.
        waitFor(() -> grid.getCount() == Current.server().store.emojis.size());
        grid.getChildAt(0).findViewById(R.id.emg_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tab(R.id.llBottomTabTab1);
        MakeFragment make = fragment(activity, MakeFragment.class);
        waitFor(() -> rows(make) == 4);
        ((ListView) make.getView().findViewById(R.id.lvBaseList)).getChildAt(0).findViewById(R.id.btn_more_details).performClick();
        EmojiMakeMoreActivity templates = Robolectric.buildActivity(EmojiMakeMoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        GridView all = templates.findViewById(R.id.lvBaseList);
        // The template more screen lists every HOT template, and tapping the first one opens the
        // editor with that template's id.
        waitFor(() -> all.getCount() == Current.server().store.templates.stream().filter(t -> t.type.equals("HOT")).count());
        all.getChildAt(0).findViewById(R.id.emg_img).performClick();
        Intent make0 = shadowOf(templates).getNextStartedActivity();
        assertEquals(MakeEmojiActivity.class.getName(), make0.getComponent().getClassName());
        assertEquals(((AllTemplateObjectBean) all.getItemAtPosition(0)).getTemplateId(), make0.getStringExtra("templateId"));
    }

    @Test
    public void collectTabShowsItsThreePagesEmptyThenFilled() {
        launch();
        tab(R.id.llBottomTabTab3);
        waitFor(() -> fragment(activity, CollectionDIYFragment.class) != null);
        for (Class<? extends Fragment> page : List.of(CollectionLookFragment.class, CollectionEmoticonFragment.class, CollectionDIYFragment.class)) {
            // With empty tables, each of the three collect pages shows its placeholder.
            assertEquals(View.VISIBLE, fragment(activity, page).getView().findViewById(R.id.rvBaseImageView).getVisibility());
        }

        // Writes one collected emoji, one collected package and one made template straight into
        // the app's tables.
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

        // Relaunching makes the collect pages read the new rows.
        launch();
        tab(R.id.llBottomTabTab3);
        waitFor(() -> fragment(activity, CollectionDIYFragment.class) != null);
        assertEquals(1, rows(fragment(activity, CollectionLookFragment.class)));
        assertEquals(1, rows(fragment(activity, CollectionDIYFragment.class)));
        ((ViewPager) activity.findViewById(R.id.vp_collection)).setCurrentItem(1, false);
        waitFor(() -> true);
        View packages = fragment(activity, CollectionEmoticonFragment.class).getView();
        // The package page's adapter has 3 items for the single saved package, and the package
        // title is shown.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) packages.findViewById(R.id.make_rev)).getAdapter().getItemCount());
        assertTrue(texts(packages).contains("猫咪表情包1"));
        for (Class<? extends Fragment> page : List.of(CollectionLookFragment.class, CollectionEmoticonFragment.class, CollectionDIYFragment.class)) {
            assertEquals(View.GONE, fragment(activity, page).getView().findViewById(R.id.rvBaseImageView).getVisibility());
        }

        // an emptied table empties its page when the screen comes back
        EmojiInfoDBDao emojis = new EmojiInfoDBDao(activity);
        // The row is deleted behind the screen's back. A pause and resume must reload the page,
        // leaving 0 rows.
        emojis.delete(emojis.getEmojiInfomojiId("1001"));
        controller.pause().resume();
        assertEquals(0, rows(fragment(activity, CollectionLookFragment.class)));
    }

    @Test
    public void aNewerServerVersionPromptsAnUpdateThatOpensItsPage() {
        // Raises the version the server reports for this family so the app sees an update. finally
        // restores it for later tests.
        Current.server().store.family("older").getAsJsonObject("versionInfoVo").addProperty("version", "1.1.0");
        try {
            launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertUpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog shows the new version, and its button opens the family's page in
            // WebViewActivity and closes the dialog.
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
    public void thePrivacyPageShowsOnTheFirstStartOnlyAndEitherButtonClosesIt() {
        launch();
        // On a first start, the privacy dialog is the latest dialog shown and loads the bundled
        // privacy page.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof AlertUserPassDialog && privacy.isShowing());
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.user_webview)).getLastLoadedUrl());
        privacy.findViewById(R.id.btn_true).performClick();
        assertFalse(privacy.isShowing());
        // Shown again only to check that the cancel button also closes it.
        privacy.show();
        privacy.findViewById(R.id.btn_canncl).performClick();
        assertFalse(privacy.isShowing());
        tab(R.id.llBottomTabTab2);
        // Waiting for the billboard lets the first start finish before the relaunch.
        list(BillboardFragment.class);

        launch();
        // Across both launches only one privacy dialog instance was ever shown, so the second
        // start did not show it.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertUserPassDialog).distinct().count());
    }

    @Test
    public void updateComparesVersionsPartByPart() {
        launch();
        // Parts are compared as numbers from the left, so 1.9 is older than 1.10. A missing part
        // counts as older, so 1.2 is older than 1.2.1, and an equal or newer current version gives
        // false.
        assertTrue(activity.updateApp("1.0.0", "1.1.0"));
        assertTrue(activity.updateApp("1.2", "1.2.1"));
        assertTrue(activity.updateApp("1.9", "1.10"));
        assertFalse(activity.updateApp("1.0.0", "1.0.0"));
        assertFalse(activity.updateApp("1.2.1", "1.2"));
    }

    @Test
    public void aSingleBackPressOnlyWarns() {
        launch();
        // The first back press only shows the warning toast. The second press finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
