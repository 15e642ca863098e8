package at.letto.service.interfaces;

/**
 * Client des Microservices Export-Service, erzeugt in MicroServiceConfiguration
 */
public interface ExportService {
}
