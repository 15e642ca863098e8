/*
 * REST client of the setup microservice; it holds only the base URI passed to its constructor.
 */
package at.letto.service.rest;

import at.letto.service.interfaces.SetupService;

/**
 * REST-Client des Setup-Microservices
 */
public class RestSetupService implements SetupService {

    private String baseUri;

    public RestSetupService(String baseUri) {
        this.baseUri = baseUri;
    }
}
