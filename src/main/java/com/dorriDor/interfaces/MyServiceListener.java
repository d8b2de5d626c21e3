package com.dorriDor.interfaces;

import com.dorriDor.model.Model_TLI_API_Response;

/**
 * Gets the reply of one Service_Call, on the main thread.
 */
public interface MyServiceListener {

    void getServiceData(Model_TLI_API_Response model_tli_api_response);
}
