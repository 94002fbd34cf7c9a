/*
 * Shows a two-group radio dialog for choosing how to order a list of albums, then sorts that list
 * in place and hands it back through AlbumSortingCallBack. The constructor keeps the caller's list
 * itself and stores "Name" and "Asending" when no sort choice reads back. ShowSortingDialogue
 * relies on those defaults because it calls equalsIgnoreCase on the stored values. Pressing the
 * select button passes the checked buttons' label text to Sorting, which picks one of six
 * comparators and then saves the pair. Names compare the last segment of each folder name, dates
 * compare folder modification times, and sizes compare how many entries each folder holds.
 */
package dorlanor.videogallery.photogallery.View;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import dorlanor.videogallery.photogallery.MediaData.Album;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.callback.AlbumSortingCallBack;

public class AlbumSortingDialogue {
    /**
     * SortingDialogue uses the same key strings, so the album and image dialogs read and write one
     * shared sort choice.
     */
    private static String SortingName = "Nameofsorting";
    private static String SortingType = "Typeofsorting";
    private Activity activity;
    private AlbumSortingCallBack albumSortingCallBack;
    private ArrayList<Album> pathlist = new ArrayList<>();

    public AlbumSortingDialogue(Activity activity, ArrayList<Album> arrayList, AlbumSortingCallBack albumSortingCallBack) {
        this.activity = activity;
        // The field holds the caller's list rather than a copy, so Sorting reorders the caller's
        // list and the callback receives that same object.
        this.pathlist = arrayList;
        this.albumSortingCallBack = albumSortingCallBack;
        // Runs before any dialog can be shown, so the preference reads in ShowSortingDialogue find
        // a stored value on first use.
        IntializePreferene();
    }

    public void ShowSortingDialogue() {
        final Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
        // Requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        dialog.setCancelable(true);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
        final RadioButton txtSize = (RadioButton) dialog.findViewById(R.id.size);
        final RadioButton txtmoify = (RadioButton) dialog.findViewById(R.id.lastmodified);
        final RadioButton txtname = (RadioButton) dialog.findViewById(R.id.name);
        // Stored strings are matched against the same literals that Sorting tests, so the last
        // saved choice is preselected. A stored value matching none of them leaves every button
        // unchecked from code.
        if (PreferenceLoader.GetStringData(activity, SortingName).equalsIgnoreCase("Name")) {
            txtname.setChecked(true);
        } else if (PreferenceLoader.GetStringData(activity, SortingName).equalsIgnoreCase("Last modifyDate")) {
            txtmoify.setChecked(true);
        } else if (PreferenceLoader.GetStringData(activity, SortingName).equalsIgnoreCase("Size")) {
            txtSize.setChecked(true);
        }
        final RadioGroup mySortGroup = (RadioGroup) dialog.findViewById(R.id.mySortGroup);
        final RadioButton ascending = (RadioButton) dialog.findViewById(R.id.ascending);
        final RadioButton descending = (RadioButton) dialog.findViewById(R.id.descending);
        if (PreferenceLoader.GetStringData(activity, SortingType).equalsIgnoreCase("Asending")) {
            ascending.setChecked(true);
        } else if (PreferenceLoader.GetStringData(activity, SortingType).equalsIgnoreCase("Desending")) {
            descending.setChecked(true);
        }
        ((Button) dialog.findViewById(R.id.btnSelectSort)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The checked buttons' visible text is the only link between the layout and
                // Sorting. The labels in R.layout.sortingdialog must read Name, Last modifyDate or
                // Size, and Asending or Desending, ignoring case, for a sort to run.
                AlbumSortingDialogue.this.Sorting(((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString(), ((RadioButton) mySortGroup.findViewById(mySortGroup.getCheckedRadioButtonId())).getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Sorts pathlist in place with the comparator matching the name and order, then passes that
     * same list to the callback. An unmatched pair or an empty list sorts nothing and skips the
     * callback, yet the pair is still saved. If a comparator or the callback throws, the catch
     * block ends the method before the save.
     */
    public void Sorting(String msortname, String msortype) {

        try {
            // "Name" with "Asending" sorts A to Z, "Desending" Z to A.
            if (msortname.equalsIgnoreCase("Name") && msortype.equalsIgnoreCase("Asending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new NameAscendingComparator());
                    albumSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Name") && msortype.equalsIgnoreCase("Desending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new NameDescendingComparator());
                    albumSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Last modifyDate") && msortype.equalsIgnoreCase("Asending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new DateAscendingComparator());
                    albumSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Last modifyDate") && msortype.equalsIgnoreCase("Desending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new DateDescendingComparator());
                    albumSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Size") && msortype.equalsIgnoreCase("Asending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new SizeAscendingComparator());
                    albumSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Size") && msortype.equalsIgnoreCase("Desending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new SizeDescendingComparator());
                    albumSortingCallBack.Sorting(pathlist);
                }
            }

            // Reached after a completed sort or when no branch matched, so the next dialog
            // preselects this pair.
            PreferenceLoader.SaveStringData(activity, SortingName, msortname);
            PreferenceLoader.SaveStringData(activity, SortingType, msortype);
        } catch (Exception e) {
        }
    }

    /**
     * Writes a default only when a stored value reads as null, leaving any existing choice
     * untouched.
     */
    public void IntializePreferene() {
        String name = PreferenceLoader.GetStringData(activity, SortingName);
        if (name == null) {
            PreferenceLoader.SaveStringData(activity, SortingName, "Name");
        }
        String data = PreferenceLoader.GetStringData(activity, SortingType);
        if (data == null) {
            PreferenceLoader.SaveStringData(activity, SortingType, "Asending");
        }
    }

    /**
     * Calls compareToIgnoreCase with the arguments swapped, so names run Z to A. File.getName
     * keeps only the last path segment, e.g. /sdcard/DCIM/Camera compares as Camera.
     */
    class NameDescendingComparator implements Comparator<Album> {
        @Override
        public int compare(Album album, Album other) {
            String file1 = new File(other.getFoldername()).getName();
            String file2 = new File(album.getFoldername()).getName();
            return file1.compareToIgnoreCase(file2);
        }
    }

    class NameAscendingComparator implements Comparator<Album> {
        @Override
        public int compare(Album album, Album other) {
            String file1 = new File(album.getFoldername()).getName();
            String file2 = new File(other.getFoldername()).getName();
            return file1.compareToIgnoreCase(file2);
        }
    }

    /**
     * Swaps the arguments of the date comparison so newer folders come first. With times 1000 for
     * album and 2000 for other, it compares 2000 to 1000 and returns a positive value, placing
     * other first.
     */
    class DateDescendingComparator implements Comparator<Album> {
        @Override
        public int compare(Album album, Album other) {
            Date date = new Date(new File(other.getFolderPath()).lastModified());
            Date date2 = new Date(new File(album.getFolderPath()).lastModified());
            return date.compareTo(date2);
        }
    }

    /**
     * Older folders come first, because Date.compareTo orders by the millisecond value that
     * File.lastModified returns.
     */
    class DateAscendingComparator implements Comparator<Album> {
        @Override
        public int compare(Album album, Album other) {
            return (new Date(new File(album.getFolderPath()).lastModified())).compareTo(new Date(new File(other.getFolderPath()).lastModified()));
        }
    }

    /**
     * list() returns null for a path that is not a readable directory, which counts as empty.
     */
    static int entries(String folderPath) {
        String[] list = new File(folderPath).list();
        return list == null ? 0 : list.length;
    }

    /**
     * Compares the first album's entry count to the second's, so fewer entries come first.
     */
    class SizeAscendingComparator implements Comparator<Album> {
        @Override
        public int compare(Album album, Album other) {
            // Example: folders holding 3 and 7 entries give a negative result, so the 3-entry
            // folder sorts first.
            return Integer.compare(entries(album.getFolderPath()), entries(other.getFolderPath()));
        }
    }

    /**
     * Arguments are swapped relative to SizeAscendingComparator, so folders with more entries come
     * first.
     */
    class SizeDescendingComparator implements Comparator<Album> {
        @Override
        public int compare(Album album, Album other) {
            return Integer.compare(entries(other.getFolderPath()), entries(album.getFolderPath()));
        }
    }


}
