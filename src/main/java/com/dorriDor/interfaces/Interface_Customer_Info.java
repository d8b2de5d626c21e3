package com.dorriDor.interfaces;

import android.view.View;

/**
 * Hands each row of Adapter_Customer_Info, with its view, to the screen as it is bound.
 */
public interface Interface_Customer_Info {
    void getData(int pos, View view);
}
