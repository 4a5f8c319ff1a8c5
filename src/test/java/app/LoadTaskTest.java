/*
 * Runs the app's category, channel and banner load tasks against local HTTP servers and checks
 * what their listeners receive. One StubApiServer on a free loopback port serves the whole class.
 * Before each test, PlayerState.baseUrl is pointed at it, and the tasks look for the server there.
 * Each listener's onEnd copies the loaded items into a list and appends its success flag to
 * results. Each test waits in Host.waitFor until that flag is present before asserting. JUnit
 * makes a new instance per test, so results and categories start empty every time.
 */
package app;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.config.PlayerState;
import app.task.BannerLoadTask;
import app.task.CategoryLoadTask;
import app.task.ChannelLoadTask;
import app.tv.core.common.callback.BannerListener;
import app.tv.core.common.callback.CategoryListener;
import app.tv.core.common.callback.ChannelListener;
import app.tv.core.common.item.BannerItem;
import app.tv.core.common.item.Category;
import app.tv.core.common.item.Channel;
import okhttp3.OkHttpClient;
import stubs.api.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {

    private static StubApiServer server;
    private final List<String> results = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose the port, so every URL in these tests is read back through
        // server.baseUrl() rather than written out.
        server = new StubApiServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // Reset before every test because aBrokenBodyEndsWithZeroAndKeepsWhatParsed points baseUrl
        // at its own server and then stops it. Without this reset, a later test could call a
        // closed port.
        PlayerState.baseUrl = server.baseUrl();
    }

    /**
     * Starts a CategoryLoadTask and returns only once onEnd has stored a flag. The loaded
     * categories are then in categories and the flag is in results.
     */
    private void loadCategories() throws InterruptedException {
        new CategoryLoadTask(new CategoryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<Category> loaded) {
                categories.addAll(loaded);
                results.add(success);
            }
        }, new OkHttpClient()).execute();
        // Waits on results rather than on categories, because a load that yields no items still
        // records a flag and would otherwise never end the wait.
        Host.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void categoriesLoadInTheServersOrder() throws Exception {
        loadCategories();
        // "1" is the success flag that onEnd receives; the broken-body test below sees "0"
        // instead.
        assertEquals("1", results.get(0));
        assertEquals("News Sports Kids Movies Music",
                categories.stream().map(Category::getName).collect(Collectors.joining(" ")));
        assertEquals("2", categories.get(1).getId());
    }

    @Test
    public void aBrokenBodyEndsWithZeroAndKeepsWhatParsed() throws Exception {
        // A second server, again on a free loopback port, that answers every path with one fixed
        // body.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // The first object has every category field, while the second has only cid, so the
            // load fails on the second after the first has parsed.
            byte[] body = ("{\"nemosofts\":[{\"cid\":\"7\",\"category_name\":\"Docs\",\"category_image\":\"\","
                    + "\"category_image_thumb\":\"\"},{\"cid\":\"8\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        // Applies to this test only, since the @Before method resets baseUrl for the next one.
        PlayerState.baseUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        try {
            loadCategories();
        } finally {
            // Stopped in finally so the port is released even when the load or the wait throws.
            broken.stop(0);
        }
        // The failure flag comes together with the category parsed before the bad object: Docs is
        // kept and the incomplete second entry is not.
        assertEquals("0", results.get(0));
        assertEquals(1, categories.size());
        assertEquals("Docs", categories.get(0).getName());
    }

    @Test
    public void channelsOfOneCategoryLoad() throws Exception {
        List<Channel> channels = new ArrayList<>();
        new ChannelLoadTask(new ChannelListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<Channel> loaded) {
                channels.addAll(loaded);
                results.add(success);
            }
        }, new OkHttpClient()).execute("?cid=2");
        Host.waitFor(() -> !results.isEmpty());
        assertEquals("1", results.get(0));
        assertEquals("Sport Max Goal TV Arena",
                channels.stream().map(Channel::getName).collect(Collectors.joining(" ")));
        assertEquals("premium", channels.get(1).getType());
        // The stream URL carries the server's address, so it is compared against server.baseUrl()
        // rather than a fixed host.
        assertEquals(server.baseUrl() + "stream/10", channels.get(1).getUrl());
    }

    @Test
    public void bannersLoadWithTheirTotals() throws Exception {
        List<BannerItem> banners = new ArrayList<>();
        new BannerLoadTask(new BannerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<BannerItem> loaded) {
                banners.addAll(loaded);
                results.add(success);
            }
        }, new OkHttpClient()).execute();
        Host.waitFor(() -> !results.isEmpty());
        assertEquals("1", results.get(0));
        assertEquals(2, banners.size());
        assertEquals("Match day", banners.get(1).getTitle());
        // The total is the banner's channel count, given as a string.
        assertEquals("3", banners.get(1).getTotal());
        // Image URLs are built from the reported base as well, so only that address matches.
        assertEquals(server.baseUrl() + "images/banner_sports.png", banners.get(1).getImage());
    }
}
