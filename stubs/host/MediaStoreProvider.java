package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the device's media store, which Robolectric lacks. Registered for the authority
 * "media", it keeps content://media/external/images/media and .../video/media in SQLite, answers
 * query, insert and delete, and notifies observers of each change. Its columns bear the
 * media store's own names (datetaken, _size, _display_name). Every insert takes bucket_id
 * and bucket_display_name from the folder of _data, whatever the caller gives, as a device does.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id INTEGER, "
            + "bucket_display_name TEXT, _display_name TEXT, datetaken INTEGER, date_added INTEGER, _size INTEGER, "
            + "mime_type TEXT, title TEXT, description TEXT)";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images " + COLUMNS);
                db.execSQL("CREATE TABLE video " + COLUMNS);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * "images" or "video", the second segment of external/images/media.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File file = new File(row.getAsString("_data"));
        row.put("bucket_id", file.getParent().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", file.getParentFile().getName());
        if (!row.containsKey("_display_name")) {
            row.put("_display_name", file.getName());
        }
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        if (!row.containsKey("_size")) {
            row.put("_size", file.length());
        }
        long id = helper.getWritableDatabase().insert(table(uri), null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates always throw in this stub, while the device media store applies them to the
        // matching rows.
        throw new UnsupportedOperationException("the app updates no media rows");
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every uri, while the device media store returns the MIME type
        // of an item or a collection.
        return null;
    }
}
