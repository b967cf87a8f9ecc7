package com.evbemex.lowcal.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API reply, error bodies included: the payload under Result, the status code
 * under Status and the server's text under Message.
 */
public class ResponseModel<T> {

    @SerializedName("Result")
    private T result;
    @SerializedName("Status")
    private int status;
    @SerializedName("Message")
    private String message;

    public T getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
