/*
 * Robolectric tests drive the real activities against one stub API server shared by the whole
 * class. startApp resets the static PlayerState and builds MainActivity. It then pumps the main
 * looper through Host.waitFor until the rewarded ad, channels, categories and banners have all
 * arrived, so every test starts from a loaded home screen. The helpers read item views and take
 * started intents. nextStarted removes the intent it returns, so a test calls it exactly once for
 * each launch it expects.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.PicassoProvider;
import com.yacine.tv.yalla.live.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.NativeAdAdapter;
import app.config.PlayerState;
import app.tv.core.common.item.Category;
import app.tv.core.common.item.Channel;
import nemosofts.one.tv.app.Activity.Banner_Activity;
import nemosofts.one.tv.app.Activity.ExoPlayerActivity;
import nemosofts.one.tv.app.Activity.MainActivity;
import nemosofts.one.tv.app.Activity.PlayerActivity;
import nemosofts.one.tv.app.Activity.WebviewActivity;
import stubs.api.StubApiServer;

/** The jobs, each as a user runs it from the home screen against the stub API server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Started once before any test and stopped after the last one.
     */
    private static StubApiServer server;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubApiServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startApp() throws Exception {
        // PlayerState is static and outlives each test, so its fields are reset before
        // MainActivity reads them. A non-empty baseUrl also keeps MainActivity from replacing it
        // with the string resource.
        PlayerState.baseUrl = server.baseUrl();
        PlayerState.pageIndex = 0;
        PlayerState.pageSize = 0;
        // Set up before the activity is built, so that image loading has its provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected counts come from the stub's data: 8 channels in the row, 7 entries in the
        // category list and 2 banner pages.
        Host.waitFor(() -> MainActivity.rewardedAd != null && count(R.id.rv_home) == 8
                && count(R.id.rv_category) == 7 && ((ViewPager) main.findViewById(R.id.pager_banner)).getAdapter().getCount() == 2);
    }

    private int count(int list) {
        // Counts adapter items, including entries not laid out on screen.
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    /** The texts that the list's item views show under the given id, in order. */
    private static List<String> texts(Activity activity, int list, int id) {
        RecyclerView view = activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        // Only attached child views are walked, so off-screen items are left out. A child without
        // that id, such as an ad slot, adds null.
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView text = view.getChildAt(i).findViewById(id);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null when the position has no laid-out holder,
        // so the row must be on screen.
        return ((RecyclerView) main.findViewById(R.id.rv_home)).findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Banner_Activity openBanner(int position) throws Exception {
        // Pages are found through the tag that the pager adapter sets on each page.
        View page = main.findViewById(R.id.pager_banner).findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        page.findViewById(R.id.iv_home_banner).performClick();
        Intent intent = nextStarted(main);
        assertEquals(Banner_Activity.class.getName(), intent.getComponent().getClassName());
        Banner_Activity banner = Robolectric.buildActivity(Banner_Activity.class, intent).setup().get();
        // Four children are expected: the banner's three channels and the loading footer, whose
        // progress bar theGridFollowsPageIndexAndPageSize checks is hidden.
        Host.waitFor(() -> ((RecyclerView) banner.findViewById(R.id.rv_banner)).getChildCount() == 4);
        return banner;
    }

    @Test
    public void bannersShowAndOpenTheirChannels() throws Exception {
        // Page 1 is the stub's second banner, and its total is shown with " tv" appended.
        View page = main.findViewById(R.id.pager_banner).findViewWithTag("ENCHANTED_VIEWPAGER_POSITION1");
        assertEquals("Match day", ((TextView) page.findViewById(R.id.tv_home_banner)).getText().toString());
        assertEquals("Every game, live", ((TextView) page.findViewById(R.id.tv_home_banner_desc)).getText().toString());
        assertEquals("3 tv", ((TextView) page.findViewById(R.id.tv_home_banner_total)).getText().toString());
        // The page's background is set asynchronously, so it is polled rather than read at once.
        Host.waitFor(() -> page.findViewById(R.id.view_home_banner).getBackground() != null);

        Banner_Activity banner = openBanner(1);
        assertEquals("Match day", ((TextView) banner.findViewById(R.id.tv_banner_title)).getText().toString());
        // Only the first three children are channels; the fourth is the footer.
        assertEquals(List.of("Sport Max", "Goal TV", "Arena"), texts(banner, R.id.rv_banner, R.id.text).subList(0, 3));
    }

    @Test
    public void aFreeChannelOpensThePlayer() {
        // Rows 0 and 2 are free and row 1 is premium, as the next test shows.
        assertEquals(List.of("News One", "World 24", "Sport Max"), texts(main, R.id.rv_home, R.id.text).subList(0, 3));
        assertEquals(View.GONE, row(0).findViewById(R.id.pay).getVisibility());
        // Tapping the third card makes index 2 current, and the playlist is the whole row of 8.
        row(2).findViewById(R.id.image).performClick();

        assertEquals(PlayerActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(2, PlayerState.currentIndex);
        assertEquals(8, PlayerState.playlist.size());
        assertEquals("Sport Max", PlayerState.playlist.get(2).getName());
    }

    @Test
    public void aPremiumChannelOpensOnceTheRewardIsEarned() throws Exception {
        // Row 1 shows its pay marker, and a tap starts no activity until the reward is earned.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.pay).getVisibility());
        row(1).findViewById(R.id.image).performClick();
        assertNull(nextStarted(main));

        // peekNextStartedActivity leaves the intent queued for the nextStarted call below.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PlayerActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("World 24", PlayerState.playlist.get(PlayerState.currentIndex).getName());
        // Waits until rewardedAd is set again, so that clearing it below tests the path without an
        // ad.
        Host.waitFor(() -> MainActivity.rewardedAd != null);

        // Without a rewarded ad, and Unity never ready, the channel opens straight away.
        MainActivity.rewardedAd = null;
        row(1).findViewById(R.id.image).performClick();
        assertNotNull(nextStarted(main));
    }

    @Test
    public void categoriesListWithAdSlotsAndFillTheRowWhenTapped() throws Exception {
        List<String> names = texts(main, R.id.rv_category, R.id.cat_text);
        assertEquals(List.of("News", "Sports", "Kids"), names.subList(0, 3));
        // Position 3 is the ad slot that MainActivity inserts before the fourth category, and it
        // has no category text.
        assertNull(names.get(3));
        assertEquals(List.of("Movies", "Music"), names.subList(4, 6));
        // The ad slot's title arrives after binding, so it is polled.
        Host.waitFor(() -> texts(main, R.id.rv_category, R.id.native_ad_title).contains("Placeholder ad 1"));

        RecyclerView categories = main.findViewById(R.id.rv_category);
        Host.waitFor(() -> categories.getChildAt(0).findViewById(R.id.cat_image_color).getBackgroundTintList() != null);
        // Child 1 is Sports. Tapping it reloads the home row with its "?cid=" query, replacing the
        // 8 channels with its 3.
        categories.getChildAt(1).findViewById(R.id.layout_cat).performClick();
        Host.waitFor(() -> count(R.id.rv_home) == 3);
        assertEquals(List.of("Sport Max", "Goal TV", "Arena"), texts(main, R.id.rv_home, R.id.text));
    }

    @Test
    public void adSlotsBoundBeforeTheFacebookAdsLoadDoNotKeepThemOut() {
        // Empties the main looper, so the task run below comes from the new adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // Six nulls make every position an ad slot. No category is clicked, so the listener can be
        // null.
        NativeAdAdapter adapter = new NativeAdAdapter(main, new ArrayList<>(Collections.nCopies(6, (Category) null)), null);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the first AdMob ad arrives; Facebook's have not
        FrameLayout parent = new FrameLayout(main);
        // Slots 0 to 4 are bound while only the first ad result has been delivered.
        for (int position = 0; position < 5; position++) {
            adapter.bindViewHolder(adapter.createViewHolder(parent, 1000 + position), position);
        }
        // Lets the remaining queued ad results be delivered.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView.ViewHolder slot = adapter.createViewHolder(parent, 1005);
        adapter.bindViewHolder(slot, 5);
        // The sixth slot, bound after all ad results have been delivered, must still get the first
        // placeholder ad.
        assertEquals("Placeholder ad 1", ((TextView) slot.itemView.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void eachPlayerButtonOpensItsScreen() {
        row(0).findViewById(R.id.image).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, nextStarted(main)).setup().get();
        assertEquals("News One", ((TextView) player.findViewById(R.id.tv_player_title)).getText().toString());
        LinearLayout buttons = player.findViewById(R.id.ll_player);
        // This is the first channel's address, which every player route must receive.
        String url = PlayerState.playlist.get(0).getUrl();

        ((Button) buttons.getChildAt(1)).performClick();
        // Children 1 to 4 are the ExoPlayer, Webview, browser and myplayer buttons in the order
        // PlayerActivity adds them. Each intent is taken right after its click.
        Intent exo = nextStarted(player);
        assertEquals(ExoPlayerActivity.class.getName(), exo.getComponent().getClassName());
        ((Button) buttons.getChildAt(2)).performClick();
        Intent web = nextStarted(player);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        ((Button) buttons.getChildAt(3)).performClick();
        Intent browser = nextStarted(player);
        // The browser route is a plain ACTION_VIEW of the stream address.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        ((Button) buttons.getChildAt(4)).performClick();
        Intent chooser = nextStarted(player);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // The captured intents are then started to check that each screen loads the same address.
        WebviewActivity webview = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) webview.findViewById(R.id.webview)).getLastLoadedUrl());
        ExoPlayerActivity exoPlayer = Robolectric.buildActivity(ExoPlayerActivity.class, exo).setup().get();
        assertEquals(url, shadowOf((android.widget.VideoView) exoPlayer.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void theGridFollowsPageIndexAndPageSize() throws Exception {
        // Set before openBanner, so Banner_Activity's onCreate sees pageSize 2 and picks 4
        // columns.
        PlayerState.pageIndex = 2;
        PlayerState.pageSize = 2;
        Banner_Activity banner = openBanner(1);
        RecyclerView grid = banner.findViewById(R.id.rv_banner);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        RoundedImageView image = grid.getChildAt(1).findViewById(R.id.image);
        assertTrue(image.isOval());
        // Each card is a quarter of the screen width in pixels; for example, 400 px would give
        // 100.
        assertEquals(banner.getResources().getDisplayMetrics().widthPixels / 4, image.getLayoutParams().width);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.pay).getVisibility());
        // Child 3 is the loading footer, hidden once the channels have arrived.
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.progressBar).getVisibility());

        // Child 2 is Arena. The playlist is the banner's channels, not the home row.
        grid.getChildAt(2).findViewById(R.id.image).performClick();
        assertEquals(PlayerActivity.class.getName(), nextStarted(banner).getComponent().getClassName());
        assertEquals("Arena", PlayerState.playlist.get(PlayerState.currentIndex).getName());
    }
}
