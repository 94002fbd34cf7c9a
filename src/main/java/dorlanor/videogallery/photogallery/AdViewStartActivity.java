/*
 * Runs the start screen. It asks for storage and camera permissions before calling
 * application.init, shows StartApp ads when a flag is set, and saves the screen size. It also
 * wires buttons that open the main content screen or a store listing. After the views are bound,
 * background tasks post the package name to an ad server: the start reply fills a grid of up to
 * six app icons that open store pages, and the exit reply fills a second list that AdData's static
 * fields also point to. The fetch tasks share the success field and both lists with the UI thread.
 * Back opens AdViewExitActivity instead of closing, and an ACTION_CLOSE broadcast finishes the
 * activity.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AdViewStartActivity extends Activity {

    private Activity activity;
    /**
     * Request code sent with the three-permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_CODE_READ = 2;
    MyApplicaiton application;
    /**
     * Filled by getAdDataStart on a background thread and read on the UI thread by the grid
     * adapter and click listener; AdData's static start list points at this same object.
     */
    ArrayList<AdData> arrAdDataStart = new ArrayList<AdData>();
    ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
    /**
     * Start fetch status. It stays 0 until a start reply parses with success, and while it is 0
     * showAd takes the empty branch.
     */
    int success = 0;
    String result = "";
    /**
     * Loaded by AdViewAdapter's constructor and used for every icon, so all icons blink with one
     * Animation instance.
     */
    private Animation animBlink;
    
    /**
     * The only action FirstReceiver is registered for; receiving it finishes this activity.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    RecyclerView ad_recycle_view;
    LinearLayout lin_see_all;
    LinearLayout lin_more;
    LinearLayout btnTapToStart;
    ImageView imgStart_Back;
    ImageView imgMoreApps_Back;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    TextView txt_privacyPolicy;
    /**
     * Key of the first-run flag that checkNewInstall keeps in the package-named preferences file.
     */
    private static String INSTALL_PREF = "install_pref_pqa_gallery";
    private FirstReceiver firstReceiver;
    private Context mContext;
    private SharedPreferences pref;
    /**
     * Base of the three server endpoints; each request appends a script name such as getad.php.
     */
    public static final String HOST_URL = "http://adserver.example/adservice/";
    TextView txt_nav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView call, because requesting a window feature after
        // content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTablet(getApplicationContext())) {
            setContentView(R.layout.adviewstartactivity);
        } else {
            setContentView(R.layout.adviewstartactivity);
        }

        // Both fields hold this activity; listeners and background methods use them later as the
        // context.
        mContext = this;
        activity = this;

        application = MyApplicaiton.getInstance();
        // The permissions are asked for only above API 21. On API 21 and below they are granted
        // at install, so application.init runs straight away.
        if (Build.VERSION.SDK_INT > 21) {
            if (checkPermission()) {
                application.init();
            } else {
                requestPermission();
            }
        } else {
            application.init();
        }

        // The SDK is initialised before the interstitial is shown and before the banner is
        // created.
        if(DorlaNor_Const.isActive_Flag) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            StartAppAd.showAd(this);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.startapp_banner);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The banner goes into the startapp_banner container, centred horizontally and pinned
            // to its bottom edge.
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(startAppBanner, bannerParameters);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Width and height in pixels go into the default shared preferences. commit writes
        // synchronously, so the values are stored before the views are bound.
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("screenWidth", width);
        editor.putInt("screenHeight", height);
        editor.commit();

        // Binds views and starts the network tasks. It must run after the layout is inflated,
        // because every findViewById inside it depends on that layout.
        setContentView();
    }

    /**
     * Masks the size bits of screenLayout. Large and xlarge layouts count as tablets; normal and
     * small layouts do not.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Binds the buttons, registers FirstReceiver, starts the background tasks and calls
     * AppRater.rateNow. onDestroy unregisters the receiver registered here.
     */
    private void setContentView() {
        btnTapToStart = (LinearLayout) findViewById(R.id.lin_start);
        imgStart_Back = (ImageView) findViewById(R.id.imgStart_Back);
        imgMoreApps_Back = (ImageView) findViewById(R.id.imgMoreApps_Back);

        // back_color must hold a string that Color.parseColor accepts, such as a #RRGGBB value, or
        // it throws IllegalArgumentException during onCreate.
        imgStart_Back.setColorFilter(Color.parseColor(getResources().getString(R.string.back_color)));
        imgMoreApps_Back.setColorFilter(Color.parseColor(getResources().getString(R.string.back_color)));

        btnTapToStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(AdViewStartActivity.this, AllContentActivity.class);
                // If an AllContentActivity is already in the task, CLEAR_TOP finishes the
                // activities above it rather than stacking a new copy on top.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        lin_more = (LinearLayout) findViewById(R.id.lin_more);
        lin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the SHARE_APP URI with whichever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DorlaNor_Const.SHARE_APP));
                mContext.startActivity(browserIntent);
            }
        });

        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        firstReceiver = new FirstReceiver();
        // Registered here and unregistered in onDestroy.
        registerReceiver(firstReceiver, filter);

        // Trace: on the first launch checkNewInstall returns false, so isNew is true and no
        // counter post is sent. On later launches it returns true, isNew is false, and the counter
        // task runs.
        boolean isNew = !checkNewInstall();
        if (!isNew) {
            // On API 11 and later, execute queues tasks on one serial executor, so the counter
            // post, the start fetch and the exit fetch run one after another in that order.
            new UpdateDownloadCounter().execute();
        }

        new AdDataStartFetch().execute();
        new AdDataExitFetch().execute();

        AppRater.rateNow(mContext);
    }

    // Returns whether the install flag was already set; sets it on the first run.
    private boolean checkNewInstall() {
        // Uses a preferences file named after the package, separate from the default preferences
        // that hold the screen size.
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean result = prefs.getBoolean(INSTALL_PREF, false);
        if (result == false) {
            prefs.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return result;
    }

    /**
     * Shows the grid only when the start response reported success 1 and the start list is
     * non-empty. Each call builds a new adapter and adds another item-click listener to the same
     * RecyclerView.
     */
    private void showAd() {
        boolean showAd = false;
        // Example: success 1 with an empty data array leaves the list empty, so the else branch
        // runs.
        if (success == 1 && arrAdDataStart.size() > 0) {
            showAd = true;
        }

        if (showAd) {
            txt_privacyPolicy = (TextView) findViewById(R.id.txt_start_privacy);
            // ADS_BY is parsed as HTML, so any tags in it become styled spans in the text view.
            Spanned result = Html.fromHtml(DorlaNor_Const.ADS_BY);
            txt_privacyPolicy.setText(result);

            txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(mContext, Privacy_Policy_activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);


                }
            });

            lin_see_all = (LinearLayout) findViewById(R.id.lin_see_all);
            lin_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DorlaNor_Const.SHARE_APP));
                    mContext.startActivity(browserIntent);
                }
            });

            ad_recycle_view = (RecyclerView) findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            // setLayoutFrozen(true) postpones layout requests and drops scroll calls until the
            // RecyclerView is unfrozen.
            ad_recycle_view.setLayoutFrozen(true);
            // Three columns, so the at most six start entries fill two rows.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            ad_recycle_view.setLayoutManager(mLayoutManager);

            AdViewAdapter adapter = new AdViewAdapter(mContext, arrAdDataStart);
            ad_recycle_view.setAdapter(adapter);

            // position indexes arrAdDataStart, the same list the adapter draws, so a tap opens the
            // store page of the entry shown in that cell.
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    gotoAppStore(arrAdDataStart.get(position).getApp_name(), arrAdDataStart.get(position).getPackage_name());

                }
            });
        } else {
            callWhenAdNotVisible();
        }
    }

    private void callWhenAdNotVisible() {

    }

    /**
     * Runs on a background thread and then calls showAd on the UI thread. Only this task writes
     * the success field; AdDataExitFetch calls showAd too, so showAd runs twice.
     */
    private class AdDataStartFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Network I/O has to stay off the main thread; on API 11 and later doing it there
            // throws NetworkOnMainThreadException.
            getAdDataStart();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so showAd can touch views here.
            showAd();
        }
    }

    /**
     * Fills the exit list, but its onPostExecute also calls showAd. That call builds the start
     * grid again when the start response had success 1 and the start list has entries.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAd();
        }
    }

    /**
     * Posts the package name to the download-count endpoint in the background; nothing runs on the
     * UI thread afterwards.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts packagename as a form field, parses the JSON reply and, when success is 1, appends
     * entries to arrAdDataStart. Exceptions are caught and nothing is reported.
     */
    private void getAdDataStart() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(HOST_URL + "getad.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

            // The request body is form-encoded as packagename followed by this app's package name.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // execute blocks this background thread until a reply arrives. A network failure
            // throws IOException, which is caught below and leaves the list unchanged.
            HttpResponse response = httpclient.execute(httppost);

            String result = EntityUtils.toString(response.getEntity());
            JSONObject jsonResponse = new JSONObject(result);
            // getInt throws JSONException when the key is missing or not numeric. In that case
            // success keeps its previous value.
            success = jsonResponse.getInt("success");

            if (success == 1) {
                JSONArray jArray = jsonResponse.getJSONArray("data");

                // At most six entries are kept: with ten in data, count is 6; with an empty array,
                // the loop does not run.
                int count = Math.min(6, jArray.length());
                for (int j = 0; j < count; j++) {
                    JSONObject jsonObject = jArray.getJSONObject(j);

                    // getString throws JSONException when a key is missing. Entries added before
                    // that one stay in the list; for example, if the third entry lacks app_icon,
                    // two remain.
                    String app_name = jsonObject.getString("app_name");
                    String package_name = jsonObject.getString("package_name");
                    String app_icon = jsonObject.getString("app_icon");

                    AdData objAdData = new AdData();
                    objAdData.setApp_name(app_name);
                    objAdData.setPackage_name(package_name);
                    objAdData.setApp_icon(app_icon);
                    // Entries are appended, not replaced, so a second call adds to the existing
                    // list.
                    arrAdDataStart.add(objAdData);
                    // Points AdData's static start list at this same list object on every pass.
                    AdData.setArrAdDataStart(arrAdDataStart);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    /**
     * Same request and parsing as getAdDataStart, sent to getadexit.php, filling arrAdDataExit and
     * AdData's static exit list.
     */
    private void getAdDataExit() {
        HttpClient httpclient = new DefaultHttpClient();
        final HttpPost httppost = new HttpPost(HOST_URL + "getadexit.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);

            String result = EntityUtils.toString(response.getEntity());
            JSONObject jsonResponse = new JSONObject(result);
            // The exit status stays local, so showAd reads only the start fetch's status.
            int success = jsonResponse.getInt("success");

            if (success == 1) {
                JSONArray jArray = jsonResponse.getJSONArray("data");

                // Same six-entry cap as the start list.
                int count = Math.min(6, jArray.length());
                for (int j = 0; j < count; j++) {
                    JSONObject jsonObject = jArray.getJSONObject(j);

                    String app_name = jsonObject.getString("app_name");
                    String package_name = jsonObject.getString("package_name");
                    String app_icon = jsonObject.getString("app_icon");

                    AdData objAdData = new AdData();
                    objAdData.setApp_name(app_name);
                    objAdData.setPackage_name(package_name);
                    objAdData.setApp_icon(app_icon);
                    arrAdDataExit.add(objAdData);
                    AdData.setArrAdDataExit(arrAdDataExit);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    /**
     * Posts the package name to updatedownloadcount.php and stores the raw reply in the result
     * field; network failures are caught and ignored.
     */
    private void updateDownloadCounter() {
        HttpClient httpclient = new DefaultHttpClient();
        final HttpPost httppost = new HttpPost(HOST_URL + "updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);

            result = EntityUtils.toString(response.getEntity());

        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }


    }

    /**
     * Tries the market scheme first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the https store page opens instead. The package name is
     * URI-encoded before it is appended.
     */
    private void gotoAppStore(String app_name, String package_name) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Uri.encode(package_name))));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Uri.encode(package_name))));
        }
    }

    /**
     * One advert entry holding a name, a package and an icon URL, each defaulting to the empty
     * string. The fetch methods point the static lists at the activity's own lists, so reading
     * them returns the same objects those fetches append to.
     */
    public static class AdData {
        public static ArrayList<AdData> arrAdDataStart = new ArrayList<AdData>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
        String app_name = "";
        String package_name = "";
        String app_icon = "";

        public static ArrayList<AdData> getArrAdDataStart() {
            return arrAdDataStart;
        }

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }
    }

    /**
     * An inner class because its constructor writes the outer animBlink field. It keeps the list
     * it is given by reference, so later additions appear only after the adapter is notified or
     * rebuilt.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {

        ArrayList<AdData> data = new ArrayList<AdData>();
        Context context;

        /**
         * Leaves context null and data as an empty list, so this adapter shows no items.
         */
        public AdViewAdapter() {
        }

        public AdViewAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;
            animBlink = AnimationUtils.loadAnimation(context,
                    R.anim.blink);
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false);
            return new AdViewHolderView(view);
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            AdData adData = data.get(position);

            // Picasso loads the icon URL asynchronously into the ImageView, while the blink
            // animation starts at once.
            Picasso.get().load(adData.getApp_icon()).into(holder.appicon);
            holder.appicon.startAnimation(animBlink);
            holder.appname.setText(adData.getApp_name());
            holder.appname.setTextSize(12);
            // The selected state lets the text scroll if the item layout sets marquee ellipsizing.
            holder.appname.setSelected(true);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * super is not called, so Back does not finish this screen. It opens AdViewExitActivity on
     * top, and this activity stays until an ACTION_CLOSE broadcast finishes it or the system
     * destroys it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mContext, AdViewExitActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in setContentView; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(firstReceiver);
    }

    class FirstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only ACTION_CLOSE, so this check matches every broadcast delivered
            // here.
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish();
            }
        }
    }

    /**
     * Returns true only when write storage, camera and read storage are all granted.
     */
    private boolean checkPermission() {
        int result_WRITE_STORAGE = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        int result_CAMERA = ContextCompat.checkSelfPermission(mContext, CAMERA);
        int result_READ_STORAGE = ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);
        if (result_WRITE_STORAGE == PackageManager.PERMISSION_GRANTED &&
                result_CAMERA == PackageManager.PERMISSION_GRANTED &&
                result_READ_STORAGE == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // The order of this array sets the order of grantResults: index 0 is write, 1 is camera
        // and 2 is read.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is interrupted. The chained checks call
                // init only when all three are granted; for example, a denied camera makes both
                // cameraAccepted and readAccepted false.
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = writeAccepted && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = cameraAccepted && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (readAccepted) {
                        application.init();
                    }
                }

                break;
        }
    }
}
