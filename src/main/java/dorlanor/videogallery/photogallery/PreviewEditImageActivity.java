/*
 * Full-screen viewer for one image, whose path, name and list position are read from
 * PreferenceLoader. onCreate decodes the file, binds the views and may show an interstitial ad
 * when DorlaNor_Const.isActive_Flag is set. onClick sends each toolbar tap to the matching action:
 * set wallpaper, toggle header and footer, edit, show info, share, share to WhatsApp, or delete.
 * Editing copies the image to a temp file and opens ImageEditClass. Deleting runs in an AsyncTask
 * that also updates MyApplicaiton's selection, then returns to AlbumSubPhotoActivity. onDestroy
 * empties the app's cache directory.
 */
package dorlanor.videogallery.photogallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.startapp.sdk.adsbase.StartAppAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Date;

import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.Utils.UtillConstant;
import dorlanor.videogallery.photogallery.View.TouchImageView;

public class PreviewEditImageActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rel_set_wallpaper;
    private TextView txt_title;
    private RelativeLayout rel_header;
    private RelativeLayout rel_footer;
    private RelativeLayout rel_main_content;
    private ImageView img_share;
    private ImageView img_whatsapp;
    private ImageView img_edit;
    private ImageView img_info;
    private ImageView img_delete;
    private TouchImageView img_preview;
    private RelativeLayout rel_back;
    /**
     * Can stay null if the file cannot be decoded or no path was stored. bindView and
     * TouchImageView then receive null.
     */
    private Bitmap img_original_bitmap;
    private MyApplicaiton myApplicaiton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_edit_layout);
        myApplicaiton=MyApplicaiton.getInstance();
        // An empty stored path means no image was chosen. finish() only schedules the close, so
        // the rest of onCreate, including bindView, still runs with a null bitmap.
        if(PreferenceLoader.LoadImagePathString(this).equalsIgnoreCase("")){
            Toast.makeText(this, "Please try again,Something going worng.", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            img_original_bitmap = BitmapFactory.decodeFile(PreferenceLoader.LoadImagePathString(this));
        }
        bindView();

        if (DorlaNor_Const.isActive_Flag) {
            StartAppAd.showAd(this);
        }
    }

    /**
     * Builds a non-cancelable dialog, so only the OK text closes it. The date comes from
     * File.lastModified, which is 0 for a missing file, so the dialog then shows the epoch.
     */
    public void InformationDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.information_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();

        TextView textView_d_title = (TextView) view.findViewById(R.id.txt_title_dialog);
        textView_d_title.setText("" + PreferenceLoader.LoadImageNameString(this));

        TextView txt_img_path = (TextView) view.findViewById(R.id.txt_img_path);
        txt_img_path.setText("" + PreferenceLoader.LoadImagePathString(this));

        TextView txt_img_date = (TextView) view.findViewById(R.id.txt_img_date);
        txt_img_date.setVisibility(View.VISIBLE);
        File imagePathF = new File(PreferenceLoader.LoadImagePathString(this));
        Date lastModDate = new Date(imagePathF.lastModified());
        txt_img_date.setText("" + lastModDate);

        TextView txt_img_size = (TextView) view.findViewById(R.id.txt_img_size);
        File imagePath = new File(PreferenceLoader.LoadImagePathString(this));
        // Bytes divided by 1024 twice gives MB. For example, 1,572,864 bytes becomes 1536 KB, then
        // 1.5 MB, shown as "1.5 MB". Exactly 2 MB shows as "2 MB", because the pattern drops
        // trailing zeros.
        float fileSizeInBytes = imagePath.length();
        float fileSizeInKB = fileSizeInBytes / 1024;
        float fileSizeInMB = fileSizeInKB / 1024;
        DecimalFormat df = new DecimalFormat("##.##");
        String sizeInMb = df.format(fileSizeInMB);
        txt_img_size.setText(sizeInMb + " MB");

        TextView textView_cancel = (TextView) view.findViewById(R.id.txt_register_ok);
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private void bindView() {
        rel_set_wallpaper = (RelativeLayout) findViewById(R.id.rel_set_wallpaper);
        rel_set_wallpaper.setOnClickListener(this);
        rel_header = (RelativeLayout) findViewById(R.id.rel_header);
        rel_footer = (RelativeLayout) findViewById(R.id.rel_footer);
        rel_main_content = (RelativeLayout) findViewById(R.id.rel_main_content);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_back.setOnClickListener(this);

        try {
            // Sizes the content container to the bitmap's pixel width and height. A null bitmap
            // throws here, and the catch leaves the layout's own params in place.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(img_original_bitmap.getWidth(), img_original_bitmap.getHeight());
            rel_main_content.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }

        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        img_whatsapp = (ImageView) findViewById(R.id.img_whatsapp);
        img_whatsapp.setOnClickListener(this);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        img_edit.setOnClickListener(this);
        img_info = (ImageView) findViewById(R.id.img_info);
        img_info.setOnClickListener(this);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        img_preview = (TouchImageView) findViewById(R.id.img_preview);
        // TouchImageView handles zoom and pan. Its click listener below toggles the header and
        // footer.
        img_preview.setImageBitmap(img_original_bitmap);
        img_preview.setOnClickListener(this);



        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("" + PreferenceLoader.LoadImageNameString(this));

    }


    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in bindView. The img_preview case is what lets a
        // tap hide the toolbars.
        switch (v.getId()) {
            case R.id.rel_back:
                onBackPressed();
                break;
            case R.id.rel_set_wallpaper:
                WallpaperManager wpm = WallpaperManager.getInstance(this);
                try {
                    // A picture that cannot be read or decoded leaves the wallpaper as it was.
                    Bitmap wallpaper = loadBitmap(getImageUri(PreferenceLoader.LoadImagePathString(this)).toString());
                    if (wallpaper == null) {
                        Toast.makeText(this, "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    wpm.setBitmap(wallpaper);
                    Toast.makeText(this, "Wallpaper set.", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_preview:
                // Header and footer each flip on their own, so they only stay in step if they
                // start in the same state.
                if (rel_header.getVisibility() == View.VISIBLE) {
                    rel_header.setVisibility(View.GONE);
                } else {
                    rel_header.setVisibility(View.VISIBLE);
                }
                if (rel_footer.getVisibility() == View.VISIBLE) {
                    rel_footer.setVisibility(View.GONE);
                } else {
                    rel_footer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_edit:
                openEditor(this);
                break;
            case R.id.img_info:
                InformationDialog(this);
                break;
            case R.id.img_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // Sharing needs a content URI rather than a file path, so the receiving app can
                // read the file. The authority is the package name plus ".provider" and must match
                // the FileProvider this package declares.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        new File(PreferenceLoader.LoadImagePathString(this)));
                grantUriPermission(getPackageName(), photoURI,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // Always offers a chooser, even when only one app can take the image.
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                break;
            case R.id.img_whatsapp:
                shareImageSocialApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.img_delete:
                // The delete runs off the UI thread. Its progress dialog opens in onPreExecute and
                // closes in onPostExecute.
                new DeleteImage().execute();
                break;
        }
    }

    public class DeleteImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PreviewEditImageActivity.this);
            progressDialog.setMessage("Deleting File...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Deletes the file, then drops the selection entry at the stored list position.
                // Any exception is swallowed, so onPostExecute still closes the dialog and
                // navigates back.
                File objFile = new File(PreferenceLoader.LoadImagePathString(PreviewEditImageActivity.this));
                UtillConstant.deleteFile(objFile);
                // removeSelectedImage ignores a position outside the list, so a stale stored index
                // does no harm beyond leaving the list unchanged.
                myApplicaiton.removeSelectedImage(PreferenceLoader.LoadIMAGE_POSIString(PreviewEditImageActivity.this));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Intent intent = new Intent(PreviewEditImageActivity.this, AlbumSubPhotoActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing album screen in the task, with its
            // album, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private Uri getImageUri(String path) {
        return Uri.parse("file://" + path);
    }

    /**
     * Works for any URL scheme that URLConnection supports, including file: here. Any failure to
     * connect, read or decode is logged and returns null, which callers must check. Both streams
     * are closed in finally even when decoding throws.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 8192);
            bm = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * Opens the photo editor on the picture whose path PreferenceLoader holds.
     */
    public static void openEditor(Context context) {
        // Both folders are created before the copy, because FileOutputStream fails when the parent
        // directory is missing.
        if (!UtillConstant.APP_DIRECTORY.exists()) {
            UtillConstant.APP_DIRECTORY.mkdirs();
        }
        if (!UtillConstant.TEMP_DIRECTORY.exists()) {
            UtillConstant.TEMP_DIRECTORY.mkdirs();
        }
        try {
            // A fixed file name means each edit overwrites the previous temp copy. The temp path
            // is saved only after the copy succeeds, so on failure the editor opens with whatever
            // path was stored before.
            File file = new File(UtillConstant.TEMP_DIRECTORY, "/img_test.png");
            copyFile(new File(PreferenceLoader.LoadImagePathString(context)), file);
            PreferenceLoader.SaveIMAGE_TEMP_PATHPref(file.getAbsolutePath(), context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ImageEditClass.class);
        // CLEAR_TOP reuses an ImageEditClass already in the task and closes the screens above it,
        // instead of stacking a second editor.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Copies in 1 KB chunks. The streams are closed even if read or write throws. Both files must
     * differ, or the destination is truncated before it is read.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop. Each pass writes only the len
            // bytes actually read, so a short final chunk is not padded.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public void shareImageSocialApp(String mPackage, String mAppName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File imgF = new File(PreferenceLoader.LoadImagePathString(this));
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imgF);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        // Targets the app with setPackage only when it is installed. Otherwise a toast names the
        // missing app and nothing is sent.
        if (isPackageInstalled(mPackage, this)) {
            shareIntent.setPackage(mPackage);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + mAppName, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the false case here.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time this screen is destroyed, the whole cache directory is deleted, including
        // files that other screens wrote there.
        trimCache(this);
    }

    /**
     * A missing or non-directory cache path is skipped. Any exception during deletion is
     * swallowed, so onDestroy always completes.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, so children go before their folder. It returns false at the first entry
     * that cannot be deleted and leaves the remaining entries in place. For a plain file it skips
     * the loop and simply deletes it. The directory passed in is deleted too, not just its
     * contents.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
