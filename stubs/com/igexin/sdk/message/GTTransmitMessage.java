// Stand-in for the GeTui push SDK (message.GTTransmitMessage), which no registry serves: a
// transmitted (pass-through) message and its payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private final String payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, String pkgName, String payloadId, byte[] payload) {
        super(appid, taskId, messageId, pkgName);
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
