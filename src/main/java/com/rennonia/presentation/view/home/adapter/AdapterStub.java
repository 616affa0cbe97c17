/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package com.rennonia.presentation.view.home.adapter;

class AdapterStub {

}
