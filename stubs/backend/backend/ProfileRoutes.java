// Stand-in for the app's server (can't be had here): subscription, profile, settings and body-analysis endpoints over plans.json and each user's stored data.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.DAY;
import static backend.PlanRoutes.bodyInt;
import static backend.PlanRoutes.find;
import static backend.PlanRoutes.cat;
import static backend.PlanRoutes.contains;
import static backend.PlanRoutes.num;
import static backend.PlanRoutes.pick;
import static backend.BackendServer.str;

final class ProfileRoutes {
    private static final int BODY_ANALYSIS = 4;

    private ProfileRoutes() { }

    static void register(BackendServer s) {
        subscriptions(s);
        profile(s);
        choices(s);
        body(s);
    }

    // ---- generic handlers ----

    /** The catalogue list, each item marked IsSelected when the user chose its id (only the chosen ones if onlyChosen). */
    static JsonArray marked(JsonArray all, JsonArray chosen, boolean onlyChosen) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            boolean on = contains(chosen, num(o, "Id"));
            o.addProperty("IsSelected", on);
            if (on || !onlyChosen) out.add(o);
        }
        return out;
    }

    private static Handler listing(BackendServer s, String list, String key, boolean onlyChosen) {
        return c -> marked(cat(s, list), c.user().array(key), onlyChosen);
    }

    /** Keeps the ids the app sent under field (one id or a list), each checked against the catalogue list. */
    private static Handler choose(BackendServer s, String list, String key, String field) {
        return c -> {
            User u = c.user();
            JsonElement sent = c.body().get(field);
            if (sent == null || sent.isJsonNull()) throw new Fail(400, "Missing " + field);
            JsonArray ids = new JsonArray();
            for (JsonElement id : sent.isJsonArray() ? sent.getAsJsonArray() : single(sent)) ids.add(num(find(all(s, list), id.getAsInt()), "Id"));
            u.data.put(key, ids);
            return "Saved";
        };
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A catalogue list with nested groups (allergies) flattened. */
    private static JsonArray all(BackendServer s, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat(s, list)) {
            JsonElement inner = e.getAsJsonObject().get("Allergies");
            if (inner != null) out.addAll(inner.getAsJsonArray()); else out.add(e);
        }
        return out;
    }

    /** The user's stored object under key, else the data file's default. */
    private static Handler saved(BackendServer s, String key) {
        return c -> {
            JsonElement e = c.user().data.get(key);
            return e != null ? e : s.plans().get(key);
        };
    }

    /** Stores the listed fields (each a positive number) under key and returns what is stored. */
    private static Handler save(String key, String... fields) {
        return c -> {
            User u = c.user();
            JsonObject o = pick(c.body(), fields);
            for (String f : fields) if (!o.has(f) || o.get(f).getAsDouble() <= 0) throw new Fail(400, f + " must be greater than zero");
            u.data.put(key, o);
            return o;
        };
    }

    private static String names(JsonArray all, JsonArray ids, String sep) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : all) if (contains(ids, num(e.getAsJsonObject(), "Id"))) out.add(e.getAsJsonObject().get("Name").getAsString());
        return String.join(sep, out);
    }

    private static String lang(Call c) {
        JsonElement l = c.user().data.get("language");
        return l != null ? l.getAsString() : String.valueOf(c.language()).toLowerCase(Locale.ROOT);
    }

    private static String text(BackendServer s, String key, String language) {
        JsonObject g = s.plans().getAsJsonObject("texts").getAsJsonObject(key);
        return (g.has(language) ? g.get(language) : g.get("en")).getAsString();
    }

    // ---- subscriptions ----

    private static JsonObject promo(BackendServer s, String code) {
        if (code == null || code.trim().isEmpty()) return null;
        for (JsonElement p : cat(s, "promoCodes")) if (str(p.getAsJsonObject(), "Code").equalsIgnoreCase(code.trim())) return p.getAsJsonObject();
        throw new Fail(400, "The promo code is not valid");
    }

    private static JsonArray types(BackendServer s, String country) {
        JsonArray out = new JsonArray();
        for (String want : new String[]{String.valueOf(country).toUpperCase(Locale.ROOT), "*"}) {
            for (JsonElement t : cat(s, "subscriptionTypes")) {
                if (str(t.getAsJsonObject(), "Country").equals(want)) out.add(pick(t.getAsJsonObject(), "Id", "ProductId", "Duration", "Description", "Spotlight"));
            }
            if (out.size() > 0) break;
        }
        return out;
    }

    private static void subscriptions(BackendServer s) {
        s.route("GET", "{language}/Subscriptions/GetFeatures", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement f : cat(s, "features")) out.add(pick(f.getAsJsonObject(), "Id", "Title", "Description", "ImageUrl"));
            return out;
        });
        s.route("GET", "{language}/Addresses/GetAddress/{token}", c -> {
            JsonElement a = c.user().data.get("address");
            if (a == null) return new JsonObject();
            JsonObject o = a.getAsJsonObject().deepCopy(), country = new JsonObject();
            country.add("Id", o.get("CountryId"));
            for (JsonElement k : s.list("countries")) {
                if (num(k.getAsJsonObject(), "Id") == num(o, "CountryId")) country.add("Text", k.getAsJsonObject().get("Name"));
            }
            o.add("Country", country);
            return o;
        });
        s.route("POST", "{language}/Addresses/UpdateAddress/{token}", c -> {
            User u = c.user();
            JsonObject a = pick(c.body(), "CountryId", "CityId", "CityName", "AreaCode", "Mobile", "AddressLine1", "AddressLine2", "Latitude", "Longitude");
            for (String f : new String[]{"AddressLine1", "Mobile"}) if (str(a, f) == null || str(a, f).trim().isEmpty()) throw new Fail(400, f + " is required");
            if (num(a, "CountryId") <= 0) throw new Fail(400, "Select a country");
            u.data.put("address", a);
            return "Address saved";
        });
        s.route("GET", "{language}/Subscriptions/GetTypes/{countryCode}", c -> {
            c.user();
            return types(s, c.path("countryCode"));
        });
        s.route("GET", "{language}/Subscriptions/GetPromoStatus", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("IsEnabled", !c.user().paid && cat(s, "promoCodes").size() > 0);
            return o;
        });
        s.route("POST", "{language}/Subscriptions/GetTypesDiscount/{countryCode}", c -> {
            c.user();
            JsonObject p = promo(s, str(c.body(), "PromoCode"));
            if (p == null) throw new Fail(400, "Enter a promo code");
            JsonArray out = types(s, c.path("countryCode"));
            for (JsonElement t : out) {
                JsonObject o = t.getAsJsonObject();
                o.addProperty("DiscountProductId", str(o, "ProductId") + "_off" + num(p, "Percentage"));
            }
            return out;
        });
        s.route("POST", "{language}/Subscriptions/CreateTransaction", c -> {
            User u = c.user();
            JsonObject type = find(cat(s, "subscriptionTypes"), bodyInt(c, "SubscriptionId")), p = promo(s, str(c.body(), "PromoCode"));
            JsonArray all = u.array("transactions");
            JsonObject t = new JsonObject();
            t.addProperty("TransactionId", u.id + "-" + (all.size() + 1));
            t.addProperty("TransactionAmount", num(type, "Price") * (100 - (p == null ? 0 : num(p, "Percentage"))) / 100);
            t.add("SubscriptionId", type.get("Id"));
            all.add(t);
            return pick(t, "TransactionId", "TransactionAmount");
        });
        s.route("POST", "{language}/Subscriptions/Subscribe", c -> {
            User u = c.user();
            JsonObject b = c.body(), t = null;
            for (JsonElement e : u.array("transactions")) if (e.getAsJsonObject().get("TransactionId").getAsString().equals(str(b, "TransactionId"))) t = e.getAsJsonObject();
            if (t == null) throw new Fail(404, "Unknown transaction");
            if (str(b, "PurchaseToken") == null) throw new Fail(400, "Missing purchase token");
            JsonObject rec = pick(b, "TransactionId", "PurchaseToken", "Source", "MealPlanId", "WorkoutPlanId");
            rec.addProperty("Date", LocalDate.now().format(DAY));
            u.array("subscriptions").add(rec);
            if (str(b, "WorkoutPlanId") != null) u.data.put("workoutPlan", find(cat(s, "workoutPlans"), str(b, "WorkoutPlanId")).get("Id"));
            return pick(t, "TransactionId", "TransactionAmount");
        });
    }

    // ---- profile and settings ----

    private static JsonArray languages(BackendServer s, String current) {
        JsonArray out = new JsonArray();
        for (JsonElement l : cat(s, "languages")) {
            JsonObject o = l.getAsJsonObject().deepCopy();
            o.addProperty("IsSelected", str(o, "Prefix").equalsIgnoreCase(current));
            out.add(o);
        }
        return out;
    }

    private static JsonObject article(BackendServer s, JsonElement a, int row) {
        JsonObject o = pick(a.getAsJsonObject(), "Id", "Headline", "MainTag", "Time", "ImageUrl", "Description", "VideoUrl");
        o.addProperty("RowId", row);
        o.add("Type", find(cat(s, "articleTypes"), num(a.getAsJsonObject(), "TypeId")).deepCopy());
        o.add("Category", pick(find(cat(s, "categories"), str(a.getAsJsonObject(), "CategoryId")), "Id", "Name", "ImageUrl"));
        return o;
    }

    private static void profile(BackendServer s) {
        s.route("POST", "{language}/Profile/UpdatePersonalInformation", c -> {
            User u = c.user();
            JsonObject b = c.body();
            if (str(b, "FullName") == null || str(b, "FullName").trim().isEmpty()) throw new Fail(400, "Full name is required");
            if (num(b, "StartingHeight") <= 0 || num(b, "StartingWeight") <= 0) throw new Fail(400, "Height and weight must be greater than zero");
            JsonObject p = u.obj("profile");
            u.name = str(b, "FullName").trim();
            p.addProperty("FullName", u.name);
            int gender = num(b, "Gender");
            p.add("Gender", BackendServer.idText(gender, gender == 1 ? "Male" : gender == 2 ? "Female" : ""));
            for (String k : new String[]{"Birthdate", "StartingHeight", "StartingWeight"}) if (b.has(k)) p.add(k, b.get(k));
            return "Profile updated";
        });
        s.route("POST", "{language}/Profile/UploadProfilePicture", c -> {
            User u = c.user();
            String img = str(c.body(), "Base64Image");
            if (img == null || img.isEmpty()) throw new Fail(400, "No image");
            JsonObject o = new JsonObject();
            o.addProperty("ProfileImageUrl", "data:image/jpeg;base64," + img.replaceAll("\\s", ""));
            u.obj("profile").add("ProfileImageUrl", o.get("ProfileImageUrl"));
            return o;
        });
        s.route("POST", "{language}/Profile/ChangePassword", c -> {
            User u = c.user();
            String old = str(c.body(), "OldPassword"), now = str(c.body(), "NewPassword");
            if (old == null || !old.equals(u.password)) throw new Fail(400, "The current password is wrong");
            if (now == null || now.length() < 6) throw new Fail(400, "The new password must have at least 6 characters");
            u.password = now;
            s.endSession(c.token());
            JsonObject t = new JsonObject();
            t.addProperty("Token", s.newSession(u, c.device()));
            return t;
        });
        s.route("GET", "{language}/FoodPreferences/GetSpecialDietaryNeeds", c -> {
            JsonArray chosen = c.user().array("dietary");
            return marked(cat(s, "dietary"), chosen.size() > 0 ? chosen : single(new JsonPrimitive(1)), false);
        });
        s.route("POST", "{language}/FoodPreferences/UpdateSpecialDietaryNeeds", choose(s, "dietary", "dietary", "Id"));
        s.route("GET", "{language}/Profile/GetPrograms", c -> marked(programs(s), single(new JsonPrimitive(programId(c.user()))), false));
        s.route("POST", "{language}/Profile/UpdatePrograms", c -> {
            JsonObject p = find(programs(s), bodyInt(c, "Id", "ProgramId"));
            c.user().obj("profile").add("Program", BackendServer.idText(num(p, "Id"), str(p, "Name")));
            return "Program updated";
        });
        s.route("GET", "{language}/GeneralSettings/GetLanguages", c -> languages(s, lang(c)));
        s.route("POST", "{language}/GeneralSettings/UpdateLanguages", c -> {
            User u = c.user();
            String prefix = str(find(cat(s, "languages"), bodyInt(c, "Id", "LanguageId")), "Prefix").toLowerCase(Locale.ROOT);
            u.data.put("language", new JsonPrimitive(prefix));
            return languages(s, prefix);
        });
        s.route("GET", "{language}/LegalAgreements/TermsOfServices", c -> legal(s, "terms", c));
        s.route("GET", "{language}/LegalAgreements/PrivacyPolicy", c -> legal(s, "privacy", c));
        s.route("GET", "{language}/Articles/GetAll/{size}/{index}", c -> {
            c.user();
            JsonArray all = new JsonArray();
            for (JsonElement a : cat(s, "articles")) all.add(article(s, a, all.size() + 1));
            return BackendServer.paging(all, "Headline", "", PlanRoutes.pathInt(c, "size"), PlanRoutes.pathInt(c, "index"));
        });
        s.route("GET", "{language}/Articles/GetById/{articleId}", c -> {
            c.user();
            JsonObject a = find(cat(s, "articles"), PlanRoutes.pathInt(c, "articleId"));
            return article(s, a, 1);
        });
        s.route("GET", "{language}/GeneralSettings/GetMealsReminders", c -> {
            JsonArray mine = c.user().array("mealReminders"), out = new JsonArray();
            for (JsonElement m : cat(s, "dailyMeals")) {
                JsonObject o = m.getAsJsonObject().deepCopy();
                o.addProperty("IsSelected", false);
                for (JsonElement r : mine) {
                    if (num(r.getAsJsonObject(), "Id") == num(o, "Id")) {
                        o.addProperty("IsSelected", true);
                        o.add("EatingTime", r.getAsJsonObject().get("EatingTime"));
                    }
                }
                out.add(o);
            }
            return out;
        });
        s.route("POST", "{language}/GeneralSettings/UpdateMealsReminders", c -> {
            User u = c.user();
            JsonElement sent = c.body().get("MealsReminders");
            if (sent == null || !sent.isJsonArray()) throw new Fail(400, "Missing MealsReminders");
            JsonArray keep = new JsonArray();
            for (JsonElement r : sent.getAsJsonArray()) {
                JsonObject o = pick(r.getAsJsonObject(), "Id", "EatingTime");
                find(cat(s, "dailyMeals"), num(o, "Id"));
                if (str(o, "EatingTime") == null) throw new Fail(400, "Missing EatingTime");
                keep.add(o);
            }
            u.data.put("mealReminders", keep);
            return "Reminders saved";
        });
        s.route("GET", "{language}/GeneralSettings/GetWaterTracker", saved(s, "waterTracker"));
        s.route("POST", "{language}/GeneralSettings/UpdateWaterTracker", save("waterTracker", "CupSize", "NumberOfCups"));
        s.route("GET", "{language}/GeneralSettings/GetStepsTracker", saved(s, "stepsTracker"));
        s.route("POST", "{language}/GeneralSettings/UpdateStepsTracker", save("stepsTracker", "NumberOfSteps"));
        s.route("POST", "{language}/GeneralSettings/UpdateAutoTracking", c -> {
            User u = c.user();
            JsonObject app = find(s.list("healthApps"), bodyInt(c, "HealthAppId"));
            boolean on = c.body().has("IsActive") && c.body().get("IsActive").getAsBoolean();
            u.obj("autoTracking").addProperty(str(app, "Id"), on);
            if (str(c.body(), "UniqueId") != null) u.obj("autoTrackingIds").add(str(app, "Id"), c.body().get("UniqueId"));
            return str(app, "Name") + (on ? " connected" : " disconnected");
        });
        s.route("GET", "{language}/Profile/GetPromotionalCode/{token}", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("PromotionalCode", inviteCode(c.user()));
            return o;
        });
        s.route("GET", "{language}/Profile/InviteFriendsWhatsApp/{token}", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("Message", String.format(text(s, "invite", lang(c)), inviteCode(c.user())));
            return o;
        });
        s.route("POST", "{language}/Profile/InviteFriends/{token}", c -> {
            User u = c.user();
            JsonElement f = c.body().get("Friends");
            if (f == null || !f.isJsonArray() || f.getAsJsonArray().size() == 0) throw new Fail(400, "Choose at least one friend");
            for (JsonElement e : f.getAsJsonArray()) u.array("invites").add(pick(e.getAsJsonObject(), "Name", "Email"));
            return f.getAsJsonArray().size() + " invitations sent";
        });
        s.route("POST", "{language}/Profile/UpdateDiabetes/{token}", c -> {
            JsonObject d = pick(c.body(), "DiabetesType", "GlucoseLevel", "MedicationType", "GlucoseValue");
            for (String[] k : new String[][]{{"diabetesTypes", "DiabetesType"}, {"glucoseLevels", "GlucoseLevel"}, {"medicationTypes", "MedicationType"}}) if (num(d, k[1]) != 0) find(s.list(k[0]), num(d, k[1]));
            c.user().data.put("diabetes", d);
            return "Saved";
        });
        s.route("POST", "{language}/Profile/GetPersonalInformation", c -> settingsSummary(s, c));
    }

    /** Every program of the core catalogue's program groups. */
    private static JsonArray programs(BackendServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement g : s.list("programs")) for (JsonElement p : g.getAsJsonObject().getAsJsonArray("Programs")) out.add(pick(p.getAsJsonObject(), "Id", "Name"));
        return out;
    }

    private static int programId(User u) {
        JsonObject p = u.obj("profile").getAsJsonObject("Program");
        return p == null ? 0 : num(p, "Id");
    }

    private static JsonObject legal(BackendServer s, String key, Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("Content", text(s, key, String.valueOf(c.language()).toLowerCase(Locale.ROOT)));
        return o;
    }

    private static String inviteCode(User u) {
        return "LC" + Integer.toString(46656 + u.id * 7919, 36).toUpperCase(Locale.ROOT);
    }

    /** The older settings screen's summary, one line per setting, from what the user stored. */
    private static JsonObject settingsSummary(BackendServer s, Call c) {
        User u = c.user();
        JsonObject o = new JsonObject(), subs = new JsonObject();
        o.addProperty("PersonalInformation", str(u.obj("profile"), "FullName"));
        JsonElement d = u.data.get("diabetes");
        List<String> diabetes = new ArrayList<>();
        if (d != null) {
            JsonObject o2 = d.getAsJsonObject();
            diabetes.add(names(s.list("diabetesTypes"), single(o2.get("DiabetesType")), ""));
            diabetes.add(names(s.list("medicationTypes"), single(o2.get("MedicationType")), ""));
            diabetes.add(names(s.list("glucoseLevels"), single(o2.get("GlucoseLevel")), ""));
            if (num(o2, "GlucoseValue") > 0) diabetes.add(String.valueOf(num(o2, "GlucoseValue")));
            diabetes.removeIf(String::isEmpty);
        }
        o.addProperty("Diabetes", String.join(", ", diabetes));
        JsonObject program = new JsonObject();
        program.addProperty("Id", programId(u));
        for (JsonElement p : programs(s)) if (num(p.getAsJsonObject(), "Id") == programId(u)) program.add("Text", p.getAsJsonObject().get("Name"));
        o.add("Programs", program);
        JsonElement device = u.data.get("pairedDevice");
        o.addProperty("PairDevices", device == null ? "" : device.getAsString());
        subs.addProperty("Id", u.paid ? 2 : 1);
        subs.addProperty("Text", u.paid ? "Active" : "Free");
        o.add("Subscriptions", subs);
        o.addProperty("ProblemAreas", names(cat(s, "problemAreas"), u.array("problemAreas"), "<br>"));
        o.addProperty("Allergies", names(all(s, "allergies"), u.array("allergies"), ", "));
        o.addProperty("SpecialDietaryNeeds", names(cat(s, "dietary"), u.array("dietary"), ", "));
        o.addProperty("Tastes", names(cat(s, "tastes"), u.array("tastes"), ", "));
        o.addProperty("SmokingAndAlcohol", names(cat(s, "smokingAlcohol"), u.array("smokingAlcohol"), ", "));
        JsonArray reminders = new JsonArray();
        for (JsonElement r : u.array("mealReminders")) reminders.add(r.getAsJsonObject().get("Id"));
        o.addProperty("DailyMeals", names(cat(s, "dailyMeals"), reminders, ", "));
        o.addProperty("MeasurementUnits", names(cat(s, "measurementUnits"), u.array("measurementUnits"), ", "));
        JsonObject push = u.obj("pushNotification");
        o.addProperty("PushNotifications", !push.has("Enabled") || push.get("Enabled").getAsBoolean() ? "Enabled" : "Disabled");
        o.addProperty("ReportsSchedule", names(cat(s, "reportsSchedule"), u.array("reportsSchedule"), ", "));
        JsonElement a = u.data.get("address");
        o.addProperty("Address", a == null ? "" : str(a.getAsJsonObject(), "AddressLine1"));
        for (JsonElement l : languages(s, lang(c))) if (l.getAsJsonObject().get("IsSelected").getAsBoolean()) o.add("Language", l.getAsJsonObject().get("Name"));
        return o;
    }

    private static void choices(BackendServer s) {
        String[][] lists = {
                {"ProblemAreas", "problemAreas", "ProblemAreas"},
                {"ReportsSchedule", "reportsSchedule", "ReportsSchedule"},
                {"MeasurementUnits", "measurementUnits", "Id"},
                {"SmokingAlcohol", "smokingAlcohol", "SmokingAlcohols"},
                {"Tastes", "tastes", "Tastes"},
                {"Allergies", "allergies", "Allergies"}};
        for (String[] l : lists) s.route("POST", "{language}/Profile/Update" + l[0] + "/{token}", choose(s, l[1], l[1], l[2]));
        s.route("GET", "{language}/Profile/GetProblemAreas/{token}", listing(s, "problemAreas", "problemAreas", true));
        s.route("GET", "{language}/Profile/GetReportsSchedule/{token}", listing(s, "reportsSchedule", "reportsSchedule", false));
        s.route("GET", "{language}/Profile/GetMeasurementUnits/{token}", listing(s, "measurementUnits", "measurementUnits", false));
        s.route("GET", "{language}/Profile/GetSmokingAlcohol/{token}", listing(s, "smokingAlcohol", "smokingAlcohol", false));
        s.route("GET", "{language}/Profile/GetAllTastes/{token}", listing(s, "tastes", "tastes", false));
        s.route("GET", "{language}/Profile/GetSelectedTastes/{token}", listing(s, "tastes", "tastes", true));
        s.route("GET", "{language}/Profile/GetAllergies/{token}", c -> {
            JsonArray mine = c.user().array("allergies"), out = new JsonArray();
            for (JsonElement g : cat(s, "allergies")) {
                JsonObject o = pick(g.getAsJsonObject(), "Id", "Name");
                o.add("Allergies", marked(g.getAsJsonObject().getAsJsonArray("Allergies"), mine, false));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "{language}/ProblemAreas/GetAll", c -> cat(s, "problemAreas"));
    }

    // ---- body analysis and scale ----

    private static void body(BackendServer s) {
        s.route("GET", "{language}/Profile/GetLastBodyAnalysis", c -> {
            User u = c.user();
            JsonArray all = u.array("bodyAnalysis");
            JsonObject last = all.size() == 0 ? new JsonObject() : all.get(all.size() - 1).getAsJsonObject(), o = new JsonObject();
            o.addProperty("TargetWeight", AuthRoutes.userData(s, u).get("TargetWeight").getAsDouble());
            o.addProperty("LastWeight", last.has("Weight") ? last.get("Weight").getAsDouble() : 0);
            o.addProperty("LastBodyFat", last.has("BodyFat") ? last.get("BodyFat").getAsDouble() : 0);
            o.addProperty("LastBMI", last.has("BMI") ? last.get("BMI").getAsDouble() : 0);
            return o;
        });
        s.route("POST", "{language}/Logging/BodyAnalysis", c -> {
            User u = c.user();
            JsonObject m = c.body().deepCopy();
            if (!m.has("Weight") || m.get("Weight").getAsDouble() <= 0) throw new Fail(400, "Weight must be greater than zero");
            if (num(m, "BodyType") != 0) find(cat(s, "bodyTypes"), num(m, "BodyType"));
            m.addProperty("Date", LocalDate.now().format(DAY));
            u.array("bodyAnalysis").add(m);
            BackendServer.addLog(u, BODY_ANALYSIS, "Body analysis", "Body analysis", null, m.deepCopy());
            return "Body analysis saved";
        });
        s.route("GET", "{language}/BodyTypes/GetAll", c -> {
            c.user();
            return cat(s, "bodyTypes");
        });
        s.route("POST", "{language}/Profile/UpdatePairedDevice", c -> {
            User u = c.user();
            String mac = str(c.body(), "MacAddress");
            if (mac == null || mac.trim().isEmpty()) throw new Fail(400, "Missing MacAddress");
            u.data.put("pairedDevice", new JsonPrimitive(mac.trim()));
            JsonObject d = new JsonObject();
            d.addProperty("Id", 1);
            d.addProperty("Name", mac.trim());
            d.addProperty("Text", mac.trim());
            d.addProperty("IsSelected", true);
            return single(d);
        });
    }
}
