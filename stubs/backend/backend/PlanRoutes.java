// Stand-in for the app's server (can't be had here): meal plans, recipes and workouts, computed from plans.json and each user's stored choices.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.DAY;
import static backend.BackendServer.day;

final class PlanRoutes {
    private PlanRoutes() { }

    static void register(BackendServer s) {
        meals(s);
        recipes(s);
        workouts(s);
        ProfileRoutes.register(s);
    }

    // ---- shared helpers ----

    static JsonArray cat(BackendServer s, String key) {
        JsonElement e = s.plans().get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    static JsonObject find(JsonArray all, Object id) {
        for (JsonElement e : all) if (e.getAsJsonObject().get("Id").getAsString().equals(String.valueOf(id).trim())) return e.getAsJsonObject();
        throw new Fail(404, "Not found: " + id);
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    static int pathInt(Call c, String name) {
        try { return Integer.parseInt(c.path(name).trim()); } catch (RuntimeException e) { throw new Fail(400, "Invalid " + name); }
    }

    /** The integer the app sent under one of the keys, else under its only key. */
    static int bodyInt(Call c, String... keys) {
        JsonObject b = c.body();
        for (String k : keys) if (b.has(k) && !b.get(k).isJsonNull()) return b.get(k).getAsInt();
        if (b.size() == 1) return b.entrySet().iterator().next().getValue().getAsInt();
        throw new Fail(400, "Missing " + keys[0]);
    }

    static boolean contains(JsonArray a, int id) {
        for (JsonElement e : a) if (e.getAsInt() == id) return true;
        return false;
    }

    static void needPaid(User u) {
        if (!u.paid) throw new Fail(402, "Subscribe to unlock this");
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    // ---- meal plans ----

    private static JsonObject planCard(JsonElement p) { return pick(p.getAsJsonObject(), "Id", "Name", "Intro", "ImageUrl"); }

    private static int calories(JsonObject r) { return 9 * num(r, "Fat") + 4 * num(r, "Carbs") + 4 * num(r, "Protein"); }

    private static JsonArray ingredients(JsonObject r) {
        JsonArray out = new JsonArray();
        JsonArray all = r.getAsJsonArray("Ingredients");
        for (int i = 0; i < all.size(); i++) {
            JsonObject g = new JsonObject();
            g.addProperty("Id", num(r, "Id") * 100 + i + 1);
            g.add("Description", all.get(i));
            out.add(g);
        }
        return out;
    }

    private static JsonObject firstRecipe(BackendServer s, JsonObject meal) {
        return find(cat(s, "recipes"), meal.getAsJsonArray("Recipes").get(0).getAsInt());
    }

    private static JsonObject mealView(BackendServer s, JsonObject meal) {
        JsonObject r = firstRecipe(s, meal), o = pick(meal, "Id", "Name");
        o.add("ImageUrl", r.get("ImageUrl"));
        for (String k : new String[]{"Fat", "Carbs", "Protein"}) o.addProperty(k, String.valueOf(num(r, k)));
        o.addProperty("Calories", String.valueOf(calories(r)));
        o.add("Ingredients", ingredients(r));
        return o;
    }

    /** The user's plan {Id, StartDate}; without one, the first plan starting on the given day. */
    private static JsonObject assignment(BackendServer s, User u, LocalDate from) {
        JsonElement a = u.data.get("mealPlan");
        if (a != null) return a.getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add("Id", cat(s, "mealPlans").get(0).getAsJsonObject().get("Id"));
        o.addProperty("StartDate", from.format(DAY));
        u.data.put("mealPlan", o);
        return o;
    }

    private static JsonArray mealsOn(BackendServer s, JsonObject plan, LocalDate start, LocalDate day) {
        JsonArray days = plan.getAsJsonArray("Days"), out = new JsonArray();
        int i = (int) Math.floorMod(ChronoUnit.DAYS.between(start, day), (long) days.size());
        for (JsonElement id : days.get(i).getAsJsonArray()) out.add(find(cat(s, "meals"), id.getAsInt()));
        return out;
    }

    private static void meals(BackendServer s) {
        s.route("GET", "{language}/MealPlans/GetFeatured", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement p : cat(s, "mealPlans")) if (p.getAsJsonObject().get("Featured").getAsBoolean()) out.add(planCard(p));
            return out;
        });
        s.route("GET", "{language}/MealPlans/GetContent", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement g : cat(s, "mealPlanContents")) {
                JsonObject o = g.getAsJsonObject().deepCopy();
                JsonArray plans = new JsonArray();
                for (JsonElement p : cat(s, "mealPlans")) if (p.getAsJsonObject().get("ContentId").equals(o.get("Id"))) plans.add(planCard(p));
                o.add("MealPlans", plans);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "{language}/MealPlans/GetById/{planId}", c -> {
            c.user();
            return pick(find(cat(s, "mealPlans"), c.path("planId")), "Id", "Name", "Intro", "Brief", "DietitianQuote",
                    "DietitianName", "ButtonColorHex", "ImageUrl", "DietitianImageUrl");
        });
        s.route("GET", "{language}/MealPlans/GetMeals/{date}", c -> {
            User u = c.user();
            needPaid(u);
            LocalDate day = day(c.path("date"));
            JsonObject a = assignment(s, u, day), plan = find(cat(s, "mealPlans"), a.get("Id").getAsString());
            LocalDate start = day(a.get("StartDate").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("StartDate", start.format(DAY));
            o.addProperty("EndDate", start.plusDays(7L * num(plan, "Weeks") - 1).format(DAY));
            JsonArray list = new JsonArray();
            for (JsonElement m : mealsOn(s, plan, start, day)) list.add(mealView(s, m.getAsJsonObject()));
            o.add("ResultList", list);
            return o;
        });
        s.route("POST", "{language}/MealPlans/Assign/{token}/{deviceToken}/{date}", c -> {
            User u = c.user();
            needPaid(u);
            JsonObject o = new JsonObject();
            o.add("Id", find(cat(s, "mealPlans"), bodyInt(c, "id")).get("Id"));
            o.addProperty("StartDate", day(c.path("date")).format(DAY));
            u.data.put("mealPlan", o);
            return o;
        });
        s.route("GET", "{language}/MealPlans/GetGrocery", c -> {
            User u = c.user();
            needPaid(u);
            LocalDate today = LocalDate.now();
            JsonObject a = assignment(s, u, today), plan = find(cat(s, "mealPlans"), a.get("Id").getAsString());
            LocalDate start = day(a.get("StartDate").getAsString());
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (int d = 0; d < 7; d++) {
                for (JsonElement m : mealsOn(s, plan, start, today.plusDays(d))) {
                    JsonObject r = firstRecipe(s, m.getAsJsonObject());
                    for (JsonElement g : ingredients(r)) {
                        String name = g.getAsJsonObject().get("Description").getAsString();
                        JsonObject f = items.computeIfAbsent(name, k -> {
                            JsonObject n = new JsonObject();
                            n.add("Id", g.getAsJsonObject().get("Id"));
                            n.addProperty("Name", k);
                            n.add("ImageUrl", r.get("ImageUrl"));
                            n.addProperty("Count", 0);
                            return n;
                        });
                        f.addProperty("Count", num(f, "Count") + 1);
                        f.addProperty("Measure", "x" + num(f, "Count"));
                    }
                }
            }
            JsonArray out = new JsonArray();
            items.values().forEach(f -> { f.remove("Count"); out.add(f); });
            return out;
        });
        s.route("POST", "{language}/MealPlans/LogMeal", c -> {
            User u = c.user();
            needPaid(u);
            JsonObject meal = find(cat(s, "meals"), bodyInt(c, "MealId", "Id")), r = firstRecipe(s, meal);
            JsonObject f = pick(r, "Name", "ImageUrl", "Carbs", "Protein", "Fat"), d = pick(f, "Carbs", "Protein", "Fat");
            f.addProperty("Calories", calories(r));
            f.addProperty("Measure", "1 serving");
            d.addProperty("Calories", calories(r));
            d.add("Foods", new JsonArray());
            d.getAsJsonArray("Foods").add(f);
            BackendServer.addLog(u, LogRoutes.FOOD, "Food", meal.get("Name").getAsString(), null, d);
            return "Meal logged";
        });
        s.route("GET", "{language}/MealPlanner/GetTips", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : cat(s, "tips")) out.add(pick(t.getAsJsonObject(), "Title", "Description"));
            return out;
        });
    }

    // ---- recipes ----

    private static JsonObject recipeCard(JsonObject r, User u) {
        JsonObject o = pick(r, "Id", "Name", "ImageUrl");
        o.addProperty("IsLiked", contains(u.array("favourites"), num(r, "Id")));
        o.addProperty("Calories", calories(r));
        return o;
    }

    private static JsonArray recipesWhere(BackendServer s, User u, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement r : cat(s, "recipes")) {
            if (field == null || r.getAsJsonObject().get(field).getAsString().equals(value)) out.add(recipeCard(r.getAsJsonObject(), u));
        }
        return out;
    }

    private static void recipes(BackendServer s) {
        s.route("GET", "{language}/Recipes/GetCategories", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement g : cat(s, "categories")) out.add(pick(g.getAsJsonObject(), "Id", "Name", "ImageUrl"));
            return out;
        });
        s.route("GET", "{language}/Recipes/GetMealTypes", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement t : cat(s, "mealTypes")) {
                JsonObject o = pick(t.getAsJsonObject(), "Id", "Name");
                JsonArray list = recipesWhere(s, u, "MealTypeId", o.get("Id").getAsString());
                for (int i = 0; i < list.size(); i++) {
                    JsonObject r = list.get(i).getAsJsonObject();
                    r.addProperty("RowId", String.valueOf(i + 1));
                    r.addProperty("Calories", r.get("Calories").getAsString());
                    r.remove("IsLiked");
                }
                o.add("Recipes", list);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "{language}/Recipes/GetByCategoryId/{id}", c ->
                recipesWhere(s, c.user(), "CategoryId", find(cat(s, "categories"), pathInt(c, "id")).get("Id").getAsString()));
        s.route("GET", "{language}/Recipes/GetByMealTypeId/{id}", c ->
                recipesWhere(s, c.user(), "MealTypeId", find(cat(s, "mealTypes"), pathInt(c, "id")).get("Id").getAsString()));
        s.route("GET", "{language}/Recipes/GetByMealId/{id}", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement id : find(cat(s, "meals"), pathInt(c, "id")).getAsJsonArray("Recipes")) out.add(recipeCard(find(cat(s, "recipes"), id.getAsInt()), u));
            return out;
        });
        s.route("GET", "{language}/Recipes/Search/{size}/{index}/{query}", c ->
                BackendServer.paging(recipesWhere(s, c.user(), null, null), "Name", c.path("query"), pathInt(c, "size"), pathInt(c, "index")));
        s.route("GET", "{language}/Recipes/GetFavourites/{size}/{index}/", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement id : u.array("favourites")) out.add(recipeCard(find(cat(s, "recipes"), id.getAsInt()), u));
            return BackendServer.paging(out, "Name", "", pathInt(c, "size"), pathInt(c, "index"));
        });
        s.route("GET", "{language}/Recipes/GetByRecipeId/{id}", c -> {
            User u = c.user();
            JsonObject r = find(cat(s, "recipes"), pathInt(c, "id"));
            JsonObject o = pick(r, "Id", "Name", "ImageUrl", "Description", "CookingTime", "ServedPeople");
            o.addProperty("CookingInstructions", u.paid ? r.get("CookingInstructions").getAsString() : "");
            for (String k : new String[]{"Fat", "Carbs", "Protein"}) o.addProperty(k, String.valueOf(num(r, k)));
            o.addProperty("Calories", String.valueOf(calories(r)));
            o.addProperty("HasValidSubscription", u.paid);
            o.addProperty("IsFavorite", contains(u.array("favourites"), num(r, "Id")));
            o.add("Ingredients", ingredients(r));
            return o;
        });
        s.route("POST", "{language}/Recipes/AddToFavourites", c -> {
            User u = c.user();
            int id = num(find(cat(s, "recipes"), bodyInt(c, "Id")), "Id");
            JsonArray favs = u.array("favourites");
            boolean like = c.body().has("IsFavourite") && c.body().get("IsFavourite").getAsBoolean();
            for (int i = favs.size() - 1; i >= 0; i--) if (favs.get(i).getAsInt() == id) favs.remove(i);
            if (like) favs.add(id);
            return like ? "Added to favourites" : "Removed from favourites";
        });
    }

    // ---- workouts ----

    private static int seconds(JsonObject exercise) {
        return num(exercise, "TypeId") == 1 ? num(exercise, "Counter") : 3 * num(exercise, "Counter");
    }

    private static JsonArray exercisesOf(BackendServer s, JsonObject level) {
        JsonArray out = new JsonArray();
        for (JsonElement id : level.getAsJsonArray("Exercises")) {
            JsonObject e = find(cat(s, "exercises"), id.getAsInt()), o = pick(e, "Id", "Title", "ImageUrl", "ThumbUrl", "Counter");
            o.add("LevelId", level.get("Id"));
            o.addProperty("CounterType", num(e, "TypeId") == 1 ? "sec" : "reps");
            o.add("Type", find(cat(s, "exerciseTypes"), num(e, "TypeId")).deepCopy());
            o.addProperty("Seconds", seconds(e));
            out.add(o);
        }
        return out;
    }

    private static JsonObject levelView(BackendServer s, JsonObject level) {
        JsonArray ex = exercisesOf(s, level);
        int secs = 0;
        for (JsonElement e : ex) secs += num(e.getAsJsonObject(), "Seconds");
        JsonObject o = pick(level, "Id", "Title", "ImageUrl");
        int minutes = Math.max(1, Math.round(secs / 60f));
        o.addProperty("Duration", String.valueOf(minutes));
        o.addProperty("Time", minutes + " min");
        o.addProperty("ExercisesCount", ex.size());
        o.addProperty("Tasks", ex.size() + " exercises");
        return o;
    }

    private static JsonObject workoutCard(BackendServer s, JsonObject p, int row) {
        JsonObject o = pick(p, "Id", "Name", "Brief", "ImageUrl");
        o.addProperty("RowId", String.valueOf(row));
        o.addProperty("WorkoutPlanId", p.get("Id").getAsString());
        int n = 0;
        for (JsonElement l : p.getAsJsonArray("Levels")) n += find(cat(s, "levels"), l.getAsInt()).getAsJsonArray("Exercises").size();
        o.addProperty("NumberOfExercises", String.valueOf(n));
        return o;
    }

    private static void workouts(BackendServer s) {
        s.route("GET", "{language}/WorkoutPlans/GetFeatured", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement p : cat(s, "workoutPlans")) if (p.getAsJsonObject().get("Featured").getAsBoolean()) out.add(workoutCard(s, p.getAsJsonObject(), out.size() + 1));
            return out;
        });
        s.route("GET", "{language}/WorkoutPlans/GetContent", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement g : cat(s, "workoutContents")) {
                JsonObject o = g.getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (JsonElement p : cat(s, "workoutPlans")) if (p.getAsJsonObject().get("ContentId").equals(o.get("Id"))) list.add(workoutCard(s, p.getAsJsonObject(), list.size() + 1));
                o.add("Workouts", list);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "{language}/WorkoutPlans/GetLevels/{date}", c -> {
            User u = c.user();
            needPaid(u);
            LocalDate day = day(c.path("date"));
            JsonElement chosen = u.data.get("workoutPlan");
            JsonObject plan = chosen == null ? cat(s, "workoutPlans").get(0).getAsJsonObject() : find(cat(s, "workoutPlans"), chosen.getAsString());
            JsonObject o = pick(plan, "Description");
            o.add("Title", plan.get("Name"));
            o.addProperty("SubscriptionStatus", "Active");
            LocalDate monday = day.with(DayOfWeek.MONDAY);
            o.addProperty("StartDate", monday.format(DAY));
            o.addProperty("EndDate", monday.plusDays(6).format(DAY));
            JsonArray list = new JsonArray();
            for (JsonElement l : plan.getAsJsonArray("Levels")) list.add(levelView(s, find(cat(s, "levels"), l.getAsInt())));
            o.add("ResultList", list);
            return o;
        });
        s.route("GET", "{language}/WorkoutPlans/GetExercises/{id}", c -> {
            needPaid(c.user());
            JsonArray ex = exercisesOf(s, find(cat(s, "levels"), pathInt(c, "id")));
            ex.forEach(e -> e.getAsJsonObject().remove("Seconds"));
            return ex;
        });
        s.route("POST", "{language}/WorkoutPlans/GetBurntCalories", c -> {
            c.user();
            JsonObject level = find(cat(s, "levels"), bodyInt(c, "LevelId")), o = new JsonObject();
            long duration = c.body().has("Duration") ? c.body().get("Duration").getAsLong() : 0;
            o.add("LevelId", level.get("Id"));
            o.addProperty("BurntCalories", Math.round(num(level, "CaloriesPerMinute") * duration / 60.0));
            o.addProperty("ExercisesCount", level.getAsJsonArray("Exercises").size());
            return o;
        });
        s.route("POST", "{language}/WorkoutPlans/LogWorkout", c -> {
            User u = c.user();
            JsonObject level = find(cat(s, "levels"), bodyInt(c, "LevelId")), w = pick(c.body(), "LevelId", "StartTime", "Duration", "BurntCalories");
            w.addProperty("Date", LocalDate.now().format(DAY));
            u.array("workouts").add(w);
            JsonObject r = pick(w, "Duration", "BurntCalories", "StartTime");
            r.addProperty("Name", "Workout " + level.get("Title").getAsString());
            BackendServer.addLog(u, LogRoutes.ACTIVITY, "Activity", r.get("Name").getAsString(), null, r);
            return "Workout logged";
        });
        s.route("POST", "{language}/WorkoutPlans/SetReminder", c -> {
            User u = c.user();
            find(cat(s, "levels"), bodyInt(c, "LevelId"));
            JsonObject r = pick(c.body(), "Date", "Time", "LevelId");
            day(r.get("Date").getAsString());
            u.array("workoutReminders").add(r);
            return "Reminder set for " + r.get("Date").getAsString() + " " + r.get("Time").getAsString();
        });
    }
}
