/*
 * Lists device photos from MediaStore in a grid or a one-column list: every photo, or only one
 * album's when a bucket id comes in the intent. Selected photos can be edited, deleted, shared,
 * renamed, moved or copied into another album. onResume calls loadRecentImages, which rebuilds the
 * static images list, keeps earlier selections by id and passes the list to getData; getData
 * builds the grid adapter and also hands the list and SortingCallbackHandler to SortingDialogue.
 * Selection flags live on the Image objects, with countSelected, isSelectedAll and
 * isSingleSelection kept in step. Move and copy go through an album picker dialog, then an album
 * contents dialog whose paste button runs MoveToAlbum in the background.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.startapp.sdk.ads.banner.Banner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import dorlanor.videogallery.photogallery.Adapter.DialogAlbumAdapter;
import dorlanor.videogallery.photogallery.Adapter.DialogAlbumImageAdapter;
import dorlanor.videogallery.photogallery.Adapter.InnerImageSelectAdapter;
import dorlanor.videogallery.photogallery.MediaData.DialogAlbum;
import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.Utils.Constant;
import dorlanor.videogallery.photogallery.Utils.FileUtils;
import dorlanor.videogallery.photogallery.Utils.Preferenc;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.Utils.UtillConstant;
import dorlanor.videogallery.photogallery.Utils.Utills;
import dorlanor.videogallery.photogallery.View.SortingDialogue;
import dorlanor.videogallery.photogallery.callback.OnClickCallback;
import dorlanor.videogallery.photogallery.callback.SortingCallBack;
import dorlanor.videogallery.photogallery.helpers.ConstantsCustomGallery;

public class RecentPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The album contents dialog opened last; moveFileInsideDialog stores it here so that dialog's
     * back button can dismiss it.
     */
    Dialog imageDialog;
    /**
     * True for move, false for copy; set when the album contents dialog opens and read by its
     * paste button.
     */
    boolean pendingOperation;
    /**
     * Holds the last exception caught while moveFileInsideDialog builds the album contents list;
     * nothing else reads it here.
     */
    Exception lastException;
    /**
     * Folder of the album picked in the album picker, used as the destination when paste is
     * pressed.
     */
    File targetAlbumDir;
    /**
     * File of the last MediaStore row processed while building the album contents list.
     */
    File currentFile;
    /**
     * Bucket id of the picked album; after a paste, MoveToAlbum reloads the dialog grid with it.
     */
    String targetBucketId;
    private static final String TAG = "AlbumSubPhotoActivity";
    private static final String INPUT_URL = "inputUrl";
    /**
     * Stores the storage permission flag, which deleteImage reads and onActivityResult writes.
     */
    private Preferenc preferenc;
    private Toolbar toolbar;
    private ImageView btnBack, btnSort, btnSelectAll, btnLock, btn_list_view_change, btn_view_change;
    private Dialog albumDialog;
    private TextView toolbarTitle;
    /**
     * Set to 1 once a tree grant arrives; deleteImage checks the stored preference rather than
     * this field.
     */
    public int storagePermission = 0;
    /**
     * Request code passed to the tree picker, which onActivityResult matches before accepting the
     * result.
     */
    private int REQUEST_CODE_SD_CARD_PERMISSIONS = 42;
    /**
     * album is only the toolbar title; bucketId decides the query, with null meaning every photo
     * on the device.
     */
    private String album,bucketId;
    /**
     * Count of selected images, changed by selectSingleImage, selectAll and deselectAll; when it
     * drops to zero, selection mode ends.
     */
    private int countSelected = 0;
    /**
     * isSelectedAll decides what the select-all button does next; isSingleSelection makes a tap
     * toggle selection instead of opening the preview.
     */
    private boolean isSelectedAll = false, isSingleSelection = false;
    /**
     * Position of the last tap in the main grid or the album contents dialog.
     */
    private int lastPosition = 0;
    Button btnPaste;
    private TextView errorDisplay;
    private ProgressBar loader;
    private GridView gridView;
    /**
     * Main grid adapter; getData and the sort callback each replace it with a new one.
     */
    private InnerImageSelectAdapter adapter;
    private SortingCallBack photoSortingCallBack;
    /**
     * Grid inside the album contents dialog; refreshAdapterCopyMove reuses it, so that dialog must
     * have opened first.
     */
    private GridView albumImageGridView;
    private DialogAlbumAdapter dialogAlbumAdapter;
    private DialogAlbumImageAdapter dialogAlbumImageAdapter;
    private GridView albumGridView;
    private Thread thread;
    /**
     * Bottom bar of actions; it is visible only while at least one image is selected.
     */
    private LinearLayout selectionActions;
    private ImageView editIc, deleteIc, rename_ic, shareIc, moveIc, copyIc;
    /**
     * moveFileInsideDialog and refreshAdapterCopyMove read columns by their index in this array,
     * so reordering it changes which column each value comes from.
     */
    private final String[] projection = new String[]{
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };
    /**
     * Static lists shared by the screen. images is the main list and is refilled in place; sendImg
     * is the list last handed back by an adapter callback or the sort; myImage holds the album
     * dialog's contents. onDestroy sets images to null.
     */
    public static ArrayList<Image> images,sendImg, myImage;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;


    /**
     * Sets up the layout, the optional banner, the toolbar buttons and the grid/list toggle, and
     * reads the album title and bucket id extras. No images load here; onResume calls
     * loadRecentImages after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inner_image_select_activity);

        // The ad banner is added only when the app-wide flag is on, centred at the bottom of its
        // container.
        if (DorlaNor_Const.isActive_Flag) {

            RelativeLayout bannerAdd = (RelativeLayout) findViewById(R.id.startapp_banner);
            Banner banner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerAdd.addView(banner, bannerParameters);

        }

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // Both extras may be missing, which means the all-photos view titled "Recent".
        album = intent.getStringExtra(ConstantsCustomGallery.INTENT_EXTRA_ALBUM);
        bucketId = intent.getStringExtra(ConstantsCustomGallery.BUCKET_ID);

        preferenc = new Preferenc(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);

        btnBack = (ImageView) toolbar.findViewById(R.id.btnBack);
        btnSelectAll = (ImageView) toolbar.findViewById(R.id.btnSelectAll);
        btnLock = (ImageView) toolbar.findViewById(R.id.btnLockImage);
        btnSort = (ImageView) toolbar.findViewById(R.id.btnSortImage);

        // The lock button is always shown; onClick sends it to SlideShowActivity.
        btnLock.setVisibility(View.VISIBLE);
        // The sort button shows on an album's photos; the recent list keeps its newest-first order.
        btnSort.setVisibility(bucketId == null ? View.GONE : View.VISIBLE);

        btn_list_view_change = (ImageView) toolbar.findViewById(R.id.btn_list_view_change);
        // Switching from list to grid saves the preference and swaps the icons, then reloads so
        // orientationBasedUI reads the new mode, for example going from 1 column to 3 in portrait.
        btn_list_view_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_view_change.getVisibility() == View.GONE) {
                    PreferenceLoader.SavebooleanGRID_VIEW(RecentPhotoActivity.this, true);
                    btn_view_change.setVisibility(View.VISIBLE);
                    btn_list_view_change.setVisibility(View.GONE);
                    loadRecentImages();
                    // Replaces the sort callback with a new handler; the handler keeps no state,
                    // so this has the same effect each time.
                    intializeSortingCallBack();

                }
            }
        });

        btn_view_change = (ImageView) toolbar.findViewById(R.id.btn_view_change);
        // The reverse toggle saves list mode, so orientationBasedUI sets a single column on the
        // reload.
        btn_view_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_list_view_change.getVisibility() == View.GONE) {
                    PreferenceLoader.SavebooleanGRID_VIEW(RecentPhotoActivity.this, false);
                    btn_list_view_change.setVisibility(View.VISIBLE);
                    btn_view_change.setVisibility(View.GONE);
                    loadRecentImages();
                    intializeSortingCallBack();
                }
            }
        });

        // Restores the toggle icons from the saved preference: grid mode shows btn_view_change,
        // list mode shows btn_list_view_change.
        if (PreferenceLoader.GetbooleanGRID_VIEW(this)) {
            btn_view_change.setVisibility(View.VISIBLE);
            btn_list_view_change.setVisibility(View.GONE);
        } else {
            btn_view_change.setVisibility(View.GONE);
            btn_list_view_change.setVisibility(View.VISIBLE);
        }

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);

        toolbarTitle.setText(album == null ? "Recent" : album);
        toolbarTitle.setVisibility(ImageView.VISIBLE);

        btnBack.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);
        btnLock.setOnClickListener(this);
        btnSort.setOnClickListener(this);

        setSupportActionBar(toolbar);

        errorDisplay = (TextView) findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);

        loader = (ProgressBar)findViewById(R.id.loader);
        gridView = (GridView) findViewById(R.id.grid_view_image_select);

        // Binds the bottom action icons, which all route to onClick.
        findView();


        // The sort callback must exist before onResume's first load, because getData passes it to
        // SortingDialogue.
        intializeSortingCallBack();

    }



    /**
     * Every action icon uses this activity's onClick, which switches on the view id.
     */
    private void findView() {

        selectionActions = (LinearLayout) findViewById(R.id.linearLayout6);
        editIc = (ImageView) findViewById(R.id.edit_ic);
        deleteIc = (ImageView) findViewById(R.id.delete_ic);
        rename_ic = (ImageView) findViewById(R.id.rename_ic);
        shareIc = (ImageView) findViewById(R.id.share_ic);
        moveIc = (ImageView) findViewById(R.id.move_ic);
        copyIc = (ImageView) findViewById(R.id.copy_ic);

        editIc.setOnClickListener(this);
        deleteIc.setOnClickListener(this);
        rename_ic.setOnClickListener(this);
        shareIc.setOnClickListener(this);
        moveIc.setOnClickListener(this);
        copyIc.setOnClickListener(this);

    }


    private void intializeSortingCallBack() {
        this.photoSortingCallBack = new SortingCallbackHandler();
    }

    /**
     * Toggles one image's flag and adjusts the count. For example, selecting two images then
     * deselecting both runs the count 1, 2, 1, 0, and at 0 selection mode ends so taps open the
     * preview again. The bottom bar's visibility comes from scanning images through getSelected,
     * not from the list passed in.
     */
    public void selectSingleImage(ArrayList<Image> images, int position) {
        isSingleSelection = true;
        images.get(position).isSelected = !images.get(position).isSelected;
        if (images.get(position).isSelected) {
            countSelected++;
        } else {
            countSelected--;
        }
        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectedAll = false;
            // When selection ends, the select-all icon goes back to its default look.
            btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_black_24dp));
        }


        if (getSelected().size() >= 1) {
            selectionActions.setVisibility(View.VISIBLE);
        } else {
            selectionActions.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Hands images to SortingDialogue with a descending last-modified order and the sort callback,
     * stores a copy of images for the slideshow, then builds the grid adapter over images and
     * shows the grid in place of the loader.
     */
    public void getData() {

        new SortingDialogue(RecentPhotoActivity.this, images, photoSortingCallBack).Sorting("Last modifyDate", "Desending");

        // The copy is a separate list, so later refills of images leave it unchanged until getData
        // runs again.
        UtillConstant.slide_imageArrayList = new ArrayList<>();
        UtillConstant.slide_imageArrayList.addAll(images);

        adapter = new InnerImageSelectAdapter(this, getApplicationContext(), images);
        gridView.setAdapter(adapter);

        loader.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        // Sizing runs only after the adapter exists, because orientationBasedUI skips cell sizing
        // when adapter is null.
        orientationBasedUI(getResources().getConfiguration().orientation);
        adapter.setItemClickCallback(new GridImageClickCallback());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Setting the static list to null makes the next instance's loadRecentImages create a fresh
     * list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        images = null;
        if (adapter != null) {
            adapter.releaseResources();
        }
        gridView.setOnItemClickListener(null);
    }

    /**
     * Rotation only resizes cells and columns; the list is not reloaded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /**
     * Cell size is the screen width divided by 3 in portrait or 5 in landscape: a 1080-pixel-wide
     * portrait screen gives 360-pixel cells, and a 2340-pixel landscape width gives 468. In list
     * mode the column count is 1, but the cell size still uses the same split.
     */
    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);


        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 5;
            adapter.setLayoutParams(size);
        }

        if (PreferenceLoader.GetbooleanGRID_VIEW(this)) {
            gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
        } else {
            gridView.setNumColumns(1);
        }

    }

    /**
     * Same sizing for the album picker grid, which always uses 3 or 5 columns, whatever the list
     * preference is.
     */
    private void orientationBasedUIAlbum(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);


        if (dialogAlbumAdapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 5;
            dialogAlbumAdapter.setLayoutParams(size);
        }

        albumGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);

    }

    /**
     * Same sizing for the album contents grid; albumImageGridView must already be set by
     * moveFileInsideDialog.
     */
    private void orientationBasedUIAlbumImage(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);


        if (dialogAlbumImageAdapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 5;
            dialogAlbumImageAdapter.setLayoutParams(size);
        }

        albumImageGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);

    }


    /**
     * Only the home item is handled; every other item returns false so the system can handle it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Clears every flag and resets all three selection fields. The scan through getSelected then
     * finds nothing and hides the bar. adapter must already have been built by getData.
     */
    private void deselectAll() {

        final int imagesSize = images.size();
        for (int i = 0; i < imagesSize; i++) {
            images.get(i).isSelected = false;
        }

        if (getSelected().size() >= 1) {
            selectionActions.setVisibility(View.VISIBLE);
        } else {
            selectionActions.setVisibility(View.GONE);
        }

        countSelected = 0;
        isSelectedAll = false;
        isSingleSelection = false;
        btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_black_24dp));
        adapter.notifyDataSetChanged();
    }


    /**
     * Marks every image and enters selection mode, so later taps toggle images. With an empty list
     * the count is 0 and the bar stays hidden, although isSelectedAll is still true. Any exception
     * here is swallowed.
     */
    private void selectAll() {
        try {
            if (images != null) {
                final int imagesSize = images.size();
                for (int i = 0; i < imagesSize; i++) {
                    images.get(i).isSelected = true;
                }
                if (getSelected().size() >= 1) {
                    selectionActions.setVisibility(View.VISIBLE);
                } else {
                    selectionActions.setVisibility(View.GONE);
                }
                countSelected = images.size();
                isSelectedAll = true;
                isSingleSelection = true;
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }


    }

    /**
     * Returns a new list of the selected images in images order, or an empty list when images is
     * null. onClick calls it several times per action, and each call rescans the list.
     */
    private ArrayList<Image> getSelected() {
        final ArrayList<Image> dataT = new ArrayList<>();

        try {
            if (images != null) {
                final int imagesSize = images.size();
                for (int i = 0; i < imagesSize; i++) {
                    if (images.get(i).isSelected) {
                        dataT.add(images.get(i));
                    }
                }
            }
        } catch (Exception e) {

        }

        return dataT;
    }

    /**
     * Remembers the ids of selected images whose files still exist, queries MediaStore (filtered
     * by bucketId when one is set), keeps rows whose file exists, restores selection by id,
     * refills images in place and calls getData. Any exception closes the screen.
     */
    private void loadRecentImages() {

        HashSet<Long> selectedImages = new HashSet<>();
        try {

            if(images != null) {
                final int imagesSize = images.size();
                for (int i = 0; i < imagesSize; i++)
                {
                    final Image image = images.get(i);
                    // A selected image whose file has disappeared is not carried over.
                    if (new File(image.path).exists() && image.isSelected) {
                        selectedImages.add(image.id);
                    }
                }
            }

        }catch (Exception e){

        }


        try {

            String[] projection ={
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
            };

            // Given an album's bucket id, only that album's photos are listed.
            final Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + " = ?",
                    bucketId == null ? null : new String[]{bucketId}, null);

            // The result list is sized to the row count; rows whose files are missing make it
            // shorter.
            final ArrayList<Image> result = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {

                // The loop runs getCount times and advances the cursor at the end of each pass.
                for (int i = 0; i<cursor.getCount();i++){

                    final int columnID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    // The id is read as an int and widened to long so it matches the ids stored in
                    // the set.
                    final long id = cursor.getInt(columnID);

                    final int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String absolutePathOfImage = cursor.getString(dataColumn);

                    // Selection carries over only by id, so a row inserted with a new id after a
                    // rename or move comes back unselected.
                    boolean isSelected = selectedImages.contains(id);
                    File f = null;
                    try {
                        f = new File(absolutePathOfImage);

                    } catch (Exception e) {

                    }


                    // Rows whose file no longer exists on disk are left out of the list.
                    if (f.exists()) {
                        // The name is the file name, and the two middle string fields are the
                        // literal text "null".
                        result.add(new Image(id, f.getName(),
                                absolutePathOfImage, "null", "null", isSelected));
                    }

                    cursor.moveToNext();


                }


            }

            cursor.close();
            // images is refilled in place rather than replaced, so any code holding the same list
            // object sees the new contents.
            if (images == null)
                images = new ArrayList<>();
            images.clear();
            images.addAll(result);
            getData();

        } catch (Exception e) {
            finish();
        }

    }

    /**
     * Single dispatcher for the toolbar and the action bar. Delete, share, move and copy need at
     * least one selected image; edit and rename need exactly one. Otherwise a toast explains.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSelectAll:
                // Select-all toggles on isSelectedAll and sets the matching icon after the helper
                // runs.
                if (isSelectedAll) {
                    deselectAll();
                    btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_black_24dp));
                } else {
                    selectAll();
                    btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                }
                break;
            case R.id.btnLockImage:

                startActivity(new Intent(RecentPhotoActivity.this, SlideShowActivity.class));
                break;

            case R.id.btnSortImage:
                // The sort dialog opens only when at least one image is loaded.
                if (images.size() >= 1) {
                    new SortingDialogue(RecentPhotoActivity.this, images, photoSortingCallBack).ShowSortingDialogue();
                } else {
                    Toast.makeText(this, "No Image.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.edit_ic:
                if (getSelected().size() == 1) {
                    // The extension is everything from the last dot, for example ".JPG" for
                    // "photo.JPG". Only jpg, jpeg and png in lower or upper case open the editor;
                    // any other type does nothing and shows no message.
                    String extension = getSelected().get(0).path.substring(getSelected().get(0).path.lastIndexOf("."));
                    if (extension.endsWith(".jpg") || extension.endsWith(".JPG")
                            || extension.endsWith(".jpeg")
                            || extension.endsWith(".JPEG") || extension.endsWith(".png") || extension.endsWith(".PNG")) {
                        // The editor gets its path and name from the saved preferences before it
                        // opens.
                        PreferenceLoader.SaveImagePathPref(getSelected().get(0).path, this);
                        PreferenceLoader.SaveImageNamePref(new File(getSelected().get(0).path).getName(), this);
                        PreviewEditImageActivity.openEditor(this);
                    }
                } else {
                    Toast.makeText(this, "Select at least one Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_ic:
                if (getSelected().size() >= 1) {
                    deleteImage();
                } else {
                    Toast.makeText(this, "Select at least one Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_ic:
                if (getSelected().size() >= 1) {
                    shareImage(getSelected());
                } else {
                    Toast.makeText(this, "Select at least one Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rename_ic:
                if (getSelected().size() == 1) {
                    renameFile(getSelected().get(0).path);
                } else {
                    Toast.makeText(this, "Select one Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.move_ic:
                if (getSelected().size() >= 1) {
                    // true asks the album dialogs for a move, false for a copy.
                    getAlbumDialog(true);
                } else {
                    Toast.makeText(this, "Select at least one Image..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.copy_ic:
                if (getSelected().size() >= 1) {
                    getAlbumDialog(false);
                } else {
                    Toast.makeText(this, "Select at least one Image..", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void shareImage(ArrayList<Image> patharraylist) {
        ArrayList<Uri> uriArrayList = new ArrayList<>();

        for (Image imageModel : patharraylist) {
            File imageFile = new File(imageModel.path);
            Uri uri = Uri.fromFile(imageFile);
            uriArrayList.add(uri);
        }
        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
        startActivity(Intent.createChooser(intent, "share via."));


    }

    /**
     * Shows a confirmation dialog. On confirm, if the stored permission flag is non-zero, the
     * current selection is deleted in the background; otherwise, on Lollipop and later, the
     * document tree picker opens. After a grant the user must press delete again. Below Lollipop
     * without the flag nothing happens.
     */
    private void deleteImage() {

        final Dialog dialog = new Dialog(RecentPhotoActivity.this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_image_dialog);
        dialog.setTitle("Delete Image");
        dialog.setCancelable(true);

        Button btndeleteimage = (Button) dialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferenc.getInt(Constant.StoragePermission, 0) != 0) {

                    // The selection is captured when delete is pressed, so later taps do not
                    // change what gets deleted.
                    new DeleteImageBG(getSelected()).execute((Void[]) null);

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_CODE_SD_CARD_PERMISSIONS);
                    }
                }

                // The dialog closes in both branches.
                dialog.dismiss();

            }
        });

        Button btncanceldelete = (Button) dialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Offers the current file name for editing. On done with non-empty text, the file is copied to
     * the new name in the same folder, the original and its MediaStore row are removed, a new row
     * is inserted, and the list reloads. Empty text leaves the dialog open.
     */
    public void renameFile(String oldPath) {

        final Dialog dialog = new Dialog(RecentPhotoActivity.this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);

        File fileto = new File(oldPath);
        final EditText edt = (EditText) dialog.findViewById(R.id.edit1);
        edt.setText(fileto.getName());
        Button btnDoneRename = (Button) dialog.findViewById(R.id.btnDoneRename);
        btnDoneRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edt.getText().toString().length() > 0) {
                    File from = new File(oldPath);
                    String parentPath = from.getParent();

                    String extension = from.getAbsolutePath().substring(from.getAbsolutePath().lastIndexOf("."));
                    if (extension != null) {
                        // The typed name is used as given after trimming; no extension is added,
                        // so the user has to keep it.
                        File to = new File(parentPath + "/" + edt.getText().toString().trim());
                        try {
                            // The original is deleted only once the copy reports that it exists,
                            // so a failed copy keeps the source.
                            if (FileUtils.copyFile(from, to).exists()) {
                                from.delete();
                                getContentResolver()
                                        .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.Images.ImageColumns.DATA + "=?",
                                                new String[]{from.getPath()});

                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.ImageColumns.DATA, to.getPath());
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image");
                                // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds: 5000 ms
                                // gives 5 s.
                                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

                                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                // Clearing the selection before the reload stops the old entry's
                                // flag from carrying over.
                                deselectAll();
                                loadRecentImages();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    dialog.dismiss();
                }


            }
        });

        Button btnCancelRename = (Button) dialog.findViewById(R.id.btnCancelRename);
        btnCancelRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Returns the absolute parent folder, for example "/sdcard/DCIM/Camera" for
     * "/sdcard/DCIM/Camera/a.jpg".
     */
    public String GetParentPath(String strFile) {
        File f = new File(strFile);
        return f.getAbsoluteFile().getParent();
    }

    /**
     * Collects every image path in one bucket, in the provider's default order. The album picker
     * runs this query once for each album.
     */
    public ArrayList<String> getCameraCover(String id) {
        ArrayList<String> myPathPassArray = new ArrayList<>();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[]{id}, null);

        if (cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                myPathPassArray.add(cursor.getString(dataColumn));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myPathPassArray;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds the album picker by scanning every image once. The first row seen for each bucket id
     * gives that album's name, cover and folder, and getCameraCover fills its path list. The
     * dialog cannot be cancelled by touch; its back button closes it, and a tap opens that album's
     * contents with the same move/copy choice.
     */
    public void getAlbumDialog(boolean operation) {
        albumDialog = new Dialog(RecentPhotoActivity.this, R.style.MyDialog);
        albumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        albumDialog.setCancelable(false);
        albumDialog.setContentView(R.layout.album_dialog);

        ImageView btnBack = (ImageView) albumDialog.findViewById(R.id.btnBack);
        TextView toolbarTitle = (TextView) albumDialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Select Image Album");
        toolbarTitle.setVisibility(ImageView.VISIBLE);

        albumGridView = (GridView) albumDialog.findViewById(R.id.albumGridView);

        String[] PROJECTION_BUCKET = {MediaStore.Images.Media._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
        };


        // No sort order is given, so which row becomes an album's cover depends on the provider's
        // default order.
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION_BUCKET, null, null, null);

        final ArrayList<DialogAlbum> folderListArray = new ArrayList<DialogAlbum>();
        ArrayList<String> albums = new ArrayList<String>();
        if (imageCursor != null) {
            while (imageCursor.moveToNext()) {
                DialogAlbum dialogAlbum = new DialogAlbum();
                dialogAlbum.bucket_id = imageCursor.getString(imageCursor.getColumnIndex(PROJECTION_BUCKET[1]));

                // albums is a list, so each check scans every album found so far.
                if (!albums.contains(dialogAlbum.bucket_id)) {
                    dialogAlbum.foldername = imageCursor.getString(imageCursor.getColumnIndex(PROJECTION_BUCKET[2]));
                    dialogAlbum.coverThumb = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    dialogAlbum.folderPath = GetParentPath(imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    dialogAlbum.id = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    dialogAlbum.pathlist = getCameraCover("" + dialogAlbum.bucket_id);
                    folderListArray.add(dialogAlbum);
                    albums.add(dialogAlbum.bucket_id);
                }
            }

            imageCursor.close();
        }

        dialogAlbumAdapter = new DialogAlbumAdapter(RecentPhotoActivity.this, folderListArray);
        albumGridView.setAdapter(dialogAlbumAdapter);

        orientationBasedUIAlbum(getResources().getConfiguration().orientation);

        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The destination folder is the parent of the album's first row, as GetParentPath
                // derived it.
                File f = new File(folderListArray.get(position).folderPath);

                String passbucketId = folderListArray.get(position).bucket_id;
                String title = folderListArray.get(position).foldername;
                moveFileInsideDialog(f, operation, passbucketId, title);
            }
        });

        btnBack.setOnClickListener(new AlbumDialogCloseListener());

        albumDialog.show();
    }


    /**
     * Opens a second dialog listing the chosen album's images, oldest first. The target folder,
     * move/copy choice and bucket id are stored in fields, and paste reads those fields rather
     * than these parameters. Its back button closes both dialogs, clears the selection and reloads
     * the main list.
     */
    private void moveFileInsideDialog(File f, boolean operation, String passbucketID, String passTitle) {
        final Dialog imageDialog = new Dialog(RecentPhotoActivity.this, R.style.MyDialog);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setCancelable(false);
        imageDialog.setContentView(R.layout.dialog_album_image);

        ImageView btnBack = (ImageView) imageDialog.findViewById(R.id.btnBack);
        btnPaste = (Button) imageDialog.findViewById(R.id.btnPaste);

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectAll();
                albumDialog.dismiss();
                // Goes through the field, which is assigned to this dialog before it is shown.
                RecentPhotoActivity.this.imageDialog.dismiss();
                loadRecentImages();
            }
        });

        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                moveImageonAlbum(targetAlbumDir, pendingOperation, targetBucketId);
                // Paste hides itself once the task starts, so each opening allows one paste.
                btnPaste.setVisibility(View.GONE);

            }
        });

        TextView toolbarTitle = (TextView) imageDialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(passTitle);
        toolbarTitle.setVisibility(ImageView.VISIBLE);

        albumImageGridView = (GridView) imageDialog.findViewById(R.id.albumGridView);


        // Sorting by DATE_ADDED with no direction lists the oldest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                "bucket_id =?", new String[]{passbucketID},
                MediaStore.Images.ImageColumns.DATE_ADDED);

        final ArrayList<Image> results = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            final int idColumn = cursor.getColumnIndex(projection[0]);
            final int bucketNameColumn = cursor.getColumnIndex(projection[1]);
            final int dataColumn = cursor.getColumnIndex(projection[2]);

            do {
                final long id = cursor.getLong(idColumn);
                final String bucketName = cursor.getString(bucketNameColumn);
                final String absolutePathOfImage = cursor.getString(dataColumn);

                File imageFile = null;

                try {
                    imageFile = new File(absolutePathOfImage);
                    currentFile = imageFile;
                    if (imageFile.exists()) {
                        Image model = new Image(
                                id,
                                bucketName,
                                absolutePathOfImage,
                                null,
                                null,
                                false);
                        model.path = absolutePathOfImage;
                        results.add(model);

                    }
                } catch (Exception e) {
                    lastException = e;
                    currentFile = imageFile;
                }

                // The loop ends when the cursor cannot advance.
                if (!cursor.moveToNext()) {
                    break;
                }
            } while (true);

        }


        cursor.close();
        // myImage and the new adapter share this same list object.
        myImage = results;
        dialogAlbumImageAdapter = new DialogAlbumImageAdapter(RecentPhotoActivity.this, results);
        albumImageGridView.setAdapter(dialogAlbumImageAdapter);

        orientationBasedUIAlbumImage(getResources().getConfiguration().orientation);
        dialogAlbumImageAdapter.notifyDataSetChanged();

        albumImageGridView.setOnItemClickListener(new AlbumImageItemClickListener());

        this.imageDialog = imageDialog;
        // btnPaste is looked up again from the same dialog, so it is the same button as above.
        btnPaste = (Button) imageDialog.findViewById(R.id.btnPaste);
        this.targetAlbumDir = f;
        this.pendingOperation = operation;
        this.targetBucketId = passbucketID;

        imageDialog.show();
    }


    /**
     * Starts MoveToAlbum on the current selection, or shows a toast when nothing is selected.
     */
    public void moveImageonAlbum(File f, boolean operation, String passBucketId) {
        if (getSelected().size() > 0) {
            new MoveToAlbum(getSelected(), f, operation, passBucketId).execute((Void[]) null);
        } else {
            Toast.makeText(RecentPhotoActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * Closes only the album picker; the selection is kept.
     */
    class AlbumDialogCloseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            albumDialog.dismiss();
        }
    }


    /**
     * Copies or moves files off the main thread while a non-cancellable spinner shows. failed
     * counts files that were skipped or whose copy threw an IOException.
     */
    public class MoveToAlbum extends AsyncTask<Void, Void, Void> {

        ArrayList<Image> patharraylist = new ArrayList<>();
        ProgressDialog progress = new ProgressDialog(RecentPhotoActivity.this);
        File albumDir;
        boolean operation;
        String bucketId;
        int failed = 0;

        public MoveToAlbum(ArrayList<Image> patharraylist, File albumDir, boolean operation, String bucketId) {
            this.patharraylist = patharraylist;
            this.albumDir = albumDir;
            this.operation = operation;
            this.bucketId = bucketId;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Move: a same-named file already in the target is skipped. Otherwise the file is
            // copied, the source deleted, its MediaStore row removed by path, and a row for the
            // new path inserted.
            if (operation) {
                for (int i = 0; i < patharraylist.size(); i++) {
                    File from = new File(patharraylist.get(i).path);
                    File to = new File(albumDir + "/" + from.getName());
                    // A file of the same name in the target album is not overwritten; the
                    // photo stays where it is and counts as failed.
                    if (to.exists()) {
                        failed++;
                        continue;
                    }
                    try {
                        org.apache.commons.io.FileUtils.copyFile(from, to);
                        from.delete();

                        // The MediaStore row of each moved file is removed right after its move.
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.ImageColumns.DATA + "=?",
                                new String[]{patharraylist.get(i).path});

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, to.getPath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed++;
                    }
                }
            } else {
                // Copy: the new name starts with the current milliseconds, so 1234 and "a.jpg"
                // give "1234a.jpg". That keeps a copy from clashing with the original's name in
                // the target.
                for (int i = 0; i < patharraylist.size(); i++) {
                    File from = new File(patharraylist.get(i).path);
                    File to = new File(albumDir + "/" + System.currentTimeMillis() + from.getName());
                    // Creates the target folder if needed; after the first pass it already exists.
                    albumDir.mkdirs();


                    try {
                        org.apache.commons.io.FileUtils.copyFile(from, to);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, to.getName());
                        values.put(MediaStore.Images.Media.DESCRIPTION, "Gallery");
                        values.put(MediaStore.Images.ImageColumns.DATA, to.getPath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

                        String storageDir = to.getParent();
                        String bucketPathLower = storageDir.toLowerCase(Locale.US);
                        // Bucket id is the hash of the lowercased path of the album folder, so
                        // "/sdcard/pics" and "/SDCARD/Pics" hash to the same value.
                        int bucketPathHashCode = bucketPathLower.hashCode();
                        values.put(MediaStore.Images.Media.BUCKET_ID, bucketPathHashCode);
                        // The display name is the target folder's name in lower case.
                        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, albumDir.getName().toLowerCase(Locale.US));
                        values.put(MediaStore.Images.Media.DATA, to.getPath());

                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    } catch (IOException e) {
                        e.printStackTrace();
                        failed++;
                    }
                }
            }

            return null;
        }


        /**
         * Runs on the UI thread: reloads the album dialog grid for the target bucket, dismisses
         * the spinner and reports failures, for example "2 not pasted.". The main list reloads
         * only when that dialog's back button is pressed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            refreshAdapterCopyMove(bucketId);
            progress.dismiss();
            if (failed > 0) {
                Toast.makeText(RecentPhotoActivity.this, failed + " not pasted.", Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Deletes each captured file through UtillConstant.deleteFile; a failure on one file is logged
     * and the rest continue. Afterwards it clears the selection and reloads the main list.
     */
    public class DeleteImageBG extends AsyncTask<Void, Void, Void> {

        ArrayList<Image> patharraylist = new ArrayList<>();
        ProgressDialog progress = new ProgressDialog(RecentPhotoActivity.this);

        public DeleteImageBG(ArrayList<Image> patharraylist) {
            this.patharraylist = patharraylist;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            for (int i = 0; i < patharraylist.size(); i++) {

                try {
                    File f = new File(patharraylist.get(i).path);
                    UtillConstant.deleteFile(f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            deselectAll();
            progress.dismiss();

            // The reload comes after deselectAll, so no surviving image keeps a selection.
            loadRecentImages();

        }
    }

    /**
     * Rebuilds the album contents grid from MediaStore for one bucket, oldest first, keeping rows
     * whose file exists. myImage is replaced by a new list that the new adapter uses.
     */
    public void refreshAdapterCopyMove(String passBucketId) {

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                "bucket_id =?", new String[]{passBucketId},
                MediaStore.Images.ImageColumns.DATE_ADDED);

        final ArrayList<Image> results = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            final int idColumn = cursor.getColumnIndex(projection[0]);
            final int bucketNameColumn = cursor.getColumnIndex(projection[1]);
            final int dataColumn = cursor.getColumnIndex(projection[2]);

            do {
                final long id = cursor.getLong(idColumn);
                final String bucketName = cursor.getString(bucketNameColumn);
                final String absolutePathOfImage = cursor.getString(dataColumn);
                File f = null;

                try {
                    f = new File(absolutePathOfImage);
                    if (f.exists()) {
                        Image model = new Image(
                                id,
                                bucketName,
                                absolutePathOfImage,
                                null,
                                null,
                                false);
                        model.path = absolutePathOfImage;
                        results.add(model);

                    }
                } catch (Exception e) {

                }


                if (!cursor.moveToNext()) {
                    break;
                }
            } while (true);


        }
        cursor.close();
        myImage = new ArrayList<Image>();
        myImage.addAll(results);
        dialogAlbumImageAdapter = new DialogAlbumImageAdapter(RecentPhotoActivity.this, myImage);
        albumImageGridView.setAdapter(dialogAlbumImageAdapter);

        orientationBasedUIAlbumImage(getResources().getConfiguration().orientation);
        dialogAlbumImageAdapter.notifyDataSetChanged();
    }

    /**
     * Taps in the album contents dialog only record the list and position; they neither select nor
     * open anything.
     */
    class AlbumImageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // sendImg is replaced by a copy of the album images shown in the dialog, leaving the
            // list it held before, which may be the screen's own, as it is; myImage is set when
            // the dialog opens and again by refreshAdapterCopyMove.
            sendImg = new ArrayList<>();
            sendImg.addAll(myImage);

            lastPosition = position;

        }
    }


    /**
     * Receives a sorted list, stores it as sendImg and builds a new main grid adapter over it. The
     * grid then shows that order, while getSelected still scans images.
     */
    class SortingCallbackHandler implements SortingCallBack {

        @Override
        public void Sorting(ArrayList<Image> imagearraylist) {
            sendImg = imagearraylist;
            adapter = new InnerImageSelectAdapter(RecentPhotoActivity.this, getApplicationContext(), sendImg);
            gridView.setAdapter(adapter);

            loader.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            orientationBasedUI(getResources().getConfiguration().orientation);
            adapter.setItemClickCallback(new SortedImageClickCallback());
        }


        /**
         * Tap behaviour for the sorted grid; it matches GridImageClickCallback except for the
         * activity name sent to the preview.
         */
        class SortedImageClickCallback implements OnClickCallback<ArrayList<Image>, Integer, View> {

            @Override
            public void onClickCallBack(ArrayList<Image> imagearraylist, Integer position) {
                sendImg = imagearraylist;

                // In selection mode a tap toggles the image; otherwise it opens the preview.
                if (isSingleSelection) {
                    selectSingleImage(sendImg, position);
                } else {
                    lastPosition = position;

                    Intent intent = new Intent(RecentPhotoActivity.this, PreviewEditImageActivity.class);
                    // The path, name and size are saved to preferences, and the path, total count
                    // and position go in the extras, before the preview starts.
                    PreferenceLoader.SaveImagePathPref(sendImg.get(position).path, RecentPhotoActivity.this);
                    File file = new File(sendImg.get(position).path);
                    PreferenceLoader.SaveImageNamePref(file.getName(), RecentPhotoActivity.this);
                    PreferenceLoader.SaveIMAGE_SIZEPref(String.valueOf(file.length()), RecentPhotoActivity.this);
                    intent.putExtra(Constant.imagePath, sendImg.get(position).path);
                    intent.putExtra(Constant.totalimage, sendImg.size());
                    intent.putExtra(Constant.currenrtPosition, position);
                    intent.putExtra(Constant.arrayType, "open");
                    intent.putExtra(Constant.activityname, "InnerImageSelectActivity");
                    startActivity(intent);
                }
            }


            /**
             * A long press toggles the image, which also turns selection mode on.
             */
            @Override
            public void onLongClickCallBack(ArrayList<Image> imageArrayList, Integer position) {
                sendImg = imageArrayList;

                selectSingleImage(sendImg, position);
            }

            @Override
            public void onClickMore(ArrayList<Image> imageArrayList, Integer position, View view) {
            }
        }
    }

    /**
     * Click handling for the grid built by getData: a tap opens the preview unless selection mode
     * is on, and a long press starts or extends a selection.
     */
    class GridImageClickCallback implements OnClickCallback<ArrayList<Image>, Integer, View> {


        @Override
        public void onClickCallBack(ArrayList<Image> imagearraylist, Integer position) {
            sendImg = imagearraylist;

            if (isSingleSelection) {
                selectSingleImage(sendImg, position);
            } else {
                lastPosition = position;

                Intent intent = new Intent(RecentPhotoActivity.this, PreviewEditImageActivity.class);
                PreferenceLoader.SaveImagePathPref(sendImg.get(position).path, RecentPhotoActivity.this);
                File file = new File(sendImg.get(position).path);
                PreferenceLoader.SaveImageNamePref(file.getName(), RecentPhotoActivity.this);
                // The size is the file's length in bytes, saved as text.
                PreferenceLoader.SaveIMAGE_SIZEPref(String.valueOf(file.length()), RecentPhotoActivity.this);
                intent.putExtra(Constant.imagePath, sendImg.get(position).path);
                intent.putExtra(Constant.totalimage, sendImg.size());
                intent.putExtra(Constant.currenrtPosition, position);
                intent.putExtra(Constant.arrayType, "open");
                intent.putExtra(Constant.activityname, "AlbumSubPhotoActivity");
                startActivity(intent);
            }

        }

        @Override
        public void onLongClickCallBack(ArrayList<Image> imagearraylist, Integer position) {
            sendImg = imagearraylist;

            selectSingleImage(sendImg, position);
        }

        @Override
        public void onClickMore(ArrayList<Image> imageArrayList, Integer position, View view) {
        }
    }

    /**
     * Accepts only a successful tree picker result. It saves the SD card info, sets the permission
     * flag in memory and in preferences, and takes persistable read and write access so the grant
     * survives restarts. A cancelled picker leaves the flag unset, so the next delete asks again.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        Uri treeUri;
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SD_CARD_PERMISSIONS) {
            treeUri = resultData.getData();
            Utills.saveSdCardInfo(getApplicationContext(), treeUri);
            storagePermission = 1;
            preferenc.putInt(Constant.StoragePermission, 1);
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Toast.makeText(this, R.string.got_permission_wr_sdcard, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reloads on every return to this screen, so changes made elsewhere appear and earlier
     * selections are kept by id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadRecentImages();
    }
}
