/*
 * Shows a list of channels as image cards in a RecyclerView, with one extra loading row after the
 * last channel. The constructor fixes one image size from the shared PlayerState.pageSize, and
 * onCreateViewHolder picks the card layout from PlayerState.pageIndex, so both values must be set
 * before the adapter builds its views. Binding loads each channel image with Picasso over a
 * placeholder colour and shows a pay badge by subscription state. It also routes image taps to the
 * ItemClickListener, sending premium channels first through the rewarded ad in the static
 * MainActivity.rewardedAd or a Unity ad.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.UnityAds;
import com.yacine.tv.yalla.live.R;

import java.util.ArrayList;

import app.config.PlayerState;
import app.database.DatabaseHelper;
import app.tv.core.common.item.Channel;
import app.interfaces.ItemClickListener;
import app.util.AppUtils;
import nemosofts.one.tv.app.Activity.MainActivity;

public class TvCardAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list reference as given, so its current size decides where the loading
     * row sits.
     */
    private ArrayList<Channel> items ;
    private ItemClickListener callback;
    private Context context;
    /**
     * Used as both width and height of every card image; it is computed once here, so a later
     * change to PlayerState.pageSize only applies to a new adapter.
     */
    private int itemWidth = 0;
    private AppUtils settings;
    /**
     * Most recently created loading holder, read by hideLoading; it stays null until
     * onCreateViewHolder has built a loading row.
     */
    private LoadingHolder loadingHolder;

    public TvCardAdapter(Context context, ArrayList<Channel> arrayList, ItemClickListener listener) {
        this.items = arrayList ;
        this.context = context;
        callback = listener;

        new DatabaseHelper(context);
        settings = new AppUtils(context);

        // The first argument passed to getColumnWidth is 3 for pageSize 1, 4 for pageSize 2, and 2
        // for any other value, including 0.
        if (PlayerState.pageSize != 0) {
            switch (PlayerState.pageSize) {
                case 1:
                    itemWidth = settings.getColumnWidth(3,0);
                    break;
                case 2:
                    itemWidth = settings.getColumnWidth(4,0);
                    break;
                default:
                    itemWidth = settings.getColumnWidth(2,0);
                    break;
            }
        } else {
            itemWidth = settings.getColumnWidth(2,0);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the channel count for the trailing loading row: 3 channels give 4 rows,
        // with position 3 the loading row, and an empty list still gives that one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the loading row and type 1 a channel card; onCreateViewHolder branches on
        // these same values.
        return isLastPosition(position) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof TvCardHolder) {
            final Channel channel = items.get(i);
            final TvCardHolder holder = (TvCardHolder) viewHolder;

            holder.title.setText(items.get(i).getName());
            // New square params on every bind keep recycled views at this adapter's itemWidth.
            holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));

            // placeholder colour cycles 1..5 with the position
            int iSide = 1;
            // Adds one per position and wraps after 5, so iSide ends as i % 5 + 1: position 0
            // gives 1, position 4 gives 5, position 5 wraps to 1.
            for (int s = 1; s < i +1 ; s++) {
                iSide++;
                if (iSide > 5){
                    iSide = 1;
                }
            }

            String path = settings.getImageUrl(channel.getImage(), "home");
            // Picasso rejects an empty path, so a non-empty value is used instead; it fails to
            // load and the placeholder colour stays.
            if(path.equals("")){
                path = "null";
            }
            switch (iSide) {
                case 1:
                    Picasso.get().load(path).placeholder(R.color.news1).into(holder.image);
                    break;
                case 2:
                    Picasso.get().load(path).placeholder(R.color.news2).into(holder.image);
                    break;
                case 3:
                    Picasso.get().load(path).placeholder(R.color.news3).into(holder.image);
                    break;
                case 4:
                    Picasso.get().load(path).placeholder(R.color.news4).into(holder.image);
                    break;
                case 5:
                    Picasso.get().load(path).placeholder(R.color.news5).into(holder.image);
                    break;
            }

            // The badge shows only when the user is subscribed, not on trial, and the channel type
            // is "premium"; every other case hides it.
            if(PlayerState.isSubscribed){
                if(PlayerState.isTrial){
                    holder.payBadge.setVisibility(View.GONE);
                }else{
                    if (channel.getType().equals("premium")) {
                        holder.payBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.payBadge.setVisibility(View.GONE);
                    }
                }
            } else{
                holder.payBadge.setVisibility(View.GONE);
            }

            // Taps report viewHolder.getAdapterPosition() rather than the bound index i, so the
            // position is current even if rows shifted after binding.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (channel.getType().equals("premium")) {
                        // A preloaded rewarded ad is used first; the Unity ad and the plain open
                        // are fallbacks.
                        if (MainActivity.rewardedAd != null) {
                            Activity activityContext = (Activity) context;
                            // The click is reported only once the user earns the reward, so
                            // closing the ad early does not open the channel.
                            MainActivity.rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    callback.onItemClick(viewHolder.getAdapterPosition());
                                }
                            });
                            // Registered right after show; on dismissal it loads the next rewarded
                            // ad so a later premium tap can use it.
                            MainActivity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "Ad was dismissed.");

                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    // Loads with the ad unit id held in PlayerState.paymentSecret;
                                    // the result replaces MainActivity.rewardedAd, or clears it on
                                    // failure so the fallbacks run.
                                    RewardedAd.load(context, PlayerState.paymentSecret,
                                            adRequest, new RewardedAdLoadCallback() {
                                                @Override
                                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                    // Handle the error.
                                                    Log.d("TAG", loadAdError.getMessage());
                                                    MainActivity.rewardedAd = null;
                                                }

                                                @Override
                                                public void onAdLoaded(RewardedAd rewardedAd) {
                                                    MainActivity.rewardedAd = rewardedAd;
                                                    Log.d("TAG", "Ad was loaded.");
                                                }
                                            });

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "Ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "Ad was shown.");
                                    // Clears the static slot once shown, so the same ad object is
                                    // not shown again; a new one only arrives through the load
                                    // after dismissal.
                                    MainActivity.rewardedAd = null;
                                }
                            });
                        } else if (UnityAds.isReady(PlayerState.paymentKey)) {
                            UnityAds.show((Activity) context);
                            callback.onItemClick(viewHolder.getAdapterPosition());
                        } else {
                            // With no ad ready, the premium channel still opens.
                            Log.d("TAG", "The rewarded ad wasn't ready yet.");
                            callback.onItemClick(viewHolder.getAdapterPosition());
                        }
                    } else {
                        callback.onItemClick(viewHolder.getAdapterPosition());
                    }
                }
            });
        } else if (getItemCount() == 1) {
            ((LoadingHolder) viewHolder).progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // pageIndex 0 to 3 pick the normal, card, style and image layouts, and any other value
        // falls back to normal.
        if (viewType == 1) {
            View v ;
            switch (PlayerState.pageIndex) {
                case 0:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tv_card_normal, viewGroup, false);
                    break;
                case 1:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tv_card_card, viewGroup, false);
                    break;
                case 2:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tv_card_style, viewGroup, false);
                    break;
                case 3:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tv_card_image, viewGroup, false);
                    break;
                default:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tv_card_normal, viewGroup, false);
                    break;
            }

            return new TvCardHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
            // Keeps this holder so hideLoading can reach its progress bar.
            return loadingHolder = new LoadingHolder(v);
        }
    }

    /**
     * Finds its views by id, so every card layout chosen in onCreateViewHolder needs text, image
     * and pay views.
     */
    private class TvCardHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RoundedImageView image;
        private RelativeLayout payBadge;

        private TvCardHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text);
            image = view.findViewById(R.id.image);
            payBadge = view.findViewById(R.id.pay);
        }
    }

    private static class LoadingHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter keeps each new loading holder, so hideLoading reaches the bar of its most
         * recently created loading row.
         */
        private ProgressBar progressBar;

        private LoadingHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Acts only on the loading holder most recently built by onCreateViewHolder, so it depends on
     * the loading row having been created first.
     */
    public void hideLoading() {
        loadingHolder.progressBar.setVisibility(View.GONE);
    }

    public boolean isLastPosition(int position) {
        // True only for the index one past the last channel: with 3 channels, position 3.
        return position == items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the channel, so a channel's id changes when rows move.
        return position;
    }
}
