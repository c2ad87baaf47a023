/*
 * Exposes SafetyTechnicalDisclosure under this package's class name, adding and overriding
 * nothing.
 */
package com.valtevio.jobmanage.gcgl;

import com.valtevio.jobmanage.gcgl.safe.SafetyTechnicalDisclosure;

public class AQJSJD_Activity extends SafetyTechnicalDisclosure {

}
