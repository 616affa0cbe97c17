/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rennonia.module.service;

class EmptyHolder {
}
