/*
 * Empty package-private class with no members.
 */
package com.rennonia.presentation.view.detail.photo.fragment;

class PhotoPlaceholder {
}
