package at.letto.service.rest;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

/**
 * Erzeugt die JAX-RS-Clients für die REST-Aufrufe der Microservices
 */
public class RestClient {

    /** neuer Client, der nach dem Aufruf vom Aufrufer geschlossen wird */
    public static Client getRestClient() {
        return ClientBuilder.newClient();
    }
}
