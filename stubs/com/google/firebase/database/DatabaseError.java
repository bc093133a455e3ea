// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database), which no
// registry here serves. The in-memory database never cancels a listener, so nothing is made of it.
package com.google.firebase.database;

public class DatabaseError {
}
