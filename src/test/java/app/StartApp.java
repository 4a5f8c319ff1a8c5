/*
 * The steps depend on their order: the server is already listening when MainActivity starts
 * loading, Picasso's provider exists before any image request, and both lists are filled before
 * the screen is read. The server is stopped in finally whichever step fails.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.yacine.tv.yalla.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import nemosofts.one.tv.app.Activity.MainActivity;
import stubs.api.StubApiServer;

/**
 * Starts the app as its users do: `mvn test -Dtest=StartApp`. It runs the stub API server at the
 * app's api_url setting, does the host's part, launches MainActivity, prints what the home screen
 * shows and writes target/home.png. The default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String apiUrl = RuntimeEnvironment.getApplication().getString(R.string.api_url);
        // A URL without an explicit port gives -1 here, which the socket address rejects, so
        // api_url has to name its port.
        StubApiServer server = new StubApiServer(Uri.parse(apiUrl).getPort());
        try {
            // Robolectric does not create the manifest's content providers by itself, so Picasso's
            // provider is set up here, before the activity asks for any image.
            Robolectric.setupContentProvider(PicassoProvider.class);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView categories = main.findViewById(R.id.rv_category);
            // Waits until the category list holds more than one item and the home list at least
            // one, which shows that server data has reached both adapters.
            Host.waitFor(() -> categories.getAdapter().getItemCount() > 1
                    && ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter().getItemCount() > 0);
            long end = System.currentTimeMillis() + 2000;
            // Then two more seconds pass inside Host.waitFor before the screen is read.
            Host.waitFor(() -> System.currentTimeMillis() > end);

            View screen = main.getWindow().getDecorView();
            print(screen);
            // The size comes from the decor view's layout under the w400dp-h800dp qualifiers.
            // NATIVE graphics mode is what makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory; FileOutputStream throws if
            // target does not exist there.
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first in child order and prints each shown TextView with non-empty
     * text, including subclasses such as buttons. A TextView is never a ViewGroup, so its own
     * children are not visited.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
