// Stand-in for the maker's sign-in client: a department (node) of the organisation.
package com.nd.smartcan.accountclient.core;

import java.util.HashMap;
import java.util.Map;

public class OrgNode {
    private final long nodeId;
    private final String nodeName;
    private final Map<String, Object> additionalProperties = new HashMap<>();

    public OrgNode(long nodeId, String nodeName, String nodeCode) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        additionalProperties.put("org.node_code", nodeCode);
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }
}
