package com.brarator.precioluz.fragments;

/**
 * Package-private class with no fields and no methods of its own.
 */
class UnusedMarker {
}
