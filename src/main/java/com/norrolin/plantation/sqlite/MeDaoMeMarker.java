/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.norrolin.plantation.sqlite;

public class MeDaoMeMarker {
}
