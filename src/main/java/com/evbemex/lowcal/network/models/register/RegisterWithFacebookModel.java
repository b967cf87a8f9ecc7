/*
 * Holds the data for signing up with a Facebook access token in place of an email and password,
 * set once through the constructor. Apart from the program id, the values have no getters, so code
 * can read them only by reflection, for example through a JSON mapper.
 */
package com.evbemex.lowcal.network.models.register;

import com.evbemex.lowcal.network.models.DeviceDataModel;
import com.evbemex.lowcal.network.models.landing.DiabetesTypeModel;

import java.util.ArrayList;

public class RegisterWithFacebookModel {
    private String AccessToken;
    private int ProgramId;
    private int Gender;
    private String Birthdate;
    private String CountryId;
    private String FullName;
    private int StartingHeight;
    private int StartingWeight;
    private ArrayList<Integer> ProblemAreas;
    private DiabetesTypeModel Diabetes;
    private DeviceDataModel Device;

    /**
     * The parameter order differs from the field order: gender, birthday, country and name come
     * last, after the device. Positional callers must follow this order, because several
     * neighbouring parameters share a type and a swap still compiles.
     */
    public RegisterWithFacebookModel(String AccessToken, int ProgramId, int StartingHeight, int StartingWeight,
                                     ArrayList<Integer> ProblemAreas, DiabetesTypeModel Diabetes,
                                     DeviceDataModel Device, int Gender, String bithday, String CountryId, String FullName) {
        this.AccessToken = AccessToken;
        this.ProgramId = ProgramId;
        this.StartingHeight = StartingHeight;
        this.StartingWeight = StartingWeight;
        this.ProblemAreas = ProblemAreas;
        this.Diabetes = Diabetes;
        this.Device = Device;
        this.Gender = Gender;
        // The parameter is spelled bithday, but its value is stored in the Birthdate field.
        this.Birthdate = bithday;
        this.CountryId = CountryId;
        this.FullName = FullName;
    }

    public int getProgramId() {
        return ProgramId;
    }
}
