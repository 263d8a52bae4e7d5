/*
 * An empty Jackson-mapped Serializable class; because ignoreUnknown is set, any JSON object maps
 * to it without error.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceMarkVo implements Serializable {
//FIELDS
}
