// Stand-in for FirebaseFirestoreException (firebase-firestore), for running under Robolectric:
// a failed Firestore call with its status code.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code {
        NOT_FOUND, PERMISSION_DENIED
    }

    private final Code code;

    FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
