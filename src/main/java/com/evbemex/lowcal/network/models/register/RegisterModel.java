/*
 * Holds the data for creating an account by email and password, set once through the constructor
 * and read back through getters. Unlike the annotated settings models, its fields carry no
 * @SerializedName, so a reflection-based mapper such as Gson would use the capitalized field names
 * as the keys.
 */
package com.evbemex.lowcal.network.models.register;

import com.evbemex.lowcal.network.models.DeviceDataModel;
import com.evbemex.lowcal.network.models.landing.DiabetesTypeModel;

import java.util.ArrayList;

public class RegisterModel {
    private int ProgramId;
    private int Gender;
    private String Birthdate;
    private String FullName;
    private String Email;
    private String Password;
    private int StartingHeight;
    private int StartingWeight;
    private String CountryId;
    private ArrayList<Integer> ProblemAreas;
    private DiabetesTypeModel Diabetes;
    private DeviceDataModel Device;

    /**
     * Only four fields have setters (name, email, country and password), so these can be changed
     * after construction while the others stay as first given.
     */
    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * The parameter Birthdate has the same name as the field, so that one assignment needs this;
     * the others differ in case and assign directly.
     */
    public RegisterModel(int programId, int gender, String Birthdate, String fullName, String email, String password,
                         int startingHeight, int startingWeight, String countryId, ArrayList<Integer> problemAreas,
                         DiabetesTypeModel diabetes, DeviceDataModel device) {
        ProgramId = programId;
        Gender = gender;
        this.Birthdate = Birthdate;
        FullName = fullName;
        Email = email;
        Password = password;
        StartingHeight = startingHeight;
        StartingWeight = startingWeight;
        // The list reference is stored as given, not copied, so later changes the caller makes to
        // it show up in this model.
        ProblemAreas = problemAreas;
        Diabetes = diabetes;
        Device = device;
        CountryId = countryId;
    }

    public int getProgramId() {
        return ProgramId;
    }

    public int getGender() {
        return Gender;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public String getFullName() {
        return FullName;
    }

    public String getEmail() {
        return Email;
    }

    public String getPassword() {
        return Password;
    }

    public int getStartingHeight() {
        return StartingHeight;
    }

    public int getStartingWeight() {
        return StartingWeight;
    }

    public String getCountryId() {
        return CountryId;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * model's data.
     */
    public ArrayList<Integer> getProblemAreas() {
        return ProblemAreas;
    }

    public DeviceDataModel getDevice() {
        return Device;
    }

    public DiabetesTypeModel getDiabetes() {
        return Diabetes;
    }
}
