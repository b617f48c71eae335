/*
 * Runs a blood-glucose diary screen. Two paired fields convert between mmol/L and mg/dL using the
 * 0.0555 factor. An add/edit panel turns a value, a date, a time, a time-of-day choice, a note and
 * a star into a MainData row, stores it through RoomDB and lists it in a reversed RecyclerView.
 * The panel is driven by dodajzmienflaga (0 closed, 1 editing, 2 adding), and the Done, back, bin
 * and system back paths all reset it to 0. The date, time and spinner choices are kept both as
 * display strings and as a 14-digit chronologia key, which is saved as the entry's priority.
 * Banner and interstitial ads are shown by chance, scaled by a saved entry count, unless a "pro"
 * entitlement is active.
 */
package com.pritevik.bloodsugarunits;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Implements the spinner listener so a time-of-day pick updates chronologia. Implements
 * MainAdapter's note listener so tapping a listed entry opens it in the panel for editing.
 */
public class diary extends AppCompatActivity implements AdapterView.OnItemSelectedListener, MainAdapter.OnNoteListener {

    RecyclerView recyclerView;
    RoomDB database;
    MainAdapter adapter2;
    AdView mAdView;
    EditText editText1;
    EditText editText2;
    ImageButton zamknidiarybtn;


    TextView textView4;
    TextView textView5;
    ImageButton dodajButton;
    ImageButton settingsButton;
    ImageButton graphButton;
    ImageButton resetButton;
    ImageView kartkaImg;
    ImageView imageViewPin;
    ImageButton exportButton;
    ImageButton greenButton;


    ImageButton dodajDoneButton;
    ImageButton dodajBackButton;
    ImageButton dodajBinButton;
    ImageButton dodajStarButton;
    EditText dodajEditText1;
    EditText dodajEditText2;
    EditText dodajNotes;
    Spinner dodajSpinner;
    TextView textView6;
    TextView textView7;
    ImageView arrowRightTop;
    ImageView arrowLeftTop;
    ImageView arrowRightTop2;
    ImageView arrowLeftTop2;
    ConstraintLayout layoutGlowny;
    ConstraintLayout layoutStrzalki;
    ConstraintLayout addLayout2;
    ConstraintLayout addLayout;
    TextView dodajData;
    TextView dodajCzas;
    Button button2;
    CardView cardView;
    /**
     * Request code passed with the storage permission request made by askPermissions.
     */
    private static final int REQUEST_CODE = 1232;
    /**
     * Interstitial shown after saving an entry. It is reloaded each time the add panel opens and
     * set to null once shown, so each load can be shown at most once.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Interstitial shown on every 40th converter edit. Unlike mInterstitialAd, it reloads itself
     * whenever it is dismissed.
     */
    private InterstitialAd mInterstitialAd2;
    SharedPreferences sp1;
    SharedPreferences.Editor editor1;
    /**
     * Count of entries added, kept in the "licznikreklam" preferences file. It is read in onCreate
     * and again in pokazbanner, and raised on each insert. Both ad methods use it to pick a higher
     * showing chance as the diary grows.
     */
    int licznikreklam;
    /**
     * Counts successful conversions across all four number fields during this activity's life.
     * Every 40th one triggers pokazinterstitial2.
     */
    int licznik = 0;
    View viewBlok;
    String choice;
    /**
     * Last value in the mg/dL unit, i.e. the value multiplied by 1/0.0555 relative to number1. It
     * is saved as V2 with the entry.
     */
    float number2;
    /**
     * Last value in the mmol/L unit. Each text watcher rewrites this field and number2 as a pair,
     * onNoteClick loads the pair from the entry, and the pair is stored on insert or update.
     */
    float number1;
    /**
     * The entry's date and time are kept in both layouts at once: day-first and 24-hour,
     * month-first and 12-hour. The settings only choose which one is displayed, and both are
     * always saved.
     */
    String dateUS;
    String dateEurope;
    String timeEurope;
    String timeUS;
    /**
     * Read from "switchkonverterformat" in onResume. It decides whether the quick converter row is
     * visible, and defaults to true when the setting is absent.
     */
    boolean formatkonvertera;
    /**
     * Midnight, in the default time zone, of the chosen day. timeMS is a separate timestamp whose
     * hour and minute are the chosen time.
     */
    long dateMS;
    long timeMS;
    private static final int STORAGE_PERMISSION_CODE = 101;
    /**
     * Star state of the entry open in the panel. Every path that closes or opens the panel resets
     * it, except onNoteClick, which loads it from the entry.
     */
    Boolean star = false;
    /**
     * Set to 1 while the scale-out animation runs, so layoutScaleOut ignores new calls until the
     * running animation ends.
     */
    int viewGoneFlaga = 0;
    /**
     * Set to 1 while the fade-in runs, so layoutFadeIn ignores repeat calls. The layout is made
     * visible only when the animation ends.
     */
    int viewFadeInFlaga = 0;
    /**
     * Panel mode. 0 means closed, 1 means editing the entry picked in onNoteClick, and 2 means
     * adding a new entry from dodajButton. The Done button branches on it, and onBackPressed uses
     * a non-zero value to close the panel instead of the activity.
     */
    int dodajzmienflaga = 0;
    /**
     * Prevents the add-button pulse from restarting on every keystroke while a pulse is still
     * running.
     */
    int dodajbuttonflaga = 0;
    /**
     * Date part of chronologia as yyyyMMdd, where the month is zero-based because it comes
     * straight from Calendar and DatePicker. The third month gives "02".
     */
    String datachronologicznie = "00000000";
    /**
     * Time part of chronologia as two-digit hour and two-digit minute. 7:05 gives "0705".
     */
    String czaschronologicznie = "0000";
    /**
     * Sort key of 14 digits: 8 for the date, 4 for the time and 2 for the spinner index. It is
     * stored as the entry's priority. wybierzdate, wybierzczas and onNoteClick cut it at offsets
     * 0, 4, 6, 8, 10, 12 and 14, so it must always hold 14 digits.
     */
    String chronologia = "00000000000000";
    /**
     * Two-digit index of the selected time-of-day item. It becomes the last two digits of
     * chronologia.
     */
    String spinerchronologicznie = "00";
    boolean kupionosharedpref;
    /**
     * Set asynchronously by the RevenueCat callback in onCreate. Until that callback arrives it
     * keeps the Java default of false, so ads may be shown in the meantime.
     */
    boolean kupionorevcat;
    /**
     * Room ID of the entry open for editing. The update in the Done handler targets this row.
     */
    int dataBasePozycja;
    /**
     * List index and object of the entry open for editing. The bin button uses the object for the
     * database delete and the index for the list removal.
     */
    int recyclerViewPozycja;
    MainData mainDataPozycja;
    LinearLayoutManager linearLayoutManager;
    private SharedPreferences sharedPreferences;
    /**
     * The list shared with the adapter. odswierzrecycler and several handlers clear it and refill
     * it from the database in place, rather than replacing it.
     */
    List<MainData> dataList = new ArrayList<>();
    DatePickerDialog.OnDateSetListener setListener;
    /**
     * Receives every touch through dispatchTouchEvent, so a right swipe can close the screen from
     * anywhere.
     */
    private GestureDetectorCompat gestureObject;

    /**
     * Sets up the window, the views, the database-backed list, the converter and panel listeners
     * and the ads. All listeners share the local bundle and mFirebaseAnalytics, so keys put into
     * the bundle stay in it and go out with every later event.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        // Used only to log the watcher failures and the added-entry event.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();


//InterstitialAd2
        zaladujinterstitial2();


        zamknidiarybtn = findViewById(R.id.zamknijBtn);

        zamknidiarybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the diary and returns to whatever activity started it.
                finish();

            }
        });


        gestureObject = new GestureDetectorCompat(this, new LearnGesture());


        // Screen width in dp decides whether the panels get a fixed tablet size further below.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // On a device that is 1440 px wide with density 3.5, this gives about 411 dp, which stays
        // under the 600 dp limit.
        float dpWidth = Math.round(outMetrics.widthPixels / density);

        // Translucent bars, no layout limits and immersive sticky flags let the screen draw edge
        // to edge with the status and navigation bars hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View myDecor = getWindow().getDecorView();
        myDecor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Holds the added-entry count that sets ad frequency. The editor is kept open so the Done
        // handler can apply a new count.
        sp1 = getSharedPreferences("licznikreklam", MODE_PRIVATE);
        editor1 = sp1.edit();
        licznikreklam = sp1.getInt("licznikreklam", 0);
        // The initialization callback is empty. Ad loads below are issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        dodajButton = findViewById(R.id.dodajButton);
        settingsButton = findViewById(R.id.settingsButton);
        graphButton = findViewById(R.id.graphButton);
        resetButton = findViewById(R.id.resetButton);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);

        arrowRightTop = findViewById(R.id.arrowRightTop);
        arrowLeftTop = findViewById(R.id.arrowLeftTop);


        addLayout2 = findViewById(R.id.addLayout2);

        layoutGlowny = findViewById(R.id.layoutGlowny);
        layoutStrzalki = findViewById(R.id.layoutStrzalki);
        exportButton = findViewById(R.id.exportButton);
        greenButton = findViewById(R.id.greenButton);
        imageViewPin = findViewById(R.id.imageViewPin);
        viewBlok = findViewById(R.id.viewBlok);
        button2 = findViewById(R.id.button2);
        addLayout = findViewById(R.id.addLayout);
        dodajDoneButton = findViewById(R.id.dodajDoneButton);
        dodajBackButton = findViewById(R.id.dodajBackButton);
        dodajBinButton = findViewById(R.id.dodajBinButton);
        dodajStarButton = findViewById(R.id.dodajStarButton);
        dodajEditText1 = findViewById(R.id.dodajEditText1);
        dodajEditText2 = findViewById(R.id.dodajEditText2);
        dodajNotes = findViewById(R.id.dodajNotes);
        textView6 = findViewById(R.id.textView6);
        textView7 = findViewById(R.id.textView7);

        arrowRightTop2 = findViewById(R.id.arrowRightTop2);
        arrowLeftTop2 = findViewById(R.id.arrowLeftTop2);


        dodajData = findViewById(R.id.dodajData);
        dodajCzas = findViewById(R.id.dodajCzas);
        dodajSpinner = findViewById(R.id.dodajSpinner);
        recyclerView = findViewById(R.id.recycler_view);
        mAdView = findViewById(R.id.adView);
        kartkaImg = findViewById(R.id.kartkaImg);

        // Loads every stored entry synchronously on the calling thread. The same list object is
        // then handed to the adapter.
        database = RoomDB.getInstance(this);
        dataList = database.mainDao().getAll();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter2 = new MainAdapter(this, dataList, this);
        recyclerView.setAdapter(adapter2);
        // Reverse layout with stack-from-end puts the last list item at the top and opens the list
        // scrolled to it.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        // Touching the background paper hides the keyboard and re-applies the full-screen flags,
        // because showing the keyboard can bring the system bars back. Returning false lets the
        // touch continue to other handlers.
        kartkaImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //KEYBOARD HIDE
                ukryjklawiature();

                myDecor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }

                return false;
            }
        });


        // Same keyboard and full-screen restore as above, for taps on the outer panel.
        addLayout2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //KEYBOARD HIDE
                ukryjklawiature();

                myDecor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }

                return false;
            }
        });

        Random random = new Random();
        // nextInt(2) returns 0 or 1, so one of two pin images is chosen at random on each
        // creation.
        int index = random.nextInt(2);
        switch (index) {
            case 0:
                imageViewPin.setImageResource(R.drawable.pin1);
                break;
            case 1:
                imageViewPin.setImageResource(R.drawable.pin4);
                break;

        }
        // On screens wider than 600 dp the panels get a fixed size in dp. With density 2.0,
        // addLayout2 becomes 1200 by 1800 px. The padding values are raw pixels, not dp.
        if (dpWidth > 600) {
            addLayout2.getLayoutParams().width = (int) Math.ceil(600 * density);
            addLayout2.getLayoutParams().height = (int) Math.ceil(900 * density);
            addLayout.getLayoutParams().width = (int) Math.ceil(590 * density);
            addLayout.getLayoutParams().height = (int) Math.ceil(880 * density);
            recyclerView.setPadding(12, 0, 12, 0);
            addLayout.setPadding(12, 0, 12, 0);
        }
/////////////////SHARED PREF USTAWIENIA
        SharedPreferences ustawienia = getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);
        boolean switchdataformat = ustawienia.getBoolean("switchdataformat", false);
        boolean switchczasformat = ustawienia.getBoolean("switchczasformat", false);
        boolean switchjednostkaformat = ustawienia.getBoolean("switchjednostkaformat", false);
        ////////// KUPIONO

        sharedPreferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        kupionosharedpref = sharedPreferences.getBoolean("kupionosharedpref", false);

        ///KUPIONO REVENUECAT

        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                EntitlementInfo entitlement = customerInfo.getEntitlements().get("pro");
                if (entitlement != null && entitlement.isActive()) {
                    kupionorevcat = true;

                } else {

                    kupionorevcat = false;

                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {

            }
        });


        ////////////////editText1 listenery
        editText1.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {

                                             }

                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             // Converts the mmol/L field into the mg/dL field. The
                                             // hasFocus check means the watcher only reacts to
                                             // typing, so the setText calls on the other fields do
                                             // not start their own watchers in a loop.
                                             @Override
                                             public void afterTextChanged(Editable s) {
                                                 if (editText1.hasFocus()) {
                                                     try {
                                                         if (s.length() != 0) {


                                                             String myString = editText1.getText().toString();

                                                             // Replaces every comma with a dot, so decimals typed
                                                             // with a comma separator parse. "5,5" becomes "5.5".
                                                             for (int i = 0; i < myString.length(); i++) {
                                                                 if (myString.charAt(i) == ",".charAt(0)) {
                                                                     myString = myString.substring(0, i) + "." + myString.substring(i + 1, myString.length());
                                                                 }
                                                             }

                                                             // The "0" prefix lets input that starts with a dot
                                                             // parse, so ".5" becomes "0.5". Input such as "-5"
                                                             // becomes "0-5", which throws and is handled in the
                                                             // catch block below. Example: 5.5 / 0.0555 gives
                                                             // about 99.099, shown as "99.10".
                                                             number1 = Float.parseFloat("0" + myString);
                                                             number2 = (float) (number1 / (0.0555));
                                                             // Output uses the default locale, so in comma
                                                             // locales the other field shows "99,10". That is why
                                                             // the comma replacement above is needed when that
                                                             // field is edited next.
                                                             editText2.setText(String.format(Locale.getDefault(), "%.2f", number2));
                                                             // Copies the typed value and its conversion into the
                                                             // panel fields, so opening the add panel starts with
                                                             // them filled in.
                                                             dodajEditText1.setText(editText1.getText().toString());
                                                             dodajEditText2.setText(String.format(Locale.getDefault(), "%.2f", number2));
                                                             textView4.setVisibility(View.VISIBLE);
                                                             textView5.setVisibility(View.VISIBLE);
                                                             textView6.setVisibility(View.VISIBLE);
                                                             textView7.setVisibility(View.VISIBLE);


                                                             // Pulses the add button to point the user at saving
                                                             // the converted value.
                                                             dodajbuttonanimacja();


                                                             // Every 40th successful conversion, counted across
                                                             // all converter fields, shows the second
                                                             // interstitial when no pro entitlement is known.
                                                             licznik++;
                                                             if (licznik % 40 == 0 && kupionorevcat == false) {

                                                                 pokazinterstitial2();

                                                             }

                                                         } else {
                                                             // Emptying the field clears its partner and the
                                                             // panel copies, and hides the unit labels.
                                                             editText2.getText().clear();
                                                             dodajEditText1.getText().clear();
                                                             dodajEditText2.getText().clear();
                                                             textView4.setVisibility(View.INVISIBLE);
                                                             textView5.setVisibility(View.INVISIBLE);
                                                             textView6.setVisibility(View.INVISIBLE);
                                                             textView7.setVisibility(View.INVISIBLE);
                                                         }
                                                     } catch (Exception e) {

                                                         editText2.getText().clear();
                                                         dodajEditText1.getText().clear();
                                                         dodajEditText2.getText().clear();
                                                         textView4.setVisibility(View.INVISIBLE);
                                                         textView5.setVisibility(View.INVISIBLE);
                                                         textView6.setVisibility(View.INVISIBLE);
                                                         textView7.setVisibility(View.INVISIBLE);

                                                         String wywaliloEditText1 = editText1.getText().toString();
                                                         bundle.putString("wywaliloEditText1", wywaliloEditText1);
                                                         mFirebaseAnalytics.logEvent("BloodUnitsDIARY_wywalilo", bundle);
                                                     }
                                                 }
                                             }
                                         }

        );


        editText2.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {

                                             }

                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {


                                                 if (editText2.hasFocus()) {
                                                     try {
                                                         if (s.length() != 0) {


                                                             String myString2 = editText2.getText().toString();

                                                             for (int i = 0; i < myString2.length(); i++) {
                                                                 if (myString2.charAt(i) == ",".charAt(0)) {
                                                                     myString2 = myString2.substring(0, i) + "." + myString2.substring(i + 1, myString2.length());
                                                                 }
                                                             }

                                                             // The "0" prefix and comma replacement work as in
                                                             // the first watcher, so ",5" parses as 0.5.
                                                             number2 = Float.parseFloat("0" + myString2);
                                                             number1 = (float) (number2 * 0.0555);
                                                             editText1.setText(String.format(Locale.getDefault(), "%.2f", number1));
                                                             dodajEditText1.setText(String.format(Locale.getDefault(), "%.2f", number1));
                                                             dodajEditText2.setText(editText2.getText().toString());
                                                             textView4.setVisibility(View.VISIBLE);
                                                             textView5.setVisibility(View.VISIBLE);


                                                             dodajbuttonanimacja();


                                                             licznik++;
                                                             if (licznik % 40 == 0 && kupionorevcat == false) {

                                                                 pokazinterstitial2();

                                                             }
                                                         } else {
                                                             editText1.getText().clear();
                                                             dodajEditText1.getText().clear();
                                                             dodajEditText2.getText().clear();
                                                             textView4.setVisibility(View.INVISIBLE);
                                                             textView5.setVisibility(View.INVISIBLE);
                                                         }
                                                     } catch (Exception e) {

                                                         editText1.getText().clear();
                                                         dodajEditText1.getText().clear();
                                                         dodajEditText2.getText().clear();
                                                         textView4.setVisibility(View.INVISIBLE);
                                                         textView5.setVisibility(View.INVISIBLE);

                                                         String wywaliloEditText2 = editText2.getText().toString();
                                                         bundle.putString("wywaliloEditText2", wywaliloEditText2);
                                                         mFirebaseAnalytics.logEvent("BloodUnitsDIARY_wywalilo", bundle);
                                                     }
                                                 }

                                             }
                                         }

        );


        dodajEditText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Converts inside the add panel from the mmol/L field to the mg/dL field. Like the
            // converter watchers, it acts only while its own field has focus and counts toward the
            // every-40th interstitial.
            @Override
            public void afterTextChanged(Editable s) {
                if (dodajEditText1.hasFocus()) {
                    try {
                        if (s.length() != 0) {


                            String myString = dodajEditText1.getText().toString();

                            for (int i = 0; i < myString.length(); i++) {
                                if (myString.charAt(i) == ",".charAt(0)) {
                                    myString = myString.substring(0, i) + "." + myString.substring(i + 1, myString.length());
                                }
                            }

                            number1 = Float.parseFloat("0" + myString);
                            number2 = (float) (number1 / (0.0555));
                            dodajEditText2.setText(String.format(Locale.getDefault(), "%.2f", number2));
                            textView6.setVisibility(View.VISIBLE);
                            textView7.setVisibility(View.VISIBLE);


                            licznik++;
                            if (licznik % 40 == 0 && kupionorevcat == false) {

                                pokazinterstitial2();

                            }
                        } else {

                            dodajEditText2.getText().clear();
                            dodajEditText1.getText().clear();
                            textView6.setVisibility(View.INVISIBLE);
                            textView7.setVisibility(View.INVISIBLE);

                        }
                    } catch (Exception e) {

                        String wywaliloDodajEditText1 = dodajEditText1.getText().toString();
                        dodajEditText2.getText().clear();
                        dodajEditText1.getText().clear();
                        textView6.setVisibility(View.INVISIBLE);
                        textView7.setVisibility(View.INVISIBLE);

                        bundle.putString("wywaliloDodajEditText1", wywaliloDodajEditText1);
                        mFirebaseAnalytics.logEvent("BloodUnitsDIARY_wywalilo", bundle);
                    }
                }
            }
        }

        );


        dodajEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Panel conversion from mg/dL back to mmol/L with the 0.0555 factor. Example: 180
            // gives 9.99, written as "9.99".
            @Override
            public void afterTextChanged(Editable s) {


                if (dodajEditText2.hasFocus()) {
                    try {
                        if (s.length() != 0) {


                            String myString2 = dodajEditText2.getText().toString();

                            for (int i = 0; i < myString2.length(); i++) {
                                if (myString2.charAt(i) == ",".charAt(0)) {
                                    myString2 = myString2.substring(0, i) + "." + myString2.substring(i + 1, myString2.length());
                                }
                            }

                            number2 = Float.parseFloat("0" + myString2);
                            number1 = (float) (number2 * 0.0555);
                            dodajEditText1.setText(String.format(Locale.getDefault(), "%.2f", number1));
                            textView6.setVisibility(View.VISIBLE);
                            textView7.setVisibility(View.VISIBLE);


                            licznik++;
                            if (licznik % 40 == 0 && kupionorevcat == false) {

                                pokazinterstitial2();

                            }
                        } else {
                            dodajEditText1.getText().clear();
                            dodajEditText2.getText().clear();
                            textView6.setVisibility(View.INVISIBLE);
                            textView7.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {

                        String wywaliloDodajEditText2 = dodajEditText2.getText().toString();
                        dodajEditText1.getText().clear();
                        dodajEditText2.getText().clear();
                        textView6.setVisibility(View.INVISIBLE);
                        textView7.setVisibility(View.INVISIBLE);

                        bundle.putString("wywaliloDodajEditText2", wywaliloDodajEditText2);
                        mFirebaseAnalytics.logEvent("BloodUnitsDIARY_wywalilo", bundle);
                    }
                }

            }
        }

        );


        // Opens the panel in add mode. It loads a fresh interstitial for the Done step, may show a
        // banner, resets the star and spinner, and stamps the current date and time into the
        // display fields and chronologia.
        dodajButton.setOnClickListener(new View.OnClickListener() {

                                           @RequiresApi(api = Build.VERSION_CODES.O)
                                           @Override
                                           public void onClick(View v) {


                                               zaladujinterstitial();
                                               if (kupionorevcat == false) {
                                                   pokazbanner();


                                               }

                                               // Mode 2 makes Done insert a new row instead of
                                               // updating one.
                                               dodajzmienflaga = 2;
                                               star = false;
                                               dodajSpinner.setSelection(0);
                                               // Set directly because setSelection(0) may not fire
                                               // onItemSelected when position 0 is already
                                               // selected, and chronologia must end in "00" for the
                                               // default choice.
                                               spinerchronologicznie = "00";
                                               // The date must be set before the time, because
                                               // pokazaktualnyczas builds chronologia from the
                                               // datachronologicznie this call writes.
                                               pokazaktualnadate();
                                               pokazaktualnyczas();
                                               dodajStarButton.setBackgroundResource(R.drawable.stargrey);
                                               addLayout2.setVisibility(View.GONE);
                                               layoutScaleIn(addLayout);
                                               dodajButton.setVisibility(View.GONE);
                                           }
                                       }

        );
        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(diary.this, Ustawienia.class));

            }
        });
        graphButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(diary.this, Wykres.class));

            }
        });
        // Sends the storage permission request and opens the save/load screen. The request is
        // asynchronous, so the activity starts right after it is sent, before the user answers.
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askPermissions();
                startActivity(new Intent(diary.this, ZapisOdczyt.class));
            }
        });


        dodajData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                wybierzdate();


            }
        });


        dodajCzas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                wybierzczas();


            }
        });
        // Spinner items come from the R.array.spinner resource. Their labels are stored as the
        // entry's time of day, and their indexes become the last two digits of chronologia.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.spinner, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dodajSpinner.setAdapter(adapter);
        dodajSpinner.setOnItemSelectedListener(this);


        // Saves the panel. It hides the ad banner, may show the prepared interstitial, then
        // inserts or updates based on dodajzmienflaga, closes the panel, clears every field and
        // reloads the list.
        dodajDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ukryjklawiature();

                bundle.putString("LicznikReklamWynosi", String.valueOf(licznikreklam));
                mFirebaseAnalytics.logEvent("BloodUnitsDIARY_DodanoWpis", bundle);
                mAdView.setVisibility(View.GONE);
                if (kupionorevcat == false) {
                    pokazinterstitial();

                }

                // Reloads the list from the database before writing. This reference is replaced
                // again by odswierzrecycler below.
                database = RoomDB.getInstance(diary.this);
                dataList = database.mainDao().getAll();
                String sText1 = dodajEditText1.getText().toString().trim();
                String sText2 = dodajEditText2.getText().toString().trim();
                // choice holds the spinner label set in onItemSelected. It stays null only if the
                // spinner never reported a selection.
                String sTekst3 = choice;
                String sTekst4 = dodajNotes.getText().toString().trim();

                if (dodajzmienflaga == 2) {

                    // In add mode an empty mmol/L field saves nothing, but the panel still closes
                    // below.
                    if (!sText1.equals("")) {

                        MainData data = new MainData();
                        data.setValue1(sText1);
                        data.setValue2(sText2);
                        data.setTimeofday(sTekst3);
                        data.setNotes(sTekst4);
                        data.setDate(dateEurope);
                        data.setTime(timeEurope);
                        data.setPriority(chronologia);
                        data.setDateus(dateUS);
                        data.setTimeus(timeUS);
                        data.setV1(number1);
                        data.setV2(number2);
                        data.setDatems(dateMS);
                        data.setTimems(timeMS);
                        data.setStar(star);
                        database.mainDao().insert(data);

                        // Reloads the list so the new row appears. Room assigns the row's ID,
                        // which onNoteClick later reads back.
                        odswierzrecycler();

                        Collections.sort(dataList, MainData.WartoscRosnaco);
                        // Each saved entry raises the persisted count. Past 20 entries it raises
                        // the chance of banner and interstitial ads, and from 40 entries raises it
                        // again.
                        licznikreklam++;
                        editor1.putInt("licznikreklam", licznikreklam);
                        editor1.apply();


                    }

                } else if (dodajzmienflaga == 1) {


                    // Rewrites every column of the row whose ID was kept by onNoteClick, using the
                    // panel values, the display strings, the chronologia key and both timestamps.
                    database.mainDao().update(dataBasePozycja, sText1, sText2, sTekst3, sTekst4, dateEurope, timeEurope, chronologia, dateUS, timeUS, number1, number2, dateMS, timeMS, star);

                    Parcelable recyclerViewState;
                    // Saves and restores the scroll position around the reload below.
                    recyclerViewState = Objects.requireNonNull(recyclerView.getLayoutManager()).onSaveInstanceState(); //save the position which you scroll to
                    recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState); //set recyclerview's state to the position you scroll to


                    dataList.clear();
                    dataList.addAll(database.mainDao().getAll());
                    adapter2.notifyItemChanged(0);
                    Collections.sort(dataList, MainData.WartoscRosnaco);
                }


                // Closing order: fade the outer layout back in, hide the panel, play its scale-out
                // animation, then show the add button again.
                layoutFadeIn(addLayout2);
                addLayout.setVisibility(View.GONE);
                layoutScaleOut(addLayout);
                dodajBinButton.setVisibility(View.GONE);
                dodajButton.setVisibility(View.VISIBLE);
                editText1.getText().clear();
                editText2.getText().clear();
                dodajEditText1.getText().clear();
                dodajEditText2.getText().clear();
                dodajNotes.getText().clear();
                dodajData.setText("");
                dodajCzas.setText("");
                textView4.setVisibility(View.INVISIBLE);
                textView5.setVisibility(View.INVISIBLE);
                // Back to closed mode, so system back will again finish the activity.
                dodajzmienflaga = 0;
                odswierzrecycler();
                Collections.sort(dataList, MainData.WartoscRosnaco);

                star = false;

            }
        });

        // Cancels the panel without saving. It clears both the converter and panel fields and
        // closes the panel with the same animations as Done.
        dodajBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ukryjklawiature();
                mAdView.setVisibility(View.GONE);
                dodajzmienflaga = 0;
                star = false;
                editText1.getText().clear();
                editText2.getText().clear();
                textView4.setVisibility(View.INVISIBLE);
                textView5.setVisibility(View.INVISIBLE);
                dodajEditText1.getText().clear();
                dodajEditText2.getText().clear();
                dodajNotes.getText().clear();
                textView6.setVisibility(View.INVISIBLE);
                textView7.setVisibility(View.INVISIBLE);
                layoutFadeIn(addLayout2);
                addLayout.setVisibility(View.GONE);
                layoutScaleOut(addLayout);
                dodajBinButton.setVisibility(View.GONE);
                dodajButton.setVisibility(View.VISIBLE);
            }
        });


        // Deletes the entry opened by onNoteClick. The button is made visible only in edit mode,
        // so mainDataPozycja and recyclerViewPozycja come from that tap.
        dodajBinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ukryjklawiature();
                mAdView.setVisibility(View.GONE);
                dodajzmienflaga = 0;
                star = false;
                dodajEditText1.getText().clear();
                dodajEditText2.getText().clear();
                dodajNotes.getText().clear();
                textView6.setVisibility(View.INVISIBLE);
                textView7.setVisibility(View.INVISIBLE);
                layoutFadeIn(addLayout2);
                addLayout.setVisibility(View.GONE);
                layoutScaleOut(addLayout);
                dodajBinButton.setVisibility(View.GONE);
                dodajButton.setVisibility(View.VISIBLE);

                database.mainDao().delete(mainDataPozycja);
                // Removes the item by its tapped index. The list is then refilled from the
                // database in odswierzrecycler anyway.
                dataList.remove(recyclerViewPozycja);
                odswierzrecycler();
                Collections.sort(dataList, MainData.WartoscRosnaco);
            }
        });


        // Toggles the star shown in the panel. The value is stored only when Done is pressed.
        dodajStarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (star == true) {

                    dodajStarButton.setBackgroundResource(R.drawable.stargrey);
                    star = false;


                } else {

                    dodajStarButton.setBackgroundResource(R.drawable.staryellow);
                    star = true;

                }
            }
        });


        // Passes the current list to the DAO's reset method, then refills the list from the
        // database and rebuilds the adapter. There is no confirmation step in this handler.
        resetButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {

                                               database.mainDao().reset(dataList);
                                               dataList.clear();
                                               dataList.addAll(database.mainDao().getAll());
                                               adapter2.notifyDataSetChanged();
                                               odswierzrecycler();

                                           }
                                       }

        );


        // Touching a converter field briefly flashes the arrow that points toward its partner
        // field. Returning false keeps the normal focus and cursor behavior.
        editText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                arrowRightTop.setVisibility(View.VISIBLE);
                animacjastrzalek(arrowRightTop);

                return false;
            }
        });


        editText2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                arrowLeftTop.setVisibility(View.VISIBLE);
                animacjastrzalek(arrowLeftTop);
                return false;
            }
        });


        dodajEditText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                arrowRightTop2.setVisibility(View.VISIBLE);
                animacjastrzalek(arrowRightTop2);

                return false;
            }
        });


        dodajEditText2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                arrowLeftTop2.setVisibility(View.VISIBLE);
                animacjastrzalek(arrowLeftTop2);
                return false;
            }
        });


    }

    /**
     * Hides the soft keyboard. When nothing has focus a null token is passed, since there is no
     * focused view to take one from.
     */
    private void ukryjklawiature() {

        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view == null ? null : view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }


    /**
     * Flashes an image by fading alpha from 0 to 1 over 500 ms. A second animator, delayed by 500
     * ms, fades it back to 0, so the arrow is visible for about one second in total.
     */
    public void animacjastrzalek(ImageView myImage) {

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(myImage, "alpha", 0.0f, 1.0f);
        animator3.setDuration(500);
        animator3.start();
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(myImage, "alpha", 1.0f, 0.0f);
        animator4.setDuration(500);
        animator4.setStartDelay(500);
        animator4.start();


    }


    /**
     * Plays the fadein animation on a layout and makes it visible only when the animation ends.
     * While a fade is running, further calls are ignored through viewFadeInFlaga.
     */
    public void layoutFadeIn(final ConstraintLayout myLayout) {


        if (viewFadeInFlaga == 0) {
            viewFadeInFlaga = 1;
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.fadein);
            myLayout.startAnimation(animation1);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    myLayout.setVisibility(View.VISIBLE);
                    viewFadeInFlaga = 0;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


    }

    /**
     * Plays the scalein animation on the panel and marks it visible at the end. This method has no
     * guard, so repeated taps restart the animation.
     */
    public void layoutScaleIn(ConstraintLayout layoutScale_in) {


        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.scalein);
        layoutScale_in.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutScale_in.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Plays the scaleout animation at most once at a time. Callers set the layout to GONE
     * themselves. This method only animates and clears its flag when done.
     */
    public void layoutScaleOut(ConstraintLayout layoutScale_out) {


        if (viewGoneFlaga == 0) {
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.scaleout);
            layoutScale_out.startAnimation(animation1);
            viewGoneFlaga = 1;
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewGoneFlaga = 0;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


    }

    /**
     * Fades a layout out over 500 ms and then sets it to GONE. The back and add buttons stay
     * unclickable until the fade ends, so they cannot start a new panel change mid-fade.
     */
    public void layoutFadeOut(final ConstraintLayout addLayout) {
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(addLayout, "alpha", 1.0f, 0.0f);
        animator2.setDuration(500);
        animator2.start();
        dodajBackButton.setClickable(false);
        dodajButton.setClickable(false);

        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                addLayout.setVisibility(View.GONE);
                dodajBackButton.setClickable(true);
                dodajButton.setClickable(true);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


    }


    /**
     * Pulses the add button with the scale1 animation. The flag keeps each keystroke from
     * restarting a pulse that is still running.
     */
    public void dodajbuttonanimacja() {


        if (dodajbuttonflaga == 0) {
            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale1);
            dodajButton.startAnimation(animation1);
            dodajbuttonflaga = 1;
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dodajbuttonflaga = 0;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


    }


    /**
     * Opens a date picker seeded from chronologia's first 8 digits. Because of that, chronologia
     * must already hold a real date from pokazaktualnadate or onNoteClick. The zero-based month in
     * the key matches DatePicker's month argument, so no shift is needed.
     */
    public void wybierzdate() {
        SharedPreferences ustawienia = getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);

        boolean switchdataformat = ustawienia.getBoolean("switchdataformat", false);

        String value3 = chronologia.substring(0, 4);
        String value5 = chronologia.substring(4, 6);
        String value6 = chronologia.substring(6, 8);

        int intvalue3 = Integer.parseInt(value3);
        int intvalue5 = Integer.parseInt(value5);
        int intvalue6 = Integer.parseInt(value6);


        DatePickerDialog datePickerDialog = new DatePickerDialog(diary.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,

                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker monthView, int year, int month, int day) {

                        // Rebuilds only the date part of the key, keeping the time and spinner
                        // parts. Day 5 of the third month gives "…0205".
                        datachronologicznie = String.format("%04d", year) + String.format("%02d", month) + String.format("%02d", day);
                        chronologia = datachronologicznie + czaschronologicznie + spinerchronologicznie;

                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DAY_OF_MONTH, day);
                        // DateFormat prints months starting at 1, so the same pick shows
                        // "05/03/yyyy" and "03/05/yyyy" while the key holds "02".
                        CharSequence date = DateFormat.format("dd/MM/yyyy", cal);
                        CharSequence dateUSA = DateFormat.format("MM/dd/yyyy", cal);
                        dateEurope = (String) date;
                        dateUS = (String) dateUSA;

                        // Clears the time fields so dateMS is the start of the chosen day.
                        Calendar c1 = Calendar.getInstance();
                        c1.set(Calendar.YEAR, year);
                        c1.set(Calendar.MONTH, month);
                        c1.set(Calendar.DAY_OF_MONTH, day);

                        c1.set(Calendar.HOUR_OF_DAY, 00);
                        c1.set(Calendar.MINUTE, 00);
                        c1.set(Calendar.SECOND, 00);
                        c1.set(Calendar.MILLISECOND, 00);
                        dateMS = c1.getTimeInMillis();


                        // When the setting is on, the day-first text is shown. Otherwise the
                        // month-first text is shown, and both are kept for saving.
                        if (switchdataformat == true) {
                            dodajData.setText(dateEurope);

                        } else {
                            dodajData.setText(dateUS);

                        }


                    }
                }
                , intvalue3, intvalue5, intvalue6);

        // A transparent window background lets the Holo light dialog style draw without the
        // default dialog frame.
        Objects.requireNonNull(datePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        datePickerDialog.show();

    }

    /**
     * Stamps today's date into the display strings, the date part of chronologia and dateMS as
     * today's midnight. It then shows the format chosen in the settings.
     */
    public void pokazaktualnadate() {
        Calendar cal = Calendar.getInstance();
        int year1 = cal.get(Calendar.YEAR);
        int month1 = cal.get(Calendar.MONTH);
        int day1 = cal.get(Calendar.DAY_OF_MONTH);

        CharSequence date = DateFormat.format("dd/MM/yyyy", cal);
        CharSequence dateUSA = DateFormat.format("MM/dd/yyyy", cal);
        dateEurope = (String) date;
        dateUS = (String) dateUSA;
        // Calendar.MONTH is zero-based, so the key uses the same month digits that the date picker
        // reports.
        datachronologicznie = String.format("%04d", year1) + String.format("%02d", month1) + String.format("%02d", day1);
        chronologia = datachronologicznie + czaschronologicznie + spinerchronologicznie;

        Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.YEAR, year1);
        c1.set(Calendar.MONTH, month1);
        c1.set(Calendar.DAY_OF_MONTH, day1);

        c1.set(Calendar.HOUR_OF_DAY, 00);
        c1.set(Calendar.MINUTE, 00);
        c1.set(Calendar.SECOND, 00);
        c1.set(Calendar.MILLISECOND, 00);
        dateMS = c1.getTimeInMillis();

        SharedPreferences ustawienia = getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);

        boolean switchdataformat = ustawienia.getBoolean("switchdataformat", false);
        if (switchdataformat == true) {

            dodajData.setText(dateEurope);
        } else {

            dodajData.setText(dateUS);
        }


    }

    /**
     * Opens a time picker seeded from chronologia's hour and minute digits. It is shown in 24-hour
     * mode when "switchczasformat" is on.
     */
    public void wybierzczas() {

        SharedPreferences ustawienia = getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);

        boolean switchczasformat = ustawienia.getBoolean("switchczasformat", false);

        String value7 = chronologia.substring(8, 10);
        String value8 = chronologia.substring(10, 12);

        int intvalue7 = Integer.parseInt(value7);
        int intvalue8 = Integer.parseInt(value8);

        final TimePickerDialog timePickerDialog = new TimePickerDialog(diary.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                        SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm aa");

                        // Builds "H:m" without padding, for example "7:5". The HH:mm parser
                        // accepts this and the result is reformatted as "07:05" and, in 12-hour
                        // form, "07:05" with a morning marker.
                        String time = hour + ":" + minute;

                        Date date = null;
                        try {
                            date = timeFormat24.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        timeEurope = timeFormat24.format(date);
                        timeUS = timeFormat12.format(date);

                        if (switchczasformat) {
                            dodajCzas.setText(timeEurope);
                        } else {
                            dodajCzas.setText(timeUS);
                        }


                        // Hour 7, minute 5 gives "0705" as the time part of the key. The date and
                        // spinner parts are kept.
                        czaschronologicznie = String.format("%02d%02d", hour, minute);
                        chronologia = datachronologicznie + czaschronologicznie + spinerchronologicznie;

                        // Starts from the current moment, so only the hour and minute of timeMS
                        // come from the picker. Seconds and milliseconds are zeroed.
                        Calendar c1 = Calendar.getInstance();
                        c1.set(Calendar.HOUR_OF_DAY, hour);
                        c1.set(Calendar.MINUTE, minute);

                        c1.set(Calendar.SECOND, 00);
                        c1.set(Calendar.MILLISECOND, 00);
                        timeMS = c1.getTimeInMillis();


                    }
                }, intvalue7, intvalue8, switchczasformat);

        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePickerDialog.show();

    }


    /**
     * Stamps the current time into both display strings, timeMS and the time digits of
     * chronologia. It is called after pokazaktualnadate, so the date part of the key is already
     * current.
     */
    public void pokazaktualnyczas() {

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.HOUR_OF_DAY, hour);
        c2.set(Calendar.MINUTE, minute);

        CharSequence time1 = DateFormat.format("HH:mm", c2);
        CharSequence time2 = DateFormat.format("hh:mm a", c2);
        timeUS = (String) time2;
        timeEurope = (String) time1;

        // timeMS here is the full current moment, with seconds and milliseconds kept. This differs
        // from the picker path, which zeroes them.
        timeMS = cal.getTimeInMillis();

        SharedPreferences ustawienia = getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);

        boolean switchczasformat = ustawienia.getBoolean("switchczasformat", false);


        if (switchczasformat == true) {

            dodajCzas.setText(time1);
        } else {

            dodajCzas.setText(time2);
        }


        czaschronologicznie = String.format("%02d%02d", hour, minute);
        chronologia = datachronologicznie + czaschronologicznie + spinerchronologicznie;

    }

    /**
     * Keeps the chosen label for saving and stores the item's index as two digits at the end of
     * chronologia. Index 3 gives "03".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        choice = adapterView.getItemAtPosition(position).toString();
        spinerchronologicznie = String.format("%02d", adapterView.getSelectedItemPosition());
        chronologia = datachronologicznie + czaschronologicznie + spinerchronologicznie;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Rebuilds the adapter over the shared list and then refills that list from the database.
     * Callers sort it afterward with MainData.WartoscRosnaco.
     */
    public void odswierzrecycler() {
        adapter2 = new MainAdapter(diary.this, dataList, this);
        recyclerView.setAdapter(adapter2);
        dataList.clear();
        dataList.addAll(database.mainDao().getAll());
        adapter2.notifyDataSetChanged();
    }

    /**
     * Runs on return from settings or other screens. It reloads the entries and applies the
     * converter visibility setting. Hiding the converter also clears its fields and the panel's
     * number fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        odswierzrecycler();

        Collections.sort(dataList, MainData.WartoscRosnaco);
        SharedPreferences ustawienia = getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);

        formatkonvertera = ustawienia.getBoolean("switchkonverterformat", true);

        if (formatkonvertera) {
            layoutStrzalki.setVisibility(View.VISIBLE);
            editText1.setVisibility(View.VISIBLE);
            editText2.setVisibility(View.VISIBLE);
            textView4.setVisibility(View.INVISIBLE);
            textView5.setVisibility(View.INVISIBLE);
            viewBlok.setVisibility(View.INVISIBLE);

        } else {
            layoutStrzalki.setVisibility(View.GONE);
            editText1.setVisibility(View.GONE);
            editText2.setVisibility(View.GONE);
            editText1.getText().clear();
            editText2.getText().clear();
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
            viewBlok.setVisibility(View.GONE);

            dodajEditText1.getText().clear();
            dodajEditText2.getText().clear();
            textView6.setVisibility(View.GONE);
            textView7.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the tapped entry in edit mode. The panel is filled with the stored values and the key
     * is split into its three parts. The row ID, list index and object are kept for Done and the
     * bin button.
     */
    @Override
    public void onNoteClick(int position) {
        addLayout2.setVisibility(View.GONE);
        layoutScaleIn(addLayout);
        dodajzmienflaga = 1;
        MainData data = dataList.get(position);
        int id = data.getID();
        String value1 = data.getValue1();
        String value2 = data.getValue2();
        String timeofday = data.getTimeofday();
        String notes = data.getNotes();
        String date = data.getDate();
        String time = data.getTime();
        String priority = data.getPriority();
        String dateus = data.getDateus();
        String timeus = data.getTimeus();
        dateMS = data.getDatems();
        timeMS = data.getTimems();
        star = data.getStar();
        number1 = data.getV1();
        number2 = data.getV2();


        dodajEditText1.setText(value1);
        dodajEditText2.setText(value2);
        dodajNotes.setText(notes);

        // The stored priority must be the 14-digit key, or the substring calls below throw.
        chronologia = priority;
        datachronologicznie = chronologia.substring(0, 8);
        czaschronologicznie = chronologia.substring(8, 12);
        spinerchronologicznie = chronologia.substring(12, 14);

        SharedPreferences ustawienia = getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);

        boolean switchdataformat = ustawienia.getBoolean("switchdataformat", false);
        boolean switchczasformat = ustawienia.getBoolean("switchczasformat", false);

        // Both time strings and both date strings are restored whatever the settings are. The
        // switches only pick which one is displayed.
        if (switchczasformat == true) {

            dodajCzas.setText(time);
            timeEurope = time;
            timeUS = timeus;
        } else {

            dodajCzas.setText(timeus);
            timeUS = timeus;
            timeEurope = time;
        }

        if (switchdataformat == true) {

            dodajData.setText(date);
            dateEurope = date;
            dateUS = dateus;
        } else {

            dodajData.setText(dateus);
            dateUS = dateus;
            dateEurope = date;
        }
        int i = 0;
        int selected = 0;
        // Searches the spinner for the stored label and keeps the last matching index. When
        // nothing matches, the selection stays at index 0.
        while (i < dodajSpinner.getCount()) {
            if (dodajSpinner.getItemAtPosition(i).equals(timeofday)) {
                selected = i;
            }
            dodajSpinner.setSelection(selected);
            i++;
        }
        dodajBinButton.setVisibility(View.VISIBLE);
        textView6.setVisibility(View.VISIBLE);
        textView7.setVisibility(View.VISIBLE);
        dodajButton.setVisibility(View.GONE);

        // Kept for the Done update and for the bin delete and list removal.
        dataBasePozycja = id;
        recyclerViewPozycja = position;
        mainDataPozycja = dataList.get(position);


        if (star) {

            dodajStarButton.setBackgroundResource(R.drawable.staryellow);

        } else {

            dodajStarButton.setBackgroundResource(R.drawable.stargrey);
        }


        if (kupionorevcat == false) {
            pokazbanner();

        }
        // Loads a fresh interstitial so one may be ready when this edit is saved.
        zaladujinterstitial();


    }


    /**
     * Shows and loads the banner by chance. The chance is 1 in 5 up to 20 saved entries, 1 in 3 up
     * to 39, and 1 in 2 from 40 on. It also refreshes licznikreklam from preferences, which
     * pokazinterstitial then reads.
     */
    public void pokazbanner() {
        Random random = new Random();
        licznikreklam = sp1.getInt("licznikreklam", 0);


        if (licznikreklam <= 20) {
            if (random.nextInt(5) == 0) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }
        } else if (licznikreklam < 40) {

            if (random.nextInt(3) == 0) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);

            }
        } else {

            if (random.nextInt(2) == 0) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);

            }
        }
    }


    /**
     * Loads the save-time interstitial into mInterstitialAd. The reference is cleared when it is
     * shown or fails to load, and it is not reloaded on dismissal; the add or edit paths request
     * the next one.
     */
    public void zaladujinterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });


    }

    /**
     * Shows the loaded interstitial with the same 1-in-5, 1-in-3 or 1-in-2 chance as the banner,
     * based on the current licznikreklam. Nothing happens while no ad has loaded.
     */
    public void pokazinterstitial() {

        Random random = new Random();
        if (licznikreklam <= 20) {
            if (random.nextInt(5) == 0) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(diary.this);
                }
            }
        } else if (licznikreklam < 40) {
            if (random.nextInt(3) == 0) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(diary.this);
                }
            }
        } else {
            if (random.nextInt(2) == 0) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(diary.this);
                }
            }
        }
    }

    /**
     * While the panel is open in either mode, back closes it the same way the panel's back button
     * does. Only when it is closed does back finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (dodajzmienflaga != 0) {
            mAdView.setVisibility(View.GONE);
            editText1.getText().clear();
            editText2.getText().clear();
            textView4.setVisibility(View.INVISIBLE);
            textView5.setVisibility(View.INVISIBLE);
            dodajEditText1.getText().clear();
            dodajEditText2.getText().clear();
            dodajNotes.getText().clear();
            textView6.setVisibility(View.INVISIBLE);
            textView7.setVisibility(View.INVISIBLE);
            layoutFadeIn(addLayout2);
            addLayout.setVisibility(View.GONE);
            layoutScaleOut(addLayout);
            dodajBinButton.setVisibility(View.GONE);
            dodajButton.setVisibility(View.VISIBLE);
            dodajzmienflaga = 0;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Always asks for WRITE_EXTERNAL_STORAGE, whichever permission string is passed in.
     */
    public void checkPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(diary.this, new String[]{WRITE_EXTERNAL_STORAGE}, requestCode);

    }

    private void askPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        WRITE_EXTERNAL_STORAGE
                },
                REQUEST_CODE);
    }




    ///////////////////////////////Save PDF////////////////

    private void createPDF() {
        // Builds a single 1080 by 1920 page with red text drawn at (500, 900).
        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(1080, 1920, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        paint.setColor(Color.RED);
        paint.setTextSize(42.0f);

        canvas.drawText("Hello", 500, 900, paint);

        pdfDocument.finishPage(page);


        // Writes to example.pdf in the public Downloads folder. A missing file location or a write
        // failure is rethrown unchecked, after logging in the not-found case.
        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadsDirectory, "example.pdf");
        FileOutputStream fileOutputStream;

        try {
            fileOutputStream = new FileOutputStream(file);
            pdfDocument.writeTo(fileOutputStream);
            pdfDocument.close();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.d("mylogASASASA", "Error while writing ASASAAS " + e.toString());
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }


    }

///////////////////////////////End Save PDF///////////////


    public void zaladujinterstitial2() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd2 = interstitialAd;

                        mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Load the next ad once this one is closed.
                                zaladujinterstitial2();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd2 = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd2 = null;
                    }
                });

    }

    /**
     * Shows the converter interstitial only if one has loaded and has not yet been shown.
     */
    public void pokazinterstitial2() {


        if (mInterstitialAd2 != null) {
            mInterstitialAd2.show(diary.this);

        }
    }


    /**
     * Feeds every touch to the gesture detector before normal dispatch, so the swipe works over
     * the list and the text fields. The super call still delivers the touch to the child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureObject.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Turns a right fling into closing the diary.
     */
    class LearnGesture extends GestureDetector.SimpleOnGestureListener {


        private void onSwipeRight() {

            finish();
        }


        @Override
        //this method captures the fling event
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

            //start and end positions of the fling on each axis
            float startPosition_x = 0, endPosition_x = 0, startPosition_y = 0, endPosition_y = 0;

            startPosition_y = event1.getY();
            endPosition_y = event2.getY();

            startPosition_x = event1.getX();
            endPosition_x = event2.getX();

            //distance moved vertically and horizontally
            float delta_y = endPosition_y - startPosition_y;
            float delta_x = endPosition_x - startPosition_x;

            //a mostly horizontal, long and fast fling to the right closes the screen
            if (Math.abs(delta_x) > Math.abs(delta_y)) {
                // Needs more horizontal than vertical movement, over 100 px, at over 100 px per
                // second, moving rightward. A move from x 100 to x 400 with 30 px of vertical
                // drift passes and closes the screen.
                if ((Math.abs(delta_x) > 100) && (Math.abs(velocityX) > 100)) {
                    if (delta_x > 0){
                        onSwipeRight();

                    }

                }
            }
            // Returns false so the fling is not marked as consumed.
            return false;
        }
    }




}
