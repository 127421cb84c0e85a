/*
 * Holds a response that lists user-defined fields: a status code, a message and a list of field
 * descriptors. Every member is a private field with a plain getter and setter, and nothing is
 * checked or changed on the way in or out. The field names use underscores, and the getter and
 * setter names follow them exactly.
 */
package com.galsatec.comm.bean;

import java.util.List;

public class UdeskUserFieldsResponse {

    /**
     * Starts at 0 and user_fields at null until set; a missing list is not replaced with an empty
     * one.
     */
    private int status;
    private String message;
    private List<UserFieldsBean> user_fields;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<UserFieldsBean> getUser_fields() {
        return user_fields;
    }

    public void setUser_fields(List<UserFieldsBean> user_fields) {
        this.user_fields = user_fields;
    }

    /**
     * Describes one user field: its name, label, content type, comment, options, permission and
     * whether it is required.
     */
    public static class UserFieldsBean {

        private String field_name;
        private String field_label;
        private String content_type;
        private String comment;
        /**
         * Typed as Object, so the options can have any shape; callers must check the runtime type
         * before they use it.
         */
        private Object options;
        private int permission;
        /**
         * Spelled requirment here and in its getter and setter; this spelling is the property name
         * callers use.
         */
        private boolean requirment;

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public String getField_label() {
            return field_label;
        }

        public void setField_label(String field_label) {
            this.field_label = field_label;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Object getOptions() {
            return options;
        }

        public void setOptions(Object options) {
            this.options = options;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public boolean isRequirment() {
            return requirment;
        }

        public void setRequirment(boolean requirment) {
            this.requirment = requirment;
        }
    }
}
