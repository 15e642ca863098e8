package at.letto.globalinterfaces;

/**
 * Service für mathematische Berechnungen eines Microservices.
 */
public interface MatheService {
}
