package at.letto.service.rest;

import at.letto.service.interfaces.SetupService;

import lombok.Getter;

/**
 * REST-Client des Setup-Microservices
 */
@Getter
public class RestSetupService implements SetupService {

    private String baseUri;

    public RestSetupService(String baseUri) {
        this.baseUri = baseUri;
    }
}
