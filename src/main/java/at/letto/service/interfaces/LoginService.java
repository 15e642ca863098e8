package at.letto.service.interfaces;

/**
 * Client des Microservices Login-Service, erzeugt in MicroServiceConfiguration
 */
public interface LoginService {
}
