package com.n7277p.sdk.interfaces;

/**
 * Marks a channel's application class that N7277SDK creates by name.
 */
public interface IApplicationListener {
}
