/* Stand-in for Firebase Realtime Database: a reference to one path of FirebaseDatabase's tree. */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** A child at a new key of its own; keys sort in the order they were made. */
    public DatabaseReference push() {
        return child(database.newKey());
    }

    /** Replaces what stands at this path; null removes it. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    /** Called with the data here now and after every write under this path, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.remove(listener);
    }
}
