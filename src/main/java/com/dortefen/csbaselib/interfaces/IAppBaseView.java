/*
 * Empty marker type bounding the view a presenter may hold.
 */
package com.dortefen.csbaselib.interfaces;

public interface IAppBaseView {

}
