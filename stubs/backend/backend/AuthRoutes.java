// Stand-in for the app's server (can't be had here): accounts, sessions, onboarding lists, profile summary, notifications.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.regex.Pattern;

import static backend.BackendServer.dbl;
import static backend.BackendServer.idText;
import static backend.BackendServer.str;

final class AuthRoutes {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register(BackendServer s) {
        s.route("POST", "{language}/Subscribers/Create", c -> {
            JsonObject b = c.body();
            String email = str(b, "Email"), password = str(b, "Password"), name = str(b, "FullName");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) throw new Fail(400, "Please enter a valid e-mail address");
            if (name == null || name.trim().isEmpty()) throw new Fail(400, "Please enter your full name");
            if (password == null || password.length() < 8) throw new Fail(400, "The password must have at least 8 characters");
            if (s.userByEmail(email) != null) throw new Fail(409, "This e-mail is already registered");
            return signUp(s, s.createUser(email, password, name.trim(), null), b);
        });
        s.route("POST", "{language}/Subscribers/FacebookCreate", c -> {
            JsonObject b = c.body();
            String fb = str(b, "AccessToken"), name = str(b, "FullName");
            if (fb == null || fb.isEmpty()) throw new Fail(400, "Facebook sign-in failed");
            if (name == null || name.trim().isEmpty()) throw new Fail(400, "Please enter your full name");
            if (s.userByFacebook(fb) != null) throw new Fail(409, "This Facebook account is already registered");
            return signUp(s, s.createUser(null, null, name.trim(), fb), b);
        });
        s.route("POST", "{language}/Subscribers/Login", c -> {
            JsonObject b = c.body();
            User u = s.userByEmail(str(b, "Email"));
            if (u == null || u.password == null || !u.password.equals(str(b, "Password"))) throw new Fail(400, "Incorrect e-mail or password");
            return token(s.newSession(u, device(b)));
        });
        s.route("POST", "{language}/Subscribers/FacebookLogin", c -> {
            User u = s.userByFacebook(str(c.body(), "AccessToken"));
            if (u == null) throw new Fail(404, "No account is linked to this Facebook user, please sign up first");
            return token(s.newSession(u, device(c.body())));
        });
        s.route("POST", "{language}/Subscribers/ValidateToken", c -> {
            String t = str(c.body(), "Value");
            if (s.userForToken(t) == null) throw new Fail(401, "Your session has expired, please sign in again");
            return token(t);
        });
        s.route("POST", "{language}/Subscribers/Logout", c -> {
            if (!s.endSession(str(c.body(), "Token"))) throw new Fail(401, "You are not signed in");
            return null;
        });
        s.route("POST", "{language}/Subscribers/ForgetPassword", c -> mailCode(s, c));
        s.route("POST", "{language}/Subscribers/ResendForgetPassword", c -> mailCode(s, c));
        s.route("POST", "{language}/Subscribers/ValidateForgetPasswordToken", c -> {
            String code = str(c.body(), "Value");
            if (code == null || !s.mailedCodes.containsValue(code.trim())) throw new Fail(400, "The code is not valid");
            return token(code.trim());
        });
        s.route("POST", "{language}/Subscribers/ChangePassword", c -> {
            JsonObject b = c.body();
            String email = str(b, "Email"), code = str(b, "Token"), password = str(b, "Password");
            User u = s.userByEmail(email);
            if (u == null || code == null || !code.trim().equals(s.lastMailedCode(email))) throw new Fail(400, "The code is not valid");
            if (password == null || password.length() < 6) throw new Fail(400, "The password is too short");
            u.password = password;
            s.mailedCodes.remove(email.trim().toLowerCase());
            return null;
        });
        s.route("POST", "{language}/Subscribers/ResendActivationEmail", c -> {
            if (s.userByEmail(str(c.body(), "Email")) == null) throw new Fail(404, "No account uses this e-mail");
            return "The activation e-mail has been sent";
        });

        s.route("POST", "{language}/Profile/UpdateDeviceInformation", c -> {
            c.user().data.put("device", c.body());
            return "Device information updated";
        });
        s.route("POST", "{language}/Profile/UpdatePushNotification/{token}", c -> {
            c.user().data.put("pushNotification", c.body());
            return c.body().has("Enabled") && c.body().get("Enabled").getAsBoolean() ? "Notifications enabled" : "Notifications disabled";
        });
        s.route("POST", "{language}/Versions/Validate", c -> {
            String min = str(s.catalogue(), "minimumAppVersion"), got = str(c.body(), "AppVersion");
            boolean ok = min == null || (got != null && compareVersions(got, min) >= 0);
            JsonObject o = new JsonObject();
            o.addProperty("Title", ok ? "" : "Update required");
            o.addProperty("Description", ok ? "" : "Please update the app to version " + min + " or later");
            o.addProperty("IsSupported", ok);
            return o;
        });
        s.route("GET", "{language}/Dashboard/GetSubscriptionStatus", c -> subscriptionStatus(c.user()));

        for (String[] l : new String[][]{{"Countries/GetAll", "countries"}, {"DiabetesTypes/GetAll", "diabetesTypes"},
                {"InsulinTypes/GetAll", "insulinTypes"}, {"MedicationTypes/GetAll", "medicationTypes"},
                {"GlucoseLevels/GetAll", "glucoseLevels"}, {"Programs/GetAll", "programs"}}) {
            s.route("GET", "{language}/" + l[0], c -> s.list(l[1]));
        }
        s.route("GET", "{language}/Cities/GetAllByCountryId/{countryID}", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("cities")) if (str(e.getAsJsonObject(), "CountryId").equals(c.path("countryID"))) out.add(e);
            return out;
        });

        s.route("GET", "{language}/Profile/GetPersonalInformation", c -> userData(s, c.user()));
        s.route("GET", "{language}/GeneralSettings/GetAutoTracking", c -> {
            JsonObject active = c.user().obj("autoTracking");
            JsonArray out = s.list("healthApps");
            for (JsonElement e : out) {
                String id = str(e.getAsJsonObject(), "Id");
                e.getAsJsonObject().addProperty("IsActive", active.has(id) && active.get(id).getAsBoolean());
            }
            return out;
        });
        s.route("GET", "{language}/Rating/Get/{token}/{device_token}", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("IsSubmitted", c.user().data.containsKey("rating"));
            return o;
        });
        s.route("POST", "{language}/Rating/Update/{token}/{device_token}", c -> {
            c.user().data.put("rating", c.body());
            return "Thank you for rating the app";
        });

        s.route("GET", "{language}/Notifications/GetAll/{size}/{index}/{token}/{device_token}", c ->
                BackendServer.paging(c.user().array("notifications"), "Title", "", Integer.parseInt(c.path("size")), Integer.parseInt(c.path("index"))));
        s.route("POST", "{language}/Notifications/MarkNotification/{token}", c -> {
            JsonObject n = BackendServer.byId(c.user().array("notifications"), (int) dbl(c.body(), "Id"));
            if (n == null) throw new Fail(404, "No such notification");
            n.addProperty("IsRead", !c.body().has("IsRead") || c.body().get("IsRead").getAsBoolean());
            return "Notification updated";
        });
    }

    private static String device(JsonObject body) {
        JsonElement d = body.get("Device");
        return d != null && d.isJsonObject() ? str(d.getAsJsonObject(), "DeviceToken") : null;
    }

    private static JsonObject token(String t) {
        JsonObject o = new JsonObject();
        o.addProperty("Token", t);
        return o;
    }

    private static Object mailCode(BackendServer s, Call c) {
        String email = str(c.body(), "Email");
        if (s.userByEmail(email) == null || s.userByEmail(email).email == null) throw new Fail(404, "No account uses this e-mail");
        s.newMailedCode(email);
        return null;
    }

    /** Keeps the onboarding answers as the profile (UserDataModel names), greets the user, opens a session. */
    private static JsonObject signUp(BackendServer s, User u, JsonObject b) {
        JsonObject p = u.obj("profile");
        p.addProperty("Id", u.id);
        p.addProperty("FullName", u.name);
        p.addProperty("Email", u.email);
        int gender = (int) dbl(b, "Gender");
        p.add("Gender", idText(gender, gender == 1 ? "Male" : gender == 2 ? "Female" : ""));
        p.addProperty("Birthdate", str(b, "Birthdate"));
        p.addProperty("StartingHeight", (int) dbl(b, "StartingHeight"));
        p.addProperty("StartingWeight", (int) dbl(b, "StartingWeight"));
        int program = (int) dbl(b, "ProgramId");
        JsonObject pr = program(s, program);
        p.add("Program", idText(program, pr == null ? "" : str(pr, "Name")));
        int country = (int) dbl(b, "CountryId");
        JsonObject co = BackendServer.byId(s.list("countries"), country);
        p.add("Country", idText(country, co == null ? "" : str(co, "Name")));
        p.addProperty("ProfileImageUrl", "");
        if (b.has("ProblemAreas")) u.data.put("problemAreas", b.get("ProblemAreas"));
        if (b.has("Diabetes")) u.data.put("diabetes", b.get("Diabetes"));
        JsonObject n = new JsonObject();
        n.addProperty("Id", 1);
        n.addProperty("TypeId", 3);
        n.addProperty("Title", "Welcome to LowCal");
        n.addProperty("Body", "Hello " + u.name + ", start by logging your first meal.");
        n.addProperty("IsRead", false);
        u.array("notifications").add(n);
        return token(s.newSession(u, device(b)));
    }

    /** The program with this id among the catalogue's program groups. */
    static JsonObject program(BackendServer s, int id) {
        for (JsonElement g : s.list("programs")) {
            JsonObject p = BackendServer.byId(g.getAsJsonObject().getAsJsonArray("Programs"), id);
            if (p != null) return p;
        }
        return null;
    }

    static JsonObject subscriptionStatus(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("Title", u.paid ? "You are a member" : "Become a member");
        o.addProperty("Description", u.paid ? "All plans, recipes and workouts are open to you" : "Subscribe to get meal plans and workouts made for you");
        o.add("SubscriptionStatus", idText(u.paid ? 1 : 0, u.paid ? "Subscribed" : "Not subscribed"));
        o.add("BodyAnalyzerStatus", idText(u.paid ? 1 : 0, u.paid ? "Available" : "Locked"));
        o.add("DialUpStatus", idText(0, "Not available"));
        o.add("ConferenceCallStatus", idText(0, "Not available"));
        return o;
    }

    /** UserDataModel: the stored profile plus what follows from the logs (current weight, progress, points). */
    static JsonObject userData(BackendServer s, User u) {
        JsonObject p = u.obj("profile").deepCopy();
        double start = dbl(p, "StartingWeight"), current = start, height = dbl(p, "StartingHeight") / 100.0;
        for (JsonObject e : u.logs) {
            int t = e.get("TypeId").getAsInt();
            double w = dbl(e.getAsJsonObject("LogResult"), "Weight");
            if ((t == 4 || t == 10) && w > 0) current = w;
        }
        int program = p.has("Program") ? (int) dbl(p.getAsJsonObject("Program"), "Id") : 0;
        double target = program == 1 || program == 2 ? Math.round(start * 0.9) : program == 6 || program == 7 ? Math.round(start * 1.05) : start;
        double progress = target == start ? (current == start ? 100 : 0) : Math.max(0, Math.min(100, Math.round((current - start) / (target - start) * 100)));
        p.addProperty("CurrentWeight", current);
        p.addProperty("TargetWeight", target);
        p.add("Weight", target(start, target));
        p.add("BMI", target(height > 0 ? Math.round(start / (height * height) * 10) / 10.0 : 0, height > 0 ? Math.round(target / (height * height) * 10) / 10.0 : 0));
        p.addProperty("Progress", progress);
        p.addProperty("ProgressText", (int) progress + "%");
        p.addProperty("ProgressColor", progress >= 50 ? "#77D38B" : "#F1A33A");
        p.addProperty("CollectedPoints", u.logs.size() * 10);
        try {
            p.addProperty("Age", Period.between(BackendServer.day(str(p, "Birthdate")), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            p.addProperty("Age", 0);
        }
        return p;
    }

    private static JsonObject target(double starting, double target) {
        JsonObject o = new JsonObject();
        o.addProperty("Starting", starting);
        o.addProperty("Target", target);
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
