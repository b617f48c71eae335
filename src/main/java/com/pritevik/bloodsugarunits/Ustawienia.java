/*
 * Settings screen that loads stored preferences into four switches and two threshold readouts,
 * writes every switch change straight back to the "ustawienia" preferences, and offers three
 * dialogs: confirm a database reset, edit two threshold values, and show a notice. onCreate binds
 * the views, sizes the card for wide screens, restores state before attaching listeners, then
 * wires the buttons, and every handler shares the fields sp and editor. Each threshold is stored
 * twice, in mmol/L under an "us" key and in mg/dL under a "europe" key, and the unit switch only
 * chooses which pair is shown. A rightward fling anywhere on the screen, caught through
 * dispatchTouchEvent, closes the activity just as the back button does.
 */
package com.pritevik.bloodsugarunits;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

@SuppressWarnings("ALL")
public class Ustawienia extends AppCompatActivity {

    /**
     * Room database handle, taken from RoomDB.getInstance in onCreate and used by the reset
     * dialog.
     */
    RoomDB database;
    /**
     * Filled once in onCreate with every row and not reloaded later, so the reset dialog hands
     * over the rows that were present when the screen opened.
     */
    List<MainData> dataList = new ArrayList<>();
    Button atomicblaster,borderline,staytuned;

    ConstraintLayout layoutKartki, layoutSrodek;
    SwitchMaterial switchDataFormat,switchCzasFormat,switchJednostkaFormat,switchUnitConverterFormat;
    CompoundButton.OnCheckedChangeListener compoundButtonDataFormat,compoundButtonCzasFormat,compoundButtonJednostkaFormat,compoundButtonUnitConverterFormat;
    /**
     * A single editor created in onCreate and shared by every listener; each write ends with
     * apply, which updates the in-memory preferences at once and saves to disk in the background.
     */
    SharedPreferences.Editor editor;
    /**
     * Preferences file "ustawienia"; the unit listener reassigns it to the same file.
     */
    SharedPreferences sp;
    TextView textViewJednostki,textViewWartosci,textViewWartosci2;
    private GestureDetectorCompat gestureObject;
    ScrollView scrollView;
    ImageButton powrotBtn;
    ImageView paperclip2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ustawienia);
        // The width in dp decides the wide layout below; for example, 1440 px at density 2.0 is
        // 720 dp, which is above the 600 dp limit.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        float screenWidthDp = Math.round(dpWidth);
        // Translucent bars plus no layout limits let the content draw under the system bars, and
        // the sticky immersive flags then hide the status and navigation bars until the user
        // swipes in from an edge.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN );
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        atomicblaster = findViewById(R.id.attomicblaster);
        borderline = findViewById(R.id.borderline);
        staytuned = findViewById(R.id.staytuned);
        switchDataFormat = findViewById(R.id.switchDataFormat);
        switchCzasFormat = findViewById(R.id.switchCzasFormat);
        switchJednostkaFormat = findViewById(R.id.switchJednostkaFormat);
        switchUnitConverterFormat = findViewById(R.id.switchUnitConverter);
        textViewJednostki = findViewById(R.id.textViewJednostki);
        textViewWartosci = findViewById(R.id.textViewWartosci);
        textViewWartosci2 = findViewById(R.id.textViewWartosci2);
        layoutKartki = findViewById(R.id.layoutKartki);
        layoutSrodek = findViewById(R.id.layoutSrodek);
        scrollView = findViewById(R.id.scrollView);
        paperclip2 = findViewById(R.id.paperclip2);
        powrotBtn = findViewById(R.id.powrotBtn);
        powrotBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // On wide screens the card is fixed to 600 x 900 dp and the scroll view to 580 dp,
        // converted to pixels with ceil; at density 1.5 the card becomes 900 x 1350 px. setPadding
        // takes raw pixels, so the clip's top padding of 6 is not scaled.
        if (screenWidthDp > 600) {
            layoutKartki.getLayoutParams().width = (int) Math.ceil(600*density);
            layoutKartki.getLayoutParams().height = (int) Math.ceil(900*density);
            scrollView.getLayoutParams().width = (int) Math.ceil(580*density);
            paperclip2.setPadding(0,6,0,0);
        }
        // nextInt(2) returns 0 or 1, so each time the screen is created one of the two clip images
        // is picked at random.
        Random losuj2 = new Random();
        int wylosowana2 = losuj2.nextInt(2);
        switch (wylosowana2) {
            case 0:
                paperclip2.setImageResource(R.drawable.clip1);
                break;
            case 1:
                paperclip2.setImageResource(R.drawable.clip3);
                break;
        }

        sp = getSharedPreferences("ustawienia", MODE_PRIVATE);
        editor = sp.edit();
        // Defaults apply when a key was never written: every switch starts off except the unit
        // converter, which starts on, and both second thresholds start at 0.
        boolean isSwitchDataFormat = sp.getBoolean("switchdataformat",false);
        boolean isSwitchCzasFormat = sp.getBoolean("switchczasformat",false);
        boolean isSwitchJednostkaFormat = sp.getBoolean("switchjednostkaformat",false);
        boolean isSwitchUnitConverter = sp.getBoolean("switchkonverterformat",true);
        float borderLineUS = sp.getFloat("borderlineus",5.5F);
        float borderLineEUROPE = sp.getFloat("borderlineeurope",99.1F);
        float borderLineUS2 = sp.getFloat("borderlineus2",0.0F);
        float borderLineEUROPE2 = sp.getFloat("borderlineeurope2",0.0F);

        // The states are restored before any listener is attached, so these setChecked calls write
        // nothing back.
        switchDataFormat.setChecked(isSwitchDataFormat);
        switchCzasFormat.setChecked(isSwitchCzasFormat);
        switchJednostkaFormat.setChecked(isSwitchJednostkaFormat);
        switchUnitConverterFormat.setChecked(isSwitchUnitConverter);

        // Checked means mg/dL and shows the "europe" pair; unchecked shows the mmol/L "us" pair.
        // Both use two decimals in the device locale, so a decimal comma may appear.
        if (isSwitchJednostkaFormat) {
            textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f",borderLineEUROPE));
            textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f",borderLineEUROPE2));
            textViewJednostki.setText(R.string.mgdl);
        } else {
            textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f",borderLineUS));
            textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f",borderLineUS2));
            textViewJednostki.setText(R.string.mmolL);
        }

        // Mirrors the switch into the "switchdataformat" key on every change.
        compoundButtonDataFormat = (buttonView, isChecked) -> {
            if(isChecked) {
                editor.putBoolean("switchdataformat",true);
                editor.apply();
            } else {
                editor.putBoolean("switchdataformat",false);
                editor.apply();
            }
        };

        switchDataFormat.setOnCheckedChangeListener(compoundButtonDataFormat);

        compoundButtonCzasFormat = (buttonView, isChecked) -> {
            if(isChecked) {
                editor.putBoolean("switchczasformat",true);
                editor.apply();
            } else {
                editor.putBoolean("switchczasformat",false);
                editor.apply();
            }
        };
        switchCzasFormat.setOnCheckedChangeListener(compoundButtonCzasFormat);

        // Besides saving the flag, this swaps the readouts to the stored pair for the new unit
        // without converting anything, because the save dialog keeps both pairs current. apply has
        // already updated memory, so reading sp right after it sees the new values.
        compoundButtonJednostkaFormat = (buttonView, isChecked) -> {
            sp = getSharedPreferences("ustawienia", MODE_PRIVATE);
            if(isChecked) {
                editor.putBoolean("switchjednostkaformat",true);
                editor.apply();
                float vSharedPreferencesBorderLineEUROPE = sp.getFloat("borderlineeurope",99.1F);
                float vSharedPreferencesBorderLineEUROPE2 = sp.getFloat("borderlineeurope2",0.0F);
                textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f",vSharedPreferencesBorderLineEUROPE));
                textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f",vSharedPreferencesBorderLineEUROPE2));
                textViewJednostki.setText(R.string.mgdl);
            } else {
                editor.putBoolean("switchjednostkaformat",false);
                editor.apply();
                float vSharedPreferencesBorderLineUS = sp.getFloat("borderlineus",5.5F);
                float vSharedPreferencesBorderLineUS2 = sp.getFloat("borderlineus2",0.0F);
                textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f",vSharedPreferencesBorderLineUS));
                textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f",vSharedPreferencesBorderLineUS2));
                textViewJednostki.setText(R.string.mmolL);
            }
        };
        switchJednostkaFormat.setOnCheckedChangeListener(compoundButtonJednostkaFormat);

        // The key "switchkonverterformat" must match the one read in onCreate, where it defaults
        // to true.
        compoundButtonUnitConverterFormat = (buttonView, isChecked) -> {
            if(isChecked) {
                editor.putBoolean("switchkonverterformat",true);
                editor.apply();
            } else {
                editor.putBoolean("switchkonverterformat",false);
                editor.apply();
            }
        };
        switchUnitConverterFormat.setOnCheckedChangeListener(compoundButtonUnitConverterFormat);

        // Loads the rows once at creation; getAll runs on the calling thread.
        database = RoomDB.getInstance(this);
        dataList = database.mainDao().getAll();
        gestureObject = new GestureDetectorCompat(this, new LearnGesture());

        // Confirmation dialog with a transparent background, sized to its content. Yes closes it
        // and passes the rows loaded in onCreate to the DAO's reset; No only closes it.
        atomicblaster.setOnClickListener(view -> {
            Dialog dialog = new Dialog(Ustawienia.this);
            dialog.setContentView(R.layout.atomic_blaster);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            ImageButton buttonYes = dialog.findViewById(R.id.buttonYes);
            ImageButton buttonNo = dialog.findViewById(R.id.buttonNo);
            buttonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                dialog.dismiss();
                database.mainDao().reset(dataList);
                }
            });
            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        });

        // Opens the threshold editor prefilled with the pair for the current unit, and at the same
        // moment refreshes the main readouts with the same values.
        borderline.setOnClickListener(view -> {
            Dialog dialog = new Dialog(Ustawienia.this);
            dialog.setContentView(R.layout.borderline_dialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            TextView textViewBorderlneUnits = dialog.findViewById(R.id.borderlineUnits);
            EditText editTextBorderline = dialog.findViewById(R.id.borderlineValue);
            EditText editTextBorderline2 = dialog.findViewById(R.id.borderlineValue2);
            ImageButton buttonYes = dialog.findViewById(R.id.borderlineButtonYes);
            ImageButton buttonNo = dialog.findViewById(R.id.borderlineButtonNo);
            float vBorderLineUS = sp.getFloat("borderlineus",5.5F);
            float vBorderLineEUROPE = sp.getFloat("borderlineeurope",99.1F);
            float vBorderLineUS2 = sp.getFloat("borderlineus2",0.0F);
            float vBorderLineEUROPE2 = sp.getFloat("borderlineeurope2",0.0F);
            boolean vSharedPreferencesBoolean = sp.getBoolean("switchjednostkaformat",false);

            if (vSharedPreferencesBoolean) {
                editTextBorderline.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineEUROPE));
                textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineEUROPE));
                editTextBorderline2.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineEUROPE2));
                textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineEUROPE2));
                textViewBorderlneUnits.setText(R.string.mgdl);
                textViewJednostki.setText(R.string.mgdl);
            } else {
                editTextBorderline.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineUS));
                textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineUS));
                editTextBorderline2.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineUS2));
                textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f",vBorderLineUS2));
                textViewBorderlneUnits.setText(R.string.mmolL);
                textViewJednostki.setText(R.string.mmolL);
            }

            buttonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                dialog.dismiss();
                // The unit flag is read again from preferences at click time instead of reusing
                // the value taken when the dialog opened.
                boolean vSharedPrefBoolean = getApplicationContext().getSharedPreferences("ustawienia",MODE_PRIVATE).getBoolean("switchjednostkaformat",false);

                    // Only the first field is checked. An empty first field saves nothing, while
                    // an empty second field becomes "0" below and is stored as 0.
                    if (editTextBorderline.getText().toString().equals("")){
                        dialog.dismiss();
                    }  else {

                    // locale-formatted values may use a decimal comma
                    if (vSharedPrefBoolean) {
                        // mg/dL entered, mmol/L derived
                        float tempBL = Float.parseFloat(("0"+editTextBorderline.getText().toString()).replace(',', '.'));
                        // Prefixing "0" lets ".5" or an empty string parse, and replacing ',' with
                        // '.' accepts a decimal comma. For example, "100" becomes 100.0;
                        // multiplied by 0.0555 that gives 5.55, which is formatted as "5.55" and
                        // parsed back, so the mmol/L copy is rounded to two decimals.
                        float tempBL2 = Float.parseFloat(("0"+editTextBorderline2.getText().toString()).replace(',', '.'));
                        String taxBLus = String.format(Locale.getDefault(), "%.2f", tempBL * 0.0555);
                        String taxBLus2 = String.format(Locale.getDefault(), "%.2f", tempBL2 * 0.0555);
                        float tempBLus = Float.parseFloat(("0"+taxBLus).replace(',', '.'));
                        float tempBLus2 = Float.parseFloat(("0"+taxBLus2).replace(',', '.'));
                        // All four keys go into one apply, so both unit pairs stay in step; the
                        // readouts then show the entered mg/dL values.
                        editor.putFloat("borderlineus",tempBLus);
                        editor.putFloat("borderlineeurope",tempBL);
                        editor.putFloat("borderlineus2",tempBLus2);
                        editor.putFloat("borderlineeurope2",tempBL2);
                        editor.apply();
                        textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f", tempBL));
                        textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f", tempBL2));
                    } else {
                            // mmol/L entered, mg/dL derived
                            float tempBL = Float.parseFloat(("0"+editTextBorderline.getText().toString()).replace(',', '.'));
                            // Same parsing as above, but here the entry is in mmol/L and the mg/dL
                            // copy is divided out and rounded: 5.5 / 0.0555 = 99.099..., which
                            // formats as "99.10" and is stored as 99.1.
                            float tempBL2 = Float.parseFloat(("0"+editTextBorderline2.getText().toString()).replace(',', '.'));
                            String taxBLeurope = String.format(Locale.getDefault(), "%.2f", tempBL / 0.0555);
                            String taxBLeurope2 = String.format(Locale.getDefault(), "%.2f", tempBL2 / 0.0555);
                            float tempBLeurope = Float.parseFloat(("0"+taxBLeurope).replace(',', '.'));
                            float tempBLeurope2= Float.parseFloat(("0"+taxBLeurope2).replace(',', '.'));
                            // The typed mmol/L values go to the "us" keys and the derived values
                            // to the "europe" keys.
                            editor.putFloat("borderlineus",tempBL);
                            editor.putFloat("borderlineeurope",tempBLeurope);
                            editor.putFloat("borderlineus2",tempBL2);
                            editor.putFloat("borderlineeurope2",tempBLeurope2);
                            editor.apply();
                            textViewWartosci.setText(String.format(Locale.getDefault(), "%.2f", tempBL));
                            textViewWartosci2.setText(String.format(Locale.getDefault(), "%.2f", tempBL2));
                        }
                    }
                }
            });
            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
        });

        // Full-screen notice dialog. Its single button reuses the id borderlineButtonYes from its
        // own layout and only closes the dialog.
        staytuned.setOnClickListener(view -> {
            Dialog dialog = new Dialog(Ustawienia.this);
            dialog.setContentView(R.layout.stayedtuned_dialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            ImageButton buttonYes = dialog.findViewById(R.id.borderlineButtonYes);

            buttonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // Every touch reaches onTouchEvent, and so the gesture detector, before normal dispatch,
        // so flings that start over the scroll view or buttons are still seen; the result of the
        // normal dispatch is returned unchanged.
        this.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Feeds the detector, which reports flings to LearnGesture; the detector's own return
        // value is ignored.
        this.gestureObject.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
    /**
     * Fling listener whose only action is to close the screen on a rightward swipe.
     */
    class LearnGesture extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

            float diffY = event2.getY() - event1.getY();
            float diffX = event2.getX() - event1.getX();
            // Acts only on a mostly horizontal fling covering more than 100 px at more than 100
            // px/s. For example, moving from x 50 to 250 with dy 40 at 800 px/s gives diffX 200,
            // so the screen finishes; a leftward fling does nothing.
            if (Math.abs(diffX) > Math.abs(diffY))
            {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100)
                {
                    if (diffX > 0)
                    {
                        onSwipeRight();
                    }
                }
            }
            // Returning false reports the fling as unconsumed, which has no effect here because
            // the detector's result is discarded.
            return false;
        }
        private void onSwipeRight()
        {
            // Ends the activity, the same as the powrotBtn click.
            finish();
        }
    }
}
