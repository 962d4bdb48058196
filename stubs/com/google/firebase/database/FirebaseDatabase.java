/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
 * registry here serves. It keeps the database as an in-memory tree of nested maps, one per app
 * process, and has only the members the app calls.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

	private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

	private final Map<String, Object> root = new LinkedHashMap<>();

	public static FirebaseDatabase getInstance() {
		return INSTANCE;
	}

	/** The root of the tree. */
	public DatabaseReference getReference() {
		return new DatabaseReference(this, new String[0]);
	}

	@SuppressWarnings("unchecked")
	synchronized void put(String[] path, Object value) {
		Map<String, Object> node = root;
		for (int i = 0; i < path.length - 1; i++) {
			Object next = node.get(path[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				node.put(path[i], next);
			}
			node = (Map<String, Object>) next;
		}
		node.put(path[path.length - 1], value);
	}

	@SuppressWarnings("unchecked")
	synchronized Object get(String[] path) {
		Object node = root;
		for (String name : path) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<String, Object>) node).get(name);
		}
		return node;
	}
}
