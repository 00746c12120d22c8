import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.syvodor.chaojibiaoqing.MainTabActivity;
import com.syvodor.chaojibiaoqing.OlderServer;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.fragment.EmotionFragment;
import com.syvodor.chaojibiaoqing.fragment.LookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Starts a program under Robolectric against the replacement server: prints the texts of its
 * first screen and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Start {

    /** The older code set: MainTabActivity, square tab loaded. */
    @Test
    public void older() throws Exception {
        System.out.println("older: server on " + OlderServer.SERVER.base());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        OlderServer.waitFor(() -> loaded(activity, LookFragment.class) && loaded(activity, EmotionFragment.class));
        List<String> texts = OlderServer.texts(decor);
        System.out.println("older: visible texts " + texts);
        screenshot(decor, "older");
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    }

    /** Whether the activity holds a fragment of type whose list has rows. */
    private static boolean loaded(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return ((AbsListView) fragment.getView().findViewById(R.id.lvBaseList)).getCount() > 0;
            }
        }
        return false;
    }

    private static void screenshot(View decor, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": screenshot " + file.getAbsolutePath());
    }
}
