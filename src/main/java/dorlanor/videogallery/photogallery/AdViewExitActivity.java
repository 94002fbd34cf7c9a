/*
 * Reads the exit ad list once in onCreate and uses it for both the grid cells and the tap handler,
 * so a grid position always indexes the same list. ItemClickSupport turns a tap on a cell into
 * that position, which opens the store page for the ad's package. The two buttons share one
 * handler, and both close this screen.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.AdViewStartActivity.AdData;

/**
 * Asked on back from the start screen: shows the exit ads in the start screen's grid and asks
 * whether to leave. Yes closes the start screen through ACTION_CLOSE; no returns to it.
 */
public class AdViewExitActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android refuses window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adviewexitactivity);

        // The list is final so the anonymous adapter and listener can capture it. Changes made to
        // it after this point are not announced to the adapter.
        final ArrayList<AdData> ads = AdData.getArrAdDataExit();
        RecyclerView ad_recycle_view = (RecyclerView) findViewById(R.id.ad_recycle_view);
        ad_recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
        ad_recycle_view.setAdapter(new RecyclerView.Adapter<AdViewHolderView>() {
            @Override
            public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdViewHolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false));
            }

            @Override
            public void onBindViewHolder(AdViewHolderView holder, int position) {
                // Picasso loads the icon off the main thread. A new request into the same
                // ImageView replaces the earlier one, so a recycled cell never ends up with a
                // stale icon.
                Picasso.get().load(ads.get(position).getApp_icon()).into(holder.appicon);
                holder.appname.setText(ads.get(position).getApp_name());
            }

            @Override
            public int getItemCount() {
                return ads.size();
            }
        });
        ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Uri.encode escapes the package name inside the query. startActivity throws
                // ActivityNotFoundException when no installed app handles market: links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Uri.encode(ads.get(position).getPackage_name()))));
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only OK sends ACTION_CLOSE, so the start screen closes too. Cancel skips the broadcast
        // and just finishes, which returns to the start screen.
        if (v.getId() == R.id.btn_ok) {
            sendBroadcast(new Intent(AdViewStartActivity.ACTION_CLOSE));
        }
        finish();
    }
}
