/*
 * Each test starts a fresh HomeActivity on the user tab, with a mobile number built from the clock
 * so that accounts in the server's shared data never clash between tests. logIn chains three
 * helpers: loginScreen types the number, code requests a code and reads it back, and enter submits
 * the code and waits for home to show the user. grid opens a user-centre function, and next builds
 * whichever activity the application started last, after checking its class. Results are checked
 * on the server side through Current.family(): the accounts, feedback and submissions arrays, plus
 * served() for stored images. Unlike screens in other suites, the activities built here are not
 * torn down after each test.
 */
package com.syvodor.chaojibiaoqing.ui.user;

import static com.syvodor.chaojibiaoqing.Current.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.hjq.permissions.Permission;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvodor.chaojibiaoqing.Current;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.db.CollectDao;
import com.syvodor.chaojibiaoqing.ui.home.activity.ContributionActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.HomeActivity;
import com.syvodor.chaojibiaoqing.ui.home.fragment.TgFragment;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The user tab's jobs (login, user centre, contribution, works, collection, help, settings, web), from HomeActivity against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private String mobile;

    @Before
    public void launch() throws Exception {
        Current.server();
        // 139 followed by the last eight digits of nanoTime, zero-padded; for example a nanoTime
        // of 12345678901234 gives 13978901234.
        mobile = String.format("139%08d", System.nanoTime() % 100000000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        // setup takes HomeActivity through to visible; the consent dialog that
        // firstStartAsksConsentOnce reads is shown during this start.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        ((RadioButton) home.findViewById(R.id.radio_user)).setChecked(true);
    }

    /**
     * The consent dialog's link opens the privacy page in NetworkActivity, and refusing finishes
     * home. A new home shows the dialog again and is accepted there. A third start must show no
     * further dialog, so the count of shown dialogs stays the same.
     */
    @Test
    public void firstStartAsksConsentOnce() {
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.user_webview).performClick();
        WebView page = next(NetworkActivity.class).findViewById(R.id.load_network);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        consent.findViewById(R.id.btn_canncl).performClick();
        assertTrue(home.isFinishing());
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Before login the unlogged panel is visible. A wrong code gives the 验证码错误 toast and leaves
     * the token at token_null. The real code then stores the server account's token, accountId and
     * the mobile, fills tvUserId and hides the panel.
     */
    @Test
    public void logInRefusesAWrongCodeThenTakesTheOneTheServerSent() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.llUnLogined).getVisibility());
        LoginActivity login = loginScreen();
        // The wrong code is chosen to differ from the real one: 000000, unless the server sent
        // 000000, in which case 111111.
        String code = code(login);
        ((EditText) login.findViewById(R.id.login_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals("token_null", SPUtil.getToken(home));
        enter(login, code);
        JsonObject account = account();
        assertEquals(account.get("token").getAsString(), SPUtil.getToken(home));
        assertEquals(account.get("accountId").getAsString(), SPUtil.getAccId(home));
        assertEquals(mobile, SPUtil.getString(home, "mobile", null));
        assertEquals("ID:" + SPUtil.getAccId(home), text(home, R.id.tvUserId));
        assertEquals(View.GONE, home.findViewById(R.id.llUnLogined).getVisibility());
    }

    /**
     * A rename confirmed inside Current.offline must end in the failure toast. A second rename
     * must update both tvUserName and the server's nickName. A new avatar picked from the album
     * must be stored on the server with the picked colour.
     */
    @Test
    public void renameAndNewAvatarGoToTheServerAndAFailedRenameSaysSo() throws Exception {
        logIn();
        Dialog unsaved = renameDialog("不会保存");
        Current.offline(() -> {
            unsaved.findViewById(R.id.edit_sure).performClick();
            waitFor(() -> "修改失败，请稍后重试".equals(toast()));
        });
        Dialog edit = renameDialog("表情达人");
        // The rename dialog must be exactly 280dp wide, as measured by Current.widthDp.
        assertEquals(280, Current.widthDp(edit));
        edit.findViewById(R.id.edit_sure).performClick();
        waitFor(() -> "表情达人".equals(text(home, R.id.tvUserName)));
        assertEquals("表情达人", account().get("nickName").getAsString());
        home.findViewById(R.id.imgUser).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_img).performClick();
        pick(home, image(Color.RED));
        waitFor(() -> account().has("headImg"));
        // served decodes the stored avatar file and returns its top-left pixel, which must be the
        // pure red that was picked.
        assertEquals(Color.RED, served(account().get("headImg")));
    }

    /**
     * Feedback entered under help category 1 must be appended last to the server's feedback array,
     * with type FUNCTION and the exact text.
     */
    @Test
    public void feedbackReachesTheServer() {
        HelpActivity help = help(1);
        ((EditText) help.findViewById(R.id.help_content)).setText("希望多一些猫咪表情");
        help.findViewById(R.id.help_commit).performClick();
        waitFor(help::isFinishing);
        JsonArray all = Current.family().getAsJsonArray("feedback");
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("FUNCTION", last.get("type").getAsString());
        assertEquals("希望多一些猫咪表情", last.get("content").getAsString());
    }

    /**
     * A four-character text is refused with the toast. The help screen stays open and the server's
     * feedback count is unchanged.
     */
    @Test
    public void feedbackOfFourCharactersIsRefused() {
        HelpActivity help = help(0);
        int before = Current.family().getAsJsonArray("feedback").size();
        ((EditText) help.findViewById(R.id.help_content)).setText("太少了啊");
        help.findViewById(R.id.help_commit).performClick();
        assertEquals("填写内容不可小于4个字符", toast());
        assertFalse(help.isFinishing());
        assertEquals(before, Current.family().getAsJsonArray("feedback").size());
    }

    /**
     * The add tile takes one red image, giving two rows. The add tile, now row 1, takes green and
     * blue, giving four rows. The red image in row 0 is then deleted, so the submission must carry
     * exactly green and blue. My works must then show one row with that title, which survives a
     * detach and attach of its TgFragment.
     */
    @Test
    public void contributionUploadsThePickedImagesLeftAndShowsUnderMyWorks() throws Exception {
        logIn();
        ContributionActivity contribution = contribution("我的表情", "三张里留两张");
        RecyclerView images = contribution.findViewById(R.id.con_list);
        images.findViewById(R.id.tianjia).performClick();
        pick(contribution, image(Color.RED));
        waitFor(() -> images.getChildCount() == 2);
        images.getChildAt(1).performClick();
        pick(contribution, image(Color.GREEN), image(Color.BLUE));
        waitFor(() -> images.getChildCount() == 4);
        images.getChildAt(0).findViewById(R.id.item_delete).performClick();
        // settle waits a second so the compression started by the picks can finish before send is
        // pressed.
        settle();
        contribution.findViewById(R.id.toolbar_right_img).performClick();
        waitFor(contribution::isFinishing);
        JsonArray all = Current.family().getAsJsonArray("submissions");
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("我的表情", last.get("title").getAsString());
        assertEquals(SPUtil.getAccId(home), last.get("accountId").getAsString());
        Set<Integer> uploaded = new HashSet<>();
        for (JsonElement url : last.getAsJsonArray("imgUrls")) {
            uploaded.add(served(url));
        }
        assertEquals(new HashSet<>(Arrays.asList(Color.GREEN, Color.BLUE)), uploaded);
        ContainerActivity works = grid("我的作品");
        RecyclerView rows = works.findViewById(R.id.tg_list);
        waitFor(() -> rows.getChildCount() == 1 && "我的表情".equals(text(rows.getChildAt(0), R.id.item_title)));
        FragmentManager pages = works.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getChildFragmentManager();
        Fragment tgPage = pages.getFragments().stream().filter(f -> f instanceof TgFragment).findFirst().get();
        // Detaching and attaching with commitNow rebuilds the fragment's view at once; its new
        // adapter must still hold the one submission.
        pages.beginTransaction().detach(tgPage).commitNow();
        pages.beginTransaction().attach(tgPage).commitNow();
        assertEquals(1, ((RecyclerView) tgPage.getView().findViewById(R.id.tg_list)).getAdapter().getItemCount());
    }

    /**
     * The first send is followed by a second-long offline spell while settle runs. Pressing send
     * again must still finish the screen and leave a last submission with this title and exactly
     * one image.
     */
    @Test
    public void aContributionWhosePostFailedGoesWhenSentAgain() throws Exception {
        logIn();
        ContributionActivity contribution = contribution("再投一次", "第一次没发出去");
        contribution.findViewById(R.id.tianjia).performClick();
        pick(contribution, image(Color.RED));
        settle();
        contribution.findViewById(R.id.toolbar_right_img).performClick();
        Thread.sleep(1000);
        Current.offline(AccountTest::settle);
        contribution.findViewById(R.id.toolbar_right_img).performClick();
        waitFor(contribution::isFinishing);
        JsonArray all = Current.family().getAsJsonArray("submissions");
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("再投一次", last.get("title").getAsString());
        assertEquals(1, last.getAsJsonArray("imgUrls").size());
    }

    /**
     * Two entries go straight into the CollectDao before the grid opens, so they appear as two
     * cells. A long press on the first must remove it from both the adapter and the DAO without
     * waiting, leaving 1002.
     */
    @Test
    public void collectionDeletesAnEmojiOnLongPress() throws Exception {
        CollectDao dao = new CollectDao(home);
        dao.InsertCollect("1001", Current.server().base() + "/files/e1.png");
        dao.InsertCollect("1002", Current.server().base() + "/files/e2.png");
        RecyclerView grid = grid("我的收藏").findViewById(R.id.collect_list);
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.list_item_img).performLongClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("1002", dao.Allquery().get(0).getId());
    }

    /**
     * 看一看 opens a ContainerActivity titled the same, whose look_frame holds exactly one child
     * view.
     */
    @Test
    public void lookShowsTheVideoPage() {
        Activity look = grid("看一看");
        assertEquals("看一看", text(look, R.id.toolbar_title));
        assertEquals(1, ((ViewGroup) look.findViewById(R.id.look_frame)).getChildCount());
    }

    /**
     * Settings row 2 asks first through a dialog. Continuing while offline must toast the failure.
     * A repeat, once a new dialog has appeared, must show the server's applyCancelTime and the
     * mobile in CancelActivity. A third press must start an activity flagged isCancel.
     */
    @Test
    public void cancelAccountAsksFirstSaysWhenItFailsThenShowsThePendingApplication() {
        logIn();
        ListView rows = grid("设置").findViewById(R.id.set_list);
        rows.performItemClick(null, 2, 2);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cancel_next) != null);
        Current.offline(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel_next).performClick();
            next(CancelActivity.class);
            waitFor(() -> "注销申请失败，请稍后重试".equals(toast()));
        });
        // The dialog from the failed attempt is kept so the test can wait for a different, newly
        // shown dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        rows.performItemClick(null, 2, 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != asked);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_next).performClick();
        CancelActivity cancel = next(CancelActivity.class);
        waitFor(() -> account().has("applyCancelTime") && text(cancel, R.id.cancel_time).equals("注销申请时间：" + account().get("applyCancelTime").getAsString()));
        assertEquals("注销账号：" + mobile, text(cancel, R.id.cancel_phone));
        rows.performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("isCancel", false));
    }

    /**
     * Logging out confirms through a 280dp dialog, finishes settings and starts LoginActivity. It
     * must reset the local token to token_null and remove the token from the server's account.
     */
    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        logIn();
        Activity set = grid("设置");
        assertEquals(View.VISIBLE, set.findViewById(R.id.loginOut).getVisibility());
        set.findViewById(R.id.loginOut).performClick();
        assertEquals(280, Current.widthDp(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.out_cancel).performClick();
        waitFor(set::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("token_null", SPUtil.getToken(home));
        assertFalse(account().has("token"));
    }

    /**
     * Row 0 opens the user agreement and row 4 deletes the 2048-byte cache file with a toast
     * starting 清除成功:. Row 3 checks for updates against localhost port 1, where no server is
     * expected to listen, and must toast the failure. The previous chaojibiaoqing.api value is put
     * back in finally, so later tests still see the original address.
     */
    @Test
    public void settingsClearTheCacheAndSayWhenTheUpdateCheckFails() throws Exception {
        File cached = new File(home.getCacheDir(), "old.png");
        Files.write(cached.toPath(), new byte[2048]);
        ListView rows = grid("设置").findViewById(R.id.set_list);
        rows.performItemClick(null, 0, 0);
        assertEquals("用户协议", text(next(NetworkActivity.class), R.id.toolbar_title));
        rows.performItemClick(null, 4, 4);
        assertFalse(cached.exists());
        assertTrue(toast().startsWith("清除成功:"));
        String api = System.getProperty("chaojibiaoqing.api");
        System.setProperty("chaojibiaoqing.api", "http://localhost:1");
        try {
            rows.performItemClick(null, 3, 3);
            waitFor(() -> "检查更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("chaojibiaoqing.api", api);
        }
    }

    /**
     * The first service row opens page.html in WebActivity through the android bridge. While
     * another URL is loaded, startNewActivity and closeWebView must do nothing. Back on the page,
     * h5ResCode with 9990 must reload once and replace a stale account id with the server's. The
     * bridge then expands {params} into aid and appName and closes the screen.
     */
    @Test
    public void serviceRowsOpenTheWebPageWhoseBridgeWorks() throws Exception {
        logIn();
        RecyclerView services = home.findViewById(R.id.rvGengduofuwu);
        waitFor(() -> services.getChildCount() == 2);
        services.getChildAt(0).performClick();
        WebActivity web = next(WebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/files/page.html"));
        WebActivity.JsInteration bridge = (WebActivity.JsInteration) shadowOf(view).getJavascriptInterface("android");
        String page = shadowOf(view).getLastLoadedUrl();
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        view.loadUrl("http://localhost:1/elsewhere.html");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.startNewActivity("http://localhost/task{params}");
        bridge.closeWebView();
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
        view.loadUrl(page);
        shadowOf(Looper.getMainLooper()).idle();
        SPUtil.putAccId(home, "stale");
        // The bridge call runs on its own thread, as calls from page script would, and join makes
        // sure it has returned before the reload is polled.
        Thread bridgeThread = new Thread(() -> bridge.h5ResCode("9990"));
        bridgeThread.start();
        bridgeThread.join();
        waitFor(() -> shadowOf(view).getReloadInvocations() == 1);
        assertEquals(account().get("accountId").getAsString(), SPUtil.getAccId(home));
        bridge.startNewActivity("http://localhost/task{params}");
        assertEquals("http://localhost/task?aid=" + SPUtil.getAccId(home) + "&appName=EMOJI", shadowOf(web).getNextStartedActivity().getBundleExtra("bundle").getString("url"));
        bridge.closeWebView();
        assertTrue(web.isFinishing());
    }

    /** Logs in as {@link #mobile} with the code the server printed, and comes back to the user tab. */
    private void logIn() {
        // A code is requested and read back in code, then submitted in enter; enter only returns
        // once home shows the mobile as the user name.
        LoginActivity login = loginScreen();
        enter(login, code(login));
    }

    private LoginActivity loginScreen() {
        // The unlogged panel opens LoginActivity, and the mobile is typed before code sends for a
        // code.
        home.findViewById(R.id.llUnLogined).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        return login;
    }

    /** Sends for a code and reads it from the server's console. */
    private String code(LoginActivity login) {
        // Current.loginCode supplies the code; the test then waits for the 验证码已发送 toast so a login
        // is only attempted after the send has been confirmed.
        String code = Current.loginCode(login, mobile);
        waitFor(() -> "验证码已发送".equals(toast()));
        return code;
    }

    /**
     * After the login screen finishes, home is paused and resumed so it passes through onResume
     * again; tvUserName is then polled until it shows the mobile.
     */
    private void enter(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.login_code)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        controller.pause().resume();
        waitFor(() -> mobile.equals(text(home, R.id.tvUserName)));
    }

    /** The rename dialog, opened from the user's picture, with the name typed in. */
    private Dialog renameDialog(String name) {
        // The user picture first shows a menu dialog whose rename entry opens the edit dialog, so
        // the latest dialog is read twice.
        home.findViewById(R.id.imgUser).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_text)).setText(name);
        return edit;
    }

    /** The contribution screen, from My works, with its title and description filled in. */
    private ContributionActivity contribution(String title, String description) {
        // The launch button appears only once the tg_list has loaded, so it is polled for before
        // being clicked.
        RecyclerView tg = grid("我的作品").findViewById(R.id.tg_list);
        waitFor(() -> tg.findViewById(R.id.launch_btn) != null);
        tg.findViewById(R.id.launch_btn).performClick();
        ContributionActivity contribution = next(ContributionActivity.class);
        ((EditText) contribution.findViewById(R.id.edit_1)).setText(title);
        ((EditText) contribution.findViewById(R.id.edit_2)).setText(description);
        return contribution;
    }

    /** The user centre's common function of that name, opened. */
    private ContainerActivity grid(String name) {
        // Current.userFunction triggers the named entry, and the ContainerActivity it starts is
        // built and returned.
        Current.userFunction(home, name);
        return next(ContainerActivity.class);
    }

    /**
     * category is the row index in help_list; row 1 is the one whose feedback the server records
     * with type FUNCTION.
     */
    private HelpActivity help(int category) {
        ListView categories = grid("帮助与反馈").findViewById(R.id.help_list);
        categories.performItemClick(null, category, category);
        return next(HelpActivity.class);
    }

    private static <T extends Activity> T next(Class<T> screen) {
        // The application's queue is read, so an activity started from a dialog or any screen is
        // found. The class check fails fast if a different screen opened, and the built activity
        // is not recorded for teardown.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Answers the album the activity opened with these files. */
    private static void pick(Activity activity, File... files) {
        // At least one file is required, since files[0] is read. Later files are added as extra
        // ClipData items, so a multi-pick arrives as one clip.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, result);
    }

    private static File image(int color) throws Exception {
        // An 8x8 PNG of one colour is written to a temp file; any of its pixels, such as (0, 0),
        // reads back as that colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The colour of the image the server holds at that address. */
    private static int served(JsonElement url) throws Exception {
        // The file name after the last slash is the key into the server's store, whatever host or
        // path precedes it.
        String u = url.getAsString();
        byte[] bytes = Current.server().store.file(u.substring(u.lastIndexOf('/') + 1));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0);
    }

    /**
     * Returns the server account whose mobile matches this test's number, and fails the test with
     * an AssertionError if the server has none.
     */
    private JsonObject account() {
        for (JsonElement a : Current.family().getAsJsonArray("accounts")) {
            if (mobile.equals(a.getAsJsonObject().get("mobile").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no account for " + mobile);
    }

    /** Lets the compression threads finish. */
    private static void settle() {
        // A wall-clock deadline one second ahead, polled through waitFor so the main looper keeps
        // running while the test waits.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static String toast() {
        // This returns null when no toast has been shown yet, so the polled "…".equals(toast())
        // checks simply stay false instead of throwing.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.toast_info);
    }

    private static String text(Activity activity, int id) {
        // Casts the view to TextView; a missing id or a view of another type throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup, but within one view such as a list row or a toast's layout.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
