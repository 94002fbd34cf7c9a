/*
 * Builds and shows a new two-button dialog on every call to rateNow. Rate opens a market: link for
 * the running app's package, and the title carries the app_name string.
 */
package dorlanor.videogallery.photogallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The prompt that asks the user to rate the app; the rate answer opens the app's store page.
 */
public class AppRater {

    public static void rateNow(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy using this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getPackageName returns the running app's own package, so the link never
                        // needs a hard-coded id. "No, thanks" passes a null listener, so that
                        // button only dismisses the dialog.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("No, thanks", null)
                .show();
    }
}
