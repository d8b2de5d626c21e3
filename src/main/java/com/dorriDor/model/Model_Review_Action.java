package com.dorriDor.model;

import com.dorriDor.offlineData.model.Model_All_Action_Point_Details;

/**
 * An action point row shown by Adapter_Review_Last_Action; it is the stored action point details.
 */
public class Model_Review_Action extends Model_All_Action_Point_Details {
}
