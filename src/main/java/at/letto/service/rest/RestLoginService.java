package at.letto.service.rest;

import at.letto.service.interfaces.LoginService;

import lombok.Getter;

/**
 * REST-Client des Login-Microservices
 */
@Getter
public class RestLoginService implements LoginService {

    private String baseUri;

    public RestLoginService(String baseUri) {
        this.baseUri = baseUri;
    }
}
