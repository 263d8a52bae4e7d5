/*
 * Models a filled-log response. It holds header fields about the person, department and date, a
 * total hour count, an integer code, and the list of entries under the "data" key. Each entry is
 * an EnFilledLogItem, which extends EnFillLog with review and source fields and also exposes
 * AutoCode under the lowercase key "autocode". The outer class has no logic beyond its accessors.
 * Entry identity comes from each item's String code, not from the header's int code.
 */
package com.erp.android.log.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class EnFilledLog implements Serializable
{

    public EnFilledLog()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    private String sPersonCode;

    @JSONField(name = "sPersonCode")
    public String getsPersonCode()
    {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode)
    {
        this.sPersonCode = sPersonCode;
    }

    private String sMPeople;

    @JSONField(name = "sMPeople")
    public String getsMPeople()
    {
        return sMPeople;
    }

    @JSONField(name = "sMPeople")
    public void setsMPeople(String sMPeople)
    {
        this.sMPeople = sMPeople;
    }

    private String sDepCode;

    @JSONField(name = "sDepCode")
    public String getsDepCode()
    {
        return sDepCode;
    }

    @JSONField(name = "sDepCode")
    public void setsDepCode(String sDepCode)
    {
        this.sDepCode = sDepCode;
    }

    private String sDepName;

    @JSONField(name = "sDepName")
    public String getsDepName()
    {
        return sDepName;
    }

    @JSONField(name = "sDepName")
    public void setsDepName(String sDepName)
    {
        this.sDepName = sDepName;
    }

    private String dGDate;

    @JSONField(name = "dGDate")
    public String getdGDate()
    {
        return dGDate;
    }

    @JSONField(name = "dGDate")
    public void setdGDate(String dGDate)
    {
        this.dGDate = dGDate;
    }

    private String sTyCode;

    @JSONField(name = "sTyCode")
    public String getsTyCode()
    {
        return sTyCode;
    }

    @JSONField(name = "sTyCode")
    public void setsTyCode(String sTyCode)
    {
        this.sTyCode = sTyCode;
    }

    private String sHPeople;

    @JSONField(name = "sHPeople")
    public String getsHPeople()
    {
        return sHPeople;
    }

    @JSONField(name = "sHPeople")
    public void setsHPeople(String sHPeople)
    {
        this.sHPeople = sHPeople;
    }

    private String sHPeopleName;

    @JSONField(name = "sHPeopleName")
    public String getsHPeopleName()
    {
        return sHPeopleName;
    }

    @JSONField(name = "sHPeopleName")
    public void setsHPeopleName(String sHPeopleName)
    {
        this.sHPeopleName = sHPeopleName;
    }

    private float lTotalHour;

    @JSONField(name = "lTotalHour")
    public float getlTotalHour()
    {
        return lTotalHour;
    }

    @JSONField(name = "lTotalHour")
    public void setlTotalHour(float lTotalHour)
    {
        this.lTotalHour = lTotalHour;
    }

    /**
     * The getter returns the same list that was set, without copying it. The field stays null if
     * no list is set.
     */
    private List<EnFilledLogItem> data;

    @JSONField(name = "data")
    public List<EnFilledLogItem> getData()
    {
        return data;
    }

    @JSONField(name = "data")
    public void setData(List<EnFilledLogItem> data)
    {
        this.data = data;
    }

    /**
     * This is an int, unlike each entry's String code, which is what decides entry identity.
     */
    private int code;

    @JSONField(name = "code")
    public int getCode()
    {
        return code;
    }

    @JSONField(name = "code")
    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * 填报后的项。
     * 
     */
    public static class EnFilledLogItem extends EnFillLog
    {
        private String PReason;

        private String sTaskState;

        /**
         * The constructor implicitly runs EnFillLog's no-arg constructor, so logNeedXm starts as
         * LOG_XM_UNDEFINED.
         */
        public EnFilledLogItem()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "OrderXmCode")
        public String getOrderXmCode()
        {
            return OrderXmCode;
        }

        @JSONField(name = "OrderXmCode")
        public void setOrderXmCode(String orderXmCode)
        {
            OrderXmCode = orderXmCode;
        }

        private String OrderXmCode;

        @JSONField(name = "sTaskState")
        public String getsTaskState()
        {
            return sTaskState;
        }

        @JSONField(name = "sTaskState")
        public void setsTaskState(String sTaskState)
        {
            this.sTaskState = sTaskState;
        }

        /**
         * Both accessors read and write the inherited AutoCode field, so one value is reachable
         * through both the "AutoCode" and "autocode" property names.
         */
        @JSONField(name = "autocode")
        public String getAutocode()
        {
            return super.getAutoCode();
        }

        @JSONField(name = "autocode")
        public void setAutocode(String autocode)
        {
            super.setAutoCode(autocode);
        }

        private String bPass;

        @JSONField(name = "bPass")
        public String getbPass()
        {
            return bPass;
        }

        @JSONField(name = "bPass")
        public void setbPass(String bPass)
        {
            this.bPass = bPass;
        }

        /**
         * This int is separate from the inherited String code that equals and hashCode use.
         */
        private int lLogCode;

        @JSONField(name = "lLogCode")
        public int getlLogCode()
        {
            return lLogCode;
        }

        @JSONField(name = "lLogCode")
        public void setlLogCode(int lLogCode)
        {
            this.lLogCode = lLogCode;
        }

        private int sSourceType;

        @JSONField(name = "sSourceType")
        public int getsSourceType()
        {
            return sSourceType;
        }

        @JSONField(name = "sSourceType")
        public void setsSourceType(int sSourceType)
        {
            this.sSourceType = sSourceType;
        }

        @JSONField(name = "PReason")
        public String getPReason()
        {
            return PReason;
        }

        @JSONField(name = "PReason")
        public void setPReason(String PReason)
        {
            this.PReason = PReason;
        }

        @Override
        public boolean equals(Object o)
        {
            // Unlike EnFillLog.equals, only a null code falls back to the parent check. So an item
            // whose code is "" equals any EnFillLog whose code is also "", and an item with code
            // "A1" equals a plain EnFillLog with code "A1".
            if (o instanceof EnFillLog && getCode() != null)
            {
                return getCode().equals(((EnFillLog) o).getCode());
            }
            return super.equals(o);
        }

        @Override
        public int hashCode()
        {
            // Any non-null code hashes as the string, including "", which keeps equal codes in the
            // same bucket as this equals requires. A null code reaches EnFillLog.hashCode, which
            // then uses the identity hash.
            return getCode() != null ? getCode().hashCode() : super.hashCode();
        }
    }

}
