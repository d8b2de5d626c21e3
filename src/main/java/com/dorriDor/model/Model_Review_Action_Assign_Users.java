package com.dorriDor.model;

/**
 * Element type of Review_Action.list_Model_Review_Action_Assign_Users; no member is used.
 */
public class Model_Review_Action_Assign_Users {
}
