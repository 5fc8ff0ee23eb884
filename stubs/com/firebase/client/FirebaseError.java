// Stand-in for the Firebase Realtime Database client: why a read failed.
package com.firebase.client;

/**
 * Unlike the real class, this one offers no getter for its message.
 */
public class FirebaseError {
    private final String message;

    public FirebaseError(String message) {
        this.message = message;
    }
}
