/*
 * Holds BMP decode settings; the decoder hands rows to its consumer in batches of
 * m_iUpdateAfterRows rows.
 */
package com.garlevel.niplj.codec.bmp;

import com.garlevel.niplj.codec.DecodeParam;

public class BmpDecodeParam extends DecodeParam {

    public BmpDecodeParam(int iUpdateAfterRows) {
        super(iUpdateAfterRows);
    }

    public BmpDecodeParam(int iParam, int iUpdateAfterRows) {
        super(iParam);
        // Set directly because super(iParam) receives a different value, not the row count.
        m_iUpdateAfterRows = iUpdateAfterRows;
    }

}
