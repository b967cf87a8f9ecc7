// Stand-in for the app's server (can't be had here): logging, the day's timeline and summaries, daily challenge.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import static backend.BackendServer.TIME;
import static backend.BackendServer.addLog;
import static backend.BackendServer.byId;
import static backend.BackendServer.dbl;
import static backend.BackendServer.logsOn;
import static backend.BackendServer.str;

final class LogRoutes {
    static final int INSULIN = 1, MEDICATION = 2, SLEEP = 3, WATER = 5, FEELINGS = 6, STEPS = 7, ACTIVITY = 8, FOOD = 9, MEASUREMENTS = 10;
    private static final double KCAL_PER_STEP = 0.04;

    static void register(BackendServer s) {
        s.route("GET", "{language}/Foods/GetAll/{size}/{index}/{search}", c -> paged(s, c, "foods"));
        s.route("GET", "{language}/Medications/GetAll/{size}/{index}/{search}", c -> paged(s, c, "medications"));
        s.route("GET", "{language}/Foods/SearchByGtin/{search}", c -> {
            c.user();
            JsonObject f = brand(s, c.path("search"));
            return f == null ? new JsonObject() : f;
        });
        s.route("GET", "{language}/Sports/Get", c -> { c.user(); return s.list("sports"); });
        s.route("GET", "{language}/Feelings/Get", c -> { c.user(); return s.list("feelings"); });
        s.route("GET", "{language}/SleepRanks/Get", c -> s.list("sleepRanks"));
        s.route("GET", "{language}/Sports/GetActivityCalories", c -> {
            c.user();
            for (JsonElement e : s.list("sports")) {
                JsonObject o = e.getAsJsonObject();
                if (dbl(o.getAsJsonObject("Type"), "Id") == 3) return o;
            }
            throw new Fail(404, "No sport takes burnt calories");
        });
        s.route("GET", "{language}/Sizes/GetStepDistance", c -> {
            double height = dbl(c.user().obj("profile"), "StartingHeight");
            JsonObject o = new JsonObject();
            o.addProperty("Distance", height > 0 ? Math.round(height * 0.415) / 100.0 : dbl(s.catalogue(), "stepDistanceMeters"));
            return o;
        });
        s.route("GET", "{language}/Sizes/GetCupSize", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("Size", cupMl(s, c.user()) / 1000.0);
            return o;
        });

        s.route("POST", "{language}/Logging/Food", c -> {
            User u = c.user();
            JsonObject b = c.body(), r = new JsonObject();
            JsonArray foods = new JsonArray();
            for (JsonElement id : arr(b, "Foods")) {
                JsonObject f = byId(s.list("foods"), id.getAsInt());
                if (f == null) throw new Fail(404, "Unknown food " + id);
                foods.add(f);
            }
            for (JsonElement g : arr(b, "Brands")) {
                JsonObject f = brand(s, g.getAsString());
                if (f == null) throw new Fail(404, "Unknown product " + g.getAsString());
                JsonObject o = new JsonObject();
                for (String k : new String[]{"Name", "ImageUrl", "Calories", "Carbs", "Protein", "Fat"}) o.add(k, f.get(k));
                o.addProperty("Measure", str(f, "ServingQty") + " " + str(f, "ServingUnit"));
                foods.add(o);
            }
            for (JsonElement e : arr(b, "Custom")) {
                JsonObject f = e.getAsJsonObject(), o = new JsonObject();
                if (str(f, "Name") == null || str(f, "Name").trim().isEmpty()) throw new Fail(400, "Each food needs a name");
                o.addProperty("Name", str(f, "Name").trim());
                for (String k : new String[]{"Calories", "Carbs", "Protein", "Fat"}) o.addProperty(k, dbl(f, k));
                o.addProperty("Measure", "");
                foods.add(o);
            }
            if (foods.size() == 0) throw new Fail(400, "Choose at least one food");
            for (String k : new String[]{"Calories", "Carbs", "Protein", "Fat"}) {
                double sum = 0;
                for (JsonElement f : foods) sum += dbl(f.getAsJsonObject(), k);
                r.addProperty(k, Math.round(sum * 10) / 10.0);
            }
            double share = dbl(r, "Calories") / dailyCalories(s, u);
            r.addProperty("Rating", share <= 0.25 ? 1 : share <= 0.4 ? 2 : 3);
            r.add("Foods", foods);
            addLog(u, FOOD, "Food", "Meal", null, r);
            return "Food logged";
        });
        s.route("POST", "{language}/Logging/Activity", c -> {
            User u = c.user();
            JsonObject b = c.body();
            JsonObject sport = byId(s.list("sports"), (int) dbl(b, "SportId"));
            if (sport == null) throw new Fail(404, "Unknown sport");
            double minutes = dbl(b, "Duration"), kcal = dbl(b, "BurntCalories");
            if (minutes <= 0 && kcal <= 0) throw new Fail(400, "Enter the duration or the calories burnt");
            if (kcal <= 0) kcal = Math.round(minutes * dbl(sport, "CaloriesPerMinute"));
            if (dbl(b, "LogType") == 3) removeAuto(u, ACTIVITY);
            JsonObject r = new JsonObject();
            r.add("Name", sport.get("Name"));
            r.addProperty("Duration", (int) Math.round(minutes * 60));
            r.addProperty("BurntCalories", kcal);
            r.addProperty("StartTime", str(b, "StartTime"));
            r.add("LogType", b.get("LogType"));
            addLog(u, ACTIVITY, "Activity", str(sport, "Name"), str(b, "StartTime"), r);
            return "Activity logged";
        });
        s.route("POST", "{language}/Logging/Steps", c -> {
            User u = c.user();
            int steps = (int) dbl(c.body(), "NumberOfSteps");
            if (steps <= 0) throw new Fail(400, "Enter the number of steps");
            if (dbl(c.body(), "LogType") == 3) removeAuto(u, STEPS);
            int total = steps;
            for (JsonObject e : logsOn(u, LocalDate.now(), STEPS)) total += (int) dbl(e.getAsJsonObject("LogResult"), "NumberOfSteps");
            int goal = (int) setting(s, u, "stepsTracker", "NumberOfSteps");
            JsonObject r = new JsonObject();
            r.addProperty("NumberOfSteps", steps);
            r.addProperty("TotalNumberOfSteps", total);
            r.addProperty("TotalNumberOfLeftSteps", Math.max(0, (goal > 0 ? goal : 10000) - total));
            r.addProperty("BurntCalories", Math.round(steps * KCAL_PER_STEP));
            r.addProperty("TotalBurntCalories", Math.round(total * KCAL_PER_STEP));
            r.add("LogType", c.body().get("LogType"));
            addLog(u, STEPS, "Steps", "Steps", null, r);
            return "Steps logged";
        });
        s.route("POST", "{language}/Logging/Water", c -> {
            int cups = (int) dbl(c.body(), "NumberOfCups");
            if (cups <= 0) throw new Fail(400, "Add at least one cup");
            JsonObject r = new JsonObject();
            r.addProperty("NumberOfCups", cups);
            addLog(c.user(), WATER, "Water", "Water", null, r);
            return "Water logged";
        });
        s.route("POST", "{language}/Logging/Feelings", c -> {
            User u = c.user();
            JsonArray ranks = new JsonArray();
            for (JsonElement id : arr(c.body(), "Feelings")) {
                JsonObject found = null;
                for (JsonElement f : s.list("feelings")) {
                    JsonObject rank = byId(f.getAsJsonObject().getAsJsonArray("FeelingRanks"), id.getAsInt());
                    if (rank != null) {
                        found = new JsonObject();
                        found.add("Name", f.getAsJsonObject().get("Name"));
                        found.add("Rank", rank.get("Name"));
                    }
                }
                if (found == null) throw new Fail(404, "Unknown feeling " + id);
                ranks.add(found);
            }
            if (ranks.size() == 0) throw new Fail(400, "Rate at least one feeling");
            JsonObject r = new JsonObject();
            r.add("FeelingRanks", ranks);
            addLog(u, FEELINGS, "Feelings", "Feelings", null, r);
            return "Feelings logged";
        });
        s.route("POST", "{language}/Logging/Sleep", c -> {
            JsonObject b = c.body();
            JsonObject rank = byId(s.list("sleepRanks"), (int) dbl(b, "SleepRankId"));
            if (rank == null) throw new Fail(404, "Unknown sleep rank");
            LocalTime from, to;
            try {
                from = LocalTime.parse(str(b, "StartTime").trim().toUpperCase(), TIME);
                to = LocalTime.parse(str(b, "EndTime").trim().toUpperCase(), TIME);
            } catch (RuntimeException e) {
                throw new Fail(400, "Choose when you went to sleep and woke up");
            }
            long min = Duration.between(from, to).toMinutes();
            if (min <= 0) min += 24 * 60;
            JsonObject r = new JsonObject();
            r.add("StartTime", b.get("StartTime"));
            r.add("EndTime", b.get("EndTime"));
            r.addProperty("HoursOfSleep", String.format("%d:%02d", min / 60, min % 60));
            r.add("SleepRank", rank.get("Name"));
            addLog(c.user(), SLEEP, "Sleep", "Sleep", str(b, "EndTime"), r);
            return "Sleep logged";
        });
        s.route("POST", "{language}/Logging/Measurements", c -> {
            JsonObject r = new JsonObject();
            boolean any = false;
            for (String k : new String[]{"Weight", "Chest", "Belly", "Waist", "Hips", "Arm"}) {
                double v = dbl(c.body(), k);
                any |= v > 0;
                r.addProperty(k, v > 0 ? (v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v)) : "0");
            }
            if (!any) throw new Fail(400, "Enter at least one measurement");
            addLog(c.user(), MEASUREMENTS, "Measurements", "Measurements", null, r);
            return "Measurements logged";
        });
        s.route("POST", "{language}/ActivityLogging/Medication/{token}", c -> {
            JsonObject b = c.body();
            JsonObject m = byId(s.list("medications"), (int) dbl(b, "MedicationId"));
            if (m == null) throw new Fail(404, "Unknown medication");
            if (dbl(b, "Dose") <= 0) throw new Fail(400, "Enter the dose");
            JsonObject r = new JsonObject();
            r.addProperty("Name", str(m, "Name") + " " + str(m, "Strength"));
            r.addProperty("Dose", dbl(b, "Dose"));
            r.add("Date", b.get("Date"));
            r.add("Time", b.get("Time"));
            addLog(c.user(), MEDICATION, "Medication", "Medication", str(b, "Time"), r);
            return "Medication logged";
        });
        s.route("POST", "{language}/ActivityLogging/Insulin/{token}", c -> {
            JsonObject b = c.body();
            JsonObject t = byId(s.list("insulinTypes"), (int) dbl(b, "InsulinType"));
            if (t == null) throw new Fail(404, "Unknown insulin type");
            if (dbl(b, "InsulinDose") <= 0) throw new Fail(400, "Enter the dose");
            JsonObject r = new JsonObject();
            r.add("Type", t.get("Name"));
            r.addProperty("Dose", dbl(b, "InsulinDose"));
            addLog(c.user(), INSULIN, "Insulin", "Insulin", null, r);
            return "Insulin logged";
        });

        s.route("GET", "{language}/Logging/Timeline/{date}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : logsOn(c.user(), BackendServer.day(c.path("date")), 0)) out.add(e);
            return out;
        });
        s.route("POST", "{language}/Logging/Delete", c -> {
            User u = c.user();
            int type = (int) dbl(c.body(), "TypeId"), id = (int) dbl(c.body(), "Id");
            if (!u.logs.removeIf(e -> e.get("TypeId").getAsInt() == type && e.get("Id").getAsInt() == id)) throw new Fail(404, "No such log");
            return "Log deleted";
        });
        s.route("GET", "{language}/Dashboard/GetDailySummary/{date}", c -> dailySummary(s, c.user(), BackendServer.day(c.path("date"))));
        s.route("GET", "{language}/Dashboard/GetDashboardSummary", c -> {
            User u = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("ActivitiesCount", logsOn(u, LocalDate.now(), 0).size());
            o.addProperty("InviteesCount", u.array("invitees").size());
            JsonObject push = u.obj("pushNotification");
            o.addProperty("PushNotificationEnabled", push.has("Enabled") && push.get("Enabled").getAsBoolean());
            o.add("HelpTip", AuthRoutes.subscriptionStatus(u));
            JsonObject today = todaysChallenge(s);
            o.addProperty("DailyChallengeId", today == null || u.obj("dailyChallenges").has(LocalDate.now().format(BackendServer.DAY)) ? 0 : today.get("Id").getAsInt());
            o.addProperty("CallGetLoggingTimelineAPI", true);
            JsonArray articles = s.plans().has("articles") ? s.plans().getAsJsonArray("articles") : new JsonArray(), two = new JsonArray();
            for (int i = 0; articles.size() >= 2 && i < 2; i++) {
                JsonObject a = articles.get(i).getAsJsonObject().deepCopy();
                if (!a.has("Type")) a.add("Type", BackendServer.idText((int) dbl(a, "TypeId"), dbl(a, "TypeId") == 1 ? "Article" : "Video"));
                two.add(a);
            }
            o.add("Articles", two);
            return o;
        });

        s.route("GET", "{language}/DailyChallenges/Get/{daily_challenge_id}", c -> challenge(s, c.path("daily_challenge_id")));
        s.route("POST", "{language}/DailyChallenges/Update/{token}", c -> {
            User u = c.user();
            JsonObject ch = challenge(s, str(c.body(), "Id"));
            if (c.body().has("Completed") && c.body().get("Completed").getAsBoolean()) {
                u.obj("dailyChallenges").add(LocalDate.now().format(BackendServer.DAY), ch.get("Id"));
            }
            return ch;
        });
    }

    private static JsonObject paged(BackendServer s, Call c, String list) {
        if (list.equals("foods")) c.user();
        return BackendServer.paging(s.list(list), "Name", c.path("search"), Integer.parseInt(c.path("size")), Integer.parseInt(c.path("index")));
    }

    private static JsonArray arr(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject brand(BackendServer s, String gtin) {
        for (JsonElement e : s.list("brandFoods")) if (gtin != null && gtin.trim().equals(str(e.getAsJsonObject(), "Gtin"))) return e.getAsJsonObject();
        return null;
    }

    /** An automatic (LogType 3) upload replaces the day's earlier automatic entry of that kind. */
    private static void removeAuto(User u, int type) {
        for (JsonObject e : logsOn(u, LocalDate.now(), type)) if (dbl(e.getAsJsonObject("LogResult"), "LogType") == 3) u.logs.remove(e);
    }

    private static int cupMl(BackendServer s, User u) {
        int ml = (int) setting(s, u, "waterTracker", "CupSize");
        return ml > 0 ? ml : (int) dbl(s.catalogue(), "cupSizeMl");
    }

    /** A user's tracker setting, else the default in plans.json, else 0. Reading stores nothing. */
    private static double setting(BackendServer s, User u, String key, String field) {
        double v = u.data.containsKey(key) ? dbl(u.obj(key), field) : 0;
        return v > 0 || !s.plans().has(key) ? v : dbl(s.plans().getAsJsonObject(key), field);
    }

    static double dailyCalories(BackendServer s, User u) {
        JsonObject p = u.obj("profile").getAsJsonObject("Program");
        JsonObject program = p == null ? null : AuthRoutes.program(s, (int) dbl(p, "Id"));
        double kcal = program == null ? 0 : dbl(program, "Calories");
        return kcal > 0 ? kcal : 2000;
    }

    private static JsonObject dailySummary(BackendServer s, User u, LocalDate date) {
        List<JsonObject> logs = logsOn(u, date, 0);
        double eaten = 0, carbs = 0, protein = 0, fat = 0, burnt = 0;
        int water = 0;
        for (JsonObject e : logs) {
            JsonObject r = e.getAsJsonObject("LogResult");
            int type = e.get("TypeId").getAsInt();
            if (type == FOOD) { eaten += dbl(r, "Calories"); carbs += dbl(r, "Carbs"); protein += dbl(r, "Protein"); fat += dbl(r, "Fat"); }
            burnt += dbl(r, "BurntCalories");
            if (type == WATER) water += (int) dbl(r, "NumberOfCups");
        }
        int total = (int) dailyCalories(s, u), totalWater = (int) setting(s, u, "waterTracker", "NumberOfCups");
        int remaining = (int) Math.round(total - eaten + burnt);
        JsonObject o = new JsonObject();
        o.addProperty("TotalCalories", total);
        o.addProperty("ConsumedCalories", Math.round(eaten));
        o.addProperty("CaloriesCount", Math.round(eaten));
        o.addProperty("BurnedCalories", Math.round(burnt));
        o.addProperty("RemainingCalories", remaining);
        o.addProperty("TotalCarbs", Math.round(total * 0.5 / 4));
        o.addProperty("ConsumedCarbs", Math.round(carbs));
        o.addProperty("CarbsCount", Math.round(carbs));
        o.addProperty("TotalProtein", Math.round(total * 0.25 / 4));
        o.addProperty("ConsumedProtein", Math.round(protein));
        o.addProperty("ProteinCount", Math.round(protein));
        o.addProperty("TotalFat", Math.round(total * 0.25 / 9));
        o.addProperty("ConsumedFat", Math.round(fat));
        o.addProperty("FatCount", Math.round(fat));
        o.addProperty("TotalWater", totalWater);
        o.addProperty("ConsumedWater", water);
        o.addProperty("Flag", eaten > 0 && remaining >= 0 && water >= totalWater);
        return o;
    }

    private static JsonObject todaysChallenge(BackendServer s) {
        JsonArray all = s.list("dailyChallenges");
        return all.size() == 0 ? null : all.get(LocalDate.now().getDayOfYear() % all.size()).getAsJsonObject();
    }

    private static JsonObject challenge(BackendServer s, String id) {
        JsonObject ch = null;
        try { ch = byId(s.list("dailyChallenges"), Integer.parseInt(id.trim())); } catch (RuntimeException ignored) { }
        if (ch == null) throw new Fail(404, "No such challenge");
        return ch;
    }
}
