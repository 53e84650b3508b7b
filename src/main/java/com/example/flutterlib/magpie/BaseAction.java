/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package com.example.flutterlib.magpie;

public abstract class BaseAction {
}
