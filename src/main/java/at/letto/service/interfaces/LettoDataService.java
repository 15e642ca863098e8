package at.letto.service.interfaces;

/**
 * Client des Microservices Daten-Service, erzeugt in MicroServiceConfiguration
 */
public interface LettoDataService {
}
