package at.letto.lti.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Verbindungsdaten, die ein LTI-Client verschlüsselt als JSON an LeTTo übermittelt
 */
@Getter
@Setter
public class LTIconnectionDTO {
    private String issuer;          // Plattform, von der die Verbindung kommt
    private String userId;          // Benutzer-ID auf der Plattform
    private String name;
    private String email;
    private String roles;
    private String contextId;       // Kurs auf der Plattform
    private String resourceLinkId;  // Link (Aktivität) im Kurs
}
