package com.dortefen.rn.common;

import androidx.fragment.app.Fragment;

/**
 * An Activity that hosts an RN fragment and gives access to it.
 */
public interface IRNInitialInterface {
    Fragment getCurrentRNFragment();
}
