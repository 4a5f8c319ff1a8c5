/*
 * Builds the home screen from three lists that the activity owns and its adapters share: the
 * banners in a ViewPager, the channels in a horizontal row, and the categories in a vertical list.
 * onCreate fills in the API base if it is empty and starts loading a rewarded ad, then starts the
 * three loads on one OkHttp client. Each load's onEnd fills its list and notifies its adapter on
 * the main thread. Tapping a category reloads the channel row for it, and tapping a channel opens
 * the player with the row as the playlist.
 */
package nemosofts.one.tv.app.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yacine.tv.yalla.live.R;

import java.util.ArrayList;

import app.adapter.BannerPagerAdapter;
import app.adapter.HomeCardAdapter;
import app.adapter.NativeAdAdapter;
import app.config.PlayerLauncher;
import app.config.PlayerState;
import app.interfaces.ItemClickListener;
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

/**
 * The home screen: the banners, a row of channels and the categories, with an ad slot after every
 * three categories while ads are on.
 */
public class MainActivity extends Activity implements ItemClickListener, NativeAdAdapter.OnCategoryClickListener {

    /**
     * Static, so other classes and tests can reach it without an instance. It holds the last
     * loaded rewarded ad, or null after a failed load.
     */
    public static RewardedAd rewardedAd;

    /**
     * One client is shared by every load this activity starts.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * These lists are passed to the adapters by reference, so they must only be changed on the
     * main thread and followed by a notify call.
     */
    private final ArrayList<BannerItem> banners = new ArrayList<>();
    private final ArrayList<Channel> channels = new ArrayList<>();
    private final ArrayList<Category> categories = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;
    private HomeCardAdapter channelAdapter;
    private NativeAdAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // An address set before this point wins, and the string resource is used only when none is
        // set.
        if (PlayerState.baseUrl.isEmpty()) {
            PlayerState.baseUrl = getString(R.string.api_url);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // This loads asynchronously, and the callback sets or clears the static rewardedAd.
        RewardedAd.load(this, PlayerState.paymentSecret, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("TAG", loadAdError.getMessage());
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }
        });

        bannerAdapter = new BannerPagerAdapter(this, banners);
        ((ViewPager) findViewById(R.id.pager_banner)).setAdapter(bannerAdapter);

        RecyclerView channelList = findViewById(R.id.rv_home);
        channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        channelAdapter = new HomeCardAdapter(this, channels, this);
        channelList.setAdapter(channelAdapter);

        RecyclerView categoryList = findViewById(R.id.rv_category);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new NativeAdAdapter(this, categories, this);
        categoryList.setAdapter(categoryAdapter);

        // Each banner is appended whatever the success flag says, so a failed load still shows any
        // banners parsed before the error.
        new BannerLoadTask(new BannerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<BannerItem> loaded) {
                banners.addAll(loaded);
                bannerAdapter.notifyDataSetChanged();
            }
        }, client).execute();

        // Fills the home row with all channels; category taps later replace this list.
        loadChannels("?channels");

        // Posted before the list is attached, so it runs after the first layout, which creates the
        // progress footer that hideProgress hides.
        categoryList.post(() -> new CategoryLoadTask(new CategoryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<Category> loaded) {
                // With ads on, a null is inserted before each category whose index is a positive
                // multiple of 3. For example, 7 categories become c0 c1 c2 null c3 c4 c5 null c6,
                // which is 9 entries, and each null marks an ad slot. With ads off, the list is
                // just the categories.
                for (int i = 0; i < loaded.size(); i++) {
                    if (PlayerState.adsEnabled && i > 0 && i % 3 == 0) {
                        categories.add(null);
                    }
                    categories.add(loaded.get(i));
                }
                categoryAdapter.notifyDataSetChanged();
                categoryAdapter.hideProgress();
            }
        }, client).execute());
    }

    private void loadChannels(String query) {
        new ChannelLoadTask(new ChannelListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<Channel> loaded) {
                // Clearing first makes each load replace the row instead of adding to it, so the
                // row shows whichever load finished last.
                channels.clear();
                channels.addAll(loaded);
                channelAdapter.notifyDataSetChanged();
            }
        }, client).execute(query);
    }

    @Override
    public void onItemClick(int position) {
        // The home row has no title, so the player receives an empty one along with the full row
        // as its playlist.
        PlayerLauncher.startPlayer(this, "", position, channels);
    }

    @Override
    public void onCategoryClick(Category category, int position) {
        // For example, a category with id 5 reloads the row with "?cid=5".
        loadChannels("?cid=" + category.getId());
    }

    @Override
    protected void onDestroy() {
        // The adapter's native ads are released before the activity finishes being destroyed.
        categoryAdapter.destroyUnifiedAds();
        super.onDestroy();
    }
}
