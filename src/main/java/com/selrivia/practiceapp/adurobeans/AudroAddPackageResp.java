package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to a package code request; only retCode and the presence of retVal are used. It has the
 * keys of the plain reply, AudroResp.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroAddPackageResp extends AudroResp {
}
