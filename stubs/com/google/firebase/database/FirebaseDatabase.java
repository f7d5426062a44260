package com.google.firebase.database;

// Stand-in for Firebase Realtime Database: the database is a JSON file in Firebase's export form,
// named by the system property "firebase.database" (default stubs/database.json).
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // Reads the local file anew per reference; Firebase uses its server.
        return new DatabaseReference(System.getProperty("firebase.database", "stubs/database.json"), path);
    }
}
