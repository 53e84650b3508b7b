/*
 * Kinds of page runtime that wares, parsers, callers and callbacks are keyed by.
 */
package car.wuba.saas.middleware;

public enum WareType {
    _REACT, _HYBRID, _FLUTTER
}
