/*
 * A serializable Jackson model that skips any JSON property it does not declare.
 */
package com.nd.sdp.android.ele.role.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRoleLocalNameVo implements Serializable {
//FIELDS
}
