/*
 * Holds a response's status, type, codes, payload, headers and result info, reading and writing
 * every value through ResponseFields rather than instance fields. The constructor writes defaults,
 * setters overwrite single values, and setting status 3 also runs onErrorStatus. Two helpers read
 * the result code and description from the result-info map.
 */
package com.e.a.response;

import java.util.HashMap;
import java.util.Map;

public class ResponseState extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Each construction writes these defaults into ResponseFields, replacing whatever it held:
     * status 2, zero codes, an empty payload and two new empty maps.
     */
    public ResponseState(){
        ResponseFields.status = 2;
        ResponseFields.type = 0;
        ResponseFields.code = 0;
        ResponseFields.subCode = 0;
        ResponseFields.payload = new byte[0];
        ResponseFields.headers = new HashMap<>();
        ResponseFields.resultInfo = new HashMap<>();
    }

    @Override
    public void setStatus(short status) {
        ResponseFields.status = status;
        // onErrorStatus runs only after the new status is stored, so it already sees 3 through
        // getStatus.
        if (status == 3)
            onErrorStatus();
    }

    @Override
    public void setType(byte type) {
        ResponseFields.type = type;
    }

    @Override
    public void setCode(int code) {
        ResponseFields.code = code;
    }

    @Override
    public void setSubCode(int subCode) {
        ResponseFields.subCode = subCode;
    }

    @Override
    public void setPayload(byte[] payload) {
        ResponseFields.payload = payload;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        ResponseFields.headers = headers;
    }

    @Override
    public void setResultInfo(Map<String, String> resultInfo) {
        ResponseFields.resultInfo = resultInfo;
    }

    public short getStatus(){
        return ResponseFields.status;
    }

    public byte getType() {
        return ResponseFields.type;
    }

    public int getCode(){
        return ResponseFields.code;
    }

    public int getSubCode() {
        return ResponseFields.subCode;
    }

    public byte[] getPayload(){
        return ResponseFields.payload;
    }

    public Map<String, String> getHeaders() {
        return ResponseFields.headers;
    }

    public Map<String, String> getResultInfo(){
        return ResponseFields.resultInfo;
    }

    public int getResultCode() {
        // A missing key gives 0. A present value must be a decimal integer, such as "200" giving
        // 200, or Integer.parseInt throws NumberFormatException.
        String value= ResponseFields.resultInfo.get("STATUS_RESULT_CODE");
        return value != null ? Integer.parseInt(value) : 0;
    }

    public String getResultDesc() {
        String resultDesc = ResponseFields.resultInfo.get("STATUS_RESULT_DESC");
        return resultDesc == null ? "" : resultDesc;
    }
}
