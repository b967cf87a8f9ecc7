/*
 * Robolectric tests walk each logging flow reached from MainActivity's floating menu: food search
 * with paging and selection, barcode scanning, custom calories, activities, steps, water and an
 * expired session. Each test opens a fragment through fromMenu and drives its views with click and
 * type. click idles the main looper after every step. The test then reads the newest log of a type
 * from the backend with lastLog and checks the dashboard text. Chosen foods live in the app-wide
 * LoggedFoodInstance, which is cleared before each test. Row lookups force a tall layout of the
 * RecyclerView so rows below the screen exist as children.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.activity_logs.ActivityFragment;
import com.evbemex.lowcal.ui.main.activity_logs.FoodCaloriesFragment;
import com.evbemex.lowcal.ui.main.activity_logs.FoodFragment;
import com.evbemex.lowcal.ui.main.activity_logs.LoggedFoodInstance;
import com.evbemex.lowcal.ui.main.activity_logs.LoggedMealsFragment;
import com.evbemex.lowcal.ui.main.activity_logs.ScanFoodFragment;
import com.evbemex.lowcal.ui.main.activity_logs.ScannerActivity;
import com.evbemex.lowcal.ui.main.activity_logs.StepsFragment;
import com.evbemex.lowcal.ui.main.activity_logs.WaterFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

public class LogFoodActivityJobsTest extends AppTestBase {

    /** The chosen foods are held app-wide; each test starts with none. */
    @Before
    public void noFoodsChosen() {
        // The meal, scan and custom-calories flows each fill their own list, so all three are
        // cleared.
        LoggedFoodInstance.getLoggedFoodInstance().clearMealsList();
        LoggedFoodInstance.getLoggedFoodInstance().clearScanList();
        LoggedFoodInstance.getLoggedFoodInstance().clearCaloriesList();
    }

    @Test
    public void foodSearchedAndChosenIsLogged() {
        MainActivity main = signedInMain("food-search@example.com");
        FoodFragment food = fromMenu(main, R.id.foodTv);
        // 25 foods come in two pages of up to 20; the second follows as the list reaches its end,
        // and is asked for again when the user comes back to the end after it failed.
        await(() -> food.rvFood.getAdapter().getItemCount() == 20);
        // With the backend unreachable, scrolling to the end asks for the second page, and the
        // failure shows one toast.
        serverUnreachable(() -> {
            food.rvFood.scrollBy(0, 100000);
            await(() -> ShadowToast.shownToastCount() == 1);
        });
        // Leaving the end and coming back to it asks for the second page again, which now loads
        // the remaining 5 (20 + 5 = 25).
        food.rvFood.scrollBy(0, -100);
        food.rvFood.scrollBy(0, 100);
        await(() -> rowWith(food.rvFood, "Peanut butter") != null);
        idle();
        assertEquals(25, food.rvFood.getAdapter().getItemCount());
        assertNotNull(rowWith(food.rvFood, "Boiled egg"));
        // A food of the second page stays chosen when the list comes back from the meals list
        // with its first page, and under other searches.
        choose(food.rvFood, "Peanut butter");
        // The meals list opens in frameLayout; back returns to the food list, which reloads from
        // its first page.
        click(food.countLayout);
        main.onBackPressed();
        idle();
        await(() -> food.rvFood.getAdapter().getItemCount() > 0);
        assertNotNull(rowWith(food.rvFood, "Boiled egg"));
        food.etSearch.setText("rice");
        await(() -> rowWith(food.rvFood, "Brown rice") != null && rowWith(food.rvFood, "Boiled egg") == null);
        // Under the "rice" search, the meals list still holds Peanut butter.
        click(food.countLayout);
        assertTrue(texts(((LoggedMealsFragment) shown(main)).requireView()).contains("Peanut butter"));
        main.onBackPressed();
        idle();

        food.etSearch.setText("rice");
        await(() -> rowWith(food.rvFood, "Brown rice") != null && rowWith(food.rvFood, "Boiled egg") == null);
        // Clearing the box lists all foods again, from the first page.
        food.etSearch.setText("");
        await(() -> rowWith(food.rvFood, "Peanut butter") != null);
        idle();
        assertEquals(25, food.rvFood.getAdapter().getItemCount());
        food.etSearch.setText("rice");
        await(() -> rowWith(food.rvFood, "Brown rice") != null && rowWith(food.rvFood, "Boiled egg") == null);
        // The counter reads 3: Peanut butter from before plus the two rice foods.
        choose(food.rvFood, "White rice");
        choose(food.rvFood, "Brown rice");
        assertEquals("3", food.tvCounter.getText().toString());

        click(food.countLayout);
        LoggedMealsFragment meals = shown(main);
        assertTrue(texts(meals.requireView()).containsAll(Arrays.asList("Peanut butter", "White rice")));
        // Confirming in the meals list logs the meal, starts a new MainActivity and finishes the
        // current one.
        click(meals.requireView().findViewById(R.id.countLayout));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(main)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());

        JsonObject meal = lastLog("food-search@example.com", 9);
        // The three foods make one meal of 609 calories; the chosen list is emptied once it is
        // logged.
        assertEquals(609, meal.get("Calories").getAsDouble(), 0.01);
        assertEquals(3, meal.getAsJsonArray("Foods").size());
        assertTrue(LoggedFoodInstance.getLoggedFoodInstance().getMealsList().isEmpty());

        // The new main screen's dashboard shows the meal in the day's timeline and summary.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The timeline lists the meal's food names one per line, in the order they were chosen.
        await(() -> texts(again.getWindow().getDecorView()).contains("Peanut butter\nWhite rice\nBrown rice"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("609"));
    }

    @Test
    public void scannedProductIsLogged_unknownBarcodeOpensCustomCalories() {
        MainActivity main = signedInMain("food-scan@example.com");
        FoodFragment food = fromMenu(main, R.id.foodTv);

        // An unknown barcode opens FoodCaloriesFragment so the user can enter calories by hand.
        scan(main, food, "0000000000000");
        assertTrue(shown(main) instanceof FoodCaloriesFragment);
        main.onBackPressed();
        idle();

        // A known barcode opens ScanFoodFragment with the product card visible and its name filled
        // into the caption.
        scan(main, food, "6251001001234");
        ScanFoodFragment product = shown(main);
        View v = product.requireView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.productCv).getVisibility());
        assertEquals("Oat biscuits", ((EditText) v.findViewById(R.id.etCaption)).getText().toString());
        click(v.findViewById(R.id.addTv));
        assertEquals("1", ((TextView) v.findViewById(R.id.tvCounter)).getText().toString());

        // An unknown barcode scanned from the list opens custom calories too; back there, the product is still counted.
        click(v.findViewById(R.id.barcodeCv));
        // The barcode card on the product screen starts the scanner again, and its result is
        // handed back the same way as in scan.
        Shadows.shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "0000000000000"));
        await(() -> shown(main) instanceof FoodCaloriesFragment);
        main.onBackPressed();
        idle();
        // Back recreates the product fragment's view, so it is fetched again; the counted product
        // is still there.
        v = product.requireView();
        assertEquals("1", ((TextView) v.findViewById(R.id.tvCounter)).getText().toString());

        // Logging the scanned product records its name as the meal's first food and empties the
        // scan list.
        click(v.findViewById(R.id.countLayout));
        await(() -> main.viewPager.getVisibility() == View.VISIBLE);
        JsonObject meal = lastLog("food-scan@example.com", 9);
        assertEquals("Oat biscuits", meal.getAsJsonArray("Foods").get(0).getAsJsonObject().get("Name").getAsString());
        assertTrue(LoggedFoodInstance.getLoggedFoodInstance().getScanList().isEmpty());
    }

    @Test
    public void customFoodCaloriesAreLogged_captionAndCaloriesRequired() {
        MainActivity main = signedInMain("food-custom@example.com");
        FoodFragment food = fromMenu(main, R.id.foodTv);
        click(food.requireView().findViewById(R.id.caloriesCv));
        FoodCaloriesFragment custom = shown(main);
        View v = custom.requireView();

        // A caption without calories is refused with a toast, and the log button stays disabled.
        type(v, R.id.etCaption, "Grandma's soup");
        click(v.findViewById(R.id.addTv));
        assertEquals("You must fill the caption and calories", ShadowToast.getTextOfLatestToast());
        assertFalse(v.findViewById(R.id.countLayout).isEnabled());

        type(v, R.id.etCalories, "250");
        type(v, R.id.etProtein, "12");
        // Adding counts one food and clears the caption so another can be entered.
        click(v.findViewById(R.id.addTv));
        assertEquals("1", ((TextView) v.findViewById(R.id.tvCounter)).getText().toString());
        assertEquals("", ((EditText) v.findViewById(R.id.etCaption)).getText().toString());

        click(v.findViewById(R.id.countLayout));
        await(() -> main.viewPager.getVisibility() == View.VISIBLE);
        JsonObject meal = lastLog("food-custom@example.com", 9);
        assertEquals(250, meal.get("Calories").getAsDouble(), 0.01);
        assertEquals(12, meal.get("Protein").getAsDouble(), 0.01);
        assertEquals("Grandma's soup", meal.getAsJsonArray("Foods").get(0).getAsJsonObject().get("Name").getAsString());
        // After logging, the dashboard's eaten value shows the 250 calories.
        await(() -> "250".equals(((TextView) main.findViewById(R.id.eaten2Tv)).getText().toString()));
    }

    @Test
    public void activityIsLogged_durationRequired() {
        MainActivity main = signedInMain("activity@example.com");
        ActivityFragment sports = fromMenu(main, R.id.activityTv);
        await(() -> rowWith(sports.rvActivity, "Walking") != null);

        // The search ignores case, so "RUN" keeps Running and drops Walking.
        sports.etSearch.setText("RUN");
        idle();
        assertTrue(rowWith(sports.rvActivity, "Walking") == null);
        View row = rowWith(sports.rvActivity, "Running");
        // The first click opens the row; logging it with no duration sends nothing to the backend.
        click(row);
        click(row.findViewById(R.id.logTv));
        idle();
        assertTrue(server.userByEmail("activity@example.com").logs.isEmpty());
        // An opened row stays open while the search narrows.
        sports.etSearch.setText("Runn");
        idle();
        row = rowWith(sports.rvActivity, "Running");
        assertEquals(View.VISIBLE, row.findViewById(R.id.bottomLayout).getVisibility());

        // 30 minutes fill in 330 calories, that is 11 per minute for Running.
        type(row, R.id.etDuration, "30");
        assertEquals("330", ((EditText) row.findViewById(R.id.etCalories)).getText().toString());
        click(row.findViewById(R.id.logTv));
        await(() -> main.viewPager.getVisibility() == View.VISIBLE);
        JsonObject run = lastLog("activity@example.com", 8);
        assertEquals(330, run.get("BurntCalories").getAsDouble(), 0.01);
        // The duration is stored in seconds: 30 × 60 = 1800.
        assertEquals(30 * 60, run.get("Duration").getAsInt());
        await(() -> texts(main.getWindow().getDecorView()).contains("Running: 30 min, 330.0 Cal"));
    }

    @Test
    public void stepsAreLogged_emptyValueAsksForOne() {
        MainActivity main = signedInMain("steps@example.com");
        StepsFragment steps = fromMenu(main, R.id.stepsTv);
        // 165 cm gives a stride of 0.68 m: 1500 steps are about 1 km.
        await(() -> "1 km".equals(steps.distanceTv.getText().toString()));

        // An empty value sets an error on the field and disables the log button.
        steps.etSteps.setText("");
        click(steps.logTv);
        assertEquals(main.getString(R.string.write_value), String.valueOf(steps.etSteps.getError()));
        assertFalse(steps.logTv.isEnabled());

        steps.etSteps.setText("4000");
        // 4000 steps × 0.68 m gives 2720 m, shown rounded as 2.7 km.
        assertEquals("2.7 km", steps.distanceTv.getText().toString());
        click(steps.logTv);
        await(() -> main.viewPager.getVisibility() == View.VISIBLE);
        assertEquals(4000, lastLog("steps@example.com", 7).get("NumberOfSteps").getAsInt());
        await(() -> texts(main.getWindow().getDecorView()).contains("4000 steps"));
    }

    @Test
    public void waterCupsAreLogged_oneToFourCups() {
        MainActivity main = signedInMain("water@example.com");
        WaterFragment water = fromMenu(main, R.id.waterTv);
        await(() -> water.litersTv.getText().length() > 0);

        // Minus does not go below 1 cup, and the five pluses stop at 4, with one cup view per cup
        // in the flow layout.
        click(water.requireView().findViewById(R.id.ivMinus));
        assertEquals("1", water.water.getText().toString());
        for (int i = 0; i < 5; i++) click(water.requireView().findViewById(R.id.ivPlus));
        assertEquals("4", water.water.getText().toString());
        assertEquals(4, water.flFlowLayout.getChildCount());
        click(water.requireView().findViewById(R.id.ivMinus));
        assertEquals("3", water.water.getText().toString());
        // 3 cups show as 0.75 L, that is 0.25 L per cup.
        assertEquals("0.75 L", water.litersTv.getText().toString());

        click(water.requireView().findViewById(R.id.logBtn));
        await(() -> main.viewPager.getVisibility() == View.VISIBLE);
        assertEquals(3, lastLog("water@example.com", 5).get("NumberOfCups").getAsInt());
        await(() -> "3".equals(((TextView) main.findViewById(R.id.waterTv)).getText().toString()));
    }

    @Test
    public void expiredSessionWhileLoggingSignsOut() {
        MainActivity main = signedInMain("water-expired@example.com");
        WaterFragment water = fromMenu(main, R.id.waterTv);
        idle();
        // A token the backend does not accept makes the log request fail as an expired session.
        com.evbemex.lowcal.utils.SharePreferencesUtils.saveAccessToken("expired");
        click(water.requireView().findViewById(R.id.logBtn));
        // The failure finishes the main screen, starts LandingActivity and stores no log.
        await(main::isFinishing);
        assertEquals(com.evbemex.lowcal.ui.landing_page.LandingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(server.userByEmail("water-expired@example.com").logs.isEmpty());
    }

    // ---- helpers ----

    private static MainActivity signedInMain(String email) {
        // The session must be stored before the activity is built so the main screen starts signed
        // in.
        signedIn(email);
        // setup runs create, start and resume; the idle that follows lets the first loads finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Opens the floating action menu as the user does and taps one entry. */
    private static <T extends Fragment> T fromMenu(MainActivity main, int entry) {
        // The floating button opens the menu as a dialog; tapping an entry closes it and puts that
        // entry's fragment in frameLayout.
        click(main.fab);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        click(menu.findViewById(entry));
        assertFalse(menu.isShowing());
        return shown(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(MainActivity main) {
        // The cast is unchecked: if the fragment shown is not the caller's T, the assignment at
        // the call site throws ClassCastException.
        idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The capture activity is started; it hands back the barcode as zxing's capture screen does. */
    private static void scan(MainActivity main, FoodFragment food, String barcode) {
        // The scanner card starts ScannerActivity; its result is handed back under SCAN_RESULT,
        // and the wait ends once the food list has been replaced.
        click(food.requireView().findViewById(R.id.scannercv));
        Intent capture = nextStarted(main);
        assertEquals(ScannerActivity.class.getName(), capture.getComponent().getClassName());
        Shadows.shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
        await(() -> !(shown(main) instanceof FoodFragment));
    }

    private static View rowWith(RecyclerView rv, String text) {
        // An exact 20000 px height makes the list bind all its rows as children, not just those
        // that fit a screen; the first row containing the text is returned, or null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        return null;
    }

    /** Opens a food's row and adds it to the meal. */
    private static void choose(RecyclerView rv, String name) {
        // The row is looked up again after the click because opening it can rebind the list's
        // views.
        click(rowWith(rv, name));
        click(rowWith(rv, name).findViewById(R.id.tvControlFood));
    }

    /** The LogResult of the user's newest log of that type. */
    private static JsonObject lastLog(String email, int type) {
        // logsOn gives today's logs of that type for the user; the first one is taken as the
        // newest, and its LogResult object is returned.
        List<JsonObject> logs = BackendServer.logsOn(server.userByEmail(email), java.time.LocalDate.now(), type);
        assertFalse("no log of type " + type, logs.isEmpty());
        return logs.get(0).getAsJsonObject("LogResult");
    }
}
