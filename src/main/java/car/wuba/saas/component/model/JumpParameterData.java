package car.wuba.saas.component.model;

import java.io.Serializable;

/**
 * jumpParameter of /signatureQualification: the signing page and the page that means "signed".
 */
public class JumpParameterData implements Serializable {
    public String signUrl;
    public String successUrl;
}
