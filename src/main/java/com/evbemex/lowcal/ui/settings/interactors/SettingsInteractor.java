/*
 * Contract through which settings screens hand user choices back for saving. It covers profile
 * updates and the profile photo, a page refresh, and each preference. Multi-choice preferences are
 * passed as id lists and single choices as an id with its title, a code or a model. How and where
 * each save happens is left to the implementation.
 */
package com.evbemex.lowcal.ui.settings.interactors;

import android.graphics.Bitmap;

import com.evbemex.lowcal.network.models.landing.DiabetesTypeModel;
import com.evbemex.lowcal.network.models.settings.DailyMealsRequestModel;
import com.evbemex.lowcal.network.models.settings.UserProfileUpdateModel;

import java.util.ArrayList;

public interface SettingsInteractor {
    void updateUserData(UserProfileUpdateModel model, boolean fromProfile);
    void saveProfileData(Bitmap bitmap);
    void refreshPage();
    void saveTastes(ArrayList<Integer> models);
    void saveSpecialDietary(int id, String title);
    void saveProblemAreas(ArrayList<Integer> problems);
    void saveSmoking(ArrayList<Integer> smoking);
    void savePrograms(int id, String title);
    void saveMeasurementUnits(int tag);
    void saveDailyMeals(ArrayList<DailyMealsRequestModel> dailyMeals);
    void saveInsulin(DiabetesTypeModel insulinModel);
    void saveReports(ArrayList<Integer> reportIds);
    void saveAllergies(ArrayList<Integer> allergyIds);
    void saveLanguage(String languageCode);
}
