/*
 * Builds swipeable banner pages, one per BannerItem, each showing the item's title, description,
 * total and image. Every page also starts a BackgroundLoadTask that fetches the same image as a
 * Bitmap off the main thread, takes a dark colour from it with Palette and paints a gradient onto
 * the page background. Tapping the image copies the whole list into the shared
 * PlayerState.categories and opens Banner_Activity at that page's index.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.tiagosantos.enchantedviewpager.EnchantedViewPagerAdapter;
import com.yacine.tv.yalla.live.R;

import java.util.ArrayList;

import app.config.PlayerState;
import app.tv.core.common.item.BannerItem;
import app.util.AppUtils;
import nemosofts.one.tv.app.Activity.Banner_Activity;

public class BannerPagerAdapter extends EnchantedViewPagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private AppUtils store;
    private ArrayList<BannerItem> items;

    public BannerPagerAdapter(Context context, ArrayList<BannerItem> items) {
        super(items);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.store = new AppUtils(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed, so after
        // notifyDataSetChanged all pages are destroyed and rebuilt from items.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View hView = inflater.inflate(R.layout.layout_home_banner, view, false);

        TextView tv_name = hView.findViewById(R.id.tv_home_banner);
        TextView tv_desc = hView.findViewById(R.id.tv_home_banner_desc);
        TextView tv_total = hView.findViewById(R.id.tv_home_banner_total);
        ImageView iv = hView.findViewById(R.id.iv_home_banner);
        ImageView iv3 = hView.findViewById(R.id.iv3);
        View view_back = hView.findViewById(R.id.view_home_banner);
        iv3.setColorFilter(Color.WHITE);

        tv_name.setText(items.get(position).getTitle());
        tv_desc.setText(items.get(position).getDescription());
        // The count gets a " tv" suffix, so a total of 12 reads "12 tv".
        tv_total.setText(items.get(position).getTotal()+" tv");
        Picasso.get().load(items.get(position).getImage()).placeholder(R.color.news1).into(iv);

        // Runs once per page instantiation, so a page that is rebuilt downloads its image again.
        BackgroundLoadTask backgroundLoadTask = new BackgroundLoadTask(view_back,tv_name);
        backgroundLoadTask.execute(items.get(position).getImage());

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Banner_Activity.class);
                intent.putExtra("pos", position);
                // Clearing before addAll leaves the shared list holding exactly this adapter's
                // items in order, so "pos" indexes into it correctly.
                PlayerState.categories.clear();
                PlayerState.categories.addAll(items);
                // Needed because context is only known to be a Context, and starting an activity
                // from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // Tags the page with a fixed prefix plus its position so the page can be found by tag
        // later.
        hView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        view.addView(hView);
        return hView;
    }


    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }


    // Loads the banner image and tints the background view from its palette.
    public class BackgroundLoadTask extends AsyncTask<String, String, String> {
        Bitmap bitmap;
        View mView;

        BackgroundLoadTask(View view,TextView textView) {
            this.mView = view;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure is printed and leaves bitmap null, but onPostExecute still runs.
                bitmap = store.getBitmapFromURL(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            try {

                // Runs on the main thread; if bitmap is null or Palette fails, the exception is
                // caught below and the background keeps its layout default.
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {

                        int default_value = 0x000000;
                        // Falls back to 0x000000 when the image has no dark vibrant swatch; the
                        // gradient then runs from that colour to fully transparent.
                        int dark = palette.getDarkVibrantColor(default_value);
                        mView.setBackground(store.getGradientDrawable(dark, Color.parseColor("#00000000")));
                    }
                });

                super.onPostExecute(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
