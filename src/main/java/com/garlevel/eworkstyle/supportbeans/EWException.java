/*
 * Checked exception carrying a message, an optional cause and an integer error code. The code is 0
 * when the message-only constructor is used and can be changed later through setErrorCode.
 */
package com.garlevel.eworkstyle.supportbeans;

public class EWException extends Exception {
    private int nErrCode;
    
    public EWException(final String s) {
        super(s);
    }
    
    public EWException(final String message, final int nErrCode) {
        super(message);
        this.nErrCode = nErrCode;
    }
    
    public EWException(final String message, final int nErrCode, final Throwable cause) {
        super(message, cause);
        this.nErrCode = nErrCode;
    }
    
    public int getErrorCode() {
        return this.nErrCode;
    }
    
    public void setErrorCode(final int nErrCode) {
        this.nErrCode = nErrCode;
    }
}
