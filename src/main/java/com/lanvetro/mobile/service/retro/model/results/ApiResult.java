package com.lanvetro.mobile.service.retro.model.results;

/**
 * Base of the API's JSON resources; _type names the resource kind.
 */
public class ApiResult {
    public String _type;
}
