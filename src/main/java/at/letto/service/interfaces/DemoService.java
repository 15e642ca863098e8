package at.letto.service.interfaces;

/**
 * Client des Microservices Demo-Service, erzeugt in MicroServiceConfiguration
 */
public interface DemoService {
}
