/*
 * Declares an empty package-private class with no members.
 */
package com.rennonia.library.util;

class PlaceholderUtils {
}
