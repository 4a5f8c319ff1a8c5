/*
 * Fills a RecyclerView with home-screen channel cards, one per Channel and no footer, all using
 * the tv_card_home layout. Binding sets the name, loads the image with Picasso over a placeholder
 * colour picked from the position, and toggles a pay badge from PlayerState flags. Taps on premium
 * channels first try the shared MainActivity.rewardedAd and then Unity Ads before reporting the
 * position to the ItemClickListener. The rewarded ad is cleared once shown and reloaded when
 * dismissed.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

import app.config.PlayerState;
import app.interfaces.ItemClickListener;
import app.tv.core.common.item.Channel;
import app.util.AppUtils;
import nemosofts.one.tv.app.Activity.MainActivity;

public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.CardViewHolder> {

    /**
     * Held by reference, not copied, so changes to the list appear after notifyDataSetChanged.
     */
    private List<Channel> items;
    private ItemClickListener listener;
    private Context context;
    /**
     * Used only to resolve image URLs with the "home" argument.
     */
    private AppUtils store;

    public HomeCardAdapter(Context context, List<Channel> items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.store = new AppUtils(context);
    }

    @Override
    public int getItemCount() {
        // The count equals the list size, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final CardViewHolder viewHolder, int position) {
        Channel item = items.get(position);
        viewHolder.title.setText(item.getName());

        // Placeholder colour cycles through news1..news5 by position.
        int k = 1;
        // Same as k = position % 5 + 1; for example, position 6 gives 2 and position 9 gives 5.
        for (int i = 1; i < position + 1; i++) {
            k++;
            if (k > 5) {
                k = 1;
            }
        }
        String IMG = this.store.getImageUrl(item.getImage(),"home");
        // An empty URL is replaced by the non-empty string "null" because Picasso does not accept
        // an empty path.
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
        
        // The badge is visible only for premium channels when subscribed and not on trial. Each
        // branch sets visibility explicitly so a recycled holder never keeps a stale badge.
        if (PlayerState.isSubscribed){
            if (PlayerState.isTrial) {
                viewHolder.payBadge.setVisibility(View.GONE);
            }else{
                if(item.getType().equals("premium")) {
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
                // item is the channel bound to this holder. The position passed to the listener is
                // read at click time and can be RecyclerView.NO_POSITION if the row has been
                // removed.
                if (item.getType().equals("premium")) {
                    if (MainActivity.rewardedAd != null) {
                        // Requires an Activity context to show the ad.
                        Activity activityContext = (Activity) context;
                        MainActivity.rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // The item opens only after the reward is earned; dismissing the
                                // ad first opens nothing.
                                listener.onItemClick(viewHolder.getAdapterPosition());
                            }
                        });
                        MainActivity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("TAG", "Ad was dismissed.");
                                // Load the next rewarded ad.
                                AdRequest adRequest = new AdRequest.Builder().build();
                                // Reloads with PlayerState.paymentSecret as the ad unit id. On
                                // failure rewardedAd stays null, and later taps use the Unity Ads
                                // or direct path.
                                RewardedAd.load(context, PlayerState.paymentSecret, adRequest, new RewardedAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        Log.d("TAG", loadAdError.getMessage());
                                        MainActivity.rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(RewardedAd rewardedAd) {
                                        // Stored in the static field so the next premium tap, in
                                        // this or any adapter reading MainActivity.rewardedAd, can
                                        // show it.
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
                        Activity activityContext = (Activity) context;
                        // Unity Ads is shown and the item opened in the same tap, without waiting
                        // for the ad's outcome.
                        UnityAds.show(activityContext);
                        listener.onItemClick(viewHolder.getAdapterPosition());
                    } else {
                        Log.d("TAG", "The rewarded ad wasn't ready yet.");
                        // With no ad ready, the premium channel still opens.
                        listener.onItemClick(viewHolder.getAdapterPosition());
                    }
                } else {
                    listener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only one layout is used, so viewType is ignored.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_card_home, parent, false);
        return new CardViewHolder(view);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RoundedImageView image;
        private RelativeLayout payBadge;

        /**
         * The tv_card_home layout must contain views with the ids text, image and pay; a missing
         * one leaves its field null and binding fails.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
            payBadge = itemView.findViewById(R.id.pay);
        }
    }
}
