package at.letto.lti.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * In der LTI-API eingetragene Plattform (LTI 1.3), bestimmt durch Issuer, Client-ID und Deployment-ID
 */
@Getter
@Setter
public class LTIplatformDTO {
    private String issuer;
    private String clientId;
    private String deploymentId;
}
