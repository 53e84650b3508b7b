/*
 * Holds the web page address that the consultation link opens.
 */
package com.dortefen.csnewhomelib.common

const val LIUZI = "https://carsale.example/app/clue"
