/*
 * Robolectric tests that walk the meals and recipes pages as unpaid and paid users, checking the
 * fragments shown, the intents started, the toasts, and the logs and favourites held by the test
 * server. shown polls the fragment manager until a fragment of the given type has a view.
 * startedOf and nextOf drain the activity's started intents until one targets the wanted class.
 * laidOut measures a view 1080 wide, 6000 high by default, so that lists and pagers bind their
 * rows. withText searches that layout depth-first for a TextView with exactly the given text, and
 * row and clickRowOf climb from it to the row or to a view by id. paidMain reaches a paid main
 * screen by starting MainActivity, catching the restart it triggers and starting that intent.
 */
package com.evbemex.lowcal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbemex.lowcal.AppTestBase;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.landing_page.LandingActivity;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.featuredMeals.FeaturedMealsFragment;
import com.evbemex.lowcal.ui.main.featuredMeals.MealPlanDetailsFragment;
import com.evbemex.lowcal.ui.main.meal_planner.AllRecipesFragment;
import com.evbemex.lowcal.ui.main.meal_planner.ExportGroceryActivity;
import com.evbemex.lowcal.ui.main.meal_planner.GroceryFragment;
import com.evbemex.lowcal.ui.main.meal_planner.LogMealSuccessActivity;
import com.evbemex.lowcal.ui.main.meal_planner.SingleRecipeFragment;
import com.evbemex.lowcal.ui.main.meal_planner.WeekMealsFragment;
import com.evbemex.lowcal.ui.recipes.FavoritesRecipesFragment;
import com.evbemex.lowcal.ui.main.subscription.FeaturesActivity;
import com.evbemex.lowcal.ui.recipes.RecipesFragment;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MealsRecipesJobsTest extends AppTestBase {

    /** Job: an unpaid user's meals page lists the plans; a plan's details subscribe with its id. */
    @Test
    public void featuredPlanDetailsSubscribeWithThePlansId() {
        signedIn("meals-featured@example.com");
        MainActivity main = start(MainActivity.class, null);
        // An unpaid account lands on the featured plans.
        View list = shown(main, FeaturedMealsFragment.class).requireView();
        await(() -> texts(laidOut(list)).containsAll(Arrays.asList("Lean Start", "Eat balanced", "Mediterranean Week")));
        // Clicks the image in the row showing that plan.
        clickRowOf(list, "Mediterranean Week", R.id.ivImage);
        View details = shown(main, MealPlanDetailsFragment.class).requireView();
        await(() -> texts(details).contains("Mediterranean Week"));
        details.findViewById(R.id.btnStartPlan).performClick();
        // FeaturesActivity is reached through startedOf, which skips any other starts on the way.
        Intent next = startedOf(main, FeaturesActivity.class);
        // Both extras carry 2 for this plan, where getIntExtra would return the default 0 if an
        // extra were missing.
        assertEquals(2, next.getIntExtra("meal_plan_id", 0));
        assertEquals(2, next.getIntExtra("source_id", 0));
    }

    @Test
    public void aPlanOpenedAfterTheSessionEndedSignsOut() {
        signedIn("meals-expired@example.com");
        MainActivity main = start(MainActivity.class, null);
        View list = shown(main, FeaturedMealsFragment.class).requireView();
        await(() -> texts(laidOut(list)).contains("Mediterranean Week"));
        // Replacing the stored token makes the next request fail as if the session had ended.
        SharePreferencesUtils.saveAccessToken("expired");
        clickRowOf(list, "Mediterranean Week", R.id.ivImage);
        // The plan's request fails, so the app starts LandingActivity and finishes the main
        // screen.
        startedOf(main, LandingActivity.class);
        assertTrue(main.isFinishing());
    }

    /** Job: a paid user's meals page shows the day's meals and tips; a meal is logged; the grocery list opens and exports. */
    @Test
    public void paidUserLogsTheDaysMealAndOpensTheGroceryList() {
        String email = "meals-week@example.com";
        // paidMain goes through the restart a paid account causes, so the week page is shown.
        MainActivity main = paidMain(email);
        View week = shown(main, WeekMealsFragment.class).requireView();
        ViewPager pager = week.findViewById(R.id.viewPager);
        // Waits for three pager pages and the tip text before reading the first page.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && texts(laidOut(week)).contains("Plan ahead"));
        assertTrue(texts(week).containsAll(Arrays.asList("Breakfast", "Lunch")));
        View page = pager.getChildAt(0);
        // Showing the ingredients switches the link to Hide and lists the lines with their
        // quantities.
        page.findViewById(R.id.tvShowIngredients).performClick();
        assertTrue(texts(laidOut(page)).containsAll(Arrays.asList("Hide", "- 200 g Greek yoghurt", "Log meal")));
        page.findViewById(R.id.tvLogMeal).performClick();
        // The success screen's intent is launched with start, so its button can be clicked.
        LogMealSuccessActivity success = start(LogMealSuccessActivity.class, startedOf(main, LogMealSuccessActivity.class));
        // The meal log carries TypeDisplay at its top level.
        assertEquals("Breakfast", server.userByEmail(email).logs.get(0).get("TypeDisplay").getAsString());
        success.findViewById(R.id.btnLogs).performClick();
        assertNotNull(startedOf(success, MainActivity.class));

        // The same week page stays reachable after the success screen, so its recipe link still
        // works.
        page.findViewById(R.id.tvChooseRecipes).performClick();
        View recipes = shown(main, AllRecipesFragment.class).requireView();
        await(() -> texts(laidOut(recipes)).containsAll(Arrays.asList("Greek yoghurt bowl", "Spinach omelette")));
        // Back returns from the recipe list to the week page before the grocery link is used.
        main.onBackPressed();

        week.findViewById(R.id.tvGrocery).performClick();
        View grocery = shown(main, GroceryFragment.class).requireView();
        // The grocery list sums the ingredient across the week, shown as x4.
        await(() -> texts(laidOut(grocery)).contains("- 200 g Greek yoghurt x4"));
        grocery.findViewById(R.id.tvExport).performClick();
        assertNotNull(startedOf(main, ExportGroceryActivity.class));
    }

    /** Job: search a recipe, open it, heart it; the favourites list shows it. */
    @Test
    public void searchedRecipeHeartedShowsInFavourites() {
        String email = "recipes-fav@example.com";
        signedIn(email);
        MainActivity main = start(MainActivity.class, null);
        View home = shown(main, RecipesFragment.class).requireView();
        await(() -> texts(laidOut(home)).containsAll(Arrays.asList("Salads", "Breakfast", "Greek yoghurt bowl")));
        // search types the text and sends Enter, which opens a results list.
        search(home, "omelette");
        View found = shown(main, AllRecipesFragment.class).requireView();
        await(() -> texts(laidOut(found)).contains("Spinach omelette"));
        // Exactly one recipe matches "omelette".
        assertEquals(1, ((RecyclerView) found.findViewById(R.id.rvRecipes)).getAdapter().getItemCount());
        ((RecyclerView) found.findViewById(R.id.rvRecipes)).getChildAt(0).performClick();
        SingleRecipeFragment single = shown(main, SingleRecipeFragment.class);
        await(() -> texts(single.requireView()).containsAll(Arrays.asList("Spinach omelette", "Two eggs with spinach and feta")));
        single.requireView().findViewById(R.id.favoriteIv).performClick();
        // The heart reaches the server as the one-element favourites array [2].
        await(() -> favourites(email).equals("[2]"));
        // Two backs leave the single recipe and then the results, returning to the recipes home.
        main.onBackPressed();
        main.onBackPressed();
        home.findViewById(R.id.tvLikedMeals).performClick();
        View favs = shown(main, FavoritesRecipesFragment.class).requireView();
        await(() -> texts(laidOut(favs)).contains("Spinach omelette"));
    }

    /** The recipes page's category and meal type open their recipes; a search with no match and an unhearted last favourite show empty lists. */
    @Test
    public void recipesByCategoryAndMealTypeAndEmptyLists() {
        String email = "recipes-lists@example.com";
        signedIn(email);
        MainActivity main = start(MainActivity.class, null);
        View home = shown(main, RecipesFragment.class).requireView();
        await(() -> texts(laidOut(home)).contains("Salads"));
        ((RecyclerView) row(home, "Salads").getParent()).scrollToPosition(1);
        await(() -> texts(laidOut(home)).contains("Soups"));
        row(home, "Soups").performClick();
        View soups = shown(main, AllRecipesFragment.class).requireView();
        await(() -> texts(laidOut(soups)).containsAll(Arrays.asList("Soups recipes", "Lentil soup", "Tomato basil soup")));
        // The Soups category holds exactly two recipes.
        assertEquals(2, ((RecyclerView) soups.findViewById(R.id.rvRecipes)).getAdapter().getItemCount());
        main.onBackPressed();
        // Clicks See all in the row showing Dinner.
        clickRowOf(home, "Dinner", R.id.tvSeeAll);
        View dinner = shown(main, AllRecipesFragment.class).requireView();
        await(() -> texts(laidOut(dinner)).containsAll(Arrays.asList("Dinner recipes", "Baked salmon", "Tomato basil soup")));
        main.onBackPressed();

        search(home, "pizza");
        View none = shown(main, AllRecipesFragment.class).requireView();
        // A search with no match shows tvEmpty and never sets an adapter on the list.
        await(() -> none.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) none.findViewById(R.id.rvRecipes)).getAdapter());
        main.onBackPressed();

        // Adds the favourite on the server directly, without going through the app.
        server.userByEmail(email).array("favourites").add(4);
        home.findViewById(R.id.tvLikedMeals).performClick();
        View favs = shown(main, FavoritesRecipesFragment.class).requireView();
        await(() -> texts(laidOut(favs)).contains("Lentil soup"));
        ((RecyclerView) favs.findViewById(R.id.rvRecipes)).getChildAt(0).performClick();
        SingleRecipeFragment single = shown(main, SingleRecipeFragment.class);
        // A recipe opened from the favourites shows its heart checked.
        await(() -> ((ToggleButton) single.requireView().findViewById(R.id.favoriteIv)).isChecked());
        single.requireView().findViewById(R.id.favoriteIv).performClick();
        // Unhearting the only favourite empties the server's array, and the reopened favourites
        // list shows tvEmpty.
        await(() -> favourites(email).equals("[]"));
        main.onBackPressed();
        main.onBackPressed();
        home.findViewById(R.id.tvLikedMeals).performClick();
        View empty = shown(main, FavoritesRecipesFragment.class).requireView();
        await(() -> empty.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
    }

    /** A recipe is locked to an unpaid user: no cooking instructions, and scrolling opens the subscription; a paid user reads them. */
    @Test
    public void lockedRecipeOpensSubscriptionUnlessPaid() {
        signedIn("recipes-locked@example.com");
        MainActivity main = start(MainActivity.class, null);
        View single = openRecipe(main, "Baked salmon");
        // An unpaid user does not see the cooking instructions.
        assertEquals(View.GONE, single.findViewById(R.id.tvCookingInstruction).getVisibility());
        NestedScrollView scroll = single.findViewById(R.id.viewScroll);
        // A height of 300 is short enough that the scroll view can really scroll.
        laidOut(single, 300);
        scroll.scrollTo(0, 100);
        // Scrolling the locked recipe starts FeaturesActivity with source_id 1.
        assertEquals(1, startedOf(main, FeaturesActivity.class).getIntExtra("source_id", 0));

        MainActivity paid = paidMain("recipes-paid@example.com");
        View open = openRecipe(paid, "Baked salmon");
        assertEquals(View.VISIBLE, open.findViewById(R.id.tvCookingInstruction).getVisibility());
        assertTrue(texts(open).contains("Bake the salmon and vegetables at 200 C for 18 minutes."));
        laidOut(open, 300);
        ((NestedScrollView) open.findViewById(R.id.viewScroll)).scrollTo(0, 100);
        idle();
        // The same scroll on a paid account starts nothing; nextOf drains the queue and returns
        // null.
        assertNull(nextOf(paid, FeaturesActivity.class));
    }

    /** When the subscription ends, the grocery list shows the server's refusal and the meals page goes back to the featured plans. */
    @Test
    public void endedSubscriptionTurnsMealsPageBackToFeaturedPlans() {
        String email = "meals-ended@example.com";
        MainActivity main = paidMain(email);
        View week = shown(main, WeekMealsFragment.class).requireView();
        ViewPager pager = week.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The account turns unpaid only after the week page has loaded.
        setPaid(false);

        week.findViewById(R.id.tvGrocery).performClick();
        shown(main, GroceryFragment.class);
        // The grocery request is refused, and the server's message appears as a toast.
        await(() -> "Subscribe to unlock this".equals(ShadowToast.getTextOfLatestToast()));
        main.onBackPressed();

        RecyclerView days = week.findViewById(R.id.calendarRecyclerView);
        laidOut(week);
        // Tapping the second day of the calendar restarts MainActivity with is_meal set and clears
        // the saved is_payment flag.
        days.getChildAt(1).performClick();
        Intent restart = startedOf(main, MainActivity.class);
        assertTrue(restart.getBooleanExtra("is_meal", false));
        assertFalse(SharePreferencesUtils.getBoolean("is_payment"));
        MainActivity again = start(MainActivity.class, restart);
        // The restarted screen opens on pager page 1 and shows the featured plans again.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        View featured = shown(again, FeaturedMealsFragment.class).requireView();
        await(() -> texts(laidOut(featured)).contains("Lean Start"));
    }

    // ---- helpers ----

    /** A paid account's main screen, as the app reaches it: the dashboard learns the status and reopens the main screen. */
    private static MainActivity paidMain(String email) {
        signedIn(email);
        setPaid(true);
        MainActivity unpaid = start(MainActivity.class, null);
        // The first, unpaid start relaunches MainActivity; startedOf catches that intent and it is
        // started for real.
        return start(MainActivity.class, startedOf(unpaid, MainActivity.class));
    }

    private static View openRecipe(MainActivity main, String name) {
        View home = shown(main, RecipesFragment.class).requireView();
        await(() -> texts(laidOut(home)).contains(name));
        row(home, name).performClick();
        View single = shown(main, SingleRecipeFragment.class).requireView();
        await(() -> texts(single).contains(name));
        return single;
    }

    private static void search(View recipesHome, String text) {
        EditText box = recipesHome.findViewById(R.id.etSearch);
        box.setText(text);
        // Only an ACTION_DOWN Enter is sent, which is enough to run the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String favourites(String email) {
        // The server's favourites array as JSON text, for example [] or [2].
        return server.userByEmail(email).array("favourites").toString();
    }

    /** The next screen of that type that the activity started (others it started on the way are skipped). */
    private static Intent startedOf(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        // The one-slot array carries the match out of the lambda, which cannot assign a local
        // variable.
        await(() -> (found[0] = nextOf(from, type)) != null);
        return found[0];
    }

    private static Intent nextOf(Activity from, Class<?> type) {
        // Every intent it passes is consumed, so a non-matching start is gone for later calls; the
        // method returns null once the queue runs dry.
        for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
            // Intents without a component are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    /** The fragment of that type that the activity shows, once the app has added it. */
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        Object[] found = new Object[1];
        await(() -> {
            // Only fragments with a view count, and if several match, the last one in the
            // manager's list is kept.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Lays the view out on a large screen so that its lists bind their rows. */
    private static View laidOut(View v) {
        return laidOut(v, 6000);
    }

    private static View laidOut(View v, int height) {
        // Only this view is measured, not its root, and the width stays fixed at 1080.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
        return v;
    }

    private static View withText(View v, String text) {
        // Matches text exactly and returns the first hit in depth-first order, or null when no
        // TextView shows it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View v = withText(laidOut(root), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view of that id in the row that shows the text. */
    private static void clickRowOf(View root, String text, int id) {
        View v = withText(laidOut(root), text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
    }
}
