/*
 * Holds one row of a ranking list: person code, person name, points as text and an int rank. The
 * no-argument constructor and setters suit fastjson. The JSONField annotation on setlPoint binds
 * the JSON key lPoint.
 */
package com.example.integral.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnComRank {
    private String spersoncode;
    private String spersonname;
    /**
     * Points are stored as text while the rank is an int, so any numeric use of points requires
     * the caller to convert them.
     */
    private String lPoint;
    private int lrank;

    public EnComRank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLrank() {
        return lrank;
    }

    public void setLrank(int lrank) {
        this.lrank = lrank;
    }

    public String getSpersoncode() {
        return spersoncode;
    }

    public void setSpersoncode(String spersoncode) {
        this.spersoncode = spersoncode;
    }

    public String getSpersonname() {
        return spersonname;
    }

    public void setSpersonname(String spersonname) {
        this.spersonname = spersonname;
    }

    public String getlPoint() {
        return lPoint;
    }

    @JSONField(name="lPoint")
    public void setlPoint(String lPoint) {
        this.lPoint = lPoint;
    }
}
