/*
 * Holds a private ApiTag proxy built by ServiceFactory and exposes no methods.
 */
package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.network.api.ApiTag;
import com.prirelix.lemai.network.client.ServiceFactory;

public class PlaceholderApi {

    private final ApiTag api = ServiceFactory.createService(ApiTag.class);
}
