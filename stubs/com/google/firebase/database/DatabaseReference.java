package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

// Stand-in for Firebase Realtime Database: a node of the JSON file, read when the reference is
// taken. Its children are listed in Firebase's key order; a missing node has none.
public class DatabaseReference {
    private final List<JSONObject> children = new ArrayList<>();

    DatabaseReference(String file, String path) {
        try {
            // The whole path is one top-level key here; Firebase resolves slash-separated
            // segments.
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).opt(path);
            if (node instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) node).length(); i++) {
                    JSONObject child = ((JSONArray) node).optJSONObject(i);
                    if (child != null) children.add(child);
                }
            } else if (node instanceof JSONObject) {
                List<String> keys = new ArrayList<>();
                for (Iterator<String> it = ((JSONObject) node).keys(); it.hasNext(); ) keys.add(it.next());
                // integer keys first, by value; then the others, by text
                keys.sort(Comparator.comparingLong(DatabaseReference::rank).thenComparing(key -> key));
                for (String key : keys) children.add(((JSONObject) node).getJSONObject(key));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read database " + file, e);
        }
    }

    private static long rank(String key) {
        // Only keys of up to nine digits rank as integers here; Firebase ranks any 32-bit integer
        // key so.
        return key.matches("0|-?[1-9][0-9]{0,8}") ? Long.parseLong(key) : Long.MAX_VALUE;
    }

    public List<JSONObject> getChildren() {
        return children;
    }
}
