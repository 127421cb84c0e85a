/*
 * Reply of the envelope-URL calls in ServerApi: a status, a message, the page URL and a nested
 * object that carries the envelope id. Both classes are Serializable with a fixed
 * serialVersionUID.
 */
package com.meltario.model.response;

import java.io.Serializable;

public class Resp implements Serializable {
    private static final long serialVersionUID = 1L;

    public String respstat;
    public String respmsg;
    public String redEnvelopeUrl;
    private RequestParamsBean requestParams;

    public RequestParamsBean getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParamsBean requestParams) {
        this.requestParams = requestParams;
    }

    public static class RequestParamsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String envelopeId;

        public String getEnvelopeId() {
            return envelopeId;
        }

        public void setEnvelopeId(String envelopeId) {
            this.envelopeId = envelopeId;
        }
    }
}
