/*
 * Holds the settings for a resource list: whose list it is, which counter it shows, a title,
 * resource codes and resource type filters. Instances are made through the nested Builder. Most
 * fields can only be set that way, while codes, singleResType and showResTypes also have setters
 * here. newBuilder copies an existing delegate into a Builder, so a variant can be built without
 * reassigning the original's fields, though the lists are shared by reference.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResListDelegate implements Serializable{

    /**
     * Known counterType values; the collection constant's actual value is favorite.
     */
    public static final String COUNTER_TYPE_SHARE = "share";
    public static final String COUNTER_TYPE_COLLECTION = "favorite";

    String userId;
    String userName;
    String counterType;
    String title;
    List<String> codes;
    /**
     * Defaults to true both here and in the Builder, so a delegate shows resource types unless
     * told otherwise.
     */
    boolean showResTypes = true;
    String singleResType;

    public ResListDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCounterType() {
        return counterType;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    List<ResourceType> resourceType;

    public List<ResourceType> getResourceType() {
        // Never returns null: an unset list yields a new empty ArrayList on each call, so adding
        // to that result does not change the delegate.
        return resourceType == null? new ArrayList<ResourceType>(): resourceType;
    }

    public String getSingleResType() {
        return singleResType;
    }

    public void setSingleResType(String singleResType) {
        this.singleResType = singleResType;
    }

    public boolean isShowResTypes() {
        return showResTypes;
    }

    public void setShowResTypes(boolean showResTypes) {
        this.showResTypes = showResTypes;
    }


    /**
     * The Builder copies every field, but codes and resourceType stay the same list objects, so
     * mutating them through a copy also changes this delegate.
     */
    public Builder newBuilder(){
        return new Builder(this);
    }


    public static class Builder {
        private String userId;
        private String userName;
        private String counterType;
        private String title;
        List<String> codes;
        boolean showResTypes = true;
        private List<ResourceType> resourceType;

        String singleResType;

        public Builder(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies field by field from an existing delegate; the lists are referenced, not cloned.
         */
        public Builder(ResListDelegate delegate){
            userId = delegate.userId;
            userName = delegate.userName;
            counterType = delegate.counterType;
            title = delegate.title;
            codes = delegate.codes;
            resourceType = delegate.resourceType;

            singleResType = delegate.singleResType;
            showResTypes = delegate.showResTypes;

            resourceType = delegate.resourceType;
        }

        /**
         * Each build makes a new delegate; calling it twice gives two objects that share the same
         * lists.
         */
        public ResListDelegate build(){
            ResListDelegate delegate = new ResListDelegate();
            delegate.userId = this.userId;
            delegate.counterType = this.counterType;
            delegate.title = this.title;
            delegate.codes = this.codes;
            delegate.userName = this.userName;
            delegate.singleResType = this.singleResType;
            delegate.showResTypes = this.showResTypes;
            delegate.resourceType = this.resourceType;
            return delegate;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setCounterType(String counterType) {
            this.counterType = counterType;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCodes(List<String> code){
            codes = code;
            return  this;
        }

        /**
         * Replaces any earlier codes with a new one-item list, e.g. setCodes of [a, b] followed by
         * setCode(c) leaves only [c].
         */
        public Builder setCode(String code){
            codes = new ArrayList<>();
            this.codes.add(code);
            return  this;
        }

        public Builder setResourceType(List<ResourceType> resourceType){
            this.resourceType = resourceType;
            return  this;
        }

        /**
         * Sets singleResType only; the resourceType list is left as it was.
         */
        public Builder setSingleResType(String resourceType){
            this.singleResType = resourceType;
            return this;
        }

        public Builder setShowResTypes(boolean show){
            this.showResTypes = show;
            return this;
        }
    }


}
