// Stand-in for the App Factory host's configuration manager.
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public interface IConfigManager {
    IConfigBean getComponentConfigBean(String componentId);

    IConfigBean getServiceBean(String componentId);

    ProtocolConstant.ENV_TYPE getEnvironment();
}
