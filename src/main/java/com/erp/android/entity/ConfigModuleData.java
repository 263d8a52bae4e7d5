/*
 * Holds one stored configuration record: its id, its module name and a list of SettingSortData
 * entries, each pairing a Sort value with a Num value in the sample. The bean only stores what it
 * is given and does not sort, deduplicate or validate the list. The sample itself repeats pairs,
 * such as Sort 230 with Num 130, and has Sort values out of ascending order, so code that reads
 * the list must not assume order or uniqueness.
 */
package com.erp.android.entity;

import java.util.List;

public class ConfigModuleData {

    /**
     * ConfigId : 25932
     * ConfigModule : 通用工具
     * ConfigData : [{"Sort":20,"Num":97},{"Sort":30,"Num":126},{"Sort":40,"Num":136},{"Sort":50,"Num":96},{"Sort":60,"Num":86},{"Sort":70,"Num":117},{"Sort":80,"Num":116},{"Sort":90,"Num":99},{"Sort":110,"Num":103},{"Sort":1130,"Num":-1},{"Sort":120,"Num":125},{"Sort":140,"Num":107},{"Sort":150,"Num":115},{"Sort":170,"Num":123},{"Sort":180,"Num":90},{"Sort":190,"Num":106},{"Sort":200,"Num":109},{"Sort":210,"Num":100},{"Sort":220,"Num":102},{"Sort":222,"Num":-2},{"Sort":230,"Num":130},{"Sort":240,"Num":82},{"Sort":245,"Num":-4},{"Sort":250,"Num":85},{"Sort":260,"Num":79},{"Sort":270,"Num":110},{"Sort":280,"Num":114},{"Sort":290,"Num":91},{"Sort":300,"Num":61},{"Sort":310,"Num":51},{"Sort":320,"Num":65},{"Sort":330,"Num":53},{"Sort":340,"Num":70},{"Sort":350,"Num":64},{"Sort":360,"Num":75},{"Sort":370,"Num":77},{"Sort":380,"Num":71},{"Sort":390,"Num":60},{"Sort":230,"Num":130},{"Sort":230,"Num":130},{"Sort":230,"Num":130},{"Sort":230,"Num":130},{"Sort":230,"Num":130},{"Sort":40,"Num":136},{"Sort":50,"Num":96},{"Sort":60,"Num":86},{"Sort":140,"Num":107},{"Sort":150,"Num":115},{"Sort":170,"Num":123},{"Sort":180,"Num":90},{"Sort":190,"Num":106},{"Sort":200,"Num":109},{"Sort":210,"Num":100},{"Sort":220,"Num":102},{"Sort":230,"Num":130},{"Sort":240,"Num":82},{"Sort":250,"Num":85}]
     */
    private long ConfigId;
    private String ConfigModule;
    /**
     * Keeps the list reference it is given; it is null until setConfigData is called, so check for
     * null before iterating.
     */
    private List<SettingSortData> ConfigData;

    public long getConfigId() {
        return ConfigId;
    }

    public void setConfigId(long ConfigId) {
        this.ConfigId = ConfigId;
    }

    public String getConfigModule() {
        return ConfigModule;
    }

    public void setConfigModule(String ConfigModule) {
        this.ConfigModule = ConfigModule;
    }


    public List<SettingSortData> getConfigData() {
        return ConfigData;
    }

    public void setConfigData(List<SettingSortData> ConfigData) {
        this.ConfigData = ConfigData;
    }

}
