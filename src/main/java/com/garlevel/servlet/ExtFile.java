package com.garlevel.servlet;

import java.io.File;

/**
 * The temporary upload folder of addBlkDocument.
 */
public class ExtFile extends File {
	static final long serialVersionUID = 1;

	public ExtFile(String pathname) {
		super(pathname);
	}
}
