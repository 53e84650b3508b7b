/*
 * Marker type with no members, for sale screens to implement.
 */
package com.dortefen.cscalelib.viewinterface

interface SaleView
