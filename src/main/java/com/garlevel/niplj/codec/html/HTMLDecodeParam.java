package com.garlevel.niplj.codec.html;

import com.garlevel.niplj.codec.DecodeParam;

import java.awt.Container;

/**
 * Parameters for HTML (Hypertext Markup Language) decoding.
 */
public class HTMLDecodeParam extends DecodeParam {

    /**
     * Constructor.
     * @param mode the Mode to Translate the HTML file
     * @param container Base AWT Container where the image will be drawn on
     */
    public HTMLDecodeParam(int mode, Container container) {
        // 1 is the HTML decode type
        super(1, 0, mode, container);
    }
}
