/*
 * REST client of the login microservice; it holds only the base URI passed to its constructor.
 */
package at.letto.service.rest;

import at.letto.service.interfaces.LoginService;

/**
 * REST-Client des Login-Microservices
 */
public class RestLoginService implements LoginService {

    private String baseUri;

    public RestLoginService(String baseUri) {
        this.baseUri = baseUri;
    }
}
