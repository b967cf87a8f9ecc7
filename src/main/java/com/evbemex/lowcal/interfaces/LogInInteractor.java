/*
 * Single callback a host implements to navigate to login.
 */
package com.evbemex.lowcal.interfaces;

public interface LogInInteractor {
    void goToLogin();
}
