// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry here serves:
// the app only takes a reference to the root and never uses it.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference();
    }
}
