package at.letto.service.interfaces;

/**
 * Client des Microservices Mail-Service, erzeugt in MicroServiceConfiguration
 */
public interface MailService {
}
