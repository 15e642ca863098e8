package at.letto.service.interfaces;

/**
 * Client des Microservices Plugin-Manager-Service, erzeugt in MicroServiceConfiguration
 */
public interface PluginManagerService {
}
