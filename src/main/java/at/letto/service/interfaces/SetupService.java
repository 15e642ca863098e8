package at.letto.service.interfaces;

/**
 * Client des Microservices Setup-Service, erzeugt in MicroServiceConfiguration
 */
public interface SetupService {
}
