/*
 * Declares the app's HTTP API as a Retrofit service interface whose calls return RxJava 1
 * Observables. Every endpoint path starts with a {language} segment filled from the language
 * argument, so each request names its locale. Authenticated calls pass the subscriber token and
 * the device token either as request headers or as extra path segments, depending on the endpoint.
 * The device-token header is spelled DeviceToken on some methods and device_token on others. The
 * auth calls answer with a TokenModel payload, and the remaining groups take token strings as
 * arguments. Most calls wrap the decoded ResponseModel in Response, but six lookup calls return it
 * bare.
 */
package com.evbemex.lowcal.network;

import com.evbemex.lowcal.network.models.ChangePasswordModel;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.TokenModel;
import com.evbemex.lowcal.network.models.TokenValidationModel;
import com.evbemex.lowcal.network.models.activity_logs.ActivityLoggingModel;
import com.evbemex.lowcal.network.models.activity_logs.CupSize;
import com.evbemex.lowcal.network.models.activity_logs.FeelingsModel;
import com.evbemex.lowcal.network.models.activity_logs.FoodCalorie;
import com.evbemex.lowcal.network.models.activity_logs.FoodModel;
import com.evbemex.lowcal.network.models.activity_logs.FoodSearchModel;
import com.evbemex.lowcal.network.models.activity_logs.MeasurementsModel;
import com.evbemex.lowcal.network.models.activity_logs.MedicationModel;
import com.evbemex.lowcal.network.models.activity_logs.PagingModel;
import com.evbemex.lowcal.network.models.activity_logs.RateAppStatus;
import com.evbemex.lowcal.network.models.activity_logs.SleepModel;
import com.evbemex.lowcal.network.models.activity_logs.SportsModel;
import com.evbemex.lowcal.network.models.activity_logs.StepDistance;
import com.evbemex.lowcal.network.models.activity_logs.UpdateActivityModel;
import com.evbemex.lowcal.network.models.activity_logs.UpdateMedicationModel;
import com.evbemex.lowcal.network.models.dailyChallenge.DailyChallengeModel;
import com.evbemex.lowcal.network.models.dailyChallenge.UpdateDailyChallengeModel;
import com.evbemex.lowcal.network.models.dashboard.CallSettingsModel;
import com.evbemex.lowcal.network.models.dashboard.DailySummaryModel;
import com.evbemex.lowcal.network.models.dashboard.DashboardActivityListModel;
import com.evbemex.lowcal.network.models.dashboard.DashboardSummaryModel;
import com.evbemex.lowcal.network.models.dashboard.DeleteLoggingModel;
import com.evbemex.lowcal.network.models.dashboard.SubscriptionStatusModel;
import com.evbemex.lowcal.network.models.forgot_password.EmailModel;
import com.evbemex.lowcal.network.models.landing.AllProblemsModel;
import com.evbemex.lowcal.network.models.landing.DiabetesTypeModel;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.network.models.login.LoginModel;
import com.evbemex.lowcal.network.models.login.LoginWithFacebookModel;
import com.evbemex.lowcal.network.models.meal_planner.ContentMealModel;
import com.evbemex.lowcal.network.models.meal_planner.FeaturedModel;
import com.evbemex.lowcal.network.models.meal_planner.MealModel;
import com.evbemex.lowcal.network.models.meal_planner.MealPlanDetailsModel;
import com.evbemex.lowcal.network.models.meal_planner.MealPlanModel;
import com.evbemex.lowcal.network.models.meal_planner.MealPlannerTipsModel;
import com.evbemex.lowcal.network.models.meal_planner.RecipesModel;
import com.evbemex.lowcal.network.models.meal_planner.SearchMealResult;
import com.evbemex.lowcal.network.models.meal_planner.SingleRecipeModel;
import com.evbemex.lowcal.network.models.meal_planner.SubscriptionTypeModel;
import com.evbemex.lowcal.network.models.meal_planner.UpdateRecipeModel;
import com.evbemex.lowcal.network.models.notifications.MarkNotificationModel;
import com.evbemex.lowcal.network.models.notifications.NotificationsListModel;
import com.evbemex.lowcal.network.models.nutritionist.ScheduleCallModel;
import com.evbemex.lowcal.network.models.nutritionist.ScheduleDatesModel;
import com.evbemex.lowcal.network.models.nutritionist.ScheduledCallModel;
import com.evbemex.lowcal.network.models.payment.DiscountResponseModel;
import com.evbemex.lowcal.network.models.profile.AfterLoginModel;
import com.evbemex.lowcal.network.models.profile.DailyMealsModel;
import com.evbemex.lowcal.network.models.profile.LanguagesModel;
import com.evbemex.lowcal.network.models.profile.LastMeasurementsModel;
import com.evbemex.lowcal.network.models.profile.UpdateDeviceInformationModel;
import com.evbemex.lowcal.network.models.profile.UpdatePasswordModel;
import com.evbemex.lowcal.network.models.profile.UserDataModel;
import com.evbemex.lowcal.network.models.recipes.Category;
import com.evbemex.lowcal.network.models.recipes.MealType;
import com.evbemex.lowcal.network.models.register.RegisterModel;
import com.evbemex.lowcal.network.models.register.RegisterWithFacebookModel;
import com.evbemex.lowcal.network.models.settings.ActivityCaloriesModel;
import com.evbemex.lowcal.network.models.settings.AllergiesModel;
import com.evbemex.lowcal.network.models.settings.ArticleModel;
import com.evbemex.lowcal.network.models.settings.AutoTracking;
import com.evbemex.lowcal.network.models.settings.DietaryModel;
import com.evbemex.lowcal.network.models.settings.InviteContactsModel;
import com.evbemex.lowcal.network.models.settings.MealsModel;
import com.evbemex.lowcal.network.models.settings.MessageModel;
import com.evbemex.lowcal.network.models.settings.PrivatePolicyModel;
import com.evbemex.lowcal.network.models.settings.ProfilePictureModel;
import com.evbemex.lowcal.network.models.settings.ProfileSettingsModel;
import com.evbemex.lowcal.network.models.settings.PromotionalCodeModel;
import com.evbemex.lowcal.network.models.settings.PushNotificationModel;
import com.evbemex.lowcal.network.models.settings.StepsTracker;
import com.evbemex.lowcal.network.models.settings.UpdateAutoTrackingModel;
import com.evbemex.lowcal.network.models.settings.UpdateMeasurementsModel;
import com.evbemex.lowcal.network.models.settings.UserProfileUpdateModel;
import com.evbemex.lowcal.network.models.settings.WaterTracker;
import com.evbemex.lowcal.network.models.subscription.AddressModel;
import com.evbemex.lowcal.network.models.subscription.DiscountModel;
import com.evbemex.lowcal.network.models.subscription.FeatureModel;
import com.evbemex.lowcal.network.models.subscription.PaymentMethodsModel;
import com.evbemex.lowcal.network.models.subscription.PromoStatus;
import com.evbemex.lowcal.network.models.subscription.SubscriptionModel;
import com.evbemex.lowcal.network.models.subscription.TransactionRequestMethod;
import com.evbemex.lowcal.network.models.subscription.UpdatePaymentModel;
import com.evbemex.lowcal.network.models.versionValidate.VersionValidateModel;
import com.evbemex.lowcal.network.models.workout.ContentWorkoutPlan;
import com.evbemex.lowcal.network.models.workout.CountCaloriesResponseModel;
import com.evbemex.lowcal.network.models.workout.ExercisesModel;
import com.evbemex.lowcal.network.models.workout.FeaturedWorkout;
import com.evbemex.lowcal.network.models.workout.UpdateCountCaloriesModel;
import com.evbemex.lowcal.network.models.workout.UpdateWorkoutModel;
import com.evbemex.lowcal.network.models.workout.WorkoutModel;
import com.evbemex.lowcal.network.models.workout.WorkoutReminderModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit.create builds a proxy for this interface, and each method only describes a request. The
 * returned Observable is cold: nothing is sent until it is subscribed, and each subscription sends
 * the request again, so subscribing twice to a logging POST records it twice. With
 * Observable<Response<...>>, HTTP error statuses arrive through onNext, and only I/O or conversion
 * failures reach onError. With a bare ResponseModel, a non-2xx status reaches onError as an
 * HttpException.
 */
public interface ServiceCalls {

    // region------ Auth ---------
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("{language}/Subscribers/Create")
    Observable<Response<ResponseModel<TokenModel>>> register(@Path("language") String language ,@Body RegisterModel model);


    /**
     * Unlike its auth neighbours, this call declares no Content-Type override, so the body goes
     * out with whatever media type the configured converter assigns to TokenValidationModel.
     */
    @POST("{language}/Subscribers/ValidateToken")
    Observable<Response<ResponseModel<TokenModel>>> tokenValidation(@Path("language") String language ,@Body TokenValidationModel model);

    /**
     * On an error status, body() of the Response is null and the server's payload sits in
     * errorBody(), so callers check isSuccessful before reading the token.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/Login")
    Observable<Response<ResponseModel<TokenModel>>> login(@Path("language") String language ,@Body LoginModel model);

    /**
     * Shares EmailModel with resendForgetPassword, so the same body shape serves both the first
     * request and the resend.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/ForgetPassword")
    Observable<Response<ResponseModel<TokenModel>>> forgetPassword(@Path("language") String language ,@Body EmailModel model);

    /**
     * Takes no token; the account is identified only through ChangePasswordModel. The in-session
     * variant is changePasswordSettings, which sends token and DeviceToken headers to a Profile
     * path instead.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/ChangePassword")
    Observable<Response<ResponseModel<TokenModel>>> changePassword(@Path("language") String language ,@Body ChangePasswordModel model);

    /**
     * The body is a raw map, serialized as a JSON object whose keys are whatever the caller puts
     * in, so a misspelled key is not caught at compile time. The payload is typed String, not
     * TokenModel.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/ResendActivationEmail")
    Observable<Response<ResponseModel<String>>> resendActivationEmail(@Path("language") String language ,@Body HashMap<String,String> map);

    /**
     * The TokenModel itself is the JSON body rather than a header, so the session ended is
     * whatever token the caller places in that model.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/Logout")
    Observable<Response<ResponseModel<TokenModel>>> logout(@Path("language") String language ,@Body TokenModel model);

    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/ResendForgetPassword")
    Observable<Response<ResponseModel<TokenModel>>> resendForgetPassword(@Path("language") String language ,@Body EmailModel email);

    /**
     * Reuses TokenValidationModel, the same body type as tokenValidation, but posts it to the
     * forgotten-password token path.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/ValidateForgetPasswordToken")
    Observable<Response<ResponseModel<TokenModel>>> validateForgetPasswordToken(@Path("language") String language ,@Body TokenValidationModel model);

    /**
     * Like register, this forces the charset parameter on Content-Type, whereas loginWithFB below
     * sends plain application/json.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("{language}/Subscribers/FacebookCreate")
    Observable<Response<ResponseModel<TokenModel>>> registerWithFB(@Path("language") String language ,@Body RegisterWithFacebookModel model);

    @Headers("Content-Type: application/json")
    @POST("{language}/Subscribers/FacebookLogin")
    Observable<Response<ResponseModel<TokenModel>>> loginWithFB(@Path("language") String language ,@Body LoginWithFacebookModel model);
    // endregion

    // region------ Landing ---------

    @GET("{language}/Countries/GetAll")
    Observable<ResponseModel<ArrayList<ProgramsModel>>> getAllCountries(@Path("language") String language);


    /**
     * The int is written into the path in decimal; for example, id 5 gives
     * .../Cities/GetAllByCountryId/5. Like the other bare lookups in this block, a non-2xx status
     * surfaces through onError, not onNext.
     */
    @GET("{language}/Cities/GetAllByCountryId/{countryID}")
    Observable<ResponseModel<ArrayList<ProgramsModel>>> getCities(@Path("language") String language, @Path("countryID") int id);


    /**
     * The Programs path decodes into AllProblemsModel, while getProblemAreas further down decodes
     * ProblemAreas/GetAll into ProgramsModel. The method name does not follow the path, so choose
     * by path when reusing it.
     */
    @GET("{language}/Programs/GetAll")
    Observable<ResponseModel<ArrayList<AllProblemsModel>>> getAllProblems(@Path("language") String language);


    @GET("{language}/DiabetesTypes/GetAll")
    Observable<ResponseModel<ArrayList<ProgramsModel>>> getDiabetesTypes(@Path("language") String language);


    /**
     * This is the only Response-wrapped lookup in the block. Callers receive every HTTP status
     * through onNext and must check isSuccessful themselves, while the sibling lookups fail
     * through onError.
     */
    @GET("{language}/InsulinTypes/GetAll")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getAllInsulinTypes(@Path("language") String language);


    @GET("{language}/MedicationTypes/GetAll")
    Observable<ResponseModel<ArrayList<ProgramsModel>>> getMedicationTypes(@Path("language") String language);


    @GET("{language}/GlucoseLevels/GetAll")
    Observable<ResponseModel<ArrayList<ProgramsModel>>> getGlucoseLevels(@Path("language") String language);

    // endregion

    // region------ Logging ---------
    @GET("{language}/BodyTypes/GetAll")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getAllBodyTypes(@Path("language") String language, @Header("token") String subscriberToken, @Header("DeviceToken") String deviceToken);

    /**
     * Paging and search live in the path: size, index and the search text fill three segments. For
     * example, size 20, index 2 and search met give .../Medications/GetAll/20/2/met. The search
     * text is percent-encoded because encoded is not set, so a space becomes %20. No token is
     * sent.
     */
    @GET("{language}/Medications/GetAll/{size}/{index}/{search}")
    Observable<Response<ResponseModel<PagingModel<MedicationModel>>>> getAllMedications(@Path("language") String language , @Path("size") int size, @Path("index") int index, @Path("search") String searchKey);
    // endregion

    // region------ Nutritionist ---------

    @GET("{language}/Dashboard/GetScheduledCallInformation/{token}/{device_token}")
    Observable<Response<ResponseModel<ScheduledCallModel>>> getScheduledCallInformation(@Path("language") String language , @Path("token") String token,@Path("device_token") String deviceToken);

    /**
     * Reuses ScheduleCallModel from scheduleCall. The two differ only in path (RescheduleCall
     * versus ScheduleCall), and both carry the token and the device token as path segments.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Dashboard/RescheduleCall/{token}/{device_token}")
    Observable<Response<ResponseModel<String>>> rescheduleCall(@Path("language") String language , @Path("token") String token, @Path("device_token") String deviceToken, @Body ScheduleCallModel model);

    /**
     * A GET that decodes into ScheduledCallModel, the same payload type as
     * getScheduledCallInformation.
     */
    @GET("{language}/Dashboard/EndScheduledCallInformation/{token}/{device_token}")
    Observable<Response<ResponseModel<ScheduledCallModel>>> endScheduledCallInformation(@Path("language") String language , @Path("token") String token, @Path("device_token") String deviceToken);


    /**
     * The date string is percent-encoded into the last path segment as given, so its format is set
     * entirely by the caller.
     */
    @GET("{language}/Dashboard/GetScheduleDatesAndTimes/{token}/{device_token}/{date}")
    Observable<Response<ResponseModel<ArrayList<ScheduleDatesModel>>>> getScheduleDatesAndTimes(@Path("language") String language, @Path("token") String token, @Path("device_token") String deviceToken, @Path("date") String date);


    /**
     * Here the segment after the token is a meeting id, not the device token as in the other
     * nutritionist calls.
     */
    @GET("{language}/Dashboard/GetScheduledCallSettings/{token}/{meeting_id}")
    @Headers("Content-Type: application/json")
    Observable<Response<ResponseModel<CallSettingsModel>>> getScheduledCallSettings(@Path("language") String language, @Path("token") String token, @Path("meeting_id") String meetingId);


    /**
     * Both path tokens and the JSON body are required; the payload comes back as a plain string.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Dashboard/ScheduleCall/{token}/{device_token}")
    Observable<Response<ResponseModel<String>>> scheduleCall(@Path("language") String language , @Path("token") String token, @Path("device_token") String device_token, @Body ScheduleCallModel model);

    // endregion

    // region------ Profile ---------
    @GET("{language}/LegalAgreements/PrivacyPolicy")
    Observable<Response<ResponseModel<PrivatePolicyModel>>> getPrivacyPolicy(@Path("language") String language);

    /**
     * Declares no token, header or segment; the same PrivatePolicyModel type decodes both the
     * privacy policy and the terms text.
     */
    @GET("{language}/LegalAgreements/TermsOfServices")
    Observable<Response<ResponseModel<PrivatePolicyModel>>> getTermsOfServices(@Path("language") String language);
    // endregion

    // region------ Mealplan ---------
    @GET("{language}/MealPlans/GetContent")
    Observable<Response<ResponseModel<ArrayList<ContentMealModel>>>> getContentMealPlans(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    @GET("{language}/MealPlans/GetFeatured")
    Observable<Response<ResponseModel<ArrayList<FeaturedModel>>>> getFeaturedMealPlans(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    /**
     * Sends the device token under the header name device_token, while the other meal-plan calls
     * use DeviceToken. The server receives exactly the name in the annotation, so the two
     * spellings are not interchangeable.
     */
    @GET("{language}/MealPlans/GetGrocery")
    Observable<Response<ResponseModel<ArrayList<FoodModel>>>> getGrocery(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);

    /**
     * The map is written as a JSON object with integer values; the key names come from the caller
     * and are not checked here.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/MealPlans/LogMeal")
    Observable<Response<ResponseModel<String>>> updateLogMeal(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken,
                                                              @Body HashMap<String, Integer> map);

    /**
     * Same path as getMealPlans below; the two differ only in the decoded type, MealModel here and
     * MealPlanModel there. A caller selects the decoding by choosing the method. The date goes in
     * the path, but the token goes in a header.
     */
    @GET("{language}/MealPlans/GetMeals/{date}")
    Observable<Response<ResponseModel<MealModel>>> getMealByDate(@Path("language") String language , @Header("token") String token, @Path("date") String date, @Header("DeviceToken") String deviceToken);


    /**
     * Hits the same Recipes/GetByMealId path as getRecipes, but decodes a single SingleRecipeModel
     * where getRecipes expects a list of RecipesModel. If the server answers with a JSON array,
     * only the list form can decode it, and vice versa.
     */
    @GET("{language}/Recipes/GetByMealId/{id}")
    Observable<Response<ResponseModel<SingleRecipeModel>>> getMealPlannerRecipe(@Path("language") String language , @Header("token") String token,@Header("DeviceToken") String deviceToken,@Path("id") int id);


    @GET("{language}/MealPlans/GetMeals/{date}")
    Observable<Response<ResponseModel<MealPlanModel>>> getMealPlans(@Path("language") String language , @Header("token") String token,@Path("date") String date, @Header("DeviceToken") String deviceToken);


    /**
     * planId is a String path value, while the recipe, category and meal-type ids elsewhere in
     * this block are ints.
     */
    @GET("{language}/MealPlans/GetById/{planId}")
    Observable<Response<ResponseModel<MealPlanDetailsModel>>> getMealPlan(@Path("language") String language , @Header("token") String token,@Header("DeviceToken") String deviceToken, @Path("planId") String planId);


    /**
     * Returns the category list; getRecipesByCategoryId takes an int id in the path of
     * Recipes/GetByCategoryId.
     */
    @GET("{language}/Recipes/GetCategories")
    Observable<Response<ResponseModel<ArrayList<Category>>>> getMealCategories(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    @GET("{language}/Recipes/GetByCategoryId/{id}")
    Observable<Response<ResponseModel<ArrayList<RecipesModel>>>> getRecipesByCategoryId(@Path("language") String language ,@Header("token") String token, @Header("DeviceToken") String deviceToken, @Path("id") int id);


    /**
     * Returns the meal types; getRecipesByMealType takes an int id in the path of
     * Recipes/GetByMealTypeId.
     */
    @GET("{language}/Recipes/GetMealTypes")
    Observable<Response<ResponseModel<ArrayList<MealType>>>> getMealTypes(@Path("language") String language ,@Header("token") String token, @Header("DeviceToken") String deviceToken);


    @GET("{language}/Recipes/GetByMealTypeId/{id}")
    Observable<Response<ResponseModel<ArrayList<RecipesModel>>>> getRecipesByMealType(@Path("language") String language ,@Header("token") String token, @Header("DeviceToken") String deviceToken, @Path("id") int id);



    @GET("{language}/Recipes/GetByMealId/{id}")
    Observable<Response<ResponseModel<ArrayList<RecipesModel>>>> getRecipes(@Path("language") String language ,@Header("token") String token, @Header("DeviceToken") String deviceToken, @Path("id") int id);

    /**
     * The two numeric segments before the query are fixed literals, so every search asks for the
     * same slice and only the percent-encoded query in the last segment varies.
     */
    @GET("{language}/Recipes/Search/30/1/{query}")
    Observable<Response<ResponseModel<SearchMealResult>>> getRecipesBySearchQuery(@Path("language") String language , @Header("token") String token,@Header("DeviceToken") String deviceToken,@Path("query") String query);

    /**
     * Uses the same fixed numeric segments as the search, and the path keeps its trailing slash,
     * so the URL ends in .../30/1/.
     */
    @GET("{language}/Recipes/GetFavourites/30/1/")
    Observable<Response<ResponseModel<SearchMealResult>>> getFavorites(@Path("language") String language , @Header("token") String token,@Header("DeviceToken") String deviceToken );

    /**
     * Fetches by recipe id, whereas getMealPlannerRecipe fetches by meal id; both decode into
     * SingleRecipeModel.
     */
    @GET("{language}/Recipes/GetByRecipeId/{id}")
    Observable<Response<ResponseModel<SingleRecipeModel>>> getSingleRecipe(@Path("language") String language ,@Header("token") String token,@Header("DeviceToken") String deviceToken, @Path("id") int id);

    @Headers("Content-Type: application/json")
    @POST("{language}/Recipes/AddToFavourites")
    Observable<Response<ResponseModel<String>>> updateRecipe(@Path("language") String language , @Header("token") String token,@Header("DeviceToken") String deviceToken, @Body UpdateRecipeModel model);


    /**
     * Only the language is sent; no session headers are declared.
     */
    @GET("{language}/MealPlanner/GetTips")
    Observable<Response<ResponseModel<ArrayList<MealPlannerTipsModel>>>> getMealPlannerTips(@Path("language") String language);


    @POST("{language}/MealPlans/Assign/{token}/{deviceToken}/{date}")
    @FormUrlEncoded
    Observable<Response<ResponseModel<Object>>> assignMealPlan(@Path("language") String language ,@Path("token") String token,@Path("deviceToken") String deviceToken, @Path("date") String date, @Field("id") String newId);


    // endregion

    // region------ Workout ---------


    @POST("{language}/WorkoutPlans/GetBurntCalories")
    @Headers("Content-Type: application/json")
    Observable<Response<ResponseModel<CountCaloriesResponseModel>>> getCountCalories(@Path("language") String language ,@Header("token") String token, @Header("device_token") String deviceToken, @Body UpdateCountCaloriesModel updateCountCaloriesModel);


    /**
     * Every workout call in this block sends the device token as device_token, unlike the
     * DeviceToken header used in most meal-plan calls.
     */
    @GET("{language}/WorkoutPlans/GetFeatured")
    Observable<Response<ResponseModel<ArrayList<FeaturedWorkout>>>> getFeaturedWorkouts(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    @GET("{language}/WorkoutPlans/GetContent")
    Observable<Response<ResponseModel<ArrayList<ContentWorkoutPlan>>>> getFeaturedWorkoutsContent(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * The date parameter comes right after language and before the two header parameters, so
     * callers pass language, date, token, device token in that order.
     */
    @GET("{language}/WorkoutPlans/GetLevels/{date}")
    Observable<Response<ResponseModel<WorkoutModel>>> getWorkoutPlan(@Path("language") String language , @Path("date") String date, @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * The int id is written into the path; the token and device token follow as headers.
     */
    @GET("{language}/WorkoutPlans/GetExercises/{id}")
    Observable<Response<ResponseModel<ArrayList<ExercisesModel>>>> getExercises(@Path("language") String language , @Path("id") int id, @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * Posts WorkoutReminderModel as JSON and gets back a string payload.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/WorkoutPlans/SetReminder")
    Observable<Response<ResponseModel<String>>> setWorkoutReminder(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body WorkoutReminderModel workoutReminderModel);

    /**
     * Posts UpdateWorkoutModel as JSON to LogWorkout; the reply payload is a plain string.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/WorkoutPlans/LogWorkout")
    Observable<Response<ResponseModel<String>>> updateWorkout(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body UpdateWorkoutModel updateWorkoutModel);


    @POST("{language}/WorkoutPlans/Assign/{token}/{deviceToken}/{date}")
    @FormUrlEncoded
    Observable<Response<ResponseModel<Object>>> assignWorkoutPlan(@Path("language") String language , @Path("token") String token, @Path("date") String date, @Path("deviceToken") String deviceToken, @Field("id") Integer currentWorkoutId);

    // endregion

    // region------ Settings ---------

    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/GetPersonalInformation")
    Observable<Response<ResponseModel<ProfileSettingsModel>>> getProfileSettings(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * Same path as getProfileSettings just above, but sent as GET and decoded into UserDataModel.
     * getProfileSettings sends a POST with no body parameter and decodes into
     * ProfileSettingsModel, so the method chosen decides both the HTTP verb and the payload type.
     */
    @GET("{language}/Profile/GetPersonalInformation")
    Observable<Response<ResponseModel<UserDataModel>>> getUserData(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * The token is a path segment, and no device token is sent.
     */
    @GET("{language}/Profile/GetProblemAreas/{token}")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getUserProblemAreas(@Path("language") String language , @Path("token") String token);


    /**
     * Like getUserProblemAreas, this sends the token as its only path argument; the results decode
     * as ProgramsModel items.
     */
    @GET("{language}/Profile/GetReportsSchedule/{token}")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getUserReports(@Path("language") String language , @Path("token") String token);


    @GET("{language}/GeneralSettings/GetLanguages")
    Observable<Response<ResponseModel<ArrayList<LanguagesModel>>>> getLanguages(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    /**
     * Paged like the other GetAll lists: size and index go into the path, and results come wrapped
     * in PagingModel. For example, size 10 and index 1 give .../Articles/GetAll/10/1.
     */
    @GET("{language}/Articles/GetAll/{size}/{index}")
    Observable<Response<ResponseModel<PagingModel<ArticleModel>>>> getAllArticles(@Path("language") String language , @Path("size") int size, @Path("index") int index, @Header("token") String token, @Header("DeviceToken") String deviceToken);


    /**
     * articleId is a boxed Integer. A null value makes Retrofit fail the request with an
     * IllegalArgumentException instead of sending a path, so callers must pass a non-null id.
     */
    @GET("{language}/Articles/GetById/{articleId}")
    Observable<Response<ResponseModel<ArticleModel>>> getSingleArticle(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken,@Path("articleId") Integer articleId);


    /**
     * Uses the device_token header spelling, while getLanguages and getAllArticles above use
     * DeviceToken.
     */
    @GET("{language}/GeneralSettings/GetMealsReminders")
    Observable<Response<ResponseModel<ArrayList<DailyMealsModel>>>> getDailyMeals(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * The token and device token are path segments rather than headers; the response decodes as
     * AfterLoginModel.
     */
    @GET("{language}/Profile/AfterLoginSettings/{token}/{deviceToken}")
    Observable<Response<ResponseModel<AfterLoginModel>>> getLanguageAfterLogin(@Path("language") String language , @Path("token") String token, @Path("deviceToken") String deviceToken);


    /**
     * Sends the token as a path segment, with no device token.
     */
    @GET("{language}/Profile/GetPromotionalCode/{token}")
    Observable<Response<ResponseModel<PromotionalCodeModel>>> getPromotionalCode(@Path("language") String language , @Path("token") String token);


    /**
     * Only the token segment identifies the user; the reply decodes as MessageModel.
     */
    @GET("{language}/Profile/InviteFriendsWhatsApp/{token}")
    Observable<Response<ResponseModel<MessageModel>>> getWhatsAppMessage(@Path("language") String language , @Path("token") String token);


    /**
     * Declares no token; items decode as ProgramsModel.
     */
    @GET("{language}/ProblemAreas/GetAll")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getProblemAreas(@Path("language") String language);

    /**
     * Reads the selected program; updateProgram posts a map whose value is a single Integer, not a
     * list.
     */
    @GET("{language}/Profile/GetPrograms")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getUserProgram(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);



    /**
     * Uses the device_token header; the reply is a single StepDistance object.
     */
    @GET("{language}/Sizes/GetStepDistance")
    Observable<Response<ResponseModel<StepDistance>>> getStepDistance(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * Only the language is sent.
     */
    @GET("{language}/SleepRanks/Get")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getAllSleepRanks(@Path("language") String language);


    /**
     * Uses the DeviceToken header spelling, as does getAllFeelings.
     */
    @GET("{language}/Sports/Get")
    Observable<Response<ResponseModel<ArrayList<SportsModel>>>> getAllSports(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    @GET("{language}/Feelings/Get")
    Observable<Response<ResponseModel<ArrayList<FeelingsModel>>>> getAllFeelings(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    /**
     * Like getStepDistance, this reads from a Sizes path with the device_token header and returns
     * one object.
     */
    @GET("{language}/Sizes/GetCupSize")
    Observable<Response<ResponseModel<CupSize>>> getCupSize(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);

    /**
     * Posts MeasurementsModel to Logging/BodyAnalysis, which is a different path from
     * addMeasurements, which posts to Logging/Measurements.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/BodyAnalysis")
    Observable<Response<ResponseModel<String>>> updateBodyAnalysis(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body MeasurementsModel measurementsModel);


    /**
     * The token travels as a path segment; updateMeasurementUnits posts changes to a matching
     * Update path.
     */
    @GET("{language}/Profile/GetMeasurementUnits/{token}")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getMeasurementUnits(@Path("language") String language , @Path("token") String token);


    @GET("{language}/Profile/GetLastBodyAnalysis")
    Observable<Response<ResponseModel<LastMeasurementsModel>>> getLastBodyAnalysis(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    /**
     * Returns every taste option, while getSelectedTastes returns the user's subset; both use a
     * token path segment.
     */
    @GET("{language}/Profile/GetAllTastes/{token}")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getAllTaste(@Path("language") String language , @Path("token") String token);


    @GET("{language}/Profile/GetSelectedTastes/{token}")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getSelectedTastes(@Path("language") String language , @Path("token") String token);


    /**
     * Header-token style, unlike the path-token allergy and taste calls around it.
     */
    @GET("{language}/FoodPreferences/GetSpecialDietaryNeeds")
    Observable<Response<ResponseModel<ArrayList<DietaryModel>>>> getSpecialDietary(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * Token in the path; the list decodes as AllergiesModel.
     */
    @GET("{language}/Profile/GetAllergies/{token}")
    Observable<Response<ResponseModel<ArrayList<AllergiesModel>>>> getAllergies(@Path("language") String language , @Path("token") String token);


    /**
     * Uses the same path-paging scheme as getAllMedications, but sends token headers after the
     * search text. For example, size 20, index 1 and search rice give .../Foods/GetAll/20/1/rice.
     */
    @GET("{language}/Foods/GetAll/{size}/{index}/{search}")
    Observable<Response<ResponseModel<PagingModel<FoodModel>>>> getAllFoods(@Path("language") String language , @Path("size") int size, @Path("index") int index, @Path("search") String searchKey,@Header("token") String token, @Header("DeviceToken") String deviceToken);


    /**
     * The search string fills the last path segment, and the result decodes as a single
     * FoodSearchModel rather than a page.
     */
    @GET("{language}/Foods/SearchByGtin/{search}")
    @Headers("Content-Type: application/json")
    Observable<Response<ResponseModel<FoodSearchModel>>> searchByGtin(@Path("language") String language , @Path("search") String searchKey, @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * Token in the path; updateSmokingAlcohol posts a list of integer ids back.
     */
    @GET("{language}/Profile/GetSmokingAlcohol/{token}")
    Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> getSmokingAlcohol(@Path("language") String language , @Path("token") String token);

    /**
     * Header-token style, using DeviceToken; the reply is a single ActivityCaloriesModel.
     */
    @GET("{language}/Sports/GetActivityCalories")
    Observable<Response<ResponseModel<ActivityCaloriesModel>>> getActivityCalorie(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);


    /**
     * StepsTracker is both what this returns and what updateStepsTracker posts, so a fetched
     * object can be edited and sent back as is.
     */
    @GET("{language}/GeneralSettings/GetStepsTracker")
    Observable<Response<ResponseModel<StepsTracker>>> getStepsTracker(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * WaterTracker pairs with updateWaterTracker the same way StepsTracker does.
     */
    @GET("{language}/GeneralSettings/GetWaterTracker")
    Observable<Response<ResponseModel<WaterTracker>>> getWaterTracker(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * Returns a list of AutoTracking items; updateAutoTracking posts an UpdateAutoTrackingModel
     * instead of that list.
     */
    @GET("{language}/GeneralSettings/GetAutoTracking")
    Observable<Response<ResponseModel<ArrayList<AutoTracking>>>> getAutoTracking(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken);

    /**
     * Posts UserProfileUpdateModel with the DeviceToken header; the reply payload is a string.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdatePersonalInformation")
    Observable<Response<ResponseModel<String>>> updatePersonalInformation(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body UserProfileUpdateModel userProfileModel);


    /**
     * Declares no Content-Type override, so the map body goes out with the converter's own media
     * type; the reply is decoded as a list of LanguagesModel.
     */
    @POST("{language}/Profile/UpdatePairedDevice")
    Observable<Response<ResponseModel<ArrayList<LanguagesModel>>>> updatePairedDevice(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body HashMap<String,String> isDevicePaired);


    /**
     * Also has no Content-Type override; the body maps a caller-chosen key to an integer.
     */
    @POST("{language}/GeneralSettings/UpdateLanguages")
    Observable<Response<ResponseModel<ArrayList<LanguagesModel>>>> updateLanguage(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body HashMap<String , Integer> languageID);

    /**
     * The picture travels as a string value inside a JSON object, not as a multipart part, so the
     * caller must put it into text form before calling.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UploadProfilePicture")
    Observable<Response<ResponseModel<ProfilePictureModel>>> uploadProfilePicture(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body HashMap<String,String> file);


    /**
     * Token and device token come first and language third. Retrofit maps each argument by its
     * annotation, so this only changes the order in which callers pass arguments.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateDeviceInformation")
    Observable<Response<ResponseModel<String>>> updateDeviceInformation(@Header("token") String token, @Header("DeviceToken") String deviceToken, @Path("language") String language , @Body UpdateDeviceInformationModel model);


    /**
     * Posts UpdateActivityModel with the DeviceToken header.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Activity")
    Observable<Response<ResponseModel<String>>> updateActivity(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body UpdateActivityModel updateActivityModel);


    /**
     * Three methods target the same Logging/Food path and differ only in the body's Java type:
     * lists of integers here, lists of FoodCalorie in updateCustomFoods, and arbitrary values in
     * updateBrandFoods. The JSON shape follows the map the caller builds.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Food")
    Observable<Response<ResponseModel<String>>> updateFoods(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body HashMap<String ,ArrayList<Integer>> foods);

    /**
     * The same endpoint as updateFoods, but each list holds FoodCalorie objects, serialized field
     * by field.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Food")
    Observable<Response<ResponseModel<String>>> updateCustomFoods(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body HashMap<String , ArrayList<FoodCalorie>> foodCalorie);


    /**
     * With Object values, a caller can mix value shapes in one body; the JSON form of each value
     * depends on the object put in.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Food")
    Observable<Response<ResponseModel<String>>> updateBrandFoods(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body HashMap<String, Object> foods);

    /**
     * The Logging calls mix header spellings: this one and updateFeelings use DeviceToken, while
     * updateSleep and updateFoods use device_token.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Water")
    Observable<Response<ResponseModel<String>>> updateWater(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body HashMap<String ,Integer> water);

    /**
     * Posts SleepModel with the device_token header.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Sleep")
    Observable<Response<ResponseModel<String>>> updateSleep(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body SleepModel sleepModel);


    /**
     * The ActivityLogging paths take the token as a path segment and send no device token, unlike
     * the Logging paths, which use headers.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/ActivityLogging/Medication/{token}")
    Observable<Response<ResponseModel<String>>> updateMedication(@Path("language") String language , @Path("token") String token, @Body UpdateMedicationModel updateMedicationModel);

    /**
     * Posts ActivityLoggingModel to the Insulin path, in the same path-token style as
     * updateMedication.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/ActivityLogging/Insulin/{token}")
    Observable<Response<ResponseModel<String>>> updateInsulin(@Path("language") String language , @Path("token") String token, @Body ActivityLoggingModel activityLoggingModel);

    /**
     * Posts DiabetesTypeModel to a Profile path, with the token in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateDiabetes/{token}")
    Observable<Response<ResponseModel<String>>> updateUsersInsulin(@Path("language") String language , @Path("token") String token, @Body DiabetesTypeModel diabetesTypeModel);

    /**
     * The body maps one caller-chosen key to a list of feeling ids.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Feelings")
    Observable<Response<ResponseModel<String>>> updateFeelings(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body HashMap<String,ArrayList<Integer>> feelingIds);

    /**
     * Token in the path; the body is MarkNotificationModel.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Notifications/MarkNotification/{token}")
    Observable<Response<ResponseModel<String>>> updateSeenNotification(@Path("language") String language , @Path("token") String token, @Body MarkNotificationModel markNotificationModel);


    /**
     * The body maps caller-chosen keys to single integers, not lists.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateMeasurementUnits/{token}")
    Observable<Response<ResponseModel<String>>> updateMeasurementUnits(@Path("language") String language , @Path("token") String token, @Body HashMap<String,Integer> measurementUnits);


    /**
     * Sends a list of taste ids under one key; the list replaces nothing on the client side, since
     * only the server's handling decides the result.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateTastes/{token}")
    Observable<Response<ResponseModel<String>>> updateTaste(@Path("language") String language , @Path("token") String token, @Body HashMap<String,ArrayList<Integer>> tasteIds);


    /**
     * Sends a single dietary id as an Integer in a map, while the allergy and taste updates send
     * lists.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/FoodPreferences/UpdateSpecialDietaryNeeds")
    Observable<Response<ResponseModel<String>>> updateSpecialDietary(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body HashMap<String,Integer> dietaryId);


    /**
     * Sends a list of allergy ids, with the token as a path segment.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateAllergies/{token}")
    Observable<Response<ResponseModel<String>>> updateAllergies(@Path("language") String language , @Path("token") String token, @Body HashMap<String,ArrayList<Integer>> allergiesIds);


    /**
     * Header-token style, using device_token.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/GeneralSettings/UpdateAutoTracking")
    Observable<Response<ResponseModel<String>>> updateAutoTracking(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body UpdateAutoTrackingModel autoTrackingModels);


    /**
     * Posts MealsModel, the write counterpart of getDailyMeals, which reads DailyMealsModel items.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/GeneralSettings/UpdateMealsReminders")
    Observable<Response<ResponseModel<String>>> updateDailyMeals(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body MealsModel mealsModels);


    /**
     * Like updateTaste and updateAllergies, this sends integer id lists keyed by a caller-chosen
     * name.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateSmokingAlcohol/{token}")
    Observable<Response<ResponseModel<String>>> updateSmokingAlcohol(@Path("language") String language , @Path("token") String token, @Body HashMap<String,ArrayList<Integer>> smokingAlcohol);


    /**
     * Token in the path; the body holds lists of integers.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateReportsSchedule/{token}")
    Observable<Response<ResponseModel<String>>> updateReportsSchedule(@Path("language") String language , @Path("token") String token, @Body HashMap<String ,ArrayList<Integer>> reportSchedule);


    /**
     * Sends the step count as an integer inside a map, with the DeviceToken header.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Steps")
    Observable<Response<ResponseModel<String>>> updateSteps(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body HashMap<String,Integer> steps);

    /**
     * Has no Content-Type override, and the reply payload is typed TokenModel rather than String.
     */
    @POST("{language}/GeneralSettings/UpdateStepsTracker")
    Observable<Response<ResponseModel<TokenModel>>> updateStepsTracker(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body StepsTracker stepsTracker);


    /**
     * Same pattern as updateStepsTracker: no override, and a TokenModel payload.
     */
    @POST("{language}/GeneralSettings/UpdateWaterTracker")
    Observable<Response<ResponseModel<TokenModel>>> updateWaterTracker(@Path("language") String language , @Header("token") String token, @Header("DeviceToken") String deviceToken, @Body WaterTracker waterTracker);


    /**
     * Each list entry is an InviteContactsModel, serialized inside the JSON object under the
     * caller's key.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/InviteFriends/{token}")
    Observable<Response<ResponseModel<String>>> inviteFriends(@Path("language") String language , @Path("token") String token, @Body HashMap<String,ArrayList<InviteContactsModel>> friends);


    /**
     * Sends the problem area ids as a list, with the token as a path segment.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdateProblemAreas/{token}")
    Observable<Response<ResponseModel<String>>> updateProblemAreas(@Path("language") String language , @Path("token") String token,@Body HashMap<String,ArrayList<Integer>> problemId);

    /**
     * The body maps a key to a single program id.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdatePrograms")
    Observable<Response<ResponseModel<String>>> updateProgram(@Path("language") String language , @Header("token") String token, @Header("device_token") String deviceToken, @Body HashMap<String,Integer> programId);


    /**
     * Posts PushNotificationModel, with the token in the path and no device token.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Profile/UpdatePushNotification/{token}")
    Observable<Response<ResponseModel<String>>> updatePushNotification(@Path("language") String language , @Path("token") String token, @Body PushNotificationModel pushNotificationModel);

    /**
     * Only the language and a boolean map are sent; no token header or segment is declared.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Dashboard/UpdateBodyAnalyzerStatus")
    Observable<Response<ResponseModel<String>>> updateBodyAnalyzerStatus(@Path("language") String language , @Body HashMap<String,Boolean> hideBodyAnalyzerDialog);

    /**
     * Distinct from the auth changePassword: it uses token and DeviceToken headers and posts
     * UpdatePasswordModel to a Profile path.
     */
    @POST("{language}/Profile/ChangePassword")
    Observable<Response<ResponseModel<TokenModel>>> changePasswordSettings(@Path("language") String language , @Header("token") String token,@Header("DeviceToken") String device_token,@Body UpdatePasswordModel updatePasswordModel);

    /**
     * Size and index come before the token segments. For example, size 15 and index 3 give
     * .../Notifications/GetAll/15/3/ followed by the token and device token.
     */
    @GET("{language}/Notifications/GetAll/{size}/{index}/{token}/{device_token}")
    Observable<Response<ResponseModel<PagingModel<NotificationsListModel>>>> getAllNotifications(@Path("language") String language , @Path("size")int size, @Path("index") int index,@Path("token") String token, @Path("device_token") String device_token);


    /**
     * The token is in the path, and the reply decodes into the same DailyChallengeModel that
     * getDailyChallenge returns.
     */
    @POST("{language}/DailyChallenges/Update/{token}")
    Observable<Response<ResponseModel<DailyChallengeModel>>> updateDailyChallenge(@Path("language") String language, @Path("token") String token, @Body UpdateDailyChallengeModel daily_challenge_id);


    /**
     * The challenge id is a String path value, and no token is sent.
     */
    @GET("{language}/DailyChallenges/Get/{daily_challenge_id}")
    Observable<Response<ResponseModel<DailyChallengeModel>>> getDailyChallenge(@Path("language") String language, @Path("daily_challenge_id") String daily_challenge_id);

    // endregion

    // region------ Dashboard ---------


    @GET("{language}/Dashboard/GetDailySummary/{date}")
    Observable<Response<ResponseModel<DailySummaryModel>>> getDailySummary(@Path("language") String language, @Path("date") String date);


    /**
     * Like getDailySummary above, this declares only the language segment, with no token header or
     * path segment.
     */
    @GET("{language}/Dashboard/GetDashboardSummary")
    Observable<Response<ResponseModel<DashboardSummaryModel>>> getDashboardSummary(@Path("language") String language);

    /**
     * Posts DeleteLoggingModel with the device_token header; the reply is a string.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Delete")
    Observable<Response<ResponseModel<String>>> deleteLoggingDashboard(@Path("language") String language, @Header("token") String token, @Header("device_token") String deviceToken, @Body DeleteLoggingModel deleteLoggingModel);

    /**
     * The date fills the last path segment; no token is declared.
     */
    @GET("{language}/Logging/Timeline/{date}")
    Observable<Response<ResponseModel<ArrayList<DashboardActivityListModel>>>> getLoggingTimeline(@Path("language") String language, @Path("date") String date);
    // endregion

    // region------ Subscriptions ---------
    @GET("{language}/Subscriptions/GetTypes/{countryCode}")
    Observable<Response<ResponseModel<ArrayList<SubscriptionTypeModel>>>> getSubscriptionTypes(@Path("language") String language, @Header("token") String token,@Header("DeviceToken") String deviceToken, @Path("countryCode") String countryCode);


    /**
     * A POST counterpart of getSubscriptionTypes: same countryCode segment and headers, plus a
     * JSON map carrying the promo code. It returns the same list type.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscriptions/GetTypesDiscount/{countryCode}")
    Observable<Response<ResponseModel<ArrayList<SubscriptionTypeModel>>>> getSubscriptionTypesDiscounts(@Path("language") String language,@Header("token") String token,@Header("DeviceToken") String deviceToken,@Path("countryCode") String countryCode, @Body HashMap<String,String> promoCode);


    /**
     * Uses the device_token header, whereas the other subscription calls nearby use DeviceToken.
     */
    @GET("{language}/Subscriptions/GetFeatures")
    Observable<Response<ResponseModel<ArrayList<FeatureModel>>>> getSubscriptionsFeatures(@Path("language") String language, @Header("token") String token, @Header("device_token") String deviceToken);


    /**
     * The token and device token are path segments; the reply is RateAppStatus.
     */
    @GET("{language}/Rating/Get/{token}/{device_token}")
    @Headers("Content-Type: application/json")
    Observable<Response<ResponseModel<RateAppStatus>>> getRatingStatus(@Path("language") String language , @Path("token") String token, @Path("device_token") String deviceToken);

    /**
     * The body maps a key to a boolean, and the payload type is left as Object.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Rating/Update/{token}/{device_token}")
    Observable<Response<ResponseModel<Object>>> submitRating(@Path("language") String language, @Path("token") String token, @Path("device_token") String device_token, @Body HashMap<String ,Boolean> rated);

    /**
     * Header-token style, using DeviceToken; the reply is a single PromoStatus.
     */
    @GET("{language}/Subscriptions/GetPromoStatus")
    Observable<Response<ResponseModel<PromoStatus>>> getPromoStatus(@Path("language") String language, @Header("token") String token, @Header("DeviceToken") String deviceToken);

    /**
     * Only the language is sent.
     */
    @GET("{language}/Dashboard/GetSubscriptionStatus")
    Observable<Response<ResponseModel<SubscriptionStatusModel>>> getSubscriptionStatus(@Path("language") String language);

    /**
     * The parameter order (token, subscriptionId, deviceToken) differs from the path order (token,
     * DeviceToken, subscriptionId). Retrofit binds by name, so token t, id 3 and device d give
     * .../GetPaymentMethods/t/d/3.
     */
    @GET("{language}/Subscriptions/GetPaymentMethods/{token}/{DeviceToken}/{subscriptionId}")
    Observable<Response<ResponseModel<ArrayList<PaymentMethodsModel>>>> getPaymentMethods(@Path("language") String language, @Path("token") String token, @Path("subscriptionId") int subscriptionId, @Path("DeviceToken") String deviceToken);


    /**
     * The JSON body sits between the two path arguments in the parameter list; Retrofit places
     * each argument by its annotation.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscriptions/GetDiscount/{token}/{DeviceToken}")
    Observable<Response<ResponseModel<DiscountResponseModel>>> getDiscount(@Path("language") String language, @Path("token") String token,@Body DiscountModel discountModel,@Path("DeviceToken") String deviceToken);

    /**
     * Token in the path; updateAddress posts the same AddressModel type back.
     */
    @GET("{language}/Addresses/GetAddress/{token}")
    Observable<Response<ResponseModel<AddressModel>>> getAddress(@Path("language") String language, @Path("token") String token);

    /**
     * The DeviceToken header is the last parameter, after the body; the reply is
     * TransactionRequestMethod.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscriptions/CreateTransaction")
    Observable<Response<ResponseModel<TransactionRequestMethod>>> createTransaction(@Path("language") String language, @Header("token") String token, @Body UpdatePaymentModel updatePaymentModel, @Header("DeviceToken") String deviceToken);


    /**
     * Posts AddressModel with only the token segment, the same type that getAddress returns.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Addresses/UpdateAddress/{token}")
    Observable<Response<ResponseModel<String>>> updateAddress(@Path("language") String language , @Path("token") String token, @Body AddressModel addressModel);

    /**
     * Shares its reply type, TransactionRequestMethod, with createTransaction and takes the same
     * argument layout with SubscriptionModel as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Subscriptions/Subscribe")
    Observable<Response<ResponseModel<TransactionRequestMethod>>> postSubscribe(@Path("language") String language, @Header("token") String token, @Body SubscriptionModel subscriptionModel, @Header("DeviceToken") String deviceToken);


    // endregion

    // region------ Version ---------

    @Headers("Content-Type: application/json")
    @POST("{language}/Versions/Validate")
    Observable<Response<ResponseModel<VersionValidateModel>>> validateAppVersion(@Path("language") String language , @Body TokenModel deviceToken);

    /**
     * Two overloads post to Logging/Measurements, and Java picks one by the static type of the
     * last argument. This one sends a map of doubles, and a bare null literal there would not
     * compile because it is ambiguous.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Measurements")
    Observable<Response<ResponseModel<String>>> addMeasurements(@Path("language") String language, @Header("token") String token , @Header("device_token") String deviceToken , @Body HashMap<String,Double> measurement);



    /**
     * This overload serializes UpdateMeasurementsModel instead of a map, to the same path and with
     * the same headers.
     */
    @Headers("Content-Type: application/json")
    @POST("{language}/Logging/Measurements")
    Observable<Response<ResponseModel<String>>> addMeasurements(@Path("language") String language, @Header("token") String token , @Header("device_token") String deviceToken , @Body UpdateMeasurementsModel updateMeasurementsModels);


    // endregion





}
