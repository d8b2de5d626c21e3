package com.dorriDor.interfaces;

/**
 * Tells the screen which action point row of Adapter_Review_Action was tapped.
 */
public interface Interface_Action_Review {
    void getData(int position);
}
