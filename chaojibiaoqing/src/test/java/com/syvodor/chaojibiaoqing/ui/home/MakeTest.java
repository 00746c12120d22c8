/*
 * Every test starts on a logged-in make screen: setup opens HomeActivity, follows the make button
 * into MakeActivity, presses next, is sent to LoginActivity and logs in there. The tests then
 * drive that screen through shared helpers. caption adds a text through the add-text dialog, next
 * presses next and returns the MAKE_FINISH intent, and picture decodes the PNG that intent
 * carries. menu picks an entry from the photo popup, and pick answers the album that a screen
 * opens. Every activity is built through open, which records its controller so that close can take
 * each one down after the test.
 */
package com.syvodor.chaojibiaoqing.ui.home;

import static com.syvodor.chaojibiaoqing.Current.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvodor.chaojibiaoqing.Current;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.db.WorkDao;
import com.syvodor.chaojibiaoqing.ui.home.activity.BGEditActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.CutoutActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.EditActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.HomeActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.MakeActivity;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.ui.user.ContainerActivity;
import com.hjq.permissions.Permission;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The make flow, from HomeActivity's make button, logged in through LoginActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MakeTest {
    /**
     * Controllers in the order their activities were opened: index 0 is HomeActivity and index 1
     * is MakeActivity, which the recreate test reaches through opened.get(1), so setup must keep
     * that opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private HomeActivity home;
    private MakeActivity make;
    /**
     * The make screen's sticker layer; its bank holds one entry per added material, in layer
     * order, and the tests count and compare those entries.
     */
    private StickerView stickers;

    /**
     * Setup order matters: HomeActivity first, then the MakeActivity it starts, then the
     * LoginActivity that next starts while logged out, so that opened holds them at indexes 0, 1
     * and 2.
     */
    @Before
    public void openMakeAndLogIn() throws Exception {
        Current.server();
        // Storage is granted before any screen opens, so the saving and album steps below never
        // wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        home = open(HomeActivity.class, null);
        home.findViewById(R.id.radio_make).performClick();
        make = open(MakeActivity.class, shadowOf(home).getNextStartedActivity());
        stickers = make.findViewById(R.id.stick);
        // Nothing has been made yet and the user is logged out, so next is expected to start the
        // login screen, not MAKE_FINISH.
        make.findViewById(R.id.make_next).performClick();
        Intent intent = shadowOf(make).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        logIn(open(LoginActivity.class, intent));
    }

    /** Logs in with the code that the server prints on its console. */
    private static void logIn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_code)).setText(Current.loginCode(login, "13800000000"));
        // A successful login finishes LoginActivity; waitFor polls until then, so the test
        // continues only once the session exists.
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
    }

    @After
    public void close() {
        // Work still posted to the main looper runs first, while every activity is alive; each
        // controller then goes through pause, stop and destroy in lifecycle order.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The first of three asynchronously loaded materials becomes a sticker, a caption is coloured
     * with color_3, and the made picture must contain both; saving then writes one file and a
     * WorkDao record, and the share button starts a send.
     */
    @Test
    public void aStickerAndACaptionMakeASavedPictureCarryingBoth() throws Exception {
        RecyclerView materials = make.findViewById(R.id.material_list);
        // The material list fills asynchronously, so the test polls until three rows are laid out
        // before tapping one.
        waitFor(() -> materials.getChildCount() == 3);
        materials.getChildAt(0).performClick();
        waitFor(() -> stickers.getBank().size() == 1);
        caption("你好");
        // The colour choice is polled for rather than assumed, so color_3 is checked only once it
        // exists on the screen.
        waitFor(() -> make.findViewById(R.id.color_3) != null);
        ((RadioButton) make.findViewById(R.id.color_3)).setChecked(true);
        Intent result = next();
        Bitmap made = picture(result);
        Bitmap material = BitmapFactory.decodeStream(make.getAssets().open("material/1/1/1.png"));
        // The material's pixel at half its width and three quarters of its height must reappear at
        // (250, 300) of the made picture, which ties that point of the sticker to that point of
        // the output.
        assertEquals(material.getPixel(material.getWidth() / 2, material.getHeight() * 3 / 4), made.getPixel(250, 300));
        // count matches exact ARGB values, so only fully red pixels count; more than 20 of them is
        // taken as the caption drawn in the chosen colour.
        assertTrue(count(made, Color.RED) > 20);

        ContainerActivity finish = open(ContainerActivity.class, result);
        finish.findViewById(R.id.success_save).performClick();
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/超级表情包").listFiles();
        // Exactly one saved file is expected, so the save button must write a single picture into
        // that DCIM folder.
        assertEquals(1, files.length);
        assertEquals(made.getPixel(250, 300), BitmapFactory.decodeFile(files[0].getPath()).getPixel(250, 300));
        assertEquals(files[0].getPath(), new WorkDao(home).Allquery().get(0).getUrl());
        finish.findViewById(R.id.success_wechat).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; the inner
        // intent must be ACTION_SEND.
        Intent share = shadowOf(finish).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    /**
     * The first background change is cancelled in the album and then started anyway, and the test
     * carries on from there. A cutout with cut_2 must then give a white corner and the photo's
     * colour in the centre, and a background with bg_2 must give black both in its preview and in
     * the made picture.
     */
    @Test
    public void theCutOutAndTheBackgroundEachChangeThePicture() throws Exception {
        menu("换背景");
        BGEditActivity nothing = open(BGEditActivity.class, shadowOf(make).getNextStartedActivity());
        pick(nothing, null);
        click(nothing, R.id.bg_start);
        menu("抠图");
        CutoutActivity cutout = open(CutoutActivity.class, shadowOf(make).getNextStartedActivity());
        // A 60x60 photo of the single colour rgb(250, 200, 0) comes back from the album; after
        // cutting, that exact colour must be found at (250, 250).
        pick(cutout, Color.rgb(250, 200, 0));
        ((RadioButton) cutout.findViewById(R.id.cut_2)).setChecked(true);
        cutout.findViewById(R.id.cut_start).performClick();
        click(open(EditActivity.class, shadowOf(cutout).getNextStartedActivity()), R.id.start);
        Bitmap made = picture(next());
        assertEquals(Color.WHITE, made.getPixel(1, 1));
        assertEquals(Color.rgb(250, 200, 0), made.getPixel(250, 250));

        menu("换背景");
        BGEditActivity bg = open(BGEditActivity.class, shadowOf(make).getNextStartedActivity());
        pick(bg, Color.rgb(40, 60, 80));
        ((RadioButton) bg.findViewById(R.id.bg_2)).setChecked(true);
        // Checking bg_2 alone must already turn the preview's corner pixel black, before bg_start
        // is pressed.
        assertEquals(Color.BLACK, ((BitmapDrawable) ((ImageView) bg.findViewById(R.id.bg_edit)).getDrawable()).getBitmap().getPixel(1, 1));
        click(bg, R.id.bg_start);
        made = picture(next());
        assertEquals(Color.BLACK, made.getPixel(1, 1));
        assertEquals(Color.BLACK, made.getPixel(30, 30));
    }

    /**
     * A caption with no material is enough to make and save a work; My works must then list one
     * row whose image has loaded, and deleting that row by id must empty the WorkDao.
     */
    @Test
    public void aCaptionAloneMakesAWorkThatShowsUnderMyWorks() {
        caption("只有文字");
        open(ContainerActivity.class, next()).findViewById(R.id.success_save).performClick();
        Current.userFunction(home, "我的作品");
        RecyclerView list = open(ContainerActivity.class, shadowOf(home).getNextStartedActivity()).findViewById(R.id.work_list);
        waitFor(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0).findViewById(R.id.list_item_img)).getDrawable() != null);
        WorkDao works = new WorkDao(home);
        works.DeleteCollect(works.Allquery().get(0).getId());
        assertTrue(works.Allquery().isEmpty());
    }

    /**
     * A caption is added, the make screen is recreated, and a second caption must still take the
     * red colour; the result screen is then recreated too and must still show a picture with a
     * width.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aRecreatedMakeScreenStillColoursItsCaptionAndARecreatedResultShowsThePicture() {
        caption("一");
        waitFor(() -> make.findViewById(R.id.color_3) != null);
        // recreate hands back a new MakeActivity, so make is reassigned; without that, caption and
        // next would keep driving the destroyed instance.
        make = ((ActivityController<MakeActivity>) opened.get(1)).recreate().get();
        caption("红");
        waitFor(() -> make.findViewById(R.id.color_3) != null);
        ((RadioButton) make.findViewById(R.id.color_3)).setChecked(true);
        Intent result = next();
        assertTrue(count(picture(result), Color.RED) > 20);
        open(ContainerActivity.class, result);
        // The last controller is the ContainerActivity just opened; its recreated instance must
        // still have a drawable with a positive intrinsic width in success_img.
        ImageView shown = ((ActivityController<ContainerActivity>) opened.get(opened.size() - 1)).recreate().get().findViewById(R.id.success_img);
        assertTrue(shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() > 0);
    }

    /**
     * An empty canvas gives the 请选择素材 toast and starts nothing. After one picture has been made
     * from a caption, a further next starts MAKE_FINISH at once, because the test reads the
     * started intent without waiting.
     */
    @Test
    public void nextWithNothingAddedAsksForMaterialUntilAPictureIsMade() {
        click(make, R.id.make_next);
        assertEquals("请选择素材", toast());
        assertNull(shadowOf(make).getNextStartedActivity());
        caption("再来");
        next();
        click(make, R.id.make_next);
        assertEquals("MAKE_FINISH", shadowOf(make).getNextStartedActivity().getStringExtra("fragmentName"));
    }

    /**
     * Two materials are added and a tap on the canvas selects one. copy must add a third sticker
     * sharing its bitmap with the second. reverse, down and cancel then act on the copy,
     * make_delete empties the layer, and a second delete shows the kkry dialog. change_text edits
     * the caption, and size_set steps through the canvas ratios.
     */
    @Test
    public void editToolsCopyFlipLayerUndoClearAndChangeTheRatio() {
        RecyclerView materials = make.findViewById(R.id.material_list);
        waitFor(() -> materials.getChildCount() == 3);
        materials.getChildAt(0).performClick();
        waitFor(() -> stickers.getBank().size() == 1);
        materials.getChildAt(1).performClick();
        waitFor(() -> stickers.getBank().size() == 2);
        View canvas = make.findViewById(R.id.img_layout);
        Current.tap(canvas);
        click(make, R.id.copy);
        List<StickerItem> items = new ArrayList<>(stickers.getBank().values());
        assertEquals(3, items.size());
        // The copy sits last in the bank and shares the second sticker's bitmap object, which
        // shows the tap selected the most recently added sticker.
        assertSame(items.get(1).bitmap, items.get(2).bitmap);
        click(make, R.id.reverse);
        float[] values = new float[9];
        items.get(2).matrix.getValues(values);
        // values[0] is the matrix's x-scale entry; a negative value means the copy was mirrored
        // horizontally.
        assertTrue(values[0] < 0);
        click(make, R.id.down);
        // down moves the copy one layer lower, from index 2 to index 1 of the bank.
        assertSame(items.get(2), new ArrayList<>(stickers.getBank().values()).get(1));
        click(make, R.id.cancel);
        // After cancel the bank holds exactly the two original stickers, in their original order.
        assertEquals(Arrays.asList(items.get(0), items.get(1)), new ArrayList<>(stickers.getBank().values()));
        click(make, R.id.make_delete);
        assertTrue(stickers.getBank().isEmpty());
        click(make, R.id.make_delete);
        // A delete on an already empty layer does not fail silently; it shows a dialog containing
        // kkry.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.kkry).isShown());

        caption("一");
        click(make, R.id.change_text);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.text_edit);
        assertEquals("一", edit.getText().toString());
        edit.setText("二");
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        assertEquals("二", ((TextStickerView2) make.findViewById(R.id.text_stick)).getTextBank().values().iterator().next().getmText());

        // Each size_set press moves to the next height-to-width ratio in the order 0.8, 1.25, 1;
        // for example a 360px wide canvas should become 288px tall first. The wait for layout is
        // needed because the new size applies only after a layout pass.
        for (float ratio : new float[]{0.8f, 1.25f, 1f}) {
            click(make, R.id.size_set);
            waitFor(() -> !canvas.isLayoutRequested());
            assertEquals(ratio, (float) canvas.getHeight() / canvas.getWidth(), 0.01f);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views can be
        // found and clicked straight away.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A tap, a frame after the last one (ButterKnife ignores a second click within the same frame). */
    private static void click(Activity activity, int id) {
        // Idling the main looper also runs whatever the previous click posted before the next
        // click lands.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private void caption(String text) {
        click(make, R.id.add_text);
        // The latest dialog is the one add_text has just shown; its text_ok button places the
        // caption on the canvas.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_edit)).setText(text);
        dialog.findViewById(R.id.text_ok).performClick();
    }

    /** Presses next and waits out the making dialog: MAKE_FINISH opens. */
    private Intent next() {
        click(make, R.id.make_next);
        // peek leaves the intent queued and get consumes it, so the loop can poll while making is
        // still running in the background.
        waitFor(() -> shadowOf(make).peekNextStartedActivity() != null);
        Intent intent = shadowOf(make).getNextStartedActivity();
        assertEquals("MAKE_FINISH", intent.getStringExtra("fragmentName"));
        return intent;
    }

    private static Bitmap picture(Intent result) {
        // The made picture travels as PNG bytes in image_bitmap; if that extra is missing,
        // png.length throws.
        byte[] png = result.getByteArrayExtra("image_bitmap");
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private void menu(String title) {
        click(make, R.id.photo);
        // The photo button shows a popup whose content is a ListView of MenuItems. Every entry
        // whose title matches is clicked; if none matches, nothing happens and no error is raised.
        ListView list = (ListView) shadowOf(make.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** Answers the album with a 60x60 photo of one colour, or cancels it. */
    private static void pick(Activity activity, Integer color) throws Exception {
        // The screen opens the album on its own, so the test polls for that start before answering
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent album = shadowOf(activity).getNextStartedActivity();
        if (color == null) {
            // Cancelling sends no data intent; the screen must cope with an empty result.
            shadowOf(activity).receiveResult(album, Activity.RESULT_CANCELED, null);
            return;
        }
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The photo is handed over as a file Uri to a PNG written at full quality, so the colour
        // survives unchanged.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static String toast() {
        // The toast uses a custom layout whose toast_info view holds the text; this throws if no
        // toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_info)).getText().toString();
    }

    /**
     * Counts pixels whose ARGB equals the colour exactly, scanning every column and row; blended
     * edge pixels are not counted.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }
}
