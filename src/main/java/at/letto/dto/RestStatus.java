package at.letto.dto;

/**
 * Status einer Antwort eines REST-Services
 */
public enum RestStatus {
    OK,
    ERROR
}
