/*
 * Fills a RecyclerView with channel cards plus one loading footer after the last channel. Card
 * size, card layout and badge visibility all come from static PlayerState fields, read at
 * construction, holder creation or binding time. Each card loads its image with Picasso over a
 * rotating placeholder colour. A tap on a premium channel goes through a rewarded ad before the
 * ItemClickListener gets the clicked position. The rewarded ad lives in the static
 * MainActivity.rewardedAd, which this adapter shows, clears once shown and reloads on dismissal.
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
import app.interfaces.ItemClickListener;
import app.tv.core.common.item.Channel;
import app.util.AppUtils;
import nemosofts.one.tv.app.Activity.MainActivity;

public class CardAdapter extends RecyclerView.Adapter {

    private ArrayList<Channel> items;
    private ItemClickListener listener;
    private Context context;
    private AppUtils store;
    private int itemWidth=0;

    public CardAdapter(Context context, ArrayList<Channel> items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        new DatabaseHelper(context);
        this.store = new AppUtils(context);
        // pageSize picks the column count: 0 gives 2, 1 gives 3, 2 gives 4 and anything else 2.
        // The width is computed once here, so a later pageSize change needs a new adapter.
        if (PlayerState.pageSize == 0) {
            itemWidth = store.getColumnWidth(2, 0);
        } else if (PlayerState.pageSize == 1) {
            itemWidth = store.getColumnWidth(3, 0);
        } else if (PlayerState.pageSize == 2) {
            itemWidth = store.getColumnWidth(4, 0);
        } else {
            itemWidth = store.getColumnWidth(2, 0);
        }
    }

    // One extra item at the end for the loading footer.
    @Override
    public int getItemCount() {
        // For example, 10 channels give 11 rows: positions 0 to 9 are channels and 10 is the
        // footer. An empty list still yields one row, the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Footer rows are type 0 and channel rows type 1; onCreateViewHolder relies on exactly
        // these two values.
        if (isFooterPosition(position)){
            return 0;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardAdapter.ItemViewHolder) {
            Channel channel = items.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.title.setText(this.items.get(position).getName());

            // Using the same value for width and height keeps the image square at the column width
            // chosen in the constructor.
            viewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));

            // Placeholder colour cycles through news1..news5 by position.
            int k = 1;
            // Equivalent to k = position % 5 + 1: position 0 gives 1, 4 gives 5, 5 wraps to 1 and
            // 7 gives 3.
            for (int i = 1; i < position + 1; i++) {
                k++;
                if (k > 5) {
                    k = 1;
                }
            }

            String IMG = this.store.getImageUrl(channel.getImage(),"home");
            // Picasso does not accept an empty path, so an empty URL is swapped for the non-empty
            // string "null" before loading.
            if (IMG.equals("")){
                IMG = "null";
            }
            switch (k) {
                case 1:
                    Picasso.get().load(IMG).placeholder(R.color.news1).into(viewHolder.image);
                    break;
                case 2:
                    Picasso.get().load(IMG).placeholder(R.color.news2).into(viewHolder.image);
                    break;
                case 3:
                    Picasso.get().load(IMG).placeholder(R.color.news3).into(viewHolder.image);
                    break;
                case 4:
                    Picasso.get().load(IMG).placeholder(R.color.news4).into(viewHolder.image);
                    break;
                case 5:
                    Picasso.get().load(IMG).placeholder(R.color.news5).into(viewHolder.image);
                    break;
            }
            // The badge shows only when isSubscribed is true, isTrial is false and the channel
            // type is "premium". Every branch sets visibility explicitly, which matters because
            // recycled holders keep their last visibility.
            if (PlayerState.isSubscribed){
                if (PlayerState.isTrial) {
                    viewHolder.payBadge.setVisibility(View.GONE);
                }else{
                    if(channel.getType().equals("premium")) {
                        viewHolder.payBadge.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.payBadge.setVisibility(View.GONE);
                    }
                }
            }else{
                viewHolder.payBadge.setVisibility(View.GONE);
            }

            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type check uses the channel captured at bind time. The reported position
                    // is read from the holder at click time, so it reflects moves since binding
                    // and can be RecyclerView.NO_POSITION if the row was removed.
                    if (channel.getType().equals("premium")) {
                        if (MainActivity.rewardedAd != null) {
                            // The cast requires the adapter to be constructed with an Activity
                            // context.
                            Activity activityContext = (Activity) context;
                            MainActivity.rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // With a rewarded ad loaded, the item opens only when the user
                                    // earns the reward; closing the ad early opens nothing.
                                    listener.onItemClick(holder.getAdapterPosition());
                                }
                            });
                            MainActivity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    Log.d("TAG", "Ad was dismissed.");
                                    // Load the next rewarded ad.
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    // PlayerState.paymentSecret is passed as the ad unit id. A
                                    // failed load leaves rewardedAd null, so the next premium tap
                                    // falls through to Unity Ads or opens directly.
                                    RewardedAd.load(context, PlayerState.paymentSecret, adRequest, new RewardedAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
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
                                    // Called when ad fails to show.
                                    Log.d("TAG", "Ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d("TAG", "Ad was shown.");
                                    // Don't forget to set the ad reference to null so you
                                    // don't show the ad a second time.
                                    MainActivity.rewardedAd = null;
                                }
                            });
                        } else if (UnityAds.isReady(PlayerState.paymentKey)) {
                            // The Unity Ads path shows the ad and opens the item at once, without
                            // waiting for the ad to finish or grant a reward.
                            Activity activityContext = (Activity) context;
                            UnityAds.show(activityContext);
                            listener.onItemClick(holder.getAdapterPosition());
                        } else {
                            // With no ad available, the premium item opens anyway.
                            Log.d("TAG", "The rewarded ad wasn't ready yet.");
                            listener.onItemClick(holder.getAdapterPosition());
                        }
                    } else {
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }else {
            // With an empty list the footer is the only row, and its progress bar, already hidden
            // by LoadingViewHolder, is kept hidden.
            if (getItemCount()==1){
                ((LoadingViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            // pageIndex chooses among four card layouts and falls back to tv_card_normal. It is
            // read only when a holder is created, so holders that already exist keep their layout.
            switch (PlayerState.pageIndex) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_card_normal, parent, false);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_card_card, parent, false);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_card_style, parent, false);
                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_card_image, parent, false);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_card_normal, parent, false);
                    break;
            }
            return new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new CardAdapter.LoadingViewHolder(view);
        }
    }

    /**
     * True only when position == items.size(), the single slot past the last channel.
     */
    public boolean isFooterPosition(int position) {
        if (position == items.size()) {
            return true;
        }
        return false;
    }

    /**
     * Every card layout chosen in onCreateViewHolder must provide views with the ids text, image
     * and pay, because all four are looked up the same way.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RoundedImageView image;
        private RelativeLayout payBadge;

        private ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
            payBadge = itemView.findViewById(R.id.pay);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        private LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            // The footer starts hidden, and nothing in this adapter makes it visible.
            progressBar.setVisibility(View.GONE);
        }
    }

}
