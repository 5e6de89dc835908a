package com.priralio.vestigedeal.retrofit;

import com.priralio.vestigedeal.utils.ConfigAPI;

/**
 * Builds Retrofit services on the distributor portal (ConfigAPI.VESTIGE_URL), set up as
 * ServiceManager's.
 */
public class ServiceGeneratorVestige {

    public static <T> T createServiceVestige(Class<T> serviceClass) {
        return ServiceManager.create(ConfigAPI.VESTIGE_URL, serviceClass);
    }
}
