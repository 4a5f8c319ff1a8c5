/*
 * Feeds a RecyclerView with category cards, native ad slots and one trailing progress row, and
 * fetches the ads that fill those slots. The constructor starts AdMob and Facebook native ad
 * loading unless PlayerState.isTrial is set, and each network's success callback sets adLoaded and
 * rebinds the whole list. getItemViewType maps each position to a footer, ad-slot or category
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Category
 * rows load their image through Picasso twice: once into the image view, and once into a target
 * whose Palette result tints the title and a color view. Each ad holder is filled once, with a
 * Facebook ad if one is available and otherwise a random AdMob ad.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PlayerState;
import app.tv.core.common.item.Category;
import app.util.AppUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yacine.tv.yalla.live.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, where a null entry marks an ad slot. Its size decides where the footer sits.
     */
    private ArrayList<Category> categories;
    private Context context;
    private OnCategoryClickListener categoryClickListener;
    private AppUtils urlBuilder;
    /**
     * Set by whichever ad network succeeds. The ad branch of onBindViewHolder does nothing while
     * it is false, so in trial mode ad slots stay empty.
     */
    private Boolean adLoaded = false;
    /**
     * Created only in loadAds, so it stays null in trial mode. It is only reached when adLoaded is
     * true, which trial mode never sets.
     */
    private NativeAdsManager nativeAdsManager;
    private AdLoader adLoader = null;
    private ProgressViewHolder progressViewHolder;
    /**
     * Every AdMob ad that arrives is appended here, and destroyUnifiedAds walks this list.
     */
    private List<UnifiedNativeAd> unifiedAds = new ArrayList<>();
    /**
     * Cache of Facebook ads taken from the manager. It only grows while it has fewer than five
     * entries, so it never holds more than five.
     */
    private ArrayList<NativeAd> facebookAds = new ArrayList<>();

    public NativeAdAdapter(Context context, ArrayList<Category> categories, OnCategoryClickListener categoryClickListener) {
        this.categories = categories;
        this.context = context;
        this.categoryClickListener = categoryClickListener;
        this.urlBuilder = new AppUtils(context);

        // Trial mode skips ad loading entirely, leaving both ad lists empty and adLoaded false.
        if (!PlayerState.isTrial)
            loadAds();
    }


    /**
     * Starts both networks at once, each asking for up to five ads. Results arrive later through
     * the listeners, so ad slots bound before then stay empty until the next notifyDataSetChanged
     * rebinds them.
     */
    private void loadAds() {
        AdLoader.Builder builder = new AdLoader.Builder(context, PlayerState.admobNativeUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Each arriving ad triggers a full rebind, so five successful ads rebind the list
                // up to five times.
                unifiedAds.add(ad);
                adLoaded = true;
                notifyDataSetChanged();
            }
        });


        // Load failures are ignored, so ad slots stay empty unless the other network succeeds.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int adError) {
            }
        });

        adLoader = builder.build();

        adLoader.loadAds(new AdRequest.Builder().build(), 5);

        // Asks Facebook for up to five ads, which onBindViewHolder hands out one at a time through
        // nextNativeAd.
        nativeAdsManager = new NativeAdsManager(context, PlayerState.facebookNativePlacementId, 5);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                adLoaded = true;
                notifyDataSetChanged();
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        nativeAdsManager.loadAds();
    }

    /**
     * Registers each asset view of the inflated layout with the ad view, fills it from the ad,
     * then attaches the ad. The casts require the layout's views to be of these widget types.
     */
    private void bindUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide each optional asset the ad does not provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Unlike the other assets, a missing icon uses GONE, so it gives up its space instead of
        // leaving a blank gap.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

    }

    /**
     * The footer is the one extra slot that getItemCount adds past the last category. With 3
     * categories it is position 3.
     */
    public boolean isFooterPosition(int position) {
        return position == categories.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it changes whenever items shift.
        return position;
    }

    /**
     * Holds a category card's views. The palette listener reaches titleView and imageColorView
     * through this holder.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public ImageView imageColorView;
        public RelativeLayout layoutView;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cat_text);
            imageView = itemView.findViewById(R.id.cat_image);
            imageColorView = itemView.findViewById(R.id.cat_image_color);
            layoutView = itemView.findViewById(R.id.layout_cat);
        }

        /**
         * Only sets the click listener. The text and images are set by onBindViewHolder before
         * this is called.
         */
        public void bind(final Category item, final OnCategoryClickListener listener) {
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reports the row's current
                    // position, not the one it was bound at. It can be RecyclerView.NO_POSITION if
                    // the row is no longer in the adapter.
                    listener.onCategoryClick(item, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Picasso target that only passes the loaded bitmap to Palette. Failures and placeholders are
     * ignored, so the card then keeps its default colors.
     */
    static class PicassoTargetCallback implements Target {
        final RecyclerView.ViewHolder viewHolder;

        PicassoTargetCallback(NativeAdAdapter adapter, RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // Palette generation runs asynchronously and reports to the nested listener.
            Palette.from(bitmap).generate(new PalettePaletteListener(this));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        static class PalettePaletteListener implements Palette.PaletteAsyncListener {
            final PicassoTargetCallback callback;

            PalettePaletteListener(PicassoTargetCallback callback) {
                this.callback = callback;
            }

            /**
             * The casts to CategoryViewHolder hold because onBindViewHolder creates this target
             * only for category holders.
             */
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch
                        vibrantSwatch = palette.getVibrantSwatch();

                // Without a vibrant swatch, the title and color view keep the colors they already
                // had.
                if (vibrantSwatch == null) {
                    return;
                }

                ((CategoryViewHolder) callback.viewHolder).titleView.setTextColor(ColorStateList.valueOf(vibrantSwatch.getTitleTextColor()));
                ((CategoryViewHolder) callback.viewHolder).imageColorView.setBackgroundTintList(ColorStateList.valueOf(vibrantSwatch.getRgb()));

            }


        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter keeps each new progress holder, so hideProgress acts on its latest one and
         * the footer branch on the holder it binds.
         */
        private ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Its container starts empty and receives an inflated ad view the first time an ad is bound
     * into it.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout adContainer;

        private AdViewHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.rl_native_ad);
        }
    }


    @Override
    public int getItemCount() {
        // One more than the category count, for the footer. An empty list still yields 1 item: the
        // footer.
        return categories.size() + 1;
    }

    // -1 is the progress footer after the last item; null entries are ad slots offset by 1000.
    @Override
    public int getItemViewType(int position) {
        // For categories [A, null, B] the types are 0, 1001 and 2, and position 3 is the footer
        // with -1. Because a category's type equals its position, a holder is only reused at that
        // same position.
        if (isFooterPosition(position)) {
            return -1;
        }

        if (categories.get(position) == null) {
            return position + 1000;
        }

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;

        // These branches must match the types returned by getItemViewType(): -1 is the footer, 1000 and above is
        // an ad, anything else is a category.
        if (viewType == -1) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
            viewHolder = progressViewHolder = new ProgressViewHolder(v);
        } else if (viewType >= 1000) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ads, viewGroup, false);
            viewHolder = new AdViewHolder(v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_category, viewGroup, false);
            viewHolder = new CategoryViewHolder(v);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CategoryViewHolder) {
            // Null entries get an ad type, so category is non-null here.
            final Category category = categories.get(position);
            ((CategoryViewHolder) viewHolder).titleView.setText(category.getName());
            String catImage = urlBuilder.getImageUrl(category.getImage(), "home");

            // Picasso rejects an empty path, so an empty URL is replaced by a non-empty string
            // before either request.
            if (catImage.equals("")) {
                catImage = "null";
            }

            // The first request feeds PicassoTargetCallback, which tints the holder from the image
            // palette. The second request loads the same URL into imageView.
            // Picasso holds a target only weakly, so the row's view keeps this one until it loads.
            PicassoTargetCallback paletteTarget = new PicassoTargetCallback(this, viewHolder);
            viewHolder.itemView.setTag(paletteTarget);
            // This request is center-cropped to 100x100, so the palette is computed from that
            // small image rather than the full-size one.
            Picasso.get().load(catImage).centerCrop().resize(100, 100).into(paletteTarget);

            // The accent color shows as a placeholder until this second request finishes.
            Picasso.get().load(catImage).placeholder(R.color.colorAccent_Light)
                    .into(((CategoryViewHolder) viewHolder).imageView);
            ((CategoryViewHolder) viewHolder).bind(category, categoryClickListener);

        } else if (viewHolder instanceof AdViewHolder) {
            // Before either network has loaded, ad slots are left empty. The refresh from the ad
            // listeners binds them again.
            if (adLoaded) {
                AdViewHolder adViewHolder = ((AdViewHolder) viewHolder);
                // A container that already has a child is left alone, so a holder keeps showing
                // the same ad for as long as it lives.
                if (adViewHolder.adContainer.getChildCount() == 0) {
                    // The cast requires the adapter to have been given an Activity as its context.
                    LinearLayout adView = (LinearLayout) ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.layout_native_ad_fb, null);

                    com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

                    LinearLayout clickableViewsContainer = adView.findViewById(R.id.ad_unit);

                    NativeAd ad = null;

                    // Worked case: the first five empty ad containers each take the manager's next
                    // ad and cache it. From the sixth on, one of the five cached ads is picked at
                    // random, so ads repeat. If the manager returns no ad, ad stays null and the
                    // AdMob path is tried.
                    if (facebookAds.size() >= 5) {
                        ad = facebookAds.get(new Random().nextInt(5));
                    } else {
                        ad = nativeAdsManager.nextNativeAd();
                        if (ad != null) {
                            facebookAds.add(ad);
                        }
                    }

                    if (ad != null) {

                        // Set the Text.
                        nativeAdTitle.setText(ad.getAdvertiserName());
                        nativeAdBody.setText(ad.getAdBodyText());
                        nativeAdSocialContext.setText(ad.getAdSocialContext());
                        sponsoredLabel.setText(ad.getSponsoredTranslation());
                        nativeAdCallToAction.setText(ad.getAdCallToAction());
                        // When the ad has no call to action, the button is hidden but keeps its
                        // space.
                        nativeAdCallToAction.setVisibility(
                                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdIcon);
                        clickableViews.add(nativeAdMedia);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the icon, media and CTA button to listen for clicks.
                        ad.registerViewForInteraction(
                                adViewHolder.itemView,
                                nativeAdMedia,
                                nativeAdIcon,
                                clickableViews);

                        // The filled Facebook view is added only when an ad was found.
                        adViewHolder.adContainer.addView(adView);

                    } else if (unifiedAds.size() >= 5) {
                        // Inflate a layout and add it to the parent ViewGroup.
                        int adIndex = new Random().nextInt(unifiedAds.size());
                        // AdMob is used only when the Facebook path found no ad and at least five
                        // AdMob ads have arrived, otherwise the slot stays empty. The index ranges
                        // over the whole list, so with seven loaded, any of the seven can show.
                        UnifiedNativeAdView unifiedAdView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater()
                                .inflate(R.layout.layout_native_ad_admob, null);
                        bindUnifiedAd(unifiedAds.get(adIndex), unifiedAdView);

                        // Makes the ad view the container's only child, then shows the container.
                        adViewHolder.adContainer.removeAllViews();
                        adViewHolder.adContainer.addView(unifiedAdView);
                        adViewHolder.adContainer.setVisibility(View.VISIBLE);

                    }

                }
            }
        } else {
            // Only the footer reaches this branch. An item count of 1 means there are no
            // categories, so the spinner is hidden.
            if (getItemCount() == 1) {
                ((ProgressViewHolder) viewHolder).progressBar.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Destroys each collected AdMob ad. An exception from any destroy call ends the loop and is
     * only printed, and the list keeps its entries.
     */
    public void destroyUnifiedAds() {
        try {
            for (int i = 0; i < unifiedAds.size(); i++) {
                unifiedAds.get(i).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts on the bar of this adapter's most recently created progress holder.
     */
    public void hideProgress() {
        // Needs a footer holder to have been created first, because before that progressViewHolder
        // is null.
        progressViewHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * Receives a card click, with the category and its adapter position at click time.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(Category category, int position);
    }
}
