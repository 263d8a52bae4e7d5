/*
 * Declares the four base-URL getters that each deployment environment supplies: service, gateway,
 * resource platform and K12 gateway.
 */
package com.nd.hy.android.elearning.eleassist.component.request.config;

public interface BaseUrlPlatform {

    /**
     * 服务接口BaseUrl
     *
     * @return 生成指定环境的BaseUrl
     */
    public String getBaseServiceUrl();

    /**
     * 网关接口BaseUrl
     *
     * @return 生成指定环境的BaseUrl
     */
    public String getBaseGatewayUrl();

    /**
     * 获取中资源平台接口
     */
    public String getzzzcUrl();

    /**
     * K12网关
     */
    public String getKeGatewayUrl();
}
