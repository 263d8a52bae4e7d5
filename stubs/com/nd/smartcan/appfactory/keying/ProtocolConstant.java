// Stand-in for the App Factory host's constants.
package com.nd.smartcan.appfactory.keying;

public class ProtocolConstant {
    public enum ENV_TYPE {
        DEV, TEST, PRE_FORMAL, FORMAL, AWS, PARTY_HOME
    }
}
