/*
 * Activity that sells one in-app purchase through RevenueCat. On creation it fetches the offerings
 * and appends the price of the current offering's first package to the buy button's label. Tapping
 * the button fetches the offerings again and purchases that same first package. On success it sets
 * RESULT_OK, writes a flag to the "AppPrefs" preferences and finishes. The cancel button or a
 * right swipe also closes the screen; every touch is passed through a gesture detector so swipes
 * are seen even over the buttons.
 */
package com.pritevik.bloodsugarunits;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreTransaction;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class Paywall extends AppCompatActivity {
    Button removeadsBtn;
    Button cancelBtn;
    SharedPreferences sharedPreferences;
    private GestureDetectorCompat gestureObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall);

        removeadsBtn = findViewById(R.id.removeadsBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        // Private preferences file that the purchase callback later writes the bought flag into.
        sharedPreferences = getSharedPreferences("AppPrefs", MODE_PRIVATE);

        gestureObject = new GestureDetectorCompat(this, new LearnGesture());

        // The request is asynchronous, so the button shows only its plain label until the callback
        // arrives, and keeps it if no price comes back.
        fetchProductDetails();

        removeadsBtn.setOnClickListener(v -> purchaseProduct());
        cancelBtn.setOnClickListener(v -> finish());
    }

    private void fetchProductDetails() {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                if (offerings != null) {
                    Offering current = offerings.getCurrent();
                    if (current != null && !current.getAvailablePackages().isEmpty()) {
                        // The first package is the one purchaseProduct buys, so the price shown
                        // matches what is charged.
                        Price price = current.getAvailablePackages().get(0).getProduct().getPrice();
                        String priceString = formatPrice(price);
                        String originalText = getString(R.string.removeads);
                        // For example, the label "Remove ads" becomes "Remove ads     $1.99", with
                        // five spaces between the label and the price.
                        removeadsBtn.setText(originalText + "     " + priceString);
                    }
                }
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
    }

    private String formatPrice(Price price) {
        // The device locale sets the number layout, and the package's currency code sets the
        // symbol.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(price.getCurrencyCode()));
        // Store prices are given in micros, so 1_990_000 becomes 1.99 and prints as "$1.99" for
        // USD in a US locale.
        double priceInUnits = price.getAmountMicros() / 1_000_000.0;
        return format.format(priceInUnits);
    }

    private void purchaseProduct() {
        // Offerings are fetched again here rather than kept from fetchProductDetails.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Offering current = offerings.getCurrent();
                // With no current offering nothing happens: no purchase and no toast.
                if (current != null) {
                    List<Package> availablePackages = current.getAvailablePackages();
                    if (!availablePackages.isEmpty()) {
                        Package packageToPurchase = availablePackages.get(0);
                        PurchaseParams params = new PurchaseParams.Builder(Paywall.this, packageToPurchase).build();
                        Purchases.getSharedInstance().purchase(params, new PurchaseCallback() {
                            @Override
                            public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                                // checkProEntitlement only logs, so the result, the flag and
                                // finish() below run whether or not "pro" is active.
                                checkProEntitlement(customerInfo);
                                // The activity that started this screen gets RESULT_OK with
                                // purchase_successful set to true.
                                setResult(RESULT_OK, new Intent().putExtra("purchase_successful", true));
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("kupionosharedpref", true);
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background.
                                editor.apply();
                                finish();
                            }

                            @Override
                            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                                // Shown for every purchase failure, including when userCancelled
                                // is true.
                                Toast.makeText(Paywall.this, "Purchase error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(Paywall.this, "No packages available for purchase.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(PurchasesError error) {
                Toast.makeText(Paywall.this, "Error fetching offerings: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns early only when the "pro" entitlement exists and is active; otherwise it writes an
     * error log and changes no state.
     */
    private void checkProEntitlement(CustomerInfo customerInfo) {
        if (customerInfo != null) {
            EntitlementInfo entitlement = customerInfo.getEntitlements().get("pro");
            if (entitlement != null && entitlement.isActive()) {
                return;
            }
            Log.e("Paywall", "Purchase successful but entitlement not active for user.");
        } else {
            Log.e("Paywall", "CustomerInfo is null.");
        }
    }

    class LearnGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float yDiff = e2.getY() - e1.getY();
            float xDiff = e2.getX() - e1.getX();
            // A fling counts only if it is mostly horizontal and passes both thresholds. For
            // example, xDiff 150, yDiff 40 and velocityX 300 qualifies; xDiff 80 does not.
            if (Math.abs(xDiff) > Math.abs(yDiff) && Math.abs(xDiff) > 100 && Math.abs(velocityX) > 100) {
                // Only rightward swipes close the screen; a qualifying left swipe is ignored.
                if (xDiff > 0) {
                    onSwipeRight();
                }
            }
            // Returning false reports the fling as not consumed.
            return false;
        }

        private void onSwipeRight() {
            finish();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches over child views such as the buttons are consumed there and would not reach
        // onTouchEvent. Feeding each event here first lets the gesture detector see swipes
        // anywhere on the screen.
        onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector needs the whole event stream, from down through up, to recognise a fling.
        gestureObject.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
