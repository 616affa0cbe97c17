/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.rennonia.library.widget.toast;

class EmptyBase {
}
