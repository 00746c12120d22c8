/*
 * Boots the in-process server, launches HomepageActivity through Robolectric's full lifecycle,
 * then goes two fragment levels down to the SquareFrag1 list and waits until it has real rows
 * before capturing anything. It prints the server's address and every visible text under the decor
 * view, renders the whole decor into an ARGB bitmap, and ends by asserting that the activity is
 * still RESUMED. The server is shared state for the whole run, so it is stopped in the finally
 * block whatever happens in between.
 */
package com.landeno.bucketdiagram;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.landeno.bucketdiagram.homepage.HomepageActivity;
import com.landeno.bucketdiagram.square.view.SquareControllerFragment;
import com.landeno.bucketdiagram.square.view.SquareFrag1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.Main;

/**
 * Starts the program: the replacement server in-process, then HomepageActivity under Robolectric
 * as the host. Once the first screen has loaded it prints the texts on screen and writes
 * target/screens/bucketdiagram.png. Run: mvn -B -pl bucketdiagram -am test -Dtest=Start
 * -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Main server = Screen.startServer();
        try {
            // setup() drives create, start, resume and visibility, so the views exist and the
            // first loads have begun before the fragment lookup.
            ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class).setup();
            HomepageActivity activity = controller.get();
            // SquareFrag1 is a child of SquareControllerFragment, so it is looked up in that
            // fragment's child manager, not in the activity's.
            SquareFrag1 square = Screen.fragment(Screen.fragment(activity.getSupportFragmentManager(),
                    SquareControllerFragment.class).getChildFragmentManager(), SquareFrag1.class);
            // All three checks are needed: a bound adapter with items can still have no laid-out
            // children, and that would give an empty screenshot.
            Screen.await(() -> square.rv != null && square.rv.getAdapter().getItemCount() > 0 && square.rv.getChildCount() > 0);
            Screen.idle(1500);

            View decor = activity.getWindow().getDecorView();
            System.out.println("bucketdiagram on " + server.base() + ", home screen shows:");
            for (String text : Screen.texts(decor)) {
                System.out.println("  " + text);
            }
            // The decor must already be measured, because a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/bucketdiagram.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
            assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        } finally {
            server.stop();
        }
    }
}
