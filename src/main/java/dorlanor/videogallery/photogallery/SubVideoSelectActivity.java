/*
 * Shows the videos of one media store bucket in a grid or a one-column list and acts on the videos
 * the user picks: play, share, rename, delete, hide into a private folder, or copy or move into
 * another video album. loadImages queries the bucket, drops rows whose files are gone, keeps
 * earlier picks by id, and refills the static images list; getData then sorts that list and binds
 * a fresh adapter to it. Selection lives in each Image's isSelected flag together with
 * countSelected, isSelectedAll and isSingleSelection, and the item click listeners read
 * isSingleSelection to choose between toggling a pick and opening the player. File work runs in
 * AsyncTasks that show a spinner and reload a list when they finish. Copy and move go through two
 * dialogs: an album picker, then a view of the chosen album whose paste button reads the target
 * that was stored in fields.
 */
package dorlanor.videogallery.photogallery;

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
import android.view.Menu;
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
import androidx.core.content.FileProvider;

import com.startapp.sdk.ads.banner.Banner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

import dorlanor.videogallery.photogallery.Adapter.DialogAlbumVideoAdapter;
import dorlanor.videogallery.photogallery.Adapter.DialogVideoAdapter;
import dorlanor.videogallery.photogallery.Adapter.InnerImageSelectAdapter;
import dorlanor.videogallery.photogallery.MediaData.DialogAlbum;
import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.Utils.Constant;
import dorlanor.videogallery.photogallery.Utils.Preferenc;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.Utils.Utills;
import dorlanor.videogallery.photogallery.View.SortingDialogue;
import dorlanor.videogallery.photogallery.callback.OnClickCallback;
import dorlanor.videogallery.photogallery.callback.SortingCallBack;
import dorlanor.videogallery.photogallery.helpers.ConstantsCustomGallery;

/**
 * Acts as the click listener for the toolbar buttons and the selection action icons, which all go
 * through one switch in onClick.
 */
public class SubVideoSelectActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SubVideoSelectActivity";

    private Preferenc preferenc;
    private GridView albumGridView, gridView, albumVideoGridView;
    private Toolbar toolbar;
    private TextView toolbarTitle, errorDisplay;
    private ImageView btnBack, btnSelectAll, btnLock, deleteIc, btnSort, shareIc,
            editIc, moveIc, copy_ic, rename_ic, btn_list_view_change, btn_view_change;
    private LinearLayout selectionActions;
    private ProgressBar loader;
    private Dialog dialog, albumDialog;
    private Button btnPaste;
    private InnerImageSelectAdapter adapter;
    private SortingCallBack photoSortingCallBack;
    private DialogVideoAdapter dialogAlbumAdapter;
    /**
     * Static lists: images backs the main grid and is what getSelected scans, sendImg holds the
     * list the adapter callbacks last passed in, and myVideo holds the videos of the album shown
     * in the paste dialog.
     */
    public static ArrayList<Image> myVideo, sendImg, images;
    private DialogAlbumVideoAdapter dialogAlbumVideoAdapter;
    /**
     * Folder of the album chosen in the copy/move flow, set by moveFileInsideDialog and read when
     * paste is pressed.
     */
    private File file;
    /**
     * Request code sent with the document tree picker in deleteVideo and matched again in
     * onActivityResult.
     */
    private int REQUEST_CODE_SD_CARD_PERMISSIONS = 42;
    private String bucketID, album;
    /**
     * Number of picked videos as tracked by selectSingleImage; selectAll sets it to the list size
     * and deselectAll and LockImage reset it to zero.
     */
    private int countSelected = 0;
    /**
     * While isSingleSelection is true a tap toggles a pick instead of playing the video;
     * pendingOperation is true for move and false for copy.
     */
    private boolean isSelectedAll = false, pendingOperation, isSingleSelection = false;
    /**
     * Bucket id of the album open in the paste dialog, which MoveToAlbum passes to
     * refreshAdapterCopyMove.
     */
    private String pendingBucketId;

    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;

    /**
     * loadImages reads these columns by index: 0 is the id, 1 the display name and 2 the file
     * path.
     */
    private final String[] projection = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_video_select_activity);
        // The ad banner is added only while this flag is set, centered along the bottom of its
        // container.
        if (DorlaNor_Const.isActive_Flag) {
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.startapp_banner);
            Banner banner = new Banner(SubVideoSelectActivity.this);
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(banner, bannerParameters);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // album is only the toolbar title; bucketID is the value the media store queries filter
        // on.
        album = intent.getStringExtra(ConstantsCustomGallery.INTENT_EXTRA_ALBUM);
        bucketID = intent.getStringExtra(ConstantsCustomGallery.BUCKET_ID);
        preferenc = new Preferenc(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        btnBack = toolbar.findViewById(R.id.btnBack);
        btnSelectAll = toolbar.findViewById(R.id.btnSelectAll);
        btnLock = toolbar.findViewById(R.id.btnLockImage);
        btnSort = toolbar.findViewById(R.id.btnSortImage);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);

        btn_list_view_change = toolbar.findViewById(R.id.btn_list_view_change);
        // Switches to grid mode. This button shows only in list mode, so after saving the choice
        // it hides itself, shows the other button, and reloads so the adapter and column count
        // follow the new mode.
        btn_list_view_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_view_change.getVisibility() == View.GONE) {
                    PreferenceLoader.SavebooleanGRID_VIEW(SubVideoSelectActivity.this, true);
                    btn_view_change.setVisibility(View.VISIBLE);
                    btn_list_view_change.setVisibility(View.GONE);
                    loadImages();
                    intializeSortingCallBack();
                }
            }
        });

        btn_view_change = toolbar.findViewById(R.id.btn_view_change);
        // Switches to list mode, mirroring the grid button: save false, swap the two buttons,
        // reload.
        btn_view_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_list_view_change.getVisibility() == View.GONE) {
                    PreferenceLoader.SavebooleanGRID_VIEW(SubVideoSelectActivity.this, false);
                    btn_list_view_change.setVisibility(View.VISIBLE);
                    btn_view_change.setVisibility(View.GONE);
                    loadImages();
                    intializeSortingCallBack();
                }
            }
        });
        // The saved mode picks which of the two toggle buttons is visible at start: in grid mode
        // the list button is hidden.
        if (PreferenceLoader.GetbooleanGRID_VIEW(SubVideoSelectActivity.this)) {
            btn_view_change.setVisibility(View.VISIBLE);
            btn_list_view_change.setVisibility(View.GONE);
        } else {
            btn_view_change.setVisibility(View.GONE);
            btn_list_view_change.setVisibility(View.VISIBLE);
        }

        toolbarTitle.setText(album);
        toolbarTitle.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);
        btnLock.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        // Making the toolbar the action bar lets onCreateOptionsMenu place the search box in it.
        setSupportActionBar(toolbar);
        findView();
        errorDisplay = (TextView) findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        loader = (ProgressBar) findViewById(R.id.loader);
        gridView = (GridView) findViewById(R.id.grid_view_image_select);
        // gridView and loader must be bound before loadImages, because getData uses both;
        // deselectAll runs last because it needs the adapter that getData creates.
        loadImages();
        intializeSortingCallBack();
        deselectAll();
    }

    private void findView() {
        // Binds the selection action bar, shown only while at least one video is picked, and sends
        // every icon's click to onClick.
        selectionActions = (LinearLayout) findViewById(R.id.linearLayout6);
        editIc = (ImageView) findViewById(R.id.edit_ic);
        deleteIc = (ImageView) findViewById(R.id.delete_ic);
        rename_ic = (ImageView) findViewById(R.id.rename_ic);
        shareIc = (ImageView) findViewById(R.id.share_ic);
        moveIc = (ImageView) findViewById(R.id.move_ic);
        copy_ic = (ImageView) findViewById(R.id.copy_ic);
        editIc.setOnClickListener(this);
        deleteIc.setOnClickListener(this);
        rename_ic.setOnClickListener(this);
        shareIc.setOnClickListener(this);
        moveIc.setOnClickListener(this);
        copy_ic.setOnClickListener(this);
    }

    private void intializeSortingCallBack() {
        // A new SortingListener is made each time; when a sort reports back it rebinds the grid to
        // the sorted list.
        photoSortingCallBack = new SortingListener();
    }

    /**
     * Toggles one video's pick and keeps the counters in step. For example, with countSelected at
     * 1, tapping the picked video clears it, the count drops to 0, selection mode ends and the
     * select-all icon goes back to its default.
     */
    public void selectSingleImage(final ArrayList<Image> myList, final int position) {
        isSingleSelection = true;
        // The flag is flipped on the list the adapter handed over, while the action bar check
        // below scans images, so both must hold the same objects for the bar to match.
        myList.get(position).isSelected = !myList.get(position).isSelected;
        if (myList.get(position).isSelected)
            countSelected++;
        else
            countSelected--;
        // Reaching zero leaves selection mode, so the next tap plays a video again.
        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectedAll = false;
            btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_black_24dp));
        }
        if (getSelected().size() >= 1) {
            selectionActions.setVisibility(View.VISIBLE);
        } else {
            selectionActions.setVisibility(View.GONE);
        }
        // Redraws the cells so the changed pick flag shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the saved sort name and type from preferences and asks SortingDialogue to apply them
     * to images, then binds a new adapter over images and hides the loader.
     */
    public void getData() {
        String sortingName = PreferenceLoader.GetStringData(SubVideoSelectActivity.this.getApplicationContext(), SortingDialogue.SortingName);
        String sortingType = PreferenceLoader.GetStringData(SubVideoSelectActivity.this.getApplicationContext(), SortingDialogue.SortingType);
        SortingDialogue sortingDialogue = new SortingDialogue(SubVideoSelectActivity.this, images, photoSortingCallBack);
        sortingDialogue.Sorting(sortingName, sortingType);
        adapter = new InnerImageSelectAdapter(this, getApplicationContext(), images);
        gridView.setAdapter(adapter);
        loader.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Runs after the adapter is set so the cell size reaches the new adapter.
        orientationBasedUI(getResources().getConfiguration().orientation);
        adapter.setItemClickCallback(new ImageItemClickListener());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /**
     * Sizes cells and columns from the screen width. A 1080 px wide portrait screen gives 1080 / 3
     * = 360 px cells in 3 columns; landscape divides by 5 and uses 5 columns. In list mode the
     * grid has one column, but the adapter still receives the width-based cell size.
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
     * Same sizing for the album picker dialog, which uses 3 or 5 columns whatever the saved view
     * mode.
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
     * Same sizing for the album contents grid in the paste dialog.
     */
    private void orientationBasedUIAlbumVideo(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (dialogAlbumVideoAdapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 5;
            dialogAlbumVideoAdapter.setLayoutParams(size);
        }
        albumVideoGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        queryTextListener = new SearchQueryListener();
        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled; any other item returns false so the system keeps handling
        // it.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Clears every pick in images and resets all selection state; because no flag stays set,
     * getSelected returns empty and the action bar is hidden.
     */
    private void deselectAll() {
        int iSize = images.size();
        for (int i = 0; i < iSize; i++) {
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
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks every video in images and turns selection mode on, so the next tap toggles a pick
     * rather than playing.
     */
    private void selectAll() {
        int iSize = images.size();
        for (int i = 0; i < iSize; i++) {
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

    /**
     * Builds a new list of the picked videos in the order they appear in images; the caller gets a
     * snapshot and later picks do not change it.
     */
    private ArrayList<Image> getSelected() {
        ArrayList<Image> clickedImages = new ArrayList<>();
        int iSize = images.size();
        for (int i = 0; i < iSize; i++) {
            if (images.get(i).isSelected) {
                clickedImages.add(images.get(i));                       // add all selected images in selected array list
            }
        }
        return clickedImages;
    }

    /**
     * Reloads the bucket from the media store while keeping earlier picks. If video id 17 was
     * picked and its file still exists, its id is saved first and the fresh row with id 17 comes
     * back picked; a row whose file is missing is left out. It ends by calling getData, which
     * rebinds the grid.
     */
    private void loadImages() {
        final HashSet<Long> selectedImages = new HashSet<>();
        try {
            // Any exception while gathering the picked ids is swallowed, and the reload then goes
            // on with whatever ids were gathered.
            if (images != null && images.size() > 0) {
                int iSize = images.size();
                for (int i = 0; i < iSize; i++) {
                    Image myImg = images.get(i);
                    File file = new File(myImg.path);
                    if (file != null && file.exists()) {
                        if (myImg.isSelected)
                            selectedImages.add(myImg.id);
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Rows are limited to this bucket through the bound argument and sorted by DATE_ADDED
        // ascending, so the oldest addition comes first before getData's sort runs.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucketID}, MediaStore.Video.Media.DATE_ADDED);
        ArrayList<Image> temp = new ArrayList<>(cursor.getCount());
        // Walks the cursor one row per pass: the last step of each pass moves to the next row.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                boolean isSelected = false;
                if (selectedImages.contains(id))
                    isSelected = true;
                File file = null;
                try {
                    file = new File(path);
                } catch (Exception ex) {
                }
                if (file.exists()) {
                    // The two extra Image fields are filled with the text "null" here, not with
                    // null references.
                    temp.add(new Image(id, name, path, "null", "null", isSelected));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        if (images == null)
            images = new ArrayList<>();
        // The static list is refilled in place, so every holder of the same list object sees the
        // new rows.
        images.clear();
        images.addAll(temp);
        getData();
    }

    @Override
    public void onClick(View v) {
        // Actions that need a pick show a toast when nothing is picked; rename needs exactly one
        // pick and sort needs at least one video in the list.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSelectAll:
                // The select-all button toggles: a second press clears all picks and swaps the
                // icon back.
                if (isSelectedAll) {
                    deselectAll();
                    btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_black_24dp));
                } else {
                    selectAll();
                    btnSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                }
                break;
            case R.id.btnLockImage:
                if (getSelected().size() >= 1) {
                    HidePhotos();
                } else {
                    Toast.makeText(SubVideoSelectActivity.this, "Select at least one Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_ic:
                if (getSelected().size() >= 1) {
                    deleteVideo();
                } else {
                    Toast.makeText(SubVideoSelectActivity.this, "Select at least one Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rename_ic:
                if (getSelected().size() == 1) {
                    renameFile(getSelected().get(0).path);
                } else {
                    Toast.makeText(SubVideoSelectActivity.this, "Select one Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_ic:
                if (getSelected().size() >= 1) {
                    shareVideo(getSelected());
                } else {
                    Toast.makeText(SubVideoSelectActivity.this, "Select at least one Video.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.move_ic:
                if (getSelected().size() >= 1) {
                    getVideoAlbumDialog(true);
                } else {
                    Toast.makeText(SubVideoSelectActivity.this, "Select at least one Video", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.copy_ic:
                if (getSelected().size() >= 1) {
                    getVideoAlbumDialog(false);
                } else {
                    Toast.makeText(SubVideoSelectActivity.this, "Select at least one Video", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSortImage:
                if (images.size() >= 1) {
                    (new SortingDialogue(SubVideoSelectActivity.this, images, photoSortingCallBack)).ShowSortingDialogue();
                }
                break;
        }
    }

    private void shareVideo(ArrayList<Image> myArray) {
        ArrayList<Uri> myUri = new ArrayList<>();
        for (Image myImage : myArray) {
            File imageFileToShare = new File(myImage.path);
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFileToShare);
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            myUri.add(uri);

        }


        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, myUri);
        startActivity(Intent.createChooser(shareIntent, "share via."));
    }

    private void deleteVideo() {
        // Asks for confirmation before deleting the current picks.
        final Dialog dialog = new Dialog(SubVideoSelectActivity.this, R.style.ThemeWithCorners);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_video_dialog);
        dialog.setTitle("Delete Video");
        dialog.setCancelable(true);

        ((Button) dialog.findViewById(R.id.btndeleteimage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the storage flag set in preferences the delete runs at once; otherwise, on
                // Lollipop and later, the user is sent to pick a document tree and the delete is
                // not run now, so the button must be pressed again after permission is granted.
                // Below Lollipop without the flag the button only closes the dialog.
                if (preferenc.getInt(Constant.StoragePermission, 0) != 0) {
                    new DeleteImageBG(getSelected()).execute((Void[]) null);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent sdCardPermissionIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(sdCardPermissionIntent, REQUEST_CODE_SD_CARD_PERMISSIONS);
                }
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.btncanceldelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Renames one video in its own folder. The edit box starts with the full file name, extension
     * included, and the text typed is used as the whole new name after trimming, so changing
     * "clip.mp4" to "trip.mp4" gives the same folder plus "trip.mp4". Empty input leaves the
     * dialog open.
     */
    public void renameFile(String path) {

        final Dialog dialog = new Dialog(SubVideoSelectActivity.this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        final File file = new File(path);
        final EditText edt = (EditText) dialog.findViewById(R.id.edit1);
        edt.setText(file.getName());
        ((Button) dialog.findViewById(R.id.btnDoneRename)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt.getText().toString().length() > 0) {
                    File oldFile = new File(path);
                    String currentDir = oldFile.getParent();
                    String extension = oldFile.getAbsolutePath().substring(oldFile.getAbsolutePath().lastIndexOf("."));
                    if (extension != null) {
                        File newNameFile = new File(currentDir + "/" + edt.getText().toString().trim());
                        // A name that is taken, or a rename that fails, changes nothing and the
                        // dialog stays open.
                        if (newNameFile.exists() || !oldFile.renameTo(newNameFile)) {
                            return;
                        }
                        oldFile.delete();
                        // The media store row for the old path is removed and a new row for the
                        // new path is inserted, so the gallery lists the file under its new name.
                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{oldFile.getPath()});
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, newNameFile.getPath());
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
                        // DATE_ADDED is stored in seconds, hence the division of the current time
                        // in milliseconds by 1000, while DATE_TAKEN takes milliseconds as they
                        // are.
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        // Picks are cleared before the reload so the renamed video does not come
                        // back picked.
                        deselectAll();
                        loadImages();
                    }
                    dialog.dismiss();
                }
            }
        });

        ((Button) dialog.findViewById(R.id.btnCancelRename)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the folder of a file path, for example "/a/b/c.mp4" gives "/a/b".
     */
    public String GetParentPath(String filePath) {
        File mFile = new File(filePath);
        return mFile.getAbsoluteFile().getParent();
    }

    /**
     * Returns the file paths of every video in the given bucket, in the provider's default order;
     * the album picker keeps this list on each folder entry.
     */
    public ArrayList<String> getCameraVideoCover(String id) {
        ArrayList<String> videolist = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{id}, null);
        if (cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            do {
                videolist.add(cursor.getString(dataColumn));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videolist;
    }

    public void HidePhotos() {
        if (getSelected().size() > 0) {
            new LockImage(getSelected()).execute((Void[]) null);
        } else {
            Toast.makeText(SubVideoSelectActivity.this, "Select at least one Video.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the album picker for copy (false) or move (true). It reads every video row and keeps
     * one entry per distinct bucket id; the first row seen for a bucket supplies the name, cover,
     * folder path and id.
     */
    public void getVideoAlbumDialog(boolean operation) {
        albumDialog = new Dialog(SubVideoSelectActivity.this, R.style.MyDialog);
        albumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        albumDialog.setCancelable(false);
        albumDialog.setContentView(R.layout.album_dialog);
        ImageView btnClose = (ImageView) albumDialog.findViewById(R.id.btnBack);
        TextView toolbarTitle = (TextView) albumDialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Select Video Album");
        toolbarTitle.setVisibility(View.VISIBLE);
        albumGridView = (GridView) albumDialog.findViewById(R.id.albumGridView);
        btnClose.setOnClickListener(new AlbumDialogCloseListener());
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        Cursor cursor =
                getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, null);
        ArrayList<DialogAlbum> folderListArray = new ArrayList<>();
        ArrayList<String> pathFolder = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DialogAlbum folder = new DialogAlbum();
                folder.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                // pathFolder records bucket ids already seen; later rows of the same bucket are
                // skipped.
                if (!pathFolder.contains(folder.bucket_id)) {
                    folder.foldername = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    folder.coverThumb = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    folder.folderPath = GetParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    folder.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // Each new bucket runs one more query to list all of its video paths.
                    folder.pathlist = getCameraVideoCover(folder.bucket_id + "");
                    folderListArray.add(folder);
                    pathFolder.add(folder.bucket_id);
                }

            }
            cursor.close();
        }
        dialogAlbumAdapter = new DialogVideoAdapter(this, folderListArray);
        albumGridView.setAdapter(dialogAlbumAdapter);
        orientationBasedUIAlbum(getResources().getConfiguration().orientation);
        dialogAlbumAdapter.notifyDataSetChanged();
        // Tapping an album opens its contents dialog with the folder of that album's first video
        // as the target.
        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = new File(folderListArray.get(position).folderPath);
                moveFileInsideDialog(file, operation, folderListArray.get(position).bucket_id, folderListArray.get(position).foldername);
            }
        });
        albumDialog.show();
    }

    /**
     * Shows the videos of the chosen album with a paste button. It stores this dialog, the target
     * folder, the operation and the bucket id in fields, and the paste, close and refresh code
     * reads them from there.
     */
    private void moveFileInsideDialog(File file, boolean operation, String bucket_id, String title) {
        final Dialog dialog = new Dialog(SubVideoSelectActivity.this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_album_image);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnBack);
        TextView toolbarTitle = (TextView) dialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);
        toolbarTitle.setVisibility(View.VISIBLE);
        albumVideoGridView = (GridView) dialog.findViewById(R.id.albumGridView);
        btnPaste = (Button) dialog.findViewById(R.id.btnPaste);
        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paste reads the stored fields rather than this method's parameters, so it acts
                // on whatever target was stored last.
                moveImageonAlbum(SubVideoSelectActivity.this.file, pendingOperation, pendingBucketId);
                // The button is hidden after one press, so each opened album dialog pastes at most
                // once.
                btnPaste.setVisibility(View.GONE);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the selection, dismisses both the album picker and this dialog
                // through the saved activity field, and reloads the list.
                SubVideoSelectActivity.this.deselectAll();
                albumDialog.dismiss();
                SubVideoSelectActivity.this.dialog.dismiss();
                loadImages();
            }
        });
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED};
        // Same bucket query and DATE_ADDED ascending order as loadImages; rows whose files are
        // missing are left out.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucket_id}, MediaStore.Video.Media.DATE_ADDED);
        ArrayList<Image> templist = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                File videoFile = null;
                try {
                    videoFile = new File(path);
                } catch (Exception e) {
                    cursor.moveToNext();
                }
                try {
                    if (videoFile.exists()) {
                        Image video = new Image(id, name, path, null, null, false);
                        video.path = path;
                        templist.add(video);
                    }
                } catch (Exception ex) {
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        // myVideo refers to the same list that backs this dialog's adapter.
        myVideo = templist;
        dialogAlbumVideoAdapter = new DialogAlbumVideoAdapter(this, templist);
        albumVideoGridView.setAdapter(dialogAlbumVideoAdapter);
        orientationBasedUIAlbumVideo(getResources().getConfiguration().orientation);
        dialogAlbumVideoAdapter.notifyDataSetChanged();
        albumVideoGridView.setOnItemClickListener(new AlbumVideoItemClickListener());
        // These fields are filled before show() so they are set by the time paste or close can be
        // pressed.
        SubVideoSelectActivity.this.dialog = dialog;
        btnPaste = (Button) dialog.findViewById(R.id.btnPaste);
        SubVideoSelectActivity.this.file = file;
        SubVideoSelectActivity.this.pendingOperation = operation;
        SubVideoSelectActivity.this.pendingBucketId = bucket_id;
        dialog.show();

    }

    /**
     * Starts the copy or move in the background for the current picks into the given folder, or
     * shows a toast when nothing is picked.
     */
    public void moveImageonAlbum(File file, boolean operation, String bucketId) {
        if (getSelected().size() > 0) {
            new MoveToAlbum(getSelected(), file, operation, bucketId).execute((Void[]) null);
        } else {
            Toast.makeText(SubVideoSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Background copy or move of the picked videos into an album folder; failed counts the videos
     * that were not pasted and is reported once at the end.
     */
    public class MoveToAlbum extends AsyncTask<Void, Void, Void> {

        ArrayList<Image> patharraylist = new ArrayList<>();
        ProgressDialog progress = new ProgressDialog(SubVideoSelectActivity.this);
        boolean operation;
        File albumDir;
        String bucketId;
        int failed = 0;

        public MoveToAlbum(ArrayList<Image> selected, File file, boolean operation, String bucketId) {
            patharraylist = selected;
            albumDir = file;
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
        protected Void doInBackground(Void... pathArray) {
            // Move: each file is copied under its own name, then the original and its media store
            // row are removed and a row is inserted for the new path.
            if (operation) {
                for (int i = 0; i < patharraylist.size(); i++) {
                    File file = new File(patharraylist.get(i).path);
                    File destFile = new File(albumDir + "/" + file.getName());
                    // A file of the same name in the target album is not overwritten; the video
                    // stays where it is and counts as failed.
                    if (destFile.exists()) {
                        failed++;
                        continue;
                    }
                    try {
                        FileUtils.copyFile(file, destFile);
                        // The old media store row of each file is removed once that file has
                        // copied. If a copy throws, that file's row is kept, while later files
                        // still go on.
                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{patharraylist.get(i).path});
                        file.delete();
                        String newFileName = destFile.getName();
                        String folderPath = destFile.getParent();
                        String folderName = albumDir.getName();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.TITLE, newFileName);
                        values.put(MediaStore.Video.Media.DESCRIPTION, "Video");
                        values.put(MediaStore.Video.Media.DATA, destFile.getPath());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                        // The bucket id is the hash of the lower-cased folder path, and the display
                        // name is the lower-cased folder name.
                        values.put(MediaStore.Video.VideoColumns.BUCKET_ID, folderPath.toLowerCase(Locale.US).hashCode());
                        values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, folderName.toLowerCase(Locale.US));
                        values.put("_data", destFile.getPath());
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed++;
                    }
                }
            } else {
                // Copy: the destination name is the current time in milliseconds followed by the
                // original name, so 1234 and "clip.mp4" give "1234clip.mp4" and copying the same
                // video twice makes two files. The new row only carries its path, and the
                // originals stay.
                for (int i = 0; i < patharraylist.size(); i++) {
                    File file = new File(patharraylist.get(i).path);
                    File destFile = new File(albumDir + "/" + System.currentTimeMillis() + file.getName());
                    try {
                        FileUtils.copyFile(file, destFile);
                        ContentValues values = new ContentValues();
                        values.put("_data", destFile.getPath());
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed++;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Refreshes the target album grid inside the paste dialog; the main list reloads when
            // that dialog is closed.
            refreshAdapterCopyMove(bucketId);
            progress.dismiss();
            if (failed > 0) {
                Toast.makeText(SubVideoSelectActivity.this, failed + " not pasted.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Queries the target bucket again and rebinds the paste dialog grid to a new list copied from
     * the result, which also replaces myVideo.
     */
    private void refreshAdapterCopyMove(String bucket_id) {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucket_id}, MediaStore.Video.Media.DATE_ADDED);
        ArrayList<Image> templist = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                File file = null;
                try {
                    file = new File(path);
                } catch (Exception e) {
                    cursor.moveToNext();
                }
                try {
                    if (file.exists()) {
                        Image video = new Image(id, name, path, null, null, false);
                        video.path = path;
                        templist.add(video);
                    }
                } catch (Exception ex) {
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        myVideo = new ArrayList<>();
        myVideo.addAll(templist);
        dialogAlbumVideoAdapter = new DialogAlbumVideoAdapter(this, myVideo);
        albumVideoGridView.setAdapter(dialogAlbumVideoAdapter);
        orientationBasedUIAlbumVideo(getResources().getConfiguration().orientation);
        dialogAlbumVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the picked videos by copying each into the private video folder under the same name
     * and recording its original path in the stored list of old paths.
     */
    public class LockImage extends AsyncTask<Void, Void, Void> {

        ArrayList<Image> patharraylist = new ArrayList<Image>();
        ProgressDialog progress = new ProgressDialog(SubVideoSelectActivity.this);

        public LockImage(ArrayList<Image> selected) {
            patharraylist = selected;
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
        protected Void doInBackground(Void... pathArray) {
            ArrayList<Image> movedImages = new ArrayList<>();
            // The stored list of old paths is read once, added to during the loop, and written
            // back only after the last copy succeeds.
            ArrayList<String> pathList = preferenc.getListString(Constant.oldPath);
            File target = new File(Utills.SDCARD_PATH_VIDEO);
            // Creates the private folder and its parents if they are missing before any copy.
            target.mkdirs();
            for (int i = 0; i < patharraylist.size(); i++) {
                File imageFile = new File(patharraylist.get(i).path);
                // The destination is the folder constant followed directly by the file name.
                File destFile = new File(Utills.SDCARD_PATH_VIDEO + imageFile.getName());
                String mImgPath = destFile.getParent();
                try {
                    FileUtils.copyFile(imageFile, destFile);
                    long id = patharraylist.get(i).id;
                    String imgName = patharraylist.get(i).name;
                    String oldPath = patharraylist.get(i).path;
                    String newPath = destFile.getPath();
                    pathList.add(oldPath);
                    // Each record keeps the original path and the new path, so the deletes below
                    // can find the originals.
                    movedImages.add(new Image(id, imgName, oldPath, newPath, mImgPath, false));
                    // The copied originals and their media store rows are deleted only once the
                    // last copy has succeeded. A failure on the last file leaves every original in
                    // place, and an original whose copy failed is never deleted.
                    if (patharraylist.size() - 1 == i) {
                        for (int j = 0; j < movedImages.size(); j++) {
                            File delFile = new File(movedImages.get(j).path);
                            delFile.delete();
                            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{delFile.getPath()});
                        }
                        preferenc.putListString(Constant.oldPath, pathList);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both selection flags and the count are reset before the reload.
            isSingleSelection = false;
            isSelectedAll = false;
            countSelected = 0;
            progress.dismiss();
            loadImages();
        }
    }

    /**
     * Deletes the picked videos one at a time through Utills.deleteFile; an exception on one file
     * is printed and the loop goes on with the rest.
     */
    public class DeleteImageBG extends AsyncTask<Void, Void, Void> {

        ArrayList<Image> patharraylist = new ArrayList<Image>();
        ProgressDialog progress = new ProgressDialog(SubVideoSelectActivity.this);

        public DeleteImageBG(ArrayList<Image> selected) {
            patharraylist = selected;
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
        protected Void doInBackground(Void... pathArray) {
            for (int i = 0; i < patharraylist.size(); i++) {
                try {
                    Utills.deleteFile(getApplicationContext(), new File(patharraylist.get(i).path));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Picks are cleared before the reload so the action bar hides and no stale flags
            // remain.
            deselectAll();
            progress.dismiss();
            loadImages();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tree URI is saved and flagged in preferences, so later deletes go straight to
        // DeleteImageBG.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SD_CARD_PERMISSIONS) {
            // Any other result or request code is ignored. The chosen tree URI is saved and the
            // permission taken as persistable, so write access survives a restart.
            Uri treeUri = data.getData();
            Utills.saveSdCardInfo(getApplicationContext(), treeUri);
            preferenc.putInt(Constant.StoragePermission, 1);
            getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Toast.makeText(this, R.string.got_permission_wr_sdcard, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Filters the current adapter by the search text, on every change and again on submit.
     */
    class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String newText) {
            adapter.getFilter().filter(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            // Clearing focus on submit takes focus away from the search box.
            searchView.clearFocus();
            return true;
        }
    }

    /**
     * Closes only the album picker; the picks and the main list are left as they are.
     */
    class AlbumDialogCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            albumDialog.dismiss();
        }
    }

    /**
     * Handles clicks on the main grid's first adapter. In selection mode a tap toggles a pick;
     * otherwise the video's path and name are saved to preferences and the player activity starts
     * with no extras, so the player gets them through preferences.
     */
    class ImageItemClickListener implements OnClickCallback<ArrayList<Image>, Integer, View> {

        @Override
        public void onClickCallBack(ArrayList<Image> images, Integer position) {
            sendImg = images;
            if (isSingleSelection) {
                selectSingleImage(sendImg, position);
            } else {
                PreferenceLoader.SaveVIDEO_PATHPref(sendImg.get(position).path, SubVideoSelectActivity.this);
                PreferenceLoader.SaveVIDEO_NAMEPref((new File(sendImg.get(position).path).getName()), SubVideoSelectActivity.this);
                Intent intent = new Intent(SubVideoSelectActivity.this, ExoPlayerViewActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onLongClickCallBack(ArrayList<Image> images, Integer position) {
            sendImg = images;
            selectSingleImage(sendImg, position);
        }

        @Override
        public void onClickMore(ArrayList<Image> images, Integer position, View v) {
        }
    }

    /**
     * Receives the sorted list from SortingDialogue and rebinds the main grid to it with the same
     * sizing and its own click handler.
     */
    class SortingListener implements SortingCallBack {
        @Override
        public void Sorting(ArrayList<Image> sendPic) {
            sendImg = sendPic;
            adapter = new InnerImageSelectAdapter(SubVideoSelectActivity.this, SubVideoSelectActivity.this.getApplicationContext(), sendImg);
            gridView.setAdapter(adapter);
            loader.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            orientationBasedUI(getResources().getConfiguration().orientation);
            adapter.notifyDataSetChanged();
            adapter.setItemClickCallback(new SortedImageClickListener());
        }

        /**
         * Acts the same as ImageItemClickListener but is attached to the adapter built after a
         * sort.
         */
        class SortedImageClickListener implements OnClickCallback<ArrayList<Image>, Integer, View> {

            @Override
            public void onClickCallBack(ArrayList<Image> images, Integer position) {
                sendImg = images;
                if (isSingleSelection) {
                    selectSingleImage(sendImg, position);
                } else {
                    PreferenceLoader.SaveVIDEO_PATHPref(sendImg.get(position).path, SubVideoSelectActivity.this);
                    PreferenceLoader.SaveVIDEO_NAMEPref((new File(sendImg.get(position).path).getName()), SubVideoSelectActivity.this);
                    Intent intent = new Intent(SubVideoSelectActivity.this, ExoPlayerViewActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClickCallBack(ArrayList<Image> images, Integer position) {
                sendImg = images;
                selectSingleImage(sendImg, position);
            }

            @Override
            public void onClickMore(ArrayList<Image> images, Integer position, View v) {
            }
        }
    }

    /**
     * A tap in the album contents dialog only copies the dialog's videos into sendImg; nothing is
     * opened or picked.
     */
    class AlbumVideoItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sendImg = new ArrayList<>();
            sendImg.addAll(myVideo);
        }
    }

}
