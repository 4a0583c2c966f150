// Stand-in for Firebase Realtime Database (com.google.firebase.database): receives a read's value or its failure.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
