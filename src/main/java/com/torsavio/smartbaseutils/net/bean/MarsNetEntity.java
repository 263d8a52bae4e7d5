package com.torsavio.smartbaseutils.net.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the request and response bodies the daos send and read as JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarsNetEntity implements Serializable {
}
