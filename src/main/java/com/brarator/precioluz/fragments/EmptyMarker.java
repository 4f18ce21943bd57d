/*
 * Declares a package-private class with no fields and no behavior.
 */
package com.brarator.precioluz.fragments;

class EmptyMarker {

    EmptyMarker() {}
}
