/*
 * Shows the same sorting dialog layout as AlbumSortingDialogue but orders a list of Image objects
 * and returns it through SortingCallBack. It seeds defaults at construction and preselects the
 * stored choice. On the select button it sorts the list in place, calls back, and saves the chosen
 * name and order under keys shared with the album dialog. Names compare the last segment of each
 * image's name field, dates compare the modification time of the file at path, and sizes compare
 * file lengths in bytes.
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

import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.callback.SortingCallBack;

public class SortingDialogue {
    /**
     * These equal the album dialog's keys, so both dialogs share one stored sort choice.
     */
    public static String SortingName = "Nameofsorting";
    public static String SortingType = "Typeofsorting";
    final private static String TAG = "SortingDialogue";
    Activity activity;
    SortingCallBack photoSortingCallBack;
    ArrayList<Image> pathlist = new ArrayList<>();

    public SortingDialogue(Activity activity, ArrayList<Image> arrayList, SortingCallBack photoSortingCallBack) {
        this.activity = activity;
        // The field holds the caller's list, not a copy, so sorting reorders the caller's list and
        // the callback receives that same object.
        this.pathlist = arrayList;
        this.photoSortingCallBack = photoSortingCallBack;
        // Must run before ShowSortingDialogue, whose equalsIgnoreCase calls need a stored value to
        // read back.
        IntializePreferene();
    }

    public void ShowSortingDialogue() {
        final Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
        // Requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        dialog.setCancelable(true);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
        final RadioButton txtmoify = (RadioButton) dialog.findViewById(R.id.lastmodified);
        final RadioButton txtname = (RadioButton) dialog.findViewById(R.id.name);
        final RadioButton txtSize = (RadioButton) dialog.findViewById(R.id.size);
        // Stored strings are compared with the literals that Sorting tests, so the last saved pair
        // is preselected. An unmatched value leaves that group unchecked from code.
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
                // Sorting receives the checked buttons' label text, so the layout labels must
                // match Sorting's literals, ignoring case, for any comparator to be chosen.
                SortingDialogue.this.Sorting(((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString(), ((RadioButton) mySortGroup.findViewById(mySortGroup.getCheckedRadioButtonId())).getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Reorders pathlist in place with the matching comparator and hands the same list to the
     * callback. An empty list or an unmatched pair skips both the sort and the callback, but the
     * pair is still saved. An exception from a comparator or the callback ends the method in the
     * catch block before the save.
     */
    public void Sorting(String msortname, String msortype) {

        try {
            // "Name" with "Asending" sorts A to Z, "Desending" Z to A.
            if (msortname.equalsIgnoreCase("Name") && msortype.equalsIgnoreCase("Asending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new NameAscendingComparator());
                    photoSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Name") && msortype.equalsIgnoreCase("Desending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new NameDescendingComparator());
                    photoSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Last modifyDate") && msortype.equalsIgnoreCase("Asending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new DateAscendingComparator());
                    photoSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Last modifyDate") && msortype.equalsIgnoreCase("Desending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new DateDescendingComparator());
                    photoSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Size") && msortype.equalsIgnoreCase("Asending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new SizeAscendingComparator());
                    photoSortingCallBack.Sorting(pathlist);
                }
            } else if (msortname.equalsIgnoreCase("Size") && msortype.equalsIgnoreCase("Desending")) {
                if (pathlist.size() > 0 && pathlist != null) {
                    Collections.sort(pathlist, new SizeDescendingComparator());
                    photoSortingCallBack.Sorting(pathlist);
                }
            }

            // Saving last means the stored pair changes only after the sort and callback finish
            // without throwing.
            PreferenceLoader.SaveStringData(activity, SortingName, msortname);
            PreferenceLoader.SaveStringData(activity, SortingType, msortype);
        } catch (Exception e) {
        }

    }

    /**
     * Stores "Name" and "Asending" only where the stored value reads as null, so an earlier choice
     * survives.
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
     * Arguments are swapped relative to NameAscendingComparator, giving Z to A order on the last
     * segment of name.
     */
    class NameDescendingComparator implements Comparator<Image> {
        @Override
        public int compare(Image image, Image other) {

            String file1 = new File(other.name).getName();
            String file2 = new File(image.name).getName();
            return file1.compareToIgnoreCase(file2);
        }
    }

    class NameAscendingComparator implements Comparator<Image> {
        @Override
        public int compare(Image image, Image other) {
            String file1 = new File(image.name).getName();
            String file2 = new File(other.name).getName();
            return file1.compareToIgnoreCase(file2);
        }
    }

    class DateDescendingComparator implements Comparator<Image> {
        @Override
        public int compare(Image image, Image other) {
            // Uses path, not name, so the file's modification time decides order. A missing file
            // reads as 0 and counts as oldest.
            Date date = new Date(new File(other.path).lastModified());
            Date date2 = new Date(new File(image.path).lastModified());
            return date.compareTo(date2);
        }
    }

    class DateAscendingComparator implements Comparator<Image> {
        @Override
        public int compare(Image image, Image other) {
            // Older files come first. For times 1000 and 2000 the result is negative, keeping
            // image ahead of other.
            return (new Date(new File(image.path).lastModified())).compareTo(new Date(new File(other.path).lastModified()));
        }
    }

    class SizeAscendingComparator implements Comparator<Image> {
        @Override
        public int compare(Image image, Image other) {
            // File.length gives the byte count, and 0 for a missing file, so such paths sort as
            // smallest. Example: 500 and 800 bytes give -1, placing the 500-byte image first.
            long length1 = new File(image.path).length();
            long length2 = new File(other.path).length();
            if (length1 < length2) {
                return -1;
            }
            // Returns 0 only for equal lengths and 1 otherwise, matching the sign of
            // Long.compare(length1, length2).
            return length1 == length2 ? 0 : 1;
        }
    }

    class SizeDescendingComparator implements Comparator<Image> {
        @Override
        public int compare(Image image, Image other) {
            // Lengths are read in swapped order, so the same three-way test puts larger files
            // first. With image at 500 bytes and other at 800, the test compares 800 with 500 and
            // returns 1, placing other first.
            long length1 = new File(other.path).length();
            long length2 = new File(image.path).length();
            if (length1 < length2) {
                return -1;
            }
            return length1 == length2 ? 0 : 1;
        }
    }


}
