/*
 * Edits one picture by layering stickers over it. onCreate decodes the image at the path stored in
 * preferences into the shared UtillConstant.img_original_bitmap, and bindview sizes the edit area
 * rel_main_content to that bitmap and shows the bitmap there. Bundled PNG assets from the
 * horizontal sticker strip, and text captured from the styling dialog, are each added to the edit
 * area as a StickerView, and mCurrentView tracks the one last put into edit mode. The brightness,
 * contrast and effect buttons render the edit area, stickers included, into a static field of
 * UtillConstant, start the matching activity and finish this one, so the composed picture travels
 * through that field. The done button instead writes the rendering to a PNG on a background task,
 * registers it with MediaStore, stores its path in preferences and opens PreviewEditImageActivity,
 * while the wallpaper button hands the rendering to WallpaperManager.
 */
package dorlanor.videogallery.photogallery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import dorlanor.videogallery.photogallery.Adapter.FontGradientAdapter;
import dorlanor.videogallery.photogallery.Adapter.FontStyleAdapter;
import dorlanor.videogallery.photogallery.Adapter.OnItemClickListner;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.Utils.UtillConstant;
import dorlanor.videogallery.photogallery.View.RoundImageView;
import dorlanor.videogallery.photogallery.View.StickerView;
import dorlanor.videogallery.photogallery.View.TouchImageView;

public class ImageEditClass extends AppCompatActivity implements View.OnClickListener, ColorPickerDialogListener {
    private ImageView img_brightness, img_effect, img_contrast, img_emoji, img_text_font;
    private RelativeLayout rel_back, rel_done, rel_header, rel_set_wallpaper;
    private LinearLayout rel_footer, lin_settings;
    /**
     * Edit area that stickers are added to as children and that every rendering in this class
     * captures.
     */
    private RelativeLayout rel_main_content;
    private RelativeLayout rel_emoji;
    private RecyclerView recycler_view_emoji;

    private FrameLayout frotext;
    private TouchImageView img_preview;
    /**
     * Layout params of the most recently added sticker, replaced on each add.
     */
    RelativeLayout.LayoutParams lp = null;
    private TextView txt_title;
    private ImageButton mIbtn_color_text;
    private RoundImageView mIbtn_color_text1;
    private Spinner mSpinner_text_style;
    private RadioGroup rg_font_type;
    private RadioButton radio_normal, radio_emboss, radio_demboss;
    private TextView txt_enter_preview;
    private TextView txtHidden;
    private EditText et_view;
    /**
     * Font asset files, indexed by the font position stored in myApplicaiton; FontStyleAdapter
     * receives the same array, so a clicked cell's index selects the matching file.
     */
    private String[] style = new String[]{"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf",
            "font7.ttf", "font8.ttf", "font9.TTF" ,"font10.TTF", "font11.TTF", "font12.otf"};
    private RecyclerView recycler_view_font_style;
    private RecyclerView recycler_view_font_gradient;
    private Random mRandom = new Random();
    /**
     * Twenty-five gradient drawable ids shown by FontGradientAdapter; the gradient click handler's
     * switch has one case for each index from 0 to 24.
     */
    int gradient[] = {R.drawable.gradient_00, R.drawable.gradient_01, R.drawable.gradient_02, R.drawable.gradient_03,
            R.drawable.gradient_04, R.drawable.gradient_05, R.drawable.gradient_06, R.drawable.gradient_07,
            R.drawable.gradient_08, R.drawable.gradient_09, R.drawable.gradient_10, R.drawable.gradient_11,
            R.drawable.gradient_12, R.drawable.gradient_13, R.drawable.gradient_14, R.drawable.gradient_15,
            R.drawable.gradient_16, R.drawable.gradient_17, R.drawable.gradient_18, R.drawable.gradient_19,
            R.drawable.gradient_20, R.drawable.gradient_21, R.drawable.gradient_22, R.drawable.gradient_23,
            R.drawable.gradient_24
    };
    /**
     * Shadow radius and offsets passed to addTextView on each gradient pick; nothing in this class
     * assigns them after their 0 start, so every call passes zero.
     */
    float radious = 0.0f;
    float dx = 0.0f;
    float dy = 0.0f;
    /**
     * Application-wide store of the selected text colour and font position, fetched in onCreate,
     * so both choices carry over between text dialogs.
     */
    private MyApplicaiton myApplicaiton;
    /**
     * Shader built by the most recent gradient pick.
     */
    private Shader shader;
    private static final int DIALOG_ID = 0;
    /**
     * Sticker currently in edit mode; null until the first sticker is added.
     */
    private StickerView mCurrentView = null;

    private ImageView img_done;

    /**
     * Reads the "BACK" extra, which defaults to true, so a launch without it decodes the image at
     * the stored preference path; a launch with it set to false skips decoding and edits whatever
     * bitmap UtillConstant.img_original_bitmap already holds. Either way bindview runs last,
     * because it reads that bitmap's width and height to size the edit area.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplicaiton = MyApplicaiton.getInstance();
        setContentView(R.layout.image_edit_layout);
        if (getIntent().getBooleanExtra("BACK", true)) {
            // An empty stored path finishes the activity and returns before bindview, so no view
            // is wired up on this path.
            if (PreferenceLoader.LoadImagePathString(ImageEditClass.this).equalsIgnoreCase("")) {
                Toast.makeText(ImageEditClass.this, "Please try again,Something going worng.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                // Decodes at full size. The edit canvas below is sized to this bitmap's pixel
                // dimensions. A file that is gone or cannot be decoded gives no image to edit.
                UtillConstant.img_original_bitmap = BitmapFactory.decodeFile(PreferenceLoader.LoadImagePathString(ImageEditClass.this));
                if (UtillConstant.img_original_bitmap == null) {
                    Toast.makeText(ImageEditClass.this, "Please try again,Something going worng.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }
        bindview();
    }

    /**
     * Maps a slider value where 100 is neutral onto a colour filter. Above 100 a white tint is
     * drawn over each pixel with alpha (value - 100) * 255 / 100; below 100 a black tint is drawn
     * with SRC_ATOP, which keeps each pixel's own alpha, using alpha (100 - value) * 255 / 100.
     * For example 150 gives white at alpha 127 (integer division drops the .5), 40 gives black at
     * alpha 153, and 100 gives white at alpha 0, leaving the image as it was. Values from 0 to 200
     * keep the alpha within 0 to 255.
     */
    public static PorterDuffColorFilter setBrightness(int value) {
        if (value >= 100) {
            int filterValue = (value - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(filterValue, 255, 255, 255),
                    PorterDuff.Mode.SRC_OVER);


        } else {
            int filterValue = (100 - value) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(filterValue, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);

        }
    }

    /**
     * Builds a colour matrix that scales red, green and blue by contrast + 1 and adds an offset t
     * chosen so that mid-grey 127.5 maps to itself; the last row passes alpha through unchanged.
     * An input of 0 gives scale 1 and offset 0, the identity. For 0.5 the scale is 1.5 and t =
     * (-0.75 + 0.5) * 255 = -63.75, so a channel of 200 becomes 236.25 and one of 127.5 stays
     * 127.5; an input of -1 gives scale 0 and offset 127.5, turning every pixel grey. Results
     * outside 0 to 255 are clamped when the filter is applied.
     */
    static ColorMatrixColorFilter setContrast(float contrast) {
        contrast = contrast + 1;
        float t = (-0.5f * contrast + 0.5f) * 255.f;
        float[] array = new float[]{contrast, 0, 0, 0, t, 0, contrast, 0, 0, t, 0, 0, contrast, 0, t, 0, 0, 0, 1, 0};

        ColorMatrix matrix = new ColorMatrix(array);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Looks up and wires the views. It needs UtillConstant.img_original_bitmap to be non-null,
     * because the edit area's size comes from it, and it ends with the sticker strip hidden.
     */
    private void bindview() {
        txt_title = (TextView) findViewById(R.id.txt_title);

        txt_title.setText("" + PreferenceLoader.LoadImageNameString(ImageEditClass.this));
        rel_set_wallpaper = (RelativeLayout) findViewById(R.id.rel_set_wallpaper);
        rel_set_wallpaper.setOnClickListener(this);
        frotext = (FrameLayout) findViewById(R.id.framecontainer);

        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_back.setOnClickListener(this);
        rel_main_content = (RelativeLayout) findViewById(R.id.rel_main_content);
        rel_main_content.setOnClickListener(this);
        // The edit area asks for exactly the bitmap's pixel width and height, so renderings taken
        // by getBitmapFromView come out at that size whenever the layout grants it, and stickers
        // added later share the same bounds.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UtillConstant.img_original_bitmap.getWidth(), UtillConstant.img_original_bitmap.getHeight());
        rel_main_content.setLayoutParams(params);
        // A press anywhere in the edit area takes the current sticker out of edit mode. Returning
        // false leaves the event unconsumed, so the view's own touch handling, and with it the
        // click listener, still runs.
        rel_main_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        break;
                }
                return false;
            }
        });

        rel_header = (RelativeLayout) findViewById(R.id.rel_header);
        rel_done = (RelativeLayout) findViewById(R.id.rel_done);
        rel_done.setOnClickListener(this);
        rel_footer = (LinearLayout) findViewById(R.id.rel_footer);
        img_text_font = (ImageView) findViewById(R.id.img_text_font);
        img_text_font.setOnClickListener(this);
        img_effect = (ImageView) findViewById(R.id.img_effect);
        img_effect.setOnClickListener(this);
        img_preview = (TouchImageView) findViewById(R.id.img_preview);
        img_preview.setImageBitmap(UtillConstant.img_original_bitmap);
        img_emoji = (ImageView) findViewById(R.id.img_emoji);
        img_emoji.setOnClickListener(this);
        img_brightness = (ImageView) findViewById(R.id.img_brightness);
        img_brightness.setOnClickListener(this);
        img_contrast = (ImageView) findViewById(R.id.img_contrast);
        img_contrast.setOnClickListener(this);
        lin_settings = (LinearLayout) findViewById(R.id.lin_settings);

        rel_emoji = (RelativeLayout) findViewById(R.id.rel_emoji);

        // The sticker strip scrolls horizontally; each cell shows one bundled asset, and a tap
        // adds that asset as a sticker through addStickerView_Sticker.
        recycler_view_emoji = (RecyclerView) findViewById(R.id.recycler_view_emoji);
        StickerAdapter mStickerAdapter = new StickerAdapter(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view_emoji.setLayoutManager(mLayoutManager);
        recycler_view_emoji.setItemAnimator(new DefaultItemAnimator());
        recycler_view_emoji.setAdapter(mStickerAdapter);
        bothInvisible();
    }

    /**
     * Toggles the sticker strip between shown and gone; the emoji button calls it here.
     */
    public void sticker_visible() {
        if (rel_emoji.getVisibility() == View.VISIBLE) {
            rel_emoji.setVisibility(View.GONE);
        } else {
            rel_emoji.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the sticker strip; most toolbar actions call it before acting, so the strip does not
     * stay open behind them.
     */
    public void bothInvisible() {
        rel_emoji.setVisibility(View.GONE);
    }

    /**
     * Dispatches the toolbar buttons by view id. Actions that render the edit area first take the
     * current sticker out of edit mode, so the sticker is drawn in its normal state in the
     * rendering. Views with other ids, such as the edit area itself, fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_brightness:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // The rendering replaces the shared original, so the brightness screen receives
                // the picture with stickers baked in; finishing this activity drops the sticker
                // views themselves.
                UtillConstant.img_original_bitmap = getBitmapFromView(rel_main_content);
                startActivity(new Intent(ImageEditClass.this, ImageBrightnessContrastActivity.class).putExtra("BRIGHTNESS", true));
                finish();
                break;
            case R.id.img_contrast:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
               UtillConstant.img_original_bitmap = getBitmapFromView(rel_main_content);
                 // The contrast path differs from the brightness one only in the BRIGHTNESS extra,
                 // false here.
                 startActivity(new Intent(ImageEditClass.this, ImageBrightnessContrastActivity.class).putExtra("BRIGHTNESS", false));
                finish();
                break;
            case R.id.img_effect:
                bothInvisible();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // This path writes to UtillConstant.imageEffectbit rather than the original
                // bitmap, and CLEAR_TOP closes any activities above an existing
                // ImageEditEffectActivity in the task instead of stacking a second copy.
                UtillConstant.imageEffectbit = getBitmapFromView(rel_main_content);
                Intent intent = new Intent(ImageEditClass.this, ImageEditEffectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.rel_done:
                bothInvisible();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // Saving, the toast on failure and the move to the preview all happen inside
                // SaveImage; this handler returns at once.
                new SaveImage().execute();

                break;
            case R.id.img_emoji:
                sticker_visible();
                break;
            case R.id.rel_back:
                bothInvisible();
                onBackPressed();
                break;
            case R.id.rel_set_wallpaper:
                bothInvisible();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                WallpaperManager mWallpaperManager = WallpaperManager.getInstance(ImageEditClass.this);
                // Only an IOException from setBitmap is caught; it is printed and no toast is
                // shown, and the activity stays open in both outcomes.
                try {
                    mWallpaperManager.setBitmap(getBitmapFromView(rel_main_content));
                    Toast.makeText(ImageEditClass.this,"Wallpaper set.",Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_text_font:
                bothInvisible();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // Each tap builds a new dialog from scratch.
                textDialog();
                break;
        }
    }

    /**
     * The shadow always uses the colour currently stored in the application object. A radius of 0
     * removes the shadow.
     */
    private void addTextView(String text, float radious, float dx, float dy) {
        txt_enter_preview.setText(text);
        txt_enter_preview.setShadowLayer(radious, dx, dy, myApplicaiton.getColor());
    }

    /**
     * Builds the text dialog and rebinds et_view, txt_enter_preview and the other dialog fields to
     * this dialog's views, so every handler below and onColorSelected work on the newest dialog.
     * The flow is: type in et_view, tap img_done to move the text into the preview, optionally
     * pick a font, gradient, emboss style and colour, then press OK, which renders the preview
     * into a bitmap and adds it as a sticker.
     */
    private void textDialog() {
        final Dialog dialog = new Dialog(ImageEditClass.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.text_custom_dialog);

        // Back presses and outside taps cannot close the dialog; it closes only through the cancel
        // button or after OK has added the sticker.
        dialog.setCancelable(false);
        et_view = (EditText) dialog.findViewById(R.id.et_view);
        dialog.setTitle("Text Appearance");
        dialog.show();

        rg_font_type = (RadioGroup) dialog.findViewById(R.id.rg_font_type);
        radio_normal = (RadioButton) dialog.findViewById(R.id.radio_normal);
        radio_emboss = (RadioButton) dialog.findViewById(R.id.radio_emboss);
        radio_demboss = (RadioButton) dialog.findViewById(R.id.radio_demboss);
        txt_enter_preview = (TextView) dialog.findViewById(R.id.txt_enter_preview);
        // Lets a long preview scroll inside its box rather than being cut off.
        txt_enter_preview.setMovementMethod(new ScrollingMovementMethod());

        img_done = (ImageView) dialog.findViewById(R.id.img_done);
        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the editor focused. Otherwise the editor is hidden and its
                // text is copied to the preview at size 10; the editor keeps its text, so the
                // non-empty checks in the other handlers still pass after it is gone.
                if (et_view.getText().toString().equalsIgnoreCase("")) {
                    et_view.requestFocus();
                    Toast.makeText(myApplicaiton, "Please enter text.", Toast.LENGTH_SHORT).show();
                } else {
                    et_view.setVisibility(View.GONE);
                    txt_enter_preview.setVisibility(View.VISIBLE);
                    txt_enter_preview.setText("" + et_view.getText().toString());
                    txt_enter_preview.setTextSize(10);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_view.getWindowToken(), 0);
                }
            }
        });


        // Each option changes only the preview paint's mask filter, and only once some text has
        // been entered; because the filter lives on the paint, it is carried into the bitmap
        // captured when OK is pressed. The EmbossMaskFilter arguments are the light direction as
        // x, y, z, the ambient level, the specular strength and the blur radius.
        rg_font_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_demboss:
                        if (!et_view.getText().toString().equalsIgnoreCase("")) {
                            EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{0, -1, .5f}, 0.8f, 13, 7);
                            txt_enter_preview.getPaint().setMaskFilter(filter);
                        }
                        break;
                    case R.id.radio_emboss:
                        if (!et_view.getText().toString().equalsIgnoreCase("")) {
                            EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.8f, 8, 7);
                            txt_enter_preview.getPaint().setMaskFilter(filter);
                        }
                        break;
                    case R.id.radio_normal:
                        if (!et_view.getText().toString().equalsIgnoreCase("")) {
                            txt_enter_preview.getPaint().setMaskFilter(null);
                        }
                        break;
                }
            }
        });

        // The image button opens the colour picker, while the round view only shows the current
        // colour, starting from the one stored in myApplicaiton.
        mIbtn_color_text = (ImageButton) dialog.findViewById(R.id.ibtn_color_text);
        mIbtn_color_text1 = (RoundImageView) dialog.findViewById(R.id.ibtn_color_text1);
        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(this, style);
        FontGradientAdapter fontGradientAdapter = new FontGradientAdapter(this, gradient);
        recycler_view_font_gradient = (RecyclerView) dialog.findViewById(R.id.recycler_view_font_gradient);
        recycler_view_font_gradient.setLayoutManager(new GridLayoutManager(ImageEditClass.this, 3, GridLayoutManager.VERTICAL, false));
        recycler_view_font_gradient.setItemAnimator(new DefaultItemAnimator());
        recycler_view_font_gradient.setAdapter(fontGradientAdapter);
        // A gradient pick first reapplies the typeface at the stored font position, then sets a
        // shader on the preview paint keyed by the clicked index. A shader on the paint takes over
        // from the text colour when glyphs are drawn. An index outside 0 to 24 changes only the
        // font, and nothing happens while the editor is empty.
        fontGradientAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                if (!et_view.getText().toString().equalsIgnoreCase("")) {
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), style[myApplicaiton.getPosition()]);
                    txt_enter_preview.setTypeface(myTypeface);
                    // The clicked item must be an Integer, since it is cast before the switch.
                    // Radial cases centre their gradient on the preview's top-left corner at 0,0
                    // with radius 200 and repeat it outward; linear cases run downward from 0 to
                    // the preview's text size in pixels at the moment of the pick, so with the
                    // size 10 set by img_done the pattern repeats every 10 sp converted to pixels.
                    // Each colours array has a positions array of the same length, which the
                    // shader constructors require.
                    switch ((Integer) item) {
                        case 0:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.parseColor("#721b8d"), Color.CYAN}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT);
                            txt_enter_preview.getPaint().setShader(shader);
                            // addTextView sets the same text again and reapplies the shadow from
                            // radious, dx and dy with the stored colour.
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 1:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.parseColor("#721b8d"), Color.RED}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT);
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 2:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.parseColor("#721b8d"), Color.BLUE}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT);
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 3:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.BLUE, Color.RED}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 4:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.BLACK, Color.CYAN}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 5:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.WHITE, Color.BLACK}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 6:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.RED, Color.GREEN}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 7:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.parseColor("#963939"), Color.YELLOW}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 8:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.RED, Color.CYAN}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 9:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.GREEN, Color.parseColor("#4169e1"), Color.parseColor("#721b8d"), Color.CYAN}, new float[]{0.25f, 0.50f, 0.75f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 10:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.YELLOW, Color.RED}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 11:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.parseColor("#FFA500"), Color.BLUE}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 12:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.BLUE, Color.parseColor("#FFA500")}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 13:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.parseColor("#721b8d"), Color.RED, Color.CYAN}, new float[]{0.125f, 0.25f, 0.375f, 0.5f, 0.625f, 0.75f, 0.875f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 14:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.YELLOW, Color.parseColor("#FFA500"), Color.GRAY, Color.BLUE, Color.GREEN}, new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 15:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.YELLOW, Color.BLUE, Color.DKGRAY, Color.parseColor("#721b8d"), Color.RED}, new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 16:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.YELLOW, Color.GREEN, Color.parseColor("#721b8d"), Color.CYAN, Color.BLUE}, new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 17:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.CYAN, Color.BLUE, Color.parseColor("#721b8d"), Color.RED}, new float[]{0.25f, 0.50f, 0.75f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 18:
                            // Case 18 alone uses radius 100, so its rings repeat twice as often as
                            // those of the other radial cases.
                            shader = new RadialGradient(0, 0, 100, new int[]{Color.BLACK, Color.YELLOW, Color.parseColor("#721b8d")}, new float[]{.33f, .63f, 1}, Shader.TileMode.REPEAT);
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 19:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.GREEN, Color.RED, Color.BLUE}, new float[]{.33f, .63f, 1}, Shader.TileMode.REPEAT);
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 20:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.YELLOW, Color.RED}, new float[]{.5f, 1}, Shader.TileMode.REPEAT);
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 21:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.BLUE, Color.parseColor("#721b8d"), Color.CYAN, Color.GREEN}, new float[]{0.25f, 0.50f, 0.75f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 22:
                            shader = new LinearGradient(0, 0, 0, txt_enter_preview.getTextSize(), new int[]{Color.BLUE, Color.BLACK}, new float[]{0.5f, 1}, Shader.TileMode.REPEAT); //linear gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 23:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.BLUE, Color.parseColor("#721b8d"), Color.RED, Color.YELLOW}, new float[]{0.25f, 0.50f, 0.75f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                        case 24:
                            shader = new RadialGradient(0, 0, 200, new int[]{Color.BLUE, Color.GRAY, Color.GREEN}, new float[]{.33f, .63f, 1}, Shader.TileMode.REPEAT); //radial gradient
                            txt_enter_preview.getPaint().setShader(shader);
                            addTextView(String.valueOf(txt_enter_preview.getText()), radious, dx, dy);
                            break;
                    }
                }
            }
        });


        recycler_view_font_style = (RecyclerView) dialog.findViewById(R.id.recycler_view_font_style);
        recycler_view_font_style.setLayoutManager(new GridLayoutManager(ImageEditClass.this, 3, GridLayoutManager.VERTICAL, false));
        recycler_view_font_style.setItemAnimator(new DefaultItemAnimator());
        recycler_view_font_style.setAdapter(fontStyleAdapter);
        // A font pick stores the clicked index in myApplicaiton before loading it, so the gradient
        // and OK handlers, and later dialogs, load the same file from style. The index must lie
        // within style's 12 entries.
        fontStyleAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                if (!et_view.getText().toString().equalsIgnoreCase("")) {
                    myApplicaiton.setPosition((Integer) item);
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), style[myApplicaiton.getPosition()]);
                    txt_enter_preview.setTypeface(myTypeface);
                }

            }
        });
        mIbtn_color_text1.setBackgroundColor(myApplicaiton.getColor());
        mIbtn_color_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPickerDialog();
            }
        });

        // Cancel closes the dialog without adding a sticker; the preview state is lost, because
        // the next dialog rebinds all these fields to new views.
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        // OK checks the editor again, then applies the stored colour, font and size 30 to the
        // preview and pads the text with one space at each end.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_view.getText().toString().equalsIgnoreCase("")) {
                    et_view.requestFocus();
                    Toast.makeText(ImageEditClass.this, "Please Enter text.", Toast.LENGTH_SHORT).show();
                } else {
                    txt_enter_preview.setTextColor(myApplicaiton.getColor());
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), style[myApplicaiton.getPosition()]);
                    txt_enter_preview.setTypeface(myTypeface);
                    txt_enter_preview.setTextSize(30);
                    String enterdText = et_view.getText().toString();
                    txt_enter_preview.setText(" " + enterdText + " ");

                    if (txt_enter_preview.getText().toString().length() == 0) {
                        Toast.makeText(ImageEditClass.this, "Please Enter text.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Wait a second so the preview is laid out before it is captured as a sticker
                        new CountDownTimer(1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            // Copies the preview's drawing cache into a detached ImageView. That
                            // view has never been laid out, so loadBitmapFromView takes its
                            // measuring branch and draws it into a fresh bitmap, which is kept in
                            // UtillConstant.bitsave and becomes the new sticker. The dialog is
                            // dismissed only after this, so the preview is still on screen while
                            // it is captured.
                            public void onFinish() {
                                txt_enter_preview.setDrawingCacheEnabled(true);
                                txt_enter_preview.buildDrawingCache();
                                ImageView img_view = new ImageView(getApplicationContext());
                                img_view.setImageBitmap(txt_enter_preview.getDrawingCache());
                                img_view.setVisibility(View.GONE);
                                UtillConstant.bitsave = loadBitmapFromView(img_view);
                                addStickerView(UtillConstant.bitsave);
                                dialog.dismiss();

                            }
                        }.start();
                    }

                }
            }
        });

    }

    /**
     * Takes the previous sticker, if any, out of edit mode and puts the given one into it; the
     * argument must be non-null.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Adds a text sticker over the edit area and makes it the current one. Delete removes it from
     * the edit area; an edit callback moves edit mode from mCurrentView to the touched sticker,
     * and mCurrentView is already non-null then because setCurrentEdit ran when the sticker was
     * added.
     */
    private void addStickerView(Bitmap bitsave) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitsave);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                rel_main_content.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
            }
        });
        // Both sticker kinds get MATCH_PARENT params, so each StickerView spans the full edit
        // area.
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rel_main_content.addView(stickerView, lp);

        setCurrentEdit(stickerView);
    }

    /**
     * Renders an ImageView into a new ARGB_8888 bitmap. A view with no measured height is measured
     * to its content, laid out at the origin and drawn at that size; a measured view is drawn at
     * its current width and height after being laid out again in place. A zero width or height
     * makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap loadBitmapFromView(ImageView img_view) {
        Bitmap bitmap;
        if (img_view.getMeasuredHeight() <= 0) {
            img_view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap = Bitmap.createBitmap(img_view.getMeasuredWidth(), img_view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            img_view.layout(0, 0, img_view.getMeasuredWidth(), img_view.getMeasuredHeight());
            img_view.draw(c);
        } else {
            bitmap = Bitmap.createBitmap(img_view.getWidth(), img_view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            img_view.layout(img_view.getLeft(), img_view.getTop(), img_view.getRight(), img_view.getBottom());
            img_view.draw(c);
        }
        return bitmap;
    }

    /**
     * Opens the colour picker in custom mode with no presets and an alpha slider, starting from
     * the stored colour; the choice comes back in onColorSelected, since this activity implements
     * the picker's listener, and DIALOG_ID is the id it is reported under.
     */
    public void showColorPickerDialog() {
        int color = myApplicaiton.getColor();
        ColorPickerDialog.newBuilder()
                .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                .setAllowPresets(false)
                .setDialogId(DIALOG_ID)
                .setColor(color)
                .setShowAlphaSlider(true)
                .show(ImageEditClass.this);
    }

    /**
     * Applies a picked colour to the swatch, the shared store and the preview text; the id is not
     * checked, as this is the only picker opened here. With the alpha slider the colour may be
     * translucent, and an active gradient shader still governs the glyph colours.
     */
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        mIbtn_color_text1.setBackgroundColor(color);
        myApplicaiton.setColor(color);
        txt_enter_preview.setTextColor(color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Runs a save off the UI thread: onPreExecute shows a progress dialog, doInBackground calls
     * saveImage and keeps its result in saved, and onPostExecute reads that flag on the UI thread
     * after the background step has finished.
     */
    public class SaveImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        boolean saved;

        public SaveImage() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageEditClass.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            saved = saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after saving. The preview reads the path that saveImage stored
            // in preferences; when nothing was saved, the editor stays open and says so.
            progressDialog.dismiss();
            if (!saved) {
                Toast.makeText(ImageEditClass.this, "Image not saved.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(ImageEditClass.this, PreviewEditImageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a PNG file name from the current time down to the second; Locale.ENGLISH keeps the
     * month abbreviation the same whatever the device locale.
     */
    private String getImageName() {
        return "image_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".png";
    }

    /**
     * Returns whether the PNG was written.
     */
    private boolean saveImage() {
        // The file goes in UtillConstant.APP_DIRECTORY. If the stream cannot be opened, for
        // example because the folder does not exist, the exception is caught, out stays null,
        // nothing is registered and false is returned.
        File path = new File(UtillConstant.APP_DIRECTORY, getImageName());
        boolean saved = false;

        rel_main_content.setDrawingCacheEnabled(true);
        Bitmap renderingViewBitmap = getBitmapFromView(rel_main_content);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality argument 100 has no effect; compress returns false
            // if the bitmap could not be written.
            saved = renderingViewBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Once the stream was opened, the MediaStore row is inserted and the path saved to
                // preferences whether or not compress succeeded; the return value reports only
                // compress.
                if (out != null) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.TITLE, path.getName());
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Gallery");
                    values.put(MediaStore.Images.ImageColumns.DATA, path.getPath());
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                    // The bucket id is the hash of the lower-cased folder path, and the display
                    // name is the lower-cased folder name.
                    values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.getParent().toLowerCase(Locale.US).hashCode());
                    values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, path.getParentFile().getName().toLowerCase(Locale.US));
                    values.put("_data", path.getPath());
                    // The row lets apps that query MediaStore find the new picture under its
                    // folder.
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    PreferenceLoader.SaveImagePathPref(path.getAbsolutePath(),ImageEditClass.this);
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saved;
    }


    /**
     * Renders a view and all its children, so sticker views come along, into a new ARGB_8888
     * bitmap at the view's current size. The background, when present, is drawn first. A view that
     * has not been laid out has zero size, and Bitmap.createBitmap throws for that.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Adds an asset sticker the same way as addStickerView, except that an edit callback also
     * records this sticker's own bitmap in UtillConstant.styled_stiker_image, so that field
     * follows the asset sticker touched last.
     */
    public void addStickerView_Sticker(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                rel_main_content.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                UtillConstant.styled_stiker_image = bitmap;
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {

            }
        });
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rel_main_content.addView(stickerView, lp);

        setCurrentEdit(stickerView);
    }

    /**
     * Lists the bundled sticker assets in the assets folder named 1, one cell per index.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
        private Context context_sticker;
        private LayoutInflater layoutInflater;

        public StickerAdapter(Context context_sticker) {
            this.context_sticker = context_sticker;
            layoutInflater = LayoutInflater.from(context_sticker);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.sticker_item_layout, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Each bind decodes the asset named after the position, 1/0.png for the first cell; a
            // tap decodes it again and adds the result as a sticker.
            holder.img_emoji_preview.setImageBitmap(getBitmapFromAsset(context_sticker, "1/" + position + ".png"));
            holder.rel_emoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtillConstant.styled_stiker_image = getBitmapFromAsset(ImageEditClass.this, "1/" + position + ".png");
                    addStickerView_Sticker(UtillConstant.styled_stiker_image);
                }
            });

        }

        /**
         * Opens and decodes a named asset. A missing file gives null through the IOException path,
         * and a file that is not a decodable image gives null from decodeStream.
         */
        public Bitmap getBitmapFromAsset(Context context, String strName) {
            AssetManager assetManager = context.getAssets();
            InputStream istr;
            Bitmap bitmap = null;
            try {
                istr = assetManager.open(strName);
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
            } catch (IOException e) {
                // a missing asset yields no bitmap
            }
            return bitmap;
        }

        @Override
        public int getItemCount() {
            // The count is fixed at 51, so cells ask for 1/0.png through 1/50.png; a missing file
            // shows an empty cell.
            return 51;
        }

        /**
         * Holds a cell's tap target and its preview image, looked up once per inflated cell.
         */
        class Holder extends RecyclerView.ViewHolder {
            private RelativeLayout rel_emoji;
            private ImageView img_emoji_preview;

            public Holder(View itemView) {
                super(itemView);
                rel_emoji = (RelativeLayout) itemView.findViewById(R.id.rel_emoji);
                img_emoji_preview = (ImageView) itemView.findViewById(R.id.img_emoji_preview);
            }
        }
    }
}
