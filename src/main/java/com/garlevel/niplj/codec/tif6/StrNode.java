/*
 * Singly linked node holding two integers, Code and SecondByte, chained through Next;
 * TableEntry.ListPtr points to such a node.
 */
package com.garlevel.niplj.codec.tif6;

final class StrNode
{
        int Code, SecondByte;
        StrNode Next;
}
