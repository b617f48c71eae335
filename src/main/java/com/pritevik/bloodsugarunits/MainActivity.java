/*
 * Keeps four numeric input fields in step: typing in any one converts its value with fixed
 * formulas and writes results into the other three. The third and fourth fields can be shown or
 * hidden with the hba1c button. onCreate wires it all up. The four TextWatchers share
 * number1–number4, and only the watcher whose field has focus recalculates. The other watchers
 * ignore the text written by that recalculation because their fields lack focus. Ads, the UMP
 * consent form and a paywall screen are set up alongside. Whether ads show depends on
 * purchaseSuccessful, kupionorevcat and an edit counter that decides when to reload the banner or
 * show an interstitial.
 */
package com.pritevik.bloodsugarunits;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Locale;

/**
 * Single screen whose listeners, declared inside onCreate, read and write the fields below. The
 * fields therefore hold state shared across callbacks rather than per call.
 */
public class MainActivity extends AppCompatActivity {
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Last parsed or computed value of each of the four fields. Every watcher overwrites all four,
     * so they always reflect the most recent edit.
     */
    double number1;
    double number2;
    double number3;
    double number4;
    /**
     * Counts accepted edits while ads are enabled. It is used only through modulo 42 and 19 to
     * pace interstitials and banner reloads.
     */
    int licznik;
    /**
     * Parity flag for the hba1c toggle. Starting at 1 (odd) means the third and fourth fields
     * begin in the hidden state, and even values mean they are shown.
     */
    int hbac1licznik;
    ConstraintLayout parentLayout;
    private InterstitialAd mInterstitialAd;
    ImageButton kropkibtn;
    ImageButton kropkibtn2;
    View consentView;
    Button consentBtn;
    Button removeBtn;
    Button entervalueBtn,hbac1Btn,entervalue2Btn;
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    /**
     * Set only from the paywall result extra. It starts false, so ads are enabled until the
     * paywall reports a purchase in this activity instance.
     */
    boolean purchaseSuccessful = false; // Domyślna wartość
    private SharedPreferences sharedPreferences;
    /**
     * Written asynchronously by the RevenueCat customer-info callback. It is false by default
     * until that callback runs, and checks in onCreate read whatever value it holds at that
     * moment.
     */
    boolean kupionorevcat;
    boolean kupionosharedpref;
    /**
     * Registered during onCreate because ActivityResult launchers must be registered before the
     * activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> paywallLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        kupionosharedpref = sharedPreferences.getBoolean("kupionosharedpref", false);
        // Asks RevenueCat for the customer's entitlements. The result arrives later on a callback
        // and only sets kupionorevcat; nothing already displayed is re-evaluated here.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                // Sprawdź, czy użytkownik ma aktywny entitlement
                EntitlementInfo entitlement = customerInfo.getEntitlements().get("pro");
                // The entitlement looked up under the key "pro" counts only when it exists and is
                // active. A missing key or an expired entitlement both leave kupionorevcat false.
                if (entitlement != null && entitlement.isActive()) {
                    kupionorevcat = true; // Jeśli entitlement jest aktywny, użytkownik kupił
                } else {
                    kupionorevcat = false; // W przeciwnym razie nie kupił
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
            }
        });

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();

        // Starts the Mobile Ads SDK. The completion callback is empty, so banner and interstitial
        // loads below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.adContainerView);

        // The AdView is created in code and added to the container, so its unit id and size must
        // be set before any loadAd call.
        adView = new AdView(this);
        adContainerView.addView(adView);

        adView.setAdUnitId(AD_UNIT_ID);

        // getAdSize reads adContainerView, so it depends on that view having been looked up just
        // above.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Loads the banner only when neither purchase flag is set. At this point kupionorevcat is
        // usually still its default false.
        if (!purchaseSuccessful && !kupionorevcat) {
            loadBanner();
        }



        parentLayout = findViewById(R.id.parentlayout);
        // Touching empty space in the root layout hides the soft keyboard. Returning false lets
        // the touch continue to normal handling.
        parentLayout.setOnTouchListener((v, event) -> {
            ukryklawiature();
            return false;
        });


        // Preloads an interstitial so pokazinterstitial has one ready when the edit counter
        // reaches a multiple of 42.
        zaladujinterstitial();
        licznik = 0;
        hbac1licznik=1;
        EditText mojEditText = findViewById(R.id.editTextNumber1);
        EditText mojEditText2 = findViewById(R.id.editTextNumber2);
        EditText mojEditText3 = findViewById(R.id.editTextNumber3);
        EditText mojEditText4 = findViewById(R.id.editTextNumber4);
        ImageView prawastrzalka = findViewById(R.id.arrowRightBottom);
        ImageView prawastrzalka2 = findViewById(R.id.arrowRightTop);
        ImageView imageViewBottom = findViewById(R.id.arrowLeftBottom);
        ImageView imageViewTop = findViewById(R.id.arrowLeftTop);
        TextView textwartosc = findViewById(R.id.textView4);
        TextView textjednostka = findViewById(R.id.textView5);
        TextView textwartosc2 = findViewById(R.id.textView13);
        TextView textjednostka2 = findViewById(R.id.textView14);
        consentView = findViewById(R.id.consentView);
        consentBtn = findViewById(R.id.consentBtn);
        removeBtn = findViewById(R.id.removeBtn);
        // The consent string lives in the default shared preferences under the IAB TCF key,
        // separate from the "AppPrefs" file read above.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Sprawdź, czy stringValue istnieje (czy był zapisany)
        if (sharedPref.contains("IABTCF_PurposeConsents")) {
            // Pobierz zapisaną wartość
            String ustawieniazgody = sharedPref.getString("IABTCF_PurposeConsents", "");
            // Consent is treated as incomplete when the stored string is shorter than 10
            // characters or contains any character other than '1'. For example, "1111111111"
            // passes, while "1101111111" or "11111" trigger the consent view unless a purchase
            // flag is set.
            if ((ustawieniazgody.length() < 10 || !ustawieniazgody.matches("^[1]*$")) && !purchaseSuccessful && !kupionorevcat) {
                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();
                // The update request's success result is only read into a local that is not used.
                // What the user sees in this branch is the consentView shown right after.
                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                boolean isConsentFormAvailable = consentInformation.isConsentFormAvailable();
                                // Sprawdzanie czy formularz jest dostępny
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                            }
                        });

                // Shows the in-app panel with consentBtn and removeBtn, letting the user either
                // redo consent or go to the paywall.
                consentView.setVisibility(View.VISIBLE);
                // Pokaż widok
            }
        } else {

            // Jeśli nie ma zapisanej wartości, wykonaj kod
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            // No consent string is stored yet, so consent info is requested and the UMP form
            // loaded whenever one is available.
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {

                            // loadForm shows the form only if consent status is REQUIRED, so an
                            // available form is not always displayed.
                            if (consentInformation.isConsentFormAvailable()) {
                                loadForm(); // Ładuj formularz, jeśli jest dostępny
                            }
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                        }
                    }
            );

        }
        kropkibtn =findViewById(R.id.kropkiBtn);
        kropkibtn2=findViewById(R.id.kropkiBtn2);
        entervalueBtn=findViewById(R.id.enterValue);
        entervalue2Btn=findViewById(R.id.enterValue2);
        hbac1Btn=findViewById(R.id.hba1c);


       // Picks light or dark icon variants for the two top buttons from the current night-mode
       // configuration.
       if (isDarkMode()) {
            kropkibtn.setBackgroundResource(R.drawable.wykresbialy);
            kropkibtn2.setBackgroundResource(R.drawable.koronabiala);
        } else {
            kropkibtn.setBackgroundResource(R.drawable.wykresczarny);
            kropkibtn2.setBackgroundResource(R.drawable.koronaczarna);
        }
        // Jeśli zakup nie został przeprowadzony, pokaż reklamę i przycisk zakupu, w przeciwnym razie ukryj
        if (!purchaseSuccessful && !kupionorevcat) {
            // The paywall button and the banner are shown together when no purchase is known and
            // hidden together otherwise.
            kropkibtn2.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
        } else {
            kropkibtn2.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        // Opens the diary activity without expecting a result.
        kropkibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, diary.class);
            startActivity(intent);
            }
        });
        paywallLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a RESULT_OK return with a non-null Intent can change
                    // purchaseSuccessful. Any other result leaves it as it was.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            boolean purchaseSuccessfulFromIntent = data.getBooleanExtra("purchase_successful", false);
                            // The extra overwrites purchaseSuccessful even when false. Views are
                            // hidden only for true, and a false value does not re-show anything.
                            purchaseSuccessful = purchaseSuccessfulFromIntent;
                            if (purchaseSuccessfulFromIntent) {

                                adView.setVisibility(View.GONE);
                                kropkibtn2.setVisibility(View.GONE);

                            }
                        }
                    } else {
                        // Pobierz zapisaną wartość
                        String ustawieniazgody = sharedPref.getString("IABTCF_PurposeConsents", "");

                        // On a cancelled or failed paywall, the consent panel is shown again under
                        // the same rule as at start-up. This covers the case where removeBtn hid
                        // it before opening the paywall.
                        if ((ustawieniazgody.length() < 10 || !ustawieniazgody.matches("^[1]*$")) && !kupionorevcat && !purchaseSuccessful) {
                            // Pokazanie widoku
                            consentView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // Launches the paywall through the registered launcher so its result reaches the callback
        // above.
        kropkibtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Paywall.class);
                paywallLauncher.launch(intent);
            }
        });
      View.OnClickListener hbac1;
      hbac1Btn.setOnClickListener(hbac1=new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              hbac1licznik++;
              // Even counts mean the third and fourth fields are being shown. After the first tap
              // the count goes from 1 to 2 and the fields appear.
              if(hbac1licznik % 2 == 0) {
                  // Przekształcamy tekst na właściwy w zależności od liczby
                  hbac1Btn.setText(getString(R.string.hba1c2));
                  // Alpha and visibility are both set because the hide branch zeroes alpha as well
                  // as setting GONE. Restoring only visibility would leave the views transparent.
                  entervalue2Btn.setAlpha(1.0f);
                  mojEditText3.setAlpha(1.0f);
                  mojEditText4.setAlpha(1.0f);
                  textwartosc2.setAlpha(1.0f);
                  textjednostka2.setAlpha(1.0f);
                  entervalue2Btn.setVisibility(View.VISIBLE);
                  mojEditText4.setVisibility(View.VISIBLE);
                  mojEditText3.setVisibility(View.VISIBLE);
                  // Sprawdzanie, czy mojEditText3 jest pusty
                  if (mojEditText3.getText().toString().matches("")) {
                      textwartosc2.setVisibility(View.GONE);
                      textjednostka2.setVisibility(View.GONE);
                  } else {
                      textwartosc2.setVisibility(View.VISIBLE);
                      textjednostka2.setVisibility(View.VISIBLE);
                  }

                  // A negative number3 comes from a fourth value below 2.15. Such a result is
                  // blanked rather than displayed.
                  if (number3 < 0) {
                      mojEditText4.setText("");
                      mojEditText3.setText("");
                      textwartosc2.setVisibility(View.GONE);
                      textjednostka2.setVisibility(View.GONE);
                  }
                  // The values in the first and second fields are clamped to a consistent set of
                  // maxima. 2823.3 × 0.0555 ≈ 156.69, (2823.3 + 46.7) / 28.7 = 100, and (100 −
                  // 2.15) × 10.929 ≈ 1069.4. So all four caps describe the same point.
                  if (number1 > 156.69) {
                      mojEditText4.setText("100");
                      mojEditText3.setText("1069.4");
                      mojEditText.setText("156.69");
                      mojEditText2.setText("2823.3");
                  }

                  // Same clamp as above, triggered from the second field's stored value. Either
                  // field being over its cap resets all four.
                  if (number2 > 2823.3) {
                      mojEditText4.setText("100");
                      mojEditText3.setText("1069.4");
                      mojEditText.setText("156.69");
                      mojEditText2.setText("2823.3");
                  }
              } else {
                  // Hiding sets alpha to 0 and visibility to GONE for each field and label. Stored
                  // numbers are kept, so showing again restores the last values.
                  hbac1Btn.setText(getString(R.string.hba1c1));
                  entervalue2Btn.setAlpha(0.0f);
                  mojEditText3.setAlpha(0.0f);
                  mojEditText4.setAlpha(0.0f);
                  textwartosc2.setAlpha(0.0f);
                  textjednostka2.setAlpha(0.0f);
                  mojEditText4.setVisibility(View.GONE);
                  mojEditText3.setVisibility(View.GONE);
                  textwartosc2.setVisibility(View.GONE);
                  textjednostka2.setVisibility(View.GONE);
                  entervalue2Btn.setVisibility(View.GONE);
              }
          }
      });

       consentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears stored UMP consent so the following update request can make the form
                // required again.
                consentInformation.reset(); // Reset przed żądaniem nowej zgody

                ConsentRequestParameters params2 = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

                consentInformation = UserMessagingPlatform.getConsentInformation(MainActivity.this);
                consentInformation.requestConsentInfoUpdate(
                        MainActivity.this,
                        params2,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {

                                if (consentInformation.isConsentFormAvailable()) {
                                    loadForm(); // Ładuj formularz, jeśli jest dostępny
                                }
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                            }
                        }
                );

                // The panel is hidden right away while the consent update and form load run
                // asynchronously.
                consentView.setVisibility(View.GONE);
            }
        });
        // Sends the user to the paywall and hides the panel. If the paywall does not return
        // RESULT_OK, the launcher callback can show the panel again.
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent= new Intent(MainActivity.this,Paywall.class);
            paywallLauncher.launch(intent);
            consentView.setVisibility(View.GONE);
            }
        });

         mojEditText.addTextChangedListener(new TextWatcher() {
           @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
             @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

           @Override
           public void afterTextChanged(Editable s) {
               // Sprawdzamy, czy EditText jest w trybie edycji
               if (mojEditText.hasFocus()) {
                   // The hasFocus guard makes this watcher react only to the user's own typing.
                   // The setText calls from the other watchers change this field's text without
                   // focus, so they are ignored and the four watchers do not trigger each other
                   // endlessly.
                   try {
                       String text = mojEditText.getText().toString();

                       // Zastępowanie przecinków kropkami
                       StringBuilder modifiedText = new StringBuilder(text);
                       // Commas become dots so input typed with a comma decimal separator parses.
                       // For example, "5,5" becomes "5.5".
                       for (int i = 0; i < modifiedText.length(); i++) {
                           if (modifiedText.charAt(i) == ",".charAt(0)) {
                               modifiedText.replace(i, i + 1, ".");
                           }
                       }

                       // Parsowanie zmienionego tekstu na liczbę
                       number1 = Double.parseDouble("0" + modifiedText);
                       // Prefixing "0" lets empty text parse as 0 and ".5" as 0.5. A leading
                       // minus, as in "0-3", throws and falls to the catch block. Example: 5.55
                       // gives number2 = 5.55 / 0.0555 = 100, shown as "100.00".
                       number2 = number1 / 0.0555;

                       // Aktualizowanie drugiego EditText po zmianie pierwszego
                       mojEditText2.setText(String.format(Locale.getDefault(), "%.2f", number2));

                       // Obliczanie wartości dla mojEditText4 i mojEditText3
                       number4 = (number2 + 46.7) / 28.7;
                       // Continuing the example, number2 = 100 gives number4 = 146.7 / 28.7 ≈
                       // 5.11, shown as "5.1".
                       mojEditText4.setText(String.format(Locale.getDefault(), "%.1f", number4));

                       // Uses the unrounded number4: (5.1115 − 2.15) × 10.929 ≈ 32.37, shown as
                       // "32.4". Output uses the default locale, so a comma may appear in the
                       // written text.
                       number3 = (number4 - 2.15) * 10.929;
                       mojEditText3.setText(String.format(Locale.getDefault(), "%.1f", number3));

                       // Ukrywanie lub wyświetlanie widoków w zależności od pustego pola tekstowego
                       if (mojEditText.getText().toString().matches("")) {
                           // Empty input has already been computed as 0, so the derived fields are
                           // cleared and labels hidden instead of showing results for zero.
                           textwartosc.setVisibility(View.INVISIBLE);
                           textjednostka.setVisibility(View.INVISIBLE);
                           textwartosc2.setVisibility(View.INVISIBLE);
                           textjednostka2.setVisibility(View.INVISIBLE);
                           mojEditText4.setText("");
                           mojEditText2.setText("");
                           mojEditText3.setText("");
                       } else {
                           textwartosc.setVisibility(View.VISIBLE);
                           textjednostka.setVisibility(View.VISIBLE);
                           textwartosc2.setVisibility(View.VISIBLE);
                           textjednostka2.setVisibility(View.VISIBLE);
                       }

                       // Obsługa dodatkowych warunków
                       if (hbac1licznik % 2 == 0) {
                           // Extra limits apply only while the third and fourth fields are shown.
                           // number3 is negative when number2 is below about 15.0, which is a
                           // first value below about 0.83.
                           if (number3 < 0) {
                               mojEditText4.setText("");
                               mojEditText3.setText("");
                               textwartosc2.setVisibility(View.INVISIBLE);
                               textjednostka2.setVisibility(View.INVISIBLE);
                           }
                           // Setting the focused field to "156.69" re-enters this watcher. That
                           // value is not above the cap, so the re-entry computes normally and
                           // stops there.
                           if (number1 > 156.69) {
                               mojEditText4.setText("100");
                               mojEditText3.setText("1069.4");
                               mojEditText.setText("156.69");
                               mojEditText2.setText("2823.3");
                           }
                       }

                       // Animacja strzałki
                       ObjectAnimator animacja1 = ObjectAnimator.ofFloat(prawastrzalka2, "alpha", 0f, 1f);
                       // The top-right arrow flashes: it fades in over 200 ms, then fades out over
                       // 1000 ms starting 200 ms later.
                       animacja1.setDuration(200);

                       ObjectAnimator animacja2 = ObjectAnimator.ofFloat(prawastrzalka2, "alpha", 1f, 0f);
                       animacja2.setDuration(1000);
                       animacja2.setStartDelay(200);

                       animacja1.start();
                       animacja2.start();



                       // Ad pacing runs only without a purchase. The 42 check comes first, so a
                       // count that is a multiple of both 42 and 19, such as 798, shows an
                       // interstitial rather than reloading the banner.
                       if (!purchaseSuccessful && !kupionorevcat) {
                           licznik++;
                           // Example: counts 19 and 38 reload the banner, count 42 shows the
                           // interstitial if one is loaded, and count 57 reloads the banner again.
                           if (licznik % 42 == 0) {
                               pokazinterstitial();
                           } else {
                               if (licznik % 19 == 0) {
                                   loadBanner();
                               } else {
                                   // Tutaj nic się nie dzieje
                               }
                           }
                       }
                   } catch (Exception e) {
                       // Any parse or calculation failure clears the other fields and hides all
                       // labels instead of crashing.
                       textwartosc.setVisibility(View.INVISIBLE);
                       textjednostka.setVisibility(View.INVISIBLE);
                       textwartosc2.setVisibility(View.INVISIBLE);
                       textjednostka2.setVisibility(View.INVISIBLE);
                       mojEditText4.setText("");
                       mojEditText2.setText("");
                       mojEditText3.setText("");
                       String razy = mojEditText.getText().toString();
                       // The same bundle object is reused across all four watchers, so a key set
                       // by an earlier failure stays in later events alongside the new one.
                       bundle.putString("wywaliloEditText1", razy);
                       mFirebaseAnalytics.logEvent("BloodUnits_wywalilo", bundle);
                   }
               }
           }
       });

        // Listener dla EditText2
        mojEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sprawdzamy, czy EditText jest w trybie edycji
                if (mojEditText2.hasFocus()) {
                    // Mirror of the first watcher for the second field. Here the first value is
                    // derived by multiplying: 100 × 0.0555 = 5.55, shown as "5.55".
                    try {
                        String text = mojEditText2.getText().toString();

                        // Zastępowanie przecinków kropkami
                        StringBuilder modifiedText = new StringBuilder(text);
                        for (int i = 0; i < modifiedText.length(); i++) {
                            if (modifiedText.charAt(i) == ",".charAt(0)) {
                                modifiedText.replace(i, i + 1, ".");
                            }
                        }

                        // Parsowanie zmienionego tekstu na liczbę
                        number2 = Double.parseDouble("0" + modifiedText);
                        number1 = number2 * 0.0555;

                        // Aktualizowanie pierwszego EditText po zmianie drugiego
                        mojEditText.setText(String.format(Locale.getDefault(), "%.2f", number1));

                        // Obliczanie wartości dla mojEditText4 i mojEditText3
                        number4 = (number2 + 46.7) / 28.7;
                        mojEditText4.setText(String.format(Locale.getDefault(), "%.1f", number4));

                        number3 = (number4 - 2.15) * 10.929;
                        mojEditText3.setText(String.format(Locale.getDefault(), "%.1f", number3));

                        // Ukrywanie lub wyświetlanie widoków w zależności od pustego pola tekstowego
                        if (mojEditText2.getText().toString().matches("")) {
                            textwartosc.setVisibility(View.INVISIBLE);
                            textjednostka.setVisibility(View.INVISIBLE);
                            textwartosc2.setVisibility(View.INVISIBLE);
                            textjednostka2.setVisibility(View.INVISIBLE);
                            mojEditText4.setText("");
                            mojEditText.setText("");
                            mojEditText3.setText("");
                        } else {
                            textwartosc.setVisibility(View.VISIBLE);
                            textjednostka.setVisibility(View.VISIBLE);
                            textwartosc2.setVisibility(View.VISIBLE);
                            textjednostka2.setVisibility(View.VISIBLE);
                        }

                        // Obsługa dodatkowych warunków
                        if (hbac1licznik % 2 == 0) {
                            if (number3 < 0) {
                                mojEditText4.setText("");
                                mojEditText3.setText("");
                                textwartosc2.setVisibility(View.INVISIBLE);
                                textjednostka2.setVisibility(View.INVISIBLE);
                            }
                            // Only the second field's cap is checked here. The first field's value
                            // is always derived from it, so it cannot exceed its cap
                            // independently.
                            if (number2 > 2823.3) {
                                mojEditText4.setText("100");
                                mojEditText3.setText("1069.4");
                                mojEditText.setText("156.69");
                                mojEditText2.setText("2823.3");
                            }
                        }

                        // Animacja strzałki
                        ObjectAnimator animacja1 = ObjectAnimator.ofFloat(imageViewTop, "alpha", 0f, 1f);
                        animacja1.setDuration(200);

                        ObjectAnimator animacja2 = ObjectAnimator.ofFloat(imageViewTop, "alpha", 1f, 0f);
                        animacja2.setDuration(1000);
                        animacja2.setStartDelay(200);

                        animacja1.start();
                        animacja2.start();


                        // Shares licznik with the other watchers, so edits in any field advance
                        // the same ad schedule.
                        if (!purchaseSuccessful && !kupionorevcat) {
                            licznik++;
                            if (licznik % 42 == 0) {
                                pokazinterstitial();
                            } else {
                                if (licznik % 19 == 0) {
                                    loadBanner();
                                } else {
                                    // Tutaj nic się nie dzieje
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Failure path for the second field, matching the first watcher but
                        // logging under its own bundle key.
                        textwartosc.setVisibility(View.INVISIBLE);
                        textjednostka.setVisibility(View.INVISIBLE);
                        textwartosc2.setVisibility(View.INVISIBLE);
                        textjednostka2.setVisibility(View.INVISIBLE);
                        mojEditText4.setText("");
                        mojEditText.setText("");
                        mojEditText3.setText("");
                        String mmol = mojEditText2.getText().toString();
                        bundle.putString("wywaliloEditText2", mmol);
                        mFirebaseAnalytics.logEvent("BloodUnits_wywalilo", bundle);
                    }
                }
            }});
        mojEditText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Sprawdzamy, czy EditText jest w trybie edycji
                if (mojEditText3.hasFocus()) {
                    // Watcher for the third field, which works backwards: third to fourth to
                    // second to first, each step inverting a formula used by the forward watchers.
                    try {
                    String text = mojEditText3.getText().toString();

                    // Zastępowanie przecinków kropkami
                    StringBuilder modifiedText = new StringBuilder(text);
                    for (int i = 0; i < modifiedText.length(); i++) {
                        if (modifiedText.charAt(i) == ",".charAt(0)) {
                            modifiedText.replace(i, i + 1, ".");
                        }
                    }

                    // Parsowanie zmienionego tekstu na liczbę
                    number3 = Double.parseDouble("0" + modifiedText);
                    // Values above 1069.4 are capped, and the capped text is written back into
                    // this focused field. That re-enters this watcher once with 1069.4, which is
                    // not above the cap.
                    if(number3>1069.4)
                    {
                        number3=1069.4;
                        mojEditText3.setText(String.format(Locale.getDefault(), "%.1f", number3));
                    }
                    // Inverse of the forward step. For example, 32.4 gives 32.4 / 10.929 + 2.15 ≈
                    // 5.11.
                    number4 = number3 / 10.929+2.15;
                    mojEditText4.setText(String.format(Locale.getDefault(), "%.1f", number4));


                    // Inverse of (number2 + 46.7) / 28.7, using the unrounded number4. For
                    // example, 5.114 gives about 100.08.
                    number2 = (number4*28.7)-46.7;

                    // Aktualizowanie drugiego EditText po zmianie trzeciego
                    mojEditText2.setText(String.format(Locale.getDefault(), "%.2f", number2));





                    // Same factor as the second watcher, so about 100 in the second field gives
                    // about 5.55 in the first.
                    number1 = number2*0.0555;

                    // Aktualizowanie pierwszego EditText po zmianie drugiego
                    mojEditText.setText(String.format(Locale.getDefault(), "%.2f", number1));

                    // Ukrywanie lub wyświetlanie widoków w zależności od pustego pola tekstowego
                    if (mojEditText3.getText().toString().matches("")) {
                        textwartosc.setVisibility(View.INVISIBLE);
                        textjednostka.setVisibility(View.INVISIBLE);
                        textwartosc2.setVisibility(View.INVISIBLE);
                        textjednostka2.setVisibility(View.INVISIBLE);
                        mojEditText4.setText("");
                        mojEditText2.setText("");
                        mojEditText.setText("");
                    } else {
                        textwartosc.setVisibility(View.VISIBLE);
                        textjednostka.setVisibility(View.VISIBLE);
                        textwartosc2.setVisibility(View.VISIBLE);
                        textjednostka2.setVisibility(View.VISIBLE);
                    }

                    // Edits here count toward the same interstitial and banner schedule as the
                    // other fields.
                    if (!purchaseSuccessful && !kupionorevcat) {
                        licznik++;
                        if (licznik % 42 == 0) {
                            pokazinterstitial();
                        } else {
                            if (licznik % 19 == 0) {
                                loadBanner();
                            } else {
                                // Tutaj nic się nie dzieje
                            }
                        }
                    }
                    } catch (Exception e) {
                        // Parse failure clears the three other fields but leaves this field's own
                        // text in place for the user to correct.
                        textwartosc.setVisibility(View.INVISIBLE);
                        textjednostka.setVisibility(View.INVISIBLE);
                        textwartosc2.setVisibility(View.INVISIBLE);
                        textjednostka2.setVisibility(View.INVISIBLE);
                        mojEditText4.setText("");
                        mojEditText2.setText("");
                        mojEditText.setText("");
                        String hba1c = mojEditText3.getText().toString();
                        bundle.putString("wywaliloEditText3", hba1c);
                        mFirebaseAnalytics.logEvent("BloodUnits_wywalilo", bundle);
                    }
                }
            }
        });
        mojEditText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Sprawdzamy, czy EditText jest w trybie edycji
                if (mojEditText4.hasFocus()) {
                    try{
                    String text = mojEditText4.getText().toString();

                    // Zastępowanie przecinków kropkami
                    StringBuilder modifiedText = new StringBuilder(text);
                    for (int i = 0; i < modifiedText.length(); i++) {
                        if (modifiedText.charAt(i) == ",".charAt(0)) {
                            modifiedText.replace(i, i + 1, ".");
                        }
                    }

                    // Parsowanie zmienionego tekstu na liczbę
                    number4 = Double.parseDouble("0" + modifiedText);
                    // Values above 100 are capped and written back into the focused field, which
                    // re-enters this watcher once with 100.
                    if(number4>100)
                    {
                        number4=100;
                        mojEditText4.setText(String.format(Locale.getDefault(), "%.1f", number4));
                    }
                    // For example, 7.0 gives (7.0 − 2.15) × 10.929 ≈ 53.0 in the third field, then
                    // 7.0 × 28.7 − 46.7 = 154.2 in the second and 154.2 × 0.0555 ≈ 8.56 in the
                    // first.
                    number3 = (number4 - 2.15) * 10.929;

                    // Aktualizowanie trzeciego EditText po zmianie czwartego
                    mojEditText3.setText(String.format(Locale.getDefault(), "%.1f", number3));

                    number2 = (number4*28.7)-46.7;

                    // Aktualizowanie drugiego EditText po zmianie czwartego
                    mojEditText2.setText(String.format(Locale.getDefault(), "%.2f", number2));

                    number1 = number2*0.0555;

                    // Aktualizowanie pierwszego EditText po zmianie drugiego
                    mojEditText.setText(String.format(Locale.getDefault(), "%.2f", number1));


                    // Ukrywanie lub wyświetlanie widoków w zależności od pustego pola tekstowego
                    if (mojEditText4.getText().toString().matches("")) {
                        textwartosc.setVisibility(View.INVISIBLE);
                        textjednostka.setVisibility(View.INVISIBLE);
                        textwartosc2.setVisibility(View.INVISIBLE);
                        textjednostka2.setVisibility(View.INVISIBLE);
                        mojEditText3.setText("");
                        mojEditText2.setText("");
                        mojEditText.setText("");
                    } else {
                        textwartosc.setVisibility(View.VISIBLE);
                        textjednostka.setVisibility(View.VISIBLE);
                        textwartosc2.setVisibility(View.VISIBLE);
                        textjednostka2.setVisibility(View.VISIBLE);
                    }
                    // Below 2.15 the third value goes negative. For example, 2.0 gives about
                    // −1.64, so the three derived fields are cleared and all labels hidden while
                    // this field keeps its text.
                    if (number3 < 0) {
                        textwartosc.setVisibility(View.INVISIBLE);
                        textjednostka.setVisibility(View.INVISIBLE);
                        textwartosc2.setVisibility(View.INVISIBLE);
                        textjednostka2.setVisibility(View.INVISIBLE);
                        mojEditText3.setText("");
                        mojEditText2.setText("");
                        mojEditText.setText("");
                    }
                    // Same ad pacing as the other watchers, advancing the shared licznik.
                    if (!purchaseSuccessful && !kupionorevcat) {
                        licznik++;
                        if (licznik % 42 == 0) {
                            pokazinterstitial();
                        } else {
                            if (licznik % 19 == 0) {
                                loadBanner();
                            } else {
                                // Tutaj nic się nie dzieje
                            }
                        }
                    }
                    } catch (Exception e) {
                    // Failure path for the fourth field. It reuses the bundle and event name with
                    // this field's own key.
                    textwartosc.setVisibility(View.INVISIBLE);
                    textjednostka.setVisibility(View.INVISIBLE);
                    textwartosc2.setVisibility(View.INVISIBLE);
                    textjednostka2.setVisibility(View.INVISIBLE);
                    mojEditText3.setText("");
                        mojEditText2.setText("");
                        mojEditText.setText("");
                    String hba1c = mojEditText4.getText().toString();
                    bundle.putString("wywaliloEditText4", hba1c);
                    mFirebaseAnalytics.logEvent("BloodUnits_wywalilo", bundle);
                }
                }
            }
        });
        // Animacja dla prawa strzałka2
        ObjectAnimator animacja1prawa2 = ObjectAnimator.ofFloat(prawastrzalka2, "alpha", 0f, 1f);
        // These longer 500 ms fade-in and fade-out animators are built once and restarted on each
        // touch, unlike the per-edit animators created inside the watchers.
        animacja1prawa2.setDuration(500);

        ObjectAnimator animacja2prawa2 = ObjectAnimator.ofFloat(prawastrzalka2, "alpha", 1f, 0f);
        animacja2prawa2.setDuration(500);
        animacja2prawa2.setStartDelay(500);

        // Animacja dla lewa strzałka
        ObjectAnimator animacja1lewa = ObjectAnimator.ofFloat(imageViewTop, "alpha", 0f, 1f);
        animacja1lewa.setDuration(500);

        ObjectAnimator animacja2lewa = ObjectAnimator.ofFloat(imageViewTop, "alpha", 1f, 0f);
        animacja2lewa.setDuration(500);
        animacja2lewa.setStartDelay(500);

        // Touching the first field flashes the top-right arrow. Returning false lets the EditText
        // still take focus and place the cursor.
        mojEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                prawastrzalka2.setVisibility(View.VISIBLE); // Upewnij się, że prawastrzalka2 jest widoczna

                animacja1prawa2.start();
                animacja2prawa2.start();
                // Restarting while a previous run is in progress resets the alpha sequence instead
                // of queuing a second flash.
                return false;
            }
        });

        // Listener dotyku dla mojEditText2
        mojEditText2.setOnTouchListener(new View.OnTouchListener() {
            // Touching the second field flashes the top-left arrow in the same way, again without
            // consuming the event.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imageViewTop.setVisibility(View.VISIBLE); // Upewnij się, że imageViewTop jest widoczne
                animacja1lewa.start();
                animacja2lewa.start();
                return false;
            }
        });

    }
    /**
     * Hides the soft keyboard for whichever view has focus. With no focused view, a null window
     * token is passed.
     */
    private void ukryklawiature()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    ///INTERSTITIAL
    public void zaladujinterstitial() {
        // Loads an interstitial into mInterstitialAd. The load is asynchronous, so the field stays
        // null until onAdLoaded runs, and pokazinterstitial does nothing meanwhile.
        AdRequest adRequestinter = new AdRequest.Builder().build();

        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequestinter,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The callback keeps one ad in rotation: the reference is cleared when the
                        // ad shows, so it cannot be shown twice, and a new one is loaded when it
                        // is dismissed.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                zaladujinterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad and schedules no retry. The next load happens
                        // only after a later interstitial is dismissed.
                        mInterstitialAd = null;
                    }
                });
    }

// Pokaż interstitial
    public void pokazinterstitial(){
        // Shows the ad only if one is loaded. Otherwise the 42nd-edit trigger passes silently.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        }

    }
    //BANER

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call issues a fresh request on the same AdView, which replaces the current banner.
        adView.loadAd(adRequest);
    }

    /**
     * Computes an anchored adaptive banner size for the current orientation from a width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // The container has width 0 until it is laid out, which is the case when this runs from
        // onCreate.
        float adWidthPixels = adContainerView.getWidth();

        // Gdy kontener nie ma jeszcze szerokości, użyj szerokości ekranu w dp
        if (adWidthPixels == 0) {
            // Converts screen pixels to dp. For example, 1080 px at density 2.75 gives
            // round(392.7) = 393.
            adWidthPixels = Math.round(outMetrics.widthPixels / density);
        }

        int adWidth = (int) adWidthPixels;

        // The adaptive size keeps the given width and chooses a height for the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loads the UMP consent form and shows it when consent is required. It is called again after
     * each dismissal, so the form reappears until the status stops being REQUIRED.
     */
    public void loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Keeps the loaded form in the field. Showing below uses the callback
                        // parameter directly.
                        MainActivity.this.consentForm = consentForm;

                        // Only a REQUIRED status shows the form. Any other status keeps it loaded
                        // but hidden, which ends the reload cycle.
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                // After consent is OBTAINED, the stored TCF string
                                                // is re-checked with the same ten-character, all-'1'
                                                // rule to decide whether the in-app consent panel is
                                                // needed.
                                                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                                                String stringValue = sharedPref.getString("IABTCF_PurposeConsents", "");

                                                if ((stringValue.length() < 10 || !stringValue.matches("^[1]*$"))) {
                                                    consentView.setVisibility(View.VISIBLE); // Pokaż widok
                                                } else {
                                                    consentView.setVisibility(View.GONE); // Ukryj widok
                                                }

                                                // With consent obtained and no purchase, a banner is
                                                // requested and any preloaded interstitial is shown
                                                // right away.
                                                if (!purchaseSuccessful && !kupionorevcat) {
                                                    loadBanner();
                                                    pokazinterstitial();
                                                }
                                            }
                                                // Reloads the form after every dismissal, whether or
                                                // not consent was obtained. It is shown again only
                                                // while the status is still REQUIRED.
                                                loadForm();

                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // Load failures are ignored, so no form appears and no retry happens until
                    // consentBtn or a restart calls loadForm again.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }
    private boolean isDarkMode() {
        // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark.
        // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both return false.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
