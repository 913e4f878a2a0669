package com.quaberel.emarati.app.Services;

public class RegisterService {

    /**
     * Starts unregistered until setRegistered(true) is called.
     */
    boolean registered = false;

    /**
     * @param registered the registered to set
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
