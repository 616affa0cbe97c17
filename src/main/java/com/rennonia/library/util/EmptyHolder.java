/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rennonia.library.util;

class EmptyHolder {
}
