/*
 * Launches two home screens, the newer HomeActivity and the older MainTabActivity, and polls with
 * Current.waitFor until each shows loaded content. It then saves a screenshot of the whole window
 * and prints every text found under it. Each test ends by asserting that the activity reached
 * RESUMED. The two private helpers are only the polling conditions: loaded searches nested
 * fragments for a filled list, and imagesShown walks the view tree.
 */
package com.syvodor.chaojibiaoqing;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.syvodor.chaojibiaoqing.fragment.EmotionFragment;
import com.syvodor.chaojibiaoqing.fragment.LookFragment;
import com.syvodor.chaojibiaoqing.ui.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Starts a program as its user would, against the replacement server run in-process: launches
 * its first screen, waits until the server's answers show, prints the texts on screen and writes
 * a screenshot to target/screens/&lt;program&gt;.png (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void current() throws Exception {
        // Printing the base address shows which server this run's requests go to.
        System.out.println("server on " + Current.server().base());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.emoji_list);
        // Rows are awaited first because imagesShown returns true for a list with no ImageViews
        // yet, so the second wait alone could pass on an empty feed.
        Current.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Current.waitFor(() -> imagesShown(list));
        View screen = home.getWindow().getDecorView();
        Current.screenshot(screen, new File("target/screens/current.png"));
        System.out.println(String.join("\n", Current.texts(screen)));
        assertTrue(home.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    }

    /**
     * The qualifiers fix the screen at 360x640 dp, hdpi, so this screenshot always has the same
     * size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void older() throws Exception {
        System.out.println("server on " + Current.server().base());
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // Both fragments must have rows, and loaded searches child fragment managers too, since
        // either fragment may sit inside another.
        Current.waitFor(() -> loaded(activity.getSupportFragmentManager().getFragments(), LookFragment.class)
                && loaded(activity.getSupportFragmentManager().getFragments(), EmotionFragment.class));
        View screen = activity.getWindow().getDecorView();
        Current.screenshot(screen, new File("target/screens/older.png"));
        System.out.println(String.join("\n", Current.texts(screen)));
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        // Only this test keeps its controller, which it uses here to take the activity through
        // pause, stop and destroy.
        controller.pause().stop().destroy();
    }

    /** Whether the fragments, or those they hold, have one of type whose list has rows. */
    private static boolean loaded(List<Fragment> fragments, Class<? extends Fragment> type) {
        // The first fragment of the wanted type that has a view decides the answer, so a later
        // instance of the same type is never checked. The cast assumes that view holds an
        // AbsListView with id lvBaseList.
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return ((AbsListView) fragment.getView().findViewById(R.id.lvBaseList)).getCount() > 0;
            }
            // A match anywhere in a fragment's children counts, at any depth.
            if (loaded(fragment.getChildFragmentManager().getFragments(), type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tree fails if any shown ImageView has no drawable yet; hidden ImageViews are ignored
     * because isShown is false for them.
     */
    private static boolean imagesShown(View view) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() == null) {
            return false;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and return
        // true.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!imagesShown(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }
}
