/*
 * Stand-in for the Firebase Realtime Database reference (com.google.firebase.database), which no
 * registry here serves: a path in the in-memory tree of FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {

	private static final AtomicLong PUSH_COUNT = new AtomicLong();

	private final FirebaseDatabase database;
	private final String[] path;

	DatabaseReference(FirebaseDatabase database, String[] path) {
		this.database = database;
		this.path = path;
	}

	/** One level down the path. */
	public DatabaseReference child(String name) {
		String[] childPath = Arrays.copyOf(path, path.length + 1);
		childPath[path.length] = name;
		return new DatabaseReference(database, childPath);
	}

	/** A child under a new key: the time in millis and a count, unique in this process. */
	public DatabaseReference push() {
		return child(System.currentTimeMillis() + "-" + PUSH_COUNT.incrementAndGet());
	}

	/** The last segment of the path; null at the root. */
	public String getKey() {
		return path.length == 0 ? null : path[path.length - 1];
	}

	public void setValue(Object value) {
		database.put(path, value);
	}

	/** What is stored at this path: a value, a map of the children, or null. */
	public Object getValue() {
		return database.get(path);
	}
}
