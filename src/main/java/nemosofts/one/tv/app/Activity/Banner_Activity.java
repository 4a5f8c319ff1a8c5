/*
 * Shows one banner's channels in a grid, with the column count set by PlayerState.pageSize. The
 * banner is read from PlayerState.categories, so that list must hold it before this starts. The
 * channels are loaded with "?bid=" and the banner's id. The loaded channels are added to the list
 * the adapter already holds. A tap hands that list and the tapped position to PlayerLauncher.
 */
package nemosofts.one.tv.app.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yacine.tv.yalla.live.R;

import java.util.ArrayList;

import app.adapter.TvCardAdapter;
import app.config.PlayerLauncher;
import app.config.PlayerState;
import app.interfaces.ItemClickListener;
import app.task.ChannelLoadTask;
import app.tv.core.common.callback.ChannelListener;
import app.tv.core.common.item.BannerItem;
import app.tv.core.common.item.Channel;
import okhttp3.OkHttpClient;

/**
 * One banner of PlayerState.categories, at the extra "pos": its title and its channels in a grid.
 */
public class Banner_Activity extends Activity implements ItemClickListener {

    private final ArrayList<Channel> channels = new ArrayList<>();
    private BannerItem banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        // The "pos" extra defaults to 0, and an index outside PlayerState.categories throws here.
        banner = PlayerState.categories.get(getIntent().getIntExtra("pos", 0));
        ((TextView) findViewById(R.id.tv_banner_title)).setText(banner.getTitle());

        // As many columns as TvCardAdapter sizes its cards for.
        int columns = PlayerState.pageSize == 1 ? 3 : PlayerState.pageSize == 2 ? 4 : 2;
        RecyclerView grid = findViewById(R.id.rv_banner);
        // pageSize 1 gives 3 columns, 2 gives 4, and any other value gives 2; for example,
        // pageSize 2 makes a 4-span grid.
        grid.setLayoutManager(new GridLayoutManager(this, columns));
        // This activity is the click listener, so positions from the adapter index into channels.
        TvCardAdapter adapter = new TvCardAdapter(this, channels, this);
        grid.setAdapter(adapter);

        // Posted before the grid is attached, so it runs after the first layout, which creates the
        // loading footer that hideLoading hides.
        grid.post(() -> new ChannelLoadTask(new ChannelListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<Channel> loaded) {
                // The success flag is not checked: on "0", whatever was parsed before the failure
                // is still shown.
                channels.addAll(loaded);
                adapter.notifyDataSetChanged();
                adapter.hideLoading();
            }
        }, new OkHttpClient()).execute("?bid=" + banner.getId()));
    }

    @Override
    public void onItemClick(int position) {
        PlayerLauncher.startPlayer(this, banner.getTitle(), position, channels);
    }
}
