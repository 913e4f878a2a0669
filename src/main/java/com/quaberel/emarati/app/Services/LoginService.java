package com.quaberel.emarati.app.Services;

public class LoginService {

    /**
     * Starts logged out until setLoggedIn(true) is called.
     */
    boolean loggedIn = false;

    /**
     * @return the loggedIn
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * @param loggedIn the loggedIn to set
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
