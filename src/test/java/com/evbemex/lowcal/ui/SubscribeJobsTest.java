/*
 * Walks the subscription screens under Robolectric with the test server: the dashboard banner to
 * the features list, the address form on to the packages, the promo code screens, and how
 * PackagesActivity handles purchases. A geocoder shadow resolves a single place, and the before
 * and after methods switch on real spinner selection, an Emirates network country and location
 * permission for each test. Helpers bring screens to a usable state first: address() delivers the
 * map-ready call and waits for the country list, and packages() waits for its loader to close.
 * With no billing store, SKU lookups and consumes fail, so one test puts its own billing client
 * into the activity's private field through reflection.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.subscription.UpdatePaymentModel;
import com.evbemex.lowcal.network.models.meal_planner.SubscriptionTypeModel;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.dashboard.DashboardFragment;
import com.evbemex.lowcal.ui.main.subscription.AddressActivity;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.main.subscription.InvalidPromoCodeActivity;
import com.evbemex.lowcal.ui.main.subscription.PackagesActivity;
import com.evbemex.lowcal.ui.main.subscription.PaymentConfirmationActivity;
import com.evbemex.lowcal.ui.main.subscription.PromoCodeActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Subscribing: features, the delivery address, the packages, a promo code and Play Billing with no store. */
@Config(shadows = SubscribeJobsTest.KnownPlaces.class)
public class SubscribeJobsTest extends AppTestBase {
    /**
     * The only name the geocoder shadow resolves; typed into the first address line by the happy
     * path.
     */
    private static final String PLACE = "12 Palm Street Dubai";

    /** The device's geocoder (Robolectric's never answers): it knows this test's one place. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Any other name yields an empty list, which the address screen reports as "Location
            // not found"; the max argument is ignored.
            List<Address> out = new ArrayList<>();
            if (name.equals(PLACE)) {
                Address a = new Address(Locale.ENGLISH);
                a.setLatitude(25.2);
                a.setLongitude(55.3);
                out.add(a);
            }
            return out;
        }
    }

    /** The device is in the Emirates and lets the app use its location; spinners pick as on a device. */
    @Before
    public void device() {
        // Robolectric reads this property when spinners are used, so it must be cleared after each
        // test to keep other test classes on the default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The telephony service reports this network country; the promo test's discounted product
        // ids carry the same country.
        Shadows.shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("ae");
        // Granted up front, so the address screen does not stop to ask for location.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void legacySpinners() {
        // Pairs with the property set in device(); without it the setting would leak into later
        // tests in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void subscribeFromTheDashboardThroughFeaturesAndTheTypedAddressToPackages() {
        String email = "subscribe@example.com";
        signIn(email);
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        DashboardFragment dashboard = null;
        // Keeps the last DashboardFragment among the main screen's fragments, which is the one
        // whose banner is tapped below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DashboardFragment) dashboard = (DashboardFragment) f;
        // The banner text appears only once the dashboard has loaded, so tapping before that could
        // find nothing wired.
        await(() -> texts(main.getWindow().getDecorView()).contains("Become a member"));
        // A tap on "Subscribe" lands on its banner, which the binding wires to onSubscribeClick.
        dashboard.getView().findViewById(R.id.LayoutBecomeMember).performClick();
        Intent toFeatures = started(main, FeaturesActivity.class);
        // source_id 1 is forwarded unchanged from screen to screen: features, address, then
        // packages each receive it.
        assertEquals(1, toFeatures.getIntExtra("source_id", -1));

        FeaturesActivity features = start(FeaturesActivity.class, toFeatures);
        // The adapter is set once the features arrive from the server.
        await(() -> ((RecyclerView) features.findViewById(R.id.featuresRv)).getAdapter() != null);
        // Without a layout pass the RecyclerView binds no rows, and texts() would find none of the
        // feature names.
        layout(features);
        List<String> shown = texts(features.getWindow().getDecorView());
        // The collected texts are the failure message, so a failed run shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Personal meal plans", "Guided workouts", "Grocery list")));
        features.findViewById(R.id.btnSeePackages).performClick();
        Intent toAddress = started(features, AddressActivity.class);
        assertEquals(1, toAddress.getIntExtra("source_id", -1));

        AddressActivity address = address(toAddress);
        // The place is typed before the country is chosen and the other fields are filled;
        // confirming needs the geocoded point the typing starts.
        typePlace(address, PLACE);
        choose(address, "United Arab Emirates");
        fill(address, "Flat 4", "Dubai", "501234567", "+971");
        address.findViewById(R.id.btnConfirmPayment).performClick();
        // Saving goes through the server asynchronously, so the stored address is awaited before
        // it is read.
        await(() -> server.userByEmail(email).data.get("address") != null);
        JsonObject saved = server.userByEmail(email).data.get("address").getAsJsonObject();
        assertEquals(PLACE, saved.get("AddressLine1").getAsString());
        // The country id the server stores for the country picked from the spinner.
        assertEquals(3, saved.get("CountryId").getAsInt());
        // Latitude and longitude are joined so one assertion checks the point the geocoder shadow
        // returned.
        assertEquals("25.2,55.3", saved.get("Latitude").getAsString() + "," + saved.get("Longitude").getAsString());
        assertEquals("501234567", saved.get("Mobile").getAsString());
        Intent toPackages = started(address, PackagesActivity.class);
        assertEquals(1, toPackages.getIntExtra("source_id", -1));

        // Coming back, the screen shows the saved address.
        AddressActivity again = address(toAddress);
        await(() -> text(again, R.id.etMobileNumber).equals("501234567"));
        assertEquals("Flat 4", text(again, R.id.etAddressTwo));
    }

    @Test
    public void withNoStoreNoPackageShowsAndBuyingCompletesNothing() {
        String email = "packages@example.com";
        signIn(email);
        PackagesActivity packages = packages();
        assertTrue(texts(packages.getWindow().getDecorView()).contains("I have a promo code"));
        // Play Billing finds no store: no SKU details, so no package card to pick.
        assertNull(((RecyclerView) packages.findViewById(R.id.recyclerView)).getAdapter());

        packages.findViewById(R.id.btnGetMembership).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Buying with nothing selected only shows this toast: no transaction reaches the server
        // and the user stays unpaid.
        assertEquals("Not found: 0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.userByEmail(email).array("transactions").size());
        assertFalse(server.userByEmail(email).paid);
    }

    @Test
    public void aKnownPromoCodeBringsTheCountrysDiscountedPackagesAndAnUnknownOneOpensInvalid() {
        signIn("promo@example.com");
        PackagesActivity packages = packages();
        packages.findViewById(R.id.promoCodeTv).performClick();
        Intent toPromo = nextStarted(packages);
        assertEquals(PromoCodeActivity.class.getName(), toPromo.getComponent().getClassName());

        // Applying an empty code leaves the screen open; idle() lets anything the click posted run
        // first.
        PromoCodeActivity empty = start(PromoCodeActivity.class, toPromo);
        empty.findViewById(R.id.btnApply).performClick();
        idle();
        assertFalse(empty.isFinishing());

        PromoCodeActivity wrong = start(PromoCodeActivity.class, toPromo);
        ((EditText) wrong.findViewById(R.id.etPromoCode)).setText("NOSUCHCODE");
        wrong.findViewById(R.id.btnApply).performClick();
        // An unknown code finishes the promo screen and opens the invalid-code screen.
        await(wrong::isFinishing);
        Intent toInvalid = nextStarted(wrong);
        assertEquals(InvalidPromoCodeActivity.class.getName(), toInvalid.getComponent().getClassName());
        InvalidPromoCodeActivity invalid = start(InvalidPromoCodeActivity.class, toInvalid);
        assertTrue(texts(invalid.getWindow().getDecorView()).contains("This promo code is not valid."));
        invalid.findViewById(R.id.btnOk).performClick();
        assertTrue(invalid.isFinishing());

        PromoCodeActivity right = start(PromoCodeActivity.class, toPromo);
        ((EditText) right.findViewById(R.id.etPromoCode)).setText("welcome20");
        right.findViewById(R.id.btnApply).performClick();
        await(right::isFinishing);
        Intent result = Shadows.shadowOf(right).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(right).getResultCode());
        assertEquals("welcome20", result.getStringExtra(PackagesActivity.KEY_PROMO_CODE));
        // The result carries the code and the discounted packages; two come back, and the second's
        // discounted product id is checked.
        ArrayList<SubscriptionTypeModel> offered = result.getParcelableArrayListExtra(PackagesActivity.KEY_PACKAGES);
        assertEquals(2, offered.size());
        assertEquals("lowcal_ae_6_months_off20", offered.get(1).getDiscountProductId());

        // Feeding that result back to the packages screen, as the system would, hides the promo
        // link.
        Shadows.shadowOf(packages).receiveResult(toPromo, Activity.RESULT_OK, result);
        idle();
        assertEquals(View.GONE, packages.findViewById(R.id.promoCodeTv).getVisibility());
    }

    @Test
    public void addressChecksEachFieldInTurnThenACountryThenAPlace() {
        String email = "address-checks@example.com";
        signIn(email);
        // Opened directly, not through features, so nothing is forwarded in the intent.
        AddressActivity address = address(new Intent(app(), AddressActivity.class));
        View confirm = address.findViewById(R.id.btnConfirmPayment);
        // Each confirm reports only the first invalid field as an EditText error, so the fields
        // are filled one at a time and the next error checked.
        confirm.performClick();
        assertEquals("Please enter your address", error(address, R.id.etAddressOne));
        typePlace(address, "Nowhere Lane 9");
        confirm.performClick();
        assertEquals("Please enter the second address line", error(address, R.id.etAddressTwo));
        fill(address, "Flat 4", "", "", "");
        confirm.performClick();
        assertEquals("Please enter your city", error(address, R.id.etCity));
        fill(address, "Flat 4", "Dubai", "", "");
        confirm.performClick();
        assertEquals("Please enter a valid mobile number", error(address, R.id.etMobileNumber));
        fill(address, "Flat 4", "Dubai", "501234567", "");
        confirm.performClick();
        assertEquals("Please enter the country code", error(address, R.id.etCountryCode));
        fill(address, "Flat 4", "Dubai", "501234567", "+971");
        // Choosing the "select" entry leaves no country; that check comes after all field checks
        // and shows as a toast, not a field error.
        choose(address, address.getString(R.string.select));
        confirm.performClick();
        assertEquals("Please select a country", ShadowToast.getTextOfLatestToast());
        choose(address, "United Arab Emirates");
        fill(address, "Flat 4", "Dubai", "501234567", "+971");
        // The typed place is unknown to the geocoder shadow, so confirming stops at the location
        // check.
        confirm.performClick();
        // The geocoder knows no such place, and the empty map gives no point either.
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(server.userByEmail(email).data.get("address"));
        // Nothing was posted and no screen was started.
        assertNull(nextStarted(address));
    }

    /** The one stand-in for the store: the test hands the screen a completed purchase of its own. */
    @Test
    public void aCompletedPurchaseIsConsumedFirstWhichNeedsTheStoreSoNothingIsPosted() throws Exception {
        String email = "purchase@example.com";
        signIn(email);
        PackagesActivity packages = packages();
        // A completed purchase built from its JSON and a signature, delivered to the screen as the
        // billing library would deliver it.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.evbemex.lowcal\",\"productId\":\"lowcal_ae_1_month\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-of-this-test\"}", "signature");
        // A cancelled update comes first and must leave no trace before the real purchase arrives.
        packages.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        packages.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                new ArrayList<>(Arrays.asList(purchase)));
        idle();
        // consumeAsync answers SERVICE_DISCONNECTED with no store, so postSubscribe is never sent.
        assertNull(server.userByEmail(email).data.get("subscriptions"));
        Intent next;
        while ((next = nextStarted(packages)) != null) assertFalse(next.getComponent().getClassName().equals(PaymentConfirmationActivity.class.getName()));
        assertFalse(server.userByEmail(email).paid);
    }

    /** The test's own store, which completes the consume as Google Play would after a purchase. */
    @Test
    public void aPurchaseTheStoreConsumesIsPostedAndConfirmedWithoutMakingTheUserPaid() throws Exception {
        String email = "store-purchase@example.com";
        signIn(email);
        PackagesActivity packages = packages();
        // What the buy button does before the store's flow: the server's transaction for package 1.
        packages.setTransactionId(ApiFactory.getApiService().createTransaction("en", SharePreferencesUtils.getAccessToken(),
                new UpdatePaymentModel(1, 4, null), AppUtils.getDeviceToken()).toBlocking().first().body().getResult().getTransactionId());
        // The activity's own billing client is replaced after start through reflection on the
        // private field, so that consumes succeed.
        Field client = PackagesActivity.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(packages, new ConsumingStore());
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0002\",\"packageName\":\"com.evbemex.lowcal\",\"productId\":\"lowcal_1_month\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-the-store-gave\"}", "signature");
        packages.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                new ArrayList<>(Arrays.asList(purchase)));
        // A successful consume leads to the post and then to the confirmation screen.
        assertNotNull(started(packages, PaymentConfirmationActivity.class));
        JsonObject posted = server.userByEmail(email).data.get("subscriptions").getAsJsonArray().get(0).getAsJsonObject();
        // Both values are joined so one assertion checks the transaction id and the purchase token
        // together.
        assertEquals(packages.getTransactionId() + " token-the-store-gave", posted.get("TransactionId").getAsString() + " " + posted.get("PurchaseToken").getAsString());
        // Posting the purchase does not itself make the user paid on the server.
        assertFalse(server.userByEmail(email).paid);
    }

    /**
     * Billing client whose consume answers OK at once, on the calling thread, with the purchase's
     * own token; it reports ready and connected, its result-returning calls return null and its
     * other calls do nothing.
     */
    private static final class ConsumingStore extends BillingClient {
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            listener.onConsumeResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), params.getPurchaseToken());
        }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return null; }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return null; }
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { }
        @Override public void startConnection(BillingClientStateListener listener) { }
        @Override public boolean isReady() { return true; }
    }

    @Test
    public void anExpiredSessionOnTheFeaturesScreenSignsOut() {
        signIn("expired@example.com");
        // The signed-in token is replaced by one the server refuses, so the features screen's
        // first request fails.
        SharePreferencesUtils.saveAccessToken("no-such-session");
        FeaturesActivity features = start(FeaturesActivity.class, new Intent(app(), FeaturesActivity.class));
        await(features::isFinishing);
        // The refusal finishes the screen, opens landing and clears the stored token.
        assertEquals(LandingActivity.class.getName(), nextStarted(features).getComponent().getClassName());
        assertNull(SharePreferencesUtils.getAccessToken());
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void signIn(String email) {
        // Saves the login data that signedIn returns for this email, so every screen sees a
        // signed-in user.
        AppUtils.saveLoginData(signedIn(email));
    }

    /** The next started screen of the given class (the dashboard may open others before it). */
    private static Intent started(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        await(() -> {
            // Unlike awaitStarted, this stops at the first intent of the class and leaves later
            // ones queued; the comparison with null assigns the match and ends the wait, since it
            // always holds.
            for (Intent i; (i = nextStarted(from)) != null; ) if (i.getComponent().getClassName().equals(type.getName())) return (next[0] = i) != null;
            return false;
        });
        return next[0];
    }

    /** The map's SDK can't run here: the test hands the screen its map-ready call, as the SDK would. */
    private static AddressActivity address(Intent intent) {
        AddressActivity a = start(AddressActivity.class, intent);
        // The screen's map callback is called by hand with a null map before the test continues.
        a.onMapReady(null);
        Spinner countries = a.findViewById(R.id.spCountry);
        // The country adapter is set once the country list has loaded; selecting before that would
        // find no entries.
        await(() -> countries.getAdapter() != null);
        // Lays out and idles so the spinner and fields are ready before anything is typed.
        layout(a);
        idle();
        return a;
    }

    /** As on the address screen: PackagesActivity opened with the ids the previous screens forward. */
    private static PackagesActivity packages() {
        Intent intent = new Intent(app(), PackagesActivity.class).putExtra("subscription_id", 0).putExtra("source_id", 1);
        PackagesActivity p = start(PackagesActivity.class, intent);
        // The loader goes once the types, then the promo status, have come.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return p;
    }

    /** Taps the first address line and types; the lookup runs 3 s later on the geocoder. */
    private static void typePlace(AddressActivity a, String place) {
        EditText line = a.findViewById(R.id.etAddressOne);
        // The click comes before the text, as a user would focus the field before typing.
        line.performClick();
        line.setText(place);
        // Moves the main looper's clock past the 3 s delay so the pending lookup runs; idle() then
        // runs whatever that lookup posted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
    }

    private static void choose(AddressActivity a, String country) {
        Spinner s = a.findViewById(R.id.spCountry);
        // Selects each position whose item equals the name; with no match the selection is
        // unchanged.
        for (int i = 0; i < s.getCount(); i++) if (country.equals(s.getItemAtPosition(i))) s.setSelection(i);
        // The layout and idle let the selection listener run, given the real spinner selection
        // switched on in device().
        layout(a);
        idle();
    }

    /**
     * Empty strings clear a field, which is how the validation test leaves later fields blank.
     */
    private static void fill(AddressActivity a, String line2, String city, String mobile, String countryCode) {
        ((EditText) a.findViewById(R.id.etAddressTwo)).setText(line2);
        ((EditText) a.findViewById(R.id.etCity)).setText(city);
        ((EditText) a.findViewById(R.id.etMobileNumber)).setText(mobile);
        ((EditText) a.findViewById(R.id.etCountryCode)).setText(countryCode);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Fails the test outright when the field shows no error.
        assertNotNull(e);
        return e.toString();
    }

    private static void layout(Activity a) {
        View v = a.getWindow().getDecorView();
        // An exact 1080 by 1920 pass makes RecyclerViews and spinners create and bind their
        // children, which Robolectric does not do on its own.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
