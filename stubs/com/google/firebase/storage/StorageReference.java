// Stand-in for Firebase Storage's StorageReference (com.google.firebase:firebase-storage), which no registry
// here serves: the app holds one but calls nothing on it.
package com.google.firebase.storage;

public class StorageReference {

    StorageReference() {
    }
}
