package at.letto.service.interfaces;

/**
 * Client des Microservices Druck-Service, erzeugt in MicroServiceConfiguration
 */
public interface PrintService {
}
