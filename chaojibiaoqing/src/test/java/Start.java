import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvodor.chaojibiaoqing.MainTabActivity;
import com.syvodor.chaojibiaoqing.OlderServer;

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
        OlderServer.waitFor(() -> OlderServer.texts(decor).stream().anyMatch(t -> t.startsWith("猫咪表情包")));
        List<String> texts = OlderServer.texts(decor);
        System.out.println("older: visible texts " + texts);
        screenshot(decor, "older");
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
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
