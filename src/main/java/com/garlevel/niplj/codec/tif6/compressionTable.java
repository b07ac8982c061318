/*
 * Links entries holding Key1, Key2 and Code into a singly linked list through Next.
 */
package com.garlevel.niplj.codec.tif6;

class compressionTable
	{
		int		Key1;
		int		Key2;
		int		Code;
		compressionTable	Next;
	}
