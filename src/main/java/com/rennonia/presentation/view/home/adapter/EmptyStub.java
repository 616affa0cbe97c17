/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rennonia.presentation.view.home.adapter;

class EmptyStub {
}
