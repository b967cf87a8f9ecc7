/*
 * Gson maps the Id, Name and Programs keys onto these private fields, with Programs read as a list
 * of ProgramsModel.
 */
package com.evbemex.lowcal.network.models.landing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllProblemsModel {

    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    @SerializedName("Programs")
    private ArrayList<ProgramsModel> programs;
}
